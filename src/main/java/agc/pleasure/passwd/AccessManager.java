/*
 * Decides whether a location's data server needs a login and runs that login. setLocation reads
 * the location's property file. A DataDirectory holding a host and port opens a socket and asks
 * the server for its login status. When the reply calls for a login, a dialog asks for a user name
 * and password, which login sends over the same connection. Hosts logged into are remembered so
 * later locations on them skip the exchange, and setup must run before setLocation because it
 * creates the dialog and that host list.
 */
package agc.pleasure.passwd;

import agc.pleasure.TrendGraph.ReadPropertyFile;
import agc.pleasure.gui.ReadLocationFile;

import com.lanlaren.pub.appl.I18N;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

public class AccessManager {

	int portNo;
	String hostname;
	String directoryName;
	String username;
	String password;

	String dataToSend;

	boolean isLoggedIn = false;
	boolean status = false;

	Socket client;

	DataInputStream in;
	PrintWriter out;
	/**
	 * Hostnames of servers already logged into; login adds each one at most once.
	 */
	Vector loginIPs;

	ReadLocationFile rlf;
	ReadPropertyFile rpf;
	String defaultPath = "location\\default.plsloc";

	LoginDialog logindialog;
	Baction baction;

	int statusValue = 1;

	static final boolean debug = false;

	/**
	 * With an owner the dialog is built with the owner and a true flag, and without one the
	 * no-argument LoginDialog is used.
	 */
	public void setup(Dialog owner){
		
		if(owner!=null){
			logindialog = new LoginDialog(owner,true);
		}else{
			logindialog = new LoginDialog();
		}
		loginIPs = new Vector();
		
		setupActions();
	}
	
	public void setup(Frame owner){
		
		if(owner!=null){
			logindialog = new LoginDialog(owner,true);
		}else{
			logindialog = new LoginDialog();
		}
		loginIPs = new Vector();
		
		setupActions();
	}

	public void setupActions() {
		baction = new Baction();
		logindialog.jButton1.addActionListener(baction);
		logindialog.jButton2.addActionListener(baction);
	}

	/**
	 * OK runs login on the connection opened by openConnection, then hides and disposes the dialog
	 * whether the login passed or failed; Cancel only closes the dialog.
	 */
	class Baction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			if (obj == logindialog.jButton1) {
				try {
					isLoggedIn = false;
					isLoggedIn = login();
					logindialog.setVisible(false);
					logindialog.dispose();
				} catch (IOException ex) {
					ex.printStackTrace();
					showMessageDialog(I18N
							.get("Connection refused: no further information"),
					I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
				}
			} else if (obj == logindialog.jButton2) {
				logindialog.close();
			}
		}
	}

	public void setLocation(ReadLocationFile rlf) {

		this.rlf = rlf;
		rpf = new ReadPropertyFile(rlf.TrendInfoFile, rlf.RoutePath);

		directoryName = rpf.DataDirectory;
		try {
		// DataDirectory is split on commas and colons, so dbhost:5000 gives host dbhost and port
		// 5000, while a plain local path gives one token and needs no login. A Windows path such
		// as C:\data gives two tokens, but parseInt fails on the second, so it too counts as
		// local.
		StringTokenizer st = new StringTokenizer(directoryName, ",:");
		int tokenCount = st.countTokens();
			if(tokenCount>=2){
				hostname = st.nextToken();
				portNo = Integer.parseInt(st.nextToken());		// NumberFormatException
			} else {
				// a local directory such as /data/layerdata: no server to log in to
				isLoggedIn = true;
				return;
			}
		} catch (NumberFormatException ex) {
			isLoggedIn = true;
			return;
		}

		try {

			// A host already in loginIPs is not contacted again.
			if (!loginIPs.contains(hostname)) {

				openConnection(hostname, portNo);

			} else {

				System.out.println("already logged in this host : "
						+ hostname);
				isLoggedIn = true;
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			showMessageDialog(I18N
					.get("Connection refused: no further information"),
					I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
		}

		// A refused connection, or a login that failed or was cancelled, leaves both flags false,
		// so the location falls back to the default location file.
		if (!status && !isLoggedIn) {
			rlf.setFile(defaultPath);
		}

	}

	public void openConnection(String hostname, int portNo) throws IOException {

		this.hostname = hostname;
		this.portNo = portNo;

		dataToSend = "LOGIN STATUS";

		client = new Socket(hostname, portNo);
		status = false;

		in = new DataInputStream(new BufferedInputStream(client
				.getInputStream()));
		out = new PrintWriter(client.getOutputStream(), true);
		out.println(dataToSend);
		out.flush();

		// The server answers with a four-byte int: 1 or -1 sets status and skips the dialog, and
		// any other value opens it.
		statusValue = in.readInt();
		if (statusValue == 1 || statusValue == -1) {
			status = true;
		}

		if (!status) {
			// login, run from the dialog's OK button, writes to out and reads from in, so those
			// streams are closed only after this call returns.
			showLoginDialog(hostname);
		}
		out.println("end");
		out.flush();

		in.close();
		out.close();
		client.close();

	}

	public void showLoginDialog(String host) {
		// Centres the dialog only when it is not already showing, clamping its size to the screen
		// first; a 400x230 dialog on a 1920x1080 screen goes to 760,425.
		if (!logindialog.isVisible()) {
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frameSize = logindialog.getSize();
			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}
			logindialog.setLocation((screenSize.width - frameSize.width) / 2,
					(screenSize.height - frameSize.height) / 2);
		}
		logindialog.remove();
		logindialog.setTitle(I18N.get("LOGIN : DBServer ") + host);
		logindialog.setVisible(true);
	}

	public boolean login() throws IOException {

		username = logindialog.getUsername();
		password = logindialog.getPassword();
		dataToSend = "LOGIN " + username + " " + password;

		out.println(dataToSend);
		out.flush();

	
		// A reply of 0 means success and records the host; any other int shows a failure warning
		// and leaves the host unrecorded.
		if (in.readInt() == 0) {
			if (!loginIPs.contains(hostname)) {
				loginIPs.addElement(hostname);
			}

			return true;
		} else {
			showMessageDialog(I18N.get("Check your username & password!"), I18N
					.get("LOGIN FAILURE"), JOptionPane.WARNING_MESSAGE);

			return false;
		}

	}

	public boolean getStatus() {
		return status;
	}

	public boolean isLoggedIn() {
		return isLoggedIn;
	}

	public void showMessageDialog(Object obj, String str, int i) {
		JOptionPane.showMessageDialog(logindialog, obj, str, i);
	}

}
