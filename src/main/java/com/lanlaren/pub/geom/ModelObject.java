/*
 * Defines a named piece of geometry that hands out its data through a GeometryFactory, writes and
 * reads itself on streams, and carries visibility, bounds, motion and attributes; it also extends
 * ChecksumGenerator.
 */
package com.lanlaren.pub.geom;

import com.lanlaren.pub.appl.AttributeData;
import com.lanlaren.pub.appl.ChecksumGenerator;
import com.lanlaren.pub.appl.Minmax3D;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**One object can have multiple model objects. Each object has a unique name
 *<p>
 */
public interface ModelObject extends ChecksumGenerator {
	/**
	 * The argument picks the representation; AGSModelObject accepts only "AGS".
	 */
	public GeometryFactory getGeometryFactory(String geoSetName);
	/**
	 * BaseGeometry3D calls this on a fresh object, reading what save wrote, in the same order.
	 */
	public void load(InputStream is) throws IOException;
	public void save(OutputStream os) throws IOException;
	public boolean getVisible();
	public void setVisible(boolean visible);
	public void setMinmax3D(Minmax3D minmax);
	public Minmax3D getMinmax3D();
	public AttributeData getObjectMotion();
	public void setObjectMotion(AttributeData m);
	public AttributeData getModelAttribute();
	public void setModelAttribute(AttributeData attr);
	public String getName();
	public void setName(String name);
}
