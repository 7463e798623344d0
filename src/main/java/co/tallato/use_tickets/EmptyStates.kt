package co.tallato.use_tickets

import android.view.View

/** The empty, loading, signed-out and offline views of one tickets tab, for UseTicketsUIComponent. */
class EmptyStates {
    var activeTicketsText: View? = null
    var linearLayoutLogin: View? = null
    var loadingUseTickets: View? = null
    var linearLayoutNetworkDown: View? = null
    var linearLayoutNoTickets: View? = null
    var linearLayoutNoVirtualFareMedium: View? = null
    var linearLayoutNoLoggedInText: View? = null
    var linearLayoutNoNetworkText: View? = null
    var activeTicketsLayout: View? = null
    var linearLayoutNoTicketsText: View? = null
}
