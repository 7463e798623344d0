/*
 * A RecyclerView that installs a default vertical LinearLayoutManager on construction, so layouts
 * and subclasses need not set one.
 */
package co.tallato.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class LinearRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {

    init {
        setLayoutManager(androidx.recyclerview.widget.LinearLayoutManager(context))
    }

}
