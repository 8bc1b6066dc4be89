/*
 * Builds an in-memory OWL ontology model with no reasoner, named by a URI. The vocabulary is read
 * from a Turtle file on the classpath and attached as a sub-model instead of being merged in.
 * Because of this, the base model holds only the ontology header and whatever callers create
 * through the model returned by getOntology.
 */
package fi.dalviria.mei.capabilityQueryLib.ontology;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.apache.jena.ontology.OntModel;
import org.apache.jena.ontology.OntModelSpec;
import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.riot.Lang;
import org.apache.jena.riot.RDFDataMgr;

/**
 * Base of the ontology creators: an OWL ontology named by a URI, over the vocabulary that its individuals use
 *
 */
public class OntologyCreator {

	// The vocabulary (classes and properties) on the classpath
	private static final String VOCABULARY = "/rdVocabulary.ttl";

	/**
	 * Created once in the constructor and shared with every caller of getOntology, so all
	 * individuals land in this one model.
	 */
	private final OntModel ontology;

	/**
	 * Creates the ontology with its header and the vocabulary as a sub-model, so that the base model holds only
	 * what is created in it
	 * 
	 * @param uri the ontology's URI
	 */
	public OntologyCreator(String uri) {
		ontology = ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
		Model vocabulary = ModelFactory.createDefaultModel();
		try (InputStream in = OntologyCreator.class.getResourceAsStream(VOCABULARY)) {
			RDFDataMgr.read(vocabulary, in, Lang.TURTLE);
		} catch (IOException e) {
			// An IOException raised while handling the stream is rethrown unchecked, so the
			// constructor declares no checked exception.
			throw new UncheckedIOException(e);
		}
		// Statements from the sub-model can be read through the ontology, but they stay out of its
		// base model.
		ontology.addSubModel(vocabulary);
		ontology.createOntology(uri);
	}

	/**
	 * @return the ontology model
	 */
	public OntModel getOntology() {
		return ontology;
	}
}
