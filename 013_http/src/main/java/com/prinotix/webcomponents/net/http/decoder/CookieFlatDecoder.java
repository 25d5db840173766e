/*
 * Turns the Cookie request headers into a map from each decoded cookie name to a single decoded
 * value. Parsing is the same as in the list-based cookie decoder: split on semicolons, then on the
 * first equals sign, trim, and URL-decode as UTF-8. A piece with no equals sign fails the request.
 */
package com.prinotix.webcomponents.net.http.decoder;

import com.prinotix.webcomponents.net.http.HttpRequest;
import com.prinotix.webcomponents.net.http.exception.BadRequestException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class CookieFlatDecoder implements HttpRequestDecoder<Map<String, String>> {
    @Override
    public String[] getSupportedContentTypes() {
        return new String[]{"*/*"};
    }

    @Override
    public Map<String, String> decode(HttpRequest request) {
        final Map<String, String> cookies = new HashMap<>();

        if (!request.hasHeader("Cookie"))
            return cookies;

        for (String cookieHeader : (List<String>) request.getHeader("Cookie")) {
            for (String cookie : cookieHeader.split(";")) {
                String[] cookieParts = cookie.split("=", 2);
                if (cookieParts.length != 2)
                    throw new BadRequestException();
                try {
                    String cookieName = URLDecoder.decode(cookieParts[0].trim(), "UTF-8");
                    String cookieValue = URLDecoder.decode(cookieParts[1].trim(), "UTF-8");
                    // The first value wins, so for "a=1; a=2" the map holds a=1 and the later pair
                    // is silently dropped. The flat form and query decoders reject duplicates
                    // instead.
                    if (!cookies.containsKey(cookieName))
                        cookies.put(cookieName, cookieValue);
                } catch (UnsupportedEncodingException e) {
                    throw new BadRequestException();
                }
            }
        }

        return cookies;
    }
}
