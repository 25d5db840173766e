/*
 * Turns the Cookie request headers into a map from each decoded cookie name to all of its decoded
 * values. Each Cookie header value is split on semicolons and each piece on its first equals sign.
 * Both halves are trimmed and then URL-decoded as UTF-8, and a piece without an equals sign fails
 * the whole request.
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
public class CookieDecoder implements HttpRequestDecoder<Map<String, List<String>>> {
    @Override
    public String[] getSupportedContentTypes() {
        // Matches any content type, since decode reads only the Cookie headers and never the body.
        return new String[]{"*/*"};
    }

    @Override
    public Map<String, List<String>> decode(HttpRequest request) {
        final Map<String, List<String>> cookies = new HashMap<>();

        if (!request.hasHeader("Cookie"))
            return cookies;

        // For "a=1; a=2" the result is {a=[1, 2]}. An empty piece, such as the middle of
        // "a=1;;b=2", has no equals sign and is rejected.
        for (String cookieHeader : (List<String>) request.getHeader("Cookie")) {
            String[] cookieStrings = cookieHeader.split(";");
            for (String cookie : cookieStrings) {
                String[] cookieParts = cookie.split("=", 2);
                if (cookieParts.length != 2)
                    throw new BadRequestException();
                try {
                    String cookieName = URLDecoder.decode(cookieParts[0].trim(), "UTF-8");
                    String cookieValue = URLDecoder.decode(cookieParts[1].trim(), "UTF-8");
                    if (!cookies.containsKey(cookieName))
                        cookies.put(cookieName, new ArrayList<String>());
                    cookies.get(cookieName).add(cookieValue);
                } catch (UnsupportedEncodingException e) {
                    throw new BadRequestException();
                }
            }
        }

        return cookies;
    }
}
