/*
 * Static helpers for XML: parsing into a DOM with a cached parser, evaluating XPath on new or
 * existing nodes, converting java.time and Date values to and from XMLGregorianCalendar, and
 * re-indenting XML text or a file. The parser, a transformer and the XPath factory are created on
 * first use and kept in static fields, and parsing holds the class lock. Every calendar overload
 * ends in the LocalDateTime one, which applies the system default zone and can then drop the
 * offset and milliseconds. The formatting methods build a fresh Transformer on each call, and
 * indentInFile swaps in its output only after the transform succeeds.
 */
package de.renvofen.commons;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLUtils {

	/**
	 * Checked wrapper that turns parser configuration, SAX, I/O and transformer factory failures
	 * into one type; every throw in this class passes the original exception as cause.
	 */
	public static class XMLEngineException extends Exception {

		public XMLEngineException() {
			super();
		}

		public XMLEngineException(String message, Throwable cause) {
			super(message, cause);
		}

		public XMLEngineException(String message) {
			super(message);
		}

		public XMLEngineException(Throwable cause) {
			super(cause);
		}

	}

	/**
	 * Lazily created and shared by every caller. The parser is not thread-safe, so it is built and
	 * used only under the class lock (getDocumentBuilder, createDOMDocument).
	 */
	private static DocumentBuilder	documentBuilder	= null;
	/**
	 * Cached by getTransformer with the XML declaration turned off; prettyPrint and indentInFile
	 * do not use it and configure their own.
	 */
	private static Transformer		transformer		= null;
	/**
	 * Created once; each executeXPath call takes a new XPath from it rather than sharing one.
	 */
	private static XPathFactory		xPathFactory	= null;

	public XMLUtils() {
		super();
	}

	/**
	 * Shares its monitor with createDOMDocument. If the JAXP implementation rejects any feature
	 * below, setFeature throws ParserConfigurationException, documentBuilder stays null and the
	 * next call tries again.
	 */
	public static synchronized DocumentBuilder getDocumentBuilder() throws XMLEngineException {
		if (documentBuilder == null) {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			try {
				// do not resolve external entities or load external DTDs
				documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				// Entity references then stay in the DOM as reference nodes instead of being
				// replaced by their text.
				documentBuilderFactory.setExpandEntityReferences(false);
				documentBuilder = documentBuilderFactory.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				throw new XMLEngineException(e);
			}
		}
		return documentBuilder;
	}

	/**
	 * Builds an identity transformer with no stylesheet on first use; each of the three
	 * configuration failure kinds arrives as XMLEngineException.
	 */
	public static Transformer getTransformer() throws XMLEngineException {
		if (transformer == null) {
			try {
				TransformerFactory transformerFactory = TransformerFactory.newInstance();
				transformer = transformerFactory.newTransformer();

				transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			} catch (TransformerConfigurationException e) {
				throw new XMLEngineException(e);
			} catch (IllegalArgumentException e) {
				throw new XMLEngineException(e);
			} catch (TransformerFactoryConfigurationError e) {
				throw new XMLEngineException(e);
			}
		}
		return transformer;
	}

	public static XPathFactory getxPathFactory() {
		if (xPathFactory == null) {
			xPathFactory = XPathFactory.newInstance();
		}
		return xPathFactory;
	}

	/**
	 * Parses the whole input into a new Document, then evaluates against it. returnType is one of
	 * the XPathConstants names and decides the class of the result, for example NODESET yields a
	 * NodeList.
	 */
	public static Object executeXPath(InputSource inputSource, String xPathExpression, QName returnType) throws XMLEngineException, XPathExpressionException {
		org.w3c.dom.Node node = createDOMDocument(inputSource);
		XPath xpath = getxPathFactory().newXPath();
		return xpath.evaluate(xPathExpression, node, returnType);
	}

	/**
	 * Relative paths start from the given node rather than from the document root.
	 */
	public static Object executeXPath(org.w3c.dom.Node node, String xPathExpression, QName returnType) throws XMLEngineException, XPathExpressionException {
		XPath xpath = getxPathFactory().newXPath();
		return xpath.evaluate(xPathExpression, node, returnType);
	}

	/**
	 * Malformed input (SAXException) and read failures from the source (IOException) are both
	 * wrapped.
	 */
	public static synchronized Document createDOMDocument(InputSource inputSource) throws XMLEngineException {
		try {
			return getDocumentBuilder().parse(inputSource);
		} catch (SAXException e) {
			throw new XMLEngineException(e);
		} catch (IOException e) {
			throw new XMLEngineException(e);
		}
	}

	/**
	 * Gives midnight of that day in the system default zone, keeping the offset and a millisecond
	 * field of zero.
	 */
	public static XMLGregorianCalendar createXMLGregorianCalendar(LocalDate localDate) {
		return createXMLGregorianCalendar(localDate.atTime(LocalTime.MIDNIGHT), true, true);
	}

	public static XMLGregorianCalendar createXMLGregorianCalendar(LocalDate localDate, boolean useTimezones, boolean withMilliseconds) {
		return createXMLGregorianCalendar(localDate.atTime(LocalTime.MIDNIGHT), useTimezones, withMilliseconds);
	}

	/**
	 * Starts with no offset and no milliseconds, then clears day, month, hour, minute and second,
	 * so only the year stays defined.
	 */
	public static XMLGregorianCalendar createXMLGregorianCalendarYearOnly(LocalDate localDate) {
		XMLGregorianCalendar xmlCal = createXMLGregorianCalendar(localDate.atTime(LocalTime.MIDNIGHT), false, false);
		xmlCal.setDay(DatatypeConstants.FIELD_UNDEFINED);
		xmlCal.setMonth(DatatypeConstants.FIELD_UNDEFINED);
		xmlCal.setHour(DatatypeConstants.FIELD_UNDEFINED);
		xmlCal.setMinute(DatatypeConstants.FIELD_UNDEFINED);
		xmlCal.setSecond(DatatypeConstants.FIELD_UNDEFINED);
		return xmlCal;
	}

	public static XMLGregorianCalendar createXMLGregorianCalendar(LocalDateTime localDateTime) {
		return createXMLGregorianCalendar(localDateTime, true, true);
	}

	public static XMLGregorianCalendar createXMLGregorianCalendar(LocalDateTime localDateTime, boolean useTimezones, boolean withMilliseconds) {
		try {
			// The wall-clock value is placed in the system default zone, so the recorded offset
			// depends on that zone and on the date, such as standard versus daylight time.
			GregorianCalendar gcal = GregorianCalendar.from(localDateTime.atZone(ZoneId.systemDefault()));
			// A new DatatypeFactory is obtained on every call.
			XMLGregorianCalendar xmlCal = DatatypeFactory.newInstance().newXMLGregorianCalendar(gcal);
			if (!useTimezones) {
				xmlCal.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
			}
			if (!withMilliseconds) {
				xmlCal.setMillisecond(DatatypeConstants.FIELD_UNDEFINED);
			}
			return xmlCal;
		} catch (DatatypeConfigurationException e) {
			// Turned into an unchecked exception so that no calendar overload declares a checked
			// one.
			throw new RuntimeException("Fehler beim Erstellen der DatatypeFactory", e);
		}
	}

	public static XMLGregorianCalendar createXMLGregorianCalendar(Date date) {
		return createXMLGregorianCalendar(date, true);
	}

	public static XMLGregorianCalendar createXMLGregorianCalendar(Date date, boolean useTimezones) {
		return createXMLGregorianCalendar(date, useTimezones, true);
	}

	/**
	 * Every Date overload ends here. It converts through DateUtils and then takes the
	 * LocalDateTime path; the shorter forms pass true for the flags they omit.
	 */
	public static XMLGregorianCalendar createXMLGregorianCalendar(Date date, boolean useTimezones, boolean withMilliseconds) {
		return createXMLGregorianCalendar(DateUtils.convertToLocalDateTime(date), useTimezones, withMilliseconds);
	}

	public static Date toDate(XMLGregorianCalendar xmlCal) {
		return DateUtils.asDate(xmlCal);
	}

	/**
	 * null in gives null out. When the offset is undefined, for example after useTimezones false,
	 * toGregorianCalendar fills it from the JVM default zone.
	 */
	public static java.time.Instant toInstant(XMLGregorianCalendar xmlCal) {
		if (xmlCal == null) {
			return null;
		} else {
			return xmlCal.toGregorianCalendar().toInstant();
		}
	}

	/**
	 * Copies the input through a new identity transformer with indentation on and no XML
	 * declaration. indent sets the spaces per level, so 2 becomes the property value "2". Input
	 * that is not well-formed raises TransformerException.
	 */
	public static String prettyPrint(String xml, int indent) throws TransformerException {
		Source xmlInput = new StreamSource(new StringReader(xml));
		StringWriter stringWriter = new StringWriter();
		StreamResult xmlOutput = new StreamResult(stringWriter);
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer = transformerFactory.newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "" + indent);
		transformer.transform(xmlInput, xmlOutput);
		return xmlOutput.getWriter().toString();
	}

	public static void indentInFile(Path file, int indent) throws TransformerException, IOException {

		// The temporary file sits in the target's own directory so the final move stays on one
		// file system; toAbsolutePath gives a bare file name a parent.
		Path outFile = Files.createTempFile(file.toAbsolutePath().getParent(), null, ".xml");
		try (BufferedOutputStream out = new BufferedOutputStream(Files.newOutputStream(outFile));) {
			try (BufferedInputStream in = new BufferedInputStream(Files.newInputStream(file));) {
				Source xmlInput = new StreamSource(in);
				StreamResult xmlOutput = new StreamResult(out);
				TransformerFactory transformerFactory = TransformerFactory.newInstance();
				Transformer transformer = transformerFactory.newTransformer();
				// Unlike prettyPrint, this keeps the XML declaration.
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "" + indent);
				transformer.transform(xmlInput, xmlOutput);
			}
		} catch (Exception e) {
			Files.delete(outFile);
			throw e;
		}
		// Reached only after a successful transform; the original is replaced as a whole, never
		// rewritten in place.
		Files.move(outFile, file, StandardCopyOption.REPLACE_EXISTING);
	}
}
