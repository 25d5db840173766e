/*
 * Parses an Accept-style header into its comma-separated parts and orders their values by q
 * weight, highest first. The constructor does all the parsing once, through the inner part class.
 * An invalid q therefore surfaces as a BadRequestException at construction, and getSortedParts
 * only reads the stored order.
 */
package com.prinotix.webcomponents.net.http;

import com.prinotix.webcomponents.net.http.exception.BadRequestException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class AcceptHeader {
	private final List<AcceptHeaderPart> parts;

	public AcceptHeader(String header) {
		String[] parts = header.split(",");

		List<AcceptHeaderPart> headerParts = new ArrayList<>();
		for (String part: parts) {
			headerParts.add(new AcceptHeaderPart(part));
		}

		// Negating compareTo sorts by descending q, and List.sort is stable, so parts with equal q
		// keep their header order. For "a;q=0.5, b, c;q=0.9" the result is b, c, a.
		headerParts.sort((AcceptHeaderPart a, AcceptHeaderPart b) -> (-1 * a.getQ().compareTo(b.getQ())));

		this.parts = headerParts;
	}

	public List<String> getSortedParts() {
		List<String> result = new ArrayList<>();
		for (AcceptHeader.AcceptHeaderPart acceptHeaderPart: parts) {
			result.add(acceptHeaderPart.getValue());
		}
		return result;
	}

	private class AcceptHeaderPart {
		private final String value;
		private final BigDecimal q;

		private AcceptHeaderPart(String value, BigDecimal q) {
			this.value = value;
			this.q = q;
		}

		private AcceptHeaderPart(String part) {
			String[] parts = part.split(";");
			// The value before the first semicolon is trimmed, so the space after each comma in
			// "a, b" is dropped.
			this.value = parts[0].trim();
			// The q parameter is "q=<number>" or a bare number, otherwise a BadRequestException is
			// thrown. Other parameters, such as "level=1", are skipped.
			String qParameter = Arrays.stream(parts).skip(1).map(String::trim)
				.filter(parameter -> parameter.startsWith("q=") || !parameter.contains("=")).findFirst().orElse(null);
			if (qParameter != null) {
				try {
					this.q = new BigDecimal(qParameter.replaceAll("\\Aq=", ""));
				} catch (NumberFormatException e) {
					throw new BadRequestException();
				}
			} else {
				// A part without q ranks with q = 1.
				this.q = new BigDecimal(1);
			}
		}

		public String getValue() {
			return value;
		}

		public BigDecimal getQ() {
			return q;
		}
	}
}
