/*
 * Joins strings with the separator only between items, so an empty vector gives "" and a single
 * item comes back unchanged.
 */
package ru.dorvevel.ok;

import java.util.Vector;

public class U {
	
	/**
	 * Joins the strings with the separator between them, e.g. ["a", "b"] and "\n" give "a\nb".
	 */
	public static String join(Vector<String> strings, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < strings.size(); i++) {
			if (i > 0)
				sb.append(separator);
			sb.append(strings.get(i));
		}
		return sb.toString();
	}
}
