/*
 * Compiles a route path into a regular expression at construction and matches requests against it.
 * Each "{name}" segment becomes a capturing group for one non-empty segment without slashes, and
 * every other segment is quoted to match literally. match then pairs the groups with the names in
 * order: "/users/{id}" matches "/users/42" and gives {id=42}.
 */
package com.prinotix.webcomponents.application.webserver.routing.rule;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

/**
 * One route: an HTTP method and a path pattern leading to a controller method.
 */
@ParametersAreNonnullByDefault
@Immutable
public class Rule {
    /**
     * Fits a whole segment made of braces around letters, digits or underscores. "{a-b}" and
     * "x{id}" do not fit, so they stay literal text.
     */
    private static final Pattern parameterSegment = Pattern.compile("\\A\\{([a-zA-Z0-9_]+)}\\z");

    private final String httpMethod;
    private final Pattern pathPattern;
    private final List<String> parameterNames = new ArrayList<>();
    private final int statusCode;
    private final Method controllerMethod;

    public Rule(String httpMethod, String path, int statusCode, Method controllerMethod) {
        this.httpMethod = httpMethod;
        this.statusCode = statusCode;
        this.controllerMethod = controllerMethod;
        List<String> segments = new ArrayList<>();
        // The -1 limit keeps trailing empty segments. "/users/" splits into "", "users" and "", so
        // its pattern requires the final slash and does not match "/users".
        for (String segment : path.split("/", -1)) {
            Matcher matcher = parameterSegment.matcher(segment);
            if (matcher.matches()) {
                parameterNames.add(matcher.group(1));
                segments.add("([^/]+)");
            } else {
                segments.add(Pattern.quote(segment));
            }
        }
        this.pathPattern = Pattern.compile(String.join("/", segments));
    }

    /**
     * The route's parameters, URL-decoded, when the method and path fit the rule, or else null.
     */
    @Nullable
    public Map<String, Object> match(String method, String path) {
        Matcher matcher = pathPattern.matcher(path);
        if (!httpMethod.equals(method) || !matcher.matches()) {
            return null;
        }
        Map<String, Object> parameters = new HashMap<>();
        for (int i = 0; i < parameterNames.size(); i++) {
            // Group i+1 belongs to parameterNames[i], since parameter segments add groups and
            // quoted segments add none. Replacing "+" by "%2B" keeps a plus literal, where
            // URLDecoder would make it a space, so "a+b%20c" decodes to "a+b c". A malformed
            // escape such as "%zz" makes URLDecoder throw IllegalArgumentException.
            parameters.put(parameterNames.get(i), URLDecoder.decode(matcher.group(i + 1).replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        return parameters;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Method getControllerMethod() {
        return controllerMethod;
    }
}
