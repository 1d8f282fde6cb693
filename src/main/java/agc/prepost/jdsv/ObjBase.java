/*
 * Base drawable for a scene frame. It parses options for background, geometry, fade colors, fade
 * ranges and fading tolerance, then applies them to the owning Scene at construction. On each
 * redraw it resizes the frame once if needed, clears the area, and sets the fade from whichever
 * fade range contains the animation value.
 */
package agc.prepost.jdsv;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import std.basic.Cmdline;
import std.basic.Minmax;
import std.basic.ScreenGeometry;

/** Base Obj-class.*/
public class ObjBase extends Obj {
    Color background = Color.black, fadeinColor =
        Color.black, fadeoutColor =
        Color.black;
    /**
     * Defaults to 640x480 at 0,0 unless -geometry is given.
     */
    ScreenGeometry geometry = new ScreenGeometry(640, 480, 0, 0);

    /**
     * Both stay null unless -fadein or -fadeout is given, and redraw then skips that fade.
     */
    Minmax fadein, fadeout;
    float fadingDelta = 0.001f;

    Scene baseFrame;

    public ObjBase(String[] argv, Scene baseFrame) {
        // procArgs runs before the scene is configured, so the scene receives the parsed values
        // rather than the defaults.
        this.baseFrame = baseFrame;
        procArgs(argv);
        baseFrame.setBackground(background);
        baseFrame.setDimension(geometry.getDimension());
        baseFrame.setFadingDelta(fadingDelta);
    }

    protected void procArgs(String argv[]) {
        Cmdline cmdline = new Cmdline("ObjBase", argv);

        background =
            cmdline.gcolor("-bg", background, "background color of screen");
        fadeinColor = cmdline.gcolor("-fincolor", fadeinColor, "fadee-in color");
        fadeoutColor =
            cmdline.gcolor("-foutcolor", fadeoutColor, "fadee-out color");
        geometry =
            cmdline.gsgeom(
                "-geometry",
                geometry,
                "Screen geometry 'WxH+X+Y'");
        fadein = cmdline.gminmax("-fadein", fadein, "Fade in alpha range");
        fadeout = cmdline.gminmax("-fadeout", fadeout, "Fade out alpha range");

        fadingDelta =
            cmdline.gf("-fdelta", fadingDelta, "Fading alpha delta tolerance");

        cmdline.checkForError();
    }

    /**
     * Makes the position and size check in redraw happen only on the first call.
     */
    private boolean firstTime = true;

    public void redraw(float anim) {
        if (firstTime) {
            firstTime = false;
            Point location = baseFrame.location();
            Dimension currentSize = baseFrame.size();
            Rectangle currentBoundings =
                new Rectangle(location, currentSize);
            // The frame is reshaped only when its current bounds differ from the requested
            // geometry.
            if (!geometry.equals(currentBoundings))
                baseFrame.reshapeMe(
                    geometry.x,
                    geometry.y,
                    geometry.width,
                    geometry.height);
        }
        // Clears the whole geometry area before anything else is drawn.
        screen.clearRect(0, 0, geometry.width, geometry.height);

        if (fadein != null && fadein.isIn(anim))
            baseFrame.setFade(fadein.getAlpha(anim), fadeinColor);
        if (fadeout != null && fadeout.isIn(anim))
            baseFrame.setFade(1.f - fadeout.getAlpha(anim), fadeoutColor);
    }
}
