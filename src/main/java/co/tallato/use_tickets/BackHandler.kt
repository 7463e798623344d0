package co.tallato.use_tickets

/** A fragment that handles the back button itself; true when it did. */
interface BackHandler {
    fun onBackPressed(): Boolean
}
