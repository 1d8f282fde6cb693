/*
 * Abstract base shared by the solid element types such as AMh3 and AMt3.
 */
package com.lanlaren.pub.geom.ags;

public abstract class ASolid extends AMus {
	
}
