/*
 * Part of the start command (StartCommand.kt): the device's sign-in services, stand-ins for hosts
 * this machine lacks. The person gives the device an account (`account EMAIL`); each service then
 * answers for it, and without one answers as when the person cancels:
 * - Google (Play services' account chooser): the activity the app's GoogleSignInClient starts is
 *   answered with the result Intent that play-services-auth reads (the account, with an ID token);
 * - Facebook: the login activity that facebook-login starts is answered with its login result (an
 *   access token for the account), and Graph `/me` (ShadowGraphRequest) with the account's email;
 * - Apple: the Firebase Auth stand-in (stubs/com/google/firebase/auth) answers for the account.
 * The tokens are new ones for each sign-in; the backend stand-in takes a provider's token as given.
 */
package co.tallato.stubs.start

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Parcelable
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.firebase.auth.FirebaseAuth
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import java.util.UUID

class SignInServices(private val out: PrintStream) {
    private var email: String? = null

    init {
        // The system starts the manifest's content providers with the app's process; Robolectric
        // makes one only when first asked for it. Facebook's SDK starts itself from its provider.
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
            .providers?.forEach { info ->
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
            }
        give(null)
        facebookAccounts.clear()
    }

    /** The account the services answer for; null: none, each answers as cancelled. */
    fun give(email: String?): Boolean {
        this.email = email
        FirebaseAuth.standInEmail = email
        if (email != null) out.println("(the sign-in services answer for $email)")
        return true
    }

    /** Answers a sign-in service's activity that [caller] started; false for any other activity. */
    fun answers(intent: Intent, caller: Activity?, requestCode: Int): Boolean {
        if (caller == null || requestCode < 0) return false
        val (name, result) = when (intent.component?.className) {
            GOOGLE_ACTIVITY -> "Google" to google()
            FACEBOOK_ACTIVITY -> "Facebook" to facebook(intent)
            else -> return false
        }
        out.println("($name sign-in ${if (result.first == Activity.RESULT_OK) "answers for $email" else "is cancelled: no account given"})")
        shadowOf(caller).callOnActivityResult(requestCode, result.first, result.second)
        return true
    }

    /** As Play services answers: the account (from its JSON form, the library's own) and the status. */
    private fun google(): Pair<Int, Intent> {
        val email = email ?: return Activity.RESULT_CANCELED to
            Intent().putExtra("googleSignInStatus", Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED))
        val id = userId(email)
        val account = GoogleSignInAccount.zab(JSONObject().put("id", id).put("tokenId", "google-" + UUID.randomUUID())
            .put("email", email).put("expirationTime", (System.currentTimeMillis() / 1000 + 3600).toString())
            .put("grantedScopes", JSONArray(listOf("openid", "email", "profile"))).put("obfuscatedIdentifier", id).toString())
        return Activity.RESULT_OK to Intent().putExtra("googleSignInAccount", account)
            .putExtra("googleSignInStatus", Status(CommonStatusCodes.SUCCESS))
    }

    /** As Facebook's login answers: a token for the permissions asked, in the result its LoginManager reads. */
    private fun facebook(intent: Intent): Pair<Int, Intent?> {
        val email = email ?: return Activity.RESULT_CANCELED to null
        // facebook-login keeps its request and result types to its package: reached by name
        val request = intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")!!
        val permissions = ReflectionHelpers.callInstanceMethod<Set<String>>(request, "getPermissions")
        val now = System.currentTimeMillis()
        val token = AccessToken("facebook-" + UUID.randomUUID(), FacebookSdk.getApplicationId(), userId(email), permissions,
            emptyList(), emptyList(), AccessTokenSource.WEB_VIEW, Date(now + 60 * DAY), Date(now), Date(now + 90 * DAY))
        facebookAccounts[token.token] = email
        val result = ReflectionHelpers.callStaticMethod<Parcelable>(Class.forName("com.facebook.login.LoginClient\$Result"),
            "createTokenResult", ClassParameter.from(request.javaClass, request),
            ClassParameter.from(AccessToken::class.java, token))
        return Activity.RESULT_OK to Intent().putExtra("com.facebook.LoginFragment:Result", result)
    }

    companion object {
        private const val GOOGLE_ACTIVITY = "com.google.android.gms.auth.api.signin.internal.SignInHubActivity"
        private const val FACEBOOK_ACTIVITY = "com.facebook.FacebookActivity"
        private const val DAY = 24 * 3600 * 1000L

        /** The Facebook access tokens given out, with their accounts' emails. */
        val facebookAccounts = HashMap<String, String>()

        fun userId(email: String) = Integer.toUnsignedString(email.hashCode())
    }
}

/**
 * The device's way to graph.facebook.com: Graph `/me` answers the id and email of the account whose
 * token the request carries (an unknown token is refused as Facebook refuses it); nothing else of
 * Facebook can be reached from here. facebook-core reads the answer as it reads the host's.
 */
@Implements(GraphRequest::class)
class ShadowGraphRequest {
    companion object {
        @JvmStatic
        @Implementation
        fun toHttpConnection(requests: GraphRequestBatch): HttpURLConnection {
            val request = requests.singleOrNull()?.takeIf { it.graphPath?.trim('/') == "me" }
                ?: throw IOException("graph.facebook.com cannot be reached from this device")
            val email = SignInServices.facebookAccounts[request.accessToken?.token]
            val body = if (email == null) JSONObject().put("error", JSONObject().put("message", "Invalid OAuth access token.")
                .put("type", "OAuthException").put("code", 190))
            else JSONObject().put("id", SignInServices.userId(email)).apply {
                if ("email" in request.parameters.getString("fields").orEmpty().split(",")) put("email", email)
            }
            return Answer(if (email == null) 400 else 200, body.toString())
        }
    }

    private class Answer(private val code: Int, private val body: String) : HttpURLConnection(URL("https://graph.facebook.com/me")) {
        override fun connect() = Unit
        override fun disconnect() = Unit
        override fun usingProxy() = false
        override fun getResponseCode() = code
        override fun getInputStream(): InputStream = if (code < 400) ByteArrayInputStream(body.toByteArray()) else throw IOException("HTTP $code")
        override fun getErrorStream(): InputStream? = if (code >= 400) ByteArrayInputStream(body.toByteArray()) else null
    }
}
