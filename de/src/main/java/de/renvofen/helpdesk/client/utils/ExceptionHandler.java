package de.renvofen.helpdesk.client.utils;

import de.renvofen.helpdesk.client.ui.UIUtils;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Behandelt unerwartete Fehler: sie werden protokolliert und, wo ein Bildschirm vorhanden ist, in
 * einem Fehler-Dialog angezeigt.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
	private static final Logger logger = LogManager.getLogger(ExceptionHandler.class);

	/**
	 * Installiert den Handler für alle nicht abgefangenen Exceptions
	 */
	public static void install() {
		// Applies to every thread that has no handler of its own, and replaces any default handler
		// set before.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler());
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		logger.error("Unerwarteter Fehler im Thread " + t.getName(), e);
		showUnexpectedErrordialog(null, e, null, "Unerwarteter Fehler");
	}

	/**
	 * @param message - zusätzlicher Text über der Fehlermeldung (kann null sein)
	 */
	public static void showUnexpectedErrordialog(Component parent, Throwable t, String message, String title) {
		// Without a display no dialog can be built, so nothing is shown; uncaughtException has
		// logged the error already.
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		StringWriter trace = new StringWriter();
		t.printStackTrace(new PrintWriter(trace));
		// String.valueOf turns a null message into "null" instead of failing. Escaping stops "<"
		// and ">" in the message or trace from being read as markup, and tabs become four
		// non-breaking spaces so the trace keeps its indentation.
		String text = (message != null ? message + "\n\n" : "")
				+ "<b>" + escape(String.valueOf(t.getLocalizedMessage())) + "</b>\n\n"
				+ escape(trace.toString()).replace("\t", "&nbsp;&nbsp;&nbsp;&nbsp;");
		UIUtils.showMessageDialog(parent, text, title, UIUtils.ERROR_MESSAGE);
	}

	private static String escape(String s) {
		// "&" must be replaced first, or the "&" in "&lt;" and "&gt;" would be escaped a second
		// time.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
