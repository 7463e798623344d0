/*
 * Wraps one ApplyPromoCode body as a UseCase request value.
 */
package co.tallato.domain.interactor.product.order

import co.tallato.domain.interactor.UseCase
import co.tallato.domain.model.order.ApplyPromoCode

class ApplyPromoCodeRequestValues(val applyPromoCode: ApplyPromoCode) : UseCase.RequestValues
