/*
 * Carries no data; it only fills the request slot of GetPayPalTokenUseCase.
 */
package co.tallato.domain.interactor.product

import co.tallato.domain.interactor.UseCase

class GetPayPalTokenRequestValue : UseCase.RequestValues
