package co.tallato.domain.interactor.manage

import co.tallato.data.manage.ManageRepositoryImpl
import co.tallato.data.manage.local.ManageLocalEntityStoreImpl
import co.tallato.data.manage.remote.ManageRemoteEntityStoreImpl
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Result
import co.tallato.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** U-Pass: the institutions, and a card that holds the U-Pass of one of them at a time. */
@RunWith(RobolectricTestRunner::class)
class UPassTest {

    @get:Rule
    val backend = TestBackend()

    @Test
    fun aCardHoldsTheUPassOfOneInstitution() = runBlocking {
        val repository = ManageRepositoryImpl(backend.networkManager,
            ManageRemoteEntityStoreImpl(backend.application, backend.overtureRestApi, backend.coroutineOvertureApi),
            ManageLocalEntityStoreImpl())
        val card = backend.fareMediumUuids().single()
        val institutions = (GetInstitutionListUseCase(repository, BmErrorHandler())(Unit) as Result.Success).data!!.institutions!!
        val verify = VerifyUPassEligibilityUseCase(repository, BmErrorHandler())
        assertTrue(verify(UPassVerificationUseCaseValue(institutions[0].institutionId!!, card)) is Result.Success)
        val other = verify(UPassVerificationUseCaseValue(institutions[1].institutionId!!, card)) as Result.Failure
        assertEquals(400, other.bmError.single().code)
    }
}
