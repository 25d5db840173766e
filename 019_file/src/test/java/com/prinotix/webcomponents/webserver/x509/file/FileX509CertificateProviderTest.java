/*
 * Tests FileX509CertificateProvider with a certificate and key read from test resource files. It
 * checks that the provider matches the certificate's host name and no other, gives a key id for
 * RSA but none for EC, and that the key and the certificate under that id belong together. It also
 * checks that a key file that is not a PEM key makes the constructor throw.
 */
package com.prinotix.webcomponents.webserver.x509.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinotix.webcomponents.webserver.X509CertificateProvider;

import java.io.File;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import org.junit.jupiter.api.Test;

class FileX509CertificateProviderTest {
    private final File certificate = new File("src/test/resources/localhost.crt");

    @Test
    void readsTheCertificateAndItsPrivateKey() {
        FileX509CertificateProvider provider = new FileX509CertificateProvider(certificate, new File("src/test/resources/localhost.key"));
        assertTrue(provider.match("localhost"));
        assertFalse(provider.match("example.com"));
        String keyId = provider.getKeyId("localhost", X509CertificateProvider.KeyType.RSA);
        assertNull(provider.getKeyId("localhost", X509CertificateProvider.KeyType.EC));
        // Equal moduli show that the private key pairs with the public key of the first
        // certificate in the chain.
        assertEquals(
            ((RSAPublicKey) provider.getCertificateChain(keyId)[0].getPublicKey()).getModulus(),
            ((RSAPrivateKey) provider.getPrivateKey(keyId)).getModulus()
        );
    }

    @Test
    void keyFileThatIsNotPemFails() {
        assertThrows(RuntimeException.class, () -> new FileX509CertificateProvider(certificate, new File("pom.xml")));
        // Passing the certificate file itself as the key file must fail as well.
        assertThrows(RuntimeException.class, () -> new FileX509CertificateProvider(certificate, certificate));
    }
}
