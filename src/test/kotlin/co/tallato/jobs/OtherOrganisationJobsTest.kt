package co.tallato.jobs

import co.tallato.stubs.start.DeviceRunner
import co.tallato.testing.TestBackend
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Another organisation's build (confs/other-organisation.json): web sign-in, a rating prompt after one session. */
class OtherOrganisation(testClass: Class<*>) :
    DeviceRunner(testClass, OtherOrganisation::class.java.getResource("/confs/other-organisation.json")!!.path)

/** The account jobs that another organisation's set-up chooses, each from the launcher activity. */
@RunWith(OtherOrganisation::class)
@Config(qualifiers = "h1600dp")
class OtherOrganisationJobsTest {
    @get:Rule val backend = TestBackend(signedInAs = null)

    @Test
    fun theWebSignInRefusesAWrongPasswordOnItsPageThenOpensTheTicketsAndTheAccountPage() {
        backend.signIn("rider@example.com")
        co.tallato.sdk.TallatoSDK.logout(backend.application)
        var screen = backend.start()
        assertTrue(screen, screen.startsWith("== co.tallato.MainActivity") && "oauth/authorize" in screen)
        screen = backend.act("web email rider@example.com", "web password wrong", "submit")
        assertTrue(screen, "The email or password is incorrect" in screen)
        screen = backend.act("web email rider@example.com", "web password secret1", "submit")
        assertTrue(screen, screen.startsWith("== co.tallato.use_tickets.UseTicketsActivity"))
        assertTrue(co.tallato.sdk.TallatoSDK.isLoggedIn())
        // the account pages are the accounts site's, for the person its sign-in page signed in
        screen = backend.act("tap \"No thanks\"", "drawer Settings", "tap settingsMenuItemSingleTitle", "web first_name Rhea", "submit")
        assertTrue(screen, "Your profile is saved." in screen && "first_name=\"Rhea\"" in screen)
    }

    @Test
    fun theRatingPromptShowsOnTheTicketsOnceASession() {
        backend.signIn("rider@example.com")
        var screen = backend.start()
        assertTrue(screen, "Would you like to rate Metro Transit?" in screen)
        screen = backend.act("tap \"No thanks\"")
        assertTrue(screen, screen.startsWith("== co.tallato.use_tickets.UseTicketsActivity") && "-- dialog" !in screen)
        // once a session: the tickets screen made again asks no more
        screen = backend.act("drawer Tickets")
        assertTrue(screen, "-- dialog" !in screen)
    }
}
