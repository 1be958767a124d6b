/*
 * Stand-in for the device's key store: the "AndroidKeyStore" security provider that Android has and Robolectric,
 * the host here, does not. Only what the app calls (utils/KeyStoreCipher, utils/AppInstallIdentity): the key store
 * with its aliases, and the RSA and EC key-pair generators that take a KeyGenParameterSpec or a KeyPairGeneratorSpec
 * and keep the pair under the spec's alias; each key is read back as the private key and a certificate that carries
 * the public key. Keys are kept for the process, in memory. install() puts it in place before the app starts, as the
 * device has it.
 */
package keystore;

import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AndroidKeyStoreProvider extends Provider {
    /** The pairs the generators made, by alias. */
    static final Map<String, KeyPair> PAIRS = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "stand-in for the device's key store");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", Rsa.class.getName());
        put("KeyPairGenerator.EC", Ec.class.getName());
    }

    /** Puts this provider in place of any earlier one (an earlier app start's classes). */
    public static void install() {
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    /** The key store: each alias a generated pair. Entries come only from the generators. */
    public static final class Store extends KeyStoreSpi {
        @Override public void engineLoad(InputStream stream, char[] password) {}
        @Override public boolean engineContainsAlias(String alias) { return PAIRS.containsKey(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(PAIRS.keySet()); }
        @Override public int engineSize() { return PAIRS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return PAIRS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public void engineDeleteEntry(String alias) { PAIRS.remove(alias); }

        @Override public Key engineGetKey(String alias, char[] password) {
            KeyPair pair = PAIRS.get(alias);
            return pair == null ? null : pair.getPrivate();
        }

        @Override public Certificate engineGetCertificate(String alias) {
            KeyPair pair = PAIRS.get(alias);
            return pair == null ? null : new KeyCertificate(pair.getPublic());
        }

        @Override public Certificate[] engineGetCertificateChain(String alias) {
            Certificate c = engineGetCertificate(alias);
            return c == null ? null : new Certificate[] {c};
        }

        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }

        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException("keys come from the key-pair generators");
        }

        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("keys come from the key-pair generators");
        }

        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("keys come from the key-pair generators");
        }

        @Override public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the device's key store is not written out");
        }
    }

    /** A generator that makes the pair with the JDK's own provider and keeps it under the spec's alias. */
    abstract static class Generator extends KeyPairGeneratorSpi {
        private final String algorithm;
        private final String jdkProvider;
        private String alias;
        private int keySize;
        private AlgorithmParameterSpec params;

        Generator(String algorithm, String jdkProvider) {
            this.algorithm = algorithm;
            this.jdkProvider = jdkProvider;
        }

        @Override public void initialize(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("the device's key store takes a spec that names the alias");
        }

        @Override public void initialize(AlgorithmParameterSpec spec, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (spec instanceof KeyGenParameterSpec) {
                KeyGenParameterSpec s = (KeyGenParameterSpec) spec;
                alias = s.getKeystoreAlias();
                keySize = s.getKeySize();
                params = s.getAlgorithmParameterSpec();
            } else if (spec instanceof KeyPairGeneratorSpec) {
                KeyPairGeneratorSpec s = (KeyPairGeneratorSpec) spec;
                alias = s.getKeystoreAlias();
                keySize = s.getKeySize();
                params = s.getAlgorithmParameterSpec();
            } else {
                throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec or KeyPairGeneratorSpec is needed");
            }
        }

        @Override public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator jdk = KeyPairGenerator.getInstance(algorithm, jdkProvider);
                if (params != null) {
                    jdk.initialize(params);
                } else if (keySize > 0) {
                    jdk.initialize(keySize);
                }
                KeyPair pair = jdk.generateKeyPair();
                PAIRS.put(alias, pair);
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Rsa extends Generator {
        public Rsa() { super("RSA", "SunRsaSign"); }
    }

    public static final class Ec extends Generator {
        public Ec() { super("EC", "SunEC"); }
    }

    /** The certificate the key store answers for an alias: it carries the pair's public key. */
    static final class KeyCertificate extends Certificate {
        private final PublicKey key;

        KeyCertificate(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        @Override public PublicKey getPublicKey() { return key; }
        @Override public byte[] getEncoded() { return key.getEncoded(); }
        @Override public void verify(PublicKey key) { throw new UnsupportedOperationException(); }
        @Override public void verify(PublicKey key, String sigProvider) { throw new UnsupportedOperationException(); }
        @Override public String toString() { return "certificate of " + key.getAlgorithm() + " key"; }
    }
}
