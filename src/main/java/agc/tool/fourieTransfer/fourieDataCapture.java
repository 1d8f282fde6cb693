/*
 * Fourier tool's data-capture window. It builds on the inherited capture screen and offers two
 * ways to get one channel of data into fftPropertySetFrame. The CSV menu converts a CSV file into
 * per-channel files in the temp directory, checks for constant sampling, lets the user pick a
 * channel, and passes on its tag, channel, file and msec flag. The start button allows at most one
 * selected channel and runs saveTempFile on a worker thread while another thread shows the
 * progress frame. It then derives the tag from the selection and passes on the first saved file.
 * Both paths end with this window hidden and fPSF shown.
 */
package agc.tool.fourieTransfer;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.version.VersionCopyrightList;
import agc.tool.accessdatabase.CsvToPlsbin;
import agc.tool.capture.binDataCapture;

import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;

public class fourieDataCapture extends binDataCapture {
    /**
     * While stillWorking is true it prints a separator every 500 ms (100 * 5); an interrupt is
     * caught and the loop keeps going.
     */
    static class correctExitJudgeThread extends Thread {
        private fourieDataCapture capture = null;

        public correctExitJudgeThread(fourieDataCapture capture) {
            this.capture = capture;
        }

        public void run() {
            boolean stillWorking = true;
            while (stillWorking) {
                try {
                    sleep(100 * 5);
                    System.out.println("======================================");
                } catch (InterruptedException ie) {
                }
            }
            System.out.println("correctExitJudgeThread find exit!!!!!!!!!!!!!!!!!!!!");
        }
    }

    /**
     * Single property frame shared by the CSV path and the capture path; each run re-centres it
     * and sets its tag, channel and file again.
     */
    fftPropertySetFrame fPSF = new fftPropertySetFrame();

    public fourieDataCapture() {
        super("image/fourieutilitytitle.jpg");
        PropertyList pLst = new PropertyList();
        startButton.setText(agc.tool.capture.PropertyList.next);
        titleLabel.setText("<html><body> <p><p>" + agc.tool.capture.PropertyList.fourieTitle + "<p></body>");
        // Each listener is its own buttonAction, which dispatches on the event source, so one
        // class serves both the button and the menu item.
        startButton.addActionListener(new buttonAction());
        csvImportMenu.addActionListener(new buttonAction());

        // Set before deleteTemporaryFile runs and later read by csvImportExecutor as the
        // converter's output directory.
        temporalyDirectoryName = "temp_fourie";
        setVisible(true);
        deleteTemporaryFile();
        VersionString = "<html>" + VersionCopyrightList.fftProductName + " Version " + VersionCopyrightList.fftVersion + "<p>" + VersionCopyrightList.fftCopyright + "</hmtl>";
        System.out.println(VersionString);

    }

    /**
     * Reused for every import; filenames, tagNames and channelNames are filled by go() as parallel
     * arrays with the same index per channel.
     */
    CsvToPlsbin csvtoplsbin = new CsvToPlsbin();

