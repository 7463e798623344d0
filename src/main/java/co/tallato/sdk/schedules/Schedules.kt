package co.tallato.sdk.schedules

/** The schedules_<locale>.json asset: the header columns and the GTFS feed's address. */
data class Schedules(
        val schedule_items: List<ScheduleItem>? = null,
        val gtfs_url: String? = null
)
