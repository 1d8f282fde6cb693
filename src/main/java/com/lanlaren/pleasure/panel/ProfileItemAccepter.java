/*
 * Accepts a profile URL into an icon card list, wrapping the loaded profile in a
 * SampleProfileCardModel card.
 */
package com.lanlaren.pleasure.panel;

import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.gui.IconCardListModel;
import com.lanlaren.pleasure.gui.ItemAccepter;

import java.io.IOException;

public class ProfileItemAccepter	implements ItemAccepter		{

	IconCardListModel targetList;

	public ProfileItemAccepter(IconCardListModel targetList){
		this.targetList = targetList;
	}

	/**
	 * Returns false when the profile fails to load, with the stack trace printed; no card is added
	 * in that case.
	 */
	public boolean accept(String url){
		try{
			Profile prof = new Profile(url);
			SampleProfileCardModel model = new SampleProfileCardModel(prof);
			targetList.addIconCard(model);
			return true;
		}catch(IOException e){
			e.printStackTrace();
			return false;
		}
	}
}
