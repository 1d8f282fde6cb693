/*
 * Holds the state shared by model objects: name, visibility, bounds, model attributes and motion,
 * all kept through plain getters and setters. Subclasses supply the checksum, the geometry factory
 * and stream persistence. AGSModelObject's save writes only its geometry data, so none of these
 * fields travels with that stream.
 */
package com.lanlaren.pub.geom;

import com.lanlaren.pub.appl.AttributeData;
import com.lanlaren.pub.appl.Minmax3D;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class BaseModelObject implements ModelObject {
	protected String name;
	/**
	 * New objects start visible until setVisible(false).
	 */
	protected boolean visible = true; // true if unspecified. false if hidden
	protected Minmax3D minmax;
	protected AttributeData modelAttribute;
	protected AttributeData objectMotion;
	
	/**Subclasses implement this method and return the checksum of their data*/ 
	public abstract long getChecksum();

	public abstract GeometryFactory getGeometryFactory(String geomSetName);

	public Minmax3D getMinmax3D() {
		return minmax;
	}

	/**
	 * Creates an empty AttributeData on first use, so this never returns null, even after
	 * setModelAttribute(null); getObjectMotion, by contrast, may return null.
	 */
	public AttributeData getModelAttribute() {
		if (modelAttribute == null)
			modelAttribute = new AttributeData();
		return modelAttribute;
	}

	public String getName() {
		return name;
	}

	public AttributeData getObjectMotion() {
		return objectMotion;
	}

	public boolean getVisible() {
		return visible;
	}

	public abstract void load(InputStream is) throws IOException;

	public abstract void save(OutputStream os) throws IOException;

	public void setMinmax3D(Minmax3D minmax) {
		this.minmax = minmax;
	}
	public void setModelAttribute(AttributeData modelAttr) {
		modelAttribute = modelAttr;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setObjectMotion(AttributeData objectMotion) {
		this.objectMotion = objectMotion;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
