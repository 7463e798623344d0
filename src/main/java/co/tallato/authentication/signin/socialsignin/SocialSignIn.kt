package co.tallato.authentication.signin.socialsignin

import android.content.Intent

/**
 * One sign-in provider (Google, Facebook, Apple). The host fragment starts it with [signIn] and
 * forwards its onActivityResult to [activityResult]; the answer reaches the config's callbacks.
 */
interface SocialSignIn {
    fun signIn(config: SocialSignInConfig?)
    fun signOut()
    fun activityResult(requestCode: Int, resultCode: Int, data: Intent?, config: SocialSignInConfig?)
}
