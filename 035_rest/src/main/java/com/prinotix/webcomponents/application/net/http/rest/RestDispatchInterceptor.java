package com.prinotix.webcomponents.application.net.http.rest;

import com.prinotix.webcomponents.immutable.ImmutableArrayList;
import com.prinotix.webcomponents.immutable.ImmutableList;
import com.prinotix.webcomponents.mime.MimeType;
import com.prinotix.webcomponents.net.http.AcceptHeader;
import com.prinotix.webcomponents.net.http.ServerHttpRequest;
import com.prinotix.webcomponents.net.http.ServerHttpResponse;
import com.prinotix.webcomponents.net.http.dispatcher.dic.DispatchInterceptor;
import com.prinotix.webcomponents.net.http.encoder.HttpResponseEncoder;
import com.prinotix.webcomponents.net.http.exception.HttpServerException;
import com.prinotix.webcomponents.net.http.exception.NotAcceptableException;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Encodes a REST endpoint's result with the encoder that the request's Accept header picks, with
 * the route's status, and turns an HttpServerException from a controller into a response with its
 * status and headers. The results of other controller methods are their responses.
 */
@ParametersAreNonnullByDefault
public class RestDispatchInterceptor implements DispatchInterceptor {
    private final ImmutableList<HttpResponseEncoder> encoders;
    @Nullable
    private final Collection<Method> restEndpoints;

    /**
     * @param restEndpoints The controller methods whose results are encoded, or null for none.
     */
    public RestDispatchInterceptor(List<HttpResponseEncoder> encoders, @Nullable Collection<Method> restEndpoints) {
        this.encoders = new ImmutableArrayList<>(encoders);
        this.restEndpoints = restEndpoints;
    }

    @Override
    public ServerHttpResponse intercept(Method controllerMethod, ServerHttpRequest request, int statusCode, Supplier<Object> invocation) {
        try {
            Object result = invocation.get();
            if (restEndpoints == null || !restEndpoints.contains(controllerMethod)) {
                return (ServerHttpResponse) result;
            }
            return encode(request, statusCode, result);
        } catch (HttpServerException e) {
            return new ServerHttpResponse(e.getStatusCode(), e.getHeaders(), new byte[0]);
        }
    }

    /**
     * Takes the accepted types in the header's order of preference; no Accept header accepts all.
     */
    @SuppressWarnings("unchecked")
    private ServerHttpResponse encode(ServerHttpRequest request, int statusCode, Object result) {
        List<String> accept = request.getHeader("Accept");
        for (String acceptedType : new AcceptHeader(accept.isEmpty() ? "*/*" : String.join(",", accept)).getSortedParts()) {
            MimeType accepted;
            try {
                accepted = new MimeType(acceptedType);
            } catch (IllegalArgumentException e) {
                continue;
            }
            for (HttpResponseEncoder encoder : encoders) {
                if (new MimeType(encoder.getContentType()).matches(accepted)) {
                    return encoder.encode(new ServerHttpResponse().withStatusCode(statusCode), result);
                }
            }
        }
        throw new NotAcceptableException(encoders.stream().map(HttpResponseEncoder::getContentType).toArray(String[]::new));
    }
}
