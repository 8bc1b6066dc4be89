/*
 * Unit tests of OntoCreator that unmarshal small resource description XML fragments with JAXB and
 * check the triples written into its model. Each test builds a fresh creator for an RD named
 * "Robot", creates blueprint individuals and reads property values back as sets of Java literal
 * values or URIs. Individuals are looked up under the resource model namespace followed by their
 * generated IDs, so the assertions also fix the ID formats.
 */
package fi.dalviria.mei.resdescapi.rdtoontoapi.ontology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.Set;
import java.util.stream.Collectors;

import fi.dalviria.mei.matchmaking.model.xml.msg.ResourceCatalogueCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.ResourceDescription;
import fi.dalviria.mei.resdescapi.rescatapi.ResCatStoImpl;
import jakarta.xml.bind.JAXBContext;

import org.apache.jena.ontology.Individual;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.vocabulary.OWL;
import org.apache.jena.vocabulary.RDF;
import org.apache.jena.vocabulary.RDFS;
import org.junit.jupiter.api.Test;

class OntoCreatorTest {

	/**
	 * Namespaces of the interface, resource and capability models, used to build property, class
	 * and individual URIs.
	 */
	private static final String RIM = "http://resourcedescription.dalviria.fi/ontology/resourceInterfaceModel#";
	private static final String RM = "http://resourcedescription.dalviria.fi/ontology/resourceModel#";
	private static final String CM = "http://resourcedescription.dalviria.fi/ontology/capabilityModel#";

	// A standard with a body and one characteristic of each kind; its ID is generated from code, part and year
	private static final String STD = """
			<StdBody id="sb" name="Std Org"/>
			<InterfaceStd id="std" code="ISO 9409" part="1" year="2004" idRefStdBody="sb">
				<Class name="Flange size"><Values>40</Values></Class>
				<Option name="Pin"><Values>yes</Values></Option>
				<IFProperty id="pcd" name="Pitch diameter" min="31.5"/>
				<IFPropertyRef idRef="var"/>
			</InterfaceStd>
			<VariableNum id="var" name="Payload" min="0"/>
			""";
	/**
	 * Code "ISO 9409", part "1" and year "2004" give the full code "ISO 9409-1:2004". With
	 * whitespace removed and "STD." added in front, that becomes this ID.
	 */
	private static final String STD_ID = "STD.ISO9409-1:2004";

	/**
	 * JUnit creates a new test instance per method, so these fields never carry over between
	 * tests.
	 */
	private ResourceDescription rd;

	private OntoCreator creator;

	private static ResourceDescription rd(String attributes, String content) throws Exception {
		// Wraps the fragment in a root element carrying the RD namespace, so fragments need not
		// repeat it. The given attributes go on the root.
		String xml = String.format("<ResourceDescription xmlns=\"http://resourcedescription.dalviria.fi/schema/rd\" %s>%s</ResourceDescription>", attributes, content);
		return (ResourceDescription) JAXBContext.newInstance(ResourceDescription.class).createUnmarshaller().unmarshal(new StringReader(xml));
	}

	// An RD named "Robot" and its creator, with the resource ID "RD.Robot-2"
	private void creator(String content) throws Exception {
		rd = rd("name=\"Robot\"", content);
		creator = new OntoCreator("http://test/ontology", rd);
		// The resource ID has to exist before interfaces are added, because interface definition
		// IDs start with it.
		creator.generateResourceId();
	}

	private Resource res(String id) {
		// getResource returns a reference whether or not any triple uses it, so assertions on it
		// check values rather than existence.
		return creator.getOntology().getResource(RM + id);
	}

	private Individual blueprint(String id) {
		// Types the individual as owl:Thing, so the blueprint exists before OntoCreator is asked
		// to link anything to it.
		return creator.getOntology().createIndividual(RM + id, OWL.Thing);
	}

	// Literal values, and URIs of resources, of a property of a subject
	private Set<Object> values(Resource subject, String ns, String property) {
		return creator.getOntology().listObjectsOfProperty(subject, creator.getOntology().getProperty(ns + property)).toList().stream()
				.map(n -> n.isLiteral() ? n.asLiteral().getValue() : n.asResource().getURI()).collect(Collectors.toSet());
	}

	private int count(String cls) {
		return creator.getOntology().listSubjectsWithProperty(RDF.type, creator.getOntology().getResource(cls)).toList().size();
	}

