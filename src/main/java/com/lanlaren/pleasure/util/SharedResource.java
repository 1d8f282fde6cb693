/*
 * Creates one GraphDrawingData on first request and returns that same instance after that.
 */
package com.lanlaren.pleasure.util;

import com.lanlaren.pleasure.graph.GraphDrawingData;

public class SharedResource {

	public static GraphDrawingData gdd;

	public static GraphDrawingData getGraphDrawingData() {
		if (gdd == null)
			gdd= new GraphDrawingData();
		return gdd;
	}

	public static void free(Object obj) {
	}
}
