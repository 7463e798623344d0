package co.tallato.widgets.stackview

import android.view.View

import co.tallato.CustomerMobileApp
import co.tallato.helpers.ConfHelper
import javax.inject.Inject

/**
 * One item of a StackViewLayout: its root view, which the layout adds, stacks and animates, and
 * the calls the layout makes as the item shows in part, shows whole or leaves the stack.
 */
open class ViewHolder(val rootView: View?) {
    @Inject
    lateinit var confHelper: ConfHelper

    init {
        CustomerMobileApp.getComponent().inject(this)
    }

    open fun onPartiallyVisible() {}

    open fun onFullyVisible() {}

    open fun release() {}
}
