/*
 * Shows captured channel data in a Swing table, with a File menu to save or close and an Edit menu
 * that opens an XY selection dialog. The host calls setParent, which builds the tag and channel
 * labels for that dialog, and then buildTableModel before it adds any rows. Close and Save both
 * read parent, so setParent must come first. Saving runs two threads: one drives the progress
 * frame, and the other asks for a file name and converts the parent's temporary files to CSV
 * through TemporaryBinToCSV. Closing by menu or by window removes the parent's temporary files,
 * then exits the JVM or hides and disposes the frame, depending on isStandAloneApplication.
 */
package agc.tool.csvCapture.table;

import agc.pleasure.TrendGraph.PropertyList;
import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.accessdatabase.TemporaryBinToCSV;
import agc.tool.accessdatabase.dBProp;
import agc.tool.csvCapture.tableInterface;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import brivolor.File.WriteStringToFile;

public class CaptureTable extends JFrame {
    Container pane;
    DefaultTableModel model;
    int DataRowNumber;
    JMenuItem save;
    JMenuItem close;
    JMenuItem xyplotMenuItem;
    Vector channelVector = new Vector();
    public JTextField titleTextField = new JTextField();
    tableInterface parent;
    xySelectDialog xyselectdialog;

    public boolean isStandAloneApplication = false;

    /**
     * Opens a standalone window; no parent, table model or database properties are set here.
     */
    public static void main(String[] args) {
        CaptureTable frame = new CaptureTable("Htm117");
        frame.setDefaultCloseOperation(EXIT_ON_CLOSE);
        frame.setSize(550, 450);
        frame.setVisible(true);
    }

