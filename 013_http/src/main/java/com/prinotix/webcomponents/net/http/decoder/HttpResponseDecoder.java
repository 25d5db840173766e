/*
 * Converts an HttpResponse into a typed value and declares which response content types the
 * conversion handles.
 */
package com.prinotix.webcomponents.net.http.decoder;

import com.prinotix.webcomponents.net.http.HttpResponse;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface HttpResponseDecoder<T> {
    String[] getSupportedContentTypes();

    T decode(HttpResponse httpResponse);
}
