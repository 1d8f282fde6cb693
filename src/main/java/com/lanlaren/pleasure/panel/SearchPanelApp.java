/*
 * Hosts a `SearchPanel` in a frame for an external launcher. `launch` loads a profile file from
 * the arguments, cuts the requested time span out of it as the search pattern and shows the
 * window. Closing the window disposes the loaded profile.
 */
package com.lanlaren.pleasure.panel;

import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.util.D;
import com.lanlaren.pub.appl.Launchable;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.swing.JFrame;

public class SearchPanelApp extends JFrame implements Launchable, WindowListener {
	SearchPanel panel;
	Profile currentProfile;
	
	public SearchPanelApp() {
		super("PLEASURE POWER SEARCH");
		panel = new SearchPanel();
		getContentPane().add(panel);
		addWindowListener(this);
	}
	public void windowActivated(WindowEvent e ) {}
	public void windowClosed(WindowEvent e ) {}
	public void windowClosing(WindowEvent e ) {
		if (currentProfile != null) currentProfile.dispose();
	}
	public void windowDeactivated(WindowEvent e ) {}
	public void windowDeiconified(WindowEvent e ) {}
	public void windowIconified(WindowEvent e ) {}
	public void windowOpened(WindowEvent e ) {}
	
	
	// can accept profile name, start, end
	public boolean launch(Object args[]) {
		// Requires at least four arguments: base directory, start date, end date and a name array.
		if (args.length-3 < 1) return false;
		File baseDir = (File)args[0];
		Date start = (Date)args[1];
		Date end = (Date)args[2];
		String names[] = (String[])args[3];
		int i=0;
		while (i<names.length && names[i] == null ) i++;
		// E.g. base directory `/data` and name `abc` give `file:/data/profiles/abc.prof`.
		String url = "file:" + baseDir.getPath() + "/profiles/" + names[i] + ".prof";
		try {
			currentProfile = new Profile(url);
			D.b("...SearchPanelApp.   start=" + start);
			D.b("...SearchPanelApp.   end=" + end);
			// Offset and length are given in milliseconds taken from the two dates.
			Profile p = Profile.createReferenceProfile(currentProfile, start.getTime(), end.getTime()-start.getTime());
			panel.setSearchingPattern(p);
			panel.addTarget(currentProfile);
			pack();
			setVisible(true);
			return true;
		} catch (IOException e) { e.printStackTrace(); return false; }
	}

}
