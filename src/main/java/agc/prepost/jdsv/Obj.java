/*
 * Drawable whose subclasses paint an animation frame into the Graphics given by setGraphics.
 */
package agc.prepost.jdsv;

import java.awt.Graphics;

public abstract class Obj {
    protected Graphics screen;

    public abstract void redraw(float alpha);

    public void setGraphics(Graphics screen) {
        this.screen = screen;
    }
}
