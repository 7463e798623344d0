/*
 * Holds the institution and fare medium ids for a U-Pass eligibility check.
 */
package co.tallato.domain.interactor.manage

data class UPassVerificationUseCaseValue(
    val institutionId: String,
    val fareMediumId: String
)
