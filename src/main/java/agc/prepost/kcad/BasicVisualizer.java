/*
 * Base panel that hosts a VisualStation and forwards the DrawableObject and CommandExecuter calls
 * to it. The ViewEditDialog constructor builds a 3D viewing station and toolbar with a plain
 * GeomDataStorage and GeomProjector. The no-argument constructor leaves visualBox and
 * graphicsToolBar null, so any subclass using it must set both itself.
 */
package agc.prepost.kcad;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;

import std.awt.DrawableObject;
import std.awt3d.View3D;
import std.awt3d.ViewEditDialog;
import std.basic.CommandExecuter;
import std.cad3dtk.GeomDataStorage;
import std.cad3dtk.GeomProjector;
import std.cad3dtk.TextureStorage;

public class BasicVisualizer
	extends Panel
	implements DrawableObject, CommandExecuter
{
  public VisualStation visualBox;

  public GraphicsToolBar graphicsToolBar;

  Label messageWindow = new Label();
  
  public BasicVisualizer()
  {
  	super();
  }
  
  public BasicVisualizer(ViewEditDialog pd)
  {
    super();
    GeomDataStorage gd = new GeomDataStorage();
    View3D v = new View3D();
    GeomProjector p = new GeomProjector();

    visualBox = new VisualStation(gd,v,p,this);
    // The modelers pass their storage's layer manager in this position, but this viewing station
    // passes null.
    graphicsToolBar = new GraphicsToolBar(v,visualBox.getCurPoint(),
						null,visualBox,p,pd);

    setLayout(new BorderLayout());
    add("North",graphicsToolBar);
    add("Center",visualBox);
    add("South",messageWindow);
  }
  
  public int addDrawableObject(DrawableObject obj)
  {
    return visualBox.addDrawableObject(obj);
  }
  public void dispatchRedraw()
  {
    visualBox.dispatchRedraw();
  }

  /**
   * The source object is ignored. The command text is only shown in the label, and the reply is
   * "OK" for every command.
   */
  public String execute(Object o, String c)
  {
    messageWindow.setText(c);
    return "OK";
  }

  public TextureStorage getTextureStorage()
  {
    return visualBox.getTextureStorage();
  }
  
  public void redraw()
  {
    visualBox.redraw();
  }
    
  public void setDefaultView()
  {
    visualBox.setDefaultView();
  }

  public void setGeomData(GeomDataStorage gd)
  {
    visualBox.setGeomData(gd);
  }
  /**
   * Writes the arrays into the current storage's line list rather than installing a new storage
   * object.
   */
  public void setGeomData(float[][] geomData)
  {
    visualBox.getGeomData().setLineList(geomData);
  }

}
