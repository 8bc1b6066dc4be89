package fi.dalviria.mei.resdescapi.rdtoontoapi.ontology;

import fi.dalviria.mei.capabilityQueryLib.ontology.OntologyCreator;
import fi.dalviria.mei.matchmaking.model.xml.msg.ResourceCatalogueCT;
import fi.dalviria.mei.resdescapi.rdapi.RDHelper;
import fi.dalviria.mei.resdescapi.rdapi.RD_API;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.AbstractInterfacePort;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.BusinessPropertyCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.CompatibilityCheckOperatorST;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.GenderST;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.IEC61131DataTypeST;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.IFClassOptionCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.IFPropertyCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.IFPropertyRefCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.InterfaceCategoryST;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.InterfaceImplRDCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.InterfaceRefCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.InterfaceStdCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.PropertiesForRDCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.ReqOptST;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.ResourceDescription;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.StdBody;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.VariableNumCT;
import fi.dalviria.mei.resdescapi.rdtoontoapi.Util;
import fi.dalviria.mei.resdescapi.rdtoontoapi.util.RDOntoHelper;
import fi.dalviria.mei.resdescapi.rescatapi.ResCatStoImpl;

import java.util.Collection;
import java.util.List;

import org.apache.jena.datatypes.xsd.XSDDatatype;
import org.apache.jena.ontology.Individual;
import org.apache.jena.ontology.OntClass;
import org.apache.jena.ontology.OntProperty;
import org.apache.jena.rdf.model.Literal;
import org.apache.jena.rdf.model.Property;
import org.apache.jena.rdf.model.Resource;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Creator of the resource/interface model ontologies
 *
 */
public class OntoCreator extends OntologyCreator {

	private static final Logger log = LogManager.getLogger(OntoCreator.class);

	// Namespace of the resource interface model
	private static final String NS = "http://resourcedescription.dalviria.fi/ontology/resourceInterfaceModel#";

	// Namespace of the resource model
	private static final String RNS = "http://resourcedescription.dalviria.fi/ontology/resourceModel#";

	// Namespace of the capability model
	private static final String CNS = "http://resourcedescription.dalviria.fi/ontology/capabilityModel#";

	/**
	 *  The resource description ID
	 */
	private String rdId; 

	/**
	 * The resource ID
	 */
	private String resId;

	/**
	 * The interface implementation ID
	 */
	private String ifImplId;
	
	/**
	 * Last resource index (used when resource ID not given)
	 */
	private int resIdx;
	
	private RDHelper helper;
	
	private RDOntoHelper rdOntoHelper;

	/**
	 * Constructor, sets the namespace
	 * 
	 * @param uri
	 */
	public OntoCreator(String uri) {
		super(uri);
		// The "rim" prefix maps to the interface model namespace.
		getOntology().setNsPrefix("rim", NS);
	}	

	/**
	 * Sets the namespace and the RD
	 * 
	 * @param uri
	 * @param rd the resource description
	 */
	public OntoCreator(String uri, ResourceDescription rd) {
		this(uri);
		log.trace(">> uri=\"{}\", resourceDescription=\"{}\"", uri, rd);
		setRd(rd);
	}

	/**
	 * Creator of RD ID and the resource index from a given RD
	 * 
	 * @param rd the resource description used to get the resource description ID
	 */
	public void setRd(ResourceDescription rd) {
		log.trace(">> resourceDescription=\"{}\"", rd);
		helper = new RDHelper(rd);
		rdOntoHelper = new RDOntoHelper();
		// setRd must run before any ID, standard or characteristic method. It is the only place
		// where helper and rdOntoHelper are created, and the one-argument constructor leaves them
		// null. Every resource, interface and characteristic URI derives from rdId.
		rdId = Util.isEmpty(rd.getId()) ? helper.generateRdId_fromRDData() : rd.getId(); // get the resource description ID from RD or generate one
		// resIdx starts at 1 and generateResourceId pre-increments it, so the first generated ID
		// is "<rdId>-2". For rdId "RD1" the IDs run "RD1-2", "RD1-3", and so on. Index 1 comes
		// only from setResourceId(1).
		resIdx = 1;
		log.trace("<< ");
	}
	
	/**
	 * @return the RD ID
	 */
	public String getResourceDescriptionId() {
		return rdId;
	}
	
	/**
	 * Creates the resource ID from a given resource index and ResourceDescriptionId
	 * 
	 * @param idx resource index
	 */
	public void setResourceId(int idx) {
		log.trace(">> idx=\"{}\"", idx);
		// This does not touch resIdx. After setResourceId(2), a call to generateResourceId also
		// yields "<rdId>-2", so the two ID sources share one number space.
		this.resId = String.format("%s-%s", rdId, idx);
		log.trace("<< ");
	}
	
	/**
	 * Creates the resource ID using a resource index incremented by default
	 */
	public void generateResourceId() {
		resId = String.format("%s-%s", rdId, ++resIdx);	
	}
	
	/**
	 * @return the resource ID
	 */
	public String getResourceId() {
		return resId;
	}
	
	/**
	 * Generates the interface implementation ID from a given interface ID and the resource ID
	 * 
	 * @param ifId interface ID
	 */
	public void generateInterfaceImplementationId(String ifId) {
		log.trace(">> ifId=\"{}\"", ifId);
		// The ID is the resource ID, a slash, and the interface ID with whitespace removed. For
		// example, resource "RD1-2" and interface "My If" give "RD1-2/MyIf". Set a resource ID
		// first; String.format renders a null resId as "null".
		this.ifImplId = String.format("%s/%s", getResourceId(), Util.removeWhiteSpace(ifId));
		log.trace("<< ");
	}
	
	/**
	 * @return the interface Implementation ID (the same as used in the OntUri)
	 */
	public String getInterfaceImplementation() {
		return ifImplId.toString();
	}
	
	/**
	 * @return the Base URI of all RD ontologies. Namespace of all ontologies consists of the base + resource/interface ID
	 */
	public String getBase() {
		// Every individual created here gets its URI as this base plus an ID, including interface
		// and standard individuals.
		return RNS;
	}

	/**
	 * Adds a standard body if necessary
	 * 
	 * @param stdBody a standard body object from RD
	 * @param target an ontology object
	 */
	public void addStdBody(StdBody stdBody, Individual target) {
		log.trace(">> stdBody=\"{}\", target=\"{}\"", stdBody, target);
		String stdBodyId = helper.generateStdBodyId_fromStdBodyData(stdBody);
		String uri = String.format("%s%s", getBase(), stdBodyId);
		// The URI is looked up first, so a standard body shared by several standards is created
		// once and referenced by all of them.
		Individual ontStdBody = getOntology().getIndividual(uri);
		if (null == ontStdBody) {
			log.debug(String.format("Creating the standard body ontology %s", stdBodyId));
			OntClass StdBodyCls = getOntology().getOntClass(String.format("%s%s", NS, "StandardBodyInfo"));
			ontStdBody = StdBodyCls.createIndividual(uri);
			addOntPropertyValue(ontStdBody, NS, "name", stdBody.getName());
			addDatatypePropertyValue(ontStdBody, NS, "description", stdBody.getDescription());
			addDatatypePropertyValue(ontStdBody, NS, "URL", stdBody.getURL());
		} else {
			log.debug(String.format("The standard body ontology %s was created, reference it !!!", stdBodyId));
		}
		// The link and its inverse are added whether the body was just created or already existed.
		addPropertyValueAndInverse(target, NS, "hasStdBody", ontStdBody);
		log.trace("<< ");
	}
	
