/*
 * Builds a signed install identity and adds it to outgoing API parameters. getOrCreateInstallId
 * keeps a random id in Prefs. attachInstallIdentity pairs that id with an EC key pair in the
 * Android keystore, generating the pair on first use. It signs a newline-joined message of a fixed
 * label, the id, the current time in seconds, the app version code and the channel name, and puts
 * the id, public key, time and signature into the params. Exceptions are passed to LogUtil instead
 * of reaching the caller.
 */
package net.tortenix.utils;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.UUID;

import net.tortenix.frame.App;
import net.tortenix.prefs.Prefs;
import net.tortenix.web.support.ApiParams;

public final class AppInstallIdentity {

    /**
     * Prefs key that holds the install id; only getOrCreateInstallId reads and writes it.
     */
    private static final String INSTALL_ID_KEY = "app_install_id_v1";
    public static final String KEY_STORE_PROVIDER = "AndroidKeyStore";
    public static final String INSTALL_IDENTITY_ALIAS = "hpoi_app_install_identity_v1";
    /**
     * URL-safe Base64 with no padding and no line breaks, so the key and signature params contain
     * only letters, digits, '-' and '_'.
     */
    public static final int BASE64_FLAGS = Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE;

    public static void attachInstallIdentity(ApiParams params) {
        try {
            String installId = getOrCreateInstallId();
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE_PROVIDER);
            // The Android keystore takes no stream; load(null) initialises it so aliases can be
            // queried.
            keyStore.load(null);

            // The pair is generated once and then reused, so every request from this install
            // carries the same public key.
            if (!keyStore.containsAlias(INSTALL_IDENTITY_ALIAS)) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_EC,
                        KEY_STORE_PROVIDER
                );
                KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(
                        INSTALL_IDENTITY_ALIAS,
                        KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY
                )
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                        .build();
                generator.initialize(spec);
                // generateKeyPair stores the pair under the alias; the return value is not kept
                // because the key and certificate are read back from the keystore below.
                generator.generateKeyPair();
            }

            PrivateKey privateKey = (PrivateKey) keyStore.getKey(INSTALL_IDENTITY_ALIAS, null);
            Certificate certificate = keyStore.getCertificate(INSTALL_IDENTITY_ALIAS);
            // If either entry is missing, the method returns without adding anything to params.
            if (privateKey == null || certificate == null) {
                return;
            }

            // The time is in seconds, and the same value is both signed and sent as
            // appInstallProofTime, so the receiver can rebuild the exact message.
            long proofTime = System.currentTimeMillis() / 1000L;
            // Field order and the newline separators are part of the signed bytes; changing either
            // changes the signature.
            String message = "hpoi-app-install-identity-v1\n"
                    + installId + "\n"
                    + proofTime + "\n"
                    + App.getVersionCodeStatic() + "\n"
                    + App.getChannelName();

            // SHA256withECDSA matches the SHA-256 digest the key was limited to when it was
            // generated.
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(privateKey);
            signature.update(message.getBytes(StandardCharsets.UTF_8));

            params.put("appInstallId", installId);
            // The public key is sent in its standard encoded form, taken from the certificate
            // because the keystore gives out no private key material.
            params.put("appInstallPublicKey", Base64.encodeToString(certificate.getPublicKey().getEncoded(), BASE64_FLAGS));
            params.put("appInstallProofTime", proofTime);
            params.put("appInstallProof", Base64.encodeToString(signature.sign(), BASE64_FLAGS));
        } catch (Exception ex) {
            LogUtil.reportException(ex);
        }
    }

    /**
     * Returns the stored id, or creates and stores a new one if none is stored or the stored value
     * fails the format check.
     */
    public static String getOrCreateInstallId() {
        String installId = Prefs.readString(INSTALL_ID_KEY, true);
        // A stored id is accepted only if it has 32 to 64 characters, each a letter, digit, '_' or
        // '-'.
        if (installId == null || !installId.matches("[A-Za-z0-9_-]{32,64}")) {
            // A UUID without its dashes is 32 hex characters, which passes the check above on
            // later calls.
            installId = UUID.randomUUID().toString().replace("-", "");
            Prefs.setString(INSTALL_ID_KEY, installId, true);
        }
        return installId;
    }
}
