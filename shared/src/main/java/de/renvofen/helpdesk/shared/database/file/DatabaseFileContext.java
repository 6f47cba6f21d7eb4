/*
 * Holds the state shared by the file subsystem: the database connection, one tag factory and the
 * retention period for trace files. File servers are created lazily per service name and cached,
 * so repeated lookups for a name return the same server. Servers, builders and files receive this
 * context and read the connection and keep-days value through it.
 */
package de.renvofen.helpdesk.shared.database.file;

import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.database.file.impl.DefaultDatabaseFileServer;
import de.renvofen.helpdesk.shared.database.file.impl.DefaultTagFactory;

import java.util.HashMap;
import java.util.Map;

public class DatabaseFileContext {

    /**
     * Cache keyed by service name; a null name is stored under "". It is a plain HashMap with no
     * locking.
     */
    protected Map<String, DatabaseFileServer> fileServers = new HashMap<>();

    protected DatabaseConnection database;

    protected DefaultTagFactory tagFactoryImpl;

    /**
     * Days that trace files are kept; autoDelete() and markForAutoDelete(null, ...) turn this into
     * an offset from now.
     */
    protected int tracefilesKeepDays = 90;

    public DatabaseFileContext(final DatabaseConnection database)
    {
        this.database = database;
        this.tagFactoryImpl = new DefaultTagFactory(this);
    }

    public DatabaseFileServer getFileServer(String serviceName) {

        // A null name is mapped to "", so getFileServer(null) and getFileServer("") share one
        // server.
        if (serviceName == null) {
            serviceName = "";
        }

        DatabaseFileServer fileServer = this.fileServers.get(serviceName);

        // The first request for a name creates a server and caches it; later requests return that
        // same instance.
        if (fileServer == null) {
            fileServer = new DefaultDatabaseFileServer(this, serviceName);
            this.fileServers.put(serviceName, fileServer);
        }
        return fileServer;
    }

    public int getTracefilesKeepDays()
    {
        return tracefilesKeepDays;
    }

    public void setTracefilesKeepDays(final int tracefilesKeepDays)
    {
        this.tracefilesKeepDays = tracefilesKeepDays;
    }

    public DefaultTagFactory getTagFactoryImpl()
    {
        return tagFactoryImpl;
    }

    public DatabaseConnection getDatabase()
    {
        return database;
    }
}
