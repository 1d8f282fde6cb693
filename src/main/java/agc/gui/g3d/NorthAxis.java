package agc.gui.g3d;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import std.awt3d.View3D;
import std.basic.Matrix44;
import std.basic.Vector3;

/**
 * NorthAxis is the class to show a reference coodinate system to the North direction when
 * compass mode.
 *
 */
public class NorthAxis extends XYZAxis {
    /** Axis length in pixel unit */
    public int axisLength = 20;

    /** outline color */
    public Color outlineColor = Color.black;

    /** arrow head size in pixel */
    public int arrowHeadSize = 5;

    void drawAxis(Graphics g, View3D view, Dimension size) {
        Vector3 center = view.center;
        Matrix44 model = new Matrix44();

        // Rotation undoes the view's heading and tilt so the drawn arrow keeps pointing north on
        // screen.
        model.rotateZ(-view.angz);
        model.rotateX(view.angup - 90);

        model.scale(axisLength, axisLength, axisLength);
        model.translate(axis, orig, 3);

        if (altColorMode) {
            g.setColor(getAltColor());
        }
        else {
            g.setColor(outlineColor);
        }

        // The 17 pixel margin plus the axis length keeps the whole axis inside the top-left
        // corner.
        int centerX = 17 + axisLength;
        int centerY = 17 + axisLength;

        // Screen y grows downward, so y is negated against the axis; the line runs through the
        // center from x1,y1 to x2,y2.
        int x1 = Math.round(centerX - axis[1].x);
        int y1 = Math.round(centerY + axis[1].y);
        int x2 = Math.round(centerX + axis[1].x);
        int y2 = Math.round(centerY - axis[1].y);

        // draw the arrow head
        int dx = x2 - x1;
        int dy = y2 - y1;
        float l = (float) Math.sqrt(dx * dx + dy * dy);

        // Heads are skipped for lines 5 pixels or shorter, where a head of arrowHeadSize would
        // cover the line.
        if (l > 5) {
            // Unit direction scaled to arrowHeadSize; with the default 5 and a horizontal 40 pixel
            // line, deltaX is 5 and the head base sits 15 pixels back.
            int deltaX = (int) (dx * (arrowHeadSize / l));
            int deltaY = (int) (dy * (arrowHeadSize / l));
            int bx = x2 - deltaX * 3;
            int by = y2 - deltaY * 3;
            // Perpendicular to the line, giving the half-width of the head base.
            int oppX = deltaY;
            int oppY = -deltaX;

            int[] pointsX = new int[3];
            int[] pointsY = new int[3];

            pointsX[0] = x2;
            pointsY[0] = y2;
            pointsX[1] = bx + oppX;
            pointsY[1] = by + oppY;
            pointsX[2] = bx - oppX;
            pointsY[2] = by - oppY;

            g.fillPolygon(pointsX, pointsY, 3);
        }

        // Axis
        g.drawLine(
            Math.round(centerX - axis[1].x), Math.round(centerY + axis[1].y),
            Math.round(centerX + axis[1].x), Math.round(centerY - axis[1].y));

        // draw small green square while the view is in motion
        if (view.motionType != 0) {
            g.setColor(Color.green);
            g.fillRect(centerX - 4, centerY - 4, 9, 9);
        }

        // draw small red square in center
        g.setColor(Color.red);
        g.fillRect(centerX - 1, centerY - 1, 3, 3);

        // draw character
        centerX = (centerX - 5);
        // Shifts the label anchor so the text sits just beyond the arrow tip.
        centerY = ((centerY) + 3);
        g.drawString("N", Math.round(centerX + axis[1].x * 1.1f + 3),
            Math.round(centerY - axis[1].y * 1.1f + 3));
    }
}
