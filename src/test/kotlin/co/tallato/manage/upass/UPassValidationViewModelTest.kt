/*
 * Builds UPassValidationViewModel by hand over a ManageRepositoryImpl wired to TestBackend's
 * network manager and APIs, then checks institution listing and eligibility against the server.
 * valueOf runs the main looper until a LiveData holds a value, so each step waits for the one
 * before it. The test verifies the rider's fare medium for the first institution listed, then
 * expects code 400 when the same card is verified for the second, with the display state left at
 * NONE.
 */
package co.tallato.manage.upass

import androidx.lifecycle.LiveData
import co.tallato.data.manage.ManageRepositoryImpl
import co.tallato.data.manage.local.ManageLocalEntityStoreImpl
import co.tallato.data.manage.remote.ManageRemoteEntityStoreImpl
import co.tallato.domain.interactor.manage.GetInstitutionListUseCase
import co.tallato.domain.interactor.manage.VerifyUPassEligibilityUseCase
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** U-Pass (manage cards): the institutions are offered, one is verified and a second one refused. */
@RunWith(RobolectricTestRunner::class)
class UPassValidationViewModelTest {

    @get:Rule
    val backend = TestBackend()

    /**
     * valueOf waits only for non-null. A LiveData that already holds a value returns at once, so
     * it does not wait for a newer value.
     */
    private fun <T> valueOf(liveData: LiveData<T>): T {
        backend.waitFor { liveData.value != null }
        return liveData.value!!
    }

    @Test
    fun aCardIsVerifiedForOneInstitution() {
        // single fails unless the rider has exactly one fare medium; fareMediumUuids reads that
        // list from the backend.
        val card = backend.fareMediumUuids().single()
        val repository = ManageRepositoryImpl(backend.networkManager,
            ManageRemoteEntityStoreImpl(backend.application, backend.overtureRestApi, backend.coroutineOvertureApi),
            ManageLocalEntityStoreImpl())
        val screen = UPassValidationViewModel(GetInstitutionListUseCase(repository, BmErrorHandler()),
            VerifyUPassEligibilityUseCase(repository, BmErrorHandler()))

        screen.getInstitutionList()
        val institutions = valueOf(screen.institutionList)
        screen.verifyEligibility(institutions[0].institutionId!!, card)
        valueOf(screen.verificationStatus)
        screen.verifyEligibility(institutions[1].institutionId!!, card)
        // errorLiveData had no value before this second verification, so valueOf waits for the
        // refusal itself.
        assertEquals(400, valueOf(screen.errorLiveData).code)
        assertEquals(UPassValidationViewModel.DisplayState.NONE, screen.displayState.value)
    }
}
