/*
 * Base RecyclerView holder for form fields: bindFormly records the bound Formly, which is
 * read-only from outside, and then passes it and the whole field list to the subclass's onBind.
 */
package co.tallato.formly.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.tallato.domain.model.authentication.Formly

abstract class FormlyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var formly: Formly? = null
        private set

    fun bindFormly(formly: Formly?, forms: List<Formly>) {
        this.formly = formly
        onBind(formly, forms)
    }

    protected abstract fun onBind(formly: Formly?, forms: List<Formly>)
}
