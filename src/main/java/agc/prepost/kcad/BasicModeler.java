/*
 * Assembles the full modeling panel around a caller-supplied View. A VisualModelingBox sits in the
 * center, with the graphics toolbar north, the modeling toolbar west, a second toolbar east and
 * the inherited message label south. One ModelableStorage and ShadedProjector are shared by the
 * box and the first toolbar.
 */
package agc.prepost.kcad;

import java.awt.BorderLayout;

import std.awt3d.View;
import std.awt3d.ViewEditDialog;
import std.cad3dtk.ModelableStorage;
import std.cad3dtk.ShadedProjector;

public class BasicModeler
	extends BasicVisualizer
{
  public GraphicsToolBar2 graphicsToolBar2;
  public ModelingToolBar modelingToolBar;
  
  public BasicModeler(View v,ViewEditDialog pd )
  {
    // The implicit super() is the no-argument BasicVisualizer constructor, which builds no
    // station. This constructor must therefore assign visualBox and graphicsToolBar before any
    // inherited delegating method is used.
    ModelableStorage gd = new ModelableStorage();
    ShadedProjector p = new ShadedProjector();

    visualBox = new VisualModelingBox(gd,v,p,this);
    graphicsToolBar = new GraphicsToolBar(v,visualBox.getCurPoint(),
			   gd.getLayerManager(),visualBox,p,pd);
    graphicsToolBar2 = new GraphicsToolBar2(visualBox.getCurPoint(),visualBox);
    modelingToolBar = new ModelingToolBar((VisualModelingBox)visualBox);

    setLayout(new BorderLayout(0,0));
    add("North",graphicsToolBar);
    add("Center",visualBox);
    add("West",modelingToolBar);
    add("East",graphicsToolBar2);
    // messageWindow is the inherited label that execute writes command text into, while setMessage
    // goes to the box instead.
    add("South",messageWindow);
  }
  
  public ModelableStorage getGeomData()
  {
    return (ModelableStorage) visualBox.getGeomData();
  }

  public View getView()
  {
    return visualBox.getView();
  }
  
  public void setMessage(String msg)
  {
  	visualBox.setMessage(msg);
  }
  
  public void setView(View v)
  {
    visualBox.setView(v);
    graphicsToolBar.setView(v);
    visualBox.dispatchRedraw();
  }
}
