/*
 * Provides a static Swing helper that makes the Escape key close a dialog.
 */
package de.renvofen.commons.ui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Statische Helfer für Swing-Dialoge
 */
public class UIUtils {

	/**
	 * Die Escape-Taste schließt den Dialog wie der Schließen-Knopf des Fensters.
	 */
	public static void installEscapeCloseOperation(final JDialog dialog) {
		final String key = "de.renvofen.dms.dispatch:WINDOW_CLOSING";
		// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child component has focus.
		dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), key);
		dialog.getRootPane().getActionMap().put(key, new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Dispatching WINDOW_CLOSING instead of disposing the dialog directly runs its
				// default close operation and window listeners, as the title-bar button does.
				dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
			}
		});
	}
}
