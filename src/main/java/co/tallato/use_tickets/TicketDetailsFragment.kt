/*
 * Shows the details of one pass: newInstance packs the pass and fragment type into arguments, and
 * onViewCreated restores the pass, fills the layout from it and reports a ticket-details view to
 * analytics. Optional rows are made visible only when the pass holds the matching value. Dates use
 * the configuration helper's display formats. The pass status picks the tag text and, for EXPIRED,
 * its styling.
 */
package co.tallato.use_tickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import co.tallato.CustomerMobileApp
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.sdk.Api.ApiUtility
import co.tallato.sdk.Pass
import co.tallato.widgets.util.hide
import co.tallato.tgt.R

import java.util.Date
import java.util.Locale

import javax.inject.Inject

class TicketDetailsFragment : BaseMvvmFragment() {

    private lateinit var pass: Pass

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    /**
     * Gives the date part; getTime gives the time part, and the code below joins the two with a
     * space.
     */
    private fun getDate(date: Date): String {
        return confHelper.dateDisplayFormat.format(date)
    }

    private fun getTime(date: Date): String {
        return confHelper.timeDisplayFormat.format(date)
    }

    private fun setTicketDetails() {
        val locale = Locale.getDefault()
        // The label is looked up by the device language code, such as "en"; when none comes back
        // the view keeps its layout text.
        pass.getLabelName(locale.language)?.let { labelName ->
            requireView().findViewById<TextView>(R.id.labelName).text = labelName
        }
        if (!pass.serial.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.ticketHeader).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.ticketHeader).text =
                getString(R.string.ticket_details_serial_number) + pass.serial
        }

        // Builds one line from origin and destination, such as "A / B", with either part left out
        // when the pass lacks it.
        val originDestination = StringBuilder()

        //origin
        pass.getFilterAttribute("origin", confHelper.isDisplayLongNameForOd(pass.issuer?.userUuid))
            ?.let { originDestination.append(it) }


        //destination
        pass.getFilterAttribute("destination", confHelper.isDisplayLongNameForOd(pass.issuer?.userUuid))?.let {
            // The separator goes in only after an origin, so a lone destination shows without a
            // leading slash.
            if (originDestination.isNotEmpty()) {
                originDestination.append(" / ")
            }
            originDestination.append(it)
        }

        if (originDestination.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.orginDestination).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.orginDestination).text = originDestination.toString()
        }


        if (pass.firstUseDate != null) {
            requireView().findViewById<TextView>(R.id.firstActivationText).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.firstActivationTextValue).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.firstActivationTextValue).text = getDate(pass.firstUseDate!!.time) + " " + getTime(pass.firstUseDate!!.time)
        }

        pass.orderItem?.let { orderItem ->
            if (!orderItem.orderTimePurchased.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.purchaseTimeText).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.purchaseTimeValue).visibility = View.VISIBLE

                // The purchase time is a string parsed by ApiUtility; if no calendar comes back,
                // the row is still shown but keeps its layout text.
                val calendar = ApiUtility.getCalendarFromS(orderItem.orderTimePurchased)
                calendar?.time?.let {
                    requireView().findViewById<TextView>(R.id.purchaseTimeValue).text = "" + getDate(it) + " " + getTime(it)
                }
            }

            if (!orderItem.orderCard.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.paymentMethodText).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.paymentMethodTextValue).visibility = View.VISIBLE
                // The card is compared lowercased and trimmed, so " InComm" also shows the cash
                // label instead of the raw card name.
                if (orderItem.orderCard?.toLowerCase(Locale.getDefault())?.trim() == "incomm") {
                    requireView().findViewById<TextView>(R.id.paymentMethodTextValue).text = getString(R.string.receipt_payment_method_cash)
                } else {
                    requireView().findViewById<TextView>(R.id.paymentMethodTextValue).text = orderItem.orderCard
                }
            }
            // Price is set only when an order item exists, formatted with the configured currency
            // symbol.
            requireView().findViewById<TextView>(R.id.price).text = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(orderItem.price)
        }


        // An allowedUses of 0 means no limit, so the unlimited text replaces the count;
        // allowedUses 5 with remainingUses 3 shows 3.
        if (pass.allowedUses == 0) {
            requireView().findViewById<TextView>(R.id.remainingUsesTextValue).text = activity?.getString(R.string.use_tickets_unlimited)
        } else {
            requireView().findViewById<TextView>(R.id.remainingUsesTextValue).text = pass.remainingUses.toString()
        }

        if (pass.expiration != null) {
            requireView().findViewById<TextView>(R.id.expiredTimeText).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.expiredTimeTextValue).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.expiredTimeTextValue).text =
                getDate(pass.expiration!!.time) + " " + getTime(pass.expiration!!.time)
        }

        // Matching here is exact and case-sensitive: only USABLE and USING get their own labels,
        // and any other value, null included, reads as expired.
        requireView().findViewById<TextView>(R.id.statusTag).text = when (pass.status) {
            "USABLE" -> getString(R.string.use_tickets_available)
            "USING" -> getString(R.string.use_tickets_active)
            else -> getString(R.string.use_tickets_expired)
        }

        // This check ignores case, so "expired" also gets the error background and hides the
        // remaining-uses row; a status such as CANCELLED is labelled expired but keeps the default
        // styling.
        if (pass.status.equals("EXPIRED", true)) {
            requireView().findViewById<TextView>(R.id.statusTag).setBackgroundResource(R.drawable.bg_subscription_error_status)
            requireView().findViewById<TextView>(R.id.statusTag).setTextColor(confHelper.dataThemePrimaryTextColor)
            requireView().findViewById<TextView>(R.id.remainingUsesTextValue).hide()
            requireView().findViewById<TextView>(R.id.remainingUsesText).hide()
        }
    }

    /**
     * The view is not attached here because the fragment manager adds it to the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_ticket_details, container, false)
    }

    /**
     * The lateinit analytics adapter must be set by this injection before onViewCreated reports
     * the view.
     */
    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // pass is assigned only when the arguments hold one, and the analytics step below reads
        // pass, so it relies on this assignment.
        arguments?.getParcelable<Pass>("pass")?.let {
            pass = it
            setTicketDetails()
        }

        // A missing product UUID is reported as an empty string.
        arguments?.getString("fragment_type")?.let { analyticsPlatformAdapter.featureViewTicketDetails(it, pass.productUuid ?: "") }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * These keys must match the ones read back in onViewCreated; keeping the data in arguments
         * lets it survive the system recreating the fragment.
         */
        fun newInstance(pass: Pass, fragmentType: String): Fragment {
            val fragment = TicketDetailsFragment()
            val bundle = Bundle()
            bundle.putParcelable("pass", pass)
            bundle.putString("fragment_type", fragmentType)
            fragment.arguments = bundle
            return fragment
        }
    }

}