	@Test
	void idsComeFromTheRdAndTheResourceIndex() throws Exception {
		// Without an id attribute, the RD ID comes from the name with whitespace removed. With
		// one, the id is used as it stands.
		assertEquals("RD.MyRobot", new OntoCreator("http://test/ontology", rd("name=\"My Robot\"", "")).getResourceDescriptionId());
		OntoCreator own = new OntoCreator("http://test/ontology", rd("id=\"RD1\" name=\"My Robot\"", ""));
		assertEquals("RD1", own.getResourceDescriptionId());
		own.generateResourceId();
		assertEquals("RD1-2", own.getResourceId());
		own.setResourceId(7);
		own.generateInterfaceImplementationId("My If");
		// setResourceId replaces the default index 2 with 7. The interface ID is the resource ID,
		// "/" and the name without whitespace.
		assertEquals("RD1-7/MyIf", own.getInterfaceImplementation());
	}

	@Test
	void addIfStandardSharesOneStandardAndBodyLinkedBothWays() throws Exception {
		creator(STD);
		Individual a = blueprint("a"), b = blueprint("b");
		creator.addIfStandard(rd.getInterfaceStd().get(0), a);
		// Adding the same standard for a second blueprint reuses the standard and body individuals
		// and only adds the links.
		creator.addIfStandard(rd.getInterfaceStd().get(0), b);
		assertEquals(1, count(RIM + "IfStandard"));
		assertEquals(1, count(RIM + "StandardBodyInfo"));
		Resource std = res(STD_ID);
		assertEquals(Set.of(std.getURI()), values(a, RIM, "implementsStd"));
		assertEquals(Set.of(a.getURI(), b.getURI()), values(std, RIM, "isImplementedBy"));
		// The body ID comes from its name: "Std Org" becomes "STDBODY.StdOrg".
		assertEquals(Set.of(RM + "STDBODY.StdOrg"), values(std, RIM, "hasStdBody"));
		assertEquals(Set.of(std.getURI()), values(res("STDBODY.StdOrg"), RIM, "isStdBodyOf"));
		assertEquals(Set.of("ISO 9409-1:2004"), values(std, RIM, "stdCodeFull"));
		// The year is stored as an integer literal, not as the string from the XML.
		assertEquals(Set.of(2004), values(std, RIM, "year"));
		String prefix = RM + STD_ID + "/";
		// Characteristics are named under the standard's ID with "C.", "O." or "P." for class,
		// option and property. The reference to "var" takes the referenced name "Payload".
		assertEquals(Set.of(prefix + "C.Flangesize", prefix + "O.Pin", prefix + "P.Pitchdiameter", prefix + "P.Payload"), values(std, RIM, "hasIfStdCharacteristic"));
	}

	@Test
	void addInterfaceDefinitionWritesItsDataCharacteristicsAndPurpose() throws Exception {
		creator(STD + """
				<AbstractInterfacePort id="aip"><Purpose functionClassifier="ENERGY"/></AbstractInterfacePort>
				<InterfaceImplRD id="Tool flange">
					<InterfaceRef maxOcc="2" minOcc="1" ifCategory="MECHANICAL_PORT" interfaceStdRef="std" abstractInterfacePortRef="aip">
						<Class name="Flange size"><Values>40</Values></Class>
						<IFProperty id="load" name="Load" value="2.5" decade="3" min="0"/>
					</InterfaceRef>
				</InterfaceImplRD>
				""");
		Individual bp = blueprint("bp");
		creator.addInterfaceDefinition(rd.getInterfaceImplRD().get(0), bp);
		Resource ifDef = res("RD.Robot-2/Toolflange");
		assertEquals(Set.of(ifDef.getURI()), values(bp, RM, "hasInterface"));
		// With no gender given, NEUTRAL is written. The category MECHANICAL_PORT is stored without
		// its "_PORT" suffix.
		assertEquals(Set.of("NEUTRAL"), values(ifDef, RIM, "ifGender"));
		assertEquals(Set.of("MECHANICAL"), values(ifDef, RIM, "ifCategory"));
		assertEquals(Set.of(2), values(ifDef, RIM, "occurrence_max"));
		assertEquals(Set.of(1), values(ifDef, RIM, "occurrence_min"));
		assertEquals(Set.of(RM + STD_ID), values(ifDef, RIM, "implementsStd"));
		// The purpose comes from the referenced abstract port's classifier ENERGY, and it is the
		// same URI that RDOntoHelper maps ENERGY to.
		assertEquals(Set.of(CM + "EnergyTransfer"), values(ifDef, RIM, "hasPurpose"));
		assertEquals(Set.of(RM + STD_ID + "/C.Flangesize"), values(res("RD.Robot-2/Toolflange/C.Flangesize"), RIM, "hasParentIfStdCharacteristic"));
		// A value of 2.5 with decade 3 is scaled by 10^3 to 2500.
		assertEquals(Set.of(2500f), values(res("RD.Robot-2/Toolflange/P.Load"), RIM, "valueNum"));
	}

