/*
 * Drives each account use case through AuthenticationRepositoryImpl and its remote and local
 * stores, against the TestBackend rule, which starts signed out. Suspending use cases are invoked
 * directly inside runBlocking. The Rx ones take immediate schedulers and are read through
 * backend.await on their live data or observable, so every call finishes before the next line.
 * Several tests check a change by its effect on a later sign-in, for example a new password or a
 * deleted account.
 */
package co.tallato.data

import co.tallato.domain.error.TallatoException
import co.tallato.testing.TestBackend
import co.tallato.data.authentication.AuthenticationRepositoryImpl
import co.tallato.data.authentication.local.AuthenticationLocalEntityStoreImpl
import co.tallato.data.authentication.remote.AuthenticationRemoteEntityStoreImpl
import co.tallato.domain.interactor.authentication.ChangePasswordRequestValues
import co.tallato.domain.interactor.authentication.ChangePasswordUseCase
import co.tallato.domain.interactor.authentication.ChangePinRequest
import co.tallato.domain.interactor.authentication.ChangePinUseCase
import co.tallato.domain.interactor.authentication.DeleteAccountUseCase
import co.tallato.domain.interactor.authentication.DeleteAccountUseCaseRequestValue
import co.tallato.domain.interactor.authentication.GetOAuthTokenUseCase
import co.tallato.domain.interactor.authentication.GetUser
import co.tallato.domain.interactor.authentication.RegisterNewUserUseCase
import co.tallato.domain.interactor.authentication.ResendVerificationEmailUseCase
import co.tallato.domain.interactor.authentication.ResetPasswordUseCase
import co.tallato.domain.interactor.authentication.SubmitVoucherCode
import co.tallato.domain.interactor.authentication.SubmitVoucherCodeRequestValues
import co.tallato.domain.interactor.authentication.UpdateUser
import co.tallato.domain.interactor.authentication.UpdateUserRequestValues
import co.tallato.sdk.UserInfoDatabaseManager
import co.tallato.sdk.data.identifiers.IdentifiersRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.schedulers.Schedulers

