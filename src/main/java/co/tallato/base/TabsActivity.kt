/*
 * Base activity that shows a TabLayout above a pager whose swiping can be switched on and off. In
 * onCreate, each fragment from getFragmentsForTabs yields one tab, titled by its "title" argument.
 * The fragments are then handed to a pager adapter. Two listeners keep tab selection and page
 * position in step in both directions.
 */
package co.tallato.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import co.tallato.tgt.R
import co.tallato.widgets.SwipeToggleViewPager
import com.google.android.material.tabs.TabLayout

abstract class TabsActivity: MasterActivity() {
    private lateinit var pagerAdapter: TabsPagerAdapter

    override fun getLayoutRes(): Int {
        return R.layout.activity_tabs
    }

    /**
     * Called twice in onCreate, once for the tabs and once for the adapter. Both calls must return
     * the same fragments in the same order so that tab N lines up with page N.
     */
    abstract fun getFragmentsForTabs(): List<Fragment>

    fun showTabLayout(){
        findViewById<TabLayout>(R.id.tabs).visibility = View.VISIBLE
    }

    fun hideTabLayout(){
        findViewById<TabLayout>(R.id.tabs).visibility = View.GONE
    }

    /**
     * Only swiping is disabled; selecting a tab still changes the page through the tab listener.
     */
    fun disableSwipe(){
        findViewById<SwipeToggleViewPager>(R.id.swipeToggleViewPager).setSwipeEnabled(false)
    }

    fun enableSwipe(){
        findViewById<SwipeToggleViewPager>(R.id.swipeToggleViewPager).setSwipeEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getFragmentsForTabs().forEach {
            val tab = findViewById<TabLayout>(R.id.tabs).newTab()
            val title = it.arguments?.getString("title")
            // Screen readers hear the title followed by the localized word for tab.
            tab.contentDescription = "$title ${getString(R.string.tab)}"
            findViewById<TabLayout>(R.id.tabs).addTab(tab.setText(title))
        }
        pagerAdapter = TabsPagerAdapter(supportFragmentManager, getFragmentsForTabs())
        findViewById<SwipeToggleViewPager>(R.id.swipeToggleViewPager).adapter = pagerAdapter
        // Swiping updates the selected tab, and the next line makes tab taps move the pager.
        findViewById<SwipeToggleViewPager>(R.id.swipeToggleViewPager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(findViewById(R.id.tabs)))
        findViewById<TabLayout>(R.id.tabs).addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(findViewById(R.id.swipeToggleViewPager)))
    }
}
