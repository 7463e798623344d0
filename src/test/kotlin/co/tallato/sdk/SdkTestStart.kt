package co.tallato.sdk

import android.app.Application
import co.tallato.data.sdk.Tallato
import co.tallato.stubs.backend.BackendServer
import co.tallato.stubs.keystore.AndroidKeyStoreProvider
import java.security.Security

/**
 * Starts the SDK in a Robolectric test as the app's start does, against the backend stand-in, signed
 * out. For every test that reaches TallatoSDK's session.
 */
object SdkTestStart {
    fun start(app: Application, server: BackendServer) {
        Security.addProvider(AndroidKeyStoreProvider())
        // TallatoKeyStore is one per process and keeps its IV in preferences, which Robolectric
        // empties for every test: a new test needs a new key store.
        Class.forName("co.tallato.data.sdk.TallatoKeyStore").getDeclaredField("instance")
                .apply { isAccessible = true }.set(null, null)
        Tallato.sharedInstance().init(app)
        TallatoSDK.setupEnvironment("Metro Pass App", "YOUR_API_CLIENT_ID", server.overtureUrl(),
                server.accountsUrl(), server.accountsUrl() + "oauth/client/callback")
        RestClientImpl.setApplication(app, null, false)
        TallatoSDK.logout(app)
    }
}