    private void csvImportExecutor() {
        FileDialog fd = new FileDialog(this, agc.tool.capture.PropertyList.inputFileName + "(CSV)", FileDialog.LOAD);
        fd.setVisible(true);
        // A cancelled dialog yields a null file name and the import ends with nothing changed.
        if (fd.getFile() == null)
            return;
        csvtoplsbin.setCsvFileName(fd.getDirectory() + fd.getFile());
        csvtoplsbin.setTempDirectoryName(temporalyDirectoryName);

        if (csvtoplsbin.go()) {
            for (int i = 0; i < csvtoplsbin.filenames.length; i++) {
                System.out.println(csvtoplsbin.filenames[i]);
            }
            // Data without a constant sampling interval is rejected with a beep and an error
            // dialog before any channel is offered.
            if (!csvtoplsbin.isContinuousData) {
                Toolkit.getDefaultToolkit().beep();
                
                JOptionPane.showMessageDialog(null,
                        agc.tool.capture.PropertyList.notConstantSamplingTimeErrorMessage, "Error",
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            try {
                // Pauses 700 ms (100 * 7) before building the channel dialog; an interrupt only
                // shortens the wait.
                Thread.sleep(100 * 7);
            } catch (InterruptedException ie) {

            }
            ;

            DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel();
            channelselector = new channelSelectorDialog(this);

            // Entries are added in array order as "tag,channel", so the dialog's selected index
            // also indexes tagNames, channelNames and filenames.
            for (int i = 0; i < csvtoplsbin.filenames.length; i++) {
                comboBoxModel.addElement(csvtoplsbin.tagNames[i] + "," + csvtoplsbin.channelNames[i]);
            }
            channelselector.jComboBox1.setModel(comboBoxModel);
            channelselector.setVisible(true);
            // A negative index means no channel was chosen, so the frame is left as it is.
            if (channelselector.selectedIndex < 0) {
                return;
            }
            // Centres fPSF over this window: with this window at x 100 and width 600 and fPSF
            // width 400, x = 100 + (600 - 400) / 2 = 200.
            int x = this.getLocation().x + (this.getSize().width - fPSF.getSize().width) / 2;
            int y = this.getLocation().y + (this.getSize().height - fPSF.getSize().height) / 2;
            fPSF.setLocation(x, y);
            System.out.println("tagNames[0]----------" + csvtoplsbin.tagNames[0]);
            fPSF.setTagAndChannel(csvtoplsbin.tagNames[channelselector.selectedIndex],
                    csvtoplsbin.channelNames[channelselector.selectedIndex]);

            fPSF.setVisible(true);
            // The file name and msec flag are set on fPSF after it is made visible.
            fPSF.setPlsbinFileName(csvtoplsbin.filenames[channelselector.selectedIndex]);
            fPSF.importMsec = csvtoplsbin.isMsec;
            this.setVisible(false);
        } else {
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(null, agc.tool.capture.PropertyList.readfailErrorMessage, "Error",
                    JOptionPane.ERROR_MESSAGE);

        }

    }

    /**
     * Shared by MonitorThread, saveTempFileThread and progressAction, which all drive or read the
     * same bar.
     */
    agc.tool.accessdatabase.ProgressBarFrame progressbarframe = new agc.tool.accessdatabase.ProgressBarFrame();
    /** The timer of a progressAction, stopped and dropped by it when the bar is full. */
    javax.swing.Timer timer;
    /**
     * mt and sTFT are set to null once a save run finishes, so the next start creates fresh
     * threads.
     */
    MonitorThread mt;
    saveTempFileThread sTFT;
    channelSelectorDialog channelselector;
    /**
     * Set by saveTempFileThread; null when saveTempFile produced nothing, and in that case no next
     * step follows.
     */
    String[] filenames;

    class buttonAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            Object o = e.getSource();
            if (o == csvImportMenu) {
                csvImportExecutor();
            }
            if (o == startButton) {
                if (!checkOportunityAndChannel())
                    return;
                // Only one channel can be transformed, so selecting more than one shows a warning
                // and nothing starts.
                if (cP.selectedChannelVector.size() > 1) {
                    Toolkit.getDefaultToolkit().beep();
                    
                    JOptionPane.showMessageDialog(null, agc.tool.capture.PropertyList.fourierWarningMsg +
                    		agc.tool.capture.PropertyList.fourierConfirmMsg);
                    return;
                }
                // The progress frame is handed to dtbf before either thread starts.
                dtbf.setProgressBarFrame(progressbarframe);

                // Showing the bar and saving run on separate threads so that neither blocks the
                // event thread that called this listener.
                mt = new MonitorThread();
                mt.start();
                progressbarframe.startMonitor();
                new saveTempFileThread().start();

            }
        }
    }

    /**
     * Makes the progress frame visible and starts its monitoring off the event thread.
     */
    class MonitorThread extends Thread {
        public MonitorThread() {
            super();
        }

        public void run() {
            progressbarframe.setVisible(true);

            progressbarframe.startMonitor();
        }
    }

    class saveTempFileThread extends Thread {
        public saveTempFileThread() {
            super();
        }

