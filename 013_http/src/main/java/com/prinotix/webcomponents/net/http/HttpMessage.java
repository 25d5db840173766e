/*
 * Base for HTTP requests and responses: it holds an immutable HeaderContainer and a body stream,
 * and derives body text, host, content type and charset from them. Byte-array constructors wrap
 * the bytes in a ByteArrayInputStream, so both forms are read the same way. The body is read by
 * draining the stream: getBody, getBodyAsString and withBodyStream consume it, and a later call on
 * the same instance gets only the bytes not yet read.
 */
package com.prinotix.webcomponents.net.http;

import com.prinotix.webcomponents.net.http.exception.BadRequestException;
import com.prinotix.webcomponents.net.http.exception.HttpDecodingException;
import com.prinotix.webcomponents.net.http.exception.InvalidHeaderCombinationException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public abstract class HttpMessage<T extends HttpMessage<?>> {
	private final HeaderContainer headers;
	private final InputStream bodyStream;

	abstract public T withBody(byte[] body);
	abstract public T withHeader(String name, List<String> value);
	abstract public T withHeader(String name, String value);
	abstract public T withAddedHeader(String name, String value);
	abstract public T withRemovedHeader(String name);

	protected HttpMessage(HeaderContainer headers, byte[] body) {
		this.headers = headers;
		this.bodyStream = new ByteArrayInputStream(body);
	}

	protected HttpMessage(Map<String, List<String>> headers, byte[] body) {
		this.headers = new HeaderContainer(headers);
		this.bodyStream = new ByteArrayInputStream(body);
	}

	protected HttpMessage(HeaderContainer headers, InputStream bodyStream) {
		this.headers = headers;
		this.bodyStream = bodyStream;
	}

	protected HttpMessage(Map<String, List<String>> headers, InputStream bodyStream) {
		this.headers = new HeaderContainer(headers);
		this.bodyStream = bodyStream;
	}

	public boolean hasHeader(String header) {
		return headers.hasHeader(header);
	}

	public List<String> getHeader(String header) {
		return headers.getHeader(header);
	}

	public HeaderContainer getHeaders() {
		return headers;
	}

	public InputStream getBodyStream() {
		return bodyStream;
	}

	public T withBodyStream(InputStream bodyReader) {
		return withBody(convertInputStream(bodyReader));
	}

	public byte[] getBody() {
		return convertInputStream(bodyStream);
	}

	/**
	 * Without a Content-Type the body decodes as US-ASCII, while getCharset defaults to
	 * ISO-8859-1. For "text/html; Charset=UTF-8" the parameter name matches case-insensitively and
	 * UTF-8 is used; if charset appears more than once, the last one wins.
	 */
	public String getBodyAsString() throws HttpDecodingException {
		String charset = "US-ASCII";
		if (hasHeader("Content-Type")) {
			// More than one Content-Type value throws InvalidHeaderCombinationException here, not
			// the BadRequestException of the other getters.
			if (getHeader("Content-Type").size() != 1) {
				throw new InvalidHeaderCombinationException();
			}
			String contentTypeHeader = getHeader("Content-Type").get(0);
			String[] parts = contentTypeHeader.split(";");
			for (int i = 1; i < parts.length; i++) {
				String[] parameter = parts[i].split("=", 2);
				if (parameter[0].trim().equalsIgnoreCase("charset") && parameter.length > 1) {
					charset = parameter[1].trim();
				}
			}
		}

		try {
			return new String(getBody(), charset);
		} catch (UnsupportedEncodingException e) {
			throw new HttpDecodingException(e);
		}
	}

	/**
	 * Reads in 16384-byte chunks until the end of the stream and leaves the stream open; an
	 * IOException is rethrown unchecked as a RuntimeException.
	 */
	protected static byte[] convertInputStream(InputStream input) {
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();

			int nRead;
			byte[] data = new byte[16384];

			while ((nRead = input.read(data, 0, data.length)) != -1) {
				buffer.write(data, 0, nRead);
			}

			buffer.flush();

			return buffer.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public String getHttpHost() {
		if (!hasHeader("Host")) {
			return "";
		}
		if (getHeader("Host").size() > 1) {
			throw new BadRequestException();
		}

		return getHeader("Host").get(0);
	}

	public String getContentType() {
		if (!hasHeader("Content-Type")) {
			return "application/octet-stream";
		}

		if (getHeader("Content-Type").size() > 1) {
			throw new BadRequestException();
		}

		// Parameters are cut off, so "text/html; charset=UTF-8" gives "text/html".
		return getHeader("Content-Type").get(0).split(";")[0];
	}

	/**
	 * Returns defaultCharset, which may be null, when there is no Content-Type or it has no
	 * charset parameter.
	 */
	public String getCharset(@Nullable String defaultCharset) {
		if (!hasHeader("Content-Type")) {
			return defaultCharset;
		}

		if (getHeader("Content-Type").size() > 1) {
			throw new BadRequestException();
		}

		String[] contentTypeParts = getHeader("Content-Type").get(0).split(";");
		for (int i = 1; i < contentTypeParts.length; i++) {
			// Unlike getBodyAsString, the name match here is case-sensitive and the first charset
			// parameter wins. The value is taken up to the next "=", so "charset=UTF-8" gives
			// "UTF-8".
			if (contentTypeParts[i].trim().matches("\\Acharset=.+\\Z")) {
				return contentTypeParts[i].trim().split("=")[1];
			}
		}

		return defaultCharset;
	}

	public String getCharset() {
		return getCharset("ISO-8859-1");
	}
}
