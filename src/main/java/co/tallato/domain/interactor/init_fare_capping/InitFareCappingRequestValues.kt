/*
 * Input of GetInitFareCappingUseCase: the id of one fare medium.
 */
package co.tallato.domain.interactor.init_fare_capping

class InitFareCappingRequestValues(val fareMediumId: String)
