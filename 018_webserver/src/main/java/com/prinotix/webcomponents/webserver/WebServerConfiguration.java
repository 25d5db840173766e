/*
 * Holds what a web server is built from: the plain-text and SSL listen addresses, the certificate
 * providers for SSL, and the request handler.
 */
package com.prinotix.webcomponents.webserver;

import com.prinotix.webcomponents.net.IPAddressPortPair;

import java.util.Collection;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class WebServerConfiguration {
	private final Collection<IPAddressPortPair> plainTextListen;
	private final Collection<IPAddressPortPair> sslListen;
	/**
	 * Each provider matches hostnames and supplies key ids, certificate chains and private keys.
	 */
	private final Collection<X509CertificateProvider> sslProviders;
	private final WebRequestHandler webRequestHandler;

	/**
	 * Stores the given collections by reference without copying, so later changes by the caller
	 * show through the getters.
	 */
	public WebServerConfiguration(
		Collection<IPAddressPortPair> plainTextListen,
		Collection<IPAddressPortPair> sslListen,
		Collection<X509CertificateProvider> sslProviders,
		WebRequestHandler webRequestHandler
	) {
		this.plainTextListen = plainTextListen;
		this.sslListen = sslListen;
		this.sslProviders = sslProviders;
		this.webRequestHandler = webRequestHandler;
	}

	public Collection<IPAddressPortPair> getPlainTextListen() {
		return plainTextListen;
	}

	public Collection<IPAddressPortPair> getSslListen() {
		return sslListen;
	}

	public Collection<X509CertificateProvider> getSslProviders() {
		return sslProviders;
	}

	public WebRequestHandler getWebRequestHandler() {
		return webRequestHandler;
	}
}