        public void run() {
            filenames = saveTempFile();
            // The bar is stopped whether or not the save produced files.
            progressbarframe.stopProgress();

            if (filenames != null) {
                System.out.println("次の手順へ");
                for (int i = 0; i < filenames.length; i++)
                	System.out.println(filenames[i]);
                setVisible(false);
                try {Thread.sleep(100*7);} catch(InterruptedException ie){};
                int x = fourieDataCapture.this.getLocation().x + (fourieDataCapture.this.getSize().width - fPSF.getSize().width) / 2;
                int y = fourieDataCapture.this.getLocation().y + (fourieDataCapture.this.getSize().height - fPSF.getSize().height) / 2;
                fPSF.setLocation(x, y);
                fPSF.setDBProp(dbprop);
                // Only the first selected entry is used, since the start button allows at most
                // one.
                String tagName = (String) cP.selectedChannelVector.elementAt(0);
                String tagStr = "";
                String channelStr = "";
                System.out.println(tagName);
                // Tag parsing: an entry "TAG1",x splits on double quotes into "TAG1" and ",x", so
                // tagStr becomes TAG1.
                st = new StringTokenizer(tagName, "\"");
                if (st.countTokens() > 0) {
                    tagStr = st.nextToken();

                } else {
                    tagStr = new StringTokenizer(tagName, ",").nextToken();
                }
                // The channel name is looked up in dbprop by tag rather than parsed from the
                // entry.
                channelStr = dbprop.channelNameIs(tagStr);
                fPSF.setTagAndChannel(tagStr, channelStr);
                fPSF.setVisible(true);
                // With a single channel, the first saved file is the one to transform.
                fPSF.setPlsbinFileName(filenames[0]);

            }
            sTFT = null;
            mt = null;

        }
    }

    /**
     * With no arguments it just opens the window; otherwise arguments are joined with spaces and
     * split on '-', so "-input:a.csv -nomenu" gives the tokens "input:a.csv" and "nomenu".
     */
    public static void main(String[] args) {

        int nomenu = 0;

        boolean inputFileOption = false;

        String inputFileName = null;

        if (args.length == 0) {
            new fourieDataCapture();
            return;
        }
        String argumentsLine = "";
        for (int i = 0; i < args.length; i++) {
            argumentsLine += " " + args[i];
        }
        argumentsLine = argumentsLine.trim();
        System.out.println(argumentsLine);
        StringTokenizer argTokenizer = new StringTokenizer(argumentsLine, "-");
        String[] tokens = new String[argTokenizer.countTokens()];
        for (int i = 0; i < tokens.length; i++) {
            tokens[i] = argTokenizer.nextToken().trim();

        }
        for (int j = 0; j < tokens.length; j++) {

            if (tokens[j].equals("help")) {
                System.out.println("-help                         print argument list");
                System.out.println("-input:filename               set input csvfile name");
                // -help prints usage and exits with status 1 without opening a window.
                System.exit(1);

            }
            if (tokens[j].equals("nomenu")) {
                nomenu = 1;
            }
            StringTokenizer optionTokenizer = new StringTokenizer(tokens[j], ":");

            // The text before the first colon names the option and the rest is rejoined with
            // colons, so "input:C:\a.csv" splits into input, C and \a.csv and rebuilds to
            // C:\a.csv.
            if (optionTokenizer.nextToken().equals("input")) {
                inputFileName = "";
                boolean head = true;
                while (optionTokenizer.hasMoreTokens()) {
                    if (head) {
                        inputFileName += optionTokenizer.nextToken();
                        head = false;
                    } else {
                        inputFileName += ":" + optionTokenizer.nextToken();
                    }

                }
                inputFileOption = true;
                System.out.println("inputfile=" + inputFileName);
            }
        }

        fourieDataCapture dConv = null;
        if(nomenu!=0){
            dConv = new fourieDataCapture();
        }else {
            dConv = new fourieDataCapture();
        }
        if (inputFileOption) {
            System.out.println("***inputFileOption On.");

            File f = new File(inputFileName);
            File ff = new File(PropertyList.temporaryDirectoryName, PropertyList.captureTemporaryFileName);
            // Paths are compared absolutely; if the input is the capture temporary file, the
            // instance is marked as not stand-alone before loading.
            if (f.getAbsolutePath().equals(ff.getAbsolutePath())) {
                dConv.isStandAloneApplication = false;

            }
            dConv.load(inputFileName);
        }

        dConv.setVisible(true);


    }

}
