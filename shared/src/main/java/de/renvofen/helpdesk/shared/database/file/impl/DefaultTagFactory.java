package de.renvofen.helpdesk.shared.database.file.impl;

import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.database.file.DatabaseFileContext;
import de.renvofen.helpdesk.shared.database.file.metadata.Tag;
import de.renvofen.helpdesk.shared.database.file.metadata.TagFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

/**
 * Factory welche Metadata-Tags verwaltet. Dies beinhaltet, dass ein Tag optional vorhanden sein kann, und somit gefunden
 * oder erzeugt wird.
 *
 *
 */
public class DefaultTagFactory implements TagFactory {

	private DatabaseFileContext databaseFileContext;

	public DefaultTagFactory(DatabaseFileContext databaseFileContext) {
		this.databaseFileContext = databaseFileContext;
	}

	private Map<String, Tag> tagMap = new HashMap<>();

	/**
	 * Synchronized so concurrent callers cannot both miss the cache and insert the same name twice
	 * from this instance; the map is never evicted.
	 */
	@Override
	public synchronized Tag getTagForName(String name) {
		// Names must be non-empty and contain only letters, digits, underscore or hyphen; a null
		// name throws NullPointerException here.
		if(!name.matches("[A-Za-z0-9_-]+")) {
			throw new IllegalArgumentException("TAG enthält ungültige Zeichen");
		}
		Tag tag = tagMap.get(name);
		if(tag == null) {
			tag = loadTag(name);
			// Not found in the table, so the tag is inserted; a failed lookup or insert throws, so
			// no null tag is cached or returned.
			if(tag == null) {
				tag = createTag(name);
			}
			tagMap.put(name, tag);
		}
		return tag;
	}

	/**
	 * Returns null when no row matches; a SQLException is thrown on unchecked, so a failed lookup
	 * does not insert the name again.
	 */
	private Tag loadTag(String name) {
		Connection c = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		DefaultTag tag = null;
		try {
			c = databaseFileContext.getDatabase().getConnection();
			ps = c.prepareStatement(String.format("SELECT id, name FROM %1$s.file_metadata_tag WHERE name = ?", DatabaseConnection.getDatabaseName(DBName.renvofen)));
			ps.setString(1, name);
			rs = ps.executeQuery();
			//Es wird nur der erste Treffer verwendet.
			if(rs.next()) {
				tag = new DefaultTag();
				tag.setId(rs.getInt(1));
				tag.setName(rs.getString(2));
			}
		} catch (SQLException e) {
			throw new RuntimeException("Fehler beim Laden des Tags " + name, e);
		} finally {
			databaseFileContext.getDatabase().closeResources(ps, rs, c);
		}

		return tag;
	}

	/**
	 * Commits explicitly, which assumes the connection is not in auto-commit mode; the finally
	 * block then rolls back, which is harmless after a successful commit.
	 */
	private Tag createTag(String name) {
		Connection c = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		DefaultTag tag = null;
		try {
			c = databaseFileContext.getDatabase().getConnection();
			ps = c.prepareStatement(String.format("INSERT INTO %1$s.file_metadata_tag (name) VALUES(?)", DatabaseConnection.getDatabaseName(DBName.renvofen)), Statement.RETURN_GENERATED_KEYS);
			ps.setString(1, name);
			ps.executeUpdate();
			rs = ps.getGeneratedKeys();

			//Sollte nicht mehr als ein Eintrag möglich sein
			if(rs.next()) {
				tag = new DefaultTag();
				tag.setId(rs.getInt(1));
				tag.setName(name);
			}
			c.commit();
		} catch (SQLException e) {
			throw new RuntimeException("Fehler beim Anlegen des Tags " + name, e);
		} finally {
			databaseFileContext.getDatabase().rollbackAndCloseResources(ps, rs, c);
		}

		return tag;
	}

}
