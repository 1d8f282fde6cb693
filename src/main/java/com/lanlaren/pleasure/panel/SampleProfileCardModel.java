/*
 * Builds an icon card for a sample profile: a thumbnail, the description, and start and end labels
 * with their times, placed by an IconCardLayout from a fixed array of lengths on a 200 by 80 card.
 */
package com.lanlaren.pleasure.panel;

import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.gui.DefaultIconCardModel;
import com.lanlaren.pleasure.gui.IconCardLayout;
import com.lanlaren.pleasure.viewer.SimpleProfileView;

import java.awt.Color;
import java.awt.Dimension;

public class SampleProfileCardModel		extends DefaultIconCardModel			{

	public SampleProfileCardModel(Profile prof){
		addContent(new SimpleProfileView(new Dimension(60, 40), prof), Color.white, Color.black);
		addContent(prof.getDescription());
		addContent("START ");
		addContent("END");
		addContent(prof.getSelectedTimeString());
		addContent(prof.getSelectedEndTimeString());
		// The lengths are read by IconCardLayout in order with the contents added above, so a
		// change to either needs a matching change to the other.
		float[] lengs = new float[]{
			1, 1, 	20, 16, 22,				//image, leftmargin, "time", rightmargin, min
			1,	60,	16, 2,	18, 16, 4,	//min, leftmargin, rightmargin, "desc"
			2,	22,	16, 4,	18, 18,			//label, rightmargin, min-> loc, rightmargin
			64,	4,	18, 22, 64, 4,
			0, 0, 82, 27																		//Size, feature
		};
		setLayout(new IconCardLayout(lengs));
		setCardSize(new Dimension(200, 80));
		setBorderType(0);

		setURL(prof.getURL());
	}

}
