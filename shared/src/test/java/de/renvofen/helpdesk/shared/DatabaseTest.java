/*
 * Integration tests against a live database reached through DatabaseConnection. They cover
 * key-value properties, the commit and rollback helpers, the older DatabaseFile API, and
 * DatabaseFileServer with compression, version control, auto-delete times and metadata tags. One
 * connection object is created for the whole class, and the test property is deleted again after
 * all tests. Files are written to a per-test temporary directory, each file test deletes the files
 * it created, and the count helper queries the tables directly to check what the API leaves
 * behind.
 */
package de.renvofen.helpdesk.shared;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.kfz3000plus.shared.db.DatabaseException;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.database.DatabaseFile;
import de.renvofen.helpdesk.shared.database.file.DatabaseFileBuilder;
import de.renvofen.helpdesk.shared.database.file.DatabaseFileException;
import de.renvofen.helpdesk.shared.database.file.DatabaseFileServer;
import de.renvofen.helpdesk.shared.database.file.metadata.Metadata;
import de.renvofen.helpdesk.shared.database.file.metadata.Tag;
import de.renvofen.helpdesk.shared.entity.Interface;

/**
 * Runs against the local MariaDB with the schema from renvofen-schema.sql (settings helpdesk.db.*).
 */
class DatabaseTest {

	static DatabaseConnection db;

	@TempDir
	Path tmp;

	@BeforeAll
	static void connect() throws Exception {
		db = new DatabaseConnection();
	}

	@AfterAll
	static void cleanUp() throws Exception {
		// Removes the test key even when properties() fails before its own delete.
		db.deleteProperty("test.key");
	}

