/*
 * Combines several ProfileModel instances into one model whose contents are numbered one after
 * another across them. Per-content lookups walk the models in order to turn a global index into a
 * model and a local index. Viewport, layer, type and value-range setters are sent to every model,
 * while most getters, setViewport and the selected-region calls use model 0 alone. A parallel
 * colors vector keeps one Color per global content and is extended right after each model is
 * added. Many mutators then notify the registered ProfileModelListeners through
 * fireProfileModelEvent.
 */
package com.lanlaren.pleasure.viewer;

import com.lanlaren.dataview.Rect2D;
import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.ProfileEvent;
import com.lanlaren.pleasure.ProfileListener;
import com.lanlaren.pleasure.Region;
import std.basic.Str;

import java.awt.Color;
import java.io.IOException;
import java.util.Vector;

public class MultiProfileModel implements ProfileModel, ProfileListener {

	/**
	 * Holds ProfileModel entries in display order; a model's position fixes which global content
	 * indices belong to it.
	 */
	Vector models = new Vector();
	/**
	 * One Color per global content index, in the same order as the flattened contents, so
	 * getColorAt(i) matches getContentAt(i).
	 */
	Vector colors = new Vector();

	/**
	 * Palette cycled by index modulo its six entries.
	 */
	static final Color[] defaultColors = {
		new Color( 255, 60, 60 ),
		new Color( 255, 185, 20 ),
		new Color( 255, 255, 0 ),
		new Color( 60, 255, 60 ),
		new Color( 0, 255, 255 ),
		new Color( 60, 60, 255 )
	};

	static public Color getDefaultColor( int i ) {
	
		// The modulo wraps the index, e.g. i=7 gives defaultColors[1]; a negative i gives a
		// negative index and throws ArrayIndexOutOfBoundsException.
		return defaultColors[i % defaultColors.length ];
	}

	public MultiProfileModel() {
	}

	public MultiProfileModel( Profile p ) {
		this.addProfile( p );
	}
	
	public MultiProfileModel( Profile[] p ) {
		for( int i = 0; i < p.length; i ++ ) {
			this.addProfile( p[i] );
		}
	}

	public MultiProfileModel( Profile[] p, Color[] c ) {
		for( int i = 0; i < p.length; i ++ ) {
			// c must have at least as many entries as p; a null entry falls back to a palette
			// color in addProfile.
			this.addProfile( p[i], c[i] );
		}
	}

	public MultiProfileModel( String name ) throws IOException {
		load( name );	
	}

	public MultiProfileModel( String names[], boolean debug ) throws IOException {
		load( names, debug );	
	}

	public MultiProfileModel( String names, boolean debug ) throws IOException {
		load( names, debug );	
	}

	public void load( String names ) throws IOException {
		load( names, false ); 
	}

	public void load( String names, boolean debug ) throws IOException {
		// The text after the first '?' is treated as options, and the part before it is split on
		// '&' into separate profile names.
		String parts[] = Str.toArray( names,"?" );
		String names2[] = Str.toArray( parts[0],"&" );
		if( names2.length > 1 ) {
			// For "a&b?opt", each name is loaded as "a?opt" and "b?opt"; with no '?', the names
			// are loaded bare.
			load( names2, (parts.length) == 1 ? null : parts[1], debug );
		} else {
			Profile p = new Profile();
			// A single name is passed whole, options included, and debug selects load level 2
			// instead of 1.
			p.load( names, debug ? 2 : 1 );
			// setProfile replaces all models and colors, and resetViewing then sets the viewport
			// from the profile's selected time span.
			setProfile( p );
			resetViewing( );
		}
	}

	void load( String names[], boolean debug ) throws IOException {
		load( names,null,debug );
	}

	void load( String names[], String options, boolean debug ) throws IOException {
		// This clears the model and fires one event for the empty state before the new profiles
		// are read.
		removeAllContents( );
		for( int i = 0; i < names.length; i ++ ) {
			String name = options == null ? names[i] : names[i] + "?" + options;
			Profile p = new Profile();
			p.load( name, debug ? 2 : 1 );
			models.addElement( new BaseProfileModel(p) );
			// addDefaultColors reads the last model, so it must run right after each addElement to
			// give that model's contents their colors.
			addDefaultColors( );
		}
		resetViewing( );
		fireEvent( );
	}

