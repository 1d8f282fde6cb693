/*
 * Contract for a viewer that holds a scene, a latitude and longitude, a time in milliseconds, a
 * main and an extra geometry, and a Viewing. It can also render a batch of scenes to images of a
 * given size for an ImageObserver. SolarSimulator objects can be added or removed, and a
 * ScreenUpdater can be set to redraw the screen after changes.
 */
package com.lanlaren.pub.visualizer;

import com.lanlaren.pub.appl.AttributeData;
import com.lanlaren.pub.geom.Geometry3D;

import java.awt.Component;
import java.awt.image.ImageObserver;
import java.util.Properties;

public interface Solar3DViewer {

	public void setScene(AttributeData scene);

	public void generateImages(AttributeData[] scene,int width,int height,ImageObserver ob );

	public void setLocation(float latitude,float longitude);
	public float getLatitude();
	public float getLongitude();
	
	public void setTime(long timemills);
	public long getTime();
	public void setGeometry(Geometry3D input);

	public void setExtraGeometry(Geometry3D input);
	public Geometry3D getExtraGeometry();
	public void setViewing(Viewing viewing);
	public Viewing getViewing();
	
	public Component getScreen();

	public GeomViewer getGeomViewer();
	
	public void reset();

	public void updateScreen();

	public void addSolarSimulator(SolarSimulator simulator);
	public void removeSolarSimulator(SolarSimulator simulator);

	/**
	 *  ScreenUpdater updates actual screen from variable modifications of this object.
	 */
	public void setScreenUpdater(ScreenUpdater updater);
	public ScreenUpdater getScreenUpdater();
	public void defaultUpdateAction();

	public void loadSettingsFrom(Properties prop);

	public void saveSettingsTo(Properties prop);
}