	/**
	 * Creates an interface standard ontology object if necessary
	 * 
	 * @param ifStd an interface standard object from RD
	 * @param target an ontology object
	 */
	public void addIfStandard(InterfaceStdCT ifStd, Individual target) {
		log.trace(">> ifStd=\"{}\", target=\"{}\"", ifStd, target);

		// An explicit full code wins. Otherwise one is generated from the standard's data, and
		// only if that is empty does the else branch fall back to the RD ID.
		String fullCode = !Util.isEmpty(ifStd.getCodeFull()) ? ifStd.getCodeFull() : helper.generateFullCodeOfIfStd_fromIfStdData(ifStd);
		String ifStdId;
		if (!Util.isEmpty(fullCode)) {
			// Use the fullCode to create the ID
			ifStdId = helper.generateIfStdId_fromFullCode(fullCode);
		} else {
			// If there is no full code then use the given ID
			ifStdId = ifStd.getId();
			// When no full code exists, the given ID becomes the standard ID. The full code is
			// then that ID with the standard enum prefix and the character after it removed.
			fullCode = ifStdId.replaceAll(String.format("%s%s", RD_API.EnumPrefix.STD, "."), "");
		}

		String uri = String.format("%s%s", getBase(), ifStdId);
		Individual ontIfStandard = getOntology().getIndividual(uri);

		// Characteristics of a standard are read only when its individual is first created. Later
		// interfaces referencing the same standard reuse them, and any differing characteristics
		// they carry are not added.
		if (null == ontIfStandard) {
			// Create and add an ontology for the interface standard if the standard ontology doesn't exist
			log.debug(String.format("Creating the interface standard ontology (IfStandard Id: %s)", ifStdId));
			OntClass ifStandardCls = getOntology().getOntClass(String.format("%s%s", NS, "IfStandard"));
			ontIfStandard = ifStandardCls.createIndividual(uri);
			addDatatypePropertyValue(ontIfStandard, NS, "stdCodeFull", fullCode);
			addDatatypePropertyValue(ontIfStandard, NS, "stdCode", ifStd.getCode());
			addDatatypePropertyValue(ontIfStandard, NS, "stdPart", ifStd.getPart());
			addDatatypePropertyValue(ontIfStandard, NS, "version", ifStd.getVersion());
			// getYear must yield a String, which is converted to an Integer literal.
			addDatatypePropertyValue(ontIfStandard, NS, "year", ifStd.getYear(), Integer.class);
			addDatatypePropertyValue(ontIfStandard, NS, "description", ifStd.getDescription());
			addDatatypePropertyValue(ontIfStandard, NS, "name", ifStd.getName());
			// Add a standard body to the standard if there is any
			StdBody stdBody = (StdBody) ifStd.getIdRefStdBody();
			if (null != stdBody) {
				addStdBody(stdBody, ontIfStandard);
			}
			readIfStdCharacteristics(ifStdId, ontIfStandard, ifStd);
		} else {
			log.debug(String.format("The interface standard ontology (IfStandard Id: %s) is found, reference it !!!", fullCode));
		}
		addPropertyValueAndInverse(target, NS, "implementsStd", ontIfStandard);
		log.trace("<< ");
	}

	// Reads the characteristics/rules of the given standard.
	private void readIfStdCharacteristics(String ifStdId, Individual ontoIfStandard, InterfaceStdCT ifStd) {
		log.trace(">> ifStdId=\"{}\", ontoIfStandard=\"{}\", ifStd=\"{}\"", ifStdId, ontoIfStandard, ifStd);
		// read Class characteristics
		if (null != ifStd.getClazz()) {
			for (IFClassOptionCT clazz : ifStd.getClazz()) {
				addIfStdCharacteristicClazz(ifStdId, ontoIfStandard, clazz);
			}
		}
		// read Option characteristics
		if (null != ifStd.getOption()) {
			for (IFClassOptionCT option : ifStd.getOption()) {
				addIfStdCharacteristicOption(ifStdId, ontoIfStandard, option);
			}
		}
		// read Property characteristics
		if (null != ifStd.getIFProperty()) {
			for (IFPropertyCT property : ifStd.getIFProperty()) {
				addIfStdCharacteristicProperty(ifStdId, ontoIfStandard, property);
			}
		}
		//add PropertyRef characteristics
		if (null != ifStd.getIFPropertyRef()) {
			for (IFPropertyRefCT propertyRef : ifStd.getIFPropertyRef()) {
				addIfStdCharacteristicPropertyRef(ifStdId, ontoIfStandard, propertyRef);
			}
		}
		log.trace("<< ");
	}
	
	/**
	 * Adds an interface definition object to an OntoIndividual
	 * 
	 * @param ifImpl an interface implementation object from RD
	 * @param target an OntoIndividual where the interface implementation is added to
	 */
	public void addInterfaceDefinition(InterfaceImplRDCT ifImpl, Individual target) {
		log.trace(">> ifImpl=\"{}\", target=\"{}\"", ifImpl, target);
		// This sets the ifImplId field, and makeOntIfCharacteristic builds every characteristic
		// URI from that field. Characteristics of this interface must therefore be added while it
		// is still the current ID. A later call overwrites it for the next interface.
		generateInterfaceImplementationId(ifImpl.getId());
		String id = getInterfaceImplementation();
		String uri = String.format("%s%s", getBase(), id);

		Individual ontIfDef = getOntology().getIndividual(uri);
		if (null == ontIfDef) {
			// Create an ontology object if no such ontology is found in the current ontology
			if (null == ifImpl.getInterfaceRef()) {
				log.debug(String.format("No interface implementation found (ID: %s)", id));
				return;
			}

			log.debug(String.format("Creating the interface implementation ontology %s", id));
			OntClass ifDefCls = getOntology().getOntClass(String.format("%s%s", NS, "InterfaceDefinition"));
			ontIfDef = ifDefCls.createIndividual(uri);

			// A missing gender is stored as NEUTRAL.
			String gender = (null != ifImpl.getInterfaceRef().getGender()) ? ifImpl.getInterfaceRef().getGender().value() : GenderST.NEUTRAL.value();
			addDatatypePropertyValue(ontIfDef, NS, "ifGender", gender);
			addDatatypePropertyValue(ontIfDef, NS, "description", ifImpl.getInterfaceRef().getDescription());
			// A missing requirement stays null and is then not written.
			String reqOpt = (null != ifImpl.getInterfaceRef().getReqOpt()) ? ifImpl.getInterfaceRef().getReqOpt().value() : null;
			addOntPropertyValue(ontIfDef, NS, "requiredOrOptional", reqOpt);
			// Occurrence bounds must be Strings; each is converted to an Integer literal and
			// skipped when null.
			addDatatypePropertyValue(ontIfDef, NS, "occurrence_max", ifImpl.getInterfaceRef().getMaxOcc(), Integer.class);
			addDatatypePropertyValue(ontIfDef, NS, "occurrence_min", ifImpl.getInterfaceRef().getMinOcc(), Integer.class);
			if (null != ifImpl.getInterfaceRef().getInterfaceStdRef()) {
				// Order matters here: the standard and its characteristics are created before
				// readIfCharacteristics runs below, so linkIfCharToParent can find the
				// standard's characteristics by URI. If this runs after the interface
				// characteristics, the parent links are only logged as missing.
				addIfStandard((InterfaceStdCT) ifImpl.getInterfaceRef().getInterfaceStdRef(), ontIfDef);
			}

			// Interface purpose ontology (optional - purpose of the interface in terms of groups)
			if (null != ifImpl.getInterfaceRef().getAbstractInterfacePortRef()) {
				// Each purpose adds a hasPurpose link only if its classifier resolves to a purpose
				// ID.
				for (AbstractInterfacePort.Purpose purpose : ((AbstractInterfacePort)ifImpl.getInterfaceRef().getAbstractInterfacePortRef()).getPurpose()) {
					addInterfacePurpose(ontIfDef, purpose.getFunctionClassifier().value());
				}
			}
			// Read characteristics/rules of the interface
			readIfCharacteristics(ontIfDef, ifImpl.getInterfaceRef());
		} else {
			log.debug(String.format("The interface implementation ontology %s is found, reference it !!!", id));
		}

		// Set or update the interface category
		if (hasDatatypePropertyValue(ontIfDef, NS, "ifCategory")) {
			if (null != ifImpl.getInterfaceRef().getIfCategory()) {
				String ifCategory = ifImpl.getInterfaceRef().getIfCategory().value();
				String newIfCategory = ifCategory.replaceAll("_PORT", "");
				addDatatypePropertyValue(ontIfDef, NS, "ifCategory", newIfCategory);
			}
		} else {
			String ifCategory = (null != ifImpl.getInterfaceRef().getIfCategory()) ? ifImpl.getInterfaceRef().getIfCategory().value() : InterfaceCategoryST.N_A.value();
			String newIfCategory = ifCategory.replaceAll("_PORT", "");
			addDatatypePropertyValue(ontIfDef, NS, "ifCategory", newIfCategory);
		}

		// hasInterface is added without an inverse, unlike implementsStd and hasStdBody.
		addPropertyValue(target, RNS, "hasInterface", ontIfDef);
		log.trace("<< ");
	}

