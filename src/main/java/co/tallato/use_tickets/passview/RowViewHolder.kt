package co.tallato.use_tickets.passview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.tallato.helpers.ConfHelper
import javax.inject.Inject

/** A list item holding one pass view made by PassViewFactory. */
class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @Inject
    lateinit var confHelper: ConfHelper
}
