package de.renvofen.helpdesk.client.ui;

import de.renvofen.helpdesk.client.ui.dialog.StandardMessageDialog;
import de.renvofen.helpdesk.client.utils.Utils;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Eine statische Helferklasse für Aufgaben im Umfeld der Swing-Controls
 * 
 */
public class UIUtils extends de.renvofen.commons.ui.UIUtils {
	/**
	 * Only the error code is public; the other codes are used only inside this class, and any
	 * other value falls back to the information icon.
	 */
	public static final int ERROR_MESSAGE = 1;
	private static final int INFORMATION_MESSAGE = 2;
	private static final int WARNING_MESSAGE = 3;
	private static final int QUESTION_MESSAGE = 4;
	private static final int PLAIN_MESSAGE = 5;

	/**
	 * Erzeugt sich basierend auf dem Nachrichten-Text ein javax.swing.JLabel und gibt
	 * dieses zurück
	 * @param message Nachrichten-Text
	 * @param autoWrapColumn Spalte, nach der ein Zeilenumbruch erzeugt werden soll
	 * @return Das Label als <code>JLabel</code>
	 */
	private static JLabel createLabelForMessage(String message, int autoWrapColumn) {
		JLabel label = new JLabel();
		// Plain text is wrapped in html tags and its newlines become br, because a JLabel ignores
		// newlines outside HTML.
		if (!message.startsWith("<html")) {
			message = "<html>" + message.replaceAll("\n", "<br>") + "</html>";
		}
		// Paragraph tags are flattened into a blank line so that the wrapping below, which splits
		// only on br, sees them as breaks.
		message = message.replaceAll("<p>", "<br><br>");
		message = message.replaceAll("</p>", "");
		
		// Gibt es in einem Text zu lange Zeilen, so wird hier ein Zeilenumbruch eingefügt.
		if (autoWrapColumn > 0) {
			// Each br segment is wrapped on its own; characters inside tags count toward no
			// column, so markup does not shorten the visible line.
			String[] lines = message.split("<br>");

			for (int i = 0; i < lines.length; i++) {
				StringBuilder newLines = new StringBuilder();
				int currentCol = 0;
				boolean forward = false;
				StringBuilder currentWord = new StringBuilder();
				StringBuilder currentLine = new StringBuilder();
				for (int j = 0; j < lines[i].length(); j++) {
					char c = lines[i].charAt(j);
					if (!forward && c == '<') {
						forward = true;
						currentWord.append(c);
					} else {
						if (forward && c == '>') {
							forward = false;
							currentWord.append(c);
						} else {
							if (forward) {
								currentWord.append(c);
							} else {
								if (c == ' ') {
									if (currentWord.length() > 0) {
										currentLine
												.append(currentWord.toString()).append(
														" ");
										currentWord = new StringBuilder();
										// A space counts as one column, but only after a finished
										// word; runs of spaces are collapsed.
										currentCol++;
									}
								} else {
									currentCol++;
									if (currentCol > autoWrapColumn) {
										newLines.append(currentLine.toString());
										newLines.append("<br>\n");
										currentLine = new StringBuilder();
										// The word being typed moves to the new line, so the count
										// restarts at its length plus the character appended
										// below. A single word longer than the column is never
										// split.
										currentCol = currentWord.length() + 1;
									}
									currentWord.append(c);
								}
							}
						}
					}
				}
				if (currentWord.length() > 0) {
					currentLine.append(currentWord.toString());
				}
				if (currentLine.length() > 0) {
					newLines.append(currentLine.toString());
					// Each wrapped segment ends in a newline, which HTML rendering treats as
					// whitespace.
					newLines.append("\n");
				}
				lines[i] = newLines.toString();
			}

			// The segments are joined again with br, rebuilding the breaks that the split removed.
			message = "";
			boolean firstLine = true;
			for (int i = 0; i < lines.length; i++) {
				if (firstLine)
					firstLine = false;
				else
					message += "<br>\n";
				message += lines[i];
			}
		}

		label.setText(message);
		return label;
	}
	
	/**
	 * Stellt eine StandardMessageDialog dar, deren Titel, Header und Icon (je nach MessageType) gesetzt wird. 
	 * Weiterhin wird die Textausgabe in ein JLabel gepackt und es wird dafür gesorgt, dass der Dialog über 
	 * die Escape-Taste geschlossen werden kann.
	 * Zu beachten ist, dass der Parameter <code>title</code> für Titel <b>und</b> den Header des Dialogs genutzt wird!
	 * 
	 * @param parentComponent 
	 * @param message
	 * @param title
	 * @param messageType 1 für Error, 3 für Warning, 4 für Question, alles andere für Information
	 */
	public static void showMessageDialog(Component parentComponent, Object message, String title, int messageType) {
		showMessageDialog(parentComponent, message, title, messageType, null);
	}
	
