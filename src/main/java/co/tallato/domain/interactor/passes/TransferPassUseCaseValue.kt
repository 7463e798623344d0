package co.tallato.domain.interactor.passes

import co.tallato.domain.interactor.UseCase

/** destination: "cloud" or "device". */
class TransferPassUseCaseValue(val passUuid: String, val destination: String) : UseCase.RequestValues
