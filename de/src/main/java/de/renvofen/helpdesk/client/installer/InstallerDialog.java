/*
 * Builds a fixed-size installer dialog that asks for a program path. It has a white header with a
 * title and picture, a main area with an empty icon slot, a read-only path field with a change
 * button, a path status icon and text, and a note. A bottom row holds cancel and install buttons.
 * Both constructors call initComponents once, and no listeners are attached here, so callers must
 * use the getters to fill in content and react to the buttons. The window's close box does
 * nothing, and the install button starts disabled, so closing and enabling are left to the calling
 * code.
 */
package de.renvofen.helpdesk.client.installer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;

public class InstallerDialog extends JDialog {
	/**
	 * The owner is passed to super before initComponents runs, so that
	 * setLocationRelativeTo(getOwner()) at the end can center the dialog over it.
	 */
	public InstallerDialog(Frame owner) {
		super(owner);
		initComponents();
	}

	public InstallerDialog(Dialog owner) {
		super(owner);
		initComponents();
	}
	
	public JLabel getHeaderTitle() {
		return headerTitle;
	}

	/**
	 * The label returned here is added with only a border and no image, so callers must set the
	 * icon through this getter.
	 */
	public JLabel getIcon() {
		return icon;
	}

	/**
	 * Other code can add components here; its GridBagLayout already uses row 0 for the path box
	 * and row 1 for the note.
	 */
	public JPanel getMessagePanel() {
		return messagePanel;
	}

	public JPanel getButtonPanel() {
		return buttonPanel;
	}
	
	public JButton getButtonCancel() {
		return buttonCancel;
	}
	
	public JButton getButtonInstall() {
		return buttonInstall;
	}
	
	public JTextField getTextFieldDMSPath() {
		return textFieldDMSPath;
	}

	public JButton getButtonDMSPathChange() {
		return buttonDMSPathChange;
	}

	public JLabel getLabelDMSPathStatusIcon() {
		return labelDMSPathStatusIcon;
	}

	public JLabel getLabelDMSPathStatusInfo() {
		return labelDMSPathStatusInfo;
	}

	/**
	 * Every component is created first, then configured and nested, and only then packed. The pack
	 * call must come last, because centering with setLocationRelativeTo needs the final size.
	 */
	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		panel1 = new JPanel();
		headPanel = new JPanel();
		picRight = new JLabel();
		panel2 = new JPanel();
		headerTitle = new JLabel();
		mainPanel = new JPanel();
		icon = new JLabel();
		messagePanel = new JPanel();
		label2 = new JLabel();
		panel4 = new JPanel();
		label1 = new JLabel();
		panel5 = new JPanel();
		textFieldDMSPath = new JTextField();
		buttonDMSPathChange = new JButton();
		labelDMSPathStatusIcon = new JLabel();
		labelDMSPathStatusInfo = new JLabel();
		buttonPanel = new JPanel();
		label11 = new JLabel();
		hSpacer2 = new JPanel(null);
		buttonCancel = new JButton();
		hSpacer4 = new JPanel(null);
		buttonInstall = new JButton();

