/*
 * Each test builds the real ViewModel, presenter or adapter and drives it as the screen would,
 * with the TestBackend rule serving the network calls and its signIn deciding whether a user is
 * signed in. LiveData results are read through next, which waits on the backend until a value
 * arrives after the action. The recreation test runs the whole sign-in activity through
 * Robolectric and idles the main looper so fragment transactions finish.
 */
package co.tallato.account

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import co.tallato.CustomerMobileApp
import co.tallato.authentication.AuthenticationActivity
import co.tallato.authentication.sign_up.SignUpFragment
import co.tallato.authentication.signin.binding.SignInBindingAdapter
import co.tallato.data.authentication.AuthenticationRepositoryImpl
import co.tallato.data.authentication.local.AuthenticationLocalEntityStoreImpl
import co.tallato.data.authentication.remote.AuthenticationRemoteEntityStoreImpl
import co.tallato.domain.interactor.rewards.VelociaLoginUseCase
import co.tallato.domain.model.notificationSettings.NotificationSettingTypes
import co.tallato.notification_settings.NotificationSettingsItemAdapter
import co.tallato.rewards.velocia.VelociaRewardsViewModel
import co.tallato.sdk.data.identifiers.IdentifiersRepository
import co.tallato.testing.TestBackend
import co.tallato.tgt.R
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account screens' ViewModels and presenters, each through its use cases to the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    @get:Rule
    val backend = TestBackend(signedInAs = null)

    /**
     * Answers null for every key, so no stored identifiers are attached to the calls.
     */
    private val identifiers = object : IdentifiersRepository {
        override fun getAttribute(key: String): String? = null
    }
    /**
     * Lazy so that it reads the backend's members when a test first uses it, not when the test
     * instance is constructed.
     */
    private val repository by lazy {
        AuthenticationRepositoryImpl(backend.networkManager, AuthenticationRemoteEntityStoreImpl(backend.accountRestApi,
            backend.overtureRestApi, backend.application, backend.coroutineAccountApi, identifiers), AuthenticationLocalEntityStoreImpl())
    }

    /** The next value the screen is shown after [action]. */
    private fun <T> LiveData<T>.next(action: () -> Unit): T {
        var value: T? = null
        val observer = Observer<T> { value = it }
        observeForever(observer)
        // observeForever hands over any value already held straight away; clearing it here makes
        // only a value set during the action count.
        value = null
        action()
        // Blocks until the action's result is posted, so a LiveData set from a background thread
        // is still caught.
        backend.waitFor { value != null }
        removeObserver(observer)
        return value!!
    }

    @Test
    fun theRewardsPageOpensSignedInOnly() {
        val screen = VelociaRewardsViewModel(VelociaLoginUseCase(repository, backend.errorHandler))
        // Signed out, the login call is expected to post an error with code 401 rather than a
        // page.
        assertEquals(401, screen.errorData.next { screen.loginToVelocia(45.5, -73.6) }.code)
        backend.signIn("rider@example.com")
        // After signIn the same call posts a response whose redirect URL carries a session
        // parameter.
        val page = screen.velociaResponseData.next { screen.loginToVelocia(45.5, -73.6) }
        assertTrue(page.redirectUrl!!.contains("rewards?session="))
    }

    @Test
    fun theSignInFormHoldsBackAnEmptyEmail() {
        val form = SignInBindingAdapter()
        val sent = mutableListOf<String?>()
        form.signInFields.observeForever { sent.add(it.email) }
        form.onEmailTextChanged("")
        form.onPasswordTextChanged("secret1")
        form.performSignIn()
        assertEquals(R.string.sign_in_invalid_email, form.emailError)
        // An empty email leaves the button dimmed to 0.3 alpha.
        assertEquals(0.3f, form.alphaValue)
        form.onEmailTextChanged("rider@example.com")
        form.performSignIn()
        assertNull(form.emailError)
        // Only one email was ever emitted: the first performSignIn, with an empty email, sent
        // nothing, and the second sent the valid one.
        assertEquals(listOf("rider@example.com"), sent)
    }

    @Test
    fun theSignUpScreenStaysWhenTheSignInActivityIsRecreated() {
        val signIn = Robolectric.buildActivity(AuthenticationActivity::class.java).setup()
        signIn.get().findViewById<View>(R.id.signInSignUp).performClick()
        // Runs the pending fragment transaction that shows the sign-up screen before the activity
        // is recreated.
        shadowOf(Looper.getMainLooper()).idle()
        // turning the phone
        signIn.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(signIn.get().supportFragmentManager.findFragmentById(R.id.fragment) is SignUpFragment)
    }

    @Test
    fun aNotificationTypeWithoutPermissionsShowsItsSwitchOffAndTakesATap() {
        backend.signIn("rider@example.com")
        val screen = CustomerMobileApp.appComponent.notificationSettingsViewModel
        var update: Job? = null
        val rows = NotificationSettingsItemAdapter({ type, on -> update = screen.updateNotificationPermissions(type, on) },
            listOf(NotificationSettingTypes("Service alerts", "notify-alerts", emptyList())))
        // A plain FrameLayout serves as the parent; view type 0 is the only one used here.
        val row = rows.onCreateViewHolder(FrameLayout(backend.application), 0)
        rows.onBindViewHolder(row, 0)
        val switch = row.itemView.findViewById<SwitchCompat>(R.id.subscribe)
        // The type has an empty permission list, so its switch binds unchecked.
        assertFalse(switch.isChecked)
        switch.performClick()
        // The click runs the adapter's callback, which stores the Job; the test waits for it and
        // then checks it finished without cancellation.
        backend.waitFor { update?.isCompleted == true }
        assertFalse(update!!.isCancelled)
    }
}
