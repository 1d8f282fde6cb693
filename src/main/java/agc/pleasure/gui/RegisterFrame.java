/*
 * Provides a modal dialog that registers a plant data base from either a local directory holding
 * setup.inf or a server given as host[:port]. The Register button calls searchInformationFile to
 * turn the selection into a target string. A local target has its setup.inf copied to
 * location/<plant>.plsloc. A server target goes through saveInformation, which builds a local
 * plant directory from remote files before the plsloc and the plant's setup.inf are written.
 * Server access needs setAccessManager to be called first, and the hostname and portNo set by
 * searchInformationFile are reused by saveInformation; showResult reports the outcome and disposes
 * the dialog.
 */
package agc.pleasure.gui;

import agc.pleasure.passwd.AccessManager;
import agc.pleasure.std.Copy;
import agc.pleasure.view.ReadDefaultProperty;
import agc.pleasure.view.ReadGuiProperty;
import agc.pleasure.view.SearchDataBase;
import agc.pleasure.view.Separator;
import agc.pleasure.view.TrendPropertyFile;

import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.pub.appl.I18N;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This RegisterFrame is used to register DataBase, and show Register Result.
 *
 */

public class RegisterFrame extends JDialog {

    /**
     * Looks up the resource bundle by the class named agc.pleasure.gui.DBRegister and caches that
     * class in dbRegisterClass. That field has no initializer, so the value stored here is kept
     * through class initialization. If the class is missing, lookupClass ends initialization with
     * NoClassDefFoundError.
     */
    static I18NSupport i18n =
        I18NSupport.get(RegisterFrame.dbRegisterClass == null ?
        (RegisterFrame.dbRegisterClass = lookupClass("agc.pleasure.gui.DBRegister")) : RegisterFrame.dbRegisterClass);

    /**
     * Monitor Screen Size
     */
    Dimension scrsz;

    /**
     * Panels
     */
    JPanel mainPanel;
    JPanel lowerPanel;
    JPanel outerPanel;
    JPanel buttonBar;

    /**
     * Button
     */
    Button register, cancel;

    /**
     * Top Directory for New Database
     */
    String target, duplex;

    /**
     * This property is for holding directory path.
     */
    static String dataBaseDir = ".";

    /**
     * This is special file-list for DB Registration.
     */
    SearchDataBase searchDB;

    /**
     * Built by saveInformation from the remote trend information file and saved into the new plant
     * directory.
     */
    TrendPropertyFile trendProp;

    /** Property for Default DB */
    ReadDefaultProperty rdp;

    /**
     * Location(plant and pipe) File
     */
    File location;

    /**
     * Plant Directory in Data Base.
     */
    File plantDir;

    /**
     * Host name for Plant.
     */
    String hostname;

    /**
     * Name of the file that we're looking for
     */
    String filename;

    /**
     * Port number
     */
    int portNo;

    /**
     * Manager for DataBase.
     */
    AccessManager manager;

    /** Chooser for selecting plsloc file. */
    JFileChooser jchooser;

    /** Exit value for Registration. */
    boolean exitVal = false;

    /** 印刷をデバグする？ */
    static final boolean debug = false;

    /** Cached class used for the I18N lookup. */
    static Class dbRegisterClass;

    /** Constructor */
    public RegisterFrame(Frame frame) {
        // The true argument makes the dialog modal, so the caller's setVisible blocks until
        // showResult or close disposes it.
        super(frame, I18N.get("New Data Registration"), true);

        // The chooser is created before dataBaseDir is reassigned, so the first dialog starts it
        // at "." and later ones at the user.dir value left by the previous constructor.
        jchooser = new JFileChooser(dataBaseDir);

        scrsz = Toolkit.getDefaultToolkit().getScreenSize();
        // dataBaseDir always ends with a separator here, so openFile and the server branch can
        // append file names directly.
        dataBaseDir = System.getProperty("user.dir") + File.separator;

        searchDB = new SearchDataBase();
        // The file list takes a third of the screen in each direction before pack sizes the dialog
        // around it.
        searchDB.setSize((int)(scrsz.width/3),(int)(scrsz.height/3));
        searchDB.setInsets(2,2,2,15);
        searchDB.setDataBaseDirectory(dataBaseDir);
        searchDB.setup();

        register = new Button(I18N.get("Register"));
        cancel = new Button(I18N.get("Cancel"));
        buttonBar = new JPanel(new GridLayout(1,2,30,30));
        buttonBar.add(register);
        buttonBar.add(cancel);
        outerPanel = new JPanel();
        outerPanel.add(buttonBar);

        lowerPanel = new JPanel(new BorderLayout(5,5));
        Separator sep = new Separator();
        lowerPanel.add(sep,BorderLayout.NORTH);
        lowerPanel.add(outerPanel,BorderLayout.CENTER);

        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        getContentPane().add(mainPanel,BorderLayout.CENTER);
        mainPanel.add(searchDB,BorderLayout.CENTER);
        mainPanel.add(lowerPanel,BorderLayout.SOUTH);
        pack();
        setupActions();
    }

