/*
 * Sets up a swipe-to-refresh layout whose spinner colours are two accent-theme colours taken from
 * an injected configuration helper.
 */
package co.tallato.widgets.swiperefreshlayout

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.tallato.CustomerMobileApp
import co.tallato.helpers.ConfHelper
import javax.inject.Inject

class BmSwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs) {
    @Inject lateinit var confHelper: ConfHelper

    init {
        // Injection has to come first, because the next line reads confHelper, which is lateinit
        // and unset until this call.
        CustomerMobileApp.component.inject(this)
        setColorSchemeColors(*intArrayOf(confHelper.accentThemeBacgroundColor, confHelper.accentThemeAccentColor))
    }
}