	// Reads the characteristics/rules of the given interface
	private void readIfCharacteristics(Individual ontoIfDef, InterfaceRefCT itfRef) {
		log.trace(">> ontoIfDef=\"{}\", itfRef=\"{}\"", ontoIfDef, itfRef);
		// Links from implementation characteristics to the standard succeed only when this ID
		// equals the one addIfStandard built the standard's URI from. For a different ID,
		// linkIfCharToParent just logs that the parent is missing.
		String ifStdId = null;
		if (null != itfRef.getInterfaceStdRef()) {
			InterfaceStdCT ifStd = (InterfaceStdCT)itfRef.getInterfaceStdRef();
			ifStdId = Util.isEmpty(ifStd.getCodeFull()) ? helper.generateIfStdId_fromIfStdData(ifStd) : helper.generateIfStdId_fromFullCode(ifStd.getCodeFull());
		}
		if (null != itfRef.getClazz()) {
			for (IFClassOptionCT clazz : itfRef.getClazz()) {
				addIfCharacteristicClazz(ontoIfDef, clazz, ifStdId);
			}
		}
		if (null != itfRef.getOption()) {
			for (IFClassOptionCT option : itfRef.getOption()) {
				addIfCharacteristicOption(ontoIfDef, option, ifStdId);
			}
		}
		if (null != itfRef.getIFProperty()) {
			for (IFPropertyCT property : itfRef.getIFProperty()) {
				addIfCharacteristicProperty(ontoIfDef, property, ifStdId);
			}
		}
		if (null != itfRef.getIFPropertyRef()) {
			for (IFPropertyRefCT propertyRef : itfRef.getIFPropertyRef()) {
				addIfCharacteristicPropertyRef(ontoIfDef, propertyRef, ifStdId);
			}
		}
		log.trace("<< ");
	}

	/**
	 * Adds a list of interface definition objects to a blueprint
	 * 
	 * @param list of interface implementation objects from RD
	 * @param bpName name of a blueprint
	 */
	public void addInterfaceDefinitionList(List<InterfaceImplRDCT> list, String bpName) {
		log.trace(">> list=\"{}\", bpName=\"{}\"", list, bpName);
		// When no blueprint exists under base plus bpName, the list is ignored.
		Individual ontoBlueprint = getOntology().getIndividual(getBase() + bpName);
		if (null != ontoBlueprint) {
			for (InterfaceImplRDCT itf : list) {
				addInterfaceDefinition(itf, ontoBlueprint);
			}
		}
		log.trace("<< ");
	}
	
	/**
	 * Adds a performance object to a blueprint
	 * 
	 * @param properties a properties object from RD
	 * @param bpName a name of a blueprint
	 */
	public void addPerformance(PropertiesForRDCT.BusinessAndLifeCycleProperties properties, String bpName) {
		log.trace(">> properties=\"{}\", bpName=\"{}\"", properties, bpName);
		if (null != properties.getBusinessProperty()) {
			for (BusinessPropertyCT bizProperty : properties.getBusinessProperty()) {		
				// Only the average processing time property is used. Each matching entry creates a
				// new Performance individual with a freshly generated ID under the current
				// resource ID, so the resource ID must already be set.
				if (0 == "propBus.performance.processingTime.avg".compareTo(bizProperty.getId())) {
					Individual ontoBlueprint = getOntology().getIndividual(String.format("%s%s", getBase(), bpName));
					if (null != ontoBlueprint) {
						OntClass perfCls = getOntology().getOntClass(String.format("%s%s", CNS, "Performance"));
						String ns = String.format("%s/perf.%s", getResourceId(), fi.dalviria.mei.resdescapi.util.Util.generateId());
						log.debug(String.format("Adding the performance with id %s", ns));
						Individual ontoPerf = perfCls.createIndividual(String.format("%s%s", getBase(), ns));
						// The value must parse as a float; otherwise Float.valueOf throws
						// NumberFormatException.
						addOntPropertyValue(ontoPerf, CNS, "cycleTime_average", Float.valueOf(bizProperty.getValue()));
						addPropertyValue(ontoBlueprint, RNS, "hasPerformance", ontoPerf);
					}
				}
			}
		}
		log.trace("<< ");
	}

	/**
	 * Basic components of an interface characteristic object in an ontology
	 * 
	 * @param clsName name of the corresponding class 
	 * @param prefix prefix 
	 * @param name name
	 * @param ifCategory interface's category
	 * @param ifCompability compatibility check operator
	 * @return ontologically defined characteristic
	 */
	private Individual makeOntIfCharacteristic(String clsName, String prefix, String name, Object ifCategory, Object ifCompability) {
		log.trace(">> clsName=\"{}\", prefix=\"{}\", name=\"{}\", ifCategory=\"{}\"", clsName, prefix, name, ifCategory, ifCompability);
		OntClass charCls = getOntology().getOntClass(String.format("%s%s", NS, clsName));
		// The characteristic ID is the implementation ID, then "/", the one-letter kind prefix (C,
		// O or P), ".", and the name without whitespace. For example, "RD1-2/MyIf" with "C" and
		// "Size Class" gives "RD1-2/MyIf/C.SizeClass". A class and a property with the same name
		// get distinct URIs.
		String id = String.format("%s/%s.%s", getInterfaceImplementation(), prefix, Util.removeWhiteSpace(name));
		String uri = String.format("%s%s", getBase(), id);
		Individual ontChar = getOntology().getIndividual(uri);
		// Name, category and compatibility operator are written only on creation. A repeated call
		// with another category or operator keeps the first values.
		if (null == ontChar) {
			log.debug(String.format("Creating the interface implementation's characteristic %s", id));
			ontChar = charCls.createIndividual(uri);
			addDatatypePropertyValue(ontChar, NS, "name", name);
			// ifCategory must be non-null here because toString is called on it; all callers
			// default it to N_A. Every "_PORT" occurrence is removed, so "X_PORT" is stored as
			// "X".
			String newIfCategory = ifCategory.toString().replaceAll("_PORT", "");
			addOntPropertyValue(ontChar, NS, "ifCategory", newIfCategory);
			addOntPropertyValue(ontChar, NS, "ifCompatibilityCheckOperator", ifCompability);
		}
		log.trace("<< {}", ontChar);
		return ontChar;
	}

	/**
	 * Traces the interface implementation's characteristic and links it to the corresponding characteristic of the interface standard
	 * 
	 * @param ontoIfChar the interface implementation's characteristic
	 * @param name the characteristic name
	 * @param ifStdId the interface standard's ID
	 * @param prefix standard's characteristic's prefix
	 */
	private void linkIfCharToParent(Individual ontoIfChar, String name, String ifStdId, String prefix) {
		log.trace(">> ontoIfChar=\"{}\", name=\"{}\", ifStdId=\"{}\", prefix=\"{}\"", ontoIfChar, name, ifStdId, prefix);
		if (!Util.isEmpty(ifStdId)) {
			// This URI must follow exactly the scheme makeOntIfStdCharacteristic uses (base,
			// standard ID, "/", prefix, ".", name without whitespace). Otherwise no parent is
			// found. An empty standard ID skips linking entirely.
			String ifStdCharOntId = String.format("%s%s/%s.%s", getBase(), ifStdId, prefix, Util.removeWhiteSpace(name));
			Individual ontoIfStdChar = getOntology().getIndividual(ifStdCharOntId);
			if (null != ontoIfStdChar) {
				addPropertyValue(ontoIfChar, NS, "hasParentIfStdCharacteristic", ontoIfStdChar);
			} else {
				String ifCharId = ontoIfChar.getURI().split("#")[1];
				log.debug(String.format("the interface standard's characteristic ontology %s can not be found. Can not link to the interface implementation's characteristic %s !!!", ifStdCharOntId, ifCharId));
			}
		}
		log.trace("<< ");
	}
	
