package co.tallato.use_tickets.passview

import android.app.Application
import co.tallato.CustomerMobileApp
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.Pass
import javax.inject.Inject

/** Builds the view of a pass: one row per row of the organisation's pass configuration. */
class PassViewFactory(private val application: Application) {

    @Inject
    lateinit var confHelper: ConfHelper

    init {
        // The component provides this factory through UiModule, which leaves confHelper unset.
        CustomerMobileApp.component.inject(this)
    }

    /** A vertical view holding the pass's rows, each bound to the pass. */
    fun createPassView(pass: Pass, parent: ViewGroup): View {
        val container = LinearLayout(parent.context)
        container.orientation = LinearLayout.VERTICAL
        confHelper.organizationPassRowConfigs?.forEach { config ->
            val row = SingleItemRowHolder(config.singleItemRowType ?: return@forEach, parent)
            row.bindPass(pass, false)
            container.addView(row.view)
        }
        return container
    }
}