    public void setupActions() {
        ActionListener actions = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if(evt.getSource() == register) {
                    // The buttons are never re-enabled, because showResult disposes the dialog
                    // whatever the outcome.
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    register.setEnabled(false);
                    cancel.setEnabled(false);

                    // Exit value for Registring.
                    boolean exit = false;

                    // Any exception in this block, including an IOException from a failed login or
                    // connection, leaves exit false, so the failure message is shown.
                    try {
                        /** Initialize target */
                        target = searchInformationFile(searchDB.getFile());
                        if(target != null) {
                            rdp = new ReadDefaultProperty();
                            // A target that starts with FTP in any case, or that contains a comma,
                            // is treated as a server target. openConnection returns strings such
                            // as plant1:6000,/srv/db/, which contain a comma. openFile returns a
                            // plain directory ending in a separator.
                            if(!target.toUpperCase().startsWith("FTP") &&
                               target.indexOf(",") < 0) {
                                // Local directory: copy setup.inf as the location file.
                                rdp.setFile(target+"setup.inf");
                                // location is assigned before the overwrite question, so
                                // getLocationFile returns this path even when the user declines.
                                location = new File("location" +
                                                    File.separator+
                                                    rdp.getLocation() +".plsloc");
                                if(location.exists()) {
                                    int result = JOptionPane.showConfirmDialog(new Frame(),I18N.get("Same plant name is already registered. Overwrite it?"),I18N.get("CONFIRMATION"),JOptionPane.YES_NO_OPTION);
                                    // 0 is YES_OPTION; answering No leaves exit false, and the
                                    // failure message follows.
                                    if(result == 0) {
                                        /** remove old *.plsloc */
                                        location.delete();
                                        new Copy(target + "setup.inf",
                                                 "location" + File.separator +
                                                 rdp.getLocation() + ".plsloc");
                                        exit = true;
                                    }
                                }
                                else {
                                    new Copy(target + "setup.inf",
                                             "location" + File.separator +
                                             rdp.getLocation()+ ".plsloc");
                                    exit = true;
                                }
                            }
                            else {
                                // exitValue, set by ReadDefaultProperty after reading the server's
                                // server.inf, decides whether any local files are created.
                                rdp.setFile(target + "server.inf");
                                if(rdp.exitValue) {
                                    // The local plant directory is named by the route path read
                                    // from server.inf and placed under dataBaseDir.
                                    plantDir = new File(dataBaseDir +
                                                        rdp.getRoutePath());
                                    // The plsloc and setup.inf are written only when
                                    // saveInformation has built the plant directory.
                                    if(saveInformation()) {
                                        location = new File("location" +
                                                            File.separator +
                                                            rdp.getLocation() +".plsloc");
                                        if(location.exists()) {
                                            int result = JOptionPane.showConfirmDialog(new Frame(),I18N.get("Same plant name is already registered. Overwrite it?"),I18N.get("CONFIRMATION"),JOptionPane.YES_NO_OPTION);
                                            if(result == 0) {
                                                /** Remove old *.plsloc */
                                                location.delete();
                                                // The route directory is set to duplex, the local
                                                // plant directory, before both saves, so the
                                                // registered plsloc and the plant's setup.inf both
                                                // refer to the local copy.
                                                rdp.setRouteDirectory(duplex);
                                                rdp.saveFile("location"+
                                                             File.separator+
                                                             rdp.getLocation()+
                                                             ".plsloc");
                                                rdp.saveFile(plantDir.getPath() +
                                                             File.separator +"setup.inf");
                                                exit = true;
                                            }
                                        }
                                        else {
                                            rdp.setRouteDirectory(duplex);
                                            rdp.saveFile("location"+
                                                         File.separator+
                                                         rdp.getLocation()+
                                                         ".plsloc");
                                            rdp.saveFile(plantDir.getPath() +
                                                         File.separator +
                                                         "setup.inf");
                                            exit = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    catch(Exception ex) { ex.printStackTrace(); }
                    // Called on every path through the register branch, so the dialog always
                    // closes after one attempt.
                    showResult(exit);
                }
                else if(evt.getSource() == cancel) { close(); }
            }
        };

        register.addActionListener(actions);
        cancel.addActionListener(actions);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) { close(); dispose(); }
            public void windowClosed(WindowEvent evt) { hide(); }
        });
    }

    /**
     * This method is for showing Register Result.
     */
    public void showResult(boolean exit) {
        // Records the outcome for the owner to read after the modal dialog returns.
        exitVal = exit;
        setVisible(false);
        if(exit)
            JOptionPane.showMessageDialog(this,I18N.get("New Data Base is registered."));
        else
            JOptionPane.showMessageDialog(this,I18N.get("Failed to register Data Base."));
        // The result message is shown with the hidden dialog as parent, and the dialog is disposed
        // only after that message is dismissed.
        dispose();
    }

    /** This method is for close Window. */
    public void close() { setVisible(false); dispose(); }

    /**
     * This method is for searching setup.inf.
     * If port number doesn't exit, then this method set default number(55055).
     * @param String Specified IP(:Port), or Path.
     */
    public String searchInformationFile(String filename) throws IOException {
        try {
            // Splitting on colons maps plant1:6000 to hostname plant1 and port 6000, and a bare
            // plant1 to port 55055. A Windows path such as C:\db fails to parse \db as a port, so
            // NumberFormatException sends it to openFile. A colon-free path is first tried as a
            // host and falls back to openFile only when UnknownHostException is thrown. Other
            // IOExceptions reach the caller. An empty string reassigns neither field.
            StringTokenizer tokenizer = new StringTokenizer(filename,":");
            if(tokenizer.hasMoreTokens()) {
                /** get host address(name) */
                hostname = tokenizer.nextToken();
                if(tokenizer.hasMoreTokens()) {
                    /** port number */
                    portNo = Integer.valueOf(tokenizer.nextToken()).intValue();
                }
                else {
                    portNo = 55055; // Default value;
                }
            }
            return openConnection(hostname,portNo);
        }
        catch(UnknownHostException uhx) {
            return openFile(filename);
        }
        catch(NumberFormatException nfe) {
            return openFile(filename);
        }
    }

    /**
     * This method find server.inf from specified directory.
     */
    public String openFile(String targetDir) throws IOException {
        // Confirmation for existence of server.inf in specified directory.
        try {
            // The trailing separator lets server.inf and setup.inf be appended as plain names.
            if(!targetDir.endsWith(File.separator))
                targetDir +=File.separator;
            // A directory given as a URL is accepted when server.inf under it can be opened; an
            // IOException from opening it reaches the caller. A plain path is not a valid URL, so
            // it lands in the catch below.
            URL url = new URL(targetDir+"server.inf");
            URLConnection conn = url.openConnection();
            conn.setDoInput(true);
            conn.getInputStream();
            return targetDir;
        }
        catch(MalformedURLException mux) {
            if(!targetDir.endsWith(File.separator))
                targetDir +=File.separator;

            File server = new File(targetDir +"setup.inf");


            // Without setup.inf in the directory, null is returned and registration fails.
            if(server.exists()) {
                /** We count default.inf as plsloc file. */
                /* do not write in sample directory. */
                File defInf = new File(dataBaseDir+"default.inf");
                ReadDefaultProperty readP = new ReadDefaultProperty();
                try { readP.setFile(dataBaseDir + "default.inf");  }
                catch(IOException iox) {
                    System.err.println("IOException:"+iox.getMessage());
                }
                // An existing default.inf that points at the sample demo plant is kept as
                // default.bkp; any other is deleted, so the new target becomes the default.
                if(readP.exitValue) {
                    if(readP.getAbsolutePath().equals(dataBaseDir+
                                                      "sample\\demoPlant\\"))
                        defInf.renameTo(new File(dataBaseDir+"default.bkp"));
                    else
                        defInf.delete();
                }

                // Read target property and re-write location parameter.
                try { readP.setFile(targetDir + "setup.inf"); }
                catch(IOException iox) {
                    System.err.println("IOException:"+iox.getMessage());
                    return null;
                }
                // Points the target's setup.inf at its own directory before it is copied as
                // default.inf.
                if(readP.exitValue) {
                    readP.setRouteDirectory(targetDir);
                    readP.saveFile(targetDir + "setup.inf");
                }

                new Copy(targetDir + "setup.inf",
                         dataBaseDir + "default.inf");

                // targetDir is returned only when the copy produced default.inf; otherwise null,
                // which the register handler treats as failure.
                if(defInf.exists())
                    return targetDir;
            } else { return null; }
        }
        return null;
    }


    public String openConnection(String host, int port)
        throws UnknownHostException,IOException {

        // manager must be set through setAccessManager first, and either its status or its login
        // state must be true, or IOException is thrown.
        manager.openConnection(host,port);
        if(manager.getStatus() || manager.isLoggedIn()) {
            // The exchange is: send GET USER.DIR, read the server directory as a UTF string, then
            // send an exists command for server.inf in it and read one boolean.
            String command = "GET USER.DIR";
            Socket sock = new Socket(host,port);
            String userDir = null;
            boolean getResult = false;
            DataInputStream in = null;
            PrintWriter out = null;
            in = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
            out = new PrintWriter(sock.getOutputStream(),true);
            try {
                InputStreamReader reader = new InputStreamReader(in);
                String encoding = reader.getEncoding();
                // Prints the platform default encoding for diagnostics only; the reader is not
                // used for input.
                System.out.println(">>>>> Default Encoding :\t" + encoding);
                out.println(command);
                out.flush();
                // A separator is appended when missing, so /srv/db becomes /srv/db/ before
                // server.inf is added.
                userDir = in.readUTF();
                if(!userDir.endsWith(File.separator))
                    userDir = userDir + File.separator;

                String fileName = userDir+"server.inf";

                command = "exists," + fileName +"\nend";
                out.println(command);
                out.flush();
                getResult = in.readBoolean();
            }
            catch(EOFException eofx) {
                eofx.printStackTrace();
            }
            in.close();
            out.close();
            sock.close();

            // The result has the form host:port,dir, for example plant1:6000,/srv/db/; the comma
            // routes it to the server branch of the register handler.
            if(getResult) return host+":"+port+","+userDir;
            else throw new IOException("Something is wrong with default.inf");
        }
        else throw new IOException("Login Failuer");
    }


    /** Asks the server whether the given file exists. */
    public boolean openConnection(String host, int port,String fileName)
        throws UnknownHostException,IOException {
        // Performs the exists query alone, without the login check or the user-directory request,
        // and returns the server's boolean answer.
        String command = "exists," + fileName +"\nend";

        Socket sock = new Socket(host,port);
        DataInputStream in = null;
        PrintWriter out = null;
        in = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
        out = new PrintWriter(sock.getOutputStream(),true);

        out.println(command);
        boolean getResult = in.readBoolean();
        in.close();
        out.close();
        sock.close();
        return getResult;
    }


    /**
     * Creates the plant directory and copies the remote data base files into it.
     */
    public boolean saveInformation() throws IOException {
	// duplex is the plant directory's absolute path with a trailing separator; the register
	// handler later writes it into the plsloc as the route directory.
	duplex = plantDir.getAbsolutePath();
	if(!duplex.endsWith(File.separator))
	    duplex = duplex + File.separator;

	if(rdp.exitValue) {
	    // If the directory exists and the user confirms, its contents and the matching plsloc are
	    // removed. Answering No returns false, and no files are touched.
	    if(plantDir.exists()) {
        	int result = JOptionPane.showConfirmDialog(new Frame(),I18N.get("Same Data Base already exists! Do you want to overwrite it?"),I18N.get("CONFIRMATION"),JOptionPane.YES_NO_OPTION);
        	if(result == 0) {
        	    /** remove all of files. */
        	    removeAllFiles(plantDir.getAbsolutePath());
        	    /* remove old *.plsloc */
        	    File plslocFile = new File("location"+File.separator +
        				       rdp.getLocation() + ".plsloc");
        	    if(plslocFile.exists()) { plslocFile.delete(); }
        	} else { return false; }
	    }
	    // removeAllFiles deletes the directory itself, so mkdir can recreate it. mkdir also fails
	    // if the parent is missing, which returns false.
	    if(plantDir.mkdir()) {
		String ipAddr = null;
		StringTokenizer tokenizer = new StringTokenizer(target,",");
		if(tokenizer.hasMoreTokens()) ipAddr = tokenizer.nextToken();

		/* Save TrendInf.inf */
		trendProp =
		    new TrendPropertyFile(ipAddr+","+rdp.getAbsolutePath() +
					  rdp.getTrendInformation(),
					  ipAddr + "," + rdp.getAbsolutePath());

		trendProp.setHeaderData(ipAddr+","+rdp.getAbsolutePath());

		File taginfo =  new File(duplex + "taginfo");
		// A pre-existing taginfo directory also fails mkdir and aborts with false.
		if(!taginfo.mkdir()) return false;

		File service = new File(duplex+rdp.getTrendInformation());

		trendProp.saveFile(service.toString());

		// The GUI information file is copied locally first, because ReadGuiProperty reads the
		// local copy to find the color file, the image names and the GUI directory.
		new Copy(ipAddr+","+rdp.getAbsolutePath()+""+
			 rdp.getGuiInformation(),
			 duplex+rdp.getGuiInformation());
		ReadGuiProperty readGui = new ReadGuiProperty(duplex+
							      rdp.getGuiInformation());
		if(readGui.exitValue) {
		    // make gui directory
		    File guiDir = new File(duplex+readGui.getDirectory());
		    // check the color file on the server.

		    String targetDir = rdp.getAbsolutePath() +
			readGui.getColorInformation();

		    // Uses the hostname and portNo fields set by searchInformationFile, so the same server
		    // is queried.
		    if(openConnection(hostname,portNo,targetDir)) {
			if(guiDir.mkdir()) {
			    new Copy(ipAddr + "," +
				     rdp.getAbsolutePath() +
				     readGui.getColorInformation(),
				     duplex + readGui.
				     getColorInformation());

			    // Images are copied only when both front and back names are set; if either is
			    // missing, neither is copied.
			    if((readGui.getFrontImage() != null) &&
			       (readGui.getBackImage() != null)) {
				new Copy(ipAddr+","+
					 rdp.getAbsolutePath()+
					 readGui.getFrontImage(),
					 duplex+readGui.getFrontImage());

				new Copy(ipAddr+","+
					 rdp.getAbsolutePath()+
					 readGui.getBackImage(),
					 duplex+readGui.getBackImage());
			    }
			} else { return false; }
		    } else {
			// Without the color file on the server, the partly built plant directory is removed so
			// a later attempt starts clean.
			JOptionPane.showMessageDialog(new Frame(),I18N.get("You must set group on the server first!"),I18N.get("LOAD ERROR"),JOptionPane.ERROR_MESSAGE);
			removeAllFiles(plantDir.getAbsolutePath());
			return false;
		    }
		} else { return false; }
		return true;
	    } else { return false; }
	} else { return false; }
    }

    /** If new dir is same as older, remove older files. */
    public void removeAllFiles(String fileName) {
	File file = new File(fileName);
	// Recurses into subdirectories, so each level is emptied before its directory is deleted; a
	// plain file is deleted directly.
	if(!file.isFile()) {
	    String[] list = file.list();
	    for(int i=0;i < list.length; i++) {
		File iFile = new File(file, list[i]);
		if(iFile.isFile()) {
		    iFile.delete();
		} else {
		    removeAllFiles(fileName +
				   File.separator +
				   iFile.getName());
		    iFile.delete();
		}
	    }
	    file.delete();
	} else {
	    file.delete();
	}
    }

    /**
     * Holds the plsloc path built by the last register attempt, or null if no local or server
     * branch reached it.
     */
    public File getLocationFile() { return location; }
    /**
     * Must be called before registering a server target, because openConnection uses this manager
     * to log in.
     */
    public void setAccessManager(AccessManager manager) { this.manager = manager; }

    public static void main(String[] args) {
        RegisterFrame rf = new RegisterFrame(new Frame());
        Dimension scrsz = Toolkit.getDefaultToolkit().getScreenSize();
        // Bounds set here override the size chosen by pack in the constructor, centring the dialog
        // at a third of the screen.
        rf.setBounds(scrsz.width/3,scrsz.height/3,
                     scrsz.width/3,scrsz.height/3);
        rf.setVisible(true);
    }

    /** I18N */
    static Class lookupClass(String cname) {
        // Converts ClassNotFoundException into an Error, so a missing class fails static
        // initialization rather than returning null.
        try {
            return Class.forName(cname);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