	/**
	 * Adds the interface implementation's characteristic Class
	 * 
	 * @param target the interface's implementation's object 
	 * @param clazz the interface implementation's Class object
	 * @param ifStdId the interface standard's ID linked to the interface implementation
	 */
	private void addIfCharacteristicClazz(Individual target, IFClassOptionCT clazz, String ifStdId) {
		log.trace(">> target=\"{}\", clazz=\"{}\", ifStdId=\"{}\"", target, clazz, ifStdId);
		String ifCategory = (null != clazz.getIfCategory()) ? clazz.getIfCategory().value() : InterfaceCategoryST.N_A.value();
		String ifCompatibility = (null != clazz.getCompatibilityCheckOperator()) ? clazz.getCompatibilityCheckOperator().value() : CompatibilityCheckOperatorST.NO_RULE.value();
		addIfCharacteristicClazz(target, clazz.getName(), ifCategory, ifCompatibility, clazz.getValues(), clazz.getOrderedValues(), ifStdId);
		log.trace("<< ");
	}

	private void addIfCharacteristicClazz(Individual target, String name, Object ifCategory, Object ifCompability, List<String> values, IFClassOptionCT.OrderedValues orderedValues, String ifStdId) {
		log.trace(">> target=\"{}\", name=\"{}\", ifCategory=\"{}\", ifCompability=\"{}\", values=\"{}\", orderedValues=\"{}\", ifStdId=\"{}\"", target, name, ifCategory, ifCompability, values, orderedValues, ifStdId);
		Individual ontoClazz = makeOntIfCharacteristic("IfClass", "C", name, ifCategory, ifCompability);
		// Class values are added on every call, not only on creation. A model holds each identical
		// statement once, so repeating the same values adds nothing new, but different values
		// accumulate.
		addOntPropertyValue(ontoClazz, NS, "value", values);
		// Add ordered values of a class (if any)
		addOrderedValues(ontoClazz, orderedValues);
		addPropertyValue(target, NS, "hasIfCharacteristic", ontoClazz);
		linkIfCharToParent(ontoClazz, name, ifStdId, "C");
		log.trace("<< ");
	}

	/**
	 * Adds the interface implementation's characteristic Option
	 * 
	 * @param target the interface's implementation's object 
	 * @param option the interface implementation's Option object
	 * @param ifStdId the interface standard's ID linked to the interface implementation
	 */
	private void addIfCharacteristicOption(Individual target, IFClassOptionCT option, String ifStdId) {
		log.trace(">> target=\"{}\", option=\"{}\", ifStdId=\"{}\"", target, option, ifStdId);
		String ifCategory = (null != option.getIfCategory()) ? option.getIfCategory().value() : InterfaceCategoryST.N_A.value();
		String ifCompatibility = (null != option.getCompatibilityCheckOperator()) ? option.getCompatibilityCheckOperator().value() : CompatibilityCheckOperatorST.NO_RULE.value();
		addIfCharacteristicOption(target, option.getName(), ifCategory, ifCompatibility, option.getValues(), ifStdId);
		log.trace("<< ");
	}

	private void addIfCharacteristicOption(Individual target, String name, Object ifCategory, Object ifCompability, List<String> values, String ifStdId) {
		log.trace(">> target=\"{}\", name=\"{}\", ifCategory=\"{}\", ifCompability=\"{}\", values=\"{}\", ifStdId=\"{}\"", target, name, ifCategory, ifCompability, values, ifStdId);
		Individual ontoOption = makeOntIfCharacteristic("IfOption", "O", name, ifCategory, ifCompability);
		// Option values are written once; the first caller's list is kept.
		if (!hasOntPropertyValue(ontoOption, NS, "value")) {
			addOntPropertyValue(ontoOption, NS, "value", values);
		}
		addPropertyValue(target, NS, "hasIfCharacteristic", ontoOption);
		linkIfCharToParent(ontoOption, name, ifStdId, "O");
		log.trace("<< ");
	}

	/**
	 * Adds the interface implementation's characteristic Property
	 * 
	 * @param target the interface implementation's object 
	 * @param property the interface implementation's Property object
	 * @param ifStdId the interface standard's ID linked to the interface implementation
	 */
	private void addIfCharacteristicProperty(Individual target, IFPropertyCT property, String ifStdId) {
		log.trace(">> target=\"{}\", property=\"{}\", ifStdId=\"{}\"", target, property, ifStdId);
		String ifCategory = (null != property.getIfCategory()) ? property.getIfCategory().value() : InterfaceCategoryST.N_A.value();
		String ifCompatibility = (null != property.getCompatibilityCheckOperator()) ? property.getCompatibilityCheckOperator().value() : CompatibilityCheckOperatorST.NO_RULE.value();
		Object value = property.getValue();
		Object defaultValue = property.getDefaultValue();
		Object min = property.getMin();
		Object max = property.getMax();
		Object decade = property.getDecade();
		addIfCharacteristicProperty(target, property.getName(), ifCategory, ifCompatibility, value, defaultValue, min, max, decade, ifStdId);
		log.trace("<< ");
	}

	/**
	 * Adds the interface implementations's characteristic PropertyRef
	 * 
	 * @param target the interface's implementation's object 
	 * @param propertyRef the interface implementation's PropertyRef object
	 * @param ifStdId the interface standard's ID linked to the interface implementation
	 */
	private void addIfCharacteristicPropertyRef(Individual target, IFPropertyRefCT propertyRef, String ifStdId) {
		log.trace(">> target=\"{}\", propertyRef=\"{}\", ifStdId=\"{}\"", target, propertyRef, ifStdId);
		// could be of 2 types: IFProperty->PropertyRef | VariableNum->PropertyRef
		if (propertyRef.getIdRef() instanceof IFPropertyCT) {
			IFPropertyCT property = (IFPropertyCT) propertyRef.getIdRef();
			String name = (!Util.isEmpty(property.getName())) ? property.getName() : property.getId(); 
			// A category on the reference overrides the one on the referenced property.
			String ifCategory = (null != propertyRef.getIfCategory()) ? propertyRef.getIfCategory().value() : property.getIfCategory().value(); 
			ifCategory = (null != ifCategory) ? ifCategory : InterfaceCategoryST.N_A.value();
			String ifCompatibility = (null != property.getCompatibilityCheckOperator()) ? property.getCompatibilityCheckOperator().value() : CompatibilityCheckOperatorST.NO_RULE.value();
			// add requirements for a Property
			Object value = (null != propertyRef.getValue()) ? propertyRef.getValue() : property.getValue();
			Object defaultValue = (null != propertyRef.getDefaultValue()) ? propertyRef.getDefaultValue() : property.getDefaultValue();
			// A propertyRef minimum, when present, takes precedence.
			Object min = (null != propertyRef.getMin()) ? propertyRef.getMin() : property.getMin();
			Object max = (null != propertyRef.getMax()) ? propertyRef.getMax() : property.getMax();
			Object decade = (null != propertyRef.getDecade()) ? propertyRef.getDecade() : property.getDecade();
			addIfCharacteristicProperty(target, name, ifCategory, ifCompatibility, value, defaultValue, min, max, decade, ifStdId);

		} else if (propertyRef.getIdRef() instanceof VariableNumCT) {
			VariableNumCT variableNum = (VariableNumCT) propertyRef.getIdRef();
			String name = (!Util.isEmpty(variableNum.getName())) ? variableNum.getName() : variableNum.getId(); 
			String ifCategory = (null != propertyRef.getIfCategory()) ? propertyRef.getIfCategory().value() : InterfaceCategoryST.N_A.value(); // different default condition from the above
			// VariableNum carries no compatibility operator, so this branch always uses NO_RULE.
			String ifCompatibility = CompatibilityCheckOperatorST.NO_RULE.value();
			// add requirements for a Property
			Object value = (null != propertyRef.getValue()) ? propertyRef.getValue() : variableNum.getValue();
			Object defaultValue = (null != propertyRef.getDefaultValue()) ? propertyRef.getDefaultValue() : variableNum.getDefaultValue();
			Object min = (null != propertyRef.getMin()) ? propertyRef.getMin() : variableNum.getMin();
			Object max = (null != propertyRef.getMax()) ? propertyRef.getMax() : variableNum.getMax();
			Object decade = (null != propertyRef.getDecade()) ? propertyRef.getDecade() : variableNum.getDecade();
			addIfCharacteristicProperty(target, name, ifCategory, ifCompatibility, value, defaultValue, min, max, decade, ifStdId);
		}
		log.trace("<< ");
	}

