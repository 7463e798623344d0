/*
 * Hosts the block or unblock card screen: it titles the toolbar from the launching intent and puts
 * the fragment into the container.
 */
package co.tallato.manage.block_unblock_card

import android.os.Bundle
import co.tallato.base.ToolbarActivity
import co.tallato.tgt.R
import co.tallato.widgets.util.replaceFragment

open class BlockUnblockCardActivity : ToolbarActivity() {

    override fun getLayoutRes(): Int {
        return R.layout.activity_card_action
    }

    open fun getFragment(): BlockUnblockCardFragment {
        return BlockUnblockCardFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbarTitle(intent.extras?.getString("title"))

        val failureFragment: BlockUnblockCardFragment = getFragment()
        // The fragment reads the card it acts on from these same extras, under "fare_media".
        failureFragment.arguments = intent.extras
        replaceFragment(failureFragment, R.id.container)
    }
}
