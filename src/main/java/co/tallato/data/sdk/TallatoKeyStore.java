package co.tallato.data.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

/**
 * Process-wide holder for string secrets kept in the "TallatoKeyStore" preferences file, AES-GCM
 * encrypted and Base64 encoded. From API 23 the AES key lives in the Android key store. Below 23,
 * an RSA pair there wraps an AES key that is kept in preferences.
 */
class TallatoKeyStore {
    /**
     * Assigned by generateEncryptKey and reassigned by getAESKeyFromKS; rsaEncrypt and rsaDecrypt
     * use whichever instance was set last.
     */
    private KeyStore keyStore;
    private static TallatoKeyStore instance;

    /**
     * Order matters: generateEncryptKey loads the key store and creates the RSA pair that
     * generateAESKey needs below API 23 to wrap its key.
     */
    private TallatoKeyStore(Context context) throws NoSuchProviderException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, KeyStoreException, CertificateException, IOException {
        generateEncryptKey(context);

        generateRandomIV(context);

        if (Build.VERSION.SDK_INT < 23) {
            try {
                generateAESKey(context);
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
    }

    /**
     * Below API 23 the AES key is kept in shared preferences, encrypted with the RSA key pair.
     */
    private void generateAESKey(Context context) throws Exception {
        // Runs its body only once: an existing ENCRYPTED_AES_KEY is kept, so the AES key stays the
        // same across launches.
        SharedPreferences preferences = context.getSharedPreferences("TallatoKeyStore", Context.MODE_PRIVATE);

        String encryptedKey = preferences.getString("ENCRYPTED_AES_KEY", null);

        if (encryptedKey == null) {
            // 16 random bytes give a 128-bit AES key. It is persisted only in RSA-wrapped, Base64
            // form.
            byte[] key = new byte[16];
            SecureRandom secureRandom = new SecureRandom();
            secureRandom.nextBytes(key);

            byte[] encrypted = rsaEncrypt(key);

            SharedPreferences.Editor editor = preferences.edit();

            encryptedKey = Base64.encodeToString(encrypted, Base64.DEFAULT);

            editor.putString("ENCRYPTED_AES_KEY", encryptedKey);

            // apply writes to disk asynchronously, but later getString calls in this process see
            // the value at once.
            editor.apply();
        }
    }

    @SuppressLint("InlinedApi")
    private void generateEncryptKey(Context context) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, KeyStoreException, CertificateException, IOException {
        keyStore = KeyStore.getInstance("AndroidKeyStore");

        // The Android key store must be loaded before it can be queried; it takes no stream or
        // password.
        keyStore.load(null);

        // Key store AES generation needs API 23; older versions hold only the RSA pair.
        if (Build.VERSION.SDK_INT >= 23) {
            // An existing alias is kept so values encrypted earlier stay readable.
            if (!keyStore.containsAlias("Tallato, Inc.")) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

                // GCM with no padding matches the "AES/GCM/NoPadding" cipher in encrypt and
                // decrypt. Turning off randomized encryption lets the key store accept the IV
                // that encrypt supplies.
                KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
                        "Tallato, Inc.",
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setRandomizedEncryptionRequired(false);

                generator.init(builder.build());

                generator.generateKey();
            }
        } else {
            if (!keyStore.containsAlias("Tallato, Inc.") && !keyStore.containsAlias("Tallato")) {
                // If generation under the full alias throws, a pair is made under "Tallato"; a
                // failure there propagates out of the constructor.
                try {
                    generateSpecBuilder(context, "Tallato, Inc.");
                } catch (Exception e) {
                    generateSpecBuilder(context, "Tallato");
                }
            }
        }
    }

    /**
     * Creates a 12-byte IV once, the usual GCM nonce length, and stores it Base64 encoded. decrypt
     * reads it for values stored before each value kept its own IV.
     */
    private void generateRandomIV(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("TallatoKeyStore", Context.MODE_PRIVATE);

        String randomIv = preferences.getString("PUBLIC_IV", null);

        if (randomIv == null) {
            String iv = Base64.encodeToString(new SecureRandom().generateSeed(12), Base64.DEFAULT);

            SharedPreferences.Editor editor = preferences.edit();

            editor.putString("PUBLIC_IV", iv);

            editor.apply();
        }
    }

    /**
     * Generates an RSA key pair in the Android key store, used below API 23
     */
    private void generateSpecBuilder(Context context, String alias) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();

        // The self-signed certificate is valid from now for 30 years.
        end.add(Calendar.YEAR, 30);

        KeyPairGeneratorSpec.Builder specBuilder = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(alias)
                .setSubject(new X500Principal("CN=" + alias))
                .setSerialNumber(BigInteger.TEN)
                .setStartDate(start.getTime())
                .setEndDate(end.getTime());

        KeyPairGeneratorSpec spec = specBuilder.build();

        // Generated inside the Android key store, so the private key stays under the alias and is
        // read back by rsaDecrypt.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");

        generator.initialize(spec);

        generator.generateKeyPair();
    }

    /**
     * Returns null if no key exists under the alias.
     */
    private Key getAESKeyFromKS() throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, KeyStoreException, CertificateException, IOException, UnrecoverableKeyException {
        keyStore = KeyStore.getInstance("AndroidKeyStore");

        keyStore.load(null);

        return (SecretKey) keyStore.getKey("Tallato, Inc.", null);
    }

    /**
     * Synchronized so concurrent first calls build only one instance. Only the Context from the
     * first call is used for key creation.
     */
    public synchronized static TallatoKeyStore getInstance(Context context) throws NoSuchPaddingException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, KeyStoreException, CertificateException, IOException {
        if (instance == null)
            instance = new TallatoKeyStore(context);

        return instance;
    }

