/*
 * Panel of numbered checkboxes, one per layer, plus a Show Mesh checkbox and clear, set and swap
 * buttons, all editing visibility held in a LayerManager. Each change goes to the manager first
 * and then asks the canvas to redraw. The bulk buttons also call this box's redraw, which reloads
 * every checkbox from the manager because the manager changed them in bulk.
 */
package std.cad3dtk;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Panel;

import std.awt.DrawableObject;
import std.awt.DrawableStation;
import std.awt.FrameBox;

public class LayerEditBox extends Panel implements DrawableObject {
  protected static final int NUM_LAYERS   = 200;
  private static final int LINES        = 10;
  protected Checkbox  visible[]       = new Checkbox[NUM_LAYERS];
  /**
   * 20 columns of 10 checkboxes each. Layer k sits in column k/10, row k%10, so layer 37 is in
   * column 3, row 7.
   */
  protected Panel     columns[]       = new Panel[NUM_LAYERS/LINES];
  protected FrameBox  visibilityPanel;
  protected Button    clearAllButton, setAllButton, swapAllButton;
  protected Checkbox  heavyCheck;
  protected Panel     buttonBar;
  protected DrawableStation     visualBox;
  protected LayerManager layerManager;

  //==================================================================== CONSTRUCTOR
  public LayerEditBox(DrawableStation canvas, LayerManager layerManager) {
    this.visualBox    = canvas;
    this.layerManager = layerManager;

    setFont(new Font("Times", Font.PLAIN, 9));
    visibilityPanel = new FrameBox("Layer Visibility");

    for (int i = 0; i < visible.length; i++) {
      // The label is the layer index, and action parses it back to find which layer was clicked.
      visible[i] = new Checkbox(String.valueOf(i));
    }

    visibilityPanel.setLayout(new GridLayout(1,columns.length,0,0));
    for (int i = 0; i < columns.length; i++) {
      columns[i] = new Panel();
      columns[i].setLayout(new GridLayout(LINES,1,0,0));
      for (int j = 0; j < LINES; j++) {
        int k = i*LINES + j;
        if (k < visible.length) {
          columns[i].add(visible[k]);
        }
      }
      visibilityPanel.add(columns[i]);
    }

    buttonBar         = new Panel();
    heavyCheck        = new Checkbox("Show Mesh");
    clearAllButton    = new Button("Clear All");
    setAllButton      = new Button("Set All");
    swapAllButton     = new Button("Swap All");
    buttonBar.add(heavyCheck);
    buttonBar.add(clearAllButton);
    buttonBar.add(setAllButton);
    buttonBar.add(swapAllButton);

    Panel adjuster = new Panel();
    adjuster.setLayout(new FlowLayout(FlowLayout.LEFT, 0,0));
    adjuster.add(visibilityPanel);

    //-- assembly
    setLayout(new BorderLayout(0,0));
    add("Center",adjuster);
    add("South",buttonBar);
    // Loads the initial states from the manager. The manager's visibility list must have at least
    // NUM_LAYERS entries.
    this.redraw();
  }

  //============================================================= EVENTHANDLER
  public boolean action(Event evt, Object obj) {
    // Checked before the general Checkbox branch, since Show Mesh is also a Checkbox and its label
    // would not parse as a layer.
    if (evt.target == heavyCheck) {
      layerManager.setHeavySectionVisibility(heavyCheck.getState());
      visualBox.redraw();
      return true;

    } else if (evt.target instanceof Checkbox) {
      Checkbox chobj  = (Checkbox)evt.target;
      String   label  = chobj.getLabel();
      boolean  state  = chobj.getState();
      try {
        // A non-numeric label changes nothing, yet the event is still reported as handled.
        int layer = Integer.parseInt(label);
        layerManager.setVisibility(layer, state);
        visualBox.redraw();
      } catch (NumberFormatException e) {}
      return true;

    } else if (evt.target == clearAllButton) {
      layerManager.setAllVisibility(false);
      visualBox.redraw();
      this.redraw();
      return true;

    } else if (evt.target == setAllButton) {
      layerManager.setAllVisibility(true);
      visualBox.redraw();
      this.redraw();
      return true;

    } else if (evt.target == swapAllButton) {
      layerManager.swapAllVisibility();
      visualBox.redraw();
      this.redraw();
      return true;

    }
    return false;
  }

  public void redraw() {
    // Copies the manager's state into every checkbox, indexing vis from 0 to NUM_LAYERS-1.
    boolean[] vis   = layerManager.getVisibilityList();
    for (int i = 0; i < visible.length; i++) {
      visible[i].setState(vis[i]);
    }
  }
}
