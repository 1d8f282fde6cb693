/*
 * Lets a user pick a data location and up to six tag names, loads one profile per named tag, and
 * draws them together in a ProfileViewer. The location field, the tag fields and the Clear button
 * all report to actionPerformed, which drives loadTaglist (reads the list of available tags) and
 * startLoading (fills profs and the shared model). Loaded profiles stay cached in profHash until
 * stopLoading disposes them, and each one notifies this panel on change so the current model can
 * refresh.
 */
package com.lanlaren.pleasure.viewer;

import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.ProfileEvent;
import com.lanlaren.pleasure.ProfileListener;
import com.lanlaren.pleasure.util.MemoryAllocator;
import std.basic.Str;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Vector;

public class ProfileViewerApplet extends Applet
implements ActionListener
, ProfileListener
, java.awt.event.FocusListener
{
	TextField urlBox;
	ProfileViewer canvas;
	Button clearButton;
	/**
	 * tagList, colors and profs are parallel: slot i holds the tag typed in field i, that field's
	 * text colour and the profile loaded for it.
	 */
	TextField[] tagList=new TextField[6];
	TextArea tagBox;
	Component memoryReporter;
	TextArea messageBox;

	Color[] colors=new Color[6];
	Profile[] profs=new Profile[6];
	Vector defaultCSV;
	String[] tags;
	String[] descriptions;
	boolean isApplet;

    static final Color background=new Color(0, 133, 187),
              foreground=new Color(170, 230, 255);
public ProfileViewerApplet()
		{
		int i;
		setLayout(new BorderLayout());
		setBackground(background);
		setForeground(foreground);
		add(canvas=new ProfileViewer(), BorderLayout.CENTER);

		Container panel=new Panel(new BorderLayout());
		panel.add(new Label("Database:"), BorderLayout.WEST);
		panel.add(urlBox=new TextField(),BorderLayout.CENTER);
		urlBox.setForeground(foreground); urlBox.setBackground(Color.black);
		panel.add(clearButton=new Button("Clear"),BorderLayout.EAST);
		add(panel, BorderLayout.NORTH);


		Container tagPanel=new Panel(new BorderLayout());
		{
			Container rpanel=new Panel(new GridLayout(tagList.length,1));
			for(i=0;i<tagList.length;i++){
				rpanel.add(tagList[i]=new TextField(10));
				tagList[i].addActionListener(this);
				// Each field's text colour is taken later as the drawing colour of its profile, so
				// the field doubles as a legend.
				tagList[i].setForeground(MultiProfileModel.getDefaultColor(i));
				tagList[i].setBackground(Color.black);
				tagList[i].addFocusListener(this);
				}

			tagPanel.add(rpanel,BorderLayout.NORTH);
		}
		tagBox=new TextArea(30,8);
		tagPanel.add(tagBox,BorderLayout.CENTER);
		tagPanel.add(memoryReporter=MemoryAllocator.createReporterComponent(),BorderLayout.SOUTH);
		memoryReporter.setBackground(Color.black); memoryReporter.setForeground(foreground);
		tagBox.setBackground(background); tagBox.setForeground(foreground);
		add(tagPanel,BorderLayout.EAST);

		messageBox=new TextArea(2,60);
		messageBox.setBackground(background); messageBox.setForeground(foreground);
		messageBox.setText("    Welcome to Pleasure WEB Viewer ver.1.2 alpha-1\n");
		add(messageBox, BorderLayout.SOUTH);
		clearButton.addActionListener(this);
		urlBox.addActionListener(this);
		Profile.setLimittedNumberOfSegments(27);
		}

public void init()
	{
	int i;
	String str;
	// Only an applet container calls init, so inside ProfileViewerApp this stays false and
	// locations are treated as local paths or absolute URLs.
	isApplet=true;
	str=getParameter("dburl");
	if(str!=null)urlBox.setText(str);

	str=getParameter("tags");
	if(str!=null){
		// Entries beyond the sixth are ignored.
		String[] ll=Str.toArray(str,", ");
		for(i=0;i<ll.length&&i<tagList.length;i++){
			tagList[i].setText(ll[i]);
			}}

	}

public void setTagAt(String str, int i)
	{
	// Indexes outside 0..5 are silently ignored.
	if(i>=0&&i<tagList.length)
		tagList[i].setText(str);
	}

public void start()
	{
	startLoading();
	}

/**
 * Leaving the page disposes every cached profile, so the next start reloads all of them.
 */
public void stop()
	{
	stopLoading();
	}

public void destroy(){}

public void setURL(String url)
	{
	urlBox.setText(url);
	loadTaglist();
	}

public void clearTaglist()
	{
	int i;
	for(i=0;i<tagList.length;i++){
		tagList[i].setText("");
		}
	// With every field blank, startLoading nulls all slots and installs a fresh empty model.
	startLoading();
	}

public void stopLoading()
	{
    java.util.Enumeration e=profHash.elements();
    while(e.hasMoreElements()){
    	((Profile)e.nextElement()).dispose();
        }
    profHash.clear();
	}

	String lastURL="";
public void actionPerformed(ActionEvent e)
	{
	Object src=e.getSource();
	// Pressing Enter in the location field blanks the tags, drops profiles cached for the old
	// location and reads the new tag list.
	if(src==urlBox){
		clearTaglist();
		stopLoading();
		loadTaglist();
		}
	else if(src==clearButton){
		clearTaglist();
		stopLoading();
		}
	else{	//TagBox
		startLoading();
		}
	}

	java.util.Hashtable profHash=new java.util.Hashtable();
void startLoading()
	{
	try{
		int i;
		String purl=urlBox.getText();
		lastURL=purl;
		// Example: location "data" and tag "Temp" give purl "data/", cache key "data/:temp" and
		// file "data/profiles/temp.prof".
		if(!purl.endsWith("/"))purl=purl+"/";

		messageBox.setText("");
		loadTaglist();	//default.csvの読み込み

		Vector vec=new Vector();	//タグリストのテキストボックス読み込み
		for(i=0;i<tagList.length;i++){
			String name=tagList[i].getText().trim();
			if(name.length()>0){
				vec.addElement(name);
				}
			else vec.addElement(null);
			colors[i]=tagList[i].getForeground();
			}

		boolean modelPrepared=false;
		Profile prof;
		for(i=0;i<vec.size();i++){     	//未キャッシュのものをロード
			String name=(String)(vec.elementAt(i));
			if(name==null){
				profs[i]=null;
				continue;
				}
			String lname=name.toLowerCase();
			// The lowercased name makes "Temp" and "temp" share one cache entry, while the same
			// tag under another location gets its own.
			String KEY=purl+":"+lname;
			prof=(Profile)profHash.get(KEY);
			if(prof!=null){
				profs[i]=prof;
				// modelPrepared ends as whatever the last non-empty slot set: a cache hit leaves
				// the final rebuild below to install the model.
				modelPrepared=false;
				continue;
				}
			try{
				messageBox.append("Loading "+KEY+"\n");
				if(isApplet){
					java.net.URL url;
					// In an applet, anything but an http or ftp location is resolved relative to
					// the page that holds the applet.
					if(purl.startsWith("http:")||purl.startsWith("ftp:"))
						url=new java.net.URL(purl+"profiles/"+lname+".prof");
					else
						url=new java.net.URL(getDocumentBase(),purl+"profiles/"+lname+".prof");
					prof=new Profile(url,2);
					}
				else{
					if(purl.startsWith("file:")||purl.startsWith("http:")||purl.startsWith("ftp:")){
						java.net.URL url=new java.net.URL(purl+"profiles/"+lname+".prof");
						prof=new Profile(url,2);
						}
					else{
						prof=new Profile(purl+"profiles/"+lname+".prof",2);
						profs[i]=prof;
						profs[i].addProfileListener(this);
						}
					}
				profs[i]=prof;
				profs[i].addProfileListener(this);
				// The array is handed over after each fresh load, so slots not yet reached in this
				// pass still hold the previous pass's profiles.
				ProfileModel pm=getModel();
				if(pm==null||!(pm instanceof MultiProfileModel)){
					pm=new MultiProfileModel(profs,colors);
		    		setModel(pm);
		    		}
				else ((MultiProfileModel)pm).setProfiles(profs,colors);
				profHash.put(KEY,prof);
				modelPrepared=true;
				}
			catch(IOException ex){
				messageBox.append("Error loading "+ex.getMessage()+"\n");
				profs[i]=null;
				}
			}

		if(!modelPrepared){	//すべてキャッシュのときはこれで準備
			setModel(new MultiProfileModel(profs,colors));
			}
		}catch(Exception e){ e.printStackTrace(); messageBox.setText("Failed to load!");}
	}

public void loadTaglist()
	{
	try{
		String purl=urlBox.getText();
		if(!purl.endsWith("/"))purl=purl+"/";
		int i;
		java.net.URL url;
		if(purl.startsWith("http:")||purl.startsWith("ftp:"))
			url=new java.net.URL(purl+"tagminmax/default.csv");
		else{
			if(isApplet){
				url=new java.net.URL(getDocumentBase(),purl+"tagminmax/default.csv");
				}
			else {
				// The base URL ends in "/.", so resolving against it swaps the "." for the
				// relative path: working directory /work and location "data/" give
				// file:/work/data/tagminmax/default.csv.
				java.io.File dir=new java.io.File(".");
				url=new java.net.URL("file:"+dir.getAbsolutePath());
				url=new java.net.URL(url,purl+"tagminmax/default.csv");
				}
			}

		java.io.BufferedReader br;
		br=new java.io.LineNumberReader(new java.io.InputStreamReader(url.openStream()));
		String str;
		defaultCSV=new Vector();
		while((str=br.readLine())!=null){
			String[] ss=Str.toArray(str,",");
			defaultCSV.addElement(ss);
			}
		// The file's first cell holds the number of tags n; rows 1 to n give a tag name and its
		// description, e.g. "2", then "temp,Temperature", "rh,Humidity" yield tags temp and rh.
		i=Str.parseInt((String)getValueAt(0,0));
		tags=new String[i];
		descriptions=new String[i];
		tagBox.setText("Available:\n");
		for(i=0;i<tags.length;i++){
			tags[i]=(String)getValueAt(i+1,0);
			descriptions[i]=(String)getValueAt(i+1,1);
			tagBox.append(tags[i]+"\n");
			}
		}catch(java.io.IOException e){
		messageBox.setText("Error loading "+e.getMessage()+"\n");
		}catch(Exception e)
		{e.printStackTrace(); messageBox.setText(e.getMessage());}
	}

/**
 * Returns null before any list has been read; a row or column past the data throws, which
 * loadTaglist reports in the message box.
 */
Object getValueAt(int r,int c)
	{
	if(defaultCSV==null)return null;
	String[] vec=(String[])defaultCSV.elementAt(r);
	return vec[c];
	}

public void setModel(ProfileModel model)
	{
	canvas.setModel(model);
	}

public ProfileModel getModel(){ return canvas.getModel(); }

/**
 * Every profile loaded by startLoading registers this panel, so any update makes the current model
 * refresh its view.
 */
public void profileUpdated(ProfileEvent e)
	{
	getModel().updateNotify();
	}

public void focusGained(java.awt.event.FocusEvent e)
	{
	Object src=e.getSource();
	// Selecting everything on focus lets a typed tag name replace the old one at once.
	if(src instanceof TextComponent)
		((TextComponent)src).selectAll();
	}

public void focusLost(java.awt.event.FocusEvent e){}

}
