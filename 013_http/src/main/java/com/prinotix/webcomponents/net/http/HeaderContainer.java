/*
 * Immutable header map whose names are normalized so that lookups ignore case. Every name given to
 * the constructor, a lookup or a with method is turned into Title-Case per hyphen-separated
 * segment. Changes go through withHeader, withAddedHeader and withRemovedHeader, which copy the
 * map and return a new container, while the Map mutators throw UnsupportedOperationException.
 */
package com.prinotix.webcomponents.net.http;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class HeaderContainer implements Map<String, List<String>> {
	private final Map<String, List<String>> headers;

	public HeaderContainer() {
		this.headers = Collections.unmodifiableMap(new HashMap<>());
	}

	/**
	 * Headers with an empty value list are dropped, so withHeader(name, emptyList) removes the
	 * name. When two input names normalize to the same one, the list met last in the input's key
	 * order wins.
	 */
	public HeaderContainer(Map<String, List<String>> headers) {
		HashMap<String, List<String>> newHeaders = new HashMap<>();
		for (String headerName: headers.keySet()) {
			String newHeaderName = transformHeaderName(headerName);
			if (headers.get(headerName).size() > 0) {
				List<String> newValues = new ArrayList<>();
				newValues.addAll(headers.get(headerName));
				newHeaders.put(newHeaderName, Collections.unmodifiableList(newValues));
			}
		}
		this.headers = Collections.unmodifiableMap(newHeaders);
	}

	private String transformHeaderName(String headerName) {
		List<String> headerParts = new ArrayList<>();
		// Each segment gets an upper-case first letter and a lower-case rest, so "content-TYPE"
		// becomes "Content-Type" and "x-api-key" becomes "X-Api-Key".
		for (String headerPart: headerName.split("-")) {
			headerParts.add(Character.toUpperCase(headerPart.charAt(0)) + headerPart.substring(1).toLowerCase());
		}
		return String.join("-", headerParts);
	}

	public boolean hasHeader(String header) {
		header = transformHeaderName(header);
		return headers.containsKey(header) && headers.get(header).size() > 0;
	}

	public List<String> getHeader(String header) {
		header = transformHeaderName(header);
		if (hasHeader(header)) {
			return Collections.unmodifiableList(headers.get(header));
		} else {
			return Collections.unmodifiableList(new ArrayList<>());
		}
	}

	public HeaderContainer withHeader(String name, List<String> value) {
		HashMap<String, List<String>> newHeaders = new HashMap<>(headers);
		newHeaders.put(transformHeaderName(name), value);
		return new HeaderContainer(newHeaders);
	}

	public HeaderContainer withHeader(String name, String value) {
		return withHeader(name, Collections.singletonList(value));
	}

	/**
	 * The new value goes after the existing ones; with no existing header it becomes the only
	 * value.
	 */
	public HeaderContainer withAddedHeader(String name, String value) {
		List<String> newHeader = new ArrayList<>(getHeader(name));
		newHeader.add(value);
		return withHeader(name, newHeader);
	}

	public HeaderContainer withRemovedHeader(String name) {
		HashMap<String, List<String>> newHeaders = new HashMap<>(headers);
		newHeaders.remove(transformHeaderName(name));
		return new HeaderContainer(newHeaders);
	}

	public Map<String, List<String>> getHeaders() {
		Map<String, List<String>> headerMap = new HashMap<>();
		for (Map.Entry<String, List<String>> headerEntry: headers.entrySet()) {
			// Each value list is re-wrapped as unmodifiable, and the returned map is a fresh copy.
			headerMap.put(headerEntry.getKey(), getHeader(headerEntry.getKey()));
		}
		return Collections.unmodifiableMap(headerMap);
	}

	@Override
	public int size() {
		return headers.size();
	}

	@Override
	public boolean isEmpty() {
		return headers.isEmpty();
	}

	@Override
	public boolean containsKey(Object key) {
		// Unlike the Map contract, a non-String key throws InvalidParameterException instead of
		// returning false.
		if (!(key instanceof String)) {
			throw new InvalidParameterException();
		}
		return headers.containsKey(transformHeaderName((String) key));
	}

	@Override
	public boolean containsValue(Object value) {
		if (!(value instanceof List)) {
			throw new InvalidParameterException();
		}
		// Values are compared by List equality against the stored lists, so both the order and the
		// content of the values must match.
		return headers.containsValue(value);
	}

	@Override
	public List<String> get(Object key) {
		if (!(key instanceof String)) {
			throw new InvalidParameterException();
		}
		// An absent name throws IndexOutOfBoundsException carrying that name, where a Map would
		// return null; getHeader instead returns an empty list.
		if (!containsKey(key)) {
			throw new IndexOutOfBoundsException((String) key);
		}
		return headers.get(transformHeaderName((String) key));
	}

	@Override
	public List<String> put(String key, List<String> value) throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<String> remove(Object key) throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void putAll(Map<? extends String, ? extends List<String>> map) throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void clear() throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public Set<String> keySet() {
		// Keys come out in normalized form, not as they were originally given.
		return Collections.unmodifiableSet(headers.keySet());
	}

	@Override
	public Collection<List<String>> values() {
		return Collections.unmodifiableCollection(headers.values());
	}

	@Override
	public Set<Entry<String, List<String>>> entrySet() {
		return Collections.unmodifiableSet(headers.entrySet());
	}
}
