package co.tallato.data

import co.tallato.data.securityquestions.SecurityQuestionRepositoryImpl
import co.tallato.data.securityquestions.local.SecurityQuestionLocalEntityStoreImpl
import co.tallato.data.securityquestions.remote.SecurityQuestionRemoteEntityStoreImpl
import co.tallato.data.voucher_redeem.VoucherRedeemRepositoryImpl
import co.tallato.data.voucher_redeem.local.VoucherRedeemLocalEntityStoreImpl
import co.tallato.data.voucher_redeem.remote.VoucherRedeemRemoteEntityStoreImpl
import co.tallato.domain.interactor.securityquestions.GetAllSecurityQuestionUseCase
import co.tallato.domain.interactor.securityquestions.UpdateSecurityQuestionUseCase
import co.tallato.domain.interactor.securityquestions.UserSecurityQuestionUseCase
import co.tallato.domain.interactor.voucher_redeem.VoucherRedeemUseCase
import co.tallato.domain.interactor.voucher_redeem.VoucherRedeemUseCaseValue
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.sdk.model.securityquestions.UpdateSecurityQuestion
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Security questions (J13) and voucher redeem (J12), use case to stand-in. */
@RunWith(RobolectricTestRunner::class)
class SecurityQuestionsAndVouchersTest : BackendTest() {

    private val questions by lazy {
        SecurityQuestionRepositoryImpl(networkManager, SecurityQuestionRemoteEntityStoreImpl(application, overtureRestApi, overtureApi),
            SecurityQuestionLocalEntityStoreImpl())
    }

    @Test
    fun answersAreSavedFirstThenReplaced() = runBlocking<Unit> {
        signUp("rider@example.com")
        val all = successData(GetAllSecurityQuestionUseCase(questions, BmErrorHandler())(Unit))!!
        val mine = UserSecurityQuestionUseCase(questions, BmErrorHandler())
        assertEquals(emptyList<Int>(), successData(mine(Unit))!!.securityQuestionInfoList!!.map { it.id })

        val update = UpdateSecurityQuestionUseCase(questions, BmErrorHandler())
        val answered = ArrayList(all.securityQuestionInfoList!!.take(all.securityQuestionDisplayLimit).onEach { it.answer = "Rex" })
        assertEquals(listOf(1, 2, 3), successData(update(UpdateSecurityQuestion(answered, false)))!!.securityQuestionInfoList!!.map { it.id })
        val replaced = ArrayList(all.securityQuestionInfoList!!.takeLast(3).onEach { it.answer = "Lyon" })
        successData(update(UpdateSecurityQuestion(replaced, true)))
        assertEquals(listOf(3, 4, 5), successData(mine(Unit))!!.securityQuestionInfoList!!.map { it.id })
        // fewer answers than the display limit, and a blank answer
        assertEquals(400, errorCode(update(UpdateSecurityQuestion(ArrayList(replaced.take(2)), true))))
        replaced[0].answer = " "
        assertEquals(400, errorCode(update(UpdateSecurityQuestion(replaced, true))))
    }

    @Test
    fun aVoucherGivesItsPassOnce() = runBlocking<Unit> {
        signUp("rider@example.com")
        val redeem = VoucherRedeemUseCase(VoucherRedeemRepositoryImpl(networkManager,
            VoucherRedeemRemoteEntityStoreImpl(application, overtureRestApi, overtureApi), VoucherRedeemLocalEntityStoreImpl()), BmErrorHandler())
        val passes = successData(redeem(VoucherRedeemUseCaseValue("PASS", "VOUCHER-DAY-1", true)))!!.passes!!
        assertEquals(listOf("Adult day pass"), passes.map { it.labelName })
        assertEquals(400, errorCode(redeem(VoucherRedeemUseCaseValue("PASS", "VOUCHER-DAY-1", true))))
        assertEquals(404, errorCode(redeem(VoucherRedeemUseCaseValue("PASS", "NO-SUCH-CODE", true))))
    }
}
