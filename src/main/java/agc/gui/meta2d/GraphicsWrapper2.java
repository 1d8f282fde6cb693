package agc.gui.meta2d;

import java.awt.Graphics;
import java.text.AttributedCharacterIterator;

/**
 * This is a Wrapper for the Graphics class.
 * It provides an empty drawString(AttributedCharacterIterator, int, int).
 */
public abstract class GraphicsWrapper2 extends Graphics
{
/**
 * Draws the text given by the specified AttributedCharacterIterator, using this graphics context's current color. The baseline of the first character is at position (x, y) in this graphics context's coordinate system.<br>
 */
public void drawString(AttributedCharacterIterator iterator, int x, int y) { }


}
