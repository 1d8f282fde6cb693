/*
 * Plain-text editor window. A JTextArea in a scroll pane holds the live text, and a
 * StringModelData holds the named copy that a ModelManager opens, saves and checks for unsaved
 * changes. Because the area and the model are separate, every save and close first copies the
 * area's text into the model, and setText and open write both and clear the modified flag. Menu
 * actions arrive through the component interfaces from the DefaultMenuBar built in setGUI, and the
 * window's close button is routed to that same menu bar.
 */
package agc.gui.editor;

import agc.app.util.SysResource;
import agc.gui.compo.DefaultMenuBar;
import agc.gui.compo.FileManageableComponent;
import agc.gui.compo.ModelManager;
import agc.gui.compo.PrintableComponent;
import agc.gui.compo.StringModelData;
import agc.gui.compo.TransferableComponent;
import agc.gui.compo.WindowComponent;

import com.lanlaren.pub.appl.AppAttribute;
import com.lanlaren.pub.appl.FileOpener;
import com.lanlaren.pub.appl.ModelData;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import std.basic.Cmdline;
import std.basic.D;
import std.basic.Str;
import std.io.Fopen;

public class TextEditor
	extends JFrame
	implements WindowComponent, FileManageableComponent,
						TransferableComponent, PrintableComponent,
						FileOpener {
	JScrollPane scroll;
	JTextArea text;
	String fileName;
	DefaultMenuBar menuBar;
	StringModelData modelData;
	ModelManager modelManager;
	/**
	 * Set only when the OS name contains "Digital"; otherwise it is null and setGUI leaves the
	 * text area's own font.
	 */
	static Font defaultFont = (SysResource.osName.indexOf("Digital") != -1) ?
		new Font("Monospaced", Font.PLAIN, 11) : null;

	/**
	 * Pixel offsets added to the print rectangle's origin in print.
	 */
	int leftMargin = 40;
	int topMargin = 20;
	public final static boolean debug = false;
	
	public TextEditor() {
		this(null, new StringModelData(), false);
	}
	

	/**
	 * With a parent, the window takes the parent's size, shifted 10 px right and down. The file is
	 * opened through the model manager before setGUI, because setGUI builds the text area from the
	 * model's text; opening afterwards would not show the loaded text.
	 */
	public TextEditor(Frame parent, StringModelData data, boolean openFlag) {

		if (parent != null) {
			Rectangle bounds = parent.getBounds();
			setBounds(bounds.x + 10, bounds.y + 10,
							bounds.width, bounds.height);
		}
	
		modelData = data;
		modelManager = new ModelManager(this, data);
		if (openFlag)
			modelManager.openFile();
		
		setGUI();
		String name = data.getName();
		if (name == null)
			setTitle("Undefined");
		else
			setTitle(name);
		pack();

		// After pack, the window is shrunk so its right and bottom edges stay 50 px inside the
		// screen; e.g. screen width 1280, x 10 and packed width 1300 give 10+1300+50 > 1280, so
		// the width becomes 1280-10-50 = 1220.
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Rectangle bounds = getBounds();
		boolean resize = false;
		if ((bounds.x + bounds.width + 50) > screen.width) {
			bounds.width = screen.width - bounds.x - 50;
			resize = true;
		}
		if ((bounds.y + bounds.height + 50) > screen.height) {
			bounds.height = screen.height - bounds.y - 50;
			resize = true;
		}
		if (resize)
			setSize(bounds.width, bounds.height);

		text.requestFocus();
	}
	
	public TextEditor(Frame parent, boolean openFlag) {
		this(parent, new StringModelData(), openFlag);
	}

	public TextEditor(String name) throws IOException {
		this(null, new StringModelData(name), false);
	}

	/**
	 * The area's text is copied into the model first so the manager judges the current contents;
	 * if isClearOK refuses, the window stays open and false is returned.
	 */
	public boolean closeWindow() {
		modelData.setText(text.getText());
		if (modelManager.isClearOK() == false) return false;

		setVisible(false);
		dispose();
		return true;
	}

	public Object copy() {
		return text.getSelectedText();
	}

	/**
	 * Returns the selection, which is null when nothing is selected, and deletes it from the area.
	 */
	public Object cut() {
		String str = text.getSelectedText();
		text.replaceSelection("");
		return str;
	}

	public ModelData getModelData() {
		return modelData;
	}
	
	public boolean	isModified() {
		return modelManager.isModified();
	}
	public boolean	isNewFileAvailable() {
		return false;
	}
	public boolean	isNewWindowAvailable(){
		return true;
	}

	/**
	 * Accepts 0 to 99 file arguments. Each file gets its own window, cascaded 10 px per index, and
	 * focus goes to the last one; an IOException from any file prints its trace and exits with
	 * status 2.
	 */
	public static void main(String args[]) {
		Cmdline cmdline = new Cmdline("TextEditor", args);
		String files[] = cmdline.getArgs("Text", 0, 99);
		cmdline.check();
		
		if (files.length == 0) {
			TextEditor editor = new TextEditor();
			editor.setVisible(true);
			editor.text.requestFocus();
			editor.menuBar.setBaseApp(true);
		} else {
			try {
				TextEditor editor = null;
				for (int i = 0; i < files.length; i++) {
					editor = new TextEditor(files[i]);
					editor.setLocation(i * 10, i * 10);
					editor.setVisible(true);
					editor.menuBar.setBaseApp(true);
				}
				editor.text.requestFocus();
			} catch (IOException e) {
				e.printStackTrace();
				System.exit(2);
			}
		}
	}

	public boolean	newFile(){
		return false;
	}
	/**
	 * Opens an empty editor over this one, offset by 10 px.
	 */
	public boolean	newWindow(){
		TextEditor editor = new TextEditor(this, false);
		editor.menuBar.setBaseApp(true);
		editor.setVisible(true);
		editor.text.requestFocus();
		return true;
	}

	/**
	 * Reads the whole file into a string, then setText puts it in both model and area and clears
	 * the modified flag; atr may be null, and its location, when present, positions the window.
	 */
	public void	open(String name, AppAttribute atr) throws IOException {
		Fopen fp = new Fopen(name, "r");
		String s = fp.readText();
		fp.close();
		
		setText(s);
		if ((atr != null) && (atr.getLocation() != null)) {
			setLocation(atr.getLocation());
		}
		setVisible(true);
		setTitle(modelData.getName());
	}
	/**
	 * The new editor opens a file through its model manager; if its model still has no name
	 * afterwards, it is disposed and false is returned.
	 */
	public boolean	openFile(){
		TextEditor editor = new TextEditor(this, true);
		if (editor.getModelData().getName() == null) {
			editor.dispose();
			return false;
		}
		editor.setVisible(true);
		return true;
	}
	
	/**
	 * Only String payloads are handled. The caret position is read before the replacement so the
	 * inserted run can be selected afterwards: caret 5 and "abc" select 5 to 8.
	 */
	public void paste(Object o) {
		D.b("TestEditor.paste");
		if (o instanceof String) {
			String str = (String) o;
			int startPos = text.getCaretPosition();
			int len = str.length();
			text.replaceSelection(str);
			D.b("select " + startPos + " - " + (startPos + len));
			text.select(startPos, startPos + len);
		}
	}

	public void	print(Graphics g, Rectangle size) {
		// Line spacing is 5/4 of the font ascent in integer arithmetic, e.g. ascent 12 gives 15
		// px. Every line is drawn, with no check against the rectangle's height or width.
		int gap = g.getFontMetrics().getAscent() * 5/4;
		int x = size.x + leftMargin;
		int y = size.y + topMargin;
	
		String[] lines = Str.toArray(text.getText(), "\n");

		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], x, y + i * gap);
		}
	}

	/**
	 * The close button goes through the menu bar's closeWindow instead of JFrame's default
	 * handling; other window events go to the superclass.
	 */
	public void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			menuBar.closeWindow();
		} else
			super.processWindowEvent(e);
	}
	
	public boolean isSaveSupported() {
		return true;
	}
	/**
	 * A successful save may change the model's name, so the title is refreshed; on failure the
	 * title is left alone.
	 */
	public boolean saveFile() {
		modelData.setText(text.getText());
		if (modelManager.saveFile()) {
			setTitle(modelData.getName());
			return true;
		} else
			return false;
	}
	public boolean saveFileAs() {
		modelData.setText(text.getText());
		if (modelManager.saveFileAs()) {
			setTitle(modelData.getName());
			return true;
		} else
			return false;
	}
	/**
	 * Unlike saveFile and saveFileAs, the title is not refreshed here.
	 */
	public boolean saveFileCopyAs() {
		modelData.setText(text.getText());
		return modelManager.saveFileCopyAs();
	}
	
	public void selectAll() {
		text.selectAll();
	}
		
	/**
	 * The local variable text shadows the field, so the field is reached as this.text. The area
	 * starts with the model's text at 24 rows by 80 columns.
	 */
	private void setGUI() {
		menuBar= new DefaultMenuBar(this, this);
		setMenuBar(menuBar);

		String text = modelData.getText();
		this.text = new JTextArea(text, 24, 80);
		scroll = new JScrollPane(this.text);
		getContentPane().add(scroll, BorderLayout.CENTER);

		if (defaultFont != null)
			this.text.setFont(defaultFont);
	}

	/**
	 * Clears the modified flag, so text set this way counts as unchanged.
	 */
	public void	setText(String str){
		modelData.setText(str);
		text.setText(str);
		modelManager.setModified(false);
	}
}
