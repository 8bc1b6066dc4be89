/*
 * Provides static string helpers for the RD-to-ontology conversion: a test for null or empty,
 * whitespace stripping for building IDs, and parsing into an Integer or Float chosen by class.
 */
package fi.dalviria.mei.resdescapi.rdtoontoapi;

/**
 * String helpers of the RD to ontology API
 *
 */
public final class Util {

	private Util() {
	}

	/**
	 * @param s a string
	 * @return 'true' if the string is null or empty
	 */
	public static boolean isEmpty(String s) {
		return null == s || s.isEmpty();
	}

	/**
	 * @param s a string
	 * @return the string without whitespace
	 */
	public static String removeWhiteSpace(String s) {
		// The regex \s matches spaces, tabs and line breaks alike, so "ISO 9409-1" becomes
		// "ISO9409-1". A null argument throws a NullPointerException.
		return s.replaceAll("\\s", "");
	}

	/**
	 * Converts a string to a number of the given class
	 * 
	 * @param clazz Integer or Float
	 * @param value the string
	 * @return the number
	 */
	public static Object convert(Class<?> clazz, String value) {
		// Classes are compared by identity, so any other class, such as Double, reaches the
		// exception. A malformed value throws NumberFormatException from valueOf.
		if (Integer.class == clazz) {
			return Integer.valueOf(value);
		}
		if (Float.class == clazz) {
			return Float.valueOf(value);
		}
		throw new IllegalArgumentException(String.format("Can not convert to %s", clazz));
	}
}
