package co.tallato.data.sdk;

import android.app.Application;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.security.GeneralSecurityException;

import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.model.config.Conf;

/**
 * The SDK's start: it keeps the application, reads the features configuration from an asset, and
 * keeps the session's secrets encrypted through TallatoKeyStore.
 */
public class Tallato {
    private static Tallato instance;
    private Application application;

    public static synchronized Tallato sharedInstance() {
        if (instance == null) {
            instance = new Tallato();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    /** Reads the configuration (e.g. "conf.json") from the assets and hands it to the SDK. */
    public void setFeaturesConfig(String assetName) {
        try (Reader reader = new InputStreamReader(application.getAssets().open(assetName), "UTF-8")) {
            TallatoSDK.SDKUtility.setConf(TallatoSDK.getGson().fromJson(reader, Conf.class));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the features configuration " + assetName, e);
        }
    }

    /** Stores a secret encrypted ("" to clear it). */
    public void saveSecret(String key, String secret) {
        try {
            TallatoKeyStore.getInstance(application).encrypt(application, key, secret);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The secret stored under the key, or null. */
    public String getSecret(String key) {
        try {
            return TallatoKeyStore.getInstance(application).decrypt(application, key);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
