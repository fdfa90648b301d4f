package com.valnero.game.network.packet.util;

import java.util.StringTokenizer;

/**
 * One packet line: tokens separated by single spaces. Strings are escaped, so they may hold spaces,
 * line breaks or nothing at all, and the form append writes for null reads back as null through
 * next(true).
 */
public class TokenUtils {
	private static final String NULL = "\\0";
	private static final String EMPTY = "\\e";

	private final StringBuilder builder;
	private final StringTokenizer tokens;

	/** Builds a new line. */
	public TokenUtils() {
		builder = new StringBuilder();
		tokens = null;
	}

	/** Reads a received line. */
	public TokenUtils(String line) {
		builder = null;
		tokens = new StringTokenizer(line, " ");
	}

	public TokenUtils append(int value) {
		return add(String.valueOf(value));
	}

	public TokenUtils append(long value) {
		return add(String.valueOf(value));
	}

	public TokenUtils append(boolean value) {
		return add(String.valueOf(value));
	}

	public TokenUtils append(String value) {
		return add(value == null ? NULL : value.isEmpty() ? EMPTY : encode(value));
	}

	private TokenUtils add(String token) {
		if (builder.length() > 0) builder.append(' ');
		builder.append(token);
		return this;
	}

	public int getNextInt() {
		return Integer.parseInt(tokens.nextToken());
	}

	public long getNextLong() {
		return Long.parseLong(tokens.nextToken());
	}

	public boolean getNextBoolean() {
		return Boolean.parseBoolean(tokens.nextToken());
	}

	/** The next string; a null written by append reads back as an empty string. */
	public String getNext() {
		return next(false);
	}

	/**
	 * @param nullable true: a null written by append reads back as null
	 */
	public String next(boolean nullable) {
		String token = tokens.nextToken();
		if (NULL.equals(token)) return nullable ? null : "";
		return decode(token);
	}

	/** The unread rest of the line, each token read back as a string, joined by spaces. */
	public String getRemain() {
		StringBuilder rest = new StringBuilder();
		while (tokens.hasMoreTokens()) {
			if (rest.length() > 0) rest.append(' ');
			rest.append(getNext());
		}
		return rest.toString();
	}

	@Override
	public String toString() {
		return builder.toString();
	}

	private static String encode(String value) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\': result.append("\\\\"); break;
			case ' ': result.append("\\s"); break;
			case '\n': result.append("\\n"); break;
			case '\r': result.append("\\r"); break;
			default: result.append(c);
			}
		}
		return result.toString();
	}

	private static String decode(String token) {
		if (EMPTY.equals(token)) return "";
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < token.length(); i++) {
			char c = token.charAt(i);
			if (c == '\\' && i + 1 < token.length()) {
				char escaped = token.charAt(++i);
				result.append(escaped == 's' ? ' ' : escaped == 'n' ? '\n' : escaped == 'r' ? '\r' : escaped);
			} else {
				result.append(c);
			}
		}
		return result.toString();
	}
}
