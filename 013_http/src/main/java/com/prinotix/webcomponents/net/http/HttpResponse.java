/*
 * Holds an immutable HTTP status code on top of the headers and body kept by HttpMessage, and
 * subclasses supply the copying withStatusCode. A default response has status 200, no headers and
 * an empty body. A null header map passed to either full constructor becomes an empty map. The
 * withCookie overloads all end in the seven-argument TemporalAccessor version, which builds one
 * Set-Cookie value and hands it to withAddedHeader, returning the implementation type T so calls
 * can be chained.
 */
package com.prinotix.webcomponents.net.http;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

/**
 * @param <T> Actual implementation type of the http response.
 */
@ParametersAreNonnullByDefault
@Immutable
public abstract class HttpResponse<T extends HttpResponse<?>> extends HttpMessage<T> {
    protected final int statusCode;

    public HttpResponse() {
        super(Collections.emptyMap(), new byte[0]);
        this.statusCode = 200;
    }

    public HttpResponse(int statusCode, @Nullable Map<String, List<String>> headers, InputStream bodyStream) {
        super(headers == null? Collections.<String, List<String>>emptyMap() : headers, bodyStream);
        this.statusCode = statusCode;
    }

    public HttpResponse(int statusCode, @Nullable Map<String, List<String>> headers, byte[] body) {
        super(headers == null? Collections.<String, List<String>>emptyMap() : headers, body);
        this.statusCode = statusCode;
    }

    public abstract T withStatusCode(int statusCode);

    public T withCookie(
        String cookieName,
        String cookieValue
    ) {
        // The cast picks the TemporalAccessor overload; a bare null would match both it and the
        // Date overload and would not compile.
        return withCookie(cookieName, cookieValue, (TemporalAccessor) null, null, null, false, false);
    }

    public T withCookie(
        String cookieName,
        String cookieValue,
        @Nullable TemporalAccessor expires
    ) {
        return withCookie(cookieName, cookieValue, expires, null, null, false, false);
    }

    public T withCookie(
        String cookieName,
        String cookieValue,
        @Nullable TemporalAccessor expires,
        @Nullable String path
    ) {
        return withCookie(cookieName, cookieValue, expires, path, null, false, false);
    }

    public T withCookie(
        String cookieName,
        String cookieValue,
        @Nullable TemporalAccessor expires,
        @Nullable String path,
        @Nullable String domain
    ) {
        return withCookie(cookieName, cookieValue, expires, path, domain, false, false);
    }

    public T withCookie(
        String cookieName,
        String cookieValue,
        @Nullable TemporalAccessor expires,
        @Nullable String path,
        @Nullable String domain,
        boolean secure
    ) {
        return withCookie(cookieName, cookieValue, expires, path, domain, secure, false);
    }

    /**
     * Converts a Date to a GMT ZonedDateTime and delegates; a null Date stays null and adds no
     * expires attribute.
     */
    public T withCookie(
        String cookieName,
        String cookieValue,
        @Nullable Date expires,
        @Nullable String path,
        @Nullable String domain,
        boolean secure,
        boolean httpOnly
    ) {
        // A bare Instant carries no zone, so attach one before it is formatted.
        return withCookie(cookieName, cookieValue, expires == null? null : ZonedDateTime.ofInstant(expires.toInstant(), ZoneId.of("GMT")), path, domain, secure, httpOnly);
    }

    /**
     * Builds the header value as the encoded name=value pair followed, in this order, by expires,
     * path, domain, secure and httpOnly, all joined by "; ". For example, name "id", value "a b",
     * path "/" and secure true give "id=a+b; path=/; secure".
     */
    public T withCookie(
        String cookieName,
        String cookieValue,
        @Nullable TemporalAccessor expires,
        @Nullable String path,
        @Nullable String domain,
        boolean secure,
        boolean httpOnly
    ) {
        try {
            List<String> cookieParts = new ArrayList<>();
            // URLEncoder form-encodes both parts, so a space becomes + and a ; or = becomes a
            // percent escape, which keeps them from ending the pair early.
            cookieParts.add(URLEncoder.encode(cookieName, "UTF-8") + "=" + URLEncoder.encode(cookieValue, "UTF-8"));
            if (expires != null) {
                // ZonedDateTime.from needs a zone in the accessor, so a LocalDateTime or a bare
                // Instant throws DateTimeException here; the value is then shifted to GMT for the
                // RFC 1123 format.
                cookieParts.add("expires=" + DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.from(expires).withZoneSameInstant(ZoneId.of("GMT"))));
            }
            // An empty path or domain string is treated like null and leaves the attribute out.
            if (path != null && !path.isEmpty()) {
                cookieParts.add("path=" + path);
            }
            if (domain != null && ! domain.isEmpty()) {
                cookieParts.add("domain=" + domain);
            }
            if (secure) {
                cookieParts.add("secure");
            }
            if (httpOnly) {
                cookieParts.add("httpOnly");
            }
            return withAddedHeader("Set-Cookie", String.join("; ", cookieParts));
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this only turns the checked exception
            // into an unchecked one.
            throw new RuntimeException(e);
        }
    }

    public int getStatusCode() {
        return statusCode;
    }
}
