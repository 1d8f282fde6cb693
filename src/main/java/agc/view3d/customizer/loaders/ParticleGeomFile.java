/*
 * Loads a particle-track file into a model, builds a 3D geometry around it, and ties the model's
 * motion settings to a ParticleControlPanel. load reads the points, takes their bounding box, and
 * records where each track starts and how long the longest one is. It then seeds the panel with
 * the track count and that length, and fills one AttributeData with the panel values.
 * createGeometry attaches that same AttributeData as the model's motion. Later panel events,
 * routed through actionPerformed, rewrite it in place and ask the target to refresh its viewers.
 */
package agc.view3d.customizer.loaders;

import com.lanlaren.pub.appl.AttributeData;
import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.geom.AGSModelObject;
import com.lanlaren.pub.geom.BaseGeometry3D;
import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.geom.ModelObject;
import com.lanlaren.pub.geom.ags.ASpt;
import com.lanlaren.pub.visualizer.ColorbarData;
import com.lanlaren.pub.visualizer.GeomFile;
import com.lanlaren.pub.visualizer.GeomModelData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Hashtable;

import std.basic.GeomDimension;
import std.io.uds.AGSLoader;

public class ParticleGeomFile
	implements GeomFile, ActionListener
{
	String name;
	ASpt data;
	Minmax3D minmax;
	AttributeData motion;
	ParticleControlPanel controlPanel = new ParticleControlPanel();
	
	GeomModelData target;

	public ParticleGeomFile()
	{
		// The panel calls back here on each start/stop click and on control ids 1 and 8.
		controlPanel.addActionListener(this);
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	//------------------------------------------------------------------
	// Load the file
	//------------------------------------------------------------------
	public void load(String file_name) throws IOException
	{
		data = (ASpt)AGSLoader.loadPnd(file_name);
		name = file_name;
		controlPanel.setTitle(name);
		
		minmax = new GeomDimension(data.nd).getMinmax3D();

		// longest particle track and start index of each track
		int mxc = 0;
		// After this loop, idx[i] is the position where track i starts in the flat point list. For
		// example, track lengths {3, 5, 2} give idx {0, 3, 8} and a longest track of 5.
		data.ve.idx = new int[data.nelm];
		int idx = 0;
		for (int i = 0; i < data.nelm; i++)
		{
			if (data.elm[i]> mxc) mxc = data.elm[i];
			data.ve.idx[i] = idx;
			idx += data.elm[i];
		}
		
		// Both the default and the current value are set, so restoring defaults or last values on
		// the panel comes back to this file's counts.
		controlPanel.setDefaultParticles(data.nelm);
		controlPanel.setParticles(data.nelm);
		controlPanel.setDefaultSteps(mxc);
		controlPanel.setSteps(mxc);

		// update the motion object
		motion = new AttributeData();
		// The AttributeData is created first because updateMotionObject writes into it;
		// createGeometry later hands this same object to the model.
		updateMotionObject();
	}
	
	//------------------------------------------------------------------
	// Create a geometry
	//------------------------------------------------------------------
	public Geometry3D createGeometry()
	{
		// create a geometry
		Geometry3D geometry = (Geometry3D)new BaseGeometry3D();
		geometry.setPrimaryDimension(minmax);
		
		// create model object and add it to the geometry
		if (data!=null)
		{
			ModelObject obj = new AGSModelObject(data);
			geometry.setModelObject(name, obj);
			// Every later updateMotionObject call rewrites this same motion object.
			obj.setObjectMotion(motion);
		}
		
		return geometry;
	}
	
	public java.util.Hashtable getValueList()
	{
		return null;
	} 
	
	public void setValueName(String name)
	{
		
	}
	
	public void setColoring(String value_name, ColorbarData colorbar)
	{
		
	}
	
	public Object getControlPanel() 
	{
		return controlPanel;
	}
	
	public Minmax3D getModelDimension()
	{
		return minmax;
	}
	
	//------------------------------------------------------------------
	// set the target
	//------------------------------------------------------------------
	public void setTarget(GeomModelData target)
	{
		this.target = target;
	}
	
	//------------------------------------------------------------------
	// control panel callback
	//------------------------------------------------------------------
	public void actionPerformed(ActionEvent ev)
	{
		// from the control panel
		if (ev.getSource() instanceof ParticleControlPanel)
		{
			// update the attribute data of the model object
			updateMotionObject();
			// Without a target set through setTarget, only the motion values change and no viewer
			// refresh is requested.
			if (target != null)
			{
				target.updateViewers(false);
			}
		}
	}
	
	void updateMotionObject()
	{
		ParticleControlPanel cp = controlPanel;
		// The key strings must match whatever reads this AttributeData, so keep them exactly as
		// written.
		motion.setInt("steps", cp.getSteps());
		motion.setFloat("velosity", cp.getVelosity());
		motion.setInt("multiCycle", cp.getMultiCycle());
		motion.setInt("particles", cp.getParticles());
		motion.setBoolean("moving", cp.getMoving());
	}

}
