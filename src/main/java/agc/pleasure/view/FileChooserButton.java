package agc.pleasure.view;

import com.lanlaren.pub.appl.I18N;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * FileChooserButton and its dialog.
 */
public class FileChooserButton extends JPanel
{
    TextField text;
    Button button;
    boolean saveMode;

    public FileChooserButton(String label, int width, boolean saveMode) 
    {
        super(new BorderLayout(5,5));
        this.saveMode = saveMode;
        add(text = new TextField(width), BorderLayout.CENTER);
        // The button text comes from the I18N "REF" key.
        add(button = new Button(I18N.get("REF")), BorderLayout.EAST);
        if(label != null)
            add(new Label(label), BorderLayout.WEST);
        // Sets the global Swing look and feel for the whole application each time a button is
        // constructed.
        initialize(getPlatformName());
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                popupFileDialog();
            }
        });
    }

    /**
     * Create a new text field button panel with the passed
     * width and save mode.
     *
     * @param width The number of columns to make display.
     * @param save Indicate if this is a file open or save dialog.
     */
    public FileChooserButton(int width, boolean save)
    {
        this(null,width, save);
    }

    /**
     * Create a new text field button panel with a default
     * width and the passed save mode.
     *
     * @param save Indicate if this is a file open or save dialog.
     */
    public FileChooserButton(boolean save)
    {
        this(40,save);
    }

    /**
     * Create a new text field button panel with a default
     * save mode and the passed width.
     *
     * @param width The number of columns to make display.
     */
    public FileChooserButton(int width)
    {
        this(width, false);
    }

    /**
     * Create a new text field button panel with a default
     * width and a default save mode.
     *
     */
    public FileChooserButton()
    {
        this(40,false);
    }

    /**
     * Create a new text field button panel with the default
     * width with the passed file text and save mode.
     *
     * @param file the setting file.
     * @param save Indicate if this is a file open or save dialog.
     */

    public FileChooserButton(String file, boolean save)
    {
        this(40,save);
        // Sets the text after the panel is built, because the text field does not exist before the
        // delegated constructor runs.
        setFile(file);
    }
    /**
     * Create a new text field button panel with a default
     * width with the passed file and label text and save mode.
     *
     * @param label String label.
     * @param file the setting file.
     * @param save Indicate if this is a file open or save dialog.
     */

    public FileChooserButton(String label, String file, boolean save)
    {
        this(label,40,save);
        setFile(file);
    }

    /**
     * @param fileSelectionMode JFileChooser.DIRECTORIES_ONLY,
     *  JFileChooser.FILES_ONLY or JFileChooser.FILES_AND_DIRECTORIES
     */
    protected void setFileSelectionMode(int fileSelectionMode)
    {
        dialogMode = fileSelectionMode;
    }

    int dialogMode = JFileChooser.FILES_AND_DIRECTORIES;
    /**
     * Static, so one chooser with its selection mode and current directory is shared by every
     * button; the mode of the first button that opens it sticks.
     */
    static JFileChooser fileChooser;

    void popupFileDialog() {
        if (fileChooser == null) {
            fileChooser = new JFileChooser(".");
            fileChooser.setFileSelectionMode(dialogMode);
        }
        String filename = getFile();
        if (filename != null) {
            File sf = new File(filename);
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
            if (fileChooser.getName(fileChooser.getSelectedFile()) != null)
                setFile(fileChooser.getSelectedFile().getPath());
        }
    }

    public void setFile(String file) { 
        text.setText(file);
    }
    public String getFile() { return text.getText(); }

    public void setText(String file) { 
        setFile(file);
    }
    public String getText() { return getFile(); }

    public String getCurrentDirectory()
    {
        // Throws NullPointerException until some button has opened the dialog, because the shared
        // chooser is created lazily.
        return(fileChooser.getCurrentDirectory().getPath());
    }

    public static String MAC = "Mac";
    public static String WIN = "Win";
    public static String MOTIF = "Motif";

    public static String getPlatformName()
    {
        // Matches substrings of the lower-cased OS name, so "darwin" does not count as Mac, and
        // any name containing "win" counts as Windows.
        String OSname = System.getProperty("os.name").toLowerCase();
        System.out.println("OS NAME:\t"+OSname);
        if (OSname.indexOf("win") !=-1)
            return WIN;
        if (OSname.indexOf("mac") !=-1)
            return MAC;
        else
            return MOTIF;
    }

    public void initialize(final String pltfrm)
    {
        String platform=pltfrm;
        try
        {
            if (platform.equalsIgnoreCase("Metal"))
            {
                UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
            }
            else if (platform.equalsIgnoreCase("Win"))
            {
                UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel"); 
            }
            else if (platform.equalsIgnoreCase("Motif"))
            {
                UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
            }
            else if (platform.equalsIgnoreCase("Mac"))
            {
                UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
            }
            else if (platform.equalsIgnoreCase("Basic"))
            {
                UIManager.setLookAndFeel("java.swing.plaf.basic.BasicLookAndFeel");
            }
            else
            {
                System.out.println("Unknown platform "+platform+" !");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void main(String arg[])
    {
        JFrame frame = new JFrame();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) { System.exit(0); }
        });
        FileChooserButton button =
            new FileChooserButton("select file:",20,false);
        button.setFileSelectionMode(JFileChooser.FILES_ONLY);
        frame.getContentPane().add(button);
        frame.pack();
        frame.setVisible(true);
    }
}