	private void addIfCharacteristicProperty(Individual target, String name, Object ifCategory, Object ifCompability, Object valNum, Object defaultVal, Object min, Object max, Object decade, String ifStdId) {
		log.trace(">> target=\"{}\", name=\"{}\", ifCategory=\"{}\", ifCompability=\"{}\", valNum=\"{}\", defaultVal=\"{}\", min=\"{}\", max=\"{}\", decade=\"{}\", ifStdId=\"{}\"", target, name, ifCategory, ifCompability, valNum, defaultVal, min, max, decade, ifStdId);
		Individual ontoProperty = makeOntIfCharacteristic("IfPropertyValue", "P", name, ifCategory, ifCompability);
		// decade is a power-of-ten exponent. It defaults to 0, which gives a scale factor of 1,
		// and a non-null value must be a Float object for the cast to unbox.
		float decadeNum = 0;
		if (null != decade) {
			decadeNum = (float)decade;
		}
		// Each numeric value is written only once, so for a characteristic reached through several
		// calls, the first call's value is kept.
		if (!hasOntPropertyValue(ontoProperty, NS, "valueNum")) {
			addOntPropertyValueNum(ontoProperty, NS, "valueNum", valNum, decadeNum);
		}
		if (!hasOntPropertyValue(ontoProperty, NS, "valueNum_default")) {
			addOntPropertyValueNum(ontoProperty, NS, "valueNum_default", defaultVal, decadeNum);	
		}
		if (!hasOntPropertyValue(ontoProperty, NS, "valueNum_min")) {
			addOntPropertyValueNum(ontoProperty, NS, "valueNum_min", min, decadeNum);	
		}
		if (!hasOntPropertyValue(ontoProperty, NS, "valueNum_max")) {
			addOntPropertyValueNum(ontoProperty, NS, "valueNum_max", max, decadeNum);
		}
		addPropertyValue(target, NS, "hasIfCharacteristic", ontoProperty);
		linkIfCharToParent(ontoProperty, name, ifStdId, "P");
		log.trace("<< ");
	}

	/**
	 * Standard characteristics are keyed by the standard ID, not by the implementation. They are
	 * shared across all implementations of that standard, and their description and requirement
	 * are fixed on first creation.
	 */
	private Individual makeOntIfStdCharacteristic(String IfStdId, String clsName, String prefix, String name, Object description, Object requiredOrOptional, Object ifCategory, Object ifCompability) {
		log.trace(">> IfStdId=\"{}\", clsName=\"{}\", prefix=\"{}\", name=\"{}\", description=\"{}\", requiredOrOptional=\"{}\", ifCategory=\"{}\", ifCompability=\"{}\"", IfStdId, clsName, prefix, name, description, requiredOrOptional, ifCategory, ifCompability);
		OntClass stdCharCls = getOntology().getOntClass(String.format("%s%s", NS, clsName));
		String ifStdCharId = String.format("%s/%s.%s", IfStdId, prefix, Util.removeWhiteSpace(name));		
		String uri = String.format("%s%s", getBase(), ifStdCharId);
		Individual ontStdChar = getOntology().getIndividual(uri);
		if (null == ontStdChar) {
			log.debug(String.format("Creating the interface standard's characteristic %s", ifStdCharId));
			ontStdChar = stdCharCls.createIndividual(uri);
			addDatatypePropertyValue(ontStdChar, NS, "name", name);
			String newIfCategory = ifCategory.toString().replaceAll("_PORT", "");
			addOntPropertyValue(ontStdChar, NS, "ifCategory", newIfCategory);
			addOntPropertyValue(ontStdChar, NS, "ifCompatibilityCheckOperator", ifCompability);
			addOntPropertyValue(ontStdChar, NS, "description", description);
			addOntPropertyValue(ontStdChar, NS, "requiredOrOptional", requiredOrOptional);
		}
		log.trace("<< {}", ontStdChar);
		return ontStdChar;
	}

	/**
	 * Adds a Class of the given interface standards' ID
	 * 
	 * @param ifStdId ID of the interface standard
	 * @param target a resource specific individual
	 * @param clazz an ontologically created Class
	 * @return an ontological model of the characteristic clazz
	 */
	private Individual addIfStdCharacteristicClazz(String ifStdId, Individual target, IFClassOptionCT clazz) {
		log.trace(">> target=\"{}\", clazz=\"{}\", ifStdId=\"{}\"", target, clazz, ifStdId);
		String name = clazz.getName();
		Object description = clazz.getDescription();
		Object ifCategory = (null != clazz.getIfCategory()) ? clazz.getIfCategory().value() : InterfaceCategoryST.N_A.value();
		Object ifCompatibility = (null != clazz.getCompatibilityCheckOperator()) ? clazz.getCompatibilityCheckOperator().value() : CompatibilityCheckOperatorST.NO_RULE.value();
		Object reqOpt = (null != clazz.getReqOpt()) ? clazz.getReqOpt().value() : ReqOptST.OPT.value();
		IFClassOptionCT.OrderedValues orderedValues = clazz.getOrderedValues();
		List<String> values = clazz.getValues();
		log.trace("<< ");
		return addIfStdCharacteristicClazz(ifStdId, target, name, description, reqOpt, ifCategory, ifCompatibility, values, orderedValues);
	}

	private Individual addIfStdCharacteristicClazz(String ifStdId, Individual target, String name, Object description, Object requiredOrOptional, Object ifCategory, Object ifCompability, List<String> values, IFClassOptionCT.OrderedValues orderedValues) {
		log.trace(">> ifStdId=\"{}\", target=\"{}\", name=\"{}\", description=\"{}\", requiredOrOptional=\"{}\", ifCategory=\"{}\", ifCompability=\"{}\", values=\"{}\", orderedValues=\"{}\"", ifStdId, target, name, description, requiredOrOptional, ifCategory, ifCompability, values, orderedValues);
		Individual ontoIfStdClazz = makeOntIfStdCharacteristic(ifStdId, "IfStdClass", "C", name, description, requiredOrOptional, ifCategory, ifCompability);
		// define values of this Class
		addOntPropertyValue(ontoIfStdClazz, NS, "value", values);
		// define an ordered set of values of this Class
		addOrderedValues(ontoIfStdClazz, orderedValues);
		addPropertyValue(target, NS, "hasIfStdCharacteristic", ontoIfStdClazz);
		log.trace("<< {}", ontoIfStdClazz);
		return ontoIfStdClazz;
	}

	/**
	 * Adds an Option of the given interface standards' ID
	 * 
	 * @param ifStdId ID of the interface standard
	 * @param target a resource specific individual
	 * @param option an ontologically created Option
	 * @return an ontological model of the characteristic option
	 */
	private Individual addIfStdCharacteristicOption(String ifStdId, Individual target, IFClassOptionCT option) {
		log.trace(">> target=\"{}\", option=\"{}\", ifStdId=\"{}\"", target, option, ifStdId);
		String name = option.getName();
		Object description = option.getDescription();
		Object ifCategory = (null != option.getIfCategory()) ? option.getIfCategory().value() : InterfaceCategoryST.N_A.value();
		Object ifCompatibility = (null != option.getCompatibilityCheckOperator()) ? option.getCompatibilityCheckOperator().value() : CompatibilityCheckOperatorST.NO_RULE.value();
		Object reqOpt = (null != option.getReqOpt()) ? option.getReqOpt().value() : ReqOptST.OPT.value();
		List<String> values = option.getValues();
		log.trace("<< ");
		return addIfStdCharacteristicOption(ifStdId, target, name, description, reqOpt, ifCategory, ifCompatibility, values);
	}

