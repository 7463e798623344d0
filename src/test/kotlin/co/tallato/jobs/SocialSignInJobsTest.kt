/*
 * Drives the launcher activity through TestBackend's device commands and checks that each of the
 * three social sign-in buttons ends on UseTicketsActivity, with the SDK logged in and the account
 * present on BackendServer. The rule starts signed out, so every test begins on the authentication
 * screen. signsIn is the shared path: start, name the account with "account EMAIL", tap the
 * button, then read the SDK session and the server's accounts. A sign-in with no account given,
 * and an email sign-up with an address already taken, must both leave TallatoSDK logged out.
 */
package co.tallato.jobs

import co.tallato.sdk.TallatoSDK
import co.tallato.stubs.backend.hasAccount
import co.tallato.testing.TestBackend
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Sign-in with Google, Facebook and Apple from the launcher activity: the device's sign-in services
 * answer for the account the person gives (`account EMAIL`), the backend stand-in makes or finds it.
 */
@RunWith(RobolectricTestRunner::class)
class SocialSignInJobsTest {
    /**
     * signedInAs = null keeps before() from calling signIn, so the launcher opens on
     * AuthenticationActivity.
     */
    @get:Rule val backend = TestBackend(signedInAs = null)

    /**
     * A printed screen begins with "== " and the activity's class name. The whole screen is the
     * failure message, so a mismatch shows what was actually displayed.
     */
    private fun assertOn(activity: String, screen: String) = assertTrue(screen, screen.startsWith("== co.tallato.$activity"))

    /**
     * The "account" action comes before the tap so the sign-in services have an account to answer
     * with. hasAccount reads the server's accountsByEmail, so passing it also proves the account
     * was made or found there.
     */
    private fun signsIn(button: String, email: String) {
        backend.start()
        assertOn("use_tickets.UseTicketsActivity", backend.act("account $email", "tap \"$button\""))
        assertTrue(TallatoSDK.isLoggedIn())
        assertTrue(backend.server.hasAccount(email))
    }

    @Test
    fun googleSignsInAndMakesTheAccount() = signsIn("Sign in with Google", "gina@example.com")

    @Test
    fun facebookSignsInWithTheEmailOfGraphMe() = signsIn("Continue with Facebook", "fay@example.com")

    @Test
    fun appleSignsInThroughFirebase() = signsIn("Sign in with Apple", "abe@example.com")

    @Test
    fun aCancelledSignInLeavesTheRiderSignedOut() {
        backend.start()
        for (button in listOf("Sign in with Google", "Continue with Facebook", "Sign in with Apple")) {
            val screen = backend.act("tap \"$button\"")
            assertOn("authentication.AuthenticationActivity", screen)
            // With no account given, the tap raises no dialog and the button is still tappable.
            // Each button is checked in turn on the same screen.
            assertTrue(screen, "-- dialog" !in screen && "\"$button\" [tap]" in screen)
        }
        assertFalse(TallatoSDK.isLoggedIn())
    }

    @Test
    @Config(qualifiers = "h1600dp")
    fun signUpWithATakenEmailIsRefused() {
        // signIn registers the address on the server. logout then drops only the SDK session, so
        // start() opens signed out while the email stays taken.
        backend.signIn("rider@example.com")
        TallatoSDK.logout(backend.application)
        backend.start()
        val screen = backend.act("tap signInSignUp", "type \"First name\" Ria", "type \"Last name\" Lee",
            "type Email rider@example.com", "type Password secret123", "tap \"I agree\"", "tap formlyButton",
            "choose spinner \"What was the name of your first pet?\"", "choose spinner#2 \"In what city were you born?\"",
            "choose spinner#3 \"What was the name of your first school?\"", "type editText Rex", "type editText#2 Paris",
            "type editText#3 Elm", "tap submitButton")
        assertTrue(screen, "An account with this email already exists" in screen)
        assertFalse(TallatoSDK.isLoggedIn())
    }
}
