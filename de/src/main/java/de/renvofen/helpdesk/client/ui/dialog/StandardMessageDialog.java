package de.renvofen.helpdesk.client.ui.dialog;

import java.awt.Dialog;
import java.awt.Frame;

/**
 * Nachrichten-Dialog im Layout des {@link StandardDialog}: Kopf mit Titel, Icon und Nachricht.
 */
public class StandardMessageDialog extends StandardDialog {

	/**
	 * Both constructors only pass the owner on; the layout comes from the base dialog.
	 */
	public StandardMessageDialog(Frame owner) {
		super(owner);
	}

	public StandardMessageDialog(Dialog owner) {
		super(owner);
	}
}
