/*
 * Input of NativeAppSupportUseCase, which passes this string map to the repository unchanged.
 */
package co.tallato.domain.interactor.native_app_support

class NativeAppSupportRequestValues(val params: Map<String, String>)
