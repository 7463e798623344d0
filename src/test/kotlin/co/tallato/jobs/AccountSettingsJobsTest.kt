/*
 * Runs the signed-in account screens from the launcher activity: profile, account closing,
 * security questions, notifications, support, help pages, rewards, account photo and vouchers.
 * Every test starts from the same signed-in rider, drives the app with backend.act commands and
 * checks the screen dumps. Some tests also read the backend, through server helpers or raw
 * backend.call requests. The class-wide qualifier gives every test a 1600dp-tall screen.
 */
package co.tallato.jobs

import co.tallato.sdk.TallatoSDK
import co.tallato.stubs.backend.hasAccount
import co.tallato.stubs.backend.notificationPermissionsOf
import co.tallato.stubs.backend.passNamesOf
import co.tallato.stubs.backend.securityAnswersOf
import co.tallato.stubs.backend.supportSubjects
import co.tallato.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The account's settings, messages and help screens, each from the launcher activity, signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class AccountSettingsJobsTest {
    @get:Rule val backend = TestBackend(signedInAs = "rider@example.com")

    private fun assertOn(activity: String, screen: String) = assertTrue(screen, screen.startsWith("== co.tallato.$activity"))

    @Test
    fun theProfileNeedsALastNameThenAChangedNameMobileAndAddressReachTheStandInAndShow() {
        backend.start()
        // With only the first name filled, saving is refused because the last name is required.
        var screen = backend.act("drawer Settings", "tap settingsMenuItemSingleTitle", "type \"First name\" Rhea", "tap formlyButton")
        assertTrue(screen, "This field is required" in screen)
        backend.act("type \"Last name\" Lane", "type Mobile 5551234567", "type Address \"1 Main St\"", "type City Springfield", "tap formlyButton")
        // Reads the user through the backend's own API, so the check does not depend on what the
        // app cached.
        assertEquals("Rhea", backend.call("GET", "user").getJSONObject("data").getJSONObject("user").getString("first_name"))
        screen = backend.act("tap settingsMenuItemSingleTitle")
        // Reopening the profile shows the saved values, which come back from the backend.
        assertTrue(screen, "\"Rhea\"" in screen && "\"5551234567\"" in screen && "\"1 Main St\"" in screen && "\"Springfield\"" in screen)
    }

    @Test
    fun closingTheAccountRemovesItAndSignsOut() {
        backend.start()
        // Closing needs the delete button, a confirming dialog and a final OK, in that order.
        backend.act("drawer Settings", "tap \"Close account\"", "tap deleteButton", "tap md_buttonDefaultPositive", "tap deleteAccountButtonOk")
        assertFalse(backend.server.hasAccount("rider@example.com"))
        assertFalse(TallatoSDK.isLoggedIn())
    }

    @Test
    fun securityQuestionsNeedEachQuestionAndReachTheStandIn() {
        backend.start()
        var screen = backend.act("drawer Settings", "tap \"Security questions\"",
            "choose spinner \"What was the name of your first pet?\"", "choose spinner#2 \"In what city were you born?\"",
            "type editText Rex", "type editText#2 Paris", "type editText#3 Elm", "tap submitButton")
        assertTrue(screen, "Security question 3 is required" in screen)
        screen = backend.act("choose spinner#3 \"What was the name of your first school?\"", "tap submitButton")
        assertOn("settings.SettingsActivity", screen)
        // Answers are kept by question position, one to three.
        assertEquals(mapOf(1 to "Rex", 2 to "Paris", 3 to "Elm"), backend.server.securityAnswersOf("rider@example.com"))
    }

    @Test
    fun notificationsListAndDetail() {
        backend.start()
        var screen = backend.act("tap action_notifications")
        assertTrue(screen, "\"Welcome\"" in screen)
        screen = backend.act("tap notificationTitle")
        assertTrue(screen, "Your account rider@example.com is ready." in screen)
        // the server's date, shown in the conf's date and time formats
        assertTrue(screen, Regex("#notificationDetailDate \"\\d+/\\d+/\\d{4}, \\d+:\\d\\d [AP]M\"").containsMatchIn(screen))
    }

    @Test
    fun aNotificationSwitchChangesTheStandInsSettings() {
        backend.start()
        // Turning one switch must reach the server, where at least one permission is now false.
        backend.act("drawer Settings", "tap \"Notification settings\"", "tap subscribe")
        assertTrue(backend.server.notificationPermissionsOf("rider@example.com").toString(),
            false in backend.server.notificationPermissionsOf("rider@example.com").values)
    }

    @Test
    fun theSupportFormNeedsItsFieldsThenReachesTheStandIn() {
        backend.start()
        var screen = backend.act("drawer \"More info\"", "tap \"App support\"", "type Message \"The app is fine\"", "tap formlyButton")
        // With no subject, the form is not sent, so the server has no support subject recorded.
        assertTrue(backend.server.supportSubjects().isEmpty())
        screen = backend.act("type Subject Hello", "tap formlyButton")
        assertEquals(listOf("Hello"), backend.server.supportSubjects())
    }

    @Test
    fun acknowledgementsOpenFromMoreInfoWithTheAppsVersion() {
        backend.start()
        // Waits so the version text loads, then asks for a fresh dump.
        val screen = backend.act("drawer \"More info\"", "tap Acknowledgements", "wait 2", "screen")
        assertOn("acknowledgements.AcknowledgementsActivity", screen)
        assertTrue(screen, "\"Version 4.48.0 (1)\"" in screen)
    }

    @Test
    fun theMoreMenuOpensHelpAndTheImageViewer() {
        backend.start()
        var screen = backend.act("drawer \"More info\"", "tap Help")
        assertOn("webview.WebViewActivity", screen)
        assertOn("menu.MenuActivity", backend.act("back"))
        screen = backend.act("tap \"System map\"")
        assertOn("static_resource.ImageRendererActivity", screen)
        // The image viewer must show its photo view and must not show a toast.
        assertTrue(screen, "#photoView" in screen && "-- toast" !in screen)
        // Terms of use: the PDF's page with its page controls, and back without a crash
        screen = backend.act("back", "tap \"Terms of use\"")
        assertOn("static_resource.PdfRendererActivity", screen)
        // The PDF screen shows a page image and a Next control.
        assertTrue(screen, "#image" in screen && "#next \"Next\"" in screen)
        assertOn("menu.MenuActivity", backend.act("back"))
    }

    @Test
    fun theRewardsPageOfTheStandInShows() {
        backend.start()
        // the location prompt refused: the page opens without a location
        var screen = backend.act("drawer Rewards", "deny")
        assertTrue(screen, "rewards?session=" in screen && "Signed in as rider@example.com" in screen)
        // allowed, the page's address carries the device's location
        screen = backend.act("location 19.4326 -99.1332", "drawer Rewards", "allow")
        // The page's address carries the coordinates set by the location command, percent-encoded.
        assertTrue(screen, "%22latitude%22%3A19.4326%2C%22longitude%22%3A-99.1332" in screen)
    }

    @Test
    fun theAccountPhotoShowsItsStatus() {
        backend.start()
        var screen = backend.act("drawer Settings", "tap \"Account photo\"")
        assertTrue(screen, "#textViewStatus \"Missing\"" in screen)
        val photo = java.io.File.createTempFile("photo", ".png")
        // Writes a blank 96 by 64 PNG to a temporary file so the gallery pick has a real image to
        // return.
        android.graphics.Bitmap.createBitmap(96, 64, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        screen = backend.act("tap buttonUploadPhoto", "tap buttonNext", "tap buttonSelectPhoto", "tap textViewSelectPhotoFromGallery")
        // The first gallery attempt raises the system permission prompt, and the snackbar reports
        // the permission as not granted.
        assertTrue(screen, "-- the system asks" in screen && "-- snackbar \"Storage permission was not granted.\"" in screen)
        // After denying the pending prompt, the second attempt allows access, picks the file,
        // crops it and uploads it. The status then reads Pending.
        screen = backend.act("deny", "tap buttonSelectPhoto", "tap textViewSelectPhotoFromGallery", "allow", "pick ${photo.path}", "tap Crop", "tap \"Upload Photo\"", "wait 2", "screen")
        assertTrue(screen, "#textViewStatus \"Pending\"" in screen)
    }

    @Test
    fun anUnknownVoucherIsRefusedThenACatalogueVoucherGivesItsPass() {
        backend.start()
        var screen = backend.act("drawer Settings", "tap \"Voucher code\"", "type voucherCode NOSUCH00")
        // An unknown code shows an inline error with no dialog.
        assertTrue(screen, "Invalid voucher code. Please try again." in screen && "-- dialog" !in screen)
        screen = backend.act("type voucherCode DAYPASS1")
        assertTrue(screen, "Voucher code accepted" in screen)
        // A valid code adds its pass to the rider's account at the server.
        assertEquals(listOf("Adult day pass"), backend.server.passNamesOf("rider@example.com"))
        screen = backend.act("tap \"View tickets\"")
        assertTrue(screen, screen.startsWith("== co.tallato.use_tickets.UseTicketsActivity") && "Adult day pass" in screen)
    }
}
