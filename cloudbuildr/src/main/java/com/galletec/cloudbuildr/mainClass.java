package com.galletec.cloudbuildr;

import com.alee.extended.filechooser.FilesDeleteListener;
import com.alee.extended.filechooser.WebFileDrop;
import com.alee.extended.filefilter.AbstractFileFilter;
import com.alee.extended.image.WebDecoratedImage;
import com.alee.extended.panel.WebButtonGroup;
import com.alee.extended.statusbar.WebStatusBar;
import com.alee.extended.statusbar.WebStatusLabel;
import com.alee.laf.WebLookAndFeel;
import com.alee.laf.button.WebButton;
import com.alee.laf.label.WebLabel;
import com.alee.laf.optionpane.WebOptionPane;
import com.alee.laf.panel.WebPanel;
import com.alee.laf.progressbar.WebProgressBar;
import com.alee.laf.rootpane.WebFrame;
import com.alee.laf.scroll.WebScrollPane;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galletec.apkengine.listeners.builderListener;
import com.galletec.frontend;
import com.galletec.kdgBuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Acts as the builder's listener for status and progress, and as the drop area's delete listener
 * so removing a file also removes its project.
 */
public class mainClass extends WebFrame implements builderListener, FilesDeleteListener {
    /**
     * Named after frontend's class rather than this one, so Logger.getLogger returns the same
     * named logger that code would get for frontend.
     */
    private static final Logger LOGGER = Logger.getLogger(frontend.class.getName());
    /**
     * Rooted at the aApps folder; used here only to delete project directories.
     */
    private final frontend kFrontend = new frontend(System.getProperty("user.dir") + File.separatorChar + "aApps");
    /**
     * max, current and start hold the state for the ETA estimate. prepareProgressBar sets them,
     * updateProgressBar reads them, and endProgressBar zeroes them.
     */
    private int max;
    private int current;
    private long start;
    private WebProgressBar pbMain;
    private WebLabel worktm;

    /**
     * Holds projects.config, each <name>.kdglibproj project folder and each <name>.txt firmware
     * log.
     */
    private String workDir = System.getProperty("user.dir");
    private String aAppsDir = System.getProperty("user.dir") + File.separatorChar + "aApps";
    private boolean multi_firmware_build = false;
    private String name_now;
    private String filename_now;

    /**
     * Strips the extension to get the project key, then removes that project's folder, its log
     * file and its map entry, and rewrites projects.config. If no project folder exists, nothing
     * is removed and any entry stays in the map.
     */
    @Override
    public void fileDeleted(java.io.File file) {
        String fileName = file.getName();
        int dotIndex = fileName.lastIndexOf('.');
        // lastIndexOf keeps inner dots, so "fw.v2.zip" gives the key "fw.v2", and a name with no
        // dot is used whole.
        if(dotIndex != -1)
            fileName = fileName.substring(0, dotIndex);
        try {
            if (new File(fixSep(workDir + "/" + fileName + ".kdglibproj")).exists()) {
                // Keeps the current status text so it can be restored after the delete message.
                String tmpstr = progLabel.getText();
                progLabel.setText("Deleting project: " + fileName + ". Please wait...");
                kFrontend.deleteDirectory(fixSep(workDir + "/" + fileName + ".kdglibproj"));
                // This is the per-firmware log that setupLogging appends to.
                new File(fixSep(workDir + "/" + fileName + ".txt")).delete();

                projectsList.remove(fileName);
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<HashMap<String, ProjectInfo>>(){}.getType();
                String json = gson.toJson(projectsList, type);
                // The whole map is serialized again, so the saved file always matches the map
                // after the removal.
                Save(new File(fixSep(workDir + "/projects.config")), json);
                progLabel.setText(tmpstr);
            }
        } catch (Throwable throwable) {
            System.out.println(throwable.getMessage());
        }
    }

    class ProjectInfo {
        public String project_name;
        public String file_name;

        public ProjectInfo(String project_name, String file_name){
            this.project_name = project_name;
            this.file_name = file_name;
        }
    }

    /**
     * Keyed by firmware base name, such as "fw" for fw.zip; replaced by the saved map at startup
     * when projects.config exists.
     */
    private HashMap<String,ProjectInfo> projectsList = new HashMap<>();

