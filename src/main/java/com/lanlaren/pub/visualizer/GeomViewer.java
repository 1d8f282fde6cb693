package com.lanlaren.pub.visualizer;

import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.geom.Geometry3D;

import java.awt.Component;
import java.awt.Image;
import java.util.Properties;

/**
 * Viewer that shows a Geometry3D and also acts as a ViewingControler.
 */
public interface GeomViewer extends ViewingControler {
	public void setGeometry(Geometry3D geo);

	/**
	 * Set the model's Dimensions
	 */
	public void setModelDimension(Minmax3D dim);

	public void setViewing(Viewing paramsIn);

	public Viewing getViewing();

	public void addViewingListener(ViewingListener l);

	public void removeViewingListener(ViewingListener l);

	/**
	 * set Background color RGB 0-1.0
	 */
	public void setBackgroundColor(float r,float g,float b);

	/**
	 * set Lightings object
	 */
	public void setLightings(Lightings l);

	/**
	 * Load settings from Properties
	 */
	public void loadSettingsFrom(Properties prop);

	public void saveSettingsTo(Properties prop);

	/**
	 *  flag for desired screen capture mode.
	 */
	public void setImageCaptureMode(boolean on);

	/**
	 * @return captured screen image
	 */
	public Image captureImage();

	/**
	 * Fills and returns the pixel array of the current screen.
	 */
	public int[] getRGB(int[] rgb);

	public Component getScreen();

	/**
	 * @return whether the screen has been updated.
	 */
	public boolean isScreenUpdated();

	/**
	 * Redraws the screen from the current geometry and viewing state.
	 */
	public void updateScreen();
}
