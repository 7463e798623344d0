/*
 * One id-value option; toString returns only the value text.
 */
package co.tallato.domain.model.common

data class CalendarAutoloadConfigItemValues (
    val id: Int,
    val value: String
) {
    override fun toString(): String {
        return value
    }
}
