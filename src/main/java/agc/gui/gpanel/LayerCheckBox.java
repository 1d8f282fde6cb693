/*
 * Check box for one layer, with a background color and black or white text chosen to contrast with
 * it, and a string form of that color as comma-separated RGB fractions.
 */
package agc.gui.gpanel;

import java.awt.Color;

import javax.swing.JCheckBox;

public class LayerCheckBox extends JCheckBox {

  Color color;

  public LayerCheckBox(String name , boolean mode) {
    super(name, mode);
  }

  public void setColor(Color color) {
    this.color = color;
    setBackground(this.color);
    setForeground(toExclusiveColor(this.color));
  }
  public Color getColor() { return color; }

  /**
   * color is null until setColor runs; (255,0,128) gives "1.0,0.0,0.5019608".
   */
  public String getColorString(){
    int red = color.getRed();
    int green = color.getGreen();
    int blue = color.getBlue();

    StringBuffer buf = new StringBuffer();
    buf.append(red/255f).append(",").append(green/255f)
        .append(",").append(blue/255f);
    return (buf.toString());
  }

  /**
   * A channel sum over 270 picks black, otherwise white; (200,100,0) sums to 300 and gets black,
   * (100,100,60) sums to 260 and gets white.
   */
  public static Color toExclusiveColor(Color col)
  {

    if(col.getRed()
        +col.getGreen()
          +col.getBlue()>270) return Color.black;
    return Color.white;
  }

}
