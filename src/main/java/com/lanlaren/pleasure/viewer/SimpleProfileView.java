/*
 * Draws the profiles of a ProfileModel on an AWT canvas as vertical min-max bars plus a connected
 * average line, recoloring samples that fall inside selected regions. setModel registers the view
 * as a model listener, so profileChanged repaints it, and paint maps the model's fractional
 * viewport (start and width) onto pixel columns. A per-column byte flag buffer from
 * MemoryAllocator records which selected region covers each column; it is freed when no region is
 * selected. An optional indicator color adds a vertical line at the horizontal center.
 */
package com.lanlaren.pleasure.viewer;

import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.Region;
import com.lanlaren.pleasure.util.MemoryAllocator;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

public class SimpleProfileView extends Canvas implements ProfileView {
	/**
	 * Stays null until setModel; paint then only shows a message.
	 */
	ProfileModel model;
	Dimension preferredSize = new Dimension(640, 480);
	Color indicatorColor;
	/**
	 * One flag per pixel column: 0 means unselected, otherwise the selection index plus 1, and the
	 * last overlapping region wins.
	 */
	byte[] flagBuffer;

	public SimpleProfileView() {
		setBackground(Color.black);
	}
	public SimpleProfileView(Dimension size) {
		preferredSize = size;
	}
	public SimpleProfileView(Dimension size, Profile profile) {
		preferredSize = size;
		setProfile(profile);
	}
	public SimpleProfileView(Dimension size, ProfileModel model) {
		preferredSize = size;
		setModel(model);
	}

	public void setProfile(Profile profile) {
		setModel(new StandardProfileModel(profile));
	}

	/**
	 * Needs a model already set; any existing selections are replaced by one Region built from the
	 * two values.
	 */
	public void setSelection(double from, double to) {
		model.removeAllSelectedRegions();
		model.addSelectedRegion(new Region(from, to));
	}

	public void setIndicatorColor(Color color) {
		indicatorColor = color;
		repaint();
	}

	// ----------------
	// Icon

	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Sizes the drawing from the host component, inset by 4 pixels, not from preferredSize.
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

		int nprofiles = model.getContentCount();
		double xstart = model.getViewportX();
		double xrange = model.getViewportWidth();

		if (model.getSelectedRegionCount() > 0) {
			// Pixel columns 0..w inclusive are addressed, so w + 1 flags are needed
			if (flagBuffer != null && flagBuffer.length <= w) {
				// The buffer is kept across paints and only replaced when too short, so a wider
				// one is reused after the view shrinks.
				MemoryAllocator.freeByteArray(flagBuffer);
				flagBuffer = null;
			}
			if (flagBuffer == null) {
				flagBuffer = MemoryAllocator.allocByteArray(w + 1);
			}
			// Clearing is needed because the buffer may still hold flags from an earlier paint.
			for (int i = 0; i <= w; i++) {
				flagBuffer[i] = 0;
			}
			for (int profileIndex = 0; 
									profileIndex < model.getSelectedRegionCount(); 
									profileIndex++) {
				Region r = model.getSelectedRegionAt(profileIndex);
				// Region and viewport are fractions of the profile, e.g. viewport x 0.25 width
				// 0.5, region x 0.5 width 0.25, w 200: xa = 0.5, xw = 0.5, ia = 100, iz = 200.
				double xa = (r.x - xstart) / xrange;
				double xw = r.width / xrange;
				int ia = (int)Math.round(w * xa);
				int iz = (int)Math.round(w * (xa + xw));
				if (ia < 0) ia = 0;
				else if (ia >= w) ia = w; 
				if (iz < 0) iz = 0;
				else if (iz >= w) iz = w; 

				for (int i = ia; i <= iz; i++) {
					// Adding 1 keeps 0 free to mean "no region".
					flagBuffer[i] = (byte)(profileIndex + 1);
				}
			}
		}
		else if (flagBuffer != null) {
			MemoryAllocator.freeByteArray(flagBuffer);
			flagBuffer = null;
		}

