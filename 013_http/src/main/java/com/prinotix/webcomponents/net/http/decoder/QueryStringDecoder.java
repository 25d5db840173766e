/*
 * Decodes the request URI's query string into a map from each key to all of its values,
 * URL-decoding both halves as UTF-8. A repeated key appends to that key's list in query order, so
 * "x=1&x=2" gives {x=[1, 2]}.
 */
package com.prinotix.webcomponents.net.http.decoder;

import com.prinotix.webcomponents.net.http.HttpRequest;
import com.prinotix.webcomponents.net.http.exception.BadRequestException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class QueryStringDecoder implements HttpRequestDecoder<Map<String, List<String>>> {
    @Override
    public String[] getSupportedContentTypes() {
        // Matches any content type because only the URI is read, never the body.
        return new String[]{"*/*"};
    }

    @Override
    public Map<String, List<String>> decode(HttpRequest request) {
        Map<String, List<String>> parameters = new HashMap<>();

        if (!request.getUri().getQueryString().isEmpty()) {
            for (String element : request.getUri().getQueryString().split("&")) {
                // With the -1 limit, "x=" keeps an empty value. "x" and "x=1=2" have one or three
                // parts and reject the request.
                String[] parts = element.split("=", -1);
                if (parts.length != 2)
                    throw new BadRequestException();
                try {
                    String key = URLDecoder.decode(parts[0], "UTF-8");
                    if (!parameters.containsKey(key))
                        parameters.put(key, new ArrayList<String>());
                    parameters.get(key).add(URLDecoder.decode(parts[1], "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new BadRequestException();
                }
            }
        }

        return parameters;
    }
}
