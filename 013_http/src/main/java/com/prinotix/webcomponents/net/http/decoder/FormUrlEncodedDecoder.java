/*
 * Decodes an application/x-www-form-urlencoded request body into a map from each key to all of its
 * values, kept in body order. Pairs are separated by ampersands and each half is URL-decoded with
 * the request's charset. A pair with no equals sign rejects the whole body.
 */
package com.prinotix.webcomponents.net.http.decoder;

import com.prinotix.webcomponents.net.http.HttpRequest;
import com.prinotix.webcomponents.net.http.exception.BadRequestException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class FormUrlEncodedDecoder implements HttpRequestDecoder<Map<String, List<String>>> {
    @Override
    public String[] getSupportedContentTypes() {
        return new String[]{"application/x-www-form-urlencoded"};
    }

    @Override
    public Map<String, List<String>> decode(HttpRequest request) {
        String charset = request.getCharset();

        Map<String, List<String>> parameters = new HashMap<>();

        // The body stream can be read only once.
        String body = request.getBodyAsString();
        if (!body.isEmpty()) {
            for (String element : body.split("&")) {
                // This splits only on the first equals sign, unlike the other form decoders. So
                // "a=b=c" yields key a with value "b=c" instead of failing, and "a=" still yields
                // an empty value.
                String[] parts = element.split("=", 2);
                if (parts.length != 2)
                    throw new InvalidParameterException(body);
                try {
                    String key = URLDecoder.decode(parts[0], charset);
                    String value = URLDecoder.decode(parts[1], charset);
                    if (!parameters.containsKey(key))
                        parameters.put(key, new ArrayList<String>());
                    // For "a=1&a=2" the result is {a=[1, 2]}.
                    parameters.get(key).add(value);
                } catch (UnsupportedEncodingException e) {
                    throw new BadRequestException();
                }
            }
        }

        return parameters;
    }
}
