/*
 * Builds a dialog with a white header strip holding a bold title and a fixed right-hand image, a
 * centre area with an optional icon beside a replaceable message component, and a hidden bottom
 * container topped by a separator. Every constructor runs initComponents, which builds this
 * layout, packs the dialog and centres it on its owner. The public setters then change the title
 * text, the icon or the content.
 */
package de.renvofen.helpdesk.client.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class StandardDialog extends JDialog {
	private JPanel headPanel;
	private JLabel rightHeaderIcon;
	private JPanel panel2;
	private JLabel headerTitle;
	private JLabel leftHeaderIcon;
	private JPanel mainPanel;
	private JLabel icon;
	private JPanel messagePanel;
	private JPanel buttonPanelContainer;
	private JSeparator separator1;

	public StandardDialog() {
		initComponents();
	}

	public StandardDialog(Frame owner) {
		super(owner);
		initComponents();
	}

	public StandardDialog(Dialog owner) {
		super(owner);
		initComponents();
	}

	public void setHeaderTitle(String title) {
		this.headerTitle.setText(title);
	}

	/**
	 * A null icon also hides the label, so its 5/5/5/15 border takes no space and the message can
	 * use the full width.
	 */
	public void setMainIcon(Icon mainIcon) {
		this.icon.setIcon(mainIcon);
		this.icon.setVisible(mainIcon != null);
	}

	/**
	 * Any earlier content is removed first, so the panel holds exactly one component in CENTER.
	 * Nothing is revalidated or repacked here, so the dialog keeps the size from the constructor's
	 * pack() until the caller packs it again.
	 */
	public void setMainComponent(Component component) {
		this.messagePanel.removeAll();
		this.messagePanel.add(component, BorderLayout.CENTER);
	}

	private void initComponents() {
		this.headPanel = new JPanel();
		this.rightHeaderIcon = new JLabel();
		this.panel2 = new JPanel();
		this.headerTitle = new JLabel();
		this.leftHeaderIcon = new JLabel();
		this.mainPanel = new JPanel();
		this.icon = new JLabel();
		this.messagePanel = new JPanel();
		this.buttonPanelContainer = new JPanel();
		this.separator1 = new JSeparator();

		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		// The matte part draws a one-pixel light grey line along the bottom of the header only.
		// The empty part adds 15 pixels of padding left and right.
		this.headPanel.setBorder(new CompoundBorder(new MatteBorder(0, 0, 1, 0, Color.lightGray), new EmptyBorder(0, 15, 0, 15)));
		this.headPanel.setBackground(Color.white);
		this.headPanel.setLayout(new BorderLayout());

		// getResource returns null when /pics/wizard_right.png is not on the classpath, and
		// ImageIcon then throws a NullPointerException, so construction fails.
		this.rightHeaderIcon.setIcon(new ImageIcon(getClass().getResource("/pics/wizard_right.png")));
		this.headPanel.add(this.rightHeaderIcon, BorderLayout.EAST);

		this.panel2.setBackground(Color.white);
		this.panel2.setLayout(new BorderLayout());

		// OR-ing in BOLD keeps any italic style that the label font already has.
		this.headerTitle.setFont(this.headerTitle.getFont().deriveFont(this.headerTitle.getFont().getStyle() | Font.BOLD));
		this.panel2.add(this.headerTitle, BorderLayout.CENTER);

		// Starts hidden. Its 5-pixel right border keeps a gap from the title when it is shown.
		this.leftHeaderIcon.setVisible(false);
		this.leftHeaderIcon.setBorder(new EmptyBorder(0, 0, 0, 5));
		this.panel2.add(this.leftHeaderIcon, BorderLayout.WEST);
		this.headPanel.add(this.panel2, BorderLayout.WEST);

		contentPane.add(this.headPanel, BorderLayout.NORTH);

		this.mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		this.mainPanel.setLayout(new BorderLayout());

		this.icon.setBorder(new EmptyBorder(5, 5, 5, 15));
		this.icon.setVisible(false);
		this.mainPanel.add(this.icon, BorderLayout.WEST);

		this.messagePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		this.messagePanel.setLayout(new BorderLayout());
		this.mainPanel.add(this.messagePanel, BorderLayout.CENTER);

		contentPane.add(this.mainPanel, BorderLayout.CENTER);

		// Starts hidden, and only the separator is added here.
		this.buttonPanelContainer.setVisible(false);

		this.buttonPanelContainer.setLayout(new BorderLayout());

		this.buttonPanelContainer.add(this.separator1, BorderLayout.NORTH);

		contentPane.add(this.buttonPanelContainer, BorderLayout.SOUTH);
		// pack() must come first so the size is known for centring. With a null owner, as from the
		// no-argument constructor, the dialog is centred on the screen.
		pack();
		setLocationRelativeTo(getOwner());
	}
}
