/*
 * Describes a picked object: its id, a type code, an element index, an optional node sub-index,
 * two points, a centroid, a direction or normal, and for some kinds a vertex list. The convenience
 * constructors fix the type and fill the points for lines, polygons and points. The no-argument
 * one marks a multi-pick with both indices NOT_AVAILABLE.
 */
package agc.prepost.kcad;

import std.basic.Vect;
import std.basic.Vector3;

public class CurrentObject
{
	String id;
	
	static final int NONE = 0;
	static final int POINT = 1;
	static final int LINE = 2;
	static final int POLYGON = 3;
	static final int MULTI = 99;
	
	int type;
	int index;

	static final int NOT_AVAILABLE = -1;
	
	int subIndex;
	Vector3 point1;
	Vector3 point2;
	Vector3 centroid;
	Vector3 direction;
	Vector3[] vertex;
	int length;
		
	CurrentObject()
	{
		id = "MULT";
		type = MULTI;
		index = NOT_AVAILABLE;
		subIndex = NOT_AVAILABLE;
	}
	
	CurrentObject(
		String oId,
		int thisType,
		int thisIndex, 
		int thisSubIndex, 
		Vector3 thisPoint1, 
		Vector3 thisPoint2, 
		Vector3 mid,
		Vector3 dir)
	{
		id = oId;
		type = thisType;
		index = thisIndex;
		subIndex = thisSubIndex;		//NOT_AVAILABLE: means whole object
		point1 = thisPoint1;
		point2 = thisPoint2;
		centroid = mid;
		direction = dir;
	}

	CurrentObject(
		String oId,
		int thisIndex, 		// element Number/or NOT_AVAILABLE
		int thisSubIndex, 	// Node Number,   /or NOT_AVAILABLE
		Vector3 thisPoint1, 
		Vector3 thisPoint2
		)
	{
		// The centroid is interpolated at 0.5 between the endpoints, and the direction is
		// thisPoint2 minus thisPoint1.
		this(
			oId,
			LINE,
			thisIndex,
			thisSubIndex,
			thisPoint1,
			thisPoint2,
			Vect.interpolation(thisPoint1, thisPoint2, 0.5),
			Vect.subtract(thisPoint2, thisPoint1)
			);
	}

	CurrentObject(
		String oId,
		int thisIndex, 
		int thisSubIndex, 
		Vector3 origin, 
		Vector3 midPoint, 
		Vector3 normal)
	{
		// The polygon's origin fills both point1 and point2. The normal is stored in direction.
		this(
			oId,
			POLYGON,
			thisIndex,
			thisSubIndex,
			origin,
			origin,
			midPoint,
			normal);
	}

	CurrentObject(
		String oId,
		int thisIndex, 
		Vector3 thisPoint)
	{
		// All three point fields get the same vector and the direction is zero. isMultiNodes never
		// reports a POINT as multi-node, even with subIndex NOT_AVAILABLE.
		this(
			oId,
			POINT,
			thisIndex, NOT_AVAILABLE,
			thisPoint,
			thisPoint,
			thisPoint,
			new Vector3(0.0F,0.0F,0.0F));
	}

	CurrentObject(
		String oId,
		int thisIndex, 
		Vector3 thisPoint1, 
		Vector3 thisPoint2)
	{
		// For a whole line, point1, point2 and centroid each come from their own interpolation
		// call. The true endpoints are kept only in vertex, with length 2.
		this(
			oId,
			LINE,
			thisIndex, NOT_AVAILABLE,
			Vect.interpolation(thisPoint1, thisPoint2, 0.5),
			Vect.interpolation(thisPoint1, thisPoint2, 0.5),
			Vect.interpolation(thisPoint1, thisPoint2, 0.5),
			Vect.subtract(thisPoint2, thisPoint1)
			);
		vertex = new Vector3[2];
		vertex[0] = thisPoint1;
		vertex[1] = thisPoint2;
		length = 2;
	}

	CurrentObject(
		String oId,
		int thisIndex, 
		Vector3[] thisVertex, 
		int length,
		Vector3 midPoint, 
		Vector3 normal)
	{
		this(
			oId,
			POLYGON,
			thisIndex, NOT_AVAILABLE,
			midPoint,
			midPoint,
			midPoint,
			normal);
		// The array is stored as given, and length is taken from the argument, not from the array.
		vertex = thisVertex;
		this.length = length;
	}

	final int getUniqueIndex()
	{
		return getUniqueIndex(subIndex);
	}
	
	final int getUniqueIndex(int thisSubIndex)
	{
		// For example, index 3 with subIndex 5 gives 3*1024+5+1 = 3078, while subIndex
		// NOT_AVAILABLE gives 3072. Keys stay distinct only while the sub-index is within -1 to
		// 1022, since 1023 would equal the next index's -1 key.
		return index * 1024 + thisSubIndex + 1;
	}
	
	final boolean isMultiNodes()
	{
		// True for a line, polygon or multi-pick with no sub-index, meaning the whole object.
		return type != POINT && subIndex == NOT_AVAILABLE;
	}

	final boolean isMultiPick()
	{
		return (type == MULTI);
	}
}