		for (int i = 0; i < nprofiles; i++) {
			Color c = model.getColorAt(i);
			// 3 = minimal values, 4 = maximal values
			ProfileModel.FloatBuffer minv = model.getScaledValuesAt(i, 3);
			ProfileModel.FloatBuffer maxv = model.getScaledValuesAt(i, 4);
			if (minv != null && maxv != null) {
				// Unselected bars use a darker model color; selected bars use a darker inverted
				// color.
				Color cdarker = c.darker();
				Color cdarker2 = toAltColor(c).darker();
				// Tracks the current Graphics color by reference so setColor only runs when the
				// color actually changes.
				Color oldColor = cdarker;

				g.setColor(oldColor);

				int maxsize = minv.valueSize;
				int istart = minv.offset;
				int iend = minv.offset + minv.nitems;
				// Shifts the max buffer index so it matches the same sample as the min buffer
				// index when the two offsets differ.
				int maxinc = maxv.offset - minv.offset;
				for (int j = istart; j < iend; j++) {
					// (j + valueOffset) / valueSize is the sample's fraction of the profile,
					// rescaled to the viewport, e.g. valueSize 1000, sample 600, xstart 0.5,
					// xrange 0.25, w 200 gives (0.6 - 0.5) / 0.25 * 200 = 80.
					int px = (int)Math.round(w * ((double)(j + minv.valueOffset) / maxsize - xstart) / xrange);

					// px grows with j, so samples left of the view are skipped and the loop stops
					// at the first sample past the right edge.
					if (px < 0) continue;
					if (px > w) break;
					
					// -- Set color ([unselected color] or [selected color])
					boolean selected = false;
					if (flagBuffer != null && flagBuffer[px] != 0) {
						if (oldColor != cdarker2) {
							g.setColor(cdarker2);
							oldColor = cdarker2;
						}
						selected = true;
					}
					if (!selected && oldColor != cdarker) {
						g.setColor(cdarker);
						oldColor = cdarker;
					}
					// -----------------
					g.drawLine(px + x, h - Math.round(minv.values[j] * h + .5f) + y, 
								px + x, h - Math.round(maxv.values[j + maxinc] * h + .5f) + y);
				}
			}

			// 0 = average values
			ProfileModel.FloatBuffer avgv = model.getScaledValuesAt(i, 0);
			if (avgv != null) {
				// The average line uses brighter shades of the same two colors.
				Color cdarker = c.brighter();
				Color cdarker2 = toAltColor(c).brighter();
				Color oldColor = cdarker;

				g.setColor(oldColor);
				// -1 marks that no visible point has been placed yet, so the first point only
				// records its position.
				int lastx = -1;
				int lasty = -1;

				int maxsize = avgv.valueSize;
				int istart = avgv.offset;
				int iend = avgv.offset + avgv.nitems;
				for (int j = istart; j < iend; j++) {
					int px = (int)Math.round(w * ((double)(j + avgv.valueOffset) / maxsize - xstart) / xrange);
					if (px < 0) continue;
					if (px > w) break;
					// -- Set color ([unselected color] or [selected color])
					boolean selected = false;
					if (flagBuffer != null && flagBuffer[px] != 0) {
						if (oldColor != cdarker2) {
							g.setColor(cdarker2);
							oldColor = cdarker2;
						}
						selected = true;
					}
					if (!selected && oldColor != cdarker) {
						g.setColor(cdarker);
						oldColor = cdarker;
					}
					// -----------------

					int y1 = h - Math.round(avgv.values[j] * h + .5f);

					// y1 places value v at row h - round(v * h + 0.5), so a value of 0 lands on
					// row h - 1; segments join consecutive visible samples.
					if (lastx != -1) {
						g.drawLine(lastx + x, lasty + y, px + x, y1 + y);
					}
					lastx = px;
					lasty = y1;
				}
			}

		}
	
		// Drawn after all profiles, so it stays on top.
		if (indicatorColor != null) {
			g.setColor(indicatorColor);
			g.drawLine(x + w / 2, y, x + w / 2, y + h);
		}
	}

	/**
	 * Inverts each RGB channel and drops alpha, e.g. (200, 100, 0) becomes (55, 155, 255).
	 */
	static Color toAltColor(Color c) {
		int r = c.getRed();
		int g = c.getGreen();
		int b = c.getBlue();
		return new Color(255 - r, 255 - g, 255 - b);
	}
}
