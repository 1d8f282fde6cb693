/*
 * Abstract base for interactive modelling operations, bound to a model station, the modelable
 * data, a view and a message sink. Subclasses receive vertices through setNextVertex and implement
 * undo, clear and the main operation. The constructor calls initAction last, so a subclass's
 * initAction runs before that subclass's own field initializers and constructor body.
 */
package std.cad3dtk;

import std.awt3d.View;
import std.basic.CommandExecuter;
import std.basic.Vector3;

public abstract class GeometryModeler {
  String                  modelerName;
  ModelableStation        modelStation;
  ModelableStorage        data;
  View                    view;
  CommandExecuter         messageDisplayer;

  //============================================================= constructor
  public GeometryModeler(String modelerName, ModelableStation modelStation,
                         ModelableStorage data, View view,
                         CommandExecuter messageDisplayer)
  {
    this.modelerName      = modelerName;
    this.modelStation     = modelStation;
    this.data             = data;
    this.view             = view;
    this.messageDisplayer = messageDisplayer;
    initAction();
  }


  //============================================================= ACTION
  public abstract void    initAction();

  public abstract boolean setNextVertex(Vector3 pnt, int pickedNode);

  public abstract boolean undoAction();

  public abstract boolean clearAction();

  public abstract boolean mainAction();

  public void setParams(GeomModelDialog dialog) {}

  protected void message(String msg) {
    // The displayer receives the text with a "MSG:" prefix and this modeler as source. Standard
    // output gets it without the prefix.
    String message = "MSG:" + msg;
    messageDisplayer.execute(this, message);
    System.out.println(msg);
  }

}
