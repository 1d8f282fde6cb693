/*
 * A row of four image buttons that choose which displacement difference the visualizer shows. Each
 * button makes the visualizer recompute that quantity and then redraw.
 */
package agc.prepost.odm;

import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;

import std.awt.ImageButton;

public class DispFuncBox extends Panel
{
  private MdataVisualizer visualizer;

  /**
   * Buttons for selecting "displacement differential"
   * function to display
   */
  private ImageButton diff_ha;	// Horizontal angle alteration
  private ImageButton diff_va;	//   Vertical
  private ImageButton diff_hs;	// Horizontal shift alteration
  private ImageButton diff_vs;	//   Vertical

  DispFuncBox( MdataVisualizer visualizer )
  {
    this.visualizer = visualizer;

    setLayout( new FlowLayout() );

    add( diff_ha = new ImageButton("HAIcon.gif","" ));
    add( diff_va = new ImageButton("VAicon.gif","" ));
    add( diff_hs = new ImageButton("HSIcon.gif","" ));
    add( diff_vs = new ImageButton("VSIcon.gif","" ));
  }


  public boolean action( Event event, Object arg )
  {
    if ( event.target == diff_ha ) {
      visualizer.recomputeHAngle();
    } else if ( event.target == diff_va ) {
      visualizer.recomputeVAngle();
    } else if ( event.target == diff_hs ) {
      visualizer.recomputeHShift();
    } else if ( event.target == diff_vs ) {
      visualizer.recomputeVShift();
    } else {
      // Returning false lets unhandled events pass on to the parent container.
      return false;
    }


    visualizer.redraw();
    return true;
  }
}
