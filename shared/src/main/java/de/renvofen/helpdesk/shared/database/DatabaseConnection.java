package de.renvofen.helpdesk.shared.database;

import com.mchange.v2.c3p0.ComboPooledDataSource;

import de.renvofen.helpdesk.shared.database.file.DatabaseFileContext;
import de.renvofen.helpdesk.shared.database.file.DatabaseFileServer;
import de.kfz3000plus.shared.db.DatabaseException;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Verbindung zur Datenbank
 */
public class DatabaseConnection implements DatabaseConstants {
	
	/* Datenbankname */
	protected static final String dbNameOtrs = "otrs";
	protected static final String dbNameMantis = "mantis";
	protected static final String dbNameCPS = "cps_support";
	/**
	 * The test and dev settings both point at cps_support_test, so dev has no separate CPS schema.
	 */
	protected static final String dbNameCPSTest = "cps_support_test";
	protected static final String dbNameCPSDev = "cps_support_test";
	protected static final String dbNameRenvofen = "renvofen";
	protected static final String dbNameRenvofenTest = "renvofen_test";
	protected static final String dbNameRenvofenDev = "renvofen_dev";
	
	/**
	 * These flags are global and read on every call, so changing them redirects every later query
	 * of every instance.
	 */
	public static boolean testEnvironment = false;
	public static boolean devEnvironment = false;
	
	public static String getDatabaseName(DBName name) {
		switch (name) {
		case mantis: return dbNameMantis;
		case otrs: return dbNameOtrs;
		case cpssupport:
			// Dev is checked before test, so when both flags are set the dev schema wins.
			if (devEnvironment) {
				return dbNameCPSDev;
			} else if (testEnvironment) {
				return dbNameCPSTest;
			}
			return dbNameCPS;
		case renvofen:
			if (devEnvironment) {
				return dbNameRenvofenDev;
			} else if (testEnvironment) {
				return dbNameRenvofenTest;
			}
			return dbNameRenvofen;
		}
		// Reached only for a null name or an enum constant without a case above.
		throw new RuntimeException("Unbekannte Datenbank " + name);
	}
	
	/* --------------------------------------------------------------------------------------------- */
	
	/* Benutzername (Einstellung helpdesk.db.user) */
	private String user = System.getProperty("helpdesk.db.user", "tool-helpdesk");
	/* Passwort (Einstellung helpdesk.db.password) */
	private String password = System.getProperty("helpdesk.db.password", "<DB_PASSWORD>");
	
	/* ---------------------------------------------------------------------------------------------- */
	
	private ComboPooledDataSource cpds;
	private DatabaseFileContext databaseFileContext;
	
	protected Map<String,String> sqlStatements = new HashMap<>();
	
	/**
	 * Konstruktor
	 * 
	 * @throws PropertyVetoException
	 */
	public DatabaseConnection() throws PropertyVetoException {
		// Einstellungen fuer die Verbindung
		cpds = new ComboPooledDataSource();
		cpds.setDriverClass("com.mysql.cj.jdbc.Driver");
		// The URL names no schema, so every query must qualify its tables with a database name
		// from getDatabaseName. The setting helpdesk.db.url points it at another server.
		cpds.setJdbcUrl(System.getProperty("helpdesk.db.url", "jdbc:mysql://10.0.0.6?characterEncoding=UTF-8"));
		cpds.setUser(user);
		cpds.setPassword(password);
		// Pruefen mit welchem Intervall nicht benutzte Verbindung geprueft werden sollen (sek)
		cpds.setIdleConnectionTestPeriod(300);
		// The pool keeps at least 3 connections, grows 3 at a time and caps at 10; an 11th
		// concurrent borrower waits until one is returned.
		cpds.setMinPoolSize(3);
		cpds.setAcquireIncrement(3);
		cpds.setMaxPoolSize(10);
		// Connections idle for an hour are dropped; idle ones are tested every 300 seconds before
		// that.
		cpds.setMaxIdleTime(3600);
		
		// The file context receives this instance, so it must be created after the pool is
		// configured.
		this.databaseFileContext = new DatabaseFileContext(this);
	}
	
	public DatabaseFileServer getFileServer() {
		// The empty service name selects whatever default the file context maps it to.
		return getFileServer("");
	}
	