	private Individual addIfStdCharacteristicOption(String IfStdId, Individual target, String name, Object description, Object requiredOrOptional, Object ifCategory, Object ifCompability, List<String> values) {
		log.trace(">> ifStdId=\"{}\", target=\"{}\", name=\"{}\", description=\"{}\", requiredOrOptional=\"{}\", ifCategory=\"{}\", ifCompability=\"{}\", values=\"{}\"", IfStdId, target, name, description, requiredOrOptional, ifCategory, ifCompability, values);
		Individual ontoStdOption = makeOntIfStdCharacteristic(IfStdId, "IfStdOption", "O", name, description, requiredOrOptional, ifCategory, ifCompability);
		if (!hasOntPropertyValue(ontoStdOption, NS, "value")) {
			// define values of the option
			addOntPropertyValue(ontoStdOption, NS, "value", values);
		}
		addPropertyValue(target, NS, "hasIfStdCharacteristic", ontoStdOption);
		log.trace("<< {}", ontoStdOption);
		return ontoStdOption;
	}
	
	/**
	 * Adds a Property of the given interface standards' ID
	 * 
	 * @param ifStdId ID of the interface standard
	 * @param target a resource specific individual
	 * @param property an ontologically created Property
	 * @return an ontological model of the characteristic property
	 */
	private Individual addIfStdCharacteristicProperty(String ifStdId, Individual target, IFPropertyCT property) {
		log.trace(">> target=\"{}\", property=\"{}\", ifStdId=\"{}\"", target, property, ifStdId);
		String name = (!Util.isEmpty(property.getName())) ? property.getName() : property.getId();
		Object description = property.getDescription();
		Object ifCategory = (null != property.getIfCategory()) ? property.getIfCategory().value() : InterfaceCategoryST.N_A.value();
		Object ifCompatibility = (null != property.getCompatibilityCheckOperator()) ? property.getCompatibilityCheckOperator().value() : CompatibilityCheckOperatorST.NO_RULE.value();
		Object reqOpt = (null != property.getReqOpt()) ? property.getReqOpt().value() : ReqOptST.OPT.value();
		Object datatype = (null != property.getDatatype()) ? property.getDatatype().value() : IEC61131DataTypeST.STRING.value();
		Object value = property.getValue();
		Object defaultValue = property.getDefaultValue();
		Object min = property.getMin();
		Object max = property.getMax();
		Object decade = property.getDecade();
		log.trace("<< ");
		return addIfStdCharacteristicProperty(ifStdId, target, name, description, reqOpt, ifCategory, ifCompatibility, value, defaultValue, min, max, datatype, decade);
	}

	/**
	 * Adds a PropertyRef of the given interface standards' ID
	 * 
	 * @param ifStdId ID of the interface standard
	 * @param target a resource specific individual
	 * @param propertyRef an ontologically created PropertyRef
	 * @return an ontological model of the characteristic property based on the PropertyRef
	 */
	private Individual addIfStdCharacteristicPropertyRef(String ifStdId, Individual target, IFPropertyRefCT propertyRef) {
		log.trace(">> target=\"{}\", propertyRef=\"{}\", ifStdId=\"{}\"", target, propertyRef, ifStdId);
		// Could be of 2 types:
		// 1.IFProperty(s) --> PropertyRef(s)
		if (propertyRef.getIdRef() instanceof IFPropertyCT) {
			IFPropertyCT property = (IFPropertyCT) propertyRef.getIdRef();
			String name = (!Util.isEmpty(property.getName())) ? property.getName() : property.getId();
			Object description = property.getDescription();
			Object ifCategory = (null != propertyRef.getIfCategory()) ? propertyRef.getIfCategory().value() : property.getIfCategory().value();
			// An empty category string falls back to N_A, just as a missing one would.
			ifCategory = (!Util.isEmpty((String) ifCategory)) ? ifCategory : InterfaceCategoryST.N_A.value();
			Object ifCompatibility = (null != property.getCompatibilityCheckOperator()) ? property.getCompatibilityCheckOperator().value() : CompatibilityCheckOperatorST.NO_RULE.value();
			Object reqOpt = (null != propertyRef.getReqOpt()) ? propertyRef.getReqOpt().value() : property.getReqOpt().value();
			// An empty requirement string falls back to OPT.
			reqOpt = (!Util.isEmpty((String) reqOpt)) ? reqOpt : ReqOptST.OPT.value();
			Object datatype = (null != property.getDatatype()) ? property.getDatatype().value() : IEC61131DataTypeST.STRING.value();
			// add requirements for a Property
			Object value = (null != propertyRef.getValue()) ? propertyRef.getValue() : property.getValue();
			Object defaultValue = (null != propertyRef.getDefaultValue()) ? propertyRef.getDefaultValue() : property.getDefaultValue();
			Object min = (null != propertyRef.getMin()) ? propertyRef.getMin() : property.getMin();
			Object max = (null != propertyRef.getMax()) ? propertyRef.getMax() : property.getMax();
			Object decade = (null != propertyRef.getDecade()) ? propertyRef.getDecade() : property.getDecade();
			log.trace("<< ");
			return addIfStdCharacteristicProperty(ifStdId, target, name, description, reqOpt, ifCategory, ifCompatibility, value, defaultValue, min, max, datatype, decade);
		}
		// 2.VariableNUM(s) --> PropertyRef(s)
		if (propertyRef.getIdRef() instanceof VariableNumCT) {
			VariableNumCT variableNum = (VariableNumCT) propertyRef.getIdRef();
			String name = (!Util.isEmpty(variableNum.getName())) ? variableNum.getName() : variableNum.getId();
			Object description = variableNum.getDescription();
			Object ifCategory = (null != propertyRef.getIfCategory()) ? propertyRef.getIfCategory().value() : InterfaceCategoryST.N_A.value();
			String ifCompatibility = CompatibilityCheckOperatorST.NO_RULE.value();
			Object reqOpt = (null != propertyRef.getReqOpt()) ? propertyRef.getReqOpt().value() : variableNum.getReqOpt().value();
			reqOpt = (!Util.isEmpty((String) reqOpt)) ? reqOpt : ReqOptST.OPT.value();
			Object datatype = (null != variableNum.getDatatype()) ? variableNum.getDatatype().value() : IEC61131DataTypeST.STRING.value();
			// add requirements for a Property
			Object value = (null != propertyRef.getValue()) ? propertyRef.getValue() : variableNum.getValue();
			Object defaultValue = (null != propertyRef.getDefaultValue()) ? propertyRef.getDefaultValue() : variableNum.getDefaultValue();
			Object min = (null != propertyRef.getMin()) ? propertyRef.getMin() : variableNum.getMin();
			Object max = (null != propertyRef.getMax()) ? propertyRef.getMax() : variableNum.getMax();
			Object decade = (null != propertyRef.getDecade()) ? propertyRef.getDecade() : variableNum.getDecade();
			log.trace("<< ");
			return addIfStdCharacteristicProperty(ifStdId, target, name, description, reqOpt, ifCategory, ifCompatibility, value, defaultValue, min, max, datatype, decade);
		}
		log.trace("<< null");
		// Neither reference kind matched, so nothing is created; readIfStdCharacteristics ignores
		// the result.
		return null;
	}

