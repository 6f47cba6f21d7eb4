package de.renvofen.commons;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Collects files into a node tree via add, then writes them in sorted tree order on compress;
 * close must be called to finish the ZIP.
 */
public class Compressor implements Closeable {

	private File       archive;
	private File       basePath     = null;
	
	private Node       root;
	private long       bytesTotal        = 0;
	private long       bytesTotalWritten = 0;
	/**
	 * Maps each file to its node so a file or parent directory added twice reuses one node and is
	 * counted once in bytesTotal.
	 */
	private Map<File, Node> nodes  = new HashMap<File, Node>();
	private ProgressListener progressListener;
	
	private ZipOutputStream zipStream = null;
	
	
	/** 
	 * Erzeugt ein neues de.renvofen.commons.Compressor-Objekt 
	 * @param archive - Komprimierte ZIP-Datei
	 * @param basePath - Basisverzeichnis im ZIP-Archiv, von dem alle Pfade relativ umgerechnet werden
	 */
	public Compressor(File archive, File basePath ) {
		this.archive   = archive;
		this.basePath  = basePath;
	}

	/**
	 * Erzeugt ein neues de.renvofen.commons.Compressor-Objekt ohne Basisverzeichnis
	 * @param archive - Komprimierte ZIP-Datei
	 */
	public Compressor(File archive) {
		this.archive = archive;
	}
	
