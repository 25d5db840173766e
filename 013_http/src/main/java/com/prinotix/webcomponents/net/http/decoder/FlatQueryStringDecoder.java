/*
 * Decodes the request URI's query string into a map with one UTF-8-decoded value per key. Any pair
 * that lacks exactly one equals sign is rejected, and so is any key that appears twice.
 */
package com.prinotix.webcomponents.net.http.decoder;

import com.prinotix.webcomponents.net.http.HttpRequest;
import com.prinotix.webcomponents.net.http.exception.BadRequestException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class FlatQueryStringDecoder implements HttpRequestDecoder<Map<String, String>> {
    @Override
    public String[] getSupportedContentTypes() {
        // Matches any content type because only the URI is read.
        return new String[]{"*/*"};
    }

    @Override
    public Map<String, String> decode(HttpRequest request) {
        Map<String, String> parameters = new HashMap<>();

        if (!request.getUri().getQueryString().isEmpty()) {
            for (String element : request.getUri().getQueryString().split("&")) {
                String[] parts = element.split("=", -1);
                if (parts.length != 2)
                    throw new BadRequestException();
                try {
                    String key = URLDecoder.decode(parts[0], "UTF-8");
                    // The check runs on the decoded key before the value is decoded, so "x=1&x=2"
                    // fails at the second pair.
                    if (parameters.containsKey(key))
                        throw new BadRequestException();
                    parameters.put(key, URLDecoder.decode(parts[1], "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new BadRequestException();
                }
            }
        }

        return parameters;
    }
}
