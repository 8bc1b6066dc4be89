/*
 * Works as a command-line entry point. It unmarshals a resource description XML file with JAXB,
 * builds the file's ontology through OntoCreator, links the resource's blueprint into a catalogue
 * and prints the model as Turtle. The resource ID must be generated before it is read, because it
 * becomes the blueprint's local name. The blueprint individual is created before the interface and
 * catalogue steps, which only add to a blueprint that already exists, as OntoCreatorTest checks.
 */
package fi.dalviria.mei.resdescapi.rdtoontoapi.example;

import java.io.File;

import fi.dalviria.mei.resdescapi.rdapi.model.rd.ResourceDescription;
import fi.dalviria.mei.resdescapi.rdtoontoapi.ontology.OntoCreator;
import fi.dalviria.mei.resdescapi.rescatapi.ResCatStoImpl;
import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;

import org.apache.jena.vocabulary.OWL;

/**
 * Example caller: turns an RD file into its ontology, with the resource's blueprint in a catalogue, and writes it
 * as Turtle to standard output
 *
 */
public class RdToTurtle {

	private static final String URI = "http://resourcedescription.dalviria.fi/ontology/resources";

	/**
	 * @param args the RD file, the catalogue's ID and the catalogue's name
	 * @throws JAXBException if the RD file can not be read
	 */
	public static void main(String[] args) throws JAXBException {
		if (args.length != 3) {
			System.err.println("Usage: RdToTurtle <RD file> <catalogue id> <catalogue name>");
			// Exits with status 2 before any argument is indexed.
			System.exit(2);
		}
		ResourceDescription rd = (ResourceDescription) JAXBContext.newInstance(ResourceDescription.class).createUnmarshaller().unmarshal(new File(args[0]));
		OntoCreator creator = new OntoCreator(URI, rd);
		creator.generateResourceId();
		String blueprint = creator.getResourceId();
		// The blueprint's URI is the creator's base followed by the resource ID.
		creator.getOntology().createIndividual(creator.getBase() + blueprint, OWL.Thing);
		creator.addInterfaceDefinitionList(rd.getInterfaceImplRD(), blueprint);
		// Both levels are checked because an RD may omit its properties or their business part.
		if (null != rd.getPropertiesForRD() && null != rd.getPropertiesForRD().getBusinessAndLifeCycleProperties()) {
			creator.addPerformance(rd.getPropertiesForRD().getBusinessAndLifeCycleProperties(), blueprint);
		}
		// The catalogue's ID and name come from the second and third arguments.
		creator.addBlueprintToCatalogue(new ResCatStoImpl(args[1], args[2]), blueprint);
		creator.getOntology().write(System.out, "TURTLE");
	}
}