	@Test
	void addInterfaceDefinitionListAddsToAnExistingBlueprintOnly() throws Exception {
		// B has no InterfaceRef, and the later assertion shows that it gets no interface link.
		creator("<InterfaceImplRD id=\"A\"><InterfaceRef/></InterfaceImplRD><InterfaceImplRD id=\"B\"/><InterfaceImplRD id=\"C\"><InterfaceRef/></InterfaceImplRD>");
		Individual bp = blueprint("bp");
		creator.addInterfaceDefinitionList(rd.getInterfaceImplRD(), "missing");
		// A blueprint name with no individual behind it makes the whole call add nothing.
		assertEquals(0, count(RIM + "InterfaceDefinition"));
		creator.addInterfaceDefinitionList(rd.getInterfaceImplRD(), "bp");
		assertEquals(Set.of(RM + "RD.Robot-2/A", RM + "RD.Robot-2/C"), values(bp, RM, "hasInterface"));
	}

	@Test
	void addPerformanceTurnsTheAverageProcessingTimeIntoACycleTime() throws Exception {
		creator("""
				<PropertiesForRD><BusinessAndLifeCycleProperties>
					<BusinessProperty id="propBus.performance.processingTime.avg" value="2.5"/>
					<BusinessProperty id="propBus.cost.purchase" value="100"/>
				</BusinessAndLifeCycleProperties></PropertiesForRD>
				""");
		Individual bp = blueprint("bp");
		creator.addPerformance(rd.getPropertiesForRD().getBusinessAndLifeCycleProperties(), "bp");
		// Only the average processing time yields a performance; the purchase cost adds no second
		// one.
		assertEquals(1, count(CM + "Performance"));
		Set<Object> performances = values(bp, RM, "hasPerformance");
		assertEquals(1, performances.size());
		// The performance's URI is not fixed by the test, so it is taken from the blueprint's
		// hasPerformance link.
		assertEquals(Set.of(2.5f), values(creator.getOntology().getResource((String) performances.iterator().next()), CM, "cycleTime_average"));
	}

	@Test
	void addBlueprintToCatalogueLinksAnExistingBlueprintBothWays() throws Exception {
		creator("");
		Individual bp = blueprint("bp");
		ResCatStoImpl catalogue = new ResCatStoImpl("cat1", "Main catalogue");
		// For an unknown blueprint, the method returns false and creates no catalogue.
		assertFalse(creator.addBlueprintToCatalogue(catalogue, "missing"));
		assertEquals(0, count(RM + "Catalogue"));
		assertTrue(creator.addBlueprintToCatalogue(catalogue, "bp"));
		assertEquals(Set.of(RM + "bp"), values(res("cat1"), RM, "containsResource"));
		assertEquals(Set.of(RM + "cat1"), values(bp, RM, "isContainedIn"));
		assertEquals(Set.of("Main catalogue"), values(res("cat1"), RDFS.getURI(), "label"));
	}

	@Test
	void requestedCataloguesWithOneIdShareOneIndividual() throws Exception {
		creator("");
		ResourceCatalogueCT first = new ResourceCatalogueCT(), second = new ResourceCatalogueCT();
		first.setId("cat2");
		first.setName("Requested");
		first.setDescription("Wanted resources");
		second.setId("cat2");
		second.setName("Other");
		// A second catalogue with the same ID returns the same result. The first name and
		// description are kept, and the second name is not added as a label.
		assertEquals(creator.makeCatalogueOnto(first), creator.makeCatalogueOnto(second));
		assertEquals(1, count(RM + "Catalogue"));
		assertEquals(Set.of("Requested"), values(res("cat2"), RDFS.getURI(), "label"));
		assertEquals(Set.of("Wanted resources"), values(res("cat2"), RDFS.getURI(), "comment"));
	}

