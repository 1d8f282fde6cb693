/*
 * A panel of four radio-style checkboxes that set the colour range of the visualizer. Each
 * selection passes a scale of 1, 2, 4 or 8 to changeColorRange and then triggers a redraw.
 */
package agc.prepost.odm;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;

/**
 * The panel to select drawing parameters
 */

public class FuncBox extends Panel
{
  private MdataVisualizer	visualizer;

  private Panel		rangeBox;
  private Checkbox	range1, range2, range3, range4;

  FuncBox( MdataVisualizer visualizer )
  {
    this.visualizer = visualizer;

    setLayout( new BorderLayout() );

    createRangeBox();
    add("Center", rangeBox);
  }

  public boolean action( Event event, Object arg )
  {
    if ( event.target == range1 ) {
      visualizer.changeColorRange( 1.0f );
    } else if ( event.target == range2 ) {
      visualizer.changeColorRange( 2.0f );
    } else if ( event.target == range3 ) {
      visualizer.changeColorRange( 4.0f );
    } else if ( event.target == range4 ) {
      visualizer.changeColorRange( 8.0f );
    } else {
      return false;
    }

    
    visualizer.redraw();
    return true;
  }

  private void createRangeBox()
  {
    rangeBox = new Panel();
    rangeBox.setLayout( new GridLayout( 2, 2 ));
    CheckboxGroup group = new CheckboxGroup();

    // All four checkboxes share one group, so only one is selected; range1 starts selected,
    // matching a scale of 1.
    range1 = new Checkbox( "", group, true );
    range2 = new Checkbox( "", group, false );
    range3 = new Checkbox( "", group, false );
    range4 = new Checkbox( "", group, false );

    rangeBox.add( range1 );
    rangeBox.add( range2 );
    rangeBox.add( range3 );
    rangeBox.add( range4 );
 }

  public Insets insets()
  {
    // Gives the panel a 3-pixel margin on every side.
    return new Insets(3,3,3,3);
  }
}
