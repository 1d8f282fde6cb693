/*
 * Launches the 3D viewer from four arguments: a data folder, two dates and an array of profile
 * names, each non-blank name becoming a "file:" URL to profiles/<name>.prof, joined with '&' and
 * opened together.
 */
package com.lanlaren.pleasure.viewer3d;

import agc.view3d.ViewerApp;

import com.lanlaren.pub.appl.Launchable;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class ProfileView3DApp extends ViewerApp implements Launchable{
	public boolean launch(Object []arg){
		// Fewer than four arguments refuses the launch.
		if(arg.length-3<1){
			return false;
		}
		File dir=(File)arg[0];
		Date date0=(Date)arg[1];
		Date date1=(Date)arg[2];
		String []geo=(String[])arg[3];
		int profileCount=0;
		String profileUrls="";
		for(int i=0;i<geo.length;i++){
			if(geo[i]==null){
				continue;
			}
			String item=geo[i].trim();
			if(item.length()>0){
				if(profileCount!=0){
					profileUrls=profileUrls+"&";
				}
				profileUrls=profileUrls+(
					"file:"+dir.getPath()+"/profiles/"+item+".prof"
				);
				profileCount++;
			}
		}
		// A failed open returns false.
		try{
			open(profileUrls,null);
			pack();
			setVisible(true);
		}
		catch(IOException e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
