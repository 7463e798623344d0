/*
 * Launches the app's launcher activity through TestBackend.start and checks where it lands. With
 * no session it shows AuthenticationActivity with the email field; after signIn it shows
 * UseTicketsActivity on Available. The rule starts signed out, so the second test signs in itself.
 */
package co.tallato.start

import co.tallato.testing.TestBackend
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the launcher activity through CustomerMobileApp and the splash to the tickets screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val backend = TestBackend(signedInAs = null)

    @Test
    fun signedOutTheTicketsScreenAsksToSignIn() {
        val screen = backend.start()
        assertTrue(screen, screen.startsWith("== co.tallato.authentication.AuthenticationActivity"))
        assertTrue(screen, "#signInEmailEditText" in screen)
    }

    @Test
    fun signedInTheTicketsScreenOpensOnAvailable() {
        // Sign-in happens before start, so the SDK session already exists when the launcher
        // activity decides which screen to open.
        backend.signIn("rider@example.com")
        val screen = backend.start()
        assertTrue(screen, screen.startsWith("== co.tallato.use_tickets.UseTicketsActivity"))
        assertTrue(screen, "Available" in screen)
    }
}
