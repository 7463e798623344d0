package co.tallato.widgets.stackview

import android.view.View

/**
 * Views a StackViewLayout kept for reuse; dropped when its adapter's data changes.
 */
class ViewCache private constructor() {

    private val views = mutableListOf<View>()

    fun dropCache() {
        views.clear()
    }

    companion object {
        fun newInstance(): ViewCache = ViewCache()
    }
}