	/**
	 * Clears both vectors together, which keeps models and colors aligned at zero.
	 */
	public void removeAllContents( ) {
		models.removeAllElements();
		colors.removeAllElements();
		fireEvent( );
	}

	/**
	 * No event is fired for the clearing; addProfileModel fires a single one after the new model
	 * is in place.
	 */
	public void setProfileModel( ProfileModel m ) {
		models.removeAllElements();
		colors.removeAllElements();
		addProfileModel( m );
	}

	public void setProfile( Profile p ) {
		models.removeAllElements();
		colors.removeAllElements();
		addProfile( p );
	}
	
	/**
	 * The model must be appended before addDefaultColors, which colors the last model's contents.
	 */
	public void addProfileModel( ProfileModel m ) {
		models.addElement( m );
		addDefaultColors( );
		fireEvent();
	}

	public void addProfile( Profile p ) {
		this.addProfile( p, null );
	}

	/**
	 * A null c takes the palette slot after the colors already used, e.g. with 2 colored contents
	 * it gets defaultColors[2]; all contents of this profile share that one color.
	 */
	public void addProfile( Profile p, Color c ) {
		BaseProfileModel pm = new BaseProfileModel( p );
		models.addElement( pm );
		if( c == null ) {
			int i = colors.size();
			c = defaultColors[ i % defaultColors.length ];
		}
		addColorsFor( pm, c );
		fireEvent();
	}

	/**
	 * removeAllContents empties the models first, so each profile is added with c[i]; c needs at
	 * least p.length entries.
	 */
	public void setProfiles( Profile[] p, Color[] c ) {
		this.removeAllContents();
		for( int i = 0; i < p.length; i ++ ) {
			Profile pi = p[i];
			if( i >= getModelCount() ) {
				this.addProfile( pi, c[i] );
			} else {
				getModelAt(i).setProfile( pi );
			}
		}
	}

	/**
	 * Appends c once for each content of pm, keeping colors as long as the total content count.
	 */
	void addColorsFor( ProfileModel pm, Color c ) {
		for( int i = 0; i < pm.getContentCount(); i ++ ) {
			int j = colors.size();
			colors.addElement( c );
		}
	}

	/**
	 * Each new content takes the palette slot of its global position, e.g. with 5 colors already
	 * and 3 contents, the slots are 5, 0 and 1; models must not be empty.
	 */
	void addDefaultColors( ) {
		ProfileModel pm = (ProfileModel) getModelAt( models.size()-1 );
		for( int j = 0; j < pm.getContentCount(); j ++ ) {
			int i = colors.size();
			colors.addElement( defaultColors[ i % defaultColors.length ] );
		}
	}


	/**
	 * Always returns null; getMainProfile or getProfileAt give access to the wrapped profiles.
	 */
	public Profile getProfile( ) {
		return null;
	}

	/**
	 * Returns the first non-null profile in model order, or null when there is none.
	 */
	public Profile getMainProfile() {
		for( int i = 0; i < models.size(); i ++ ) {
			if( getModelAt(i).getProfile() != null ) {
				return getModelAt(i).getProfile();
			} 
		}
		return null;
	}

	/**
	 * Replaces every model with one wrapping data, but colors is not changed here.
	 */
	public void setData( Profile data ) {
		models.removeAllElements();
		models.addElement( new BaseProfileModel(data) );
		fireEvent();
	}

	/**
	 * Getters like this one report model 0's value and fall back to a fixed default when there are
	 * no models.
	 */
	public int getProfileType() {
		if( models.size() == 0 ) return 0;
		return getModelAt(0).getProfileType();
	}

	/**
	 * Setters like this one are sent to every model, then fire one event.
	 */
	public void setProfileType( int type ) {

		int nm = models.size();
		for( int im = 0; im <  nm; im ++ ) {
			getModelAt(im).setProfileType(type);
		}
		fireEvent();
	}

	public String getName() {

		if( models.size() == 0 ) return null;
		return getModelAt(0).getName();
	}

