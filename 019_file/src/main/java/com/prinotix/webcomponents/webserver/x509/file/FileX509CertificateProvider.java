/*
 * Serves one TLS certificate chain and private key, both loaded once from PEM files when the
 * object is built. The constructor reads the key, then the certificates, and any read or parse
 * failure surfaces as a RuntimeException, so a built instance holds both. SNI matching checks the
 * subject alternative names of the first certificate. The key-id and lookup methods hand out that
 * single chain and key whatever id is passed.
 */
package com.prinotix.webcomponents.webserver.x509.file;

import com.prinotix.webcomponents.webserver.X509CertificateProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.bouncycastle.util.io.pem.PemObject;
import org.bouncycastle.util.io.pem.PemReader;

@ParametersAreNonnullByDefault
public class FileX509CertificateProvider implements X509CertificateProvider {
    private final List<X509Certificate> certificateChain;
    private final PrivateKey key;

    public FileX509CertificateProvider(File certificateFile, File keyFile) {
        // The key is read first, so a bad key file fails before the certificate file is opened.
        key = loadPrivateKey(keyFile);
        certificateChain = loadCertificate(certificateFile);
    }

    private List<X509Certificate> loadCertificate(File certificateFile) {
        try {
            List<X509Certificate> certificateChain = new ArrayList<>();
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // Every certificate in the file is read, and the cast below relies on the X.509
            // factory producing X509Certificate objects.
            Collection<? extends Certificate> certificates = cf.generateCertificates(new FileInputStream(certificateFile));
            for (Certificate certificate : certificates) {
                certificateChain.add((X509Certificate) certificate);
            }
            return certificateChain;
        } catch (IOException | CertificateException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads a PEM private key in PKCS#8 form, RSA or EC.
     */
    private PrivateKey loadPrivateKey(File keyFile) {
        try {
            try (PemReader pemReader = new PemReader(new InputStreamReader(new FileInputStream(keyFile)))) {
                PemObject pemObject = pemReader.readPemObject();
                if (pemObject == null) {
                    throw new RuntimeException("No PEM object in " + keyFile);
                }
                // Each KeyType name is tried as a KeyFactory algorithm. A spec the factory rejects
                // moves on to the next name, while an algorithm the platform lacks aborts the
                // whole load with NoSuchAlgorithmException.
                for (KeyType keyType : KeyType.values()) {
                    try {
                        return KeyFactory.getInstance(keyType.toString()).generatePrivate(new PKCS8EncodedKeySpec(pemObject.getContent()));
                    } catch (InvalidKeySpecException e) {
                        // Not a key of this type; the next one is tried.
                    }
                }
                throw new RuntimeException("No RSA or EC private key in PKCS#8 form in " + keyFile);
            }
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean match(String sniDomain) {
        try {
            // Only the first certificate of the chain is checked, and each entry returned is a
            // list holding a type number and a value.
            Collection<List<?>> subjectAlternativeNames = certificateChain
                    .get(0)
                    .getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return false;
            }
            return subjectAlternativeNames
                    .stream()
                    .anyMatch(sanList -> sanList.stream().anyMatch(san -> {
                        // Values are compared exactly, so matching is case-sensitive and literal.
                        if (san instanceof String) {
                            return san.equals(sniDomain);
                        }
                        if (san instanceof byte[]) {
                            // Binary-encoded names are turned into text with the platform default
                            // charset before comparing.
                            return new String(((byte[]) san)).equals(sniDomain);
                        }
                        return false;
                    }));
        } catch (CertificateParsingException e) {
            // An unparseable SAN extension counts as no match rather than an error.
            return false;
        }
    }

    @Nullable
    @Override
    public String getKeyId(String sniDomain, KeyType keyType) {
        // Only RSA requests get a key id, and any other type gets null.
        if (keyType.equals(KeyType.RSA)) {
            return "default";
        }
        return null;
    }

    @Nullable
    @Override
    public X509Certificate[] getCertificateChain(String keyId) {
        // The keyId is ignored, and each call returns a fresh array of the same certificates.
        return certificateChain.toArray(new X509Certificate[0]);
    }

    @Nullable
    @Override
    public PrivateKey getPrivateKey(String keyId) {
        // The keyId is ignored, and the one key loaded in the constructor is returned.
        return key;
    }
}
