package co.tallato.rewards

import android.os.Bundle
import co.tallato.base.MasterActivity
import co.tallato.rewards.velocia.VelociaRewardsFragment
import co.tallato.tgt.R
import co.tallato.widgets.util.replaceFragment

class RewardsActivity : MasterActivity() {

    private val fragment = VelociaRewardsFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "rewards" key must match the navigation menu entry, since it selects both the
        // checked drawer item and the toolbar title.
        setNavigationViewCheckedItem("rewards")
        setToolbarTitle(confHelper.getNavigationMenuScreenTitleFromTheConfig("rewards"))
        replaceFragment(this, fragment, R.id.container)
    }

    override fun getLayoutRes(): Int =
        R.layout.activity_rewards
}
