/*
 * Hosts one ManageCardsFragment in R.id.container and passes the results of card screens on to it.
 * A result counts only when it is RESULT_OK and carries one of the four request codes in the
 * companion object. It then makes the fragment reload and focus the card named by the
 * fareMediumIdToFocus extra.
 */
package co.tallato.manage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import co.tallato.base.MasterActivity
import co.tallato.tgt.R

/** The manage cards screen ("manage" in the navigation): hosts ManageCardsFragment and reloads it after a card action or a card created or linked. */
class ManageCardsActivity : MasterActivity() {

    /**
     * Looked up on each use, so it also finds the fragment the system restored after the activity
     * was recreated.
     */
    private val fragment: ManageCardsFragment?
        get() = supportFragmentManager.findFragmentById(R.id.container) as? ManageCardsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationViewCheckedItem("manage")
        setToolbarTitle(confHelper.getNavigationMenuScreenTitleFromTheConfig("manage"))
        // After recreation the fragment manager brings the fragment back itself; adding one here
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, ManageCardsFragment.newInstance()).commit()
        }
    }

    override fun getLayoutRes() = R.layout.activity_manage_cards

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode in listOf(BLOCK_UNBLOCK, TRANSFER_BALANCE, REMOVE_CARD, CREATE_OR_LINK)) {
            // A missing extra gives null, and the fragment then focuses the first card.
            fragment?.reload(data?.getStringExtra("fareMediumIdToFocus"))
        }
    }

    /**
     * The request codes whose OK result triggers a reload; CREATE_OR_LINK is the code
     * ManageCardsFragment starts card creation with.
     */
    companion object {
        const val BLOCK_UNBLOCK = 116
        const val TRANSFER_BALANCE = 117
        const val REMOVE_CARD = 118
        const val CREATE_OR_LINK = 119
    }
}