/** The account: sign in and up, password, PIN, profile, closing the account and voucher code, use case to stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    @get:Rule
    val backend = TestBackend(signedInAs = null)

    /**
     * An identifiers repository with no attribute for any key, handed to the remote store.
     */
    private val identifiers = object : IdentifiersRepository {
        override fun getAttribute(key: String): String? = null
    }
    /**
     * Lazy, so the repository is built on first use inside a test, after the rule has been
     * applied, rather than when the class is constructed.
     */
    private val repository by lazy {
        AuthenticationRepositoryImpl(backend.networkManager, AuthenticationRemoteEntityStoreImpl(backend.accountRestApi,
            backend.overtureRestApi, backend.application,
            backend.coroutineAccountApi, identifiers), AuthenticationLocalEntityStoreImpl())
    }
    /**
     * Immediate schedulers run Rx work on the calling thread, so the use cases that take them
     * finish synchronously.
     */
    private val io = Schedulers.immediate()

    /**
     * Signs in through the OAuth token use case with an email and password form. It returns the
     * result, success or error, for the caller to unwrap.
     */
    private fun signIn(email: String, password: String) = runBlocking {
        GetOAuthTokenUseCase(repository, backend.errorHandler)(GetOAuthTokenUseCase.SignInRequestValues(mapOf("email" to email,
            "password" to password)))
    }

    @Test
    fun registeredUsersSignInWithTheirPasswordOnly() = runBlocking<Unit> {
        val register = RegisterNewUserUseCase(repository, backend.errorHandler)
        val form = mapOf<String, Any>("email" to "rider@example.com", "password" to "secret1", "first_name" to "Ria")
        backend.successData(register(register.RegisterNewUserRequestValues(form)))
        // Registering the same form a second time is expected to fail with 409.
        assertEquals(409, backend.errorCode(register(register.RegisterNewUserRequestValues(form))))

        assertTrue(backend.successData(signIn("rider@example.com", "secret1"))!!.oauthToken!!.isNotEmpty())
        // Only the registered password yields a token. A wrong one is expected to give 401.
        assertEquals(401, backend.errorCode(signIn("rider@example.com", "wrong")))
    }

    @Test
    fun passwordResetAndVerificationMails() = runBlocking<Unit> {
        val reset = ResetPasswordUseCase(repository, backend.errorHandler)
        val resend = ResendVerificationEmailUseCase(repository, backend.errorHandler)
        // Resending the verification mail needs a signed-in user, so before sign-in it is expected
        // to give 401.
        assertEquals(401, backend.errorCode(resend(Unit)))
        backend.signIn("rider@example.com")
        backend.successData(reset(reset.ResetPasswordRequestValues(mapOf("email" to "rider@example.com"))))
        // A reset for an address with no account is expected to give 404.
        assertEquals(404, backend.errorCode(reset(reset.ResetPasswordRequestValues(mapOf("email" to "nobody@example.com")))))
        backend.successData(resend(Unit))
    }

    @Test
    fun aChangedPasswordReplacesTheOldOne() {
        backend.signIn("rider@example.com", "secret1")
        // These Rx use cases take two schedulers, both immediate here, plus the application.
        val change = ChangePasswordUseCase(repository, io, io, backend.application)
        val wrong = ChangePasswordRequestValues(mapOf("current_password" to "nope", "new_password" to "secret2"))
        // a refused change reaches the screen with the stand-in's error
        assertEquals(400, backend.errorCode(backend.await(change.getLiveData(wrong))))
        val right = ChangePasswordRequestValues(mapOf("current_password" to "secret1", "new_password" to "secret2"))
        assertEquals(true, backend.successData(backend.await(change.getLiveData(right))))
        // After the change, the old password is expected to give 401 and the new one to sign in.
        assertEquals(401, backend.errorCode(signIn("rider@example.com", "secret1")))
        backend.successData(signIn("rider@example.com", "secret2"))
    }

    @Test
    fun aNewPinNeedsItsConfirmation() = runBlocking<Unit> {
        backend.signIn("rider@example.com")
        val pin = ChangePinUseCase(repository, backend.errorHandler)
        backend.successData(pin(ChangePinRequest("2468", "2468")))
        // A PIN whose confirmation differs is expected to fail with 70011.
        assertEquals(70011, backend.errorCode(pin(ChangePinRequest("2468", "1357"))))
    }

    @Test
    fun aDeletedAccountCannotSignIn() {
        backend.signIn("rider@example.com")
        val delete = DeleteAccountUseCase(repository, io, io, backend.application)
        assertEquals(true, backend.successData(backend.await(delete.getLiveData(DeleteAccountUseCaseRequestValue("rider@example.com")))))
        // Signing in after the deletion is expected to give 401.
        assertEquals(401, backend.errorCode(signIn("rider@example.com", "secret1")))
    }

    @Test
    fun aProfileUpdateIsReadBackAndKeptOnTheDevice() {
        backend.signIn("rider@example.com")
        val update = UpdateUser(repository, io, io, backend.application)
        val profile = backend.successData(backend.await(update.getLiveData(UpdateUserRequestValues(mapOf("first_name" to "Rita",
            "last_name" to "Lane", "mobile" to "5551234567")))))!!
        // The profile is checked three ways: in the update's own response, in a fresh GetUser
        // read, and in the user row that UserInfoDatabaseManager keeps on the device.
        assertEquals("Rita" to "Lane", profile.user!!.firstName to profile.user!!.lastName)
        assertEquals("5551234567", profile.user!!.mobile)
        assertEquals("Rita", backend.successData(backend.await(GetUser(repository, io, io,
            backend.application).getLiveData(null)))!!.user!!.firstName)
        assertEquals("Lane", UserInfoDatabaseManager.getInstance(backend.application).getUserFromDB()!!.lastName)
    }

    @Test
    fun aVoucherCodeIsTakenOnce() {
        backend.signIn("rider@example.com")
        val submit = SubmitVoucherCode(repository, io, io, backend.application)
        // A local helper, so both redeem attempts send the same voucher code through the
        // observable path.
        fun redeem() = backend.await(submit.getObservable(SubmitVoucherCodeRequestValues(mapOf("voucher_code" to "SINGLE01"))))
        assertEquals(true, redeem().data.success)
        // The second redeem of the same code is expected to throw TallatoException with status 400
        // rather than return data.
        assertEquals(400, assertThrows(TallatoException::class.java) { redeem() }.statusCode)
    }
}
