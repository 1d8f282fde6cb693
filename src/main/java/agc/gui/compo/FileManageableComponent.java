package agc.gui.compo;

/**
 * This interface provides common file-operation to a GUI component.
 * Thus, menu-button or tool-button components can be managed with GUI (or Editor) codes that are independent of DXFGraphEditor class.
 */

public interface FileManageableComponent {

	/**
	 * check booleans.
	 */
	boolean			isNewFileAvailable();

	/**
	 * Each operation returns a boolean to report its outcome.
	 */
	boolean			newFile();

	boolean			openFile();

	boolean			isSaveSupported();

	boolean			saveFile();

	boolean			saveFileAs();

	boolean			saveFileCopyAs();
	
	boolean			isModified();
}