    /**
     * Below API 23, unwraps the stored AES key with the RSA private key. Requires generateAESKey
     * to have stored ENCRYPTED_AES_KEY.
     */
    private Key getSecretKey(Context context) throws Exception {
        SharedPreferences preferences = context.getSharedPreferences("TallatoKeyStore", Context.MODE_PRIVATE);

        String encrypted = preferences.getString("ENCRYPTED_AES_KEY", null);

        byte[] decoded = Base64.decode(encrypted, Base64.DEFAULT);

        byte[] decrypted = rsaDecrypt(decoded);

        return new SecretKeySpec(decrypted, "AES");
    }

    private String getStringFromSharedPrefs(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("TallatoKeyStore", Context.MODE_PRIVATE);

        return preferences.getString(key, null);
    }

    private String rsaAlias() throws KeyStoreException {
        return keyStore.containsAlias("Tallato, Inc.") ? "Tallato, Inc." : "Tallato";
    }

    private byte[] rsaDecrypt(byte[] encrypted) throws Exception {
        // Uses the RSA pair created by generateSpecBuilder under "Tallato, Inc.", or "Tallato" if
        // that alias was used instead.
        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(rsaAlias(), null);

        String RSA_MODE = "RSA/ECB/PKCS1Padding";

        Cipher output = Cipher.getInstance(RSA_MODE, "AndroidOpenSSL");

        output.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());

        CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(encrypted), output);

        // The plain length isn't known before reading, so bytes collect in a list; for a wrapped
        // AES key it comes to 16.
        ArrayList<Byte> values = new ArrayList<>();

        int nextByte;

        while ((nextByte = cipherInputStream.read()) != -1) {
            values.add((byte) nextByte);
        }

        byte[] bytes = new byte[values.size()];

        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = values.get(i);
        }

        return bytes;
    }

    private byte[] rsaEncrypt(byte[] secret) throws Exception {
        // Get the public key from Keystore
        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(rsaAlias(), null);

        // Encrypt the text
        Cipher input = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL");

        // Wrapping needs only the certificate's public key.
        input.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey());

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        CipherOutputStream biosOutputStream = new CipherOutputStream(outputStream, input);

        biosOutputStream.write(secret);

        // Closing finishes the cipher; only after that is the output complete in outputStream.
        biosOutputStream.close();

        return outputStream.toByteArray();
    }

    private void setStringToSharedPrefs(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences("TallatoKeyStore", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(key, value);

        editor.apply();
    }

    /**
     * Returns null when nothing, or an empty string, is stored under key. The value must have been
     * written by encrypt with the same key, and is read with the IV stored beside it. A tag
     * mismatch throws from doFinal as a BadPaddingException.
     */
    String decrypt(Context context, String key) throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {
        SharedPreferences preferences = context.getSharedPreferences("TallatoKeyStore", Context.MODE_PRIVATE);

        String iv = preferences.getString(key + "_IV", preferences.getString("PUBLIC_IV", null));

        Cipher aes;

        // Both branches use the same cipher; only the source of the AES key depends on the API
        // level.
        if (Build.VERSION.SDK_INT >= 23) {
            aes = Cipher.getInstance("AES/GCM/NoPadding");

            try {
                Key aesKey = getAESKeyFromKS();

                // 128-bit GCM tag, with the IV stored by encrypt (or generateRandomIV's before).
                aes.init(Cipher.DECRYPT_MODE, aesKey, new GCMParameterSpec(128, Base64.decode(iv, Base64.DEFAULT)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        } else {
            aes = Cipher.getInstance("AES/GCM/NoPadding");

            try {
                Key aesKey = getSecretKey(context);

                aes.init(Cipher.DECRYPT_MODE, aesKey, new GCMParameterSpec(128, Base64.decode(iv, Base64.DEFAULT)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        String entry = getStringFromSharedPrefs(context, key);

        if (TextUtils.isEmpty(entry)) {
            return null;
        }

        byte[] valid = aes.doFinal(Base64.decode(entry.getBytes("UTF-8"), Base64.DEFAULT));

        return new String(valid);
    }

    /**
     * Overwrites any value already stored under key. For example, a 5-byte UTF-8 secret gives 5
     * ciphertext bytes plus a 16-byte tag, 21 bytes, which are stored as 28 Base64 characters.
     * Each call takes a new random 12-byte IV, kept Base64 encoded under key + "_IV".
     */
    void encrypt(Context context, String key, String secret) throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {
        String iv = Base64.encodeToString(new SecureRandom().generateSeed(12), Base64.DEFAULT);

        Cipher aes;

        if (Build.VERSION.SDK_INT >= 23) {
            aes = Cipher.getInstance("AES/GCM/NoPadding");

            try {
                Key aesKey = getAESKeyFromKS();

                aes.init(Cipher.ENCRYPT_MODE, aesKey, new GCMParameterSpec(128, Base64.decode(iv, Base64.DEFAULT)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        } else {
            aes = Cipher.getInstance("AES/GCM/NoPadding");

            try {
                Key aesKey = getSecretKey(context);

                aes.init(Cipher.ENCRYPT_MODE, aesKey, new GCMParameterSpec(128, Base64.decode(iv, Base64.DEFAULT)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        // A null secret throws NullPointerException before anything is stored.
        byte[] buffer = aes.doFinal(secret.getBytes("UTF-8"));

        setStringToSharedPrefs(context, key + "_IV", iv);
        setStringToSharedPrefs(context, key, Base64.encodeToString(buffer, Base64.DEFAULT));
    }
}