	/**
	 * Stellt eine StandardMessageDialog dar, deren Titel, Header und Icon gesetzt wird. Weiterhin wird die 
	 * Textausgabe in ein JLabel gepackt und es wird dafür gesorgt, dass der Dialog über die Escape-Taste 
	 * geschlossen werden kann.
	 * Zu beachten ist, dass der Parameter <code>title</code> für Titel <b>und</b> den Header des Dialogs genutzt 
	 * wird!
	 * 
	 * @param parentComponent 
	 * @param message
	 * @param title
	 * @param messageType 1 für Error, 3 für Warning, 4 für Question, alles andere für Information
	 * @param icon
	 */
	private static void showMessageDialog(Component parentComponent, Object message, String title, 
			                                     int messageType, Icon icon) {
		StandardMessageDialog dialog = null;
		// The owner is taken from the parent itself or from the window that contains it; with no
		// parent or no window the dialog gets no owner.
		if (parentComponent == null) {
			dialog = new StandardMessageDialog((Dialog) null);
		} else {
			if (parentComponent instanceof Frame) {
				dialog = new StandardMessageDialog((Frame) parentComponent);
			} else {
				if (parentComponent instanceof Dialog) {
					dialog = new StandardMessageDialog((Dialog) parentComponent);
				} else {
					Window window = SwingUtilities.windowForComponent(parentComponent);
					if (window != null) {
						if (window instanceof Dialog) {
							dialog = new StandardMessageDialog((Dialog) window);
						} else {
							if (window instanceof Frame) {
								dialog = new StandardMessageDialog((Frame) window);
							}
						}
					}
				}
			}
		}
		if (dialog == null) {
			// Kein passendes Eltern-Fenster gefunden, daher ohne Owner.
			dialog = new StandardMessageDialog((Dialog) null);
		}
		
		dialog.setTitle(title);
		dialog.setHeaderTitle(title);
		dialog.setDefaultCloseOperation(StandardMessageDialog.DISPOSE_ON_CLOSE);

		if (icon == null) {
			// Kein weiteres Icon übergeben, daher nun die Zuordnung nach dem Message-Type der Nachricht.
			try {
				// If the icon cannot be read, the stack trace is printed and the dialog is still
				// shown, without an icon.
				String iconStr = "";
				switch (messageType) {
				case ERROR_MESSAGE:
					iconStr = "/icons/48x48/status/dialog-error.png";
					break;
				case INFORMATION_MESSAGE:
				case PLAIN_MESSAGE:
					iconStr = "/icons/48x48/status/dialog-information.png";
					break;
				case WARNING_MESSAGE:
					iconStr = "/icons/48x48/status/dialog-warning.png";
					break;
				case QUESTION_MESSAGE:
					iconStr = "/icons/48x48/status/dialog-question.png";
					break;
				default:
					iconStr = "/icons/48x48/status/dialog-information.png";
				}
				try (InputStream iconStream = Utils.getResourceAsStream(iconStr)) {
					dialog.setMainIcon(new ImageIcon(ImageIO.read(iconStream)));
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		} else {
			dialog.setMainIcon(icon);
		}

		if (message instanceof Component) {
			// If we got a Swing Component, use this as the content of our standard message dialog.
			Component c = (Component) message;
			dialog.setMainComponent(c);
		} else {
			// Not an instance of Component, so use its string representation.
			String messageStr = message.toString();
			int autoWrapColumn = 120;
			// A message starting with a prefix like {wrapAtColumn:80} sets the wrap column to 80
			// and the prefix is cut off; otherwise the wrap column is 120. A value of 0 turns
			// wrapping off, and a number too large for an int makes parseInt throw. DOTALL lets the
			// prefix work for multi-line messages too.
			Pattern p = Pattern.compile("^\\{wrapAtColumn:(\\d{1,})\\}.*", Pattern.DOTALL);
			Matcher m = p.matcher(messageStr);
			if (m.matches()) {
				autoWrapColumn = Integer.parseInt(m.group(1));
				messageStr = messageStr.substring(messageStr.indexOf("}") + 1);
			}
			JLabel label = createLabelForMessage(messageStr, autoWrapColumn);
			dialog.setMainComponent(label);
		}

		installEscapeCloseOperation(dialog);

		dialog.pack();
		// Modality is set before setVisible, so the call blocks until the dialog is closed while
		// only windows of the same document are locked.
		dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		dialog.setLocationRelativeTo(parentComponent);
		dialog.setResizable(false);
		dialog.setVisible(true);
	}

	private static final KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
	private static final String dispatchWindowClosingActionMapKey = "de.renvofen.dms.dispatch:WINDOW_CLOSING";

}
