/*
 * A FileChooserButton limited to directories: its text field always holds a directory path.
 * setFile replaces a non-directory path with its parent. Its own popupFileDialog builds the shared
 * static chooser the first time and attaches a listener, so that in save mode an approved path
 * that does not exist is created as a directory. The selection mode takes effect only when this
 * class is the one that creates the shared chooser.
 */
package agc.pleasure.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

public class DirChooserButton extends FileChooserButton
{

	public DirChooserButton(int col, boolean saveMode)
        {
            super(col,saveMode);
            // This only records dialogMode; the shared chooser picks it up only if it has not been
            // created yet.
            setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	}

	public DirChooserButton(String dir ,int col)
        {
            super(col);
            setFile(dir);
            setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	}

	public DirChooserButton(String label, String dir)
        {
            // The superclass constructor calls setFile, which resolves to the override below, so a
            // non-directory dir is reduced to its parent.
            super(label,dir,false);
            setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	}

        public void performAction(String command)
        {
            if (command.compareTo(JFileChooser.APPROVE_SELECTION) == 0)
            {
                File file = fileChooser.getSelectedFile();
                // mkdir creates one level only, and its result is not checked, so a path whose
                // parent is also missing stays uncreated.
                if(saveMode && !file.exists())
                {
                    System.out.println("making directory");
                    file.mkdir();
                }
            }   
        }

        void popupFileDialog() {
            // The listener is added only when this instance creates the shared static chooser, and
            // it is tied to that instance; later approvals therefore run performAction with the
            // first creator's saveMode.
            if (fileChooser == null) {
                fileChooser = new JFileChooser(".");
                fileChooser.setFileSelectionMode(dialogMode);
                setupActions();
            }
            String filename = getFile();
            if (filename != null) {
                File sf = new File(filename);
                // An existing directory opens as the current folder with nothing selected; a path
                // that does not exist and does not start with "ftp:" is preselected as a new name.
                if (sf.isDirectory()) {
                    System.out.println("selected directory:\t" + filename);
                    fileChooser.setCurrentDirectory(sf);
                    fileChooser.setSelectedFile(null);
                }
                else if (sf.isFile()) {
                    System.out.println("selected file:\t" + filename);
                    fileChooser.setSelectedFile(sf);
                }
                else if (!filename.startsWith("ftp:")) {
                    System.out.println("new file:\t" + filename);
                    fileChooser.setSelectedFile(sf);
                }
            }
            fileChooser.setDialogType(saveMode ?
                    JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);
            int rv = saveMode ?
                    fileChooser.showSaveDialog(this) : fileChooser.showOpenDialog(this);
            if (rv == JFileChooser.APPROVE_OPTION) {
                // The chosen path then passes through setFile, which trims it to a directory.
                if (fileChooser.getName(fileChooser.getSelectedFile()) != null)
                    setFile(fileChooser.getSelectedFile().getPath());
            }
        }
	public void setFile(String file)
	{ 
            File sf = new File(file);
            // A path that does not exist also fails isDirectory, so a typed new folder name is
            // replaced by its parent; for example, "/data/run/a.csv" becomes "/data/run".
            if(!sf.isDirectory())
                file = sf.getParent();
            super.setFile(file);
	}
	public void setupActions()
        {
            ActionListener selectFileListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent event) {
                    String command = event.getActionCommand();
                    System.out.println("action command:\t" + command);
                    performAction(command);
                }
            };
            fileChooser.addActionListener(selectFileListener);
	}
}
