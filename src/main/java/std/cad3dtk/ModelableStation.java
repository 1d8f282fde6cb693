package std.cad3dtk;

import std.awt.DrawableStation;

/**
A generic type for classes that have 3D model data storage and 3D viewing environment.
*/
public abstract interface ModelableStation extends DrawableStation{

  /** Cleans current 3D model data storage, on which the user is working.
      This prepares a new 3D model data storage, and the user can model 3D objects from scratch. */
  public abstract void clearAction();

  /** Deletes the current 3D model database. */
  public abstract void deleteAction();

  /** Connected to main button of the 3D model processor.
      Depending on currently selected 3D model processor(modeler) in the 3D viewing environment,
      this method internally invokes currently selected main button in the 3D model processor. */
  public abstract void mainAction();

  /** Renders the 3D model data storage of this station. */
  public abstract void render();

  /** Undoes work done by the 3D model processors. */
  public abstract void undoAction();
}
