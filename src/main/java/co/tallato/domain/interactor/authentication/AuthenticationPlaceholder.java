/*
 * Empty class with no fields or methods; nothing in it runs.
 */
package co.tallato.domain.interactor.authentication;

public class AuthenticationPlaceholder {}
