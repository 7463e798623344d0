package co.tallato.data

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
import co.tallato.domain.interactor.authentication.Location
import co.tallato.domain.interactor.authentication.RegisterNewUserUseCase
import co.tallato.domain.interactor.authentication.ResendVerificationEmailUseCase
import co.tallato.domain.interactor.authentication.ResetPasswordUseCase
import co.tallato.domain.interactor.authentication.SubmitVoucherCode
import co.tallato.domain.interactor.authentication.SubmitVoucherCodeRequestValues
import co.tallato.domain.interactor.authentication.UpdateUser
import co.tallato.domain.interactor.authentication.UpdateUserRequestValues
import co.tallato.domain.interactor.authentication.VelociaLoginRequest
import co.tallato.domain.interactor.rewards.VelociaLoginUseCase
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.sdk.UserInfoDatabaseManager
import co.tallato.sdk.data.identifiers.IdentifiersRepository
import kotlinx.coroutines.runBlocking
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import rx.schedulers.Schedulers

/** The account jobs (J3, J6-J12, J18), use case to stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : BackendTest() {

    private val identifiers = object : IdentifiersRepository {
        override fun getAttribute(key: String): String? = null
    }
    private val repository by lazy {
        AuthenticationRepositoryImpl(networkManager, AuthenticationRemoteEntityStoreImpl(accountRestApi, overtureRestApi, application,
            accountApi, identifiers), AuthenticationLocalEntityStoreImpl())
    }
    private val io = Schedulers.immediate()

    private fun signIn(email: String, password: String) = runBlocking {
        GetOAuthTokenUseCase(repository, errorHandler)(GetOAuthTokenUseCase.SignInRequestValues(mapOf("email" to email, "password" to password)))
    }

    @Test
    fun registeredUsersSignInWithTheirPasswordOnly() = runBlocking<Unit> {
        val register = RegisterNewUserUseCase(repository, errorHandler)
        val form = mapOf<String, Any>("email" to "rider@example.com", "password" to "secret1", "first_name" to "Ria")
        successData(register(register.RegisterNewUserRequestValues(form)))
        assertEquals(409, errorCode(register(register.RegisterNewUserRequestValues(form))))

        assertTrue(successData(signIn("rider@example.com", "secret1"))!!.oauthToken!!.isNotEmpty())
        assertEquals(401, errorCode(signIn("rider@example.com", "wrong")))
    }

    @Test
    fun passwordResetAndVerificationMails() = runBlocking<Unit> {
        val reset = ResetPasswordUseCase(repository, errorHandler)
        val resend = ResendVerificationEmailUseCase(repository, errorHandler)
        assertEquals(401, errorCode(resend(Unit)))
        signUp("rider@example.com")
        successData(reset(reset.ResetPasswordRequestValues(mapOf("email" to "rider@example.com"))))
        assertEquals(404, errorCode(reset(reset.ResetPasswordRequestValues(mapOf("email" to "nobody@example.com")))))
        successData(resend(Unit))
    }

    @Test
    fun aChangedPasswordReplacesTheOldOne() {
        signUp("rider@example.com", "secret1")
        val change = ChangePasswordUseCase(repository, io, io, application)
        val wrong = ChangePasswordRequestValues(mapOf("current_password" to "nope", "new_password" to "secret2"))
        // a refused change reaches the screen as the generic error
        assertEquals(0, errorCode(change.getLiveData(wrong).await()))
        val right = ChangePasswordRequestValues(mapOf("current_password" to "secret1", "new_password" to "secret2"))
        assertEquals(true, successData(change.getLiveData(right).await()))
        assertEquals(401, errorCode(signIn("rider@example.com", "secret1")))
        successData(signIn("rider@example.com", "secret2"))
    }

    @Test
    fun pinAndRewardsSignIn() = runBlocking<Unit> {
        signUp("rider@example.com")
        val pin = ChangePinUseCase(repository, BmErrorHandler())
        successData(pin(ChangePinRequest("2468", "2468")))
        assertEquals(400, errorCode(pin(ChangePinRequest("2468", "1357"))))
        val rewards = successData(VelociaLoginUseCase(repository, BmErrorHandler())(VelociaLoginRequest(Location(45.5, -73.6))))!!
        assertTrue(rewards.redirectUrl!!.startsWith("http://127.0.0.1/rewards?user="))
    }

    @Test
    fun aDeletedAccountCannotSignIn() {
        signUp("rider@example.com")
        val delete = DeleteAccountUseCase(repository, io, io, application)
        assertEquals(true, successData(delete.getLiveData(DeleteAccountUseCaseRequestValue("rider@example.com")).await()))
        assertEquals(401, errorCode(signIn("rider@example.com", "secret1")))
    }

    @Test
    fun aProfileUpdateIsReadBackAndKeptOnTheDevice() {
        signUp("rider@example.com")
        val update = UpdateUser(repository, io, io, application)
        val profile = successData(update.getLiveData(UpdateUserRequestValues(mapOf("first_name" to "Rita", "last_name" to "Lane", "mobile" to "5551234567"))).await())!!
        assertEquals("Rita" to "Lane", profile.user!!.firstName to profile.user!!.lastName)
        assertEquals("5551234567", profile.user!!.mobile)
        assertEquals("Rita", successData(GetUser(repository, io, io, application).getLiveData(null).await())!!.user!!.firstName)
        assertEquals("Lane", UserInfoDatabaseManager.getInstance(application).getUserFromDB()!!.lastName)
    }

    @Test
    fun aVoucherCodeIsTakenOnce() {
        signUp("rider@example.com")
        val submit = SubmitVoucherCode(repository, io, io, application)
        fun redeem(code: String): Any? {
            var result: Any? = null
            submit.getObservable(SubmitVoucherCodeRequestValues(mapOf("voucher_code" to code))).subscribe({ result = it }, { result = it })
            val end = System.currentTimeMillis() + 10_000
            while (result == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            return result
        }
        assertEquals(true, (redeem("VOUCHER-SINGLE-1") as BMResponse).data.success)
        assertEquals(400, (redeem("VOUCHER-SINGLE-1") as HttpException).code())
    }
}
