/*
 * Serializes any result to UTF-8 JSON with Gson and sets Content-Type to application/json on the
 * response it is given, so the status set by the caller is kept.
 */
package com.prinotix.webcomponents.application.net.http.rest.json;

import com.prinotix.webcomponents.net.http.ServerHttpResponse;
import com.prinotix.webcomponents.net.http.encoder.HttpResponseEncoder;

import java.nio.charset.StandardCharsets;

import javax.annotation.ParametersAreNonnullByDefault;

import com.google.gson.Gson;

/**
 * Writes the data as JSON (UTF-8) with Gson.
 */
@ParametersAreNonnullByDefault
public class JsonResponseEncoder implements HttpResponseEncoder<Object> {
    /**
     * A single Gson instance is reused for every encode call.
     */
    private final Gson gson = new Gson();

    @Override
    public String getContentType() {
        return "application/json";
    }

    @Override
    public ServerHttpResponse encode(ServerHttpResponse response, Object data) {
        // The Content-Type header uses getContentType, the same value RestDispatchInterceptor
        // matches against the Accept header, so the header always agrees with the match.
        return response
            .withHeader("Content-Type", getContentType())
            .withBody(gson.toJson(data).getBytes(StandardCharsets.UTF_8));
    }
}
