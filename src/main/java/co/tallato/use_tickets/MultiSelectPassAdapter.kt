/*
 * Shows each pass as a row built by PassViewFactory inside a plain FrameLayout. A tap calls
 * onToggle with that row's pass. The row's look follows the pass's selected flag each time it is
 * bound.
 */
package co.tallato.use_tickets

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.sdk.Pass
import co.tallato.use_tickets.passview.PassViewFactory
import co.tallato.use_tickets.passview.RowViewHolder
import javax.inject.Inject

/** The passes to choose from for a multi-pass activation; a tap selects or unselects one. */
class MultiSelectPassAdapter(private val onToggle: (Pass) -> Unit) : RecyclerView.Adapter<RowViewHolder>() {

    @Inject
    lateinit var passViewFactory: PassViewFactory

    private val passes = mutableListOf<Pass>()

    init {
        CustomerMobileApp.component.inject(this)
    }

    fun setPasses(passes: List<Pass>) {
        this.passes.clear()
        this.passes.addAll(passes)
        notifyDataSetChanged()
    }

    override fun getItemCount() = passes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowViewHolder(FrameLayout(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val pass = passes[position]
        val container = holder.itemView as FrameLayout
        // Rows are recycled, so the previous pass view is removed first; otherwise pass views
        // would stack up inside one row.
        container.removeAllViews()
        container.addView(passViewFactory.createPassView(pass, container))
        container.isSelected = pass.selected
        // Unselected rows are dimmed to 60% opacity, while selected ones are fully opaque.
        container.alpha = if (pass.selected) 1f else 0.6f
        holder.itemView.setOnClickListener { onToggle(pass) }
    }
}
