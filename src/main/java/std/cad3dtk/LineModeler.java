/*
 * Builds a line from two picked vertices. The first pick stores a start point and shows it as the
 * current polyline. The second pick stores an end point and at once adds the line through
 * mainAction, which then clears both points for the next line. Clear and undo only drop a
 * half-picked line.
 */
package std.cad3dtk;

import std.awt3d.View;
import std.basic.CommandExecuter;
import std.basic.Vect;
import std.basic.Vector3;

public class LineModeler extends GeometryModeler{

  protected int index;
  protected Vector3 startPoint;
  protected Vector3 endPoint;

  public LineModeler(ModelableStation parent, ModelableStorage data, View view, CommandExecuter cmdexe){
    super("Line Modeler", parent, data, view, cmdexe);
  }

  public boolean clearAction(){
    initAction();
    return true;
  }

  public void initAction(){
    message("Initialized.");
    startPoint = null;
    endPoint = null;
    data.clearCurPolyline();
  }

  public boolean mainAction(){
    if (endPoint==null){
      message("End point not selected!");
      return false;
    }
    String elementName = data.addLine(new Vector3(startPoint), new Vector3(endPoint));
    message(elementName+"("+startPoint+" -> "+endPoint+") defined.");
    startPoint = null;
    endPoint = null;
    data.clearCurPolyline();
    return true;
  }

  public boolean setNextVertex(Vector3 vct, int i){
    // index holds the vertex number last accepted. Picking it again while a start point exists
    // reaches mainAction with endPoint still null, which only reports that and keeps the start
    // point.
    if (startPoint != null && index==i){   // same vertex selected again
      mainAction();
      return false;
    }

    if (startPoint==null){
      startPoint = new Vector3(vct);
      index = i;
      data.setCurPolyline(startPoint);
      message("Point 1 "+startPoint+" defined");
      return false;
    }

    // The minimum distance is a thousandth of the view's model size, for example 0.5 when modeldim
    // is 500.
    if (Vect.distance(startPoint, vct) < view.modeldim/1000f){
      message("Point "+vct+" too close!");
      return false;
    }

    endPoint = new Vector3(vct);
    index = i;
    data.setCurPolyline(startPoint, endPoint);
    message("Point 2 "+endPoint+" defined");
    return mainAction();
  }

  public boolean undoAction(){
    initAction();
    return true;
  }

}
