/*
 * Abstract base shared by the surface element types AMq2, AMt2 and APol.
 */
package com.lanlaren.pub.geom.ags;

public abstract class ASurf extends AMus
{
	
}
