package com.lanlaren.apputil;

import com.lanlaren.apputil.generic.DataFlowException;
import com.lanlaren.apputil.io.Filename;
import com.lanlaren.apputil.io.SuffixFilenameFilter;
import com.lanlaren.apputil.panels.URLInputDialog;
import com.lanlaren.pub.appl.DialogPopper;
import com.lanlaren.pub.appl.DialogPopperLoader;
import com.lanlaren.pub.appl.I18N;
import com.lanlaren.pub.appl.ProcessState;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;

/**
 * FileOpHelper provides basic functionalities for
 * a data model. It provides methods to create a
 * new data and import a data from a file or an URL.
 * It also provides exporting the data to another format
 * to a file. It also provides methods to decide a model data
 * is modified or not.
 * There are two preperation to make the class work as
 * one already know how. One is set a FileOpModel to be operated.
 * Another is set a default suffix list.
 *
 * To use this class to provide the above functinalities
 * for a data model, you have to make up a class
 * which extends the FileOpModel to represent the data model
 */
public class FileOpHelper {
        static final boolean debug = true;

        static boolean fullpathMode = false;
        static boolean openLoadingPopup = false;


        Component target;
        /**
         * Falls back to the shared default state; registerLastDirectory still checks for null
         * before using it.
         */
        ProcessState processState = ProcessState.getDefault();

        FileOpModel modelData;
        /**
         * Checksum captured when the model last matched its file. A difference from curChecksum
         * means unsaved changes.
         */
        long lastChecksum; // just after loading or saving
        /**
         * Most recent checksum seen. isModified refreshes it lazily, and setModified always
         * refreshes it.
         */
        long curChecksum; // to see modification

        FilenameFilter filenameFilter;
        String[] defaultSuffix;

        Preferences preferences;
        DialogPopper dialogPopper;

        public FileOpHelper(Component target, FileOpModel model) {
                this.target = target;
                dialogPopper = DialogPopperLoader.getDefault();
                setModel(model);
        }
        String getResource(String key) {
                return I18N.get(key);
        }

        public void setPreferences(Preferences p) {
                preferences = p;
        }
        public void setModel(FileOpModel model) {
                this.modelData = model;
                // The two checksums start out equal, so a freshly set model counts as unmodified.
                // The model must not be null.
                lastChecksum = curChecksum = model.getChecksum();
        }

        public FileOpModel getModel() {
                return modelData;
        }

        public void setName(String s) {
                modelData.setName(s);
        }
        public String getModelName() {
                // In fullpathMode the stored name is returned as is. Otherwise it goes through
                // Filename.getFilename.
                String name = modelData.getName();;
                if(fullpathMode) return name;
                return Filename.getFilename(name);
        }

        public void setDefaultSuffix(String s) {
                defaultSuffix = new String[] {s};
                filenameFilter = new SuffixFilenameFilter(defaultSuffix);
        }

        public void setDefaultSuffix(String[] s) {
                defaultSuffix = s;
                filenameFilter = new SuffixFilenameFilter(defaultSuffix);
        }

        /**
         * Makes sure the data model associated with this model is
         * modified or not.
        */
        public boolean isModified() {
                // A difference already recorded, for example by setModified(true), answers without
                // asking the model again.
                if(lastChecksum != curChecksum) return true;
                // Only when the stored values agree is the model asked, so edits made since the
                // last check are still caught.
                curChecksum = modelData.getChecksum();
                if(lastChecksum != curChecksum) return true;
                return false;
        }

        /**
         * Sets the modified predicate. False means that the data model is in the same
         * state as of the file.
         */
        public void setModified(boolean modified) {
                // Captures the current checksum first, so that the reference point matches the
                // model's present content.
                curChecksum = modelData.getChecksum();
                if(!modified) lastChecksum = curChecksum;
                else lastChecksum = curChecksum + 1;
        }

