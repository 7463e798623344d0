package co.tallato.formly.adapter.viewholder

import android.view.View

/** A form row that can show that its action is in progress. */
abstract class LoadingViewHolder(view: View) : FormlyViewHolder(view) {

    abstract fun showLoading()

    abstract fun hideLoading()
}
