/*
 * Particle trails for display. Each global element is one particle, and its positions over time
 * sit one after another in globalNodes, starting at globalIndex and running for globalElems
 * entries. updateShape fills the inherited nodes, and colors when vertex colours exist, with the
 * positions for the current frame. It samples multiCycle evenly spaced steps so that several
 * generations show at once. The shape is rebuilt on every frame only while moving is set;
 * otherwise only the first call builds it.
 */
package std.awt3d;

import com.lanlaren.pub.geom.ags.AValues;

import java.awt.Color;

import std.basic.NamedValues;

/**
 * 節点を共有しない粒子の時系列データを描画用に用いる
 * Geom3DDataのサブクラスによって時系列データを表現する.
 */
public class Particles3D extends GeomData3D implements Cloneable
{
	/*
	 * データ保持用。
	 */
	public float numGlobalNodes;
	public float[] globalNodes;
	public int numGlobalElems;
	public int[] globalElems;
	public int[] globalIndex;
	public float[] globalNodeVcolor;
	
	/*
	 * エントリの詳細
	 */
	public int steps = 100; // 1 <= steps
	public float velosity = 1;
	public int multiCycle = 1; // 1 <= multiCycle <= steps
	
	public int offset;
	public int particles;
	
	public boolean moving;
	
	public int baseFrame;
	public int curStep;
	
	public Color[] awtColor;
	
	/*
	 *
	 *  限定されない、普遍化されたグローバルデータの空間分布の表示
	 */
	public Particles3D(String name,
		int globalNodeCount, float[] globalNodes, int numGlobalElems, int[] globalElems, int[] globalIndex,
		AValues values)
	{
		super(name);
		this.numGlobalNodes = globalNodeCount;
		this.globalNodes = globalNodes;
		this.numGlobalElems = numGlobalElems;
		this.globalElems = globalElems;
		this.globalIndex = globalIndex;
		this.globalNodeVcolor = values.vcol;
		
		this.namedData = new NamedValues();
				
		offset = 0;
		particles = this.numGlobalElems;
	}
	
	public void selectNodeValue(String name)
	{
		
	}
	
	boolean firstTime = true;
	
	public void updateShape(int frame)
	{
		if( moving || firstTime)
		{
			doUpdateShape(frame);
			firstTime = false;
		}
	}
	
	void doUpdateShape(int frame)
	{
		// Frames before baseFrame leave the shape as it was. Later frames are scaled by velosity,
		// so with velosity 2 the frame baseFrame+3 becomes step 6.
		curStep = frame-baseFrame;
		if( curStep < 0) return;
		curStep = Math.round(curStep * velosity);
		
		// Narrows the particle window so that offset+particles never runs past the last element.
		if( particles + offset > numGlobalElems ) particles = numGlobalElems - offset;
		
		if( nodes == null || nodes.length != 3*particles*multiCycle)
        {
        	nodes = new float[3*particles*multiCycle];
	    }
	    if( globalNodeVcolor != null)
	    {
	    	if( colors == null || colors.length != particles*multiCycle)
	    		colors = new Color[particles*multiCycle];
	    }
	    
	    int nnd = 0;
		// With steps 100 and multiCycle 4 the interval is 25, so step 30 becomes 5 and the loop
		// draws steps 5, 30, 55 and 80. An interval of 1 or less holds the shape at step 0.
		int interval = steps / multiCycle;
		if( interval <= 1) { interval = 1; curStep = 0; }
		else curStep %= interval;
		
		out:
		for(int step = curStep; step < steps; step += interval)
		{
			for(int i = 0; i < particles; i++)
			{
				int e = i+offset;
				// Particles whose trail is shorter than the step are skipped, so numNodes can end
				// up below the buffer capacity.
				if(globalElems[e] > step)
				{
					// Stops filling once the buffer, sized for particles*multiCycle points, is
					// full.
					if( nnd * 3 >= nodes.length) break out;
					int n = globalIndex[e] + step;
					nodes[nnd*3+0] = globalNodes[n*3+0];
					nodes[nnd*3+1] = globalNodes[n*3+1];
					nodes[nnd*3+2] = globalNodes[n*3+2];
					if( globalNodeVcolor != null)
					{
						colors[nnd] = toColor(globalNodeVcolor[n*3+0],
							globalNodeVcolor[n*3+1], globalNodeVcolor[n*3+2]);
					}
					nnd++;
				}
			}
		}
		
		numNodes = nnd;
	}
	
}
