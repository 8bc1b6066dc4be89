/*
 * Generates unique IDs as the 36-character string form of a random type-4 UUID.
 */
package fi.dalviria.mei.resdescapi.util;

import java.util.UUID;

/**
 * Helpers of the resource description API
 *
 */
public final class Util {

	private Util() {
	}

	/**
	 * @return a new unique ID
	 */
	public static String generateId() {
		return UUID.randomUUID().toString();
	}
}
