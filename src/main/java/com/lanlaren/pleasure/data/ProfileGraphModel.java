/*
 * Loads a profile in full from a URL and serves the averages of its main profile's default layer
 * as one graph. The constructor copies the averages into a float array and fixes the value range.
 * fillInto maps each sample through that range and the viewport into drawing coordinates, and
 * setViewport notifies every registered listener.
 */
package com.lanlaren.pleasure.data;

import com.lanlaren.dataview.Rect2D;
import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.ProfileData;
import com.lanlaren.pleasure.ProfileValues;
import com.lanlaren.pleasure.graph.GraphDrawingData;
import com.lanlaren.pleasure.graph.GraphModel;
import com.lanlaren.pleasure.graph.GraphModelEvent;
import com.lanlaren.pleasure.graph.GraphModelListener;

import java.awt.Color;
import java.io.IOException;
import java.util.Vector;

/**
 * Graph model of a profile file (.prof): the averages of the main profile at its default layer.
 */
public class ProfileGraphModel implements GraphModel
{
	String url;
	Profile profile;
	Rect2D viewport = new Rect2D(0,0,1,1);
	float[] values;
	double min, max;
	Vector listeners = new Vector();

	public ProfileGraphModel(String url)
	  throws IOException
	{
		this.url = url;
		profile = new Profile(url, Profile.LOAD_FULL);
		ProfileData pd = profile.getMainProfile();
		ProfileValues pv = pd.getProfileValuesFor(pd.getDefaultLayer());
		// Without averages there is nothing to plot, so the load fails with an IOException.
		if(pv==null || pv.getAverage()==null)
			throw new IOException("No profile values in "+url);
		values = new float[pv.getAverage().getNitem()];
		pv.getAverage().copyInto(values);
		min = pd.getDefaultMin();
		max = pd.getDefaultMax();
		// When the profile's default range is unusable (min not below max), the range is taken
		// from the data: for values 2, 5, 3 it becomes 2 to 5.
		if(min>=max)
		{
			min = Double.MAX_VALUE;
			max = -Double.MAX_VALUE;
			for(int i=0; i<values.length; i++)
			{
				min = Math.min(min, values[i]);
				max = Math.max(max, values[i]);
			}
		}
	}

	public String getURL() { return url; }
	public String getName() { return profile.getName(); }
	public String getDescription() { return profile.getMainProfile().getDescription(); }
	public String getUnit() { return profile.getMainProfile().getUnit(); }
	public double getMin() { return min; }
	public double getMax() { return max; }
	public Color getColor() { return Color.green; }
	public Rect2D getViewport() { return viewport; }
	public void setViewport(Rect2D viewport)
	{
		this.viewport = viewport;
		GraphModelEvent e = new GraphModelEvent(this);
		for(int i=0; i<listeners.size(); i++)
			((GraphModelListener)listeners.elementAt(i)).graphChanged(e);
	}
	/**
	 * Same mapping as TextMultiGraphModel: x by sample index, y by the value range, both through
	 * the viewport. The y axis grows downwards on screen, so the value is flipped.
	 */
	public void fillInto(GraphDrawingData gdd)
	{
		int n = values.length;
		// Dividing the index by n puts sample i at i/n, the first at 0 and the last just below 1;
		// using 1 for an empty array avoids a zero divisor.
		float scale = (n>0) ? n : 1;
		gdd.nitem = n;
		gdd.offset = 0;
		gdd.x = new float[n];
		gdd.y = new float[n];
		gdd.color = getColor();
		for(int i=0; i<n; i++)
		{
			gdd.x[i] = (float)((i/scale-viewport.x)/viewport.width);
			// A flat range puts every sample in the middle; otherwise the minimum maps to 1 and
			// the maximum to 0 before the viewport is applied.
			double v = (max>min) ? 1-(values[i]-min)/(max-min) : 0.5;
			gdd.y[i] = (float)((v-viewport.y)/viewport.height);
		}
	}
	public void addGraphModelListener(GraphModelListener listener) { listeners.addElement(listener); }
	public void removeGraphModelListener(GraphModelListener listener) { listeners.removeElement(listener); }
}