	private Individual addIfStdCharacteristicProperty(String IfStdId, Individual target, String name, Object description, Object requiredOrOptional, Object ifCategory, Object ifCompability, Object valNum, Object defaultVal, Object min, Object max, Object datatype, Object decade) {
		log.trace(">> ifStdId=\"{}\", target=\"{}\", name=\"{}\", description=\"{}\", requiredOrOptional=\"{}\", ifCategory=\"{}\", ifCompability=\"{}\", valNum=\"{}\", defaultVal=\"{}\", min=\"{}\", max=\"{}\", datatype=\"{}\", decade=\"{}\"", IfStdId, target, name, description, requiredOrOptional, ifCategory, ifCompability, valNum, defaultVal, min, max, datatype, decade);
		Individual ontoStdProperty = makeOntIfStdCharacteristic(IfStdId, "IfStdPropertyValue", "P", name, description, requiredOrOptional, ifCategory, ifCompability);
		float decadeNum = 0;
		if (null != decade) {
			decadeNum = (float)decade;
		}
		// The datatype is written once; the default, STRING, comes from the callers.
		if (!hasOntPropertyValue(ontoStdProperty, NS, "IEC61131_Datatype")) {
			addOntPropertyValue(ontoStdProperty, NS, "IEC61131_Datatype", datatype);
		}
		if (!hasOntPropertyValue(ontoStdProperty, NS, "valueNum")) {
			addOntPropertyValueNum(ontoStdProperty, NS, "valueNum", valNum, decadeNum);
		}
		if (!hasOntPropertyValue(ontoStdProperty, NS, "valueNum_default")) {
			addOntPropertyValueNum(ontoStdProperty, NS, "valueNum_default", defaultVal, decadeNum);	
		}
		if (!hasOntPropertyValue(ontoStdProperty, NS, "valueNum_min")) {
			addOntPropertyValueNum(ontoStdProperty, NS, "valueNum_min", min, decadeNum);	
		}
		if (!hasOntPropertyValue(ontoStdProperty, NS, "valueNum_max")) {
			addOntPropertyValueNum(ontoStdProperty, NS, "valueNum_max", max, decadeNum);
		}
		addPropertyValue(target, NS, "hasIfStdCharacteristic", ontoStdProperty);
		log.trace("<< {}", ontoStdProperty);
		return ontoStdProperty;
	}

	/**
	 * Adds ordered values of a Class to an Ontology
	 * 
	 * @param ontoClazz an ontological model of a Class
	 * @param orderedValues a RD model of ordered values
	 */
	private void addOrderedValues(Individual ontoClazz, IFClassOptionCT.OrderedValues orderedValues) {
		log.trace(">> ontoClazz=\"{}\", orderedValues=\"{}\"", ontoClazz, orderedValues);
		if (null == orderedValues) {
			return;
		}
		// read ordered value and add them to the interface
		OntProperty hasOrderedValue = getOntology().getOntProperty(String.format("%s%s", NS, "hasOrderedValue"));
		for (IFClassOptionCT.OrderedValues.OrderedValue value : orderedValues.getOrderedValue()) {
			// orderedValue
			ontoClazz.addProperty(hasOrderedValue, makeOntOrderedValue(ontoClazz.getURI(), value));
		}
		log.trace("<< ");
	}

	private Individual makeOntOrderedValue(String parentUri, IFClassOptionCT.OrderedValues.OrderedValue value) {
		log.trace(">> parentUri=\"{}\", value=\"{}\"", parentUri, value);
		OntClass orderedValueCls = getOntology().getOntClass(String.format("%s%s", NS, "OrderedValue"));
		// The ordered value URI is the parent URI plus "/OV" and the sequence number, for example
		// ".../C.SizeClass/OV3". Two entries with the same sequence number share one individual
		// and both value literals land on it.
		Individual ontOrderedValue = orderedValueCls.createIndividual(String.format("%s/OV%d", parentUri, value.getSeqNbr()));
		addDatatypePropertyValue(ontOrderedValue, NS, "seqNbr", Integer.valueOf(value.getSeqNbr().intValue()));
		addDatatypePropertyValue(ontOrderedValue, NS, "value", value.getValue());
		log.trace("<< {}", ontOrderedValue);
		return ontOrderedValue;
	}
	
	private void addOntPropertyValueNum(Individual target, String ns, String propertyName, Object value, float decade) {
		log.trace(">> target=\"{}\", ns=\"{}\", propertyName=\"{}\", value=\"{}\", decade=\"{}\"", target, ns, propertyName, value, decade);
		if (null != value) {
			// The value is parsed as a double, scaled by 10^decade, and stored as a Float. For
			// example, "2.5" with decade 3 becomes "2500.0", which is stored as 2500.0f. A value
			// that does not parse as a number throws NumberFormatException; null adds nothing.
			addOntPropertyValue(target, ns, propertyName, String.valueOf(Double.valueOf(String.valueOf(value)) * Math.pow(10, decade)), Float.class);
		}
		log.trace("<< ");
	}

	/**
	 * Adds a value to a given property (ontologically defined) of an ontological individual 
	 * 
	 * @param target an ontological individual
	 * @param ns a namespace of the model
	 * @param propertyName the name of the property
	 * @param value the value of the property
	 */
	private <T> void addOntPropertyValue(Individual target, String ns, String propertyName, T value) {
		log.trace(">> target=\"{}\", ns=\"{}\", propertyName=\"{}\", value=\"{}\"", target, ns, propertyName, value);
		if (null != value) {
			OntProperty ontoValue = getOntology().getOntProperty(String.format("%s%s", ns, propertyName));
			target.addLiteral(ontoValue, value);
		}
		log.trace("<< ");
	}

	// Additional method to add values given as strings with mapping to the required type
	private <T> void addOntPropertyValue(Individual target, String ns, String propertyName, T value, Class<?> clazz) {
		log.trace(">> target=\"{}\", ns=\"{}\", propertyName=\"{}\", value=\"{}\", clazz=\"{}\"", target, ns, propertyName, value, clazz);
		if (null != value) {
			OntProperty ontoValue = getOntology().getOntProperty(String.format("%s%s", ns, propertyName));
			// value must be a String; it is converted to clazz before being stored.
			target.addLiteral(ontoValue, Util.convert(clazz, (String)value));
		}
		log.trace("<< ");
	}

	/**
	 * Adds a list of values to a given property (ontologically defined) of an ontological individual 
	 * 
	 * @param target an ontological individual
	 * @param ns a namespace of the model
	 * @param propertyName the name of the property
	 * @param values a list of values of the property
	 */
	private <T> void addOntPropertyValue(Individual target, String ns, String propertyName, Collection<T> values) {
		log.trace(">> target=\"{}\", ns=\"{}\", propertyName=\"{}\", values=\"{}\"", target, ns, propertyName, values);
		// A null or empty collection adds nothing.
		if ((null != values) && (values.size() > 0))  {
			OntProperty ontoValue = getOntology().getOntProperty(String.format("%s%s", ns, propertyName));
			for (T value : values) {
				target.addLiteral(ontoValue, value);
			}
		}
		log.trace("<< ");
	}

	/**
	 * Checks an ontological individual for a given property
	 * 
	 * @param target an ontological individual
	 * @param ns namespace
	 * @param propertyName the property name
	 * @return 'true' if the individual has the property
	 */
	private boolean hasOntPropertyValue(Individual target, String ns, String propertyName) {
		log.trace(">> target=\"{}\", ns=\"{}\", propertyName=\"{}\"", target, ns, propertyName);
		// This is true when the individual has at least one value for the property.
		boolean result = target.hasProperty(getOntology().getOntProperty(String.format("%s%s", ns, propertyName)));
		log.trace("<< {}", result);
		return result;
	}
	
	/**
	 * Adds a value to a given datatype property of an ontological individual 
	 * 
	 * @param target an ontological individual
	 * @param ns a namespace of the model
	 * @param propertyName the name of the property
	 * @param value the value of the property
	 */
	private <T> void addDatatypePropertyValue(Individual target, String ns, String propertyName, T value) {
		log.trace(">> target=\"{}\", ns=\"{}\", propertyName=\"{}\", value=\"{}\"", target, ns, propertyName, value);
		if (null != value)
			target.addLiteral(getOntology().getDatatypeProperty(String.format("%s%s", ns, propertyName)), value);
		log.trace("<< ");
	}

	/**
	 * Checks an ontological individual for a given datatype property
	 * 
	 * @param target an ontological individual
	 * @param ns namespace
	 * @param propertyName the property name
	 * @return 'true' if the individual has the datatype property
	 */
	private boolean hasDatatypePropertyValue(Individual target, String ns, String propertyName) {
		log.trace(">> target=\"{}\", ns=\"{}\", propertyName=\"{}\"", target, ns, propertyName);
		boolean result = target.hasProperty(getOntology().getDatatypeProperty(String.format("%s%s", ns, propertyName)));
		log.trace("<< {}", result);
		return result;
	}
	