	public DatabaseFileServer getFileServer(String serviceName) {
		return this.databaseFileContext.getFileServer(serviceName);
	}
	
	public void setProperty(String key, String value) throws DatabaseException {
		try(
			Connection con = this.getConnection();
		) {
			// Check, then UPDATE or INSERT, run in one transaction; two concurrent callers can
			// both see no row and both insert.
			boolean exists = false;
			try(
				PreparedStatement prepStmtCheck = con.prepareStatement("SELECT 1 FROM "+getDatabaseName(DBName.renvofen)+".property WHERE property_key=?");
			) {
				prepStmtCheck.setString(1, key);
				ResultSet rsCheck = prepStmtCheck.executeQuery();
				exists = rsCheck.next();
			}
			
			String sqlStatement = "";
			if(exists)
				sqlStatement = "UPDATE "+getDatabaseName(DBName.renvofen)+".property SET property_value=? WHERE property_key=?";
			else
				sqlStatement = "INSERT INTO "+getDatabaseName(DBName.renvofen)+".property (property_value, property_key) VALUES (?,?)";
			
			try(
				PreparedStatement prepStmtSet = con.prepareStatement(sqlStatement);
			) {
				// Both statements bind value first and key second, so one binding serves either
				// branch.
				prepStmtSet.setString(1, value);
				prepStmtSet.setString(2, key);
				prepStmtSet.executeUpdate();
			}
			
			// Needed because getConnection turns auto-commit off; without it closing the
			// connection leaves the change uncommitted.
			con.commit();
		} catch(SQLException e) {
			throw new DatabaseException(e);
		}
	}
	
	public void deleteProperty(String key) throws DatabaseException {
		try(
			Connection con = this.getConnection();
		) {
			try(
				PreparedStatement prepStmtSet = con.prepareStatement("DELETE FROM "+getDatabaseName(DBName.renvofen)+".property WHERE property_key=?");
			) {
				prepStmtSet.setString(1, key);
				prepStmtSet.executeUpdate();
				con.commit();
			}
		} catch(SQLException e) {
			throw new DatabaseException(e);
		}
	}
	
	public String getProperty(String key) throws DatabaseException {
		// Returns null when the key is absent.
		return this.getProperty(key, null);
	}
	
	public String getProperty(String key, String defReturn) throws DatabaseException {
		try(
			Connection con = this.getConnection();
		) {
			try(
				PreparedStatement prepStmtGet = con.prepareStatement("SELECT property_value FROM "+getDatabaseName(DBName.renvofen)+".property WHERE property_key=?");
			) {
				prepStmtGet.setString(1, key);
				ResultSet rsGet = prepStmtGet.executeQuery();
				// Only the first matching row is read if the key occurs more than once.
				if(rsGet.next())
					return rsGet.getString(1);
				else
					return defReturn;
			}
		} catch(SQLException e) {
			throw new DatabaseException(e);
		}
	}
	
	/**
	 * Liefert eine neue Verbindung zur Datenbank
	 * 
	 * @return {@link Connection}
	 * @throws SQLException
	 */
	public Connection getConnection() throws SQLException {
		Connection con = cpds.getConnection();
		// Every caller owns the transaction and must commit or roll back before closing.
		con.setAutoCommit(false);
		return con;
	}
	
	/**
	 * Schließt alle {@link Connection}s, {@link ResultSet}s und {@link Statement}s.<br/>
	 * Es ist wichtig, alle Datenbankobjekte richtig zu schließen um keine vollen
	 * Verbindungspools zu erhalten. Dies kann sonst schnell dazu führen, dass keine neuen
	 * Zugriffe mehr möglich sind.<br/>
	 * Auf den Connections wird dabei weder ein Commit noch ein Rollback ausgeführt.
	 * 
	 * @param objs, welche geschlossen werden sollen
	 */
	public void closeResources(Object... objs) {
		closeResources(0, objs);
	}
	
