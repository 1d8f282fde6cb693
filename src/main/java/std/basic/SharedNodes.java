/*
 * Holds a node-coordinate array shared by several segments, together with per-node working buffers
 * (transformed coordinates, 4-component transforms, clip codes, phases) that are created at the
 * node count. Each node can belong to at most two segments, recorded in two parallel int arrays
 * where -1 marks an empty slot and MASTER_SEGMENT marks a node owned by the master alone.
 * setSegment fills these arrays, and the membership and index queries read them without creating
 * them. So setSegment, getFlag1 or getFlag2 must run before getMinIndex, getMaxIndex or
 * isMemberOf.
 */
package std.basic;

import java.io.Serializable;

public class SharedNodes implements Serializable
{
	/////////////////////////////////////////////////////////
	static boolean strictErrorDetectionMode = true;
	/////////////////////////////////////////////////////////
	int nnd;
	Vector3[] ndBuffer;
	Vector3[] transBuffer;
	Vector4[] trans4Buffer;
	int[] clipBuffer;
	public static final int MASTER_SEGMENT = -2;
	int[] phaseBuffer;
	int[] segmentBuffer1;
	int[] segmentBuffer2;	
	int currentPhase;

	//////////////////////////////////////////////////////////////////////////////////////
	public SharedNodes(Vector3[] nd)
	{
		nnd = nd.length;
		ndBuffer = nd;
		// The transform and clip buffers are created here at once; the others wait for their first
		// getter call.
		transBuffer = Vector3.newArray(nnd);
		clipBuffer = new int[nnd];
	}

	//////////////////////////////////////////////////////////////////////
	public SharedNodes(Vector3[] nd, Vector3[] t, int[] c)
	{
		nnd = nd.length;
		ndBuffer = nd;
		// The given arrays are kept as they are; their lengths are not checked against nnd.
		transBuffer = t;
		clipBuffer = c;
	}

	////////////////////////////////////////////////////////////////////////////////////////
	public SharedNodes(float[][] nd)
	{
		this(Vector3.fromFloatArray(nd));
	}

	////////////////////////////////////////////////////////////////////////////////////////
	public final int[] getClip()
	{
		if ( clipBuffer == null )
			clipBuffer = new int[nnd];
		return clipBuffer;
	}
	////////////////////////////////////////////////////////////////////////////
	public final int getCurrentPhase()
	{
		return currentPhase;
	}
	////////////////////////////////////////////////////////////////////////////
	public final int[] getFlag1()
	{
		if ( segmentBuffer1 == null )
		{
			// Every entry starts at -1, meaning the node is in no segment yet.
			segmentBuffer1 = new int[nnd];
			for ( int i=0; i<nnd; i++ )
				segmentBuffer1[i] = -1;
		}
		return segmentBuffer1;
	}
	////////////////////////////////////////////////////////////////////////////
	public final int[] getFlag2()
	{
		if ( segmentBuffer2 == null )
		{
			segmentBuffer2 = new int[nnd];
			for ( int i=0; i<nnd; i++ )
				segmentBuffer2[i] = -1;
		}
		return segmentBuffer2;
	}
	////////////////////////////////////////////////////////////////////////////
	public int getMaxIndex(int seg)
	{
		// Searches from the end and returns the highest node index in seg. When none matches it
		// returns MASTER_SEGMENT (-2), while getMinIndex returns -1.
		for ( int i=nnd-1; i>=0; i-- )
			if ( (segmentBuffer1[i] == seg) || (segmentBuffer2[i] == seg) )
				return i;
		return MASTER_SEGMENT;
	}
	////////////////////////////////////////////////////////////////////////////
	public final int getMinIndex(int seg)
	{
		for ( int i=0; i<nnd; i++ )
			if ( (segmentBuffer1[i] == seg) || (segmentBuffer2[i] == seg) )
				return i;
		return -1;
	}
	///////////////////////////////////////////////////////////////////////////
	public final Vector3[] getNd()
	{
		if ( ndBuffer == null )
			ndBuffer = Vector3.newArray(nnd);
		return ndBuffer;
	}
	////////////////////////////////////////////////////////////////////////////
	public final int getNnd()
	{
		return nnd;
	}
	////////////////////////////////////////////////////////////////////////////
	public final int[] getPhase()
	{
		if ( phaseBuffer == null )
			phaseBuffer = new int[nnd];
		return phaseBuffer;
	}
	////////////////////////////////////////////////////////////////////////////
	public final Vector3[] getTrans()
	{
		if ( transBuffer == null )
			transBuffer = Vector3.newArray(nnd);
		return transBuffer;
	}
	////////////////////////////////////////////////////////////////////////////
	public final Vector4[] getTrans4()
	{
		if ( trans4Buffer == null )
			trans4Buffer = Vector4.newArray(nnd);
		return trans4Buffer;
	}
	//************************************************************************
	public final void increaseCurrentPhase(int stride)
	{
		currentPhase += stride;
	}
	//************************************************************************
	public final boolean isMemberOf(int seg, int id)
	{
		return (segmentBuffer1[id] == seg) || (segmentBuffer2[id] == seg);
	}
	//************************************************************************
	public final void setCurrentPhase(int value)
	{
		currentPhase = value;
	}
	////////////////////////////////////////////////////////////////////////////
	public final void setSegment(int[][] id, int seg)
	{
		// Makes sure both membership arrays exist before they are indexed below.
		getFlag1();
		getFlag2();

		// -1 is the empty-slot marker, so it cannot also serve as a segment number.
		if ( seg == -1 )
			throw new IllegalArgumentException("Cannot use segment number -1!");

		for ( int i=0; i<id.length; i++ )
			for ( int j=0; j<id[i].length; j++ )
			{
				int indx = id[i][j];
				// Nodes already in seg are skipped, so the same index repeated in id changes
				// nothing.
				if ( !(segmentBuffer1[indx] == seg || segmentBuffer2[indx] == seg) )
				{
					// A node owned by the master never takes another segment.
					if ( segmentBuffer1[indx] == MASTER_SEGMENT )
						continue;
					else if ( seg == MASTER_SEGMENT )
					{
						// Assigning the master overrides any earlier segments and clears the
						// second slot.
						segmentBuffer1[indx] = seg;
						segmentBuffer2[indx] = -1;
					}
					else if ( segmentBuffer1[indx] == -1 )
						segmentBuffer1[indx] = seg;
					else if ( segmentBuffer2[indx] == -1 )
						segmentBuffer2[indx] = seg;
					else
					{
						String s = "Node "+indx+": setting 3 segments! Seg = "
								+seg+", "+segmentBuffer1[indx]+" & "+segmentBuffer2[indx];
						if ( strictErrorDetectionMode )
							throw new RuntimeException("Node "+s);
						else Msg.warnln(s);
					}
				}
			}
	}

}
