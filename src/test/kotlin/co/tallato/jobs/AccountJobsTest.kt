/*
 * Runs account journeys through the app's screens against a TestBackend rule that starts signed
 * out. Each test seeds the backend, starts the launcher activity and sends text commands through
 * backend.act, which returns a text dump of the resulting screen. Assertions read that dump, the
 * SDK's login state and the records the backend server keeps. The order of act calls within a test
 * matters, because each command acts on the screen the previous one left.
 */
package co.tallato.jobs

import co.tallato.sdk.TallatoSDK
import co.tallato.stubs.backend.hasAccount
import co.tallato.stubs.backend.passwordOf
import co.tallato.stubs.backend.passwordResetsOf
import co.tallato.stubs.backend.pinOf
import co.tallato.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The account jobs, each from the launcher activity, as a rider goes, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * Public so JUnit can apply it as a rule. It starts with no signed-in user.
     */
    @get:Rule val backend = TestBackend(signedInAs = null)

    /**
     * A screen dump begins with "== " and the activity's fully qualified class name, so the prefix
     * identifies the current activity. The whole dump is the failure message.
     */
    private fun assertOn(activity: String, screen: String) = assertTrue(screen, screen.startsWith("== co.tallato.$activity"))

    /** A rider whose account exists at the stand-in, signed out. */
    private fun registered() {
        // Signing in first makes sure the account exists at the backend, and logging out
        // afterwards leaves it registered but with no session.
        backend.signIn("rider@example.com")
        TallatoSDK.logout(backend.application)
    }

    @Test
    fun signInRefusesAnEmptyAndAWrongPasswordThenOpensTheTickets() {
        registered()
        backend.start()
        // Typing one character and then an empty string makes the password field change to empty,
        // which triggers its inline check. The tap then must not open a dialog.
        var screen = backend.act("type signInEmailEditText rider@example.com", "type signInPasswordEditText x",
            "type signInPasswordEditText \"\"", "tap signInButton")
        assertTrue(screen, "Password cannot be empty" in screen && "-- dialog" !in screen)
        screen = backend.act("type signInPasswordEditText wrong", "tap signInButton")
        assertTrue(screen, "The email or password is incorrect" in screen)
        // The wrong-password error comes in a dialog that must be dismissed before the form can be
        // used again.
        screen = backend.act("tap OK", "type signInPasswordEditText secret1", "tap signInButton")
        assertOn("use_tickets.UseTicketsActivity", screen)
        assertTrue(TallatoSDK.isLoggedIn())
    }

    @Test
    @Config(qualifiers = "h1600dp")
    fun theDrawerOpensItsScreensAndSettingsSignsOut() {
        backend.signIn("rider@example.com")
        val screens = listOf("Tickets" to "use_tickets.UseTicketsActivity",
            "Manage cards" to "manage.ManageCardsActivity", "Schedules" to "schedules.SchedulesActivity",
            "Rewards" to "rewards.RewardsActivity", "Notifications" to "appnotification.NotificationsActivity",
            "More info" to "menu.MenuActivity", "Settings" to "settings.SettingsActivity")
        var screen = ""
        for ((item, activity) in screens) {
            // Restarts the launcher activity before each drawer item, so each step begins from the
            // same screen rather than the previous item's.
            backend.start()
            screen = backend.act("drawer \"$item\"")
            assertOn(activity, screen)
        }
        // After the loop, screen holds the Settings dump, since Settings is the last pair.
        assertTrue(screen, listOf("Account", "Change password", "Manage PIN", "Close account", "Sign out").all { "\"$it\"" in screen })
        // back and up follow the manifest's parents: up to Settings, back to the tickets screen
        assertOn("settings.SettingsActivity", backend.act("tap \"Notification settings\"", "tap \"Navigate up\""))
        assertOn("use_tickets.UseTicketsActivity", backend.act("back"))
        screen = backend.act("drawer Settings")
        screen = backend.act("drawer \"More info\"")
        assertTrue(screen, listOf("Help", "Contact us", "App support", "Terms of use", "Acknowledgements").all { "\"$it\"" in screen })
        // md_buttonDefaultPositive is the confirming button of the sign-out dialog.
        screen = backend.act("drawer Settings", "tap \"Sign out\"", "tap md_buttonDefaultPositive")
        assertFalse(TallatoSDK.isLoggedIn())
        // Once signed out, Settings offers sign-in and hides the actions that need an account.
        assertTrue(screen, "\"Sign in\"" in screen && "\"Close account\"" !in screen)
        assertOn("authentication.AuthenticationActivity", backend.act("drawer Tickets"))
        // signed out, More info opens over its stack; back then brings the tickets screen, which asks for sign-in
        assertOn("menu.MenuActivity", backend.act("drawer \"More info\""))
        assertOn("authentication.AuthenticationActivity", backend.act("back"))
    }

    @Test
    @Config(qualifiers = "h1600dp")
    fun signUpAsksForEachSecurityAnswerThenSignsIn() {
        backend.start()
        // Each "type" names a field by its visible label or by its view id.
        var screen = backend.act("tap signInSignUp", "type \"First name\" Ann", "type \"Last name\" Lee", "type Email ann@example.com",
            "type Password secret123", "tap formlyButton")
        assertTrue(screen, "Please agree to the terms of use to sign up." in screen)
        backend.act("tap \"I agree\"", "tap formlyButton",
            "choose spinner \"What was the name of your first pet?\"", "choose spinner#2 \"In what city were you born?\"",
            "choose spinner#3 \"What was the name of your first school?\"", "type editText Rex", "type editText#2 Paris")
        screen = backend.act("tap submitButton")
        // Only two answers are typed, so submitting is refused for the missing third answer.
        assertTrue(screen, "Answer 3 is required" in screen)
        screen = backend.act("type editText#3 Elm", "tap submitButton")
        assertTrue(backend.server.hasAccount("ann@example.com"))
        assertTrue(TallatoSDK.isLoggedIn())
        // The SDK records that the user has set security questions, which is checked apart from
        // sign-in.
        assertTrue(TallatoSDK.SDKUtility.getIsUserUpdatedSecurityQuestions())
        assertOn("use_tickets.UseTicketsActivity", screen)
    }

    @Test
    fun forgotPasswordRefusesAnInvalidEmailThenSendsTheReset() {
        registered()
        backend.start()
        // "rider" has no domain, so the email check refuses it and the reset is not sent.
        var screen = backend.act("tap signInForgotPassword", "type Email rider", "tap formlyButton")
        assertTrue(screen, "Enter a valid email address" in screen)
        screen = backend.act("type Email rider@example.com", "tap formlyButton")
        // Exactly one reset is recorded, so the earlier invalid attempt did not reach the server.
        assertEquals(1, backend.server.passwordResetsOf("rider@example.com"))
        assertTrue(screen, "Check your email" in screen)
        // back on the sign-in form, untouched: no checks until the rider types
        screen = backend.act("tap OK")
        // After the dialog closes, the sign-in form must show neither of its validation errors,
        // since nothing has been typed on it.
        assertTrue(screen, "#signInEmailEditText" in screen && "Please enter a valid email address" !in screen && "Password cannot be empty" !in screen)
    }

    @Test
    fun changePasswordRefusesAWrongCurrentOneAndTheNewOneSignsIn() {
        backend.signIn("rider@example.com")
        backend.start()
        val screen = backend.act("drawer Settings", "tap \"Change password\"", "type \"Current password\" nope",
            "type \"New password\" newsecret1", "tap formlyButton")
        assertTrue(screen, "The current password is incorrect" in screen)
        // The second attempt uses the correct current password. Its success returns to Settings
        // and changes the server's stored password.
        assertOn("settings.SettingsActivity", backend.act("tap OK", "type \"Current password\" secret1", "tap formlyButton"))
        assertEquals("newsecret1", backend.server.passwordOf("rider@example.com"))
        // Signing in with the new password is the last check of this test.
        backend.signIn("rider@example.com", "newsecret1")
    }

    @Test
    fun managePinRefusesAShortAndAMismatchedPinAndTheStandInKeepsTheNewOne() {
        backend.signIn("rider@example.com")
        backend.start()
        // A two-digit PIN shows the length error and keeps Save disabled.
        var screen = backend.act("drawer Settings", "tap \"Manage PIN\"", "type pinEditText 12", "type confirmPinEditText 12")
        assertTrue(screen, "PIN must be 4 digits" in screen && "\"Save\" [disabled]" in screen)
        screen = backend.act("type pinEditText 1234", "type confirmPinEditText 1243", "tap saveButton")
        // With two four-digit PINs that differ, Save becomes enabled and tapping it shows the
        // mismatch error.
        assertTrue(screen, "PINs do not match" in screen && "\"Save\"" in screen)
        screen = backend.act("type confirmPinEditText 1234", "tap saveButton")
        assertTrue(screen, "Your PIN has been changed." in screen)
        assertEquals("1234", backend.server.pinOf("rider@example.com"))
    }
}
