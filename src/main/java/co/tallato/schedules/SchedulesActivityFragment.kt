/*
 * Lets the user pick an origin stop, a destination stop and a date, lists the stop times between
 * them, and opens ticket buying for that pair. onViewCreated gets the view model, wires the
 * spinner, date and button listeners, and subscribes to its LiveData streams. Each stream feeds a
 * display method: origins fill the origin spinner, and choosing an origin requests destinations.
 * Choosing a destination requests stop times, which are shown in the list. Selections are saved to
 * TallatoSDK.SDKUtility in onPause and read back, then reset to an empty string, when the stop
 * lists reload.
 */
package co.tallato.schedules

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import co.tallato.CustomerMobileApp
import co.tallato.base.BaseMvvmFragment
import co.tallato.buy_tickets.BuyTicketsActivity
import co.tallato.formly.adapterdelegates.DatePickerFragment
import co.tallato.gtfs.Agency
import co.tallato.gtfs.DataObjects.Schedule
import co.tallato.gtfs.Stop
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.schedules.ScheduleItem
import co.tallato.tgt.R
import kotlinx.android.synthetic.main.fragment_schedules.*
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SchedulesActivityFragment : BaseMvvmFragment() {

    lateinit var viewModel: SchedulesViewModel

    /**
     * Adapter for the stop-time list, rebuilt on every stop-time result; the origin listener
     * clears it when a new origin is chosen.
     */
    private var scheduleItemsRecyclerview: ScheduleItemsRecyclerview? = null
    /**
     * Set to true when the chosen date is today; displayStopTimes uses it for a single scroll to
     * the next departure and then resets it.
     */
    private var scrollToCurrentTime: Boolean = false
    private var date: Date? = null
    private var stop: Stop? = null
    private var stopOrigin: Stop? = null
    private var stopDestination: Stop? = null
    /**
     * Holds the old origin during a swap so that displayDestinationStops can select it as the
     * destination; it is cleared once used.
     */
    private var stopHolder: Stop? = null
    private var originAdapter: OriginDestinationSpinnerAdapter? = null
    private var destinationAdapter: OriginDestinationSpinnerAdapter? = null
    /**
     * Header items from scheduleLiveData; setSchedulesItem sets this and displayStopTimes passes
     * it to the list adapter.
     */
    private var scheduleItems: List<ScheduleItem>? = ArrayList()
    private var originStops: List<Stop> = ArrayList()
    private var destinationStops: List<Stop> = ArrayList()
    private var agencies: List<Agency> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(co.tallato.tgt.R.layout.fragment_schedules, container, false)
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    /**
     * Saves the current identifiers so the next displayOriginStops and displayDestinationStops can
     * restore the same selection.
     */
    override fun onPause() {
        super.onPause()

        stopOrigin?.let { stop ->
            stop.identifier?.let {
                TallatoSDK.SDKUtility.setorigin(it)
            }
        }
        stopDestination?.let { stop ->
            stop.identifier?.let {
                TallatoSDK.SDKUtility.setDestination(it)
            }
        }
    }

    /**
     * Runs on every resume, so origins are fetched again and the restore logic runs each time;
     * setupSchedulesRecyclerView guards the divider against being added twice.
     */
    override fun onResume() {
        viewModel.getOriginList()
        setupSchedulesRecyclerView()
        viewModel.loadScheduleItems(confHelper.scheduleItems)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This local shadows the field; the factory below hands back this app-component instance
        // instead of constructing a new view model.
        val viewModel = CustomerMobileApp.appComponent.schedulesViewModel

            this.viewModel =
                ViewModelProviders.of(this, object : ViewModelProvider.Factory {
                    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                        if (modelClass == SchedulesViewModel::class.java) {
                            @Suppress("UNCHECKED_CAST")
                            return viewModel as T
                        }
                        throw IllegalArgumentException("Unexpected argument: $modelClass")
                    }
                }).get(SchedulesViewModel::class.java)

        // setDate(Date()) runs before any stop is chosen, so it only sets the label and the scroll
        // flag; it also ensures date is non-null for the destination listener's date!!.
        setUpOriginDestinationListeners()
        onDatePickerButtonClickListener()
        this.viewModel.getAgencies()
        setDate(Date())
        // Buy stays disabled until a destination selection with a known origin enables it.
        setBuyButtonEnabled(false)
        onBuyClick()
        onSwapImageClick()

        // Observers go last, bound to this fragment's lifecycle, so every listener and the date
        // are in place before any LiveData result arrives.
        observeLiveData(view.context)
    }

    private fun observeLiveData(context: Context) {

        viewModel.originListLiveData.observe(this, Observer { originStops ->
            displayOriginStops(originStops, context)
        })

        viewModel.stopListLiveData.observe(this, Observer { scheduleItems ->
            displayStopTimes(scheduleItems)
        })

        viewModel.agenciesLiveData.observe(this, Observer { agencies ->
            setAgencies(agencies)
        })

        viewModel.destinationsLiveData.observe(this, Observer { destinationStops ->
            displayDestinationStops(destinationStops, context)
        })

        viewModel.scheduleLiveData.observe(this, Observer { schedules ->
            setSchedulesItem(schedules)
        })

    }

    private fun onSwapImageClick() {
        imageViewSwap?.setOnClickListener {
            // A swap needs both ends; without a destination identifier the click does nothing.
            if (stopOrigin == null || stopDestination?.identifier == null) return@setOnClickListener
            // Keep the current origin so it gets selected as destination once the destinations reload
            stopHolder = stopOrigin!!
            // Index of the current destination within the origin list, or -1 if it is not an
            // origin.
            val index = getPosition(originStops, stopDestination!!.identifier!!)
            originAdapter = OriginDestinationSpinnerAdapter(
                context as Activity,
                true,
                originStops
            )
            // A fresh adapter plus setSelection fires the origin listener, which requests
            // destinations; displayDestinationStops then selects stopHolder.
            spinnerOrigin?.adapter = originAdapter
            spinnerOrigin?.setSelection(index)
        }
    }

    private fun onBuyClick() {
        buttonBuy?.setOnClickListener {
            // The button is enabled only after a destination is picked, but this check also guards
            // against clicks while any value is missing.
            if (stopOrigin != null && stopDestination != null && date != null) {
                val intent = Intent(activity, BuyTicketsActivity::class.java)
                intent.putExtra("gtfs_origin_stop_id", stopOrigin!!.identifier)
                intent.putExtra("gtfs_destination_stop_id", stopDestination!!.identifier)
                // The screen title passed on is the two stop names joined by " / ".
                intent.putExtra("categoryName", "${stopOrigin!!.stopName} / ${stopDestination!!.stopName}")
                activity?.startActivity(intent)
            }
        }
    }

    private fun onDatePickerButtonClickListener() {
        buttonSchedulesDate.setOnClickListener {
            // Initialize a new date picker fragment
            val datePickerFragment = DatePickerFragment()

            // Set the on date set listener for date picker fragment
            datePickerFragment.setListener(object : DatePickerFragment.OnSetDateListener {
                override fun setDate(date: Date) {
                    this@SchedulesActivityFragment.setDate(date)
                }
            })

            // Show the date picker dialog fragment
            fragmentManager?.let { datePickerFragment.show(it, "datePicker") }
        }
    }

    /**
     * Called by the date picker and once at start; it refreshes the stop times only when both
     * stops have identifiers.
     */
    private fun setDate(date: Date) {
        this.date = date

        buttonSchedulesDate?.text = makePrettyDate(date)

        // The flag is only ever raised here, never lowered; displayStopTimes lowers it.
        if (DateUtils.isToday(date.time)) {
            scrollToCurrentTime = true
        }

        if (stopOrigin?.identifier != null && stopDestination?.identifier != null) {
            viewModel.getStopTimes(
                stopOrigin!!.identifier!!,
                stopDestination!!.identifier!!, date
            )
        }
    }

    private fun makePrettyDate(dateSelected: Date): String {
        // Gives the full weekday name, abbreviated month with a period, two-digit day and
        // four-digit year, in the device locale.
        val simpleDate = SimpleDateFormat("EEEE, MMM. dd, yyyy", Locale.getDefault())
        return simpleDate.format(dateSelected)
    }

    /**
     * Linear scan that returns the first stop whose identifier equals stopId; a null list or no
     * match gives -1.
     */
    private fun getPosition(stops: List<Stop>?, stopId: String): Int {
        // loop through stops to match stopId
        stops?.run {
            val size = count()
            (0 until size).forEach { i ->
                @Suppress("SENSELESS_COMPARISON")
                if (get(i).identifier != null && get(i).identifier == stopId) {
                    return i
                }
            }
        }
        return -1 // default value
    }

    private fun setBuyButtonEnabled(enabled: Boolean) {
        if (!enabled) {
            // Alpha 26 of 255 is about 10% opacity, so the disabled button shows a faint accent
            // tint.
            val alphaColor = ColorUtils.setAlphaComponent(
                confHelper.accentThemeBacgroundColor,
                26
            )
            buttonBuy?.backgroundTintList = ColorStateList.valueOf(alphaColor)
        } else {
            buttonBuy?.backgroundTintList = ColorStateList.valueOf(confHelper.backgroundThemeAccentColor)
        }
        buttonBuy?.isEnabled = enabled
    }


    /**
     * Sets the header labels from the schedule items and hides the unused ones
     *
     */
    private fun setSchedulesItem(schedulesItem: List<ScheduleItem>?) {
        this.scheduleItems = schedulesItem

        // show or hide elements depending on scheduleItems
        val scheduleTextViewList =
            mutableListOf(
                header?.findViewById<TextView>(R.id.textViewTrain),
                header?.findViewById<TextView>(R.id.textViewDeparts),
                header?.findViewById<TextView>(R.id.textViewArrivals),
                header?.findViewById<TextView>(R.id.textViewTrips)
            )

        // Header slots are filled by index; with 2 items, slots 0 and 1 get names, and slots 2 and
        // 3 are hidden because 2 - 1 < 2.
        for (index in 0 until scheduleTextViewList.size) {
            val textView: TextView? = scheduleTextViewList[index]
            if (scheduleItems == null || scheduleItems!!.count() - 1 < index) {
                textView?.visibility = View.GONE
            } else {
                textView?.text = schedulesItem?.get(index)?.name
            }
        }

        val backgroundColor = confHelper.collectionThemeBackgroundColor
        header.setBackgroundColor(backgroundColor)
    }

    private fun setupSchedulesRecyclerView() {
        recyclerView?.layoutManager = LinearLayoutManager(context)
        // onResume calls this repeatedly, so the divider is added only when none exists yet.
        if (recyclerView?.itemDecorationCount == 0) recyclerView?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    private fun setUpOriginDestinationListeners() {
        spinnerOrigin?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                stopOrigin = parent.getItemAtPosition(position) as Stop

                // A real origin enables the destination spinner and starts the destination request
                // that ends in displayDestinationStops.
                if (stopOrigin != null && !stopOrigin?.equals("")!! && stopOrigin!!.identifier != null) {
                    spinnerDestination?.isEnabled = true
                    viewModel.getDestinations(stopOrigin!!)
                }

                // Results from the previous origin are dropped and the no-data text is hidden
                // until new stop times arrive.
                scheduleItemsRecyclerview?.clear()
                view.findViewById<View>(R.id.view).visibility = View.GONE
                tvNoDataAvailable?.visibility = View.GONE
                recyclerView?.visibility = View.VISIBLE
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // Falls back to the position equal to the origin adapter's count, the same
                // position used for the default selection in displayOriginStops.
                parent.setSelection(originAdapter!!.getCount())
            }
        }

        spinnerDestination?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // Skips the blank item of the placeholder adapter that displayOriginStops installs
                // when no origin is saved.
                if (parent.getItemAtPosition(position) != "") {
                    stop = parent.getItemAtPosition(position) as Stop

                    if (stop != null && !stop?.equals("")!!) {

                        stopDestination = parent.getItemAtPosition(position) as Stop

                        if (stopOrigin != null && !stopOrigin?.equals("")!! && stopDestination != null && stopDestination?.identifier != null) {

                            // date!! relies on setDate having run in onViewCreated before any
                            // selection event.
                            viewModel.getStopTimes(
                                stopOrigin!!.identifier!!,
                                stopDestination!!.identifier!!,
                                date!!
                            )
                            setBuyButtonEnabled(true)
                        }
                    }

                    // A destination on today's date makes the next stop-time result scroll to the
                    // next departure.
                    if (DateUtils.isToday(date!!.time)) {
                        scrollToCurrentTime = true
                    }
                }

                if (view.findViewById<View>(R.id.view) != null) {
                    view.findViewById<View>(R.id.view).visibility = View.GONE
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // This uses the origin adapter's count, not the destination adapter's.
                parent.setSelection(originAdapter!!.count)
            }
        }
    }

    private fun displayDestinationStops(stops: List<Stop>, context: Context) {
        destinationStops = stops
        destinationAdapter =
            OriginDestinationSpinnerAdapter(context as Activity, false, destinationStops)
        spinnerDestination?.adapter = destinationAdapter
        // After a swap, select the former origin as destination
        if (stopHolder?.identifier != null) {
            val position = getPosition(destinationStops, stopHolder!!.identifier)
            stopHolder = null
            spinnerDestination?.setSelection(position)
        } else if (TallatoSDK.SDKUtility.getdestination() != "") {
            val position = getPosition(destinationStops, TallatoSDK.SDKUtility.getdestination())
            TallatoSDK.SDKUtility.setDestination("")
            spinnerDestination?.setSelection(position)
        } else {
            spinnerDestination?.setSelection(destinationAdapter!!.getCount())
        }
    }

    private fun setAgencies(agencies: List<Agency>) {
        this.agencies = agencies
    }

    private fun displayStopTimes(stopTimes: List<Schedule>?) {

        // Both branches build the same adapter; only the header items argument differs, and it is
        // null when no schedule items have arrived. stopOrigin!! and stopDestination!! assume a
        // stop-time result only arrives after both stops are selected.
        scheduleItemsRecyclerview = if (scheduleItems != null) {
            ScheduleItemsRecyclerview(
                null,
                stopTimes,
                scheduleItems,
                stopOrigin!!,
                stopDestination!!,
                agencies
            )
        } else {
            ScheduleItemsRecyclerview(
                null,
                stopTimes,
                null,
                stopOrigin!!,
                stopDestination!!,
                agencies
            )
        }

        recyclerView?.adapter = scheduleItemsRecyclerview

        // Scrolls once per flagged request; the flag is reset right after, so later refreshes keep
        // the scroll position.
        if (scrollToCurrentTime) recyclerView?.layoutManager?.scrollToPosition(
            getPositionOfCurrentTimeSchedule(stopTimes)
        )

        scrollToCurrentTime = false

        // A null or empty result hides the list and shows the no-data text.
        if (stopTimes != null && stopTimes.count() > 0) {
            recyclerView?.visibility = View.VISIBLE
            tvNoDataAvailable?.visibility = View.GONE
        } else {
            recyclerView?.visibility = View.GONE
            tvNoDataAvailable?.visibility = View.VISIBLE
        }
    }

    /**
     * Returns the index of the first schedule whose departure time of day is later than now, in
     * seconds since midnight. For example, now 14:30:00 = 52200 and departure "14:45:00" = 53100,
     * so that index is returned. Times that cannot be parsed are skipped; if no time is later, it
     * returns 0. Because SimpleDateFormat is lenient by default, "25:10:00" rolls over to 01:10
     * (4200 s).
     */
    private fun getPositionOfCurrentTimeSchedule(schedules: List<Schedule>?): Int {
        schedules?.forEach { schedule ->
            val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            var date: Date? = null
            try {
                date = sdf.parse(schedule.tripDepartureTime)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            if (date != null) {
                val nowDate = Date()
                val currentCal = Calendar.getInstance()
                currentCal.time = nowDate
                val scheduleCal = Calendar.getInstance()
                scheduleCal.time = date
                val currentTimeSec =
                    currentCal.get(Calendar.HOUR_OF_DAY) * 60 * 60 + currentCal.get(Calendar.MINUTE) * 60 + currentCal.get(
                        Calendar.SECOND
                    )
                val scheduleTimeSec =
                    scheduleCal.get(Calendar.HOUR_OF_DAY) * 60 * 60 + scheduleCal.get(Calendar.MINUTE) * 60 + scheduleCal.get(
                        Calendar.SECOND
                    )
                if (scheduleTimeSec > currentTimeSec) {
                    // indexOf returns the first equal element, so a duplicate schedule maps to its
                    // earliest position.
                    return schedules.indexOf(schedule)
                }
            }
        }
        return 0
    }

    private fun displayOriginStops(stops: List<Stop>, context: Context) {
        originStops = stops
        originAdapter = OriginDestinationSpinnerAdapter(
            context as Activity,
            true,
            stops
        )

        spinnerOrigin?.adapter = originAdapter

        // With no saved origin, the origin spinner goes to the count position and the destination
        // spinner is given a single blank, disabled item. With a saved origin, that origin is
        // selected, which fires the origin listener and loads destinations; the saved value is
        // cleared so it is applied once.
        if (TallatoSDK.SDKUtility.getorigin() == "") {
            spinnerOrigin?.setSelection(originAdapter!!.getCount())
            val spinnerDefItems = ArrayList<String>()
            spinnerDefItems.add("")
            val adapter = ArrayAdapter(context, R.layout.spinner_tv, spinnerDefItems)
            adapter.setDropDownViewResource(R.layout.spinner_tv)
            spinnerDestination?.adapter = adapter
            spinnerDestination?.isEnabled = false
            // Clears any saved destination, since it is only meaningful together with a saved
            // origin.
            TallatoSDK.SDKUtility.setDestination("")
        } else {
            val position = getPosition(stops, TallatoSDK.SDKUtility.getorigin())
            TallatoSDK.SDKUtility.setorigin("")
            spinnerOrigin?.setSelection(position)
        }
    }

    companion object

}
