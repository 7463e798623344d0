/*
 * A RecyclerView with a vertical LinearLayoutManager and a divider between items.
 */
package co.tallato.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DividerItemDecoration

class LinearDividerRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearRecyclerView(context, attrs, defStyle) {

    init {
        val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        // The divider follows the manager's orientation, and this manager replaces the one set by
        // LinearRecyclerView's init.
        addItemDecoration(DividerItemDecoration(context, layoutManager.orientation))
        setLayoutManager(layoutManager)
    }

}