	// Additional method to add values given as strings with mapping to the required type
	private void addDatatypePropertyValue(Individual target, String ns, String propertyName, Object value, Class<?> clazz) {
		log.trace(">> target=\"{}\", ns=\"{}\", propertyName=\"{}\", value=\"{}\"", target, ns, propertyName, value);
		if (null != value)
			target.addLiteral(getOntology().getDatatypeProperty(String.format("%s%s", ns, propertyName)), Util.convert(clazz, (String)value));
		log.trace("<< ");
	}

	private <T> void addRdfPropertyValue(Individual target, String propertyName, T value) {
		log.trace(">> target=\"{}\", propertyName=\"{}\", value=\"{}\"", target, propertyName, value);
		if (null != value) {
			// The property is resolved through the ontology's "rdfs" prefix mapping, and the value
			// is stored as an xsd:string literal.
			Property property = getOntology().getProperty(String.format("%s%s", getOntology().getNsPrefixURI("rdfs"), propertyName));
			Literal propertyLit = getOntology().createTypedLiteral(value, XSDDatatype.XSDstring);
			target.addLiteral(property, propertyLit);
		}
		log.trace("<< ");
	}

	private void addPropertyValue(Individual target, String ns, String propertyName, Individual individual) {
		log.trace(">> target=\"{}\", ns=\"{}\", propertyName=\"{}\", individual=\"{}\"", target, ns, propertyName, individual);
		if (null != individual)
			target.addProperty(getOntology().getOntProperty(String.format("%s%s", ns, propertyName)), individual);
		log.trace("<< ");
	}

	private void addPropertyValue(Individual target, String ns, String propertyName, Resource resource) {
		log.trace(">> target=\"{}\", ns=\"{}\", propertyName=\"{}\", resource=\"{}\"", target, ns, propertyName, resource);
		if (null != resource)
			target.addProperty(getOntology().getOntProperty(String.format("%s%s", ns, propertyName)), resource);
		log.trace("<< ");
	}
	
	private void addPropertyValueAndInverse(Individual target, String ns, String propertyName, Individual value) {
		log.trace(">> target=\"{}\", ns=\"{}\", propertyName=\"{}\", value=\"{}\"", target, ns, propertyName, value);
		OntProperty ontoProperty = getOntology().getOntProperty(String.format("%s%s", ns, propertyName));
		addPropertyValueAndInverse(target, ontoProperty, value);
		log.trace("<< ");
	}

	/**
	 * The forward link is added before the try block, so a property without an inverse still gets
	 * it. The missing inverse is only logged as a warning.
	 */
	private void addPropertyValueAndInverse(Individual target, OntProperty ontoProperty, Individual value) {
		log.trace(">> target=\"{}\", ontoProperty=\"{}\", value=\"{}\"", target, ontoProperty, value);
		if (null != value) {
			target.addProperty(ontoProperty, value);
			try {
				// the property may have no inverse defined
				value.addProperty(ontoProperty.getInverseOf(), target);
			} catch (NullPointerException e) {
				log.warn(String.format("Property %s doesn't have an inverse", ontoProperty.getLocalName()));
			}
		}
		log.trace("<< ");
	}

	/**
	 * Creates a catalogue ontological model of a given catalogue
	 * 
	 * @param catalogue a given catalogue
	 * @return an ontological model
	 */
	public Individual makeCatalogueOnto(ResCatStoImpl catalogue) {
		// Unlike the other overload, this creates the individual without looking it up first.
		// addBlueprintToCatalogue checks for an existing catalogue before calling it.
		log.trace(">> catalogue=\"{}\"", catalogue);
		OntClass catalogueCls = getOntology().getOntClass(String.format("%s%s", RNS, "Catalogue"));
		String uri = String.format("%s%s", getBase(), catalogue.getResourceCatalogueId());
		Individual ontCatalogue = catalogueCls.createIndividual(uri);
		log.debug(String.format("Creating the catalogue ontology %s", uri));
		addDatatypePropertyValue(ontCatalogue, RNS, "entityID", catalogue.getResourceCatalogueId());
		addRdfPropertyValue(ontCatalogue, "label", catalogue.getResourceCatalogueName());
		log.trace("<< {}", ontCatalogue);
		return ontCatalogue;
	}
	
	/**
	 * Creates a catalogue ontological model of a requested catalogue
	 * 
	 * @param catalogue the requested catalogue
	 * @return an ontological model
	 */
	public Individual makeCatalogueOnto(ResourceCatalogueCT catalogue) {
		log.trace(">> catalogue=\"{}\"", catalogue);
		// The catalogue individual is looked up first, so several requests for the same catalogue
		// ID share one individual.
		Individual ontCatalogue = getOntology().getIndividual(String.format("%s%s", getBase(), catalogue.getId()));
		if (null == ontCatalogue) {
			OntClass catalogueCls = getOntology().getOntClass(String.format("%s%s", RNS, "Catalogue"));
			ontCatalogue = catalogueCls.createIndividual(String.format("%s%s", getBase(), catalogue.getId()));
			log.debug(String.format("Creating the catalogue ontology %s", catalogue.getId()));
			addDatatypePropertyValue(ontCatalogue, RNS, "entityID", catalogue.getId());
			addDatatypePropertyValue(ontCatalogue, RNS, "URL", catalogue.getRefURL());
			addRdfPropertyValue(ontCatalogue, "label", catalogue.getName());
			addRdfPropertyValue(ontCatalogue, "comment", catalogue.getDescription());
		} else {
			log.debug(String.format("The catalogue ontology %s is found, reference it !!!", catalogue.getId()));
		}
		log.trace("<< {}", ontCatalogue);
		return ontCatalogue;
	}

	/**
	 * Adds a blueprint to a catalogue
	 * 
	 * @param catalogue a catalogue
	 * @param bpName a blueprint name
	 * @return 'true' if blueprint is found otherwise 'false'
	 */
	public boolean addBlueprintToCatalogue(ResCatStoImpl catalogue, String bpName) {
		log.trace(">> catalogue=\"{}\", bpName=\"{}\"", catalogue, bpName);
		// A missing blueprint returns false without creating the catalogue.
		Individual ontoBlueprint = getOntology().getIndividual(getBase() + bpName);
		if (null != ontoBlueprint) {
			// Finds the catalogue ontology and add a link to the blueprint
			Individual ontCatalogue = getOntology().getIndividual(String.format("%s%s", getBase(), catalogue.getResourceCatalogueId()));
			if (null == ontCatalogue) {
				ontCatalogue = makeCatalogueOnto(catalogue);
			}
			// Catalogue and blueprint are linked in both directions when the property defines an
			// inverse.
			addPropertyValueAndInverse(ontCatalogue, RNS, "containsResource", ontoBlueprint);
			log.trace("<< {}", true);
			return true;
		}
		log.trace("<< {}", false);
		return false;
	}
	
	/**
	 * Adds a purpose to the interface.
	 * 
	 * @param ontoIfDef an ontological individual of the interface implementation
	 * @param funcClassifier a function classifier from RD
	 * @return the purpose resource or null if no purpose is found
	 */
	private Resource addInterfacePurpose(Individual ontoIfDef, String funcClassifier) {
		log.trace(">> ontoIfDef=\"{}\", funcClassifier=\"{}\"", ontoIfDef, funcClassifier);
		// Classifiers that map to no purpose ID are skipped and null is returned. getResource only
		// refers to the URI and does not check that the purpose is described in the model.
		String fullGid = rdOntoHelper.getPurposeFullGid(funcClassifier);
		if (!Util.isEmpty(fullGid)) {
			log.debug(String.format("Creating the interface purpose ontology %s", fullGid));
			Resource res = getOntology().getResource(fullGid);
			addPropertyValue(ontoIfDef, NS, "hasPurpose", res);
			log.trace("<< {}", res);
			return res;
		}
		log.trace("<< {}", "null");
		return null;
	}

}
