package co.tallato.domain.interactor.authentication

import co.tallato.domain.interactor.UseCase

/** Confirms the deletion: the field carries what the user typed (the account's email). */
class DeleteAccountUseCaseRequestValue(val creditCardUuid: String) : UseCase.RequestValues
