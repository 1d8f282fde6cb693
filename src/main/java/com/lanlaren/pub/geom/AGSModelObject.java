/*
 * Wraps one AGeneralGeo and persists it with Java object serialization: save writes the held
 * object through a new ObjectOutputStream, and load reads one object back and casts it.
 * getChecksum derives a number from the node and element counts of the held data.
 * getGeometryFactory hands the same data out through the inner GeomFactory, and "AGS" is the only
 * set name it accepts.
 */
package com.lanlaren.pub.geom;

import com.lanlaren.pub.geom.ags.AAry;
import com.lanlaren.pub.geom.ags.AGeneralGeo;
import com.lanlaren.pub.geom.ags.ANdelm;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class AGSModelObject extends BaseModelObject {
	AGeneralGeo data;

	public AGSModelObject() {
		super();
	}

	public AGSModelObject(AGeneralGeo data) {
		super();
		this.data = data;
	}

	protected GeometryFactory createGeometryFactory(String geomSetName,
			AGeneralGeo data) {
		// A null geomSetName throws NullPointerException here; any name other than "AGS" raises
		// IllegalArgumentException.
		if (geomSetName.equals("AGS")) {
			return new GeomFactory(data);
		} else
			throw new IllegalArgumentException("Unsupported geomSetName:"
					+ geomSetName);
	}

	public long getChecksum() {
		return getChecksum(data);
	}

	/**
	 * Only AAry data contributes and null or other data gives 0; e.g. an AAry with nnd=2 gives
	 * (0+2)*12345=24690, and an ANdelm with nnd=2, nelm=3 gives (24690+3)*12347=304884471.
	 */
	public static long getChecksum(AGeneralGeo data) {
		long result = 0;
		if (data == null)
			return result;
		if (!(data instanceof AAry))
			return result;
		AAry ary = (AAry) data;

		result += ary.nnd;
		result = result * 12345;
		if (!(data instanceof ANdelm))
			return result;

		ANdelm ndelm = (ANdelm) data;
		result += ndelm.nelm;
		result = result * 12347;

		return result;
	}

	public AGeneralGeo getData() {
		return data;
	}

	public GeometryFactory getGeometryFactory(String geomSetName) {
		return createGeometryFactory(geomSetName, data);
	}

	public void load(InputStream is) throws IOException {
		// Replaces the held data; a stream holding another type throws ClassCastException.
		data = (AGeneralGeo) loadObject(is);
	}

	private Object loadObject(InputStream is) throws IOException {
		ObjectInputStream in = new ObjectInputStream(is);
		try {
			return in.readObject();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			// Converts the missing-class case into IOException so callers handle a single
			// exception type.
			throw new IOException("Data format error! (Class " + e.getMessage()
					+ " not found)");
		}

	}

	public void save(OutputStream os) throws IOException {
		saveObject(os, data);
	}

	private void saveObject(OutputStream os, Object data) throws IOException {
		// Each call writes its own stream header, and flush pushes the bytes out without closing
		// os, so BaseGeometry3D can write several objects in a row into one stream.
		ObjectOutputStream out = new ObjectOutputStream(os);
		out.writeObject(data);
		out.flush();
	}

	public void setData(AGeneralGeo data) {
		this.data = data;
	}

	public class GeomFactory implements GeometryFactory {
		AGeneralGeo data;

		public GeomFactory(AGeneralGeo data) {
			this.data = data;
		}

		public Object getData() {
			return data;
		}

	}

	public String toString() {
		if (data == null)
			return super.toString() + "  No data!";
		else
			return super.toString() + " " + data;
	}

}
