/*
 * Stand-in for the WebFileDrop of the modified WebLaF that CloudBuildr was written against. It is
 * compiled ahead of the weblaf 1.27 jar and so replaces that jar's WebFileDrop. It holds only what
 * CloudBuildr calls: files dropped on it pass the file filter and are listed, each with a remove
 * button; removing one tells the delete listeners which file it was. The selected files, the list
 * update and the selection event are public, as CloudBuildr uses them.
 */
package com.alee.extended.filechooser;

import com.alee.extended.filefilter.AbstractFileFilter;
import com.alee.laf.panel.WebPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.TransferHandler;

public class WebFileDrop extends WebPanel {
    public List<File> selectedFiles = new ArrayList<>();

    private final List<FilesDeleteListener> deleteListeners = new ArrayList<>();
    private AbstractFileFilter fileFilter;
    private String dropText = "";

    public WebFileDrop() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setTransferHandler(new TransferHandler() {
            @Override
            public boolean canImport(TransferSupport support) {
                return support.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean importData(TransferSupport support) {
                try {
                    addFiles((List<File>) support.getTransferable().getTransferData(DataFlavor.javaFileListFlavor));
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    public void setDropText(String dropText) {
        this.dropText = dropText;
        repaint();
    }

    public void setFileFilter(AbstractFileFilter fileFilter) {
        this.fileFilter = fileFilter;
    }

    public List<File> getSelectedFiles() {
        return selectedFiles;
    }

    public void addFileDeleteListener(FilesDeleteListener listener) {
        deleteListeners.add(listener);
    }

    /**
     * Adds the files that pass the filter and are not listed yet.
     */
    private void addFiles(List<File> files) {
        for (File file : files) {
            if ((fileFilter == null || fileFilter.accept(file)) && !selectedFiles.contains(file)) {
                selectedFiles.add(file);
            }
        }
        updateFilesList();
        fireSelectionChanged(selectedFiles);
    }

    private void removeFile(File file) {
        if (selectedFiles.remove(file)) {
            updateFilesList();
            for (FilesDeleteListener listener : new ArrayList<>(deleteListeners)) {
                listener.fileDeleted(file);
            }
            fireSelectionChanged(selectedFiles);
        }
    }

    public void updateFilesList() {
        removeAll();
        for (File file : new ArrayList<>(selectedFiles)) {
            JPanel plate = new JPanel(new BorderLayout(5, 0));
            plate.setOpaque(false);
            plate.add(new JLabel(file.getName()), BorderLayout.CENTER);
            JButton remove = new JButton("x");
            remove.setMargin(new java.awt.Insets(0, 4, 0, 4));
            remove.addActionListener(e -> removeFile(file));
            plate.add(remove, BorderLayout.EAST);
            plate.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, plate.getPreferredSize().height));
            add(plate);
        }
        revalidate();
        repaint();
    }

    /**
     * The selection is shown by this component alone, so a change only needs a repaint.
     */
    public void fireSelectionChanged(List<File> files) {
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (selectedFiles.isEmpty() && dropText != null) {
            g.setColor(Color.GRAY);
            g.drawString(dropText, 10, getHeight() / 2);
        }
    }
}
