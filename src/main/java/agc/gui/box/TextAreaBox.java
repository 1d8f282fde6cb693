/*
 * Multi-line text box that prints its borders, then its text through a TextAreaDrawer, which wraps
 * at newlines and at the area width.
 */
package agc.gui.box;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class TextAreaBox extends MultiTextBox {
  float lineWidthRatio = 1.3f;
  TextAreaDrawer drawer;

  public TextAreaBox(){
    this(0);
  }
  public TextAreaBox( int scrollbar ){
    super( scrollbar );
    setup();
  }
  public TextAreaBox( int rows, int cols ){
    super( rows, cols );
    setup();
  }
  public TextAreaBox( String text ){
    this(text, 0);
    setup();
  }
  public TextAreaBox( String text, int scrollbar ){
    super( text, scrollbar );
    setup();
  }

  public void print(Graphics g,Rectangle area){
    drawBorders(g, area);
    if(text==null) return;
    Color fg = getForeground();
    if(fg!=null) g.setColor(fg);
    // Lines sit 1.3 font ascents apart: with an ascent of 10 the first baseline is 13 pixels down,
    // and each later one is 13 pixels further.
    drawer.drawText( g, area, text, '\n', lineWidthRatio,
	horizontalAlignment );
  }
  public void setRulerColor( Color c ){
      drawer.setRulerColor( c );
  }
//---------------------------------------------------------Internal
  private void setup(){
    drawer = new TextAreaDrawer();
  }
}
