package co.tallato.jobs

import co.tallato.sdk.TallatoSDK
import co.tallato.testing.TestBackend
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account jobs, each from the launcher activity, as a rider goes, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    @get:Rule val backend = TestBackend(signedInAs = null)

    @Test
    fun signInRefusesAnEmptyAndAWrongPasswordThenOpensTheTickets() {
        backend.signIn("rider@example.com")
        TallatoSDK.logout(backend.application)
        backend.start()
        var screen = backend.act("type signInEmailEditText rider@example.com", "type signInPasswordEditText x",
            "type signInPasswordEditText \"\"", "tap signInButton")
        assertTrue(screen, "Password cannot be empty" in screen && "-- dialog" !in screen)
        screen = backend.act("type signInPasswordEditText wrong", "tap signInButton")
        assertTrue(screen, "The email or password is incorrect" in screen)
        screen = backend.act("tap OK", "type signInPasswordEditText secret1", "tap signInButton")
        assertTrue(screen, screen.startsWith("== co.tallato.use_tickets.UseTicketsActivity"))
        assertTrue(TallatoSDK.isLoggedIn())
    }
}
