/*
 * Derives deterministic IDs for the parts of a resource description. Each ID joins a prefix from
 * RD_API.EnumPrefix, a dot, and the part's data with all whitespace removed. For an interface
 * standard, the full code is first assembled from its code, part and year, and then turned into an
 * ID. The held RD is used only for its own ID.
 */
package fi.dalviria.mei.resdescapi.rdapi;

import fi.dalviria.mei.resdescapi.rdapi.model.rd.InterfaceStdCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.ResourceDescription;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.StdBody;
import fi.dalviria.mei.resdescapi.rdtoontoapi.Util;

/**
 * Generates the IDs of a resource description's parts from their data
 *
 */
public class RDHelper {

	private final ResourceDescription rd;

	/**
	 * @param rd the resource description
	 */
	public RDHelper(ResourceDescription rd) {
		this.rd = rd;
	}

	/**
	 * @return the RD ID, "RD.&lt;name without whitespace&gt;"
	 */
	public String generateRdId_fromRDData() {
		// For example, the name "My Robot" gives "RD.MyRobot".
		return makeId(RD_API.EnumPrefix.RD, rd.getName());
	}

	/**
	 * @param stdBody a standard body
	 * @return its ID, "STDBODY.&lt;name without whitespace&gt;"
	 */
	public String generateStdBodyId_fromStdBodyData(StdBody stdBody) {
		return makeId(RD_API.EnumPrefix.STDBODY, stdBody.getName());
	}

	/**
	 * @param ifStd an interface standard
	 * @return its full code: the code, "-" and the part when there is one, ":" and the year when there is one
	 *         ("ISO 9409-1:2004"); empty when there is no code
	 */
	public String generateFullCodeOfIfStd_fromIfStdData(InterfaceStdCT ifStd) {
		// Util.isEmpty covers both null and "", and the empty result is the signal
		// generateIfStdId_fromIfStdData uses to fall back to the standard's own ID.
		if (Util.isEmpty(ifStd.getCode())) {
			return "";
		}
		StringBuilder fullCode = new StringBuilder(ifStd.getCode());
		// Part and year are each optional, so code "ISO 9409" with part "1" and no year gives "ISO
		// 9409-1".
		if (!Util.isEmpty(ifStd.getPart())) {
			fullCode.append('-').append(ifStd.getPart());
		}
		if (!Util.isEmpty(ifStd.getYear())) {
			fullCode.append(':').append(ifStd.getYear());
		}
		return fullCode.toString();
	}

	/**
	 * @param fullCode the full code of an interface standard
	 * @return the standard's ID, "STD.&lt;full code without whitespace&gt;"
	 */
	public String generateIfStdId_fromFullCode(String fullCode) {
		return makeId(RD_API.EnumPrefix.STD, fullCode);
	}

	/**
	 * @param ifStd an interface standard that has no full code of its own
	 * @return its ID from the generated full code, else the standard's own ID
	 */
	public String generateIfStdId_fromIfStdData(InterfaceStdCT ifStd) {
		String fullCode = generateFullCodeOfIfStd_fromIfStdData(ifStd);
		// For example, code "ISO 9409", part "1" and year "2004" give "STD.ISO9409-1:2004". With
		// no code, the ID comes unchanged from ifStd.getId().
		return Util.isEmpty(fullCode) ? ifStd.getId() : generateIfStdId_fromFullCode(fullCode);
	}

	private static String makeId(RD_API.EnumPrefix prefix, String data) {
		// The enum value formats as its name. The data must not be null, because removeWhiteSpace
		// calls replaceAll on it.
		return String.format("%s.%s", prefix, Util.removeWhiteSpace(data));
	}
}
