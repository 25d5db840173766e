/*
 * Decodes an application/x-www-form-urlencoded request body into a list of key/value entries in
 * body order, keeping duplicate keys as separate entries. The body is read as a string and split
 * on ampersands, then on equals signs, and each half is URL-decoded with the request's charset.
 */
package com.prinotix.webcomponents.net.http.decoder;

import com.prinotix.webcomponents.net.http.HttpRequest;
import com.prinotix.webcomponents.net.http.exception.BadRequestException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntryFormUrlEncodedDecoder implements HttpRequestDecoder<List<Map.Entry<String, String>>> {
    @Override
    public String[] getSupportedContentTypes() {
        return new String[]{"application/x-www-form-urlencoded"};
    }

    @Override
    public List<Map.Entry<String, String>> decode(HttpRequest request) {
        String charset = request.getCharset();

        List<Map.Entry<String, String>> parameters = new ArrayList<>();

        // The body stream can be read only once.
        String body = request.getBodyAsString();
        if (!body.isEmpty()) {
            for (String element : body.split("&")) {
                // The -1 limit keeps a trailing empty value, so "a=" gives key a with an empty
                // value. "a" and "a=b=c" give one or three parts and are rejected with the raw
                // body as the message.
                String[] parts = element.split("=", -1);
                if (parts.length != 2)
                    throw new InvalidParameterException(body);
                try {
                    String key = URLDecoder.decode(parts[0], charset);
                    String value = URLDecoder.decode(parts[1], charset);
                    parameters.add(new Entry(key, value));
                } catch (UnsupportedEncodingException e) {
                    throw new BadRequestException();
                }
            }
        }

        return parameters;
    }
}
