/*
 * Nodes are stored as a flat float array of three coordinates each: node i sits at nd[3i],
 * nd[3i+1], nd[3i+2]. printNodes prints nnd lines, so nd must hold at least 3*nnd entries; for
 * example, node 2 reads nd[6..8].
 */
package com.lanlaren.pub.geom.ags;

import java.io.PrintWriter;

public class APnd extends AAry {
	public float[] nd;

	
	public final float getNdX(int inode)
	{
		return nd[inode * 3 + 0];
	}
	public final float getNdY(int inode)
	{
		return nd[inode * 3 + 1];
	}
	public final float getNdZ(int inode)
	{
		return nd[inode * 3 + 2];
	}
	
	public void printNodes(PrintWriter out) {
		for (int i = 0; i < nnd; i++)
			out.println("" + i + " " + toString(nd, i));
	}

	public static String toString(float[] data, int i) {
		String text;
		float x = data[i * 3 + 0];
		float y = data[i * 3 + 1];
		float z = data[i * 3 + 2];
		text = "" + x + " " + y + " " + z;
		return text;
	}

}
