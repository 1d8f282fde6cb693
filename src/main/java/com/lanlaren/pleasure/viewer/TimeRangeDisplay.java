/*
 * Draws a time scale for the model's main profile: three ticks at left, center and right on a
 * baseline, labeled with the start, middle and end times of the visible window. The window comes
 * from the profile's start time and duration scaled by the model's viewport fractions, and labels
 * use coarser formats as the visible duration grows. The component listens to its model and
 * repaints on change; without a main profile nothing is drawn.
 */
package com.lanlaren.pleasure.viewer;

import com.lanlaren.pleasure.Profile;
import com.lanlaren.apputil.util.Time;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class TimeRangeDisplay extends Component implements ProfileView {
	ProfileModel model;
	Dimension preferredSize = new Dimension(300, 30);
	/**
	 * Used for both the ticks and the labels.
	 */
	Color scaleColor = Color.green;
	byte[] flagBuffer;

	public TimeRangeDisplay() {
		setBackground(Color.black);
	}
	public TimeRangeDisplay(Dimension size) {
		preferredSize = size;
	}
	public TimeRangeDisplay(Dimension size, Profile profile) {
		preferredSize = size;
		setProfile(profile);
	}
	public TimeRangeDisplay(Dimension size, ProfileModel model) {
		preferredSize = size;
		setModel(model);
	}

	public void setProfile(Profile profile) {
		setModel(new BaseProfileModel(profile));
	}

	// ----------------
	// Icon

	public void paintIcon(Component c, Graphics g, int x, int y) {
		Dimension size = c.getSize();
		paint(g, x, y, size.width - 4, size.height - 4);
	}
    public int getIconWidth() {
		return preferredSize.width;
	}
    public int getIconHeight() {
		return preferredSize.height;
	}

	// ------------
	// Model events

	public void setModel(ProfileModel model) {
		this.model = model;
		this.model.addProfileModelListener(this);
		repaint();
	}

	public ProfileModel getModel() { return model; }

	public void profileChanged(ProfileModelEvent e) {
		repaint();
	}

	// -------
	// Drawing

    public Dimension getPreferredSize() {
        return preferredSize;
    }

    public void paint(Graphics g) {
		Dimension size = getSize();
		// Keeps a 10 pixel margin on every side.
		paint(g, 10, 10, size.width - 20, size.height - 20);
	}   

    public void paint(Graphics g, int x, int y, int w, int h) {
		if (model == null) {
			g.drawString("Model not defined!", w / 2 - 50, h / 2);
			return;
		}

		double xstart = model.getViewportX();
		double xrange = model.getViewportWidth();
		FontMetrics fm = g.getFontMetrics();
		  
		Profile profile;
		if ((profile = model.getMainProfile()) != null) {
			long profileStart = profile.getTime();
			long profileDur = profile.getDuration();
			// Turns viewport fractions into times, e.g. duration 1,000,000 ms, xstart 0.25, xrange
			// 0.5 gives start + 250,000 and a visible duration of 500,000, which falls through to
			// the full toString format.
			profileStart += Math.round(profileDur * xstart);
			profileDur = Math.round(profileDur * xrange);
	
			String s1, s2, s3;
			// Label format by visible duration (ms): > 360 days, > 15 days, > 15 hours
			if (profileDur > 31104000000L) {
				s1 = (new Time(profileStart)).toMonthString();
				s2 = (new Time(profileStart + profileDur / 2)).toMonthString();
				s3 = (new Time(profileStart + profileDur)).toMonthString();
			}
			else if (profileDur > 1296000000L) {
				s1 = (new Time(profileStart)).toDateString();
				s2 = (new Time(profileStart + profileDur / 2)).toDateString();
				s3 = (new Time(profileStart + profileDur)).toDateString();
			}
			else if (profileDur > 54000000L) {
				s1 = (new Time(profileStart)).toShortString();
				s2 = (new Time(profileStart + profileDur / 2)).toShortString();
				s3 = (new Time(profileStart + profileDur)).toShortString();
			}
			else {
				s1 = (new Time(profileStart)).toString();
				s2 = (new Time(profileStart + profileDur / 2)).toString();
				s3 = (new Time(profileStart + profileDur)).toString();
			}

			fm.stringWidth(s1);
			// Label widths are needed to center the middle label and right-align the last one.
			int w2 = fm.stringWidth(s2);
			int w3 = fm.stringWidth(s3);
			  
			g.setColor(scaleColor);

			// Ticks are 3 pixels tall at the bottom edge, with the outer ones inset 3 pixels from
			// each side.
			g.drawLine(x + 3, y + h - 3, x + 3, y + h - 1);
			g.drawLine(x + w / 2, y + h - 3, x + w / 2, y + h - 1);
			g.drawLine(x + w - 3, y + h - 3, x + w - 3, y + h - 1);
			g.drawLine(x + 3, y + h - 1, x + w - 3, y + h - 1);
			// Labels sit just above the ticks: the first starts at the left edge, the second is
			// centered on the middle tick, the third ends at the right edge.
			g.drawString(s1, x + 1, y + h - 4);
			g.drawString(s2, x + w / 2 - w2 / 2, y + h - 4);
			g.drawString(s3, x + w - w3, y + h - 4);
		}
	}

}
