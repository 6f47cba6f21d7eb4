/*
 * Builds the installer's progress window once, in the constructor. It exposes the header title,
 * message label, progress bar and finish button through getters so that the installer code can
 * update them. The finish button starts disabled; once the caller enables it, clicking it disposes
 * the window.
 */
package de.renvofen.helpdesk.client.installer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * Fortschrittsfenster des Installers im Layout des InstallerDialog: weißer Kopf mit Titel, darunter
 * Meldung und Fortschrittsbalken, unten der Fertig-Knopf, der das Fenster schließt.
 */
public class InstallationProgress extends JFrame {
	private JLabel headerTitle;
	private JLabel messageLabel;
	private JProgressBar progressBar;
	private JButton finishButton;

	public InstallationProgress() {
		initComponents();
	}

	public JLabel getHeaderTitle() {
		return headerTitle;
	}

	public JLabel getMessageLabel() {
		return messageLabel;
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}

	public JButton getFinishButton() {
		return finishButton;
	}

	private void initComponents() {
		headerTitle = new JLabel();
		// A single space gives the label a text height before any message is set, so pack reserves
		// room for it.
		messageLabel = new JLabel(" ");
		// The bar runs from 0 to 100, so callers pass a percentage.
		progressBar = new JProgressBar(0, 100);
		finishButton = new JButton("Fertig");

		setTitle("Helpdesk Client Installer");
		// The installer ends the process in windowClosed, which only comes after a dispose.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		JPanel headPanel = new JPanel(new BorderLayout());
		headPanel.setBorder(new MatteBorder(0, 0, 1, 0, Color.lightGray));
		headPanel.setBackground(Color.white);
		headPanel.add(new JLabel(new ImageIcon(getClass().getResource("/pics/wizard_right.png"))), BorderLayout.EAST);
		JPanel titlePanel = new JPanel(new BorderLayout());
		titlePanel.setBackground(Color.white);
		titlePanel.setBorder(new EmptyBorder(0, 25, 0, 0));
		titlePanel.add(headerTitle, BorderLayout.CENTER);
		headPanel.add(titlePanel, BorderLayout.WEST);
		contentPane.add(headPanel, BorderLayout.NORTH);

		JPanel mainPanel = new JPanel(new BorderLayout(0, 5));
		mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		mainPanel.add(messageLabel, BorderLayout.NORTH);
		mainPanel.add(progressBar, BorderLayout.CENTER);
		contentPane.add(mainPanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// Stays disabled until the installer code enables it, though the window's own close button
		// works throughout.
		finishButton.setEnabled(false);
		finishButton.addActionListener(e -> dispose());
		buttonPanel.add(finishButton);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		// Sizes the window from the components' sizes at construction time; text set later through
		// the getters does not pack the window again.
		pack();
	}
}
