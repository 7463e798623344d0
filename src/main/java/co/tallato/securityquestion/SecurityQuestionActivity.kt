/*
 * Hosts one of three security question screens in a single container and forwards the back key to
 * that screen when it implements BackHandler. The toolbar title comes from the "title" extra, or a
 * default string when it is absent. Boolean intent extras choose which fragment is shown.
 */
package co.tallato.securityquestion

import android.os.Bundle
import androidx.fragment.app.Fragment
import co.tallato.base.MasterActivity
import co.tallato.securityquestion.blockaccess.SecurityQuestionBlockAccessFragment
import co.tallato.securityquestion.settings.SecurityQuestionSettingFragment
import co.tallato.securityquestion.signup.SecurityQuestionSignUpFragment
import co.tallato.tgt.R
import co.tallato.use_tickets.BackHandler

class SecurityQuestionActivity : MasterActivity() {
    override fun getLayoutRes(): Int =
        R.layout.activity_security_question

    /**
     * Only the fragment now in R.id.container is asked. When it is a BackHandler, the activity's
     * own back handling is skipped, so that fragment must close or pop itself.
     */
    override fun onBackPressed() {
        when (val fragment: Fragment? =
            supportFragmentManager.findFragmentById(R.id.container)) {

            is BackHandler -> {
                fragment.onBackPressed()
            }

            else -> {
                super.onBackPressed()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = intent.getStringExtra("title")
        setToolbarTitle(
            title ?: getString(R.string.sign_up_select_security_question), true
        )
        enableOrDisableDrawer(true)

        // Sign-up is tested first, so an intent carrying both flags opens sign-up. An intent
        // carrying neither opens the block-access screen.
        val fragment =
            if (intent.getBooleanExtra("SECURITY_QUESTIONS_SIGN_UP", false)) {
                SecurityQuestionSignUpFragment()
            } else if (intent.getBooleanExtra("SECURITY_QUESTIONS_SETTING", false)) {
                SecurityQuestionSettingFragment()
            } else {
                SecurityQuestionBlockAccessFragment()
            }
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }
}
