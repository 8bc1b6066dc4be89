/*
 * Holds a resource catalogue's ID and name as an immutable value. RdToTurtle builds one from its
 * arguments, and OntoCreator links a blueprint to the catalogue it names, with the ID as the local
 * name and the name as the label.
 */
package fi.dalviria.mei.resdescapi.rescatapi;

/**
 * A stored resource catalogue
 *
 */
public class ResCatStoImpl {

	private final String resourceCatalogueId;

	private final String resourceCatalogueName;

	/**
	 * @param resourceCatalogueId the catalogue's ID
	 * @param resourceCatalogueName the catalogue's name
	 */
	public ResCatStoImpl(String resourceCatalogueId, String resourceCatalogueName) {
		this.resourceCatalogueId = resourceCatalogueId;
		this.resourceCatalogueName = resourceCatalogueName;
	}

	/**
	 * @return the catalogue's ID
	 */
	public String getResourceCatalogueId() {
		return resourceCatalogueId;
	}

	/**
	 * @return the catalogue's name
	 */
	public String getResourceCatalogueName() {
		return resourceCatalogueName;
	}
}
