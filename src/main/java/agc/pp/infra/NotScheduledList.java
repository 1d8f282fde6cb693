package agc.pp.infra;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/** NotScheduledList will show a list of daily page.
    Note that this class depends on DirectoryTree class.
**/
public class NotScheduledList extends JPanel {
	JList list;
	File dayDir;	/* directory of day contents */

	public NotScheduledList() {
		super(new BorderLayout());
		list = new JList();
		JScrollPane pane = new JScrollPane(list);
		// Shows three rows at a time; any further rows scroll.
		list.setVisibleRowCount(3);
		add(pane, BorderLayout.CENTER);
	}

	public NotScheduledList(final Object[] items) {
		this();
		setList(items);
	}

	static Object[] getList() {
		final Object[] lst = {
			"Test","Test","Test","Test",
			new JLabel("Test"), new JTextField("Test"), 
			new JLabel("Test"), new JLabel("Test"), 
			new JTextField("Test"), new JTextField("Test"), 
			new JTextField("Test"), new JTextField("Test"),
			new JTextField("Test"), new JTextField(20),
			new JTextField(20)};
		return lst;
	}

	public static void main(String[] args) throws IOException {
		JFrame f = new JFrame();
		String[] lst = (new DirectoryTree()).getStringList();
		f.getContentPane().add(new NotScheduledList(lst));
		f.setSize(300, 700);
		f.setVisible(true);
	}

	/** Set schedule file directory for list of not scheduled
		day page. */
	public void setDayDir(File dir) {
		dayDir = dir;
	}

	void setList(final Object[] new_list) {
		list.setListData(new_list);
	}

	/** Show contents of database.<p>
		This method is not implemented yet.
	*/
	public void showContents(DatabaseFile db) {

	}

	/** Show contents of dir.<p>
	 	@param dir schedule file directory.
	*/
	public void showContents(File dir) throws IOException {
		// dayDir is saved before the null check, so updateList later reloads the same directory,
		// even when it is null.
		dayDir = dir;
		// With no directory there are no pages to list, so one placeholder entry is shown instead.
		if(dir == null) {
			String[] lst = new String[1];
			lst[0] = "-- New schedule page --";
			setList(lst);
			return;
		}
		String[] lst = new DirectoryTree(dir).getStringList();
		// Day pages that already have an entry in the directory's ScheduleFile are counted as
		// scheduled and left out of the list.
		Properties prop = new ScheduleFile(dir);
		Vector l = new Vector();
		for(int i = 0; i < lst.length; i++) {
			String s = lst[i];
			// The control file named by ScheduleFile.defaultFileName is never listed as a page.
			if(s.equals(ScheduleFile.defaultFileName)) 
				continue;	// control file.
			if(prop.getProperty(s) != null) continue;
			l.addElement(s);
		}
		lst = new String[l.size()];
		l.copyInto(lst);
		setList(lst);
	}

	/** Add contents of database.<p>
		This method is not implemented yet.
	*/
	public void updateDB(DatabaseFile db) {

	}
		
	/** Update list of daily page. 
	*/
	public void updateList() throws IOException {
		showContents(dayDir);
	}
}
