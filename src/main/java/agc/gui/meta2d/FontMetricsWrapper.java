/*
 * Reports fixed font measurements regardless of font: ascent 20, and 10 per character of width.
 */
package agc.gui.meta2d;

import java.awt.Font;
import java.awt.FontMetrics;

/**
 * Used by the MetaGraphics
 */
public class FontMetricsWrapper extends FontMetrics
{
public FontMetricsWrapper(Font f) { super(f); }
public int getAscent() { return 20; }
/**
 * For example, "abc" measures 3*10 = 30.
 */
public int stringWidth(String s) { return s.length()*10; }
}
