/*
 * Input of LinkExistingCardUseCase: the card number, nickname and security code.
 */
package co.tallato.domain.interactor.manage

class LinkExistingCardUseCaseValue(val cardNumber: String, val cardNickName: String, val securityCode: String)