    /**
     * Builds the menus first, then puts a read-only title field in the north region;
     * buildTableModel later adds its scroll pane to the content pane's default region.
     */
    public CaptureTable(String t) {
        super(t);

        createJMenu();
        pane = getContentPane();
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) { exitForm(we); }
        });
        pane.add(titleTextField, BorderLayout.NORTH);
        titleTextField.setEditable(false);
    }

    /**
     * Only chooses the frame's own default close action; the windowClosing listener from the
     * constructor still runs exitForm either way.
     */
    public void setStandAloneApplication(boolean b) {
        isStandAloneApplication = b;
        if (isStandAloneApplication) {
            setDefaultCloseOperation(CaptureTable.EXIT_ON_CLOSE);
        }
        else {
            setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        }
    }

    /**
     * Needs parent to be set, because temporary files are removed before anything else; a
     * standalone run exits with status 0 here, while the Close menu uses 1.
     */
    final void exitForm(WindowEvent we) {
        parent.allTemporaryFilesRemove();
        System.out.println("exit");
        if (isStandAloneApplication) {
            System.exit(0);
        }
        else {
            setVisible(false);
            this.dispose();
        }
    }

    String[] comboString = null;
    public dBProp dbprop = null;
    TemporaryBinToCSV tbcsv;

    public void setDBProp(dBProp dbp) {
        dbprop = dbp;
    }

    /**
     * Each entry quotes the tag and the channel as two CSV fields, so tag T1 with channel Temp
     * gives "T1","Temp"; channelNames is indexed by the tagNames length, and each call builds a
     * new dialog.
     */
    public void setParent(tableInterface Parent) {
        parent = Parent;
        comboString = new String[parent.tagNames.length];
        for(int i = 0; i < parent.tagNames.length; i++) {
            comboString[i] = "\"" + parent.tagNames[i] + "\",\"" + parent.channelNames[i] + "\"";
        }
        xyselectdialog = new xySelectDialog(this, comboString);
    }

    public void createJMenu() {
        JMenuBar menubar = new JMenuBar();
        setJMenuBar(menubar);

        JMenu fileMenu = new JMenu(PropertyList.captureTableFileMenu);
        menubar.add(fileMenu);
        save = new JMenuItem(PropertyList.captureTableSaveMenu);
        fileMenu.add(save);
        fileMenu.addSeparator();
        close = new JMenuItem(PropertyList.captureTableCloseMenu);
        fileMenu.add(close);

        JMenu editmenu = new JMenu(agc.tool.capture.PropertyList.edit);
        xyplotMenuItem = new JMenuItem(agc.tool.capture.PropertyList.xyplot);
        editmenu.add(xyplotMenuItem);
        menubar.add(editmenu);

        ActionEvent ae = new ActionEvent();
        save.addActionListener(ae);
        close.addActionListener(ae);
        xyplotMenuItem.addActionListener(ae);
    }

    /**
     * disp supplies the column headers and rowcount the number of initially empty rows;
     * auto-resize is off, so columns keep their widths and the pane scrolls sideways.
     */
    public void buildTableModel(String[] disp, int rowcount) {
        model  = new DefaultTableModel(disp, rowcount);
        JTable table = new JTable(model);
        table.setColumnSelectionAllowed(false);
        table.setRowSelectionAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        System.out.println("column=" + rowcount);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        JScrollPane scrollpane = new JScrollPane(table);
        pane.add(scrollpane);
    }

    /**
     * Needs buildTableModel to have run first, since model is created there.
     */
    public void addRow(String[] disp) {
        model.addRow(disp);
    }

    public void setDataRowNumber(int Number) {
        DataRowNumber = Number;
    }

    ProgressBarFrame progressbarframe = new ProgressBarFrame();
    MonitorThread mt;
    FileSaveThread fst;

    /**
     * The monitor thread runs the progress frame's startMonitor while the save thread does the
     * work and calls stopProgress once saveCSV returns.
     */
    public void FileSave() {
        mt = new MonitorThread(this);
        mt.start();
        fst = new FileSaveThread(this);
        fst.start();
    }

    /**
     * Static nested class, so it reaches the progress frame only through the table reference it is
     * given.
     */
    static class MonitorThread extends Thread {
        private final CaptureTable table;

        public MonitorThread(CaptureTable table) {
            this.table = table;
        }

        public void run() {
            table.progressbarframe.startMonitor();
        }
    }

    static class FileSaveThread extends Thread {
        private final CaptureTable table;

        public FileSaveThread(CaptureTable table) {
            this.table = table;
        }

        /**
         * The file dialog blocks this thread; a null file name means the user cancelled, and the
         * method returns before the progress frame is shown.
         */
        public void run() {
            FileDialog fd = new FileDialog(new Frame(), agc.tool.capture.PropertyList.inputFileName, FileDialog.SAVE);
            fd.setVisible(true);
            if (fd.getFile() == null) return;
            table.progressbarframe.setVisible(true);
            String file = fd.getDirectory() + fd.getFile();
            System.out.println(file);
            table.tbcsv = new TemporaryBinToCSV(table.parent.tagNames, table.parent.channelNames,
                    table.parent.temporalyFileNames);
            table.tbcsv.setProgressBarFrame(table.progressbarframe);
            table.tbcsv.setDBProp(table.dbprop);
            // Case-sensitive, so "data" becomes "data.csv" but "out.CSV" becomes "out.CSV.csv".
            if (!file.endsWith(".csv")) {
                file = file + ".csv";
            }
            // Whether dates are written depends on the parent's continuous-capture flag.
            table.tbcsv.isDateSave = table.parent.isContinuous;
            table.tbcsv.saveCSV(0, file);
            table.progressbarframe.stopProgress();
        }
    }

    /**
     * Writes the cells currently held in the table model, not the temporary capture files, in row
     * order.
     */
    public void FileSaveOnlyDisplayData() {
        FileDialog fd = new FileDialog(this, agc.tool.capture.PropertyList.inputFileName, FileDialog.SAVE);
        fd.setVisible(true);
        if (fd.getFile() == null) return;
        File file;
        // Checks for "csv" without the dot, so a name like "datacsv" is kept unchanged.
        if (fd.getFile().endsWith("csv")) {
            file = new File(fd.getDirectory(), fd.getFile());
        }
        else {
            file = new File(fd.getDirectory(), fd.getFile() + ".csv");
        }
        WriteStringToFile wstf = new WriteStringToFile();
        wstf.OpenFile(file.toString());
        String outstring = "";
        for (int i = 0; i < model.getRowCount(); i++) {
            for (int j = 0; j < model.getColumnCount(); j++) {
                // String concatenation gives each line a trailing comma; a row holding 1 and 2 is
                // written as "1,2,", and an empty cell as "null".
                outstring = outstring + model.getValueAt(i, j) + ",";
            }
            WriteStringToFile.add(outstring);
            outstring = "";
        }
        wstf.close();
    }

    /**
     * One listener serves all three menu items and branches on the event source's identity.
     */
    class ActionEvent implements ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            Object com = e.getSource();
            if (com == close) {
                parent.allTemporaryFilesRemove();
                System.out.println("exit");
                if (isStandAloneApplication) {
                    // Mirrors exitForm, but a standalone run exits with status 1 here.
                    System.exit(1);
                }
                else {
                    CaptureTable.this.setVisible(false);
                    CaptureTable.this.dispose();
                }
            }
            if (com == save) {
                FileSave();
            }
            if (com == xyplotMenuItem) {
                xyselectdialog.setVisible(true);
            }
        }
    }
}
