/*
 * Signals HTTP status 415 with reason "Unsupported Media Type" and a header container built on a
 * new HashMap, and also carries MIME types that callers read through getMimeTypes.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import java.util.HashMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class UnsupportedMediaTypeException extends HttpServerException {
    private final String[] mimeTypes;

    public UnsupportedMediaTypeException() {
        super(415, "Unsupported Media Type", new HeaderContainer(new HashMap<>()));
        // An empty array rather than null lets callers loop over getMimeTypes without a null
        // check.
        this.mimeTypes = new String[0];
    }

    public UnsupportedMediaTypeException(String[] mimeTypes) {
        super(415, "Unsupported Media Type", new HeaderContainer(new HashMap<>()));
        // Stores the caller's array itself, not a copy, so changes the caller makes later show
        // through getMimeTypes.
        this.mimeTypes = mimeTypes;
    }

    public String[] getMimeTypes() {
        return mimeTypes;
    }
}
