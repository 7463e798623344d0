/*
 * Pairs a numeric key with display text; toString shows only the text, and equality compares the
 * key with compareTo plus the text.
 */
package co.tallato.incomm

class IncommLocationRadius(val key: Double, private val value: String) {
    override fun toString(): String {
        return value
    }

    override fun equals(other: Any?) = this === other || other is IncommLocationRadius && key.compareTo(other.key) == 0 && value == other.value

    override fun hashCode() = 31 * key.hashCode() + value.hashCode()
}