	/**
	 * The total over all models is the size of the global index space used by the per-content
	 * methods.
	 */
	public int getContentCount() {
		int c = 0;
		int nm = models.size();
		for( int im = 0; im < nm; im ++ ) {
			c += getModelAt(im).getContentCount();	
		}
		return c;
	}

	/**
	 * Maps global i to the model whose range holds it and the local index s with c + s == i; e.g.
	 * with models of 2 and 3 contents, i=3 gives model 1, s=1. An index outside the range returns
	 * null.
	 */
	public String getUnitAt( int i ) {

		// c is the global index of the first content of model im
		int c = 0;
		int s;
		int nm = models.size();
		for( int im = 0; im < nm; im ++ ) {
			for( s = 0; s < getModelAt(im).getContentCount(); s ++ ) {
				if( c + s == i ) {
					return getModelAt(im).getUnitAt(s);
				}
			}
			c += getModelAt(im).getContentCount();
		}
		return null;
	}

	public String getContentAt( int i ) {

		int c = 0;
		int s;
		int nm = models.size();
		for( int im = 0; im < nm; im ++ ) {
			for( s = 0; s < getModelAt(im).getContentCount(); s ++ ) {
				if( c + s == i ) {
					return getModelAt(im).getContentAt(s);
				}
			}
			c += getModelAt(im).getContentCount();
		}
		return null;
	}

	/**
	 * Fills the array in the same model-then-local order used by the index lookups, so contents[i]
	 * equals getContentAt(i).
	 */
	public String[] getContents() {

		String contents[] = new String[getContentCount()];
		int ic = 0;
		int s;
		int nm = models.size();
		for( int im = 0; im < nm; im ++ ) {
			for( s = 0; s < getModelAt(im).getContentCount(); s ++ ) {
				contents[ic++] = getModelAt(im).getContentAt(s);
			}
		}
		return contents;
	}

	public int getLayer() {
		if( models.size() == 0 ) return 0;
		return getModelAt(0).getLayer();
	}

	public void setLayer( int layer ) {

		int nm = models.size();
		for( int im = 0; im <  nm; im ++ ) {
			getModelAt(im).setLayer(layer);
		}
		fireEvent();
	}

	public Rect2D getViewport() {
		if( models.size() == 0 ) return null;
		return getModelAt(0).getViewport();
	}

	/**
	 * Only model 0 gets the viewport, and no event is fired.
	 */
	public void setViewport( Rect2D p ) {

		if( models.size() == 0 ) return;
		getModelAt(0).setViewport(p);
	}

	public double getViewportX() {
		if( models.size() == 0 ) return 0;
		return getModelAt(0).getViewportX();
	}

	public void setViewportX( double xvp ) {

		int nm = models.size();
		for( int im = 0; im <  nm; im ++ ) {
			getModelAt(im).setViewportX(xvp);
		}
		fireEvent();
	}

	public double getViewportWidth() {
		// With no models the width is 1, the full range.
		if( models.size() == 0 ) return 1;
		return getModelAt(0).getViewportWidth();
	}

	public void setViewportWidth( double wvp ) {

		int nm = models.size();
		for( int im = 0; im <  nm; im ++ ) {
			getModelAt(im).setViewportWidth(wvp);
		}
		fireEvent();
	}

	public double getValueportX() {
		if( models.size() == 0 ) return 0;
		return getModelAt(0).getValueportX();
	}

	public void setValueportX( double yvp ) {

		int nm = models.size();
		for( int im = 0; im <  nm; im ++ ) {
			getModelAt(im).setValueportX(yvp);
		}
		fireEvent();
	}

	public double getValueportWidth() {
		if( models.size() == 0 ) return 1;
		return getModelAt(0).getValueportWidth();
	}

	public void setValueportWidth( double hvp ) {

		int nm = models.size();
		for( int im = 0; im <  nm; im ++ ) {
			getModelAt(im).setValueportWidth(hvp);
		}
		fireEvent();
	}

