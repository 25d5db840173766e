/*
 * Converts an HttpRequest into a typed value and declares which request content types the
 * conversion handles.
 */
package com.prinotix.webcomponents.net.http.decoder;

import com.prinotix.webcomponents.net.http.HttpRequest;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface HttpRequestDecoder<T> {
    String[] getSupportedContentTypes();

    T decode(HttpRequest httpRequest);
}