	/**
	 * Schließt alle {@link Connection}s, {@link ResultSet}s und {@link Statement}s.<br/>
	 * Es ist wichtig, alle Datenbankobjekte richtig zu schließen um keine vollen
	 * Verbindungspools zu erhalten. Dies kann sonst schnell dazu führen, dass keine neuen
	 * Zugriffe mehr möglich sind.<br/>
	 * Dabei wird auf allen übergebenen, noch offenen Connections ein Commit ausgeführt,
	 * bevor sie geschlossen werden.
	 * 
	 * @param objs, welche geschlossen werden sollen
	 * @throws DatabaseException wenn ein Commit fehlschlug; geschlossen wird trotzdem alles
	 */
	public void commitAndCloseResources(Object... objs) throws DatabaseException {
		SQLException commitError = closeResources(1, objs);
		if(commitError!=null)
			throw new DatabaseException(commitError);
	}
	
	/**
	 * Schließt alle {@link Connection}s, {@link ResultSet}s und {@link Statement}s.<br/>
	 * Es ist wichtig, alle Datenbankobjekte richtig zu schließen um keine vollen
	 * Verbindungspools zu erhalten. Dies kann sonst schnell dazu führen, dass keine neuen
	 * Zugriffe mehr möglich sind.<br/>
	 * Dabei wird auf allen übergebenen, noch offenen Connections ein Rollback ausgeführt,
	 * bevor sie geschlossen werden.
	 * 
	 * @param objs, welche geschlossen werden sollen
	 */
	public void rollbackAndCloseResources(Object... objs) {
		closeResources(2, objs);
	}
	
	/**
	 * Flag 0 only closes, 1 commits first, 2 rolls back first; any other value is rejected before
	 * anything is closed. Returns the first failed commit, or null.
	 */
	private SQLException closeResources(int commitRollbackFlag, Object... objs) {
		if(commitRollbackFlag<0 || commitRollbackFlag>2)
			throw new IllegalArgumentException("commitRollbackFlag darf nur 0, 1 oder 2 sein. Es ist jedoch "+commitRollbackFlag);
		
		SQLException commitError = null;
		// Objects are closed in argument order, so pass result sets and statements before their
		// connection.
		for(Object _obj : objs) {
			if(_obj==null)
				continue;
			
			// Already closed connections get no commit or rollback; a failing commit or rollback
			// still closes the connection, and a failed commit is returned.
			if(_obj instanceof Connection) {
				Connection con = (Connection)_obj;
				try {
					if(!con.isClosed()) {
						try {
							switch(commitRollbackFlag) {
								case 1:con.commit(); break;
								case 2: con.rollback(); break;
								default: break;
							}
						} catch(SQLException e) {
							if(commitRollbackFlag==1 && commitError==null)
								commitError = e;
						} finally {
							con.close();
						}
					}
				} catch(SQLException e) {}
			}
			
			else if(_obj instanceof ResultSet) {
				ResultSet rs = (ResultSet)_obj;
				try {
					if(!rs.isClosed()) {
						rs.close();
					}
				} catch(SQLException e) {}
			}
			
			else if(_obj instanceof Statement) {
				Statement stmt = (Statement)_obj;
				try {
					if(!stmt.isClosed()) {
						stmt.close();
					}
				} catch(SQLException e) {}
			}
		}
		return commitError;
	}
	
	/* -------------------------------------------------------------------------------------------------*/
	
	public DatabaseFile loadDatabaseFile(int id) throws FileNotFoundException, SQLException {
		return new DatabaseFile(this, id);
	}
	
	public DatabaseFile createDatabaseFile(File targetFile, String name, int currentUserID, Date currentTimestamp) throws SQLException, FileNotFoundException {
		// The creator and timestamp are passed twice, serving as both the created and the
		// last-changed values.
		return new DatabaseFile(this, targetFile, name, currentUserID, currentTimestamp, currentUserID, currentTimestamp);
	}
	
	public DatabaseFile createDatabaseFile(InputStream data, String name, int currentUserID, Date currentTimestamp) throws SQLException, FileNotFoundException {
		return new DatabaseFile(this, data, name, currentUserID, currentTimestamp, currentUserID, currentTimestamp);
	}
	
	public void deleteFile(int fileID) throws SQLException {
		try(
			Connection con = this.getConnection();
		) {
			try(
				Statement stmt = con.createStatement();
			) {
				// fileID is an int, so concatenating it cannot inject SQL text.
				stmt.executeUpdate("DELETE FROM "+getDatabaseName(DBName.renvofen)+".file_header WHERE id = "+fileID);
			}
				
			con.commit();
		}
	}
	
}
