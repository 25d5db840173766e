/*
 * Maps a server request to a request, possibly a changed copy.
 */
package com.prinotix.webcomponents.net.http;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface RequestFilter {
    ServerHttpRequest filter(ServerHttpRequest request);
}