	/**
	 * Uses the same global-to-local walk; an index that matches nothing gives false.
	 */
	public boolean isVisibleAt( int i ) {

		int c = 0;
		int s;
		int nm = models.size();
		for( int im = 0; im < nm; im ++ ) {
			for( s = 0; s < getModelAt(im).getContentCount(); s ++ ) {
				if( c + s == i ) {
					return getModelAt(im).isVisibleAt(s);
				}
			}
			c += getModelAt(im).getContentCount();
		}
		return false;
	}

	/**
	 * An event is fired even when i matches no content.
	 */
	public void setVisibleAt( int i, boolean visible ) {

		int c = 0;
		int s;
		int nm = models.size();
		for( int im = 0; im < nm; im ++ ) {
			for( s = 0; s < getModelAt(im).getContentCount(); s ++ ) {
				if( c + s == i ) {
					getModelAt(im).setVisibleAt(s,visible);
				}
			}
			c += getModelAt(im).getContentCount();
		}
		fireEvent();
	}

	public Color getColorAt( int i ) {

		// Reads colors by the same global index directly, so an index out of range throws
		// ArrayIndexOutOfBoundsException.
		return (Color) colors.elementAt( i );
	}

	public void setColorAt( int i, Color c ) {

		colors.setElementAt( c, i );
		fireEvent();
	}

	/**
	 * Overwrites every content's color and fires no event.
	 */
	public void setColor( Color c ) {

		for( int i = 0; i < colors.size(); i ++ ) {
			colors.setElementAt( c, i );
		}
	}

	/**
	 * An index that matches nothing gives 0.
	 */
	public double getCurrentValueAt( int m ) {

		int c = 0;
		int s;
		int nm = models.size();
		for( int im = 0; im < nm; im ++ ) {
			for( s = 0; s < getModelAt(im).getContentCount(); s ++ ) {
				if( c + s == m ) {
					return getModelAt(im).getCurrentValueAt(s);
				}
			}
			c += getModelAt(im).getContentCount();
		}
		return 0;
	}

	public double getMinAt( int m ) {

		int c = 0;
		int s;
		int nm = models.size();
		for( int im = 0; im < nm; im ++ ) {
			for( s = 0; s < getModelAt(im).getContentCount(); s ++ ) {
				if( c + s == m ) {
					return getModelAt(im).getMinAt(s);
				}
			}
			c += getModelAt(im).getContentCount();
		}
		return 0;
	}

	/**
	 * Sets the local minimum through the global walk, with no event.
	 */
	public void setMinAt( int m, double min ) {

		int c = 0;
		int s;
		int nm = models.size();
		for( int im = 0; im < nm; im ++ ) {
			for( s = 0; s < getModelAt(im).getContentCount(); s ++ ) {
				if( c + s == m ) {
					getModelAt(im).setMinAt(s,min);
				}
			}
			c += getModelAt(im).getContentCount();
		}
	}

	/**
	 * Applies min to every content of every model, with no event.
	 */
	public void setMin( double min ) {

		int nm = models.size();
		for( int im = 0; im < nm; im ++ ) {
			for( int s = 0; s < getModelAt(im).getContentCount(); s ++ ) {
				getModelAt(im).setMinAt(s,min);
			}
		}
	}

	public double getMaxAt( int m ) {

		int c = 0;
		int s;
		int nm = models.size();
		for( int im = 0; im < nm; im ++ ) {
			for( s = 0; s < getModelAt(im).getContentCount(); s ++ ) {
				if( c + s == m ) {
					return getModelAt(im).getMaxAt(s);
				}
			}
			c += getModelAt(im).getContentCount();
		}
		// An index that matches nothing gives 1.0, so min and max defaults span 0 to 1.
		return 1.0;
	}

	public void setMaxAt( int m, double max ) {
		int c = 0;
		int s;
		int nm = models.size();
		for( int im = 0; im < nm; im ++ ) {
			for( s = 0; s < getModelAt(im).getContentCount(); s ++ ) {
				if( c + s == m ) {
					getModelAt(im).setMaxAt(s,max);
				}
			}
			c += getModelAt(im).getContentCount();
		}
	}

	public void setMax( double max ) {
		int nm = models.size();
		for( int im = 0; im < nm; im ++ ) {
			for( int s = 0; s < getModelAt(im).getContentCount(); s ++ ) {
				getModelAt(im).setMaxAt(s,max);
			}
		}
	}

