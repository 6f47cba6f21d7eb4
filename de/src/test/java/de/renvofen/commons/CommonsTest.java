/*
 * Tests the helpers of the commons package against real files, XML text and processes. The cases
 * cover zipping a folder with progress reports, XPath and date conversion, string length checks,
 * case-insensitive file lookup, running shell commands, CSV line parsing and hex decoding. Tests
 * that need files work in a fresh JUnit temporary directory. The command test needs sh, pwd and
 * sleep to be available.
 */
package de.renvofen.commons;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.xpath.XPathConstants;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.InputSource;

import java.io.StringReader;

class CommonsTest {

	@TempDir
	Path tmp;

	@Test
	void compressorZipsFolderWithProgress() throws IOException {
		Path src = Files.createDirectories(tmp.resolve("src/sub"));
		Files.writeString(tmp.resolve("src/a.txt"), "alpha");
		Files.writeString(src.resolve("b.txt"), "bravo!");
		Path sibling = Files.writeString(Files.createDirectories(tmp.resolve("src2")).resolve("c.txt"), "charlie");
		File zip = tmp.resolve("out.zip").toFile();
		List<long[]> calls = new ArrayList<>();
		// The test expects entry names relative to the src folder given here, and no entry for
		// c.txt, which lies outside it.
		try (Compressor c = new Compressor(zip, tmp.resolve("src").toFile())) {
			c.setProgressListener((min, max, value, text) -> calls.add(new long[] { max, value }));
			c.add(tmp.resolve("src").toFile(), true);
			c.add(sibling.toFile(), false);
			c.compress();
		}
		Map<String, String> entries = new LinkedHashMap<>();
		try (ZipFile zf = new ZipFile(zip)) {
			for (ZipEntry e : java.util.Collections.list(zf.entries()))
				entries.put(e.getName(), new String(zf.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
		}
		assertEquals(List.of("a.txt", "sub/", "sub/b.txt"), new ArrayList<>(entries.keySet()));
		assertEquals("alpha", entries.get("a.txt"));
		assertEquals("bravo!", entries.get("sub/b.txt"));
		assertEquals(2, calls.size());
		// The maximum of 11 is the 5 bytes of alpha plus the 6 of bravo!, reported once after each
		// file; the 7 bytes of charlie are not counted.
		assertArrayEquals(new long[] { 11, 5 }, calls.get(0));
		assertArrayEquals(new long[] { 11, 11 }, calls.get(1));
	}

	@Test
	void xpathAndDateConversions() throws Exception {
		String xml = "<root><item id=\"1\">eins</item><item id=\"2\">zwei</item></root>";
		assertEquals("zwei", XMLUtils.executeXPath(new InputSource(new StringReader(xml)), "/root/item[@id='2']", XPathConstants.STRING));
		assertEquals(2.0, XMLUtils.executeXPath(XMLUtils.createDOMDocument(new InputSource(new StringReader(xml))), "count(//item)", XPathConstants.NUMBER));

		// A leap day with 123 milliseconds checks that the date and the milliseconds survive the
		// round trip.
		LocalDateTime ldt = LocalDateTime.of(2024, 2, 29, 13, 14, 15, 123_000_000);
		XMLGregorianCalendar cal = XMLUtils.createXMLGregorianCalendar(ldt);
		assertEquals(ldt, DateUtils.convertToLocalDateTime(XMLUtils.toDate(cal)));
		Date date = DateUtils.asDate(ldt);
		assertEquals(date, XMLUtils.toDate(XMLUtils.createXMLGregorianCalendar(date)));
		// With both flags false, the expected text has the time 00:00:00 and neither fraction nor
		// time zone.
		assertEquals("2024-02-29T00:00:00", XMLUtils.createXMLGregorianCalendar(LocalDate.of(2024, 2, 29), false, false).toXMLFormat());
		assertEquals("2024", XMLUtils.createXMLGregorianCalendarYearOnly(LocalDate.of(2024, 2, 29)).toXMLFormat());
		assertTrue(XMLUtils.prettyPrint(xml, 2).contains("\n  <item"));

		// Forty evaluations run on four threads, and each must count all 2000 items, so
		// executeXPath has to be usable from several threads at once.
		String big = "<root>" + "<item id=\"1\">eins</item>".repeat(2000) + "</root>";
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<Object>> counts = new ArrayList<>();
		for (int i = 0; i < 40; i++)
			counts.add(pool.submit(() -> XMLUtils.executeXPath(new InputSource(new StringReader(big)), "count(//item)", XPathConstants.NUMBER)));
		for (Future<Object> count : counts)
			assertEquals(2000.0, count.get());
		pool.shutdown();
	}

	@Test
	void proofRejections() throws ProofException {
		assertEquals("abc", StringUtils.proof("abc", "f", 1, 3));
		// Without NON_NULL, a null string passes the check and comes back as null.
		assertNull(StringUtils.proof(null, 3));
		assertEquals("Feld 'f' ist null",
				assertThrows(ProofException.class, () -> StringUtils.proof(null, "f", 3, StringUtils.StringOption.NON_NULL)).getMessage());
		assertEquals("Feld 'f' hat die Länge 1. Minimum ist 2",
				assertThrows(ProofException.class, () -> StringUtils.proof("a", "f", 2, 3)).getMessage());
		assertEquals("Der angegebene String hat die Länge 4. Maximum ist 3",
				assertThrows(ProofException.class, () -> StringUtils.proof("abcd", 3)).getMessage());
		// Conflicting options are rejected with IllegalArgumentException rather than
		// ProofException.
		assertThrows(IllegalArgumentException.class,
				() -> StringUtils.proof("a", 3, StringUtils.StringOption.MAY_NULL, StringUtils.StringOption.NON_NULL));
	}

	@Test
	void findPathCaseInsensitiveSkipsDirectories() throws IOException {
		Files.createDirectory(tmp.resolve("readme.txt.d"));
		Files.createDirectory(tmp.resolve("DIR"));
		Path file = Files.writeString(tmp.resolve("ReadMe.TXT"), "x");
		assertEquals(file, PathsUtils.findPathCaseInsensitive(tmp.toFile(), "readme.txt"));
		// DIR matches dir case-insensitively but is a directory, so the expected result is null.
		assertNull(PathsUtils.findPathCaseInsensitive(tmp, "dir"));
		// A missing directory gives null rather than an exception.
		assertNull(PathsUtils.findPathCaseInsensitive(tmp.resolve("missing"), "readme.txt"));
	}

	@Test
	void executeCommandReportsExitCodeErrorTextAndTimeout() throws IOException {
		ExecutionResult ok = Utils.executeCommand(null, tmp, 10000L, "sh", "-c", "pwd > where.txt");
		assertEquals(0, ok.getExitCode());
		// Compared with the real path, because pwd may print the directory with symlinks resolved.
		assertEquals(tmp.toRealPath().toString(), Files.readString(tmp.resolve("where.txt")).trim());
		ExecutionResult failed = Utils.executeCommand(Map.of("MSG", "kaputt"), null, 10000L, "sh", "-c", "echo $MSG >&2; exit 3");
		assertEquals(3, failed.getExitCode());
		assertEquals("kaputt", failed.getErrorString().trim());
		long start = System.currentTimeMillis();
		// A 300 ms timeout on a ten-second sleep must throw IOException, and the time check shows
		// the process was not waited out.
		assertThrows(IOException.class, () -> Utils.executeCommand(null, null, 300L, "sleep", "10"));
		assertTrue(System.currentTimeMillis() - start < 5000);
	}

	@Test
	void parsesExportCsvLine() {
		// Doubled quotes inside a quoted field become one quote, a delimiter inside quotes stays
		// in the field and "" is an empty column.
		assertArrayEquals(new String[] { "Spooler", "Druck, \"Warteschlange\"", "Running", "" },
				Utils.parseLineOfDelimiterSeparatedColumns("\"Spooler\",\"Druck, \"\"Warteschlange\"\"\",\"Running\",\"\"", ','));
		assertArrayEquals(new String[] { "a", "b" }, Utils.parseLineOfDelimiterSeparatedColumns("a;b", ';'));
	}

	@Test
	void hexToBytesReadsRegBinary() {
		// The space between hex pairs is skipped.
		assertArrayEquals(new byte[] { 0x0A, 0x1B, (byte) 0xFF }, Utils.hexToBytes("0A 1BFF"));
	}
}
