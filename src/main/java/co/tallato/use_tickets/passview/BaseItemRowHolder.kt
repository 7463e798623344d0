package co.tallato.use_tickets.passview

import android.view.View
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.Pass
import javax.inject.Inject

/** One row of a pass or card view; the subclass fills it from a pass. */
abstract class BaseItemRowHolder(val view: View) {

    val rootView: View
        get() = view

    @Inject
    lateinit var confHelper: ConfHelper

    abstract fun bindPass(pass: Pass, aBoolean: Boolean)
}
