package agc.app.util;

/**
 * Default AppDataBase
 *
 */
public
class DefaultAppDatabase extends AppDatabase {
	/**
	 * Keys carry the leading dot to match what AppDatabase.open looks up.
	 */
	static String[][] defaultList = {
        { ".java", "agc.gui.editor.TextEditor" },
		{ ".c", "agc.gui.editor.TextEditor" },
        { ".bat", "agc.gui.editor.TextEditor" },
        { ".txt", "agc.gui.editor.TextEditor" },
		{ ".text", "agc.gui.editor.TextEditor" },
		{ ".mdl", "agc.star.main.AppMain" },
        { ".edg", "agc.view3d.ViewerApp" },
		{ ".mt2", "agc.view3d.ViewerApp" },
		{ ".mq2", "agc.view3d.ViewerApp" },
		{ ".cfd", "agc.view3d.ViewerApp" }
	};

	/** Set the class name of the default opener.
		default opener opens  a file whose suffix is not in the list
	 */ 
	static String defaultOpenerClass = null;

	/**
	 * The default opener is null unless defaultOpenerClass is set first, so unknown suffixes open
	 * nothing.
	 */
	public DefaultAppDatabase() {
		addClassList(defaultList);
		setDefaultOpener(defaultOpenerClass);
	}
}
