/*
 * Opens a profile URL by launching a viewer app for the profile's selected time span, using the
 * file name in the URL as the tag.
 */
package com.lanlaren.pleasure.panel;

import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.gui.IconCardListModel;
import com.lanlaren.pleasure.gui.ItemOpenner;
import com.lanlaren.pleasure.util.D;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class ProfileItemOpenner		implements ItemOpenner		{

	IconCardListModel targetList;

	public ProfileItemOpenner(IconCardListModel targetList){
		this.targetList = targetList;
	}

	/**
	 * Start is the profile's selected time, and end is that time plus the selected duration.
	 * Without a '?' in the URL it returns false after the profile has been loaded. The tag is the
	 * text between the last '/' and the last '.', e.g. "a/DT-1.prf?x" gives "DT-1".
	 */
	public boolean open(String urls){
		try{
			Profile prof = new Profile(urls, 0);

			File dir = new File("/home/pub/PleasureViewer1.0_alpha/demoPlant");
			long stime = prof.getSelectedTime();
			long dt = prof.getSelectedDuration();

			Date start = new Date(stime);
			Date end = new Date(stime + dt);
			int index = urls.indexOf("?");
			if (index == -1)
				return false;
			String url2 = urls.substring(0, index);
			String tag = url2.substring(url2.lastIndexOf("/")+1, url2.lastIndexOf("."));

  		D.b("file="+url2);
  		D.b("........................");
  		D.b("........................");
  		D.b("tag="+tag);
  		D.b("........................");
  		D.b("........................");

			return Launcher.launch(dir, start, end, new String[]{tag});
		}catch(IOException e){
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Opens the profile in a ProfileViewerFrame instead of launching an app.
	 */
	public boolean open_0(String url){
		try{
			Profile prof = new Profile(url);
			ProfileViewerFrame frame = new ProfileViewerFrame();
			frame.setProfile(prof);
			frame.pack();
			frame.setVisible(true);
			return true;
		}catch(IOException e){
			e.printStackTrace();
			return false;
		}
	}
}
