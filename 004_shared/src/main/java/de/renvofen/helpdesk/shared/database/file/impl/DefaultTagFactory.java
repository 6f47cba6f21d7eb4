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
			// Not found in the table, so the tag is inserted; if the insert fails, null is cached
			// and returned for this name from then on.
			if(tag == null) {
				tag = createTag(name);
			}
			tagMap.put(name, tag);
		}
		return tag;
	}

	/**
	 * Returns null both when no row matches and when a SQLException occurs, so the caller cannot
	 * tell the two apart.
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
			//TODO Log-Eintrag
			e.printStackTrace();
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
			//TODO Log-Eintrag
			e.printStackTrace();
		} finally {
			databaseFileContext.getDatabase().rollbackAndCloseResources(ps, rs, c);
		}

		return tag;
	}

}