	/**
	 * Liefert den Schreib-Stream der ZIP-Datei; er wird beim ersten Aufruf angelegt
	 * @return Schreib-Stream für die ZIP-Datei
	 * @throws FileNotFoundException
	 */
	private ZipOutputStream getZipStream() throws FileNotFoundException {
		// Created lazily, so the archive file is only opened once the first entry is written (or
		// on close).
		if ( zipStream == null ) {
			zipStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(archive)) );
		}
		return zipStream;
	}
	
	/**
	 * Liefert den Pfad einer Datei relativ zum Basisverzeichnis
	 * @param file
	 * @return Relativer Pfad
	 */
	private String getArchivePathForFile(File file) {

		// Null is returned for the base path itself, which then gets no entry of its own.
		String path = null;
		// kein BasePath
		if ( basePath == null ) 
			path = file.getAbsolutePath();
		// BasePath vorhanden
		else  {
			// Nicht BasePath selbst hinzufügen
			if ( !file.equals(basePath)) 
				path = file.getAbsolutePath().substring( basePath
										.getAbsolutePath().length() + 1 );
		}
		
		// Unter WINDOWS muss der Pfad-Separator auf '/' umgesetzt werden
		if ( (path != null) && (File.separatorChar == '\\' )) 
			path = path.replace(File.separatorChar, '/');
		
		return path;
	}

	/**
	 * liegt diese Datei im Basisverzeichnis ?
	 * @param file
	 * @return boolean file im BasePath
	 */
	private boolean isFileInBasePath(File file) {
		// kein BasePath definiert = jede Datei liegt darin
		if ( basePath == null ) return true;
		// BasePath vorhanden = aktuelle Datei im Basisverzeichnis ? Verglichen werden ganze
		// Pfadelemente, so dass "/tmp/data2" nicht in "/tmp/data" liegt.
		return file.getAbsoluteFile().toPath().startsWith(basePath.getAbsoluteFile().toPath());
	}
	
	/**
	 * Setzt das BasisVerzeichnis
	 * @param basePath
	 */
	public void setBasePath( File basePath ) {
		this.basePath = basePath;
	}
	
	/**
	 * Legt eine Datei oder ein Verzeichnis für das Komprimieren hinzu.
	 * Ist es ein Verzeichnis, so werden alle Dateien und Unterverzeichnisse
	 * rekursiv hinzugefügt.
	 * @param file
	 * @param recursiv
	 */
	public void add(File file, boolean recursiv) {
		if ( !file.exists() ) {
			System.err.println("Die angegebene Datei "+file.getAbsolutePath()+" existiert nicht");
			return;
		}
		// Files outside the base path are silently ignored, because their relative path could not
		// be cut from the base path.
		if ( !isFileInBasePath(file)) return;
		
		Node node = createNode(file);
		if ( file.isDirectory() ) {
			// Subdirectories recurse via add only when recursiv is set, so each is again checked
			// for existence and base path; plain files get a node directly.
			for ( File _file : file.listFiles() ) {
				if (_file.isDirectory()) {
					if ( recursiv ) add(_file, true);
				} else {
					Node _node = createNode(_file);
					node.addNode(_node);
				}
			}
		} 
		
	}
	
	/**
	 * Liefert den Progresslistener
	 * @return progressListener
	 */
	public ProgressListener getProgressListener() {
		return progressListener;
	}
	
	/**
	 * Setzt den Progresslistener
	 * @param progressListener
	 */
	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}
	
	/** Startet das Komprimieren
	 * @throws IOException
	 */
	public void compress() throws IOException {
		// Root is only set by createNode, so compress without a prior successful add fails here.
		if ( root == null )
			throw new IOException("Es wurden keine Dateien hinzugefügt");
		List<Node> treeList = root.getTree();
		// Parents precede their children in the tree list, so directory entries are written before
		// their contents.
		for ( Node node : treeList ) {
			addFileToArchive(node.getFile());
		}
	}
	
	/**
	 * Erzeugt das Node für eine Datei oder Verzeichnis
	 * @param file - Datei oder Verzeichnis
	 * @return ein neues Node
	 */
	private Node createNode(File file) {
		// The first node created fixes the root: the base path, or else the file-system root of
		// that first file, e.g. "/" for "/tmp/a.txt".
		if ( root == null ) {
			if ( basePath == null ) {
				File searchRoot = file;
				while ( searchRoot.getParentFile() != null ) {
					searchRoot = searchRoot.getParentFile();
				}
				root = new Node(searchRoot);
			} else root = new Node(basePath);
			nodes.put(root.getFile(), root);
		}
		
		Node node = nodes.get(file);
		if ( node == null ) {
			// Parents are created recursively up to the root, which is already in the map and ends
			// the recursion.
			node = new Node(file, createNode(file.getParentFile()));
			nodes.put(file, node);
			// Only regular files count toward bytesTotal, which progress reports use as the total.
			if ( file.isFile() ) bytesTotal += file.length();
		}
		return node;
	}
	
	/**
	 * Fügt eine Datei zum Archiv hinzu.
	 * Zuerst wird ein ZIP-Eintragsobjekt erzeugt, dieses enthält den relativen Dateinamen
	 * im Archiv und den Zeitstempel der Datei.
	 * Zum Komprimieren selbst wird die ZIP-Datei in ein ZIPOutputStream gerapped und die
	 * Datei in den ZIPOutputStream kopiert.
	 * @param file - Datei für das Archiv
	 * @throws IOException - Die Datei konnte nicht zur ZIP-Datei hinzugefügt werden.
	 */
	private void addFileToArchive(File file) throws IOException {

		if ( file.isDirectory() ) { 
			String archivePath = getArchivePathForFile(file);
			if ( archivePath != null ) {
				// A trailing "/" marks the entry as a directory in the ZIP format.
				ZipEntry entry = new ZipEntry(archivePath+"/");
				entry.setTime(file.lastModified());
				getZipStream().putNextEntry(entry);
			}
		} else {
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
			try {
				ZipEntry entry = new ZipEntry(getArchivePathForFile(file));
				entry.setTime(file.lastModified());
				ZipOutputStream out = getZipStream();
				out.putNextEntry(entry);
		        int len=0;
		        byte data[] = new byte[8192];
		        while ((len = in.read(data, 0, data.length)) != -1)
		        {
		           out.write(data, 0, len);
		           // Progress is reported after every block of at most 8192 bytes, as cumulative bytes
		           // over all files.
		           bytesTotalWritten+=len;
		           if ( progressListener != null ) 
		        	   progressListener.setProgress( 0, bytesTotal, bytesTotalWritten, file.getName());
		        }
			} finally {
				in.close();
			}
		}
	}

	@Override
	public void close() throws IOException {
		// Closing the ZIP stream writes the central directory; without it the archive is
		// unreadable. Calling close without any entry still creates an empty archive.
		getZipStream().close();
	}
	
	@Override
	public String toString() {
		// Throws NullPointerException if nothing was added, since root is then null.
		return root.toString();
	}

}
