package de.renvofen.commons;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Tree node for a file or directory; equality is by file only, which lets contains find
 * duplicates.
 */
class Node {
	private Node       parent;
	/** Kind-Nodes (Dateien und Unterverzeichnisse) */
	private List<Node> childs = null;
	private File       file;

	/**
	 * Erzeugt einen Node ohne Elternknoten (Wurzel).
	 * @param file Pfadangabe
	 */
	public Node(File file) {
		this.file = file;
	}

	/**
	 * Hängt die Node in den Baum ein.
	 * @param file
	 * @param parent
	 */
	public Node(File file, Node parent) {
		this.file = file;
		this.parent = parent;
		// Registering with the parent throws if the parent's file is not a directory.
		parent.addNode(this);
	}

	public void setParent(Node parent) {
		this.parent = parent;
	}

	/**
	 * Ist die Node ein Blatt ?
	 * @return true = Die Node repräsentiert kein Verzeichnis oder hat keine Kinder
	 */
	public boolean isLeaf() {
		// A directory whose child list is still null counts as a leaf.
		return !file.isDirectory() || childs == null;
	}

	/** Liefert das Datei-Objekte des Nodes */
	public File getFile() { 
		return this.file;
	}

	/**
	 * Fügt die neue NODE dem gespeicherten Verzeichnis
	 * hinzu. 
	 * @param node
	 */
	public void addNode(Node node ) {
		// Checks the file system now, so a path that does not exist cannot take children.
		if ( !file.isDirectory() )
			throw new IllegalArgumentException("Dies ist kein Verzeichnis. Nodes können nur Verzeichnissen hinzugefügt werden");
		if ( childs == null ) {
			childs = new ArrayList<Node>(); 
		}
		// Duplicates are rejected by file equality, which keeps the tree free of repeated entries.
		if ( !childs.contains(node) )
			childs.add(node);
	}

	public Node getParent() {
		return parent;
	}

	/**
	 * Liefert die Childs sortiert
	 * @return sortierte Kopie der Childs oder null, wenn keine vorhanden sind
	 */
	public List<Node> getChilds() {
		if ( childs == null ) return null;
		List<Node> copy = new ArrayList<Node>(childs);
		// Sorted by File.compareTo, so the ZIP order is stable and lexicographic per directory.
		Collections.sort(copy, new Comparator<Node>() {
			@Override
			public int compare(Node o1, Node o2) {
				return o1.file.compareTo(o2.file);
			}			
		});
		return copy;
	}

	/**
	 * Liefert alle Verzeichnisse und Dateien des aktuellen 
	 * Verzeichnisses.
	 * @return Liste von Node's
	 */
	public List<Node> getTree() {
		// Pre-order walk: this node first, then each child's subtree in sorted order.
		List<Node> ourTree = new ArrayList<Node>();
		ourTree.add(this);
		if ( childs != null ) {
			for ( Node child : getChilds() ) {
				ourTree.addAll(child.getTree());
			}
		}
		return ourTree;
	}

	/**
	 * Zwei Node's sind gleich, wenn ihre Dateien gleich sind.
	 * @see java.lang.Object#equals(java.lang.Object)
	 * */
	@Override
	public boolean equals( Object obj ) {
		if ( obj instanceof Node ) {
			Node node = (Node)obj;
			return file.equals(node.file);
		}
		return false;
	}
	
	/** 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append(file.getAbsolutePath());
		if ( childs != null ) {
			for ( Node node : getChilds() ) {
				buf.append("\n");
				buf.append(node);
			}
		}
		return buf.toString();
	}

}
