package co.tallato.sdk.data.identifiers

/** The installation's identifiers, e.g. "aii" (this app installation's id, sent with sign-in). */
interface IdentifiersRepository {
    fun getAttribute(key: String): String?
}
