/*
 * Carries the change-password form fields as a string map for ChangePasswordUseCase.
 */
package co.tallato.domain.interactor.authentication

import co.tallato.domain.interactor.UseCase

data class ChangePasswordRequestValues(val params: Map<String, String>) : UseCase.RequestValues
