/*
 * Sends a ClientHttpRequest over the JDK URLConnection and wraps the reply in a
 * ClientHttpResponse. The request's URI picks the connection, and its encrypted flag picks the
 * HTTPS or HTTP cast for setting the method and reading the status. Its headers are copied one
 * value at a time. Any IOException on the way becomes an HttpClientConnectionException.
 */
package com.prinotix.webcomponents.net.http;

import com.prinotix.webcomponents.net.http.exception.HttpClientConnectionException;
import com.prinotix.webcomponents.net.http.exception.HttpClientResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.net.ssl.HttpsURLConnection;

@ParametersAreNonnullByDefault
public class BuiltinHttpClient implements HttpClient {
	@Override
	public ClientHttpResponse client(ClientHttpRequest request) throws HttpClientConnectionException, HttpClientResponseException {
		try {
			URL url = new URL(request.getUri().toString());

			URLConnection connection = url.openConnection();
			if (request.getConnection().isEncrypted()) {
				((HttpsURLConnection) connection).setRequestMethod(request.getMethod());
			} else {
				((HttpURLConnection) connection).setRequestMethod(request.getMethod());
			}

			// addRequestProperty, unlike setRequestProperty, keeps earlier values, so each value
			// of a repeated header is sent.
			for (String header: request.getHeaders().keySet()) {
				for (String headerValue: request.getHeaders().getHeader(header)) {
					connection.addRequestProperty(header, headerValue);
				}
			}

			connection.setDoInput(true);

			// Only GET skips the body. Any other method, even one with an empty body, opens the
			// output stream and copies the body in 1024-byte chunks until read returns zero or
			// less.
			if (!request.getMethod().equals("GET")) {
				if (!request.getHeaders().hasHeader("Content-Type")) {
					connection.setRequestProperty("Content-Type", null);
				}
				connection.setDoOutput(true);

				InputStream bodyStream = request.getBodyStream();
				OutputStream connectionStream = connection.getOutputStream();

				byte[] buffer = new byte[1024];
				int bytesRead = 0;
				while ((bytesRead = bodyStream.read(buffer)) > 0) {
					connectionStream.write(buffer, 0, bytesRead);
				}
			} else {
				connection.setDoOutput(false);
			}

			int status;
			if (request.getConnection().isEncrypted()) {
				status = ((HttpsURLConnection) connection).getResponseCode();
			} else {
				status = ((HttpURLConnection) connection).getResponseCode();
			}

			// The copy is needed because the map from getHeaderFields is unmodifiable. Its null
			// key holds the status line, not a header.
			Map<String, List<String>> headers = new HashMap<>(connection.getHeaderFields());
			headers.remove(null);

			// For a status of 400 and above, getInputStream throws, so the error stream is
			// returned instead; it is null when the server sent no body.
			return new ClientHttpResponse(
				status,
				headers,
				status > 399 ? Objects.requireNonNullElseGet(((HttpURLConnection) connection).getErrorStream(), InputStream::nullInputStream) : connection.getInputStream()
			);
		} catch (IOException e) {
			throw new HttpClientConnectionException();
		}
	}
}
