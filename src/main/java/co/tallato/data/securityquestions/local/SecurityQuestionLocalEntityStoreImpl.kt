/*
 * Empty injectable local store for security questions; it keeps nothing.
 */
package co.tallato.data.securityquestions.local

import javax.inject.Inject

class SecurityQuestionLocalEntityStoreImpl @Inject constructor() : SecurityQuestionLocalEntityStore
