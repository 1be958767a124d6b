/*
 * Encrypts and decrypts strings with AES/GCM. The 16-byte AES key is random; it is wrapped with an
 * RSA key pair held in the Android KeyStore under KEY_ALIAS and stored Base64-encoded in Prefs. On
 * first use the constructor creates the RSA pair and then the wrapped key, together with a stored
 * IV. Each call then unwraps the AES key through getSecretKey. New ciphertexts carry their own
 * random IV in front. decrypt also accepts data without that prefix by falling back to the stored
 * IV. The static helpers share one lazily created instance and turn every failure into null.
 */
package net.tortenix.utils;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

import net.tortenix.frame.App;
import net.tortenix.prefs.Prefs;

/**
 *  <p>AES/GCM 加解密，AES密钥由 Android KeyStore 中的RSA密钥对加密后保存。加密与解密算法必须完全一致！</p>
 */
public class KeyStoreCipher {
    public static final String ANDROID_KEYSTORE = "AndroidKeyStore";
    public final static String KEY_ALIAS = "KEYSTORE_AES_ALIAS";
    // 基于GCM模式的AES加密算法 AES/GCM/NoPadding
    public final static String AES_GCM_TRANSFORMATION = "AES/GCM/NoPadding";
    // RSA加密算法 RSA/ECB/PKCS1Padding
    public final static String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    // 每条密文前附带的随机IV长度
    private static final int GCM_IV_LENGTH = 12;

    /**
     * Loaded AndroidKeyStore instance, used to reach the RSA private key and certificate under
     * KEY_ALIAS.
     */
    public KeyStore keyStore;

    /**
     * Shared instance created on the first call to encryptString or decryptString, which avoids
     * reloading the KeyStore on every call.
     */
    public static KeyStoreCipher instance;

    public static String decryptString(String encrypted) {
        try {
            if (null == instance) {
                instance = new KeyStoreCipher();
            }
            return instance.decrypt(encrypted);
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encryptString(String plainText) {
        try {
            if (null == instance) {
                instance = new KeyStoreCipher();
            }
            return instance.encrypt(plainText);
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The RSA pair must exist before generateAndStoreKeys runs, because wrapping the AES key reads
     * the certificate under KEY_ALIAS. Failures here are reported rather than thrown, so
     * construction succeeds even if key setup did not.
     */
    public KeyStoreCipher() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
        keyStore.load(null);

        String encryptedKeyB64 = null;
        try {
            // 创建密钥KEY
            encryptedKeyB64 = Prefs.readString("m3YSlB21RnEj", false);
            if(encryptedKeyB64 == null) {
                createKeyPair(App.getAppContext());
                generateAndStoreKeys();
            }
        } catch(Exception e) {
            LogUtil.reportException(e);
        }
    }

    public final String decrypt(String encryptedData) throws Exception {
        byte[] decodedData = Base64.decode(encryptedData.getBytes(), Base64.DEFAULT);
        SecretKeySpec secretKey = getSecretKey();
        // A buffer of 12 bytes or fewer cannot hold an IV plus ciphertext, so it goes straight to
        // the stored-IV path.
        if (decodedData.length > GCM_IV_LENGTH) {
            try {
                Cipher ivCipher = Cipher.getInstance(AES_GCM_TRANSFORMATION);
                // The first 12 bytes are the per-message IV written by encrypt; the rest is
                // ciphertext plus the GCM tag.
                ivCipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(decodedData, 0, GCM_IV_LENGTH));
                byte[] plainText = ivCipher.doFinal(decodedData, GCM_IV_LENGTH, decodedData.length - GCM_IV_LENGTH);
                return new String(plainText);
            } catch(BadPaddingException e) {
                // 旧格式数据：使用保存的IV解密
            }
        }
        Cipher cipher = Cipher.getInstance(AES_GCM_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(getIv()));
        // The platform default charset is used here and in encrypt, so both sides must run with
        // the same charset.
        byte[] plainText = cipher.doFinal(decodedData);
        return new String(plainText);
    }

    public final byte[] rsaDecryptKey(String encryptedKey) throws Exception {
        // AndroidKeyStore entries have no password, hence the null.
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(KEY_ALIAS, null);
        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] encryptedKeyBytes = Base64.decode(encryptedKey, Base64.DEFAULT);
        return cipher.doFinal(encryptedKeyBytes);
    }

    /**
     * Output layout is [12-byte random IV][ciphertext and tag], Base64-encoded with line breaks
     * (DEFAULT). A fresh IV per call means encrypting the same text twice gives different output.
     */
    public final String encrypt(String plainText) throws Exception {
        byte[] iv = new byte[GCM_IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(AES_GCM_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(), new IvParameterSpec(iv));

        byte[] encrypted = cipher.doFinal(plainText.getBytes());
        byte[] output = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, output, 0, iv.length);
        System.arraycopy(encrypted, 0, output, iv.length, encrypted.length);
        return Base64.encodeToString(output, Base64.DEFAULT);
    }

    /**
     * Wraps raw AES key bytes with the RSA public key, using the same PKCS#1 padding that
     * rsaDecryptKey expects.
     */
    public final String rsaEncryptKey(byte[] secret) throws Exception {
        Certificate certificate = keyStore.getCertificate(KEY_ALIAS);
        PublicKey publicKey = certificate.getPublicKey();

        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] encryptedKey = cipher.doFinal(secret);
        return Base64.encodeToString(encryptedKey, Base64.DEFAULT);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void generateRsaKeyPair() throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEYSTORE);
        // The key is restricted to encrypt and decrypt with PKCS#1 padding, matching
        // RSA_TRANSFORMATION.
        kpg.initialize(new KeyGenParameterSpec.Builder(
                KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .build());
        kpg.generateKeyPair();
    }

