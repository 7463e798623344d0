/*
 * Request value holding one organization uuid, which may be null.
 */
package co.tallato.domain.interactor.payments

import co.tallato.domain.interactor.UseCase

class GetPaymentMethodsUseCaseValue(organizationUuid: String?) : UseCase.RequestValues {
    val organizationUUID: String? = organizationUuid
}
