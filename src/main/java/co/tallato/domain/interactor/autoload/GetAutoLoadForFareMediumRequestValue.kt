/*
 * Holds the fare medium uuid by which its autoload is fetched or deleted.
 */
package co.tallato.domain.interactor.autoload

class GetAutoLoadForFareMediumRequestValue(val fareMediumUuid: String)
