/*
 * Manages user accounts that a UserInfoManager loads from and saves to the file named by pathname,
 * inside the UserInfoFrame window and two child frames: one for adding a user, one for changing a
 * password. The constructor loads the file and fills the list. It then registers one shared
 * listener on the buttons of all three frames. That listener sends each click to addUser,
 * changePasswd, a delete step, or opening and closing a child frame. Each successful change is
 * written back to the same file, and login and certification queries go to the same manager.
 */
package agc.pleasure.passwd;

import com.lanlaren.pub.appl.I18N;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class UserInfoWrapper extends UserInfoFrame {
	
	/**
	 * Scratch fields that addUser and changePasswd overwrite with the text read from the child
	 * frames; checkpwd serves both methods.
	 */
	String username;
	String password;
	String checkpwd;
	String oldPass;
	String newPass;
	/**
	 * Every load and save in this class passes this one name to the manager.
	 */
	String pathname = "passwd";
	/**
	 * The single manager behind the list, every add, delete and password change, login, and the
	 * certification flag.
	 */
	UserInfoManager um;
	AddUserFrame addFrame;
	ChangePassFrame chgFrame;
	Baction baction;

	public UserInfoWrapper() {
		super();
		setup();
		// setupActions must run after setup, because it registers on buttons of addFrame and
		// chgFrame, which setup creates.
		setupActions();
	}
	
	public void setup() {
		setTitle(I18N.get("User Manager"));
		jButton1.setText(I18N.get("Add User"));
		jButton2.setText(I18N.get("Delete User"));
		jButton3.setText(I18N.get("Change Password"));
		jLabel1.setText(I18N.get("User Name"));
		um = new UserInfoManager();
		try {
			um.load(pathname);
		} catch(IOException e) {
			e.printStackTrace();
			// A failed load is only reported, and the list below is still filled from whatever the
			// manager holds.
			showMessageDialog(I18N.get("Check your password file!"),
					I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
		}
		jList1.setListData(um.getUsername());
		addFrame = new AddUserFrame();
		chgFrame = new ChangePassFrame();
		addFrame.setTitle(I18N.get("Add User"));
		chgFrame.setTitle(I18N.get("Change Password"));
	}
	
	public void setupActions() {
		baction = new Baction();
		jButton1.addActionListener(baction);
		jButton2.addActionListener(baction);
		jButton3.addActionListener(baction);
		addFrame.jButton1.addActionListener(baction);
		addFrame.jButton2.addActionListener(baction);
		chgFrame.jButton1.addActionListener(baction);
		chgFrame.jButton2.addActionListener(baction);
	}
	
	/**
	 * One listener serves all seven buttons and picks the action by comparing the event source
	 * with each button, so a button works only if setupActions registers it and a branch here
	 * matches it.
	 */
	class Baction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
			if(src == jButton1) {
				addFrame.remove();
				showControlFrame(addFrame);
			}
			else if(src == jButton2) {
				// Deleting needs a list selection; without one, only a warning is shown.
				if(jList1.getSelectedValue() != null) {
					if(showConfirmDialog(I18N.get("Do you want to delete this user?"),
						I18N.get("CONFIRMATION")) == JOptionPane.YES_OPTION) {
						um.delUser((String)jList1.getSelectedValue());
						// The list is refreshed before saving, so it shows the deletion even when
						// the save fails and the failure is only logged.
						jList1.setListData(um.getUsername());
						try {
							um.save(pathname);
						} catch(IOException ex) {
							ex.printStackTrace();
						}
					}
				}
				else showMessageDialog(I18N.get("Select user from the list!"),
					I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
			}
			else if(src == jButton3) {
				if(jList1.getSelectedValue() != null) {
					chgFrame.remove();
					// The selected name is handed to chgFrame before it opens, so changePasswd
					// later reads it back from there.
					chgFrame.setUsername((String)jList1.getSelectedValue());
					showControlFrame(chgFrame);
				}
				else showMessageDialog(I18N.get("Select user from the list!"),
					I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
			}
			else if(src == addFrame.jButton1) {
				addUser();
			}
			else if(src == addFrame.jButton2) {
				addFrame.close();
			}
			else if(src == chgFrame.jButton1) {
				changePasswd();
			}
			else if(src == chgFrame.jButton2) {
				chgFrame.close();
			}
		}
	}
	
	public void showControlFrame(JFrame frame) {
		// Only a hidden frame is centred, so an already open frame is brought up where it is. For
		// example, a 1920x1080 screen and a 400x300 frame give (760, 390); a frame larger than the
		// screen is clamped first so the offset is not negative.
		if(!frame.isVisible()) {
			Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension fd = frame.getSize();
			if(fd.height>sd.height) fd.height = sd.height;
			if(fd.width>sd.width) fd.width = sd.width;
			frame.setLocation((sd.width-fd.width)/2, (sd.height-fd.height)/2);
		}
		frame.setVisible(true);
	}
	
	public void addUser() {
		username = addFrame.getUsername();
		password = addFrame.getPassword();
		checkpwd = addFrame.getConfirmedPassword();
		// Checks run in order and stop at the first failure, each with its own message, and the
		// dialog is parented to addFrame so it appears over the child window.
		if(username == null || username.equals("")) {
			showMessageDialog(addFrame, I18N.get("Input new user name!"),
					I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		if(password == null || password.equals("")) {
			showMessageDialog(addFrame, I18N.get("Input your password!"),
					I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		if(checkpwd == null || checkpwd.equals("")) {
			showMessageDialog(addFrame, I18N.get("Input your password again!"),
					I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		// Because of short-circuiting, um.addUser is not called when the two entries differ; a
		// mismatch and a false result from the manager get the same message.
		if(!password.equals(checkpwd) || !um.addUser(username, password)) {
			showMessageDialog(addFrame, I18N.get("Check your username and password!"),
					I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		// On success the child closes and the list refreshes before saving, so a failed save still
		// leaves the new user in memory.
		addFrame.close();
		jList1.setListData(um.getUsername());
		try {
			um.save(pathname);
		} catch(IOException e) {
			e.printStackTrace();
			showMessageDialog(addFrame, I18N.get("Check your username and password!"),
					I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
		}
	}
	
	public void changePasswd() {
		username = chgFrame.getUsername();
		oldPass = chgFrame.getOldPassword();
		newPass = chgFrame.getNewPassword();
		checkpwd = chgFrame.getConfirmedPassword();
		if(username == null || username.equals("")) {
			showMessageDialog(chgFrame, I18N.get("Input user name on the list!"),
					I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		if(oldPass == null || oldPass.equals("")) {
			showMessageDialog(chgFrame, I18N.get("Input your present password!"),
					I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		if(newPass == null || newPass.equals("")) {
			showMessageDialog(chgFrame, I18N.get("Input your new password!"),
					I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		if(checkpwd == null || checkpwd.equals("")) {
			showMessageDialog(chgFrame, I18N.get("Input your password again!"),
					I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		// Same scheme as addUser; the list is not refreshed afterwards because a password change
		// leaves the names unchanged.
		if(!newPass.equals(checkpwd) || !um.changePasswd(username, oldPass, newPass)) {
			showMessageDialog(chgFrame, I18N.get("Check your username and password!"),
					I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		chgFrame.close();
		try {
			um.save(pathname);
		} catch(IOException e) {
			e.printStackTrace();
			showMessageDialog(chgFrame, I18N.get("Check your username and password!"),
					I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
		}
	}
	
	public boolean login(String username, String password) {
		return um.login(username, password);
	}
	
	/**
	 * Closes both child frames before hiding and disposing this one.
	 */
	public void close() {
		addFrame.close();
		chgFrame.close();
		setVisible(false);
		dispose();
	}
	
	protected void processWindowEvent(WindowEvent e) {
		// Only the closing event is handled, and super.processWindowEvent is not called, so window
		// listeners registered on this frame receive no window events.
		if(e.getID() == WindowEvent.WINDOW_CLOSING) {
			close();
		}
	}
	
	public int showConfirmDialog(Object message, String title) {
		return JOptionPane.showConfirmDialog(this, message,
				title, JOptionPane.YES_NO_OPTION);
	}
	
	public void showMessageDialog(Object message, String title, int messageType) {
		JOptionPane.showMessageDialog(this, message, title, messageType);
	}

	/**
	 * This overload lets validation messages attach to a child frame instead of this window.
	 */
	public void showMessageDialog(Component parent, Object message, String title, int messageType) {
		JOptionPane.showMessageDialog(parent, message, title, messageType);
	}
	
	/**
	 * The flag is set on the manager and written to the file at once; if the save fails, a warning
	 * is shown but the in-memory flag stays changed.
	 */
	public void setCertificationEnabled(boolean flag) {
		um.setEnabled(flag);
		try {
			um.save(pathname);
		} catch(IOException e) {
			e.printStackTrace();
			showMessageDialog(I18N.get("Failed to set user certification mode!"),
					I18N.get("WARNING"), JOptionPane.WARNING_MESSAGE);
		}
	}
	
	public boolean isCertificationEnabled() {
		return um.isEnabled();
	}
}
