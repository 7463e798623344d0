/*
 * Shows the trips between two stops as rows of a RecyclerView. Each row fills four text columns
 * from one schedule: agency and trip, departure, arrival and duration. Columns past the count of
 * schedule items are hidden. The adapter keeps its own mutable copy of the schedules, so clear()
 * empties only that copy.
 */
package co.tallato.schedules

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.tallato.gtfs.Agency
import co.tallato.gtfs.DataObjects.Schedule
import co.tallato.gtfs.Stop
import co.tallato.sdk.schedules.ScheduleItem
import co.tallato.tgt.R

/**
 * The stop times between two stops, one row a trip, in the columns the header shows: the
 * agency's trip, the departure, the arrival and the trip's length. Without schedule items every
 * column is shown.
 */
class ScheduleItemsRecyclerview(
    private val listener: Any?,
    schedules: List<Schedule>?,
    private val items: List<ScheduleItem>?,
    private val origin: Stop,
    private val destination: Stop,
    private val agencies: List<Agency>
) : RecyclerView.Adapter<ScheduleItemsRecyclerview.ScheduleViewHolder>() {

    /**
     * A null list becomes empty, and clearing the copy leaves the caller's list as it was.
     */
    private val schedules = schedules.orEmpty().toMutableList()

    class ScheduleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // This order must match the order of the values in onBindViewHolder, because index i of
        // one fills index i of the other.
        val columns: List<TextView> = listOf(R.id.textViewScheduleTrain, R.id.textViewScheduleDeparts,
            R.id.textViewScheduleArrives, R.id.textViewScheduleTrip).map { view.findViewById<TextView>(it) }
    }

    fun clear() {
        schedules.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ScheduleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.schedule_item_row, parent, false))

    override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
        val schedule = schedules[position]
        // When no agency has the schedule's id, the raw id is shown.
        val agency = agencies.firstOrNull { it.id == schedule.agencyId }?.name ?: schedule.agencyId
        // take(5) keeps the hours and minutes, e.g. "07:45:00" becomes "07:45".
        val values = listOf("$agency ${schedule.tripId}", schedule.tripDepartureTime.take(5),
            schedule.tripArrivalTime.take(5), "${schedule.durationMinutes} min")
        holder.columns.forEachIndexed { index, column ->
            column.text = values[index]
            // This is set on every bind because holders are recycled. With two items, columns 0
            // and 1 show; with null, all four show.
            column.visibility = if (items == null || index < items.size) View.VISIBLE else View.GONE
        }
        holder.itemView.contentDescription = "${origin.stopName} ${values[1]}, ${destination.stopName} ${values[2]}"
    }

    override fun getItemCount() = schedules.size
}