        /**
         * Checks the data model is ready to be cleared or not.
         * This may be caused by overturning modified data.
        */
        public boolean isClearOK() {
                // Unchanged data can be discarded without asking. Otherwise the answer codes are 0
                // for yes, 1 for no and 2 for cancel.
                if(isModified()) {
                        switch(dialogPopper.comfirmYesNoCancel(target, getResource("Model changed. Save file?"))) {
                                case 0:
                                        if(D.debug) D.b("Answer is YES");
                                        // Clearing goes ahead only if the save succeeds. A
                                        // cancelled or failed save keeps the data.
                                        return saveFile();
                                case 1:
                                        if(D.debug) D.b("Answer is NO");
                                        return true;
                                case 2:
                                        if(D.debug) D.b("Answer is CANCEL");
                                        return false;
                                default:
                                        // Any other answer code is outside the dialog's contract,
                                        // so it fails loudly rather than guessing.
                                        throw new RuntimeException("Bug!");
                        }
                }
                else {
                        return true;
                }
        }

        public boolean isNewFileAvailable() {
                return true;
        }

        /**
         * Clears the data. Pops up comfirmation dialogs
         * when the data contains unsaved changes.
        */
        public boolean newFile() {
                if(isClearOK()) {
                        // Clear first, then reset, so that the baseline checksum is taken from the
                        // empty model.
                        modelData.clear();
                        setModified(false);
                        return true;
                }
                else {
                        return false;
                }
        }

        /**
         * Opens a file. Pops up a file open dialog to specify
         * the file and calls loadFile.
         */
        public boolean openFile() {
                if(isClearOK()) {
                        // Asking to save unsaved changes happens before the chooser, so cancelling
                        // that question skips the file dialog entirely.
                        String file = queryLoadModelFile(); // NULL when canceled
                        if(file != null) {
                                if( loadFile(file) ) return true;
                        }
                }
                return false;
        }

        /**
         * Opens a file through URL.
         */
        public boolean openURL() {
                if(isClearOK()) {
                        String url = queryLoadModelURL(); // NULL when canceled
                        if(url != null) {
                                // The URL string goes through the same loadFile path as a local
                                // file; the model's load must accept both forms.
                                if( loadFile(url) ) return true;
                        }
                }
                return false;
        }

        int integrationCriteria = 2;
        /**
         * LoadFile method provides some fundamental tasks
         * as the intermediate of the UIs and the data model.
         * For example, it is the place where to have
         * the model to load a data.
         * UIs are alway expected to call this method
         * except the methods surrounding it.
         *
         */
        public boolean loadFile(String filepath) {
                try {
                        // The loading popup is opened only in openLoadingPopup mode, but the error
                        // paths close it in every case.
                        if(openLoadingPopup) dialogPopper.info(target, getResource("Loading")+" "+Filename.getFilename(filepath) );

                        modelData.load(filepath);
                        // The baseline is reset after a successful load so the just-loaded content
                        // counts as unmodified.
                        setModified(false);
                        if(openLoadingPopup) dialogPopper.close();
                        return true;
                } catch(java.io.IOException ioe) {
                        D.b("Now reporting error from FileOpHelper.");
                        if(D.debug) ioe.printStackTrace();
                        dialogPopper.close();
                        dialogPopper.error(target, getResource("Read error")+": "+ioe.getMessage());
                } catch(DataFlowException dfe) {
                        D.b("Now reporting error from FileOpHelper.");
                        if(D.debug) dfe.printStackTrace();
                        dialogPopper.close();
                        dialogPopper.error(target,
                                "***************************************\n"
                                +"*  Data Flow Error! (FileOpHelper)    *\n"
                                +"***************************************\n"
                                +dfe.getMessage());
                } catch(Exception e) {
                        D.b("Now reporting error from FileOpHelper.");
                        e.printStackTrace();
                        dialogPopper.close();
                        dialogPopper.error(target,
                                "***************************************\n"
                                +"*  Exception Occured! (FileOpHelper)  *\n"
                                +"***************************************\n"
                                +"   Type: "+e.getClass().getName()+"\n"
                                +"Message: "+e.getMessage());
                }
                // Even after a failed load the baseline is reset to whatever partial state the
                // model holds, so a failed load never reports as modified.
                setModified(false);
                return false;
        }

