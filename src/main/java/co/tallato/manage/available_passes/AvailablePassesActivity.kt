/*
 * Hosts the available-passes screen: it takes the toolbar title from the launching intent's
 * "title" extra, then puts a new AvailablePassesFragment, which slides in, into the container
 * view.
 */
package co.tallato.manage.available_passes

import android.os.Bundle
import android.transition.Slide
import androidx.annotation.LayoutRes
import co.tallato.base.ToolbarActivity
import co.tallato.tgt.R
import co.tallato.widgets.util.replaceFragment

class AvailablePassesActivity : ToolbarActivity() {
    @LayoutRes
    override fun getLayoutRes(): Int = R.layout.activity_available_passes

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing intent, extras bundle or key gives a null title.
        val title = intent?.extras?.getString("title")
        setToolbarTitle(title)

        val fragment = AvailablePassesFragment.newInstance().apply { enterTransition = Slide() }
        replaceFragment(fragment, R.id.container)
    }
}
