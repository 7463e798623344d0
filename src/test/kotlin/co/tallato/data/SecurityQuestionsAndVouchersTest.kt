/*
 * Checks the security question and voucher redeem use cases against the TestBackend rule. The
 * question test reads the full list and the user's saved answers, then saves answers to as many
 * questions as the display limit allows. It replaces those with a different set and finally checks
 * that too few answers, or a blank one, are refused. The voucher test redeems one code twice and
 * an unknown code once.
 */
package co.tallato.data

import co.tallato.testing.TestBackend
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
import co.tallato.sdk.model.securityquestions.UpdateSecurityQuestion
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Security questions and voucher redeem, use case to stand-in. */
@RunWith(RobolectricTestRunner::class)
class SecurityQuestionsAndVouchersTest {

    @get:Rule
    val backend = TestBackend(signedInAs = null)

    private val questions by lazy {
        SecurityQuestionRepositoryImpl(backend.networkManager, SecurityQuestionRemoteEntityStoreImpl(backend.application,
            backend.overtureRestApi, backend.coroutineOvertureApi),
            SecurityQuestionLocalEntityStoreImpl())
    }

    @Test
    fun answersAreSavedFirstThenReplaced() = runBlocking<Unit> {
        backend.signIn("rider@example.com")
        val all = backend.successData(GetAllSecurityQuestionUseCase(questions, backend.errorHandler)(Unit))!!
        val mine = UserSecurityQuestionUseCase(questions, backend.errorHandler)
        // A new user starts with no saved questions.
        assertEquals(emptyList<Int>(), backend.successData(mine(Unit))!!.securityQuestionInfoList!!.map { it.id })

        val update = UpdateSecurityQuestionUseCase(questions, backend.errorHandler)
        // Answers as many questions as the display limit, from the start of the list. onEach sets
        // the answer on the shared objects in place, so the list from the first call changes too.
        val answered = ArrayList(all.securityQuestionInfoList!!.take(all.securityQuestionDisplayLimit).onEach { it.answer = "Rex" })
        // The returned ids 1, 2 and 3 show a display limit of three here.
        assertEquals(listOf(1, 2, 3), backend.successData(update(UpdateSecurityQuestion(answered,
            false)))!!.securityQuestionInfoList!!.map { it.id })
        // The last three questions get new answers and are sent with true as the second argument,
        // replacing the earlier set.
        val replaced = ArrayList(all.securityQuestionInfoList!!.takeLast(3).onEach { it.answer = "Lyon" })
        backend.successData(update(UpdateSecurityQuestion(replaced, true)))
        // Afterwards only ids 3, 4 and 5 are expected, so 1 and 2 are dropped and question 3,
        // present in both sets, appears once.
        assertEquals(listOf(3, 4, 5), backend.successData(mine(Unit))!!.securityQuestionInfoList!!.map { it.id })
        // fewer answers than the display limit, and a blank answer
        assertEquals(400, backend.errorCode(update(UpdateSecurityQuestion(ArrayList(replaced.take(2)), true))))
        // Gives the first entry a whitespace-only answer; the list otherwise still has three
        // entries.
        replaced[0].answer = " "
        assertEquals(400, backend.errorCode(update(UpdateSecurityQuestion(replaced, true))))
    }

    @Test
    fun aVoucherGivesItsPassOnce() = runBlocking<Unit> {
        backend.signIn("rider@example.com")
        val redeem = VoucherRedeemUseCase(VoucherRedeemRepositoryImpl(backend.networkManager,
            VoucherRedeemRemoteEntityStoreImpl(backend.application, backend.overtureRestApi,
                backend.coroutineOvertureApi), VoucherRedeemLocalEntityStoreImpl()), backend.errorHandler)
        // A valid code is expected to return the one pass it grants.
        val passes = backend.successData(redeem(VoucherRedeemUseCaseValue("PASS", "DAYPASS1", true)))!!.passes!!
        assertEquals(listOf("Adult day pass"), passes.map { it.labelName })
        // The same code again is expected to give 400, and an unknown code 66704.
        assertEquals(400, backend.errorCode(redeem(VoucherRedeemUseCaseValue("PASS", "DAYPASS1", true))))
        assertEquals(66704, backend.errorCode(redeem(VoucherRedeemUseCaseValue("PASS", "NO-SUCH-CODE", true))))
    }
}