    public mainClass() throws InterruptedException {
        // Installed before any component is built, so every component created below uses this look
        // and feel.
        WebLookAndFeel.install();
        // The dialog is modal and opens before the frame is built or shown, so construction waits
        // until it is dismissed.
        WebOptionPane.showMessageDialog(this, "Не удалось подключиться к облачному серверу. Переключение в режим обычного перевода",
                "Information", JOptionPane.INFORMATION_MESSAGE);

        {
            setLayout(new BorderLayout());
            setTitle("CloudBuildr");
            setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        }

        webFileDrop = new WebFileDrop();
        {
            webFileDrop.setDropText("Положите прошивки сюда");
            webFileDrop.addFileDeleteListener(this);
            // Only .zip files are offered in the drop area; the icon and description are left
            // null.
            webFileDrop.setFileFilter( new AbstractFileFilter()
            {
                public ImageIcon getIcon ()
                {
                    return null;
                }

                public String getDescription ()
                {
                    return null;
                }

                public boolean accept ( File file )
                {
                    // The check is case-sensitive, so "fw.zip" is accepted and "fw.ZIP" is not.
                    return file.getName().endsWith(".zip");
                }
            } );
        }

        // Scroll pane around the drop area
        final WebScrollPane webFilesDropScroll = new WebScrollPane(webFileDrop);
        webFilesDropScroll.setPreferredSize(new Dimension(350, 150));
        webFilesDropScroll.setDrawBorder(false);

        // Top panel
        final WebPanel header = new WebPanel();
        header.setUndecorated(false);
        header.setPaintSides(false, false, true, false);
        header.setMargin(10, 12, 10, 0);
        header.setLayout(new BorderLayout());

        final ImageIcon icon = new ImageIcon( getClass().getResource( "/com/galletec/cloudbuildr/resources/icon.png" ));
        final WebDecoratedImage decoratedImage = new WebDecoratedImage(icon);

        final WebLabel titleLabel = new WebLabel("CloudBuildr");
        titleLabel.setMargin(0, 10, 0, 0);
        titleLabel.setDrawShade(true);
        titleLabel.setFont(new Font("Arial", Font.BOLD, 28));
        header.add(decoratedImage, BorderLayout.WEST);
        header.add(titleLabel, BorderLayout.CENTER);
        add(header, BorderLayout.NORTH);

        add(webFilesDropScroll, BorderLayout.CENTER);

        final WebPanel wraper = new WebPanel(new BorderLayout());
        final WebPanel controlp = new WebPanel( new FlowLayout() );
        {
            controlp.setUndecorated(false);
            controlp.setPaintSides(false, false, false, false);

            decompileButton = new WebButton("Decompile or Update");
            compileButton = new WebButton("Compile");
            // Whether projects.config exists decides the initial state of the compile button.
            File projFile = new File(fixSep(workDir + "/projects.config"));
            if(projFile.exists()) {
                try (InputStream is = new FileInputStream(projFile);
                     BufferedReader buf = new BufferedReader(new InputStreamReader(is))) {
                    Gson gson = new Gson();

                    java.lang.reflect.Type type = new TypeToken<HashMap<String, ProjectInfo>>(){}.getType();

                    // This replaces the empty default map with the saved projects. The file's
                    // entries become the initial list in the drop area, using the original
                    // firmware paths stored in file_name. An empty file gives no map and leaves
                    // the list empty.
                    projectsList = gson.fromJson(buf, type);
                    if (projectsList == null) projectsList = new HashMap<>();
                    List<File> fls = new ArrayList<>();
                    for (Map.Entry<String, ProjectInfo> entry : projectsList.entrySet()) {
                        LOGGER.info(entry.getValue().file_name);
                        fls.add(new File(entry.getValue().file_name));
                    }
                    // The list is assigned directly, then redrawn and announced. The view and any
                    // selection listeners see it only after these two calls.
                    webFileDrop.selectedFiles = fls;
                    webFileDrop.updateFilesList();
                    webFileDrop.fireSelectionChanged(fls);
                    // Enabled whenever the file exists, even if it holds no entries.
                    compileButton.setEnabled(true);
                } catch (IOException e) {
                    System.out.println(e.getMessage());
                }
            }
            else {
                compileButton.setEnabled(false);
            }

            final WebButtonGroup textGroup = new WebButtonGroup( true, new JComponent[]{ decompileButton, compileButton } );
            textGroup.setButtonsDrawFocus( false );

            worktm = new WebLabel("ETA: --:--");

            pbMain = new WebProgressBar();
            // The bar starts as an indeterminate "Please wait..." and stays hidden with the ETA
            // label until a run begins.
            pbMain.setIndeterminate(true);
            pbMain.setStringPainted(true);
            pbMain.setString("Please wait...");
            pbMain.setBgBottom( Color.darkGray );
            pbMain.setVisible(false);
            worktm.setVisible(false);

            controlp.add(textGroup);
            controlp.add(pbMain);
            controlp.add(worktm);
        }

        final WebStatusBar statusBar = new WebStatusBar();
        {
            // Additional components
            progLabel = new WebStatusLabel( "Click Decompile to decompile firmware" );
            statusBar.add(progLabel);

            wraper.add(controlp, BorderLayout.NORTH);
            wraper.add(statusBar, BorderLayout.SOUTH);
        }

        add(wraper, BorderLayout.SOUTH);

        decompileButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // A new worker is made for each click, because a SwingWorker can be executed only
                // once.
                onDecompileClick e = new onDecompileClick();
                e.execute();
            }
        });

        compileButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                onCompileClick e = new onCompileClick();
                e.execute();
            }
        });

        pack();

        setResizable(false);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private class onDecompileClick extends SwingWorker {
        @Override
        protected Object doInBackground() throws Exception {
            // With an empty list, nothing happens and the buttons are left as they were.
            if(webFileDrop.selectedFiles.size() > 0)
            {
                decompileButton.setEnabled(false);
                compileButton.setEnabled(false);
                pbMain.setVisible(true);
                worktm.setVisible(true);
                // pack resizes the frame to fit the progress bar and ETA label that were just
                // shown, and the next call recenters it.
                pack();
                setLocationRelativeTo(null);

                for (File now : webFileDrop.getSelectedFiles()) {
                    onDecompileClick(now.getAbsolutePath());
                }
                decompileButton.setEnabled(true);
                compileButton.setEnabled(true);
                pbMain.setVisible(false);
                worktm.setVisible(false);
                pack();
                setLocationRelativeTo(null);
            }
            return null;
        }
    }

    private void onDecompileClick(String buildFile) {
        try {
            File firm = new File(buildFile);
            String fileName = firm.getName();
            int dotIndex = fileName.lastIndexOf('.');
            // For "/home/u/fw_v2.zip", the name becomes "fw_v2", which names the log, the project
            // folder and the map key.
            if(dotIndex != -1) {
                fileName = fileName.substring(0, dotIndex);
            }
            // Points logging at this firmware's own log file before the builder starts writing.
            setupLogging(Verbosity.NORMAL, fileName);
            name_now = fileName;
            filename_now = buildFile;

            kdgBuilder kdg_Builder = new kdgBuilder(aAppsDir, workDir, fileName, "Europe/Moscow", 0);
            kdg_Builder.addListener(this);
            // List.of is immutable, so it is copied into an ArrayList to give the builder a list
            // it can change.
            kdg_Builder.repos_selected = new ArrayList<>(List.of(true, true, false, false, false, false));

            kdg_Builder.DecompileFirmware(buildFile, false);
        } catch (Throwable throwable) {
            System.out.println(throwable.getMessage());
        }
    }

    /**
     * Despite the file-list check, it compiles every project in projectsList, not only the files
     * shown in the drop area.
     */
    private class onCompileClick extends SwingWorker {
        @Override
        protected Object doInBackground() throws Exception {
            // At least one file must be in the drop list, even though the loop below walks
            // projectsList.
            if(webFileDrop.selectedFiles.size() > 0)
            {
                decompileButton.setEnabled(false);
                compileButton.setEnabled(false);
                pbMain.setVisible(true);
                worktm.setVisible(true);
                pack();
                setLocationRelativeTo(null);

                // A copy is walked, since removing a file from the list changes projectsList on
                // the Swing thread meanwhile.
                for (Map.Entry<String, ProjectInfo> entry : new ArrayList<>(projectsList.entrySet())) {
                    onCompileClick(entry.getKey());
                }
                decompileButton.setEnabled(true);
                compileButton.setEnabled(true);
                pbMain.setVisible(false);
                worktm.setVisible(false);
                pack();
                setLocationRelativeTo(null);
            }
            return null;
        }
    }

    /**
     * fileName here is a projectsList key, a base name without path or extension, not a file path.
     */
    private void onCompileClick(String fileName) {
        try {
            setupLogging(Verbosity.NORMAL, fileName);

            kdgBuilder kdg_Builder = new kdgBuilder(aAppsDir, workDir, fileName, "Europe/Moscow", 0);
            kdg_Builder.addListener(this);
            kdg_Builder.repos_selected = new ArrayList<>(List.of(true, true, false, false, false, false));

            kdg_Builder.CompileFirmware(false);
        } catch (Throwable throwable) {
            System.out.println(throwable.getMessage());
        }
    }

    private WebButton decompileButton;
    private WebButton compileButton;

    private WebFileDrop webFileDrop;


    private WebStatusLabel progLabel;

    /**
     * Converts either separator to the platform's, and returns null for null.
     */
    private String fixSep(String filename)
    {
        if (filename == null)
        {
            return null;
        }

        // On '/' systems, "a\b/c" becomes "a/b/c"; on '\' systems, "C:/w/projects.config" becomes
        // "C:\w\projects.config".
        switch (File.separatorChar) {
            case '/' -> {
                return filename.replace('\\', File.separatorChar);
            }
            case '\\' -> {
                return filename.replace('/', File.separatorChar);
            }
        }

        // Reached only for a separator that is neither slash, where both kinds are replaced.
        LOGGER.info("File.seperatorChar: " + File.separator);
        filename = filename.replace('/', File.separatorChar);
        filename = filename.replace('\\', File.separatorChar);
        return filename;
    }

    public static void main(String[] args) {
        // Builds the window on the event dispatch thread, as Swing requires for creating
        // components.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    new mainClass();
                } catch (InterruptedException e) {
                    System.out.println(e.getMessage());
                }
            }
        });
    }

    /**
     * Replaces the file's contents by deleting it and writing a new one. An IOException is
     * ignored, so the caller gets no sign that the write failed.
     */
    public static void Save(File file ,String textToSave)
    {
        file.delete();
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new FileWriter(file));
            out.write(textToSave);
            out.close();
        } catch (IOException ignored) {

        }
    }

    /**
     * Only NORMAL is passed by the calls in this class.
     */
    private enum Verbosity
    {
        NORMAL,
        VERBOSE,
        QUIET
    }

    /**
     * Resets root logging for one firmware: it removes all existing handlers, then adds one
     * console handler whose behavior depends on the verbosity.
     */
    private static void setupLogging(final Verbosity verbosity, final String filename)
    {

        // The root logger, so the setup applies to every logger that passes records to its parent,
        // including LOGGER.
        final Logger logger = Logger.getLogger("");

        // Removing the old handlers keeps repeated calls, one per firmware, from adding handlers
        // on top of each other or writing to an earlier firmware's log.
        for (final Handler handler : logger.getHandlers())
        {
            logger.removeHandler(handler);
        }

        // QUIET leaves no handlers at all, so nothing is printed or written.
        if (verbosity == Verbosity.QUIET)
        {
            return;
        }

        final Handler handler = new ConsoleHandler();
        logger.addHandler(handler);

        if (verbosity == Verbosity.VERBOSE)
        {
            handler.setLevel(Level.ALL);
            logger.setLevel(Level.ALL);
        }
        else
        {
            // For NORMAL, the handler keeps the default ConsoleHandler level of INFO and gets a
            // formatter that writes to the log file instead of the console.
            handler.setFormatter(new Formatter()
            {
                @Override
                public String format(LogRecord logRecord)
                {
                    try
                    {
                        // The check is case-sensitive, so a message containing "Warning" is still
                        // written. A null message throws, and the catch below prints it.
                        if (!logRecord.getMessage().contains("warning"))
                        {
                            final Date now = new Date();
                            // Opened in append mode and closed after each record, so the log grows
                            // across runs, one line per message.
                            final FileWriter sw = new FileWriter(System.getProperty("user.dir") + File.separatorChar + filename + ".txt", true);
                            sw.write("[" + now.toString() + "] " + logRecord.getMessage() + System.getProperty("line.separator"));
                            sw.close();
                        }
                        System.gc();
                    }
                    catch (Exception e)
                    {
                        System.out.print(e.getMessage());
                    }
                    // An empty string is returned, so the console itself prints nothing for these
                    // records.
                    return "";
                }
            });
        }
    }

    @Override
    public void startDecompiling() {
        LOGGER.info("Starting decompile code...");
        progLabel.setText("Starting decompile code...");
        pbMain.setString("Starting decompile code...");
        pbMain.setStringPainted(true);
    }

    /**
     * Records the finished project under the current firmware's base name and saves the map right
     * away.
     */
    @Override
    public void endDecompiling(String projectPath) {
        LOGGER.info("Decompiling done. Project: " + projectPath);
        progLabel.setText("Decompiling done.");
        projectsList.put(name_now, new ProjectInfo(projectPath, filename_now));

        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<HashMap<String, ProjectInfo>>(){}.getType();
        String json = gson.toJson(projectsList, type);
        Save(new File(fixSep(workDir + "/projects.config")), json);

        pbMain.setStringPainted(true);
        pbMain.setString("Done!");
        pbMain.setIndeterminate(true);
    }

    @Override
    public void startCompiling() {
        LOGGER.info("Starting compile code...");
        progLabel.setText("Starting compile code...");
        pbMain.setString("Starting compile code...");
        pbMain.setStringPainted(true);
    }

    @Override
    public void endCompiling(String filePath) {
        LOGGER.info("Compiling done. File: " + filePath);
        progLabel.setText("Compiling done.");
        pbMain.setStringPainted(true);
        pbMain.setString("Done!");
        pbMain.setIndeterminate(true);
    }

    @Override
    public void firmwareInfo(String key, String value)
    {

    }

    /**
     * Logs the builder's error and shows it in a modal dialog. The added line asks the user to
     * describe the error and attach the firmware's log file.
     */
    @Override
    public void exceptionHandler(String message)
    {
        LOGGER.info(message);
        WebOptionPane.showMessageDialog(this, message +
                        "\nДля рассмотрения данной ошибки опишите ее и прикрепите файл лога для прошивки",
                "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Starts a new timed phase: start and max are set here, and updateProgressBar uses them to
     * compute the ETA.
     */
    @Override
    public void prepareProgressBar ( String actionName, long total, long done, boolean marque ) {
        start = System.currentTimeMillis();
        max = (int) total;
        pbMain.setStringPainted(false);
        LOGGER.info(actionName);
        progLabel.setText(actionName);
        pbMain.setIndeterminate(marque);
        pbMain.setMaximum((int) total);
        pbMain.setValue((int) done);
    }

    @Override
    public void updateProgressBar ( String actionName, long total, long done, boolean marque ) {
        // The ETA uses max from prepareProgressBar, not this call's total.
        current = (int) done;
        String strETA;
        long elapsed = System.currentTimeMillis() - start;
        // This also prevents division by zero when no step has been done yet.
        if(elapsed < 2000 || current == 0){
            // No estimate during the first 2 seconds, nor before the first step is done
            strETA = "--:--";
        }
        else {
            // Scales elapsed time to the full job: with 10000 ms elapsed and 25 of 100 done, the
            // total is 40000 ms and 30000 ms remain. The double arithmetic avoids long overflow
            // and integer division.
            long ETA = (long) ((double) elapsed * max / current);
            long timeETA = ETA - elapsed;

            if(timeETA >= 0) {
                // Continuing the example, 30000 ms gives "00:30". Minutes are not capped at 60, so
                // 3725 s shows as "62:05".
                int ETAseconds = (int) (timeETA / 1000) % 60;
                int ETAminutes = (int) (timeETA / 1000) / 60;

                // This guards against negative parts from the int cast of very large remaining
                // times.
                if (ETAminutes < 0 || ETAseconds < 0) {
                    strETA = "--:--";
                } else {
                    strETA = String.format("%02d", ETAminutes) + ":" + String.format("%02d", ETAseconds);
                }
            }
            else {
                // Remaining time goes negative when current exceeds max.
                strETA = "--:--";
            }
        }
        worktm.setText("ETA: " + strETA);
        pbMain.setStringPainted(false);
        progLabel.setText(actionName);
        pbMain.setIndeterminate(marque);
        pbMain.setMaximum((int) total);
        pbMain.setValue((int) done);
    }

    /**
     * Zeroing current makes later updates show "--:--" until prepareProgressBar starts the next
     * phase.
     */
    @Override
    public void endProgressBar () {
        start = 0;
        current = 0;
        max = 0;
        worktm.setText("ETA: --:--");
    }
}