	@Test
	void standardIdComesFromCodeFullElseOwnIdAndCharacteristicsLinkToIt() throws Exception {
		creator("""
				<InterfaceStd id="STD.Own"><Option name="Pin"/></InterfaceStd>
				<InterfaceStd id="m12" codeFull="IEC 61076"><Option name="Pin"/></InterfaceStd>
				<InterfaceImplRD id="A"><InterfaceRef interfaceStdRef="STD.Own"><Option name="Pin"/></InterfaceRef></InterfaceImplRD>
				<InterfaceImplRD id="B"><InterfaceRef interfaceStdRef="m12"><Option name="Pin"/></InterfaceRef></InterfaceImplRD>
				""");
		creator.addInterfaceDefinitionList(rd.getInterfaceImplRD(), blueprint("bp").getLocalName());
		// "STD.Own" has no code, so its own ID is kept, and its full code is asserted as "Own".
		// The standard with codeFull "IEC 61076" is named "STD.IEC61076" rather than "m12".
		assertEquals(Set.of("Own"), values(res("STD.Own"), RIM, "stdCodeFull"));
		assertEquals(Set.of("IEC 61076"), values(res("STD.IEC61076"), RIM, "stdCodeFull"));
		assertEquals(Set.of(RM + "STD.Own/O.Pin"), values(res("RD.Robot-2/A/O.Pin"), RIM, "hasParentIfStdCharacteristic"));
		assertEquals(Set.of(RM + "STD.IEC61076/O.Pin"), values(res("RD.Robot-2/B/O.Pin"), RIM, "hasParentIfStdCharacteristic"));
	}

	@Test
	void propertyRefValuesOverrideTheReferencedOnes() throws Exception {
		creator("""
				<InterfaceStd id="other">
					<IFProperty id="f" name="Force" ifCategory="FLUID_PORT" compatibilityCheckOperator="IN_RANGE" value="2" min="1" max="9" decade="3"/>
				</InterfaceStd>
				<VariableNum id="var" name="Payload" value="3" min="1"/>
				<InterfaceImplRD id="A">
					<InterfaceRef>
						<IFPropertyRef idRef="f" value="5" decade="1"/>
						<IFPropertyRef idRef="var" ifCategory="ELECTRICAL_PORT" min="2"/>
					</InterfaceRef>
				</InterfaceImplRD>
				""");
		creator.addInterfaceDefinition(rd.getInterfaceImplRD().get(0), blueprint("bp"));
		Resource force = res("RD.Robot-2/A/P.Force"), payload = res("RD.Robot-2/A/P.Payload");
		// The reference's value 5 and decade 1 override the referenced 2 and 3, giving 5 × 10 =
		// 50. The inherited min 1 and max 9 also take decade 1, giving 10 and 90.
		assertEquals(Set.of(50f), values(force, RIM, "valueNum"));
		assertEquals(Set.of(10f), values(force, RIM, "valueNum_min"));
		assertEquals(Set.of(90f), values(force, RIM, "valueNum_max"));
		// Category and check operator come from the referenced property because the reference
		// gives neither.
		assertEquals(Set.of("FLUID"), values(force, RIM, "ifCategory"));
		assertEquals(Set.of("IN_RANGE"), values(force, RIM, "ifCompatibilityCheckOperator"));
		// Without a decade the payload's value 3 stays unscaled. The reference overrides min to 2
		// and the category to ELECTRICAL. With no operator anywhere, NO_RULE is written.
		assertEquals(Set.of(3f), values(payload, RIM, "valueNum"));
		assertEquals(Set.of(2f), values(payload, RIM, "valueNum_min"));
		assertEquals(Set.of("ELECTRICAL"), values(payload, RIM, "ifCategory"));
		assertEquals(Set.of("NO_RULE"), values(payload, RIM, "ifCompatibilityCheckOperator"));
	}

	@Test
	void classValuesAccumulateOptionValuesAreWrittenOnceOrderedValuesAreNumbered() throws Exception {
		creator("""
				<InterfaceImplRD id="A">
					<InterfaceRef>
						<Class name="Size"><Values>S</Values><OrderedValues><OrderedValue seqNbr="1" value="S"/><OrderedValue seqNbr="2" value="M"/></OrderedValues></Class>
						<Class name="Size"><Values>M</Values></Class>
						<Option name="Mode"><Values>x</Values></Option>
						<Option name="Mode"><Values>y</Values></Option>
					</InterfaceRef>
				</InterfaceImplRD>
				""");
		creator.addInterfaceDefinition(rd.getInterfaceImplRD().get(0), blueprint("bp"));
		Resource size = res("RD.Robot-2/A/C.Size");
		// Two classes of the same name merge into one individual holding both values. Of two
		// same-named options, only the first value is kept.
		assertEquals(Set.of("S", "M"), values(size, RIM, "value"));
		assertEquals(Set.of("x"), values(res("RD.Robot-2/A/O.Mode"), RIM, "value"));
		// Ordered values are named by the characteristic's URI, "/OV" and the sequence number,
		// which is stored as an integer.
		assertEquals(Set.of(size.getURI() + "/OV1", size.getURI() + "/OV2"), values(size, RIM, "hasOrderedValue"));
		Resource second = creator.getOntology().getResource(size.getURI() + "/OV2");
		assertEquals(Set.of(2), values(second, RIM, "seqNbr"));
		assertEquals(Set.of("M"), values(second, RIM, "value"));
	}
}
