/*
 * Runs the viewer panel as a standalone AWT window. main reads command-line options, builds and
 * shows the frame, then passes any "url" option to the embedded panel.
 */
package com.lanlaren.pleasure.viewer;

import com.lanlaren.pleasure.util.Cmdline;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.io.IOException;

/**
ProfileViewerApp: Application as standalone
	@see com.lanlaren.pleasure.viewer.ProfileViewerApp
*/
public class ProfileViewerApp extends Frame
{
	ProfileViewerApplet canvas;

/**
@param	args	command line arguments
*/
public static void main(String args[])throws IOException
	{
	Cmdline cmdl=new Cmdline(args);
	String dburl=cmdl.gs("url");
	ProfileViewerApp f=new ProfileViewerApp();

	f.setVisible(true);
	// Without a url option the database field starts empty and nothing is loaded until the user
	// enters one.
	if(dburl!=null){
		f.canvas.setURL(dburl);
		}
	}

public ProfileViewerApp()
	{
	setBackground(Color.blue);
	canvas=new ProfileViewerApplet();
	add(canvas,BorderLayout.CENTER);
	pack();
	}

public void setModel(ProfileModel pm)
	{
	canvas.setModel(pm);
	}
    }