        boolean isSavePossible(String filepath) {
                return modelData.isSavePossible(filepath);
        }

        /**
         * Saves the data to the current file path. Falls back
         * to saveFileAs when the model cannot be saved there.
         */
        public boolean saveFile() {
                String filepath = modelData.getFilePath();
                // A model that cannot save to its current path, such as one with a null path by
                // default, is routed through the Save As dialog.
                if(!isSavePossible(filepath)) return saveFileAs();
                if(doSaveFile(filepath)) {
                        setModified(false);
                        return true;
                }
                return false;
        }

        /**
         * Saves the data to a file chosen in a file dialog and
         * makes it the current file of the model.
         */
        public boolean saveFileAs() {
                String file = querySaveModelFile(); // NULL when canceled
                if(file != null) {
                        // The chosen name is normalised by the model before saving; name and path
                        // are updated only after the save succeeds.
                        String filepath = ensureSuffix(file);
                        if(doSaveFile(filepath)) {
                                setModified(false);
                                modelData.setName(filepath);
                                modelData.setFilePath(filepath);
                                return true;
                        }
                }
                return false;
        }

        /**
         * Saves a copy of the data to a file chosen in a file dialog
         * without changing the current file of the model.
         */
        public boolean saveFileCopyAs() {
                String file = querySaveModelFile(); // NULL when canceled
                if(file != null) {
                        // Model name, path and modified state are left untouched, so the original
                        // file stays current.
                        return doSaveFile(ensureSuffix(file));
                }
                return false;
        }

        private boolean doSaveFile(String filepath) {
                try {
                        // prepareSave may veto the save, for example after asking the user. In
                        // that case false is returned without an error dialog.
                        if(modelData.prepareSave(filepath, target)) {
                                modelData.save(filepath);
                                return true;
                        }
                        return false;
                } catch(java.io.IOException ioe) {
                        if(D.debug) ioe.printStackTrace();
                        dialogPopper.error(target, ioe.getClass().getName()+"\n"+ioe.getMessage());
                } catch(Exception e) {
                        e.printStackTrace();
                        // Show the whole stack trace in the error dialog
                        StringWriter writer = new StringWriter();
                        // The full trace is written into a string so that the dialog shows where
                        // the failure came from.
                        e.printStackTrace(new PrintWriter(writer));
                        try {
                                writer.close();
                        } catch(Exception ex) {
                                ex.printStackTrace();
                        }
                        String trace = writer.toString();
                        dialogPopper.error(target, trace);
                }
                return false;
        }

        private static final Frame getFrame(Component c) {
                // Walks up the parent chain to the nearest enclosing Frame. Returns null if there
                // is none; c itself must not be null.
                do {
                        if(c instanceof Frame) return (Frame)c;
                        c = c.getParent();
                } while(c != null);
                return null;
        }

        private void registerLastDirectory(String dir, String file) {
                if(preferences != null) {
                        preferences.put("filedialog.dir", dir);
                        // The directory is stored with put and the file with putProperty, while
                        // the choosers read both back with getProperty.
                        preferences.putProperty("filedialog.file", file);
                }
                if(processState != null) {
                        processState.setWorkingDirectory(dir);
                }
        }

        private void registerLastURL(String url) {
                if(preferences != null && url != null) {
                        preferences.put("urldialog.url", url);
                }
        }

        private URLInputDialog getURLInputDialog() {
                URLInputDialog dialog = new URLInputDialog(target, "Input URL");
                if(preferences != null) {
                        String url = preferences.getProperty("urldialog.url");
                        if(url != null) dialog.setURL(url);
                }
                return dialog;
        }

