/*
 * Bridges the untyped AdapterDelegate<Any> from adapterdelegates4 to lists of Formly entries. The
 * public overrides cast the items to MutableList<Formly> and forward to protected overloads.
 * Subclasses supply the matching rule through isFormlyForType and the row through
 * onCreateFormlyViewHolder. Binding fetches the entry at the position and passes it, together with
 * the whole list, to the holder's bindFormly.
 */
package co.tallato.formly.adapterdelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.adapter.viewholder.FormlyViewHolder
import co.tallato.helpers.ConfHelper
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

abstract class FormlyAdapterDelegate(protected val confHelper: ConfHelper)
        : AdapterDelegate<Any>() {

    protected abstract fun isFormlyForType(formly: Formly?, position: Int, forms: List<Formly>): Boolean

    /**
     * By default the match uses the entry at position; subclasses can override this to look at
     * neighbouring entries.
     */
    protected open fun isForViewType(items: MutableList<Formly>, position: Int): Boolean {
        return isFormlyForType(items[position], position, items)
    }

    protected abstract fun onCreateFormlyViewHolder(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
    ): FormlyViewHolder

    protected open fun onBindViewHolder(
            items: MutableList<Formly>,
            position: Int,
            holder: RecyclerView.ViewHolder,
            payloads: MutableList<Any>
    ) {

        // Payloads are ignored, so every bind, partial or not, rebinds the whole entry.
        val formly = items[position]

        (holder as FormlyViewHolder).bindFormly(formly, items)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return onCreateFormlyViewHolder(LayoutInflater.from(parent.context),
                parent)
    }

    override fun isForViewType(items: Any, position: Int): Boolean {
        // The adapter's items must be a list of Formly; the element type is not checked by this
        // cast.
        return isForViewType(items as MutableList<Formly>, position)
    }

    override fun onBindViewHolder(items: Any, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        return onBindViewHolder(items as MutableList<Formly>, position, holder, payloads)
    }
}
