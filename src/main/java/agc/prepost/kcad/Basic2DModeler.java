/*
 * Builds a 2D modeling panel in which one ModelableStorage, View2D and ShadedProjector are shared
 * by a VisualModelingBox, the graphics toolbar and the modeling toolbar. Mutators such as setView
 * keep the box and the toolbar pointing at the same view.
 */
package agc.prepost.kcad;

import java.awt.BorderLayout;

import std.awt3d.View;
import std.awt3d.View2D;
import std.awt3d.ViewEditDialog;
import std.cad3dtk.ModelableStorage;
import std.cad3dtk.ShadedProjector;

public class Basic2DModeler
	extends BasicVisualizer
{
  public ModelingToolBar modelingToolBar;
  
  public Basic2DModeler(ViewEditDialog pd)
  {
    // BasicVisualizer(pd) has already built and added a 3D station and toolbar. The inherited
    // fields are reassigned below to the 2D versions.
    super(pd);
    
    ModelableStorage gd = new ModelableStorage();
    View2D v = new View2D();
    ShadedProjector p = new ShadedProjector();

    visualBox = new VisualModelingBox(gd,v,p,this);
    graphicsToolBar = new GraphicsToolBar(v,visualBox.getCurPoint(),
			   gd.getLayerManager(),visualBox,p,pd);
    // The cast is valid because visualBox was assigned a VisualModelingBox on the line above.
    modelingToolBar = new ModelingToolBar((VisualModelingBox)visualBox);
  	setLayout(new BorderLayout());
  	add("North",graphicsToolBar);
  	add("Center",visualBox);
  	add("West",modelingToolBar);
  }
  
  public ModelableStorage getGeomData()
  {
    return (ModelableStorage) visualBox.getGeomData();
  }

  public View getView()
  {
    return visualBox.getView();
  }
  
  /**
   * The new view goes to both the box and the toolbar so they stay on the same view, then a redraw
   * is requested.
   */
  public void setView(View v)
  {
    visualBox.setView(v);
    graphicsToolBar.setView(v);
    visualBox.dispatchRedraw();
  }
}
