/*
 * Holds model objects keyed by name, with keys keeping the order in which each name was first
 * added; index access and serialization follow that order. toSerializedData writes the name, the
 * count, all names, then each object's save output, and fromSerializedData reads that layout back,
 * creating an AGSModelObject per name. merge copies another geometry's objects in and unions its
 * dimensions.
 */
package com.lanlaren.pub.geom;

import com.lanlaren.pub.appl.AttributeData;
import com.lanlaren.pub.appl.Minmax3D;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class BaseGeometry3D implements Geometry3D {
	protected String name; 
	/**
	 * modelObject and keys must stay in step: every name in keys has an entry here.
	 */
	protected Hashtable modelObject = new Hashtable();
	protected Vector keys = new Vector();
	protected Minmax3D primaryDimension;  //optional;
	protected Minmax3D secondaryDimension;  //optional;
	protected AttributeData visibility; // null if unused
		
	/**
	 * An IOException is printed and swallowed, so objects loaded before it stay in place.
	 */
	public void fromSerializedData(byte[] data) {
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(bais);
		
			name=in.readUTF();
			String[] objName = new String[in.readInt()];
			for(int i=0;i<objName.length;i++) objName[i]=in.readUTF();
			
			// Clearing happens after the names are read, so the previous contents are replaced
			// rather than merged.
			removeAllModelObjects(); //Clear Model first
			for(int i=0;i<objName.length;i++) {
				// Every entry is read back as an AGSModelObject, whatever type was saved.
				ModelObject mo=new AGSModelObject();
				mo.load(in);
				setModelObject(objName[i], mo);
			}
			bais.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public ModelObject getModelObject(String name) {
		return (ModelObject) modelObject.get(name);
	}

	public ModelObject getModelObjectAt(int index) {
		String name = objectNameAt(index);
		return (ModelObject) modelObject.get(name);
	}

	public String getName() {
		return name;
	}

	public String[] getObjectNames() {
		String[] objectNames = new String[keys.size()];
		keys.copyInto(objectNames);
		return objectNames;
	}

	public Minmax3D getPrimaryDimension() {
		return primaryDimension;
	}
	public Minmax3D getSecondaryDimension() {
		return secondaryDimension;
	}
	public AttributeData getVisibility() {
		return visibility;
	}

	/**
	 * Null plus null stays null; a null own dimension becomes a copy of the other, so later unions
	 * leave the other geometry untouched; otherwise thisDim is unioned in place.
	 */
	private static Minmax3D merge(Minmax3D thisDim, Minmax3D thatDim) {
		if(thisDim==null) {
			if(thatDim==null) return null;
			else return new Minmax3D(thatDim);
		} else {
			thisDim.union(thatDim);
			return thisDim;
		}
	}

	/**
	 * Same-named objects replace existing ones but keep their old position in keys; instances are
	 * shared with another, not copied.
	 */
	public void merge(Geometry3D another) {
		for(int i=0;i<another.size();i++) {
			String name = another.objectNameAt(i);
			this.setModelObject(name, another.getModelObject(name));
		}
		primaryDimension = merge(primaryDimension, another.getPrimaryDimension());
		secondaryDimension = merge(secondaryDimension, another.getSecondaryDimension());
	}

	public String objectNameAt(int index) {
		return (String) keys.elementAt(index);
	}

	public void removeAllModelObjects() {
		modelObject.clear();
		keys.removeAllElements();
	}

	public void removeModelObject(String name) {
		modelObject.remove(name);
		keys.removeElement(name);
	}

	public void setModelObject(String name, ModelObject obj) {
		// The name is appended only when it is not yet mapped, so re-setting an existing name
		// keeps its index.
		if (modelObject.get(name) == null)
			keys.addElement(name);
		modelObject.put(name, obj);
		// An object that already has a name keeps it even when stored under a different key.
		if(obj.getName()==null) obj.setName(name);
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setPrimaryDimension(Minmax3D d) {
		this.primaryDimension = d;
	}
	public void setSecondaryDimension(Minmax3D d) {
		this.secondaryDimension = d;
	}
	public void setVisibility(AttributeData vis) {
		this.visibility = vis;
	}

	public int size() {
		return keys.size();
	}

	public byte[] toSerializedData() {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(baos);
			// writeUTF needs a non-null string, so a null name is stored as "" and reads back as
			// "".
			if(name==null) out.writeUTF("");
			else out.writeUTF(name);
			
			String[] objName = getObjectNames();
			out.writeInt(objName.length);
			for(int i=0;i<objName.length;i++) out.writeUTF(objName[i]);

			for(int i=0;i<objName.length;i++) {
				// Objects are written in the same order as the names, which fromSerializedData
				// relies on to pair them.
				getModelObject(objName[i]).save(out);
			}
			baos.close();
			return baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after an IOException.
		return null;
	}

	public String toString() {
		String s = "BaseGeometry3D:" + "name=" + name + " ";
		s += "primaryDimension=" + primaryDimension + " ";
		s += "secondaryDimension=" + secondaryDimension + " ";
		s += "\n";
		for (int i = 0; i < keys.size(); i++) {
			String key = (String) keys.elementAt(i);
			Object mo = modelObject.get(key);
			s += "\t" + key + " " + mo + "\n";
		}
		return s;
	}

}
