/*
 * Shows one profile in a frame whose content is a ProfileViewer; main loads the profile named by
 * the "src" option.
 */
package com.lanlaren.pleasure.panel;

import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.util.Cmdline;
import com.lanlaren.pleasure.viewer.ProfileViewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.IOException;

import javax.swing.JFrame;

public class ProfileViewerFrame		extends JFrame		{

	ProfileViewer canvas;

	public static void main(String[] s)
		throws IOException
	{
		Cmdline cl = new Cmdline(s);
		String src  = cl.gs("src");
		cl.check();
		Profile prof = new Profile(src);

		ProfileViewerFrame frame = new ProfileViewerFrame();
		frame.setProfile(prof);
		frame.setVisible(true);
	}

	/**
	 * The frame is packed here, before any profile is set, so its size comes from the viewer's
	 * initial preferred size.
	 */
	public ProfileViewerFrame(){
		setBackground(Color.blue);
		canvas = new ProfileViewer();
		getContentPane().add(canvas, BorderLayout.CENTER);
		pack();
	}

	/**
	 * Only forwards to the viewer and does not re-pack the frame.
	 */
	public void setProfile(Profile prof){
		canvas.setProfile(prof);
	}
}
