/*
 * Builds an icon card for a ranked search result: a thumbnail of the profile, its rank, its
 * description, start and end labels and times, and a bar showing the rate. The contents are laid
 * out by an IconCardLayout built from a fixed array of lengths, on a 230 by 60 card.
 */
package com.lanlaren.pleasure.panel;

import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.gui.DefaultIconCardModel;
import com.lanlaren.pleasure.gui.IconCardLayout;
import com.lanlaren.pleasure.util.D;
import com.lanlaren.pleasure.viewer.SimpleProfileView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

public class RankedProfileCardModel		extends DefaultIconCardModel			{

	public RankedProfileCardModel(Profile prof, int order, double rate){
		D.b("..RankedProfileCardModel: prof="+prof);
		addContent(new SimpleProfileView(new Dimension(60, 40), prof), Color.white, Color.black);
		addContent(String.valueOf(order));
		addContent(prof.getDescription());
		addContent("START ");
		addContent("END");
		addContent(prof.getSelectedTimeString());
		addContent(prof.getSelectedEndTimeString());
		// The bar takes the rate as a percentage of its inner width, filled in blue.
		addContent(createRankingBar(rate), Color.blue, null, 2);
		// The lengths are read by IconCardLayout in order with the contents added above; adding,
		// removing or reordering a content needs matching changes here.
		float[] lengs = new float[]{
			2, 1,	18, 16, 22,				//image, leftmargin, "time", rightmargin, min
			1,	6,	4, 28,						//min, leftmargin, rightmargin, "desc"
			1,	80,	4, 26, 5, 18, 4, 26,		//label, rightmargin, min-> loc, rightmargin
			9,	18,	4, 44, 5, 56, 4, 44,
			9,	56, 4, 52, 13, 47, 4,
			0, 0, 102, 19																		//Size, feature
		};
		setLayout(new IconCardLayout(lengs));
		setCardSize(new Dimension(230, 60));
		setBorderType(1);

		setURL(prof.getURL());
	}

	Component createRankingBar(double rate){
		return new RankBar(rate);
	}

	public static class RankBar		extends JComponent		{

		double value;
		int bw = 2;		//border thickness in pixel.

		public RankBar(double rate){
			value = rate;
		}

		/**
		 * Draws one horizontal line per row inside the border, from x = bw to x = round((width -
		 * 2*bw) * value / 100); e.g. width 104 and value 50 give lines from x 2 to x 50.
		 */
		public void paint(Graphics g){
			super.paint(g);
			Dimension size = getSize();
			int w = (int)Math.round((size.width - bw*2)*value/100);
			g.setColor(getForeground());
			for(int y = bw; y<size.height-bw; y++)
				g.drawLine(bw, y, w, y);
		}
	}


}
