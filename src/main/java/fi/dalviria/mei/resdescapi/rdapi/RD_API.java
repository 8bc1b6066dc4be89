/*
 * Holds the constants of the resource description API, here the ID prefixes that RDHelper puts
 * before a dot and the ID's data. The private constructor prevents instances.
 */
package fi.dalviria.mei.resdescapi.rdapi;

/**
 * Constants of the resource description API
 *
 */
public final class RD_API {

	private RD_API() {
	}

	/**
	 * Prefixes of the generated IDs: a prefix, a dot and the data that the ID is generated from
	 */
	public enum EnumPrefix {
		/** resource description */
		RD,
		/** standard body */
		STDBODY,
		/** interface standard */
		STD
	}
}