		//======== this ========
		setResizable(false);
		// With DO_NOTHING_ON_CLOSE, clicking the title bar close button has no effect unless a
		// caller adds a WindowListener that disposes the dialog.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("KFZ3000PLUS DMS Client Installer");
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		//======== panel1 ========
		{
			panel1.setLayout(new BorderLayout());

			//======== headPanel ========
			{
				headPanel.setBorder(new MatteBorder(0, 0, 1, 0, Color.lightGray));
				headPanel.setBackground(Color.white);
				headPanel.setLayout(new BorderLayout());

				//---- picRight ----
				picRight.setIcon(new ImageIcon(getClass().getResource("/pics/wizard_right.png")));
				// Each getResource image path must exist on the classpath, because ImageIcon fails
				// on a null URL and the dialog would not be built.
				headPanel.add(picRight, BorderLayout.EAST);

				//======== panel2 ========
				{
					panel2.setBackground(Color.white);
					// The 25-pixel left padding keeps the title text away from the dialog edge,
					// while the picture sits on the opposite (east) side.
					panel2.setBorder(new EmptyBorder(0, 25, 0, 0));
					panel2.setLayout(new BorderLayout());

					//---- headerTitle ----
					headerTitle.setText("<html><b>Installtion KFZ3000PLUS Client</b>\n<br>Angabe des Programmpfads</html>");
					panel2.add(headerTitle, BorderLayout.CENTER);
				}
				headPanel.add(panel2, BorderLayout.WEST);
			}
			panel1.add(headPanel, BorderLayout.NORTH);

			//======== mainPanel ========
			{
				mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
				mainPanel.setLayout(new BorderLayout());

				//---- icon ----
				icon.setBorder(new EmptyBorder(5, 5, 5, 5));
				mainPanel.add(icon, BorderLayout.WEST);

				//======== messagePanel ========
				{
					messagePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
					// In each GridBagLayout here, the last entry of the weight arrays is 1.0E-4
					// for a column or row that holds no component; it absorbs leftover space
					// without visibly stretching the others.
					messagePanel.setLayout(new GridBagLayout());
					((GridBagLayout)messagePanel.getLayout()).columnWidths = new int[] {0, 0};
					((GridBagLayout)messagePanel.getLayout()).rowHeights = new int[] {0, 0, 0};
					((GridBagLayout)messagePanel.getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
					((GridBagLayout)messagePanel.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

					//---- label2 ----
					label2.setText("<html><i>Die Installation erfolgt f\u00fcr den aktuellen Benutzer.\n<br>Die installierten Verkn\u00fcpfungen sind nicht auf andere Benutzer \u00fcbertragbar</i></html>");
					// The note sits in row 1, directly below the path box in row 0, and fills its
					// cell in both directions.
					messagePanel.add(label2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));

					//======== panel4 ========
					{
						panel4.setBorder(new CompoundBorder(
							new TitledBorder("<html><b>Programmpfad</b></html>"),
							new EmptyBorder(5, 5, 5, 5)));
						panel4.setLayout(new GridBagLayout());
						((GridBagLayout)panel4.getLayout()).columnWidths = new int[] {25, 115, 20, 0, 20, 0, 0};
						((GridBagLayout)panel4.getLayout()).rowHeights = new int[] {0, 0, 0};
						((GridBagLayout)panel4.getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0E-4};
						((GridBagLayout)panel4.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

						//---- label1 ----
						label1.setText("Programmpfad");
						// OR-ing Font.BOLD into the current style keeps any italic already set and
						// makes the label bold.
						label1.setFont(label1.getFont().deriveFont(label1.getFont().getStyle() | Font.BOLD));
						panel4.add(label1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
							new Insets(0, 0, 5, 5), 0, 0));

						//======== panel5 ========
						{
							panel5.setLayout(new BorderLayout(5, 0));

							//---- textFieldDMSPath ----
							textFieldDMSPath.setEditable(false);
							textFieldDMSPath.setColumns(25);
							panel5.add(textFieldDMSPath, BorderLayout.CENTER);

							//---- buttonDMSPathChange ----
							buttonDMSPathChange.setText("\u00c4ndern");
							panel5.add(buttonDMSPathChange, BorderLayout.EAST);
						}
						panel4.add(panel5, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
							new Insets(0, 0, 5, 5), 0, 0));

						//---- labelDMSPathStatusIcon ----
						labelDMSPathStatusIcon.setIcon(new ImageIcon(getClass().getResource("/icons/32x32/actions/dialog-warning.png")));
						panel4.add(labelDMSPathStatusIcon, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
							new Insets(0, 0, 5, 0), 0, 0));

						//---- labelDMSPathStatusInfo ----
						labelDMSPathStatusInfo.setText("Bitte einen g\u00fcltigen Pfad zum KFZ3000PLUS angeben");
						// The status text goes in column 3, row 1, directly under the path field,
						// so it lines up with the path.
						panel4.add(labelDMSPathStatusInfo, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(0, 0, 0, 5), 0, 0));
					}
					messagePanel.add(panel4, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 0), 0, 0));
				}
				mainPanel.add(messagePanel, BorderLayout.CENTER);
			}
			panel1.add(mainPanel, BorderLayout.CENTER);

			//======== buttonPanel ========
			{
				buttonPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
				buttonPanel.setLayout(new GridBagLayout());
				((GridBagLayout)buttonPanel.getLayout()).columnWidths = new int[] {0, 0, 0, 0, 0, 0};
				((GridBagLayout)buttonPanel.getLayout()).rowHeights = new int[] {0, 0};
				((GridBagLayout)buttonPanel.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 0.0, 0.0, 1.0E-4};
				((GridBagLayout)buttonPanel.getLayout()).rowWeights = new double[] {1.0, 1.0E-4};

				//---- label11 ----
				label11.setIcon(new ImageIcon(getClass().getResource("/pics/wizard_bottom.png")));
				buttonPanel.add(label11, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
					new Insets(0, 0, 0, 0), 0, 0));
				buttonPanel.add(hSpacer2, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));

				//---- buttonCancel ----
				buttonCancel.setText("Abbruch");
				buttonCancel.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/dialog-cancel.png")));
				buttonPanel.add(buttonCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
					new Insets(0, 0, 0, 0), 0, 0));
				// The spacer is an empty panel with no layout, and its ipadx of 10 gives a
				// 10-pixel gap between the two buttons.
				buttonPanel.add(hSpacer4, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
					new Insets(0, 0, 0, 0), 10, 0));

				//---- buttonInstall ----
				buttonInstall.setText("Installation");
				buttonInstall.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/go-next.png")));
				// Install starts disabled, and only code that holds getButtonInstall can enable
				// it.
				buttonInstall.setEnabled(false);
				buttonPanel.add(buttonInstall, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
					new Insets(0, 0, 0, 0), 0, 0));
			}
			panel1.add(buttonPanel, BorderLayout.SOUTH);
		}
		contentPane.add(panel1, BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(getOwner());
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	private JPanel panel1;
	private JPanel headPanel;
	private JLabel picRight;
	private JPanel panel2;
	private JLabel headerTitle;
	private JPanel mainPanel;
	private JLabel icon;
	private JPanel messagePanel;
	private JLabel label2;
	private JPanel panel4;
	private JLabel label1;
	private JPanel panel5;
	private JTextField textFieldDMSPath;
	private JButton buttonDMSPathChange;
	private JLabel labelDMSPathStatusIcon;
	private JLabel labelDMSPathStatusInfo;
	private JPanel buttonPanel;
	private JLabel label11;
	private JPanel hSpacer2;
	private JButton buttonCancel;
	private JPanel hSpacer4;
	private JButton buttonInstall;
	// JFormDesigner - End of variables declaration  //GEN-END:variables
}
