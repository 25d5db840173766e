/*
 * Signals HTTP status 401 with reason "Unauthorized" and a WWW-Authenticate header that names an
 * authentication scheme and a realm. The constants give common scheme names to pass as the type
 * argument.
 */
package com.prinotix.webcomponents.net.http.exception;

import com.prinotix.webcomponents.net.http.HeaderContainer;

import java.util.HashMap;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class UnauthorizedException extends HttpServerException {
    public static final String TYPE_BASIC = "Basic";
    public static final String TYPE_BEARER = "Bearer";
    public static final String TYPE_DIGEST = "Digest";
    public static final String TYPE_HOBA = "HOBA";
    public static final String TYPE_MUTUAL = "Mutual";
    public static final String TYPE_NEGOTIATE = "Negotiate";
    public static final String TYPE_OAUTH = "OAuth";
    public static final String TYPE_SCRAM_SHA1 = "SCRAM-SHA-1";
    public static final String TYPE_SCRAM_SHA256 = "SCRAM-SHA-256";

    public UnauthorizedException(String type, String realm) {
        // Builds the header value by plain concatenation, so type "Basic" with realm "api" gives
        // "Basic realm=api", with the realm inserted exactly as given.
        super(401, "Unauthorized", new HeaderContainer(new HashMap<>()).withAddedHeader("WWW-Authenticate", type + " realm=" + realm));
    }
}
