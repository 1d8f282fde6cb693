package agc.visual;

import java.util.Properties;

import std.awt3d.View;
import std.awt3d.light.Lighting;
import std.basic.Timecode;

/**
 * Visualizer for animators / writing viewers.
 */
public interface Visualizer3D {
	/**
	 * Adds a object to the visualizer.
	 * @see #select
	 */
	void addData( String key, Object o );

	/**
	 * Removes registered object from visualizer.
	 * @see #addData
	 */
	void removeAllData();

	void removeData( String key );

	/**
	 * Returns all registered data.
	 * @see #addData
	 */
	Object[] getAllData();

	/**
	 * Sets the view-point for the visualization.
	 * @param view View object.
	 * @see #getView
	 */
	void setView( View view ) ;

	/**
	 * Returns the view-point for the visualization.
	 * @see #setView
	 */
	View getView() ;

	/**
	 * Switches lighting effect for the visualization.
	 */
	void setLighting( Lighting light ) ;

	/**
	 * Returns current lighting effect in the visualizer.
	 */
	Lighting getLighting() ;

	/**
	 * Sets the time information for the visualization.
	 * @see #getTimecode
	 */
	void setTimecode( Timecode tv, boolean isActive ) ;

	/**
	 * Returns the time information for the visualization.
	 * @see #setTimecode
	 */
	Timecode getTimecode() ;

	/**
	 * Sets the detail of shape drawing.
	 * @param level Detail level.
	 */
	void setDetailLevel( int level ) ;

	Object[] select( Object obj ) ;

	void setProperties( Properties prop ) ;

	Properties getProperties() ;

	/**
	 * Repaint its content.
	 */
	void repaint() ;
}