    //Set up the keystore to store the aes key in the Android keystore.
    @SuppressWarnings("deprecation")
    public final void generateLegacyKeyPair(Context context) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException {
        // Pre-API-23 path: a self-signed certificate with subject CN=KEY_ALIAS, valid for 30 years
        // from now, is generated in the KeyStore.
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 30);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(KEY_ALIAS)
                .setSubject(new X500Principal("CN=" + KEY_ALIAS))
                .setSerialNumber(BigInteger.TEN)
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();

        KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        kpGenerator.initialize(spec);
        kpGenerator.generateKeyPair();
    }

    public final SecretKeySpec getSecretKey() throws Exception {
        // If the wrapped key is missing, a new one is generated and stored, so data encrypted
        // under an earlier key can no longer be decrypted with it.
        String encryptKey = Prefs.readString("m3YSlB21RnEj", false);
        if (encryptKey == null) {
            generateAndStoreKeys();
            encryptKey = Prefs.readString("m3YSlB21RnEj", false);
        }
        byte[] encryptedKeyBytes = rsaDecryptKey(encryptKey);
        return new SecretKeySpec(encryptedKeyBytes, AES_GCM_TRANSFORMATION);
    }

    /**
     * Returns the fixed IV saved by generateAndStoreKeys. decrypt uses it only for data that has
     * no IV prefix.
     */
    public final byte[] getIv() {
        String ivString = Prefs.readString("2c109OGY76It", false);
        return Base64.decode(ivString, Base64.DEFAULT);
    }

    /**
     * Generates through generateRsaKeyPair on API 23 and above, else through generateLegacyKeyPair.
     */
    public final void createKeyPair(Context context) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            generateRsaKeyPair();
        } else {
            generateLegacyKeyPair(context);
        }
    }

    /**
     * Overwrites both the stored IV and the wrapped AES key in Prefs.
     */
    public final void generateAndStoreKeys() throws Exception {
        byte[] randomBytes = new byte[16];
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(randomBytes);

        byte[] randomIv = secureRandom.generateSeed(12);

        String encryptedIvB64 = Base64.encodeToString(randomIv, Base64.DEFAULT);
        Prefs.setString("2c109OGY76It", encryptedIvB64, false);

        String encryptedKeyB64 = rsaEncryptKey(randomBytes);
        Prefs.setString("m3YSlB21RnEj", encryptedKeyB64, false);
    }
}
