/*
 * Parses an http or https URI into scheme, user info, host, optional port, path, query string and
 * fragment, and rebuilds it as text through getAuthority, getRequestUri and toString. Missing
 * parts are empty strings, and an absent port is null, which getPort turns into 443 for https and
 * 80 otherwise. Every with method copies all seven fields into a new instance and changes one, so
 * a new field has to be added to each of them.
 */
package com.prinotix.webcomponents.net.http;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class HttpUri {
    private static Pattern httpPattern = Pattern.compile("\\A(?<scheme>http|https)://((?<userInfo>[^:@]+(:[^@]+))@|)(?<host>[^:/?#]+)(:(?<port>[0-9]+)|)(?<path>[^?#]*)(|\\?(?<queryString>[^#]*))(|#(?<fragment>.*))\\z");
    private String scheme = "";
    private String userInfo = "";
    private String host = "";
    @Nullable
    private Integer port = null;
    private String path = "";
    private String queryString = "";
    private String fragment = "";

    public HttpUri() {

    }

    public HttpUri(String uri) {
        Objects.requireNonNull(uri);
        // An empty string skips matching and leaves every part empty, the same as the no-argument
        // constructor.
        if (uri.length() > 0) {
            Matcher match = httpPattern.matcher(uri);
            if (!match.matches()) {
                throw new IllegalArgumentException("Invalid HTTP URI: " + uri);
            }
            this.scheme = Objects.toString(match.group("scheme"), "");
            this.userInfo = Objects.toString(match.group("userInfo"), "");
            this.host = Objects.toString(match.group("host"), "");
            // The pattern only limits the port to digits, so a digit run too large for an int
            // makes Integer.valueOf throw NumberFormatException.
            this.port = match.group("port") == null ? null : Integer.valueOf(match.group("port"));
            this.path = Objects.toString(match.group("path"), "");
            this.queryString = Objects.toString(match.group("queryString"), "");
            this.fragment = Objects.toString(match.group("fragment"), "");
        }
    }

    public String getScheme() {
        return scheme;
    }

    public HttpUri withScheme(String scheme) {
        Objects.requireNonNull(scheme);
        HttpUri newUri = new HttpUri();
        newUri.scheme = scheme;
        newUri.userInfo = this.userInfo;
        newUri.host = this.host;
        newUri.port = this.port;
        newUri.path = this.path;
        newUri.queryString = this.queryString;
        newUri.fragment = this.fragment;
        return newUri;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public HttpUri withUserInfo(String userInfo) {
        Objects.requireNonNull(userInfo);
        HttpUri newUri = new HttpUri();
        newUri.scheme = this.scheme;
        newUri.userInfo = userInfo;
        newUri.host = this.host;
        newUri.port = this.port;
        newUri.path = this.path;
        newUri.queryString = this.queryString;
        newUri.fragment = this.fragment;
        return newUri;
    }

    public String getHost() {
        return host;
    }

    public HttpUri withHost(String host) {
        Objects.requireNonNull(host);
        HttpUri newUri = new HttpUri();
        newUri.scheme = this.scheme;
        newUri.userInfo = this.userInfo;
        newUri.host = host;
        newUri.port = this.port;
        newUri.path = this.path;
        newUri.queryString = this.queryString;
        newUri.fragment = this.fragment;
        return newUri;
    }

    public Integer getPort() {
        // Any scheme other than https, including an empty one, falls back to 80.
        return port != null? port : (scheme.equals("https")? 443 : 80);
    }

    public boolean isDefaultPort() {
        return (
            (getScheme().equals("https") && getPort().equals(443))
            || (getScheme().equals("http") && getPort().equals(80))
        );
    }

    public HttpUri withPort(@Nullable Integer port) {
        HttpUri newUri = new HttpUri();
        newUri.scheme = this.scheme;
        newUri.userInfo = this.userInfo;
        newUri.host = this.host;
        newUri.port = port;
        newUri.path = this.path;
        newUri.queryString = this.queryString;
        newUri.fragment = this.fragment;
        return newUri;
    }

    /**
     * The port is appended only when the host is non-empty and the port is not the scheme's
     * default. With an empty scheme, host "h" and no port, the result is "h:80", since 80 is only
     * the default for http.
     */
    public String getAuthority() {
        String result = "";
        if (userInfo.length() > 0) {
            result += userInfo + "@";
        }
        result += host;
        if (!host.isEmpty() && !isDefaultPort()) {
            result += ":" + getPort();
        }
        return result;
    }

    public String getPath() {
        return path;
    }

    public HttpUri withPath(String path) {
        Objects.requireNonNull(path);
        HttpUri newUri = new HttpUri();
        newUri.scheme = this.scheme;
        newUri.userInfo = this.userInfo;
        newUri.host = this.host;
        newUri.port = this.port;
        newUri.path = path;
        newUri.queryString = this.queryString;
        newUri.fragment = this.fragment;
        return newUri;
    }

    public String getQueryString() {
        return queryString;
    }

    public HttpUri withQueryString(String queryString) {
        Objects.requireNonNull(queryString);
        HttpUri newUri = new HttpUri();
        newUri.scheme = this.scheme;
        newUri.userInfo = this.userInfo;
        newUri.host = this.host;
        newUri.port = this.port;
        newUri.path = this.path;
        newUri.queryString = queryString;
        newUri.fragment = this.fragment;
        return newUri;
    }

    public String getFragment() {
        return fragment;
    }

    public HttpUri withFragment(String fragment) {
        Objects.requireNonNull(fragment);
        HttpUri newUri = new HttpUri();
        newUri.scheme = this.scheme;
        newUri.userInfo = this.userInfo;
        newUri.host = this.host;
        newUri.port = this.port;
        newUri.path = this.path;
        newUri.queryString = this.queryString;
        newUri.fragment = fragment;
        return newUri;
    }

    public String getRequestUri() {
        return getPath()
            + (!getQueryString().isEmpty()? "?" + getQueryString() : "")
            + (!getFragment().isEmpty()? "#" + getFragment() : "")
        ;
    }

    @Override
    public String toString() {
        // The authority is empty only when both host and user info are empty, and then the URI
        // prints as an empty string even if a path is set.
        if (getAuthority().length() == 0) {
            return "";
        }
        return
            scheme + "://"
            + getAuthority()
            + getRequestUri()
        ;
    }
}
