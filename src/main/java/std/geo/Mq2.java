package std.geo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import std.basic.Vector3;
import std.io.uds.UDS;

/**
 * Connectivity : counterclockwise (right hand, normal up).
 */
public class Mq2 extends Surf {
	static final long serialVersionUID = 86591894201560L;

	public Mq2() {
		super();
	}

	public Mq2(Vector3[][] nd3) {
		super(nd3);
	}

	public Mq2(Vector3[] nd, int[][] elm) {
		super(nd, elm);
	}

	public Mq2(float[] nd2, int[][] elm) {
		super(nd2, elm);
	}

	public Mq2(float[][] nd2, int[][] elm) {
		super(nd2, elm);
	}

	public Mq2(double[] nd2, int[][] elm) {
		super(nd2, elm);
	}

	public Mq2(double[][] nd2, int[][] elm) {
		super(nd2, elm);
	}

	public Mq2(String fileName) throws IOException {
		this();
		// 1024 matches classId(), the type tag passed to load.
		load(fileName, 1024);
	}

	public Mq2(File file) throws IOException {
		this();
		load(file, 1024);
	}

	public Mq2(URL url) throws IOException {
		this();
		load(url, 1024);
	}

	public Mq2(InputStream in) throws IOException {
		this();
		load(in, 1024);
	}

	/**
	 * Initializes a Mq2 object by reference, as
	 * in C++.
	 */
	public Mq2(Mq2 mez) {
		super(mez);
	}

	/**
	 * Initializes a Mq2 object from the given UDS
	 * data, avoiding the creating of Mq2 object.
	 */
	public Mq2(UDS uds) {
		super(uds);
	}

	/**
	 * Cuts the reference to the previous element array,
	 * and attaches added data. 
	 */
	public void merge(Mq2 quad) {
		super.merge(quad);
	}

	public void addElement(int[] inod) {
		// Only 4-node quadrilaterals are accepted.
		if (inod.length != 4)
			throw new RuntimeException("Bad element1");
		super.allocAndAddElement(inod, elmAllocSize);
	}

	public void addElement(int a, int b, int c, int d) {
		super.allocAndAddElement(new int[] { a, b, c, d }, elmAllocSize);
	}

	public int[][] getSideTable() {
		// Returns a new array on each call, so callers may modify it freely.
		return new int[][] { { 0, 1 }, { 1, 2 }, { 2, 3 }, { 3, 0 } };
	}

	/**
	 * Side s faces side (s+2)%4; any value outside 0 to 3 throws.
	 */
	public static final int oppositeSide(int sideNum) {
		switch (sideNum) {
		case 0:
			return 2;
		case 1:
			return 3;
		case 2:
			return 0;
		case 3:
			return 1;
		}
		throw new IllegalArgumentException("sideNum=" + GeneralGeo.toFaceIndex(sideNum));
	}

	public String className() {
		return "Mq2";
	}

	public int classId() {
		return 1024;
	}
}
