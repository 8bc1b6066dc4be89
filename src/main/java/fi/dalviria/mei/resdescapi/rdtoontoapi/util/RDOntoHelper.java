/*
 * Maps an RD function classifier to the capability model URI of its purpose. ENERGY, MATERIAL and
 * INFORMATION map to the matching transfer term, and anything else gives null.
 */
package fi.dalviria.mei.resdescapi.rdtoontoapi.util;

/**
 * Maps RD data to the terms of the ontologies
 *
 */
public class RDOntoHelper {

	// Namespace of the capability model
	private static final String CNS = "http://resourcedescription.dalviria.fi/ontology/capabilityModel#";

	/**
	 * @param classifier a function classifier from RD
	 * @return the full URI of the purpose that the classifier stands for, or null if none
	 */
	public String getPurposeFullGid(String classifier) {
		// Matching is case-sensitive, and switching on a null String throws a
		// NullPointerException.
		switch (classifier) {
		case "ENERGY":
			return CNS + "EnergyTransfer";
		case "MATERIAL":
			return CNS + "MaterialTransfer";
		case "INFORMATION":
			return CNS + "InformationTransfer";
		default:
			return null;
		}
	}
}
