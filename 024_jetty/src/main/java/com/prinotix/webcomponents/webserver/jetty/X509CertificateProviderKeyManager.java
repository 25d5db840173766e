/*
 * Key manager for the server side of TLS. During a handshake, JSSE calls chooseEngineServerAlias,
 * or chooseServerAlias for sockets, and then passes the returned alias to getCertificateChain and
 * getPrivateKey. The alias carries the provider's list index and its key id, so those two methods
 * can find the same provider again. The client-side methods and getServerAliases return null, so
 * this manager offers no client certificate and no alias list.
 */
package com.prinotix.webcomponents.webserver.jetty;

import com.prinotix.webcomponents.webserver.X509CertificateProvider;

import java.net.Socket;
import java.security.InvalidParameterException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.net.ssl.ExtendedSSLSession;
import javax.net.ssl.SNIHostName;
import javax.net.ssl.SNIServerName;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509ExtendedKeyManager;

/**
 * Chooses the server's certificate through the X509CertificateProviders: the first provider that
 * matches the SNI host name (any provider without SNI) and gives a key id for the handshake's key
 * type. The alias is the provider's index and that key id.
 */
@ParametersAreNonnullByDefault
class X509CertificateProviderKeyManager extends X509ExtendedKeyManager {
    /**
     * Aliases store indexes into this list, so its order must stay fixed once aliases have been
     * handed out.
     */
    private final List<X509CertificateProvider> providers;

    X509CertificateProviderKeyManager(Collection<X509CertificateProvider> providers) {
        // Copying the collection fixes the provider order at construction.
        this.providers = new ArrayList<>(providers);
    }

    @Override
    @Nullable
    public String chooseEngineServerAlias(String keyType, Principal[] issuers, SSLEngine engine) {
        // The handshake session is where the SNI names requested by the client can be read.
        return chooseAlias(keyType, engine.getHandshakeSession());
    }

    @Override
    @Nullable
    public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
        // No session is passed here, so SNI is not seen and any provider with a key id for the key
        // type can win.
        return chooseAlias(keyType, null);
    }

    @Nullable
    private String chooseAlias(String keyType, @Nullable SSLSession handshakeSession) {
        X509CertificateProvider.KeyType mainKeyType;
        try {
            mainKeyType = X509CertificateProvider.KeyType.fromJavaName(keyType);
        } catch (InvalidParameterException e) {
            // Returning null tells JSSE that this manager has no key of that type.
            return null;
        }
        String hostname = null;
        if (handshakeSession instanceof ExtendedSSLSession) {
            for (SNIServerName serverName : ((ExtendedSSLSession) handshakeSession).getRequestedServerNames()) {
                if (serverName instanceof SNIHostName) {
                    // If several host names are requested, the last one is used.
                    hostname = ((SNIHostName) serverName).getAsciiName();
                }
            }
        }
        for (int i = 0; i < providers.size(); i++) {
            X509CertificateProvider provider = providers.get(i);
            // Without SNI, no provider is skipped.
            if (hostname != null && !provider.match(hostname)) {
                continue;
            }
            // Without SNI, the provider gets an empty host name.
            String keyId = provider.getKeyId(hostname == null ? "" : hostname, mainKeyType);
            if (keyId != null) {
                // For example, key id "rsa" from the provider at index 2 gives the alias "2:rsa".
                return i + ":" + keyId;
            }
        }
        return null;
    }

    @Override
    @Nullable
    public X509Certificate[] getCertificateChain(String alias) {
        // The limit of 2 splits only at the first colon, so "2:a:b" gives index 2 and key id
        // "a:b".
        String[] parts = alias.split(":", 2);
        return providers.get(Integer.parseInt(parts[0])).getCertificateChain(parts[1]);
    }

    @Override
    @Nullable
    public PrivateKey getPrivateKey(String alias) {
        String[] parts = alias.split(":", 2);
        return providers.get(Integer.parseInt(parts[0])).getPrivateKey(parts[1]);
    }

    @Override
    @Nullable
    public String[] getServerAliases(String keyType, Principal[] issuers) {
        return null;
    }

    @Override
    @Nullable
    public String[] getClientAliases(String keyType, Principal[] issuers) {
        return null;
    }

    @Override
    @Nullable
    public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
        return null;
    }
}
