package com.lanlaren.pub.visualizer;

/**
 * Each apply sets light colors and a direction or position, then turns light on.
 */
public interface Lightings {
	/**
	 * Sets color for ambient diffuse and specular and turns light on.
	 */

	public void apply(float[] ambient,float[] diffuse,float[] specular,float xdir,float ydir,float zdir,int ncolor);

	/**
	 * Direction is given as its x, y and z parts.
	 */
	public void apply(float[] ambient,float[] diffuse,float[] specular,float xdir,float ydir,float zdir);

	public void apply(float[] position,float[] ambient,float[] diffuse,float[] specular,int ncolor);

	public void apply(float[] position,float[] ambient,float[] diffuse,float[] specular);
}
