package co.tallato.securityquestion

/**
 * Told by [UserSecurityQuestionChecker] when the signed-in user has no security questions while
 * the configuration requires them.
 */
interface SecurityQuestionCheckListener {
    fun onEmpty()
}
