/*
 * Origin, destination and date for the schedule lookups; all three default to null.
 */
package co.tallato.domain.interactor.schedules

import java.util.Date

data class GTFSRequestValues(
    val originIdentifier: String? = null,
    val destinationIdentifier: String? = null,
    val date: Date? = null
)
