/*
 * Carries the string fields of a profile update as UseCase request values.
 */
package co.tallato.domain.interactor.authentication

import co.tallato.domain.interactor.UseCase

class UpdateUserRequestValues(val params: Map<String, String>): UseCase.RequestValues
