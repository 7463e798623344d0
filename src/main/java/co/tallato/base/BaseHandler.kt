package co.tallato.base

import android.view.View

/**
 * Click handler handed to a data-binding layout as its `handler` variable.
 */
interface BaseHandler<T> {
    fun onClick(view: View, data: T?)
}
