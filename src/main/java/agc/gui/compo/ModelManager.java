/*
 * Manages one ModelData for a GUI component through new, open, save, save as and save copy, using
 * AWT file dialogs and a DialogPopper for messages. Modification is tracked by comparing a
 * checksum taken when the model was last treated as saved with a freshly computed one. newFile and
 * openFile first go through isClearOK, which can prompt for a save. File dialogs start from the
 * directory and file stored in the optional Preferences, and each chosen file is written back
 * there and to the process working directory.
 */
package agc.gui.compo;

import agc.app.util.SysResource;

import com.lanlaren.pub.appl.DialogPopper;
import com.lanlaren.pub.appl.DialogPopperLoader;
import com.lanlaren.pub.appl.FileIntegrator;
import com.lanlaren.pub.appl.I18N;
import com.lanlaren.pub.appl.ModelData;
import com.lanlaren.pub.appl.ProcessState;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StreamCorruptedException;
import java.io.StringWriter;

import std.basic.D;
import std.basic.Debug;
import std.basic.Msg;
import std.basic.Preferences;
import std.io.Filename;
import std.io.SuffixFilenameFilter;

/**
 * An interface to manage save and load of model file.
*/
public class ModelManager {

/**
 * Static, so it covers every instance: when false, getModelName strips the directory from the
 * stored name.
 */
static boolean fullpathMode = false; // default: filename only

Component target;

ProcessState processState = ProcessState.getDefault();
ModelData modelData;

/**
 * lastChecksum is the baseline from the last load or save; curChecksum caches the latest computed
 * value, refreshed by isModified and setModified.
 */
long lastChecksum;
long curChecksum;

FilenameFilter filenameFilter;
String[] defaultSuffix;

FileDialog fileDialog;
Preferences preferences;
DialogPopper dialogPopper;

/**
 * Name treated as having no file yet; saveFile sends it and null to saveFileAs.
 */
static final String UNDEFINED = " <Undefined> ";

/**
 * Constructs a ModelManager object.
*/
public ModelManager(Component target, ModelData dataManager) {
	this.target = target;

	dialogPopper = DialogPopperLoader.getDefault();

	setModel(dataManager);
}

String getResource(String key) {
	return I18N.get(key);
}

/**
 * Sets a preference database.
*/
public void setPreferences(Preferences preferences) {
	this.preferences = preferences;
}

/**
 * Sets an arbitrary ModelData object to be managed.
*/
public void setModel(ModelData dataManager) {
	modelData = dataManager;
	// Taking the baseline from the new model makes it count as unmodified right away.
	lastChecksum = curChecksum = modelData.getChecksum();
}

/**
 * Gets a ModelData object being managed.
*/
public ModelData getModelData() {
	return modelData;
}

/**
 * Sets a model data name.
*/
public void setModelName(String name) {
	modelData.setName(name);
}

/**
 * Gets a model data name.
*/
public String getModelName() {
	String s = modelData.getName();
	if (!fullpathMode)
		return Filename.getFilename(s);
	else
		return s;
}

/**
 * Sets the default output file suffix.
 * @param suffix now only one suffix is supported.
*/
public void setDefaultSuffix(String suffix) {
	defaultSuffix = new String[1];
	defaultSuffix[0] = suffix;

	filenameFilter = new SuffixFilenameFilter(defaultSuffix);
}

/**
 * Sets the default output file suffix.
 * @param suffix possible some suffixes can be specified.
*/
public void setDefaultSuffix(String[] suffix) {
	defaultSuffix = suffix;

	filenameFilter = new SuffixFilenameFilter(defaultSuffix);
}

/**
 * Asks whether model data is modified.
*/
public boolean isModified() {
	// A cached mismatch is returned without recomputing, so once a change is seen the answer stays
	// true until setModified or setModel resets the baseline.
	if (lastChecksum != curChecksum) {
		return true;
	}

	curChecksum = modelData.getChecksum();
	if (lastChecksum != curChecksum) {
		return true;
	}

	return false;
}

/**
 * Sets modified flag.
*/
public void setModified(boolean flag) {
	curChecksum = modelData.getChecksum();
	if (!flag) {
		lastChecksum = curChecksum;
	}
	else {
		// Marks the model modified by moving the baseline one past the current checksum; even if
		// adding one wraps around, the two values still differ.
		lastChecksum = curChecksum + 1;
	}
}

/**
 * If model data is modified, asks the user whether to save it:
 * on yes it saves the content and returns the result of saving,
 * on no it returns true, on cancel false.
 * If model data is not modified, simply returns true.
*/
public boolean isClearOK() {

	if (isModified()) {
		// Answers are indexes: 0 is yes, 1 no and 2 cancel; any other value reaches the exception
		// below.
		int answer = dialogPopper.comfirmYesNoCancel(target,
			getResource("Model changed. Save file?"));

		switch (answer) {
		case 0:
			if (Debug.debug) D.b("Answer is YES");
			// A yes saves, possibly through the save-as dialog, so cancelling that dialog or a
			// failed write also stops the clear.
			return saveFile();
		case 1:
			if (Debug.debug) D.b("Answer is NO");
			return true;
		case 2:
			if (Debug.debug) D.b("Answer is CANCEL");
			return false;
		}

		throw new RuntimeException("Bug!");
	}

	return true;
}

public boolean isNewFileAvailable() {
	return true;
}

/**
 * Clears and initializes a model.
*/
public boolean newFile() {
	if (!isClearOK()) return false;

	modelData.clear();

	setModified(false);

	D.b("ModelManager.newFile() invoked.");

	return true;
}

/**
 * Presents a file dialog for you to select a model file to load,
 * and loads it.
*/
public boolean openFile() {
	if (!isClearOK()) return false;

	// The save question comes before the file dialog, so cancelling here still leaves any save
	// already done.
	String file = queryLoadModelFile();
	if (file == null) return false;

	if (loadFile(file))
		return true;
	else
		return false;
}

/**
 * Recommendation level at or above which the integration panel is shown before loading.
 */
int integrationCriteria = 2;

public boolean loadFile(String filename) {

	try {
		// When the model supplies no integrator, the chosen file loads directly.
		FileIntegrator integrator = modelData.getFileIntegrator(filename);

		if (integrator != null) {
			integrator.setFile(filename);

			int level = integrator.integrationRecommandLevel();

			if (level >= integrationCriteria) {
				// Disclose dialog
				integrator.setDefaultIntegration();

				FileIntegratorPanel fip = new FileIntegratorPanel(integrator);

				int answer = dialogPopper.comfirmYesNo(target, fip);

				// Yes loads the integrated file in place of the chosen one and 1 or 2 aborts; any
				// other value falls through and loads the chosen file.
				switch (answer) {
				case 0:
					filename = integrator.getIntegratedFile();
					break;
				case 1:
					return false;
				case 2:
					return false;
				}
			}
		}

		// The info popup stays open during the load and is closed both on success and in every
		// catch before an error shows.
		dialogPopper.info(target, getResource("Loading") + " " + Filename.getFilename(filename));
		modelData.load(filename);

		setModified(false);

		dialogPopper.close();
		return true;
	}
	catch (java.io.StreamCorruptedException ex) {
		if (Debug.debug) ex.printStackTrace(Msg.out);
		dialogPopper.close();
		dialogPopper.error(target, getResource("Not a valid model data!"));
	}
	catch (ClassNotFoundException ex) {
		if (Debug.debug) ex.printStackTrace(Msg.out);
		dialogPopper.close();
		dialogPopper.error(target, getResource("Model data version out of date!"));
	}
	catch (ClassCastException ex) {
		if (Debug.debug) ex.printStackTrace(Msg.out);
		dialogPopper.close();
		dialogPopper.error(target, getResource("File read error"));
	}
	catch (IOException ex) {
		if (Debug.debug) ex.printStackTrace(Msg.out);
		dialogPopper.close();
		dialogPopper.error(target, getResource("Read error")+": "+ex.getMessage());
	}
	catch (Exception ex) {
		// Unexpected exceptions always print their stack trace; the listed ones print it only in
		// debug mode.
		ex.printStackTrace(Msg.out);
		dialogPopper.close();
		dialogPopper.error(target, getResource("Read error")+": "+ex.getMessage());
	}

	// A failed load also marks the model unmodified, whatever state the load left it in.
	setModified(false);
	return false;
}

public boolean saveFile() {

	if (modelData.getName() == null || modelData.getName().equals(UNDEFINED))
		return saveFileAs();

	if (doSaveFile(modelData.getName())) {
		setModified(false);
		return true;
	}

	return false;
}

public boolean saveFileAs() {
	String file = querySaveModelFile();
	if (file == null) return false;

	file = ensureSuffix(file);

	if (doSaveFile(file)) {
		setModified(false);
		// The model is renamed only after a successful write, so a failed save-as keeps the old
		// name.
		modelData.setName(file);

		return true;
	}

	return false;
}

/**
 * Writes a copy without renaming the model or clearing its modified state.
 */
public boolean saveFileCopyAs() {
	String file = querySaveModelFile();
	if (file == null) return false;

	file = ensureSuffix(file);

	return doSaveFile(file);
}

/**
 * Errors are shown to the user here, so callers see only false.
 */
private boolean doSaveFile(String filename) {
	try {
		modelData.save(filename);
		return true;
	}
	catch (IOException ex) {
		if (Debug.debug) ex.printStackTrace(Msg.out);
		dialogPopper.error(target, ex.getMessage());
	}
	catch (Exception ex) {
		ex.printStackTrace(Msg.out);

		// The full stack trace text becomes the error dialog's message.
		StringWriter sw = new StringWriter();
		ex.printStackTrace(new PrintWriter(sw));

		try { sw.close(); } catch (Exception ex2 ) { ex2.printStackTrace(); }
		String s = sw.toString();

		dialogPopper.error(target, s);
	}

	return false;
}

/**
 * Walks up the parent chain until a Frame is found, returning null if there is none.
 */
private final static Frame getFrame(Component frame) {
	do {
		if (frame instanceof Frame) return (Frame)frame;
		frame = frame.getParent();
	}
	while (frame != null);

	return null;
}

private void registerLastDirectory(String dir, String file) {
	if (preferences != null) {
		// Stored so the next dialog opens at this directory and file.
		preferences.put("filedialog.dir", dir);
		preferences.putProperty("filedialog.file", file);
	}

	if (processState != null) {
		processState.setWorkingDirectory(dir);
	}
}

private FileDialog getFileDialog() {
	Frame frame = getFrame(target);

	// A new dialog is built on each call, so each one starts from the stored preferences.
	fileDialog = new FileDialog(frame, "Model File");

	if (preferences != null) {
		String dir = preferences.getProperty("filedialog.dir");
		if (dir != null) fileDialog.setDirectory(dir);

		String file = preferences.getProperty("filedialog.file");
		if (file != null) fileDialog.setFile(file);
	}

	if (filenameFilter != null) {
		fileDialog.setFilenameFilter(filenameFilter);
	}

	return fileDialog;
}

private String queryLoadModelFile() {

	FileDialog fd = getFileDialog();

	fd.setMode(FileDialog.LOAD);

	fd.show();
	String file = fd.getFile();
	if (file == null) return null;

	String dir = fd.getDirectory();

	registerLastDirectory(dir, file);

	return new File(dir, file).getPath();
}

/**
 * If suffix is not in the name, appends the default suffix to it
 * to be an output file name.
*/
private String ensureSuffix(String file) {
	// Only the first suffix is appended, and a name ending in it or its all-uppercase form is
	// kept; with ".mdl", "a.mdl" and "a.MDL" stay, but "a.Mdl" becomes "a.Mdl.mdl".
	if (defaultSuffix != null) {
		String suffix = defaultSuffix[0];
		String uppercase = suffix.toUpperCase();
		if (!file.endsWith(suffix) && !file.endsWith(uppercase)) {
			file = file + suffix;
		}
	}

	return file;
}

private String querySaveModelFile() {

	FileDialog fd = getFileDialog();

	String name = modelData.getName();
	String file = null;
	String dir = null;

	// With no model name, the dialog offers a placeholder file name.
	if (name == null) {
		fd.setFile("Undefined");
	}
	else {
		dir = Filename.getDirname(name);
		file = Filename.getFilename(name);
	}

	fd.setMode(FileDialog.SAVE);

	fd.show();
	file = fd.getFile();
	if (file == null) return null;

	// The suffix is added before the existence check, so the file tested is the one that would be
	// written.
	String suffixed = ensureSuffix(file);
	dir = fd.getDirectory();

	registerLastDirectory(dir, suffixed);

	String path = new File(dir, suffixed).getPath();

	if (new File(path).exists()) {
		// The prompt is skipped only when the typed name already had its suffix and SysResource
		// says no confirmation is needed; otherwise any answer but yes cancels.
		if (file.equals(suffixed) && !SysResource.isOverwriteComfirmNeeded()) {
			// Continues without comfirm
		}
		else {
			if (dialogPopper.comfirmYesNo(target, getResource("File exists. Overwrite?")) != 0) {
				return null;
			}
		}
	}

	return path;
}

}
