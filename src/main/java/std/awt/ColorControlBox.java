/*
 * Applet that keeps a color swatch, an RGB panel (0–255 per field) and an HSB panel (hue in
 * degrees, saturation and brightness in percent) in step, starting at pure blue. Editing either
 * panel calls updateAppearence, which parses that panel, recolors the swatch and rewrites the
 * other panel; setColor and setRGB enter through the RGB panel the same way.
 */
package std.awt;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Insets;

public class ColorControlBox extends Applet {
  private Canvas swatch;
  private ColorControls RGBcontrols;
  private ColorControls HSBcontrols;

  public ColorControlBox() {
    // Runs init itself so the box is complete when used as an ordinary component, as ColorWin
    // does.
    init();
  }

  public void init() {
    Color color = new Color(0, 0, 255);
    swatch = new Canvas();
    swatch.setBackground(color);
    RGBcontrols = new ColorControls(this, "R", "G", "B",
				    color.getRed(),
				    color.getGreen(),
				    color.getBlue());
    float[] hs = Color.RGBtoHSB(color.getRed(),
				color.getGreen(),
				color.getBlue(),
				null);
    // E.g. blue (0,0,255) gives HSB fields 240, 100, 100.
    HSBcontrols = new ColorControls(this, "H", "S", "B",
				    (int)(hs[0] * 360.0F),
				    (int)(hs[1] * 100.0F),
				    (int)(hs[2] * 100.0F));
    RGBcontrols.setBackground(Color.getHSBColor(0.0F, 0.0F, 0.9F));
    HSBcontrols.setBackground(Color.getHSBColor(0.0F, 0.0F, 0.9F));
    swatch.resize(30, 30);
    add(swatch);
    add(RGBcontrols);
    add(HSBcontrols);
  }

  public Insets insets() {
    return new Insets(1, 1, 1, 1);
  }

  public void setRGB(int r,int g,int b) {
    setColor(new Color(r,g,b));
  }
  public void setColor(Color c) {
    RGBcontrols.f1.setText(String.valueOf(c.getRed()));
    RGBcontrols.f2.setText(String.valueOf(c.getGreen()));
    RGBcontrols.f3.setText(String.valueOf(c.getBlue()));

    updateAppearence(RGBcontrols);
  }

  /**
   * cc names the panel that was edited. Non-numeric text makes Integer.parseInt throw
   * NumberFormatException, which is not caught here, and RGB values outside 0–255 make the Color
   * constructor throw IllegalArgumentException.
   */
  void updateAppearence(ColorControls cc) {
    String s1 = cc.f1.getText();
    String s2 = cc.f2.getText();
    String s3 = cc.f3.getText();
    if (cc == RGBcontrols) {
	Color color = new Color(Integer.parseInt(s1),
				Integer.parseInt(s2),
				Integer.parseInt(s3));
	swatch.setBackground(color);
        swatch.repaint();
        float[] hs = Color.RGBtoHSB(color.getRed(),
				    color.getGreen(),
				    color.getBlue(),
				    null);
        // Casts truncate rather than round, so a saturation of 0.996 shows as 99.
        HSBcontrols.f1.setText(String.valueOf((int)(hs[0] * 360.0F)));
        HSBcontrols.f2.setText(String.valueOf((int)(hs[1] * 100.0F)));
        HSBcontrols.f3.setText(String.valueOf((int)(hs[2] * 100.0F)));
    } else {
	// Fields are read back as degrees and percent, so 240, 100, 100 maps to (0,0,255).
	Color color = Color.getHSBColor(Integer.parseInt(s1)/360.0F,
					Integer.parseInt(s2)/100.0F,
					Integer.parseInt(s3)/100.0F);
	swatch.setBackground(color);
        swatch.repaint();
        RGBcontrols.f1.setText(String.valueOf(color.getRed()));
        RGBcontrols.f2.setText(String.valueOf(color.getGreen()));
        RGBcontrols.f3.setText(String.valueOf(color.getBlue()));
    }
  }
}