	/**
	 * Region counts and edits use model 0 alone.
	 */
	public int getSelectedRegionCount( ) {
		if( models.size() == 0 ) return 0;
		return getModelAt(0).getSelectedRegionCount( );
	}

	public Region getSelectedRegionAt( int i ) {
		if( models.size() == 0 ) return null;
		return getModelAt(0).getSelectedRegionAt( i );
	}

	public void addSelectedRegion( Region region ) {
		if( models.size() == 0 ) return;
		( (ProfileModel) models.elementAt( 0 ) ).addSelectedRegion( region );
	}

	public void removeSelectedRegion( Region region ) {
		if( models.size() == 0 ) return;
		( (ProfileModel) models.elementAt( 0 ) ).removeSelectedRegion( region );
	}

	public void removeAllSelectedRegions( ) {
		if( models.size() == 0 ) return;
		( (ProfileModel) models.elementAt( 0 ) ).removeAllSelectedRegions( );
	}

	public Vector getSelectedRegions( ) {
		if( models.size() == 0 ) return null;
		return ( (ProfileModel) models.elementAt( 0 ) ).getSelectedRegions( );
	}

	/**
	 * An index that matches nothing gives null rather than an empty buffer.
	 */
	public ProfileModel.FloatBuffer getScaledValuesAt( int m, int size ) {

		int c = 0;
		int s;
		int nm = models.size();
		for( int im = 0; im < nm; im ++ ) {
			for( s = 0; s < getModelAt(im).getContentCount(); s ++ ) {
				if( c + s == m ) {
					return getModelAt(im).getScaledValuesAt(s, size );
				}
			}
			c += getModelAt(im).getContentCount();
		}
		return null;
	}

	Vector profileModelListeners = new Vector();

	/**
	 * Drops this model's listeners and disposes each wrapped model; the models stay in the vector.
	 */
	public void dispose() {
		this.profileModelListeners.removeAllElements();
		for( int i = 0; i < models.size(); i ++ ) {
			((ProfileModel) models.elementAt(i)).dispose();
		}
	}

	public void addProfileModelListener( ProfileModelListener listener ) {
		profileModelListeners.addElement( listener );
	}

	public void removeProfileModelListener( ProfileModelListener listener ) {
		profileModelListeners.removeElement( listener );
	}

	/**
	 * One event object is shared by all listeners, which are called in the order they were added.
	 */
	protected void fireProfileModelEvent() {
		if( profileModelListeners.size() > 0 ) {
			ProfileModelEvent evt = new ProfileModelEvent( this );
			for( int i=0; i < profileModelListeners.size(); i ++ ) {
				( (ProfileModelListener) profileModelListeners.elementAt(i) ).profileChanged( evt );
			}
		}
	}

	void fireEvent() {
		fireProfileModelEvent();
	}

	public void updateNotify() {
		fireProfileModelEvent();
	}

	/**
	 * A ProfileListener callback, passed on as a model change.
	 */
	public void profileUpdated( ProfileEvent e ) {
		fireProfileModelEvent();
	}

	public int getModelCount() {
		return models.size();
	}

	public ProfileModel getModelAt( int i ) {
		return (ProfileModel) models.elementAt( i );
	}

	public Profile getProfileAt( int i ) {
		return ((ProfileModel) models.elementAt( i )).getProfile();
	}

	/**
	 * The viewport is set as fractions of model 0's profile duration; e.g. time 1000, duration
	 * 500, selected time 1100, selected duration 100 give x 0.2 and width 0.2. Model 0 must hold a
	 * profile.
	 */
	public void resetViewing( ) {
		if( getModelCount() == 0 ) return;
		Profile p = getModelAt( 0 ).getProfile();
		long selectedTime = p.getSelectedTime();
		long selectedDuration = p.getSelectedDuration();
		long time = p.getTime();
		long duration = p.getDuration();
		double xvp = selectedTime - time;
		double wvp = selectedDuration;
		// Each of the two setters fires its own event before the final fireEvent.
		setViewportX( xvp / duration );
		setViewportWidth( wvp / duration );
		fireEvent();
	}
}
