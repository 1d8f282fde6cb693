package com.lanlaren.pleasure.viewer;

import com.lanlaren.dataview.Rect2D;
import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.Region;

import java.awt.Color;
import java.util.Vector;

/**
 * Represents specific data to display in an <STRONG>Profile</STRONG>.<P>
 * It is in fact a "view" on a <STRONG>Profile</STRONG> with layer selection
 * and view range selection.<P>
 */

public interface ProfileModel {

//	---------------------------------------------------------------------------------
//	scaled values buffer
	
	class FloatBuffer {
		/**
		 * Only entries from offset onward, nitems of them, are points of interest, so the array
		 * length need not equal nitems.
		 */
		public float[] values;
		public int offset;				// offset of 1st point of interest
		public int nitems;				// number of points of interest
		public int valueOffset;				// offset for y points
		public int valueSize;				// length of y points

		/**
		 * valueSize comes before valueOffset in the arguments, the reverse of the field order.
		 */
		public FloatBuffer( float[] values, int offset, int nitems, int valueSize, int valueOffset ) {
			this.values = values;
			this.offset = offset;
			this.nitems = nitems;
			this.valueOffset = valueOffset;
			this.valueSize = valueSize;
		}
		/**
		 * Prints the index fields only, not the array contents.
		 */
		public String toString() {
			return "off="+offset+",n="+nitems+",vs="+valueSize+",voff"+valueOffset;
		}
	}

//	---------------------------------------------------------------------------------
//	profil types
	static final int LAYERED = 1;
	/**
	 * Values for getProfileType and setProfileType. MultiProfileModel reports 0 when it holds no
	 * model, which is neither of these.
	 */
	static final int SPECTRUM = 2;

//	averaging method
	static final int AVERAGE = 0;
	static final int VMIN = 1;
	static final int VMAX = 2;
	static final int MIN = 3;
	static final int MAX = 4;

//	---------------------------------------------------------------------------------
//	Profil wrapping
//	where the model gets its values from
//	---------------------------------------------------------------------------------

	/**
	 * Get the name of the (first) Profile.
	 */
	public String getName();

	/**
	 * Get number of contents for the data being viewed.
	 *
	 * @return Number of signals (graphs)
	 */
	public int getContentCount();

	/**
	 * Set profile.
	 */
	 public void setProfile( Profile p );

	/**
	 * Get profile.
	 */
	 public Profile getProfile( );

	/**
	 * Get main profile.
	 * <BR>So that  we have the first not <STRONG>null</STRONG> profile.
	 * (can be the only one for a <STRONG>Profile</STRONG>)
	 */
	 public Profile getMainProfile();

	/**
	 * Get profile type (layered, spectral).
	 */
	 public int getProfileType();

	/**
	 * Set profile type.
	 */
	 public void setProfileType( int type );

	/**
	 * Get the measurement unit for the index-th signal in the model.
	 *
	 * @return units
	 */
	public String getUnitAt( int index );

	/**
	 * Get the name of the index-th signal in the model.
	 *
	 * @return Signal names (handy unit types, feature names...)
	 */
	public String getContentAt( int index );

	/**
	 * Get the names of each signal in the model (usefull for building legends).
	 *
	 * @return Signal names
	 */
	public String[] getContents();

//	---------------------------------------------------------------------------------
//	Profil viewing (layer, viewport)
//	---------------------------------------------------------------------------------

	/**
	 * Get the viewport layer .
	 * @return the layer
	 */
	public int getLayer();

	/**
	 * Set the viewport layer .
	 */
	public void setLayer( int layer );

	/**
	 * Get the viewport.
	 *
	 * @return Viewport.
	 */
	public Rect2D getViewport();

	/**
	 * Set the viewport.
	 */
	public void setViewport( Rect2D vp );

	/**
	 * Access the vieport X.
	 */
	public double getViewportX();

	/**
	 * Set the vieport X.
	 */
	public void setViewportX( double x1 );

	/**
	 * Access the vieport width.
	 */
	public double getViewportWidth();

	/**
	 * Set the vieport width.
	 */
	public void setViewportWidth( double w1 );

//	---------------------------------------------------------------------------------
//	Signal viewing : visible, color
//	---------------------------------------------------------------------------------

	/**
	 * Get the visibility of the index-th signal.
	 */
	public boolean isVisibleAt( int index );

	/**
	 * Set the visibility of the index-th signal.
	 */
	public void setVisibleAt( int index, boolean visible );

	/**
	 * Get the color of the index-th signal.
	 */
	public Color getColorAt( int index );

	/**
	 * Set the color of the model.
	 * <BR>requires updateNotify()
	 */
	public void setColor( Color color );

	/**
	 * Set the color of the index-th signal.
	 * <BR>updateNotify() is called automatically
	 */
	public void setColorAt( int index, Color color );

//	---------------------------------------------------------------------------------
//	Signal value ranges
//	---------------------------------------------------------------------------------

	/**
	 * Get the minimum value of the index-th signal.
	 */
	public double getMinAt( int index );

	/**
	 * Get the maximum value of the index-th signal.
	 */
	public double getMaxAt( int index );

	/**
	 * Set the minimum value of the index-th signal.
	 * <BR>To be called before updateNotify().
	 */
	public void setMinAt( int index, double min );

	/**
	 * Set the maximum value of the index-th signal.
	 * <BR>To be called before updateNotify().
	 */
	public void setMaxAt( int index, double max );

	/**
	 * Set min for all signals.
	 * <BR>To be called before updateNotify().
	 */
	public void setMin( double min );

	/**
	 * Set max for all signals.
	 * <BR>To be called before updateNotify().
	 */
	public void setMax( double max );

//	---------------------------------------------------------------------------------
//	inspection Y axis
//	---------------------------------------------------------------------------------

	/**
	 * Access the valueport X.
	 */
	public double getValueportX();

	/**
	 * Set the valueport X.
	 */
	public void setValueportX( double y1 );

	/**
	 * Access the valueport width.
	 */
	public double getValueportWidth();

	/**
	 * Set the valueport width.
	 */
	public void setValueportWidth( double d1 );

	/**
	 * Get the current value of the index-th signal.
	 */
	public double getCurrentValueAt( int index );

//	handle notaions (selections, marks)
	public int getSelectedRegionCount( );

	/**
	 * MultiProfileModel returns null here when it holds no model.
	 */
	public Region getSelectedRegionAt( int i );

	/**
	 * MultiProfileModel ignores this when empty and fires no event after a change, so listeners
	 * are told through updateNotify.
	 */
	public void addSelectedRegion( Region region );

	public void removeSelectedRegion( Region region );

	public void removeAllSelectedRegions( );

	/**
	 * MultiProfileModel returns null, not an empty Vector, when it holds no model.
	 */
	public Vector getSelectedRegions();

	/**
	 * The index is the content index as in getContentAt. Callers must handle null, which
	 * MultiProfileModel returns for an index past the last content.
	 */
	public FloatBuffer getScaledValuesAt( int index, int size );

//	---------------------------------------------------------------------------------
//	listener handling, clean up and update
//	---------------------------------------------------------------------------------

	/**
	 * Add a ProfileModelListener.
	 */
	public void addProfileModelListener( ProfileModelListener listener );

	/**
	 * Remove a ProfileModelListener.
	 */
	public void removeProfileModelListener( ProfileModelListener listener );

	/**
	 * Notify listeners after an update
	 */
	public void updateNotify ();

	/**
	 * Clean up: removes listeners and disposes of the underlying models.
	 */
	public void dispose();
}
