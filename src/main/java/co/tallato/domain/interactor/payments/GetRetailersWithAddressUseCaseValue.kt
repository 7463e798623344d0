/*
 * Holds the address, search radius and order UUID for a retailer lookup. Equality is by value, so
 * two requests with the same fields compare and hash alike.
 */
package co.tallato.domain.interactor.payments

import co.tallato.domain.interactor.UseCase

class GetRetailersWithAddressUseCaseValue(
    val address: String,
    val radius: Double,
    val orderUuid: String
) : UseCase.RequestValues {
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is GetRetailersWithAddressUseCaseValue) {
            return false
        }
        val that = obj
        // radius is compared with Double.compareTo, so NaN equals NaN and 0.0 differs from -0.0,
        // which matches Double.hashCode below.
        return address == that.address
                && radius.compareTo(that.radius) == 0
                && orderUuid == that.orderUuid
    }

    override fun hashCode(): Int {
        var result = address.hashCode()
        result = 31 * result + radius.hashCode()
        result = 31 * result + orderUuid.hashCode()
        return result
    }

    override fun toString(): String =
        "GetRetailersWithAddressUseCaseValue(address=$address, radius=$radius, orderUuid=$orderUuid)"
}
