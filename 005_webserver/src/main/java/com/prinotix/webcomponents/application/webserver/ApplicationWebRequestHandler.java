/*
 * Handles each incoming HTTP request by asking the router for a target method and passing that
 * method, the request, a default status code and the route parameters to the dispatcher, whose
 * response is returned. A routing failure is not fatal: the exception's fallback route is used in
 * place of the normal result. When neither path supplies a method, a bare 500 response is returned
 * without dispatching. The optional logger only traces the routing outcome and warns in the 500
 * case.
 */
package com.prinotix.webcomponents.application.webserver;

import com.prinotix.webcomponents.immutable.ImmutableHashMap;
import com.prinotix.webcomponents.net.http.ServerHttpRequest;
import com.prinotix.webcomponents.net.http.ServerHttpResponse;
import com.prinotix.webcomponents.net.http.dispatcher.Dispatcher;
import com.prinotix.webcomponents.net.http.routing.Router;
import com.prinotix.webcomponents.net.http.routing.RoutingFailedException;
import com.prinotix.webcomponents.webserver.WebRequestHandler;

import java.lang.reflect.Method;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;

@ParametersAreNonnullByDefault
public class ApplicationWebRequestHandler implements WebRequestHandler {
	private final Router router;
	private final Dispatcher dispatcher;
	/**
	 * Null turns off all logging; every use below is guarded by a null check.
	 */
	@Nullable
	private final Logger logger;

	/**
	 * @param router Router to use when routing the request
	 * @param dispatcher Dispatcher to use when dispatching to a controller.
	 */
	public ApplicationWebRequestHandler(Router router, Dispatcher dispatcher) {
		this(router, dispatcher, null);
	}

	/**
	 * @param router Router to use when routing the request
	 * @param dispatcher Dispatcher to use when dispatching to a controller.
	 * @param logger Logger to use for trace and warning messages (Optional)
	 */
	public ApplicationWebRequestHandler(Router router, Dispatcher dispatcher, @Nullable Logger logger) {
		this.router = router;
		this.dispatcher = dispatcher;
		this.logger = logger;
	}

	@Override
	public ServerHttpResponse onRequest(ServerHttpRequest request) {
		if (logger != null && logger.isTraceEnabled()) {
			logger.trace("Starting routing for " + request.getUri().toString());
		}

		// Defaults used when routing yields no response or leaves fields null: no method, status
		// 200 and empty parameters.
		Method targetMethod = null;
		Integer defaultStatusCode = 200;
		Map<String, Object> parameters = new ImmutableHashMap<>();

		Router.Response response;
		RoutingFailedException exception;
		try {
			response = router.route(request);
			exception = null;
		} catch (RoutingFailedException e) {
			// The fallback route may itself be null, which the null check below covers the same
			// way as a null normal result.
			response = e.getFallbackRoute();
			exception = e;
		}

		if (response != null) {
			// The route's status code always replaces 200, while method and parameters only
			// override their defaults when non-null.
			defaultStatusCode = response.getStatusCode();
			if (response.getMethod() != null) {
				targetMethod = response.getMethod();
			}
			if (response.getParameters() != null) {
				parameters = response.getParameters();
			}
		}

		// The message is assembled only when tracing is enabled, so the string building costs
		// nothing otherwise.
		if (logger != null && logger.isTraceEnabled()) {
			StringBuilder message = new StringBuilder("Routing finished");
			if (exception != null) {
				message
					.append(" with ")
					.append(exception.getClass().getName());
			}

			if (response != null) {
				message
					.append(", result: [status: ")
					.append(response.getStatusCode())
					.append(", method: ");
				Method method = response.getMethod();
				if (method != null) {
					message
						.append(method.getDeclaringClass().getName())
						.append("::")
						.append(method.getName());
				} else {
					message.append("null");
				}

				message.append(", parameters: ");
				if (response.getParameters() == null) {
					message.append("null");
				} else {
					message.append("{");
					for (Map.Entry<String, Object> parameter : response.getParameters().entrySet()) {
						message
							.append(parameter.getKey())
							.append("=")
							.append(parameter.getValue().toString());
					}
					message.append("}");
				}


				message.append("]");
			} else {
				message.append(", no fallback route given.");
			}

			logger.trace(message.toString());
		}

		// Reached both when there is no response and when the response carries no method; for
		// example, a fallback route with status 404 but a null method still returns 500 here, not
		// 404.
		if (targetMethod == null) {
			if (logger != null && logger.isWarnEnabled()) {
				logger.warn("No valid route and no fallback route returned for " + request.getMethod() + " " + request.getUri() + ", returning HTTP 500 error.");
			}
			return new ServerHttpResponse().withStatusCode(500);
		}

		// The route's status is passed as the default status code; how it is applied is left to
		// the dispatcher.
		return dispatcher.dispatch(
			targetMethod,
			request,
			defaultStatusCode,
			parameters
		);
	}
}