	/**
	 * Umlauts make the content multi-byte UTF-8; with repeat 200 the repetitive text gives
	 * compression something to shrink.
	 */
	private static byte[] text(int repeat) {
		return "Hallo Datenbank äöü ".repeat(repeat).getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Binds the id as the only parameter, reads the single count row and commits before the
	 * connection is closed; the ResultSet closes with its statement.
	 */
	private static int count(String sql, int id) throws Exception {
		try (Connection c = db.getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
			ps.setInt(1, id);
			ResultSet rs = ps.executeQuery();
			rs.next();
			int n = rs.getInt(1);
			c.commit();
			return n;
		}
	}

	@Test
	void properties() throws Exception {
		db.setProperty("test.key", "eins");
		assertEquals("eins", db.getProperty("test.key"));
		db.setProperty("test.key", "zwei");
		assertEquals("zwei", db.getProperty("test.key"));
		db.deleteProperty("test.key");
		assertNull(db.getProperty("test.key"));
		assertEquals("vorgabe", db.getProperty("test.key", "vorgabe"));

		// A proxy connection on which every method except close and isClosed throws; close records
		// the call, and isClosed reports false, so the helpers see an open connection that refuses
		// all work.
		boolean[] closed = { false };
		Connection refusing = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] { Connection.class },
				(proxy, method, args) -> {
					if (method.getName().equals("close")) closed[0] = true;
					else if (!method.getName().equals("isClosed")) throw new SQLException("abgelehnt");
					return false;
				});
		// The commit helper must wrap the SQLException in DatabaseException and still close; the
		// rollback helper must close without throwing.
		assertThrows(DatabaseException.class, () -> db.commitAndCloseResources(refusing));
		assertTrue(closed[0]);
		closed[0] = false;
		db.rollbackAndCloseResources(refusing);
		assertTrue(closed[0]);
	}

	@Test
	void legacyDatabaseFile() throws Exception {
		Path source = Files.write(tmp.resolve("a.txt"), text(3));
		Date time = new Date();
		// 7 is stored as the creator; the later update passes 8, which lands in changeBy while
		// createBy stays 7.
		DatabaseFile created = db.createDatabaseFile(source.toFile(), "a.txt", 7, time);
		DatabaseFile loaded = db.loadDatabaseFile(created.getId());
		assertEquals("a.txt", loaded.getName());
		assertEquals(7, loaded.getCreateBy());
		File out = tmp.resolve("out.txt").toFile();
		loaded.downloadFile(out);
		assertArrayEquals(text(3), Files.readAllBytes(out.toPath()));

		// updateFile replaces the content, name and changer; a fresh load confirms that the stored
		// row changed.
		loaded.updateFile(new ByteArrayInputStream(text(5)), "b.txt", 8, new Date());
		assertEquals(text(5).length, loaded.getSize());
		DatabaseFile updated = db.loadDatabaseFile(created.getId());
		assertEquals("b.txt", updated.getName());
		assertEquals(8, updated.getChangeBy());
		assertEquals(7, updated.getCreateBy());
		updated.downloadFile(out);
		assertArrayEquals(text(5), Files.readAllBytes(out.toPath()));

		DatabaseFile fromStream = db.createDatabaseFile(new ByteArrayInputStream(text(1)), "s.txt", 9, time);
		db.deleteFile(fromStream.getId());
		db.deleteFile(created.getId());
		// After deletion, loading throws FileNotFoundException rather than returning null.
		assertThrows(java.io.FileNotFoundException.class, () -> db.loadDatabaseFile(created.getId()));
	}

	@Test
	void fileServerCompressionVersionsMetadataAndDelete() throws Exception {
		DatabaseFileServer server = db.getFileServer();
		// Process ids come from a global counter, so a second call must return a larger value.
		int processId = server.getNextGlobalUniqueProcessId();
		assertTrue(server.getNextGlobalUniqueProcessId() > processId);
		Metadata metadata = server.createMetadataBuilder().setDirection(Metadata.Direction.Outgoing).setProcessId(processId)
				.isTraceFile().setReference("REF-1").withDescription("Beschreibung").addTag("export").addTag("monatlich").build();
		Date autoDelete = new Date(System.currentTimeMillis() + 3_600_000L);
		// Compression and version control are on; text(200) is repetitive, so the stored size must
		// be below the original size.
		de.renvofen.helpdesk.shared.database.file.DatabaseFile file = server.createDatabaseFileBuilder().setName("daten.txt")
				.setMediaType(DatabaseFileBuilder.MediaTypes.TEXT_PLAIN).setCustomerId(42).setCreateBy(3).enabledCompression()
				.enabledVersionControl().autoDeleteTime(autoDelete).withMetadata(metadata).from(text(200)).build();

		de.renvofen.helpdesk.shared.database.file.DatabaseFile loaded = server.loadFile(file.getId());
		assertEquals("daten.txt", loaded.getName());
		assertEquals(DatabaseFileBuilder.MediaTypes.TEXT_PLAIN, loaded.getMediaType());
		// No module was set, and the loaded file reports an empty string for it, not null.
		assertEquals("", loaded.getModul());
		assertEquals(42, loaded.getCustomerId());
		assertTrue(loaded.isCompressionEnabled());
		assertTrue(loaded.isVersionControlEnabled());
		assertEquals(text(200).length, loaded.getSize());
		assertTrue(loaded.getDBSize() < loaded.getSize());
		// Both times are cut to whole seconds before comparing.
		assertEquals(autoDelete.getTime() / 1000, loaded.getAutoDeleteTime().getTime() / 1000);
		// The content is read back as a byte array, as a stream and as a file, and each must give
		// back the original bytes.
		assertArrayEquals(text(200), loaded.downloadToByteArray());
		try (java.io.InputStream in = loaded.getInputStream()) {
			assertArrayEquals(text(200), in.readAllBytes());
		}
		Path out = tmp.resolve("daten.txt");
		loaded.downloadToFile(out);
		assertArrayEquals(text(200), Files.readAllBytes(out));

		Metadata m = loaded.getMetadata();
		assertEquals(Metadata.Direction.Outgoing, m.getDirection());
		assertEquals(processId, m.getProcessId());
		assertTrue(m.isTraceFile());
		assertEquals("REF-1", m.getFileReference());
		assertEquals("Beschreibung", m.getDescription());
		assertEquals(Set.of("export", "monatlich"), Set.copyOf(m.getTags().stream().map(Tag::getName).toList()));
		// A 300-character tag name must be rejected with a runtime exception; looking up an
		// existing name returns the same id as the attached tag.
		assertThrows(RuntimeException.class, () -> server.getTagFactory().getTagForName("x".repeat(300)));
		assertEquals(server.getTagFactory().getTagForName("export").getId(),
				m.getTags().stream().filter(t -> t.getName().equals("export")).findFirst().get().getId());

		loaded.updateFile(new ByteArrayInputStream(text(2)), text(2).length, "neu.txt", "text/csv", 4, new Date(), true, null);
		de.renvofen.helpdesk.shared.database.file.DatabaseFile updated = server.loadFile(file.getId());
		assertEquals("neu.txt", updated.getName());
		assertEquals("text/csv", updated.getMediaType());
		assertEquals(4, updated.getChangeBy());
		assertArrayEquals(text(2), updated.downloadToByteArray());
		// The header refers to a current data row and a creation data row; a count of 2 shows that
		// the update added a new row instead of overwriting the first.
		assertEquals(2, count("SELECT COUNT(*) FROM renvofen.file_data d JOIN renvofen.file_header h ON d.id = h.file_data_id OR d.id = h.create_file_data_id WHERE h.id = ?", file.getId()));

		// Moving auto-delete two days out must leave it later than one day from now.
		updated.updateAutoDeleteIn(Duration.ofDays(2));
		assertTrue(server.loadFile(file.getId()).getAutoDeleteTime().after(new Date(System.currentTimeMillis() + Duration.ofDays(1).toMillis())));

		// An Interface given only this file id must list the file under its new name.
		Interface iface = new Interface(db);
		iface.setLazyLoadFileIDs(Set.of(file.getId()));
		assertEquals(List.of("neu.txt"), iface.getFiles().stream().map(f -> f.getName()).toList());

		updated.delete();
		// Deleting through the file object must also remove its metadata rows, and loading it
		// afterwards throws DatabaseFileException.
		assertThrows(DatabaseFileException.class, () -> server.loadFile(file.getId()));
		assertEquals(0, count("SELECT COUNT(*) FROM renvofen.file_metadata WHERE file_header_id = ?", file.getId()));
	}

	@Test
	void fileServerWithoutCompressionFromFile() throws Exception {
		DatabaseFileServer server = db.getFileServer();
		Path source = Files.write(tmp.resolve("roh.bin"), new byte[] { 0, 1, 2, (byte) 255 });
		// Without compression, version control, metadata or auto-delete time; the bytes 0 and 255
		// check that binary content is stored unchanged.
		de.renvofen.helpdesk.shared.database.file.DatabaseFile file = server.createFile(source.toFile(), "roh.bin", null, 5, new Date(),
				false, false, (Date) null);
		de.renvofen.helpdesk.shared.database.file.DatabaseFile loaded = server.loadFile(file.getId());
		assertFalse(loaded.isCompressionEnabled());
		assertNull(loaded.getMetadata());
		assertNull(loaded.getAutoDeleteTime());
		assertArrayEquals(new byte[] { 0, 1, 2, (byte) 255 }, loaded.downloadToByteArray());
		Date autoDelete = new Date(System.currentTimeMillis() + 3_600_000L);
		// An update can set an auto-delete time on a file that had none.
		loaded.updateFile(new ByteArrayInputStream(new byte[] { 9 }), 1, "roh.bin", null, 5, new Date(), false, autoDelete);
		assertEquals(autoDelete.getTime() / 1000, server.loadFile(file.getId()).getAutoDeleteTime().getTime() / 1000);
		server.deleteFile(file.getId());
		assertThrows(DatabaseFileException.class, () -> server.loadFile(file.getId()));
	}
}
