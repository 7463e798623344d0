package co.tallato.domain.interactor.manage

/** cardMappedId: the fare category of the new card; cardId: its nickname. */
class VirtualCardUseCaseValue(val cardMappedId: String, val cardId: String)