        private String queryLoadModelFile() {
                FileChooser chooser = FileChooserFactory.createDefaultFileChooser(target);
                FileFormat[] formats = modelData.getSupportedLoadFormats();
                if(formats != null && formats.length > 0) {
                        for(int i = 0; i < formats.length; i++) {
                                chooser.addChoosableFileFilter(formats[i]);
                        }
                        chooser.setFileFilter(formats[0]);
                }
                if(preferences != null) {
                        String dir = preferences.getProperty("filedialog.dir");
                        if(dir != null) chooser.setCurrentDirectory(new File(dir));
                        String file = preferences.getProperty("filedialog.file");
                        if(file != null) chooser.setSelectedFile(new File(file));
                }
                // Any result other than 0 is treated as cancel.
                if(chooser.showOpenDialog(target) != 0) return null; // canceled

                // The chosen filter is passed on as the selected save format, even when loading. A
                // non-FileFormat filter such as "all files" clears it.
                if(chooser.getFileFilter() instanceof FileFormat) {
                        modelData.setSelectedSaveFormat((FileFormat)chooser.getFileFilter());
                }
                else {
                        modelData.setSelectedSaveFormat(null);
                }
                File dir = chooser.getCurrentDirectory();
                File file = chooser.getSelectedFile();
                registerLastDirectory(dir.getPath(), file.getPath());
                return file.getPath();
        }

        private String queryLoadModelURL() {
                URLInputDialog dialog = getURLInputDialog();
                dialog.setVisible(true);
                URL url = dialog.getURL();
                if(url == null) return null; // canceled
                String s = url.toString();
                registerLastURL(s);
                return s;
        }

        private String ensureSuffix(String filepath) {
                return modelData.toPreferredFileName(filepath);
        }

        private String querySaveModelFile() {
                FileChooser chooser = FileChooserFactory.createDefaultFileChooser(target);
                FileFormat[] formats = modelData.getSupportedSaveFormats();
                if(formats != null && formats.length > 0) {
                        for(int i = 0; i < formats.length; i++) {
                                chooser.addChoosableFileFilter(formats[i]);
                        }
                        chooser.setFileFilter(formats[0]);
                }
                if(preferences != null) {
                        String dir = preferences.getProperty("filedialog.dir");
                        if(dir != null) chooser.setCurrentDirectory(new File(dir));
                        String file = preferences.getProperty("filedialog.file");
                        if(file != null) chooser.setSelectedFile(new File(file));
                }
                // The format is set before the dialog opens, so that toPreferredFileName below
                // reflects the default filter.
                if(chooser.getFileFilter() instanceof FileFormat) {
                        modelData.setSelectedSaveFormat((FileFormat)chooser.getFileFilter());
                }
                else {
                        modelData.setSelectedSaveFormat(null);
                }

                // Preselect a file name in the form preferred by the model
                File preselected = chooser.getSelectedFile();
                if(preselected != null) {
                        String path = preselected.getPath();
                        // If the remembered file is not already in the preferred form, it is
                        // replaced by its basename in that form. This drops the directory so the
                        // chooser's current directory applies.
                        if(!path.equals(modelData.toPreferredFileName(path))) {
                                String basename = Filename.getBasename(path);
                                String preferred = modelData.toPreferredFileName(basename);
                                chooser.setSelectedFile(new File(preferred));
                        }
                }

                if(chooser.showSaveDialog(target) != 0) return null; // canceled

                // The format is read again after the dialog, because the user may have switched
                // filters.
                if(chooser.getFileFilter() instanceof FileFormat) {
                        modelData.setSelectedSaveFormat((FileFormat)chooser.getFileFilter());
                }
                else {
                        modelData.setSelectedSaveFormat(null);
                }
                File dir = chooser.getCurrentDirectory();
                File file = chooser.getSelectedFile();
                String dirpath = dir.getPath();
                String filepath = file.getPath();
                // The existence check and the remembered file both use the suffixed path, since
                // that is what will actually be written.
                String target_path = ensureSuffix(filepath);
                registerLastDirectory(dirpath, target_path);

                // Ask before overwriting an existing file
                if(new File(target_path).exists()
                        && (!chooser.isAutoOverwriteConfirm() || !filepath.equals(target_path))
                        && !chooser.isAutoOverwriteConfirm()
                        && dialogPopper.comfirmYesNo(target,
                                Filename.getFilename(target_path)+" : "+getResource("File exists. Overwrite?")) != 0) {
                        return null;
                }
                return target_path;
        }
}
