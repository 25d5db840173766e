/*
 * Parses, validates and renders media types of the form type/[tree.]subtype[+suffix], with "*"
 * allowed in type, subtype and suffix. Both constructors accept only text the shared pattern
 * matches, and store an absent tree or suffix as "", which toString and matches rely on.
 */
package com.prinotix.webcomponents.mime;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public class MimeType {
	/**
	 * Anchored at both ends, so trailing ";" parameters are rejected; the empty alternatives make
	 * tree and suffix optional, and a tree cannot itself contain a dot.
	 */
	static private final Pattern pattern = Pattern.compile(
		"\\A(?<type>[a-zA-Z0-9\\-]+|\\*)/(|(?<tree>[a-zA-Z0-9\\-]+)\\" +
		".)(?<subtype>[a-zA-Z0-9\\-]+|\\*)(|\\+(?<suffix>[a-zA-Z0-9\\-]+|\\*))\\Z"
	);
	private final String type;
	private final String tree;
	private final String subtype;
	private final String suffix;

	public MimeType(String type, String tree, String subtype, String suffix) {
		Objects.requireNonNull(type);
		Objects.requireNonNull(tree);
		Objects.requireNonNull(subtype);
		Objects.requireNonNull(suffix);
		this.type = type;
		this.tree = tree;
		this.subtype = subtype;
		this.suffix = suffix;
		// Validates by rendering and re-parsing, and the subtype must parse back unchanged, so a
		// field containing ".", "+" or "/" is rejected.
		Matcher matcher = pattern.matcher(this.toString());
		if (matcher.matches() && matcher.group("subtype").equals(subtype)) {
			return;
		}
		throw new IllegalArgumentException();
	}

	public MimeType(String mimeType) {
		Objects.requireNonNull(mimeType);
		Matcher matcher = pattern.matcher(mimeType);
		if (!matcher.matches()) {
			throw new IllegalArgumentException();
		}
		this.type = matcher.group("type");
		// Unmatched optional groups return null, so they are normalised to "".
		this.tree = matcher.group("tree") == null ? "" : matcher.group("tree");
		this.subtype = matcher.group("subtype");
		this.suffix = matcher.group("suffix") == null ? "" : matcher.group("suffix");
	}

	public String getType() {
		return type;
	}

	public String getSubtype() {
		return subtype;
	}

	public String getSuffix() {
		return suffix;
	}

	public boolean matches(String mimeType) {
		return matches(new MimeType(mimeType));
	}

	public boolean matches(MimeType mimeType) {
		return
			(
				mimeType.getType().equals(this.getType())
				|| mimeType.getType().equals("*")
			)
			&& (
				mimeType.getTree().equals(this.getTree())
				|| (
					mimeType.getTree().isEmpty()
					&& mimeType.getSubtype().equals("*")
				)
			)
			&& (
				mimeType.getSubtype().equals(this.getSubtype())
				|| mimeType.getSubtype().equals("*")
			)
			&& (
				(
					mimeType.getSubtype().equals("*")
					&& mimeType.getSuffix().isEmpty()
				)
				|| mimeType.getSuffix().equals(this.getSuffix())
				|| mimeType.getSuffix().equals("*")
			);
	}

	@Override
	public String toString() {
		// Omits the "." and "+" separators when tree or suffix is empty.
		return this.type + "/" + (this.tree.isEmpty() ? "" : this.tree + ".") + this.subtype + (this.suffix.isEmpty() ? "" : "+" + this.suffix);
	}

	public String getTree() {
		return tree;
	}
}
