package com.lanlaren.pub.geom;

import com.lanlaren.pub.appl.AttributeData;
import com.lanlaren.pub.appl.Minmax3D;

/**Data package for 3D objects. Each object consists of one or more 
 * ModelObjects. Each ModelObject has a separate name. All these names 
 * must be unique.
 */
public interface Geometry3D {
	public ModelObject getModelObject(String name);
	public ModelObject getModelObjectAt(int i);
	public void removeModelObject(String name);
	public void removeAllModelObjects();
	public void setModelObject(String name, ModelObject data);
	public String objectNameAt(int i);
	public String[] getObjectNames();
	public String getName();
	public int size();
	public void setPrimaryDimension(Minmax3D d);
	public void setSecondaryDimension(Minmax3D d);
	public Minmax3D getPrimaryDimension();
	public Minmax3D getSecondaryDimension();
	public void setVisibility(AttributeData vis);
	public AttributeData getVisibility();
	public void setName(String name);
	public void merge(Geometry3D geo); //add all that is in geo, to this
	public void fromSerializedData(byte[] data);
	public byte[] toSerializedData();
}
