/*
 * Decodes an application/x-www-form-urlencoded request body into a map with exactly one value per
 * key. Each ampersand-separated pair must contain exactly one equals sign. Both halves are
 * URL-decoded with the request's charset, and a key seen twice rejects the request.
 */
package com.prinotix.webcomponents.net.http.decoder;

import com.prinotix.webcomponents.net.http.HttpRequest;
import com.prinotix.webcomponents.net.http.exception.BadRequestException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class FlatFormUrlEncodedDecoder implements HttpRequestDecoder<Map<String, String>> {
    @Override
    public String[] getSupportedContentTypes() {
        return new String[]{"application/x-www-form-urlencoded"};
    }

    @Override
    public Map<String, String> decode(HttpRequest request) {
        String charset = request.getCharset();

        Map<String, String> parameters = new HashMap<>();

        // An empty body yields an empty map.
        // The body stream can be read only once.
        String body = request.getBodyAsString();
        if (!body.isEmpty()) {
            // split drops trailing empty strings, so a body ending in "&" is accepted. An empty
            // pair in the middle has only one part and is rejected.
            for (String element : body.split("&")) {
                String[] parts = element.split("=", -1);
                if (parts.length != 2)
                    throw new InvalidParameterException(body);
                try {
                    String key = URLDecoder.decode(parts[0], charset);
                    String value = URLDecoder.decode(parts[1], charset);
                    // Duplicates are compared after decoding, so "a=1&%61=2" is rejected because
                    // both keys decode to a.
                    if (parameters.containsKey(key))
                        throw new BadRequestException();
                    parameters.put(key, value);
                } catch (UnsupportedEncodingException e) {
                    // Raised when URLDecoder does not support the charset named by the request.
                    throw new BadRequestException();
                }
            }
        }

        return parameters;
    }
}
