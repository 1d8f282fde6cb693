/*
 * Builds a panel of transform buttons for a VisualModelingBox and turns each press into a call on
 * it. Move buttons pass a signed factor to moveAction, while scaling, mirroring and quarter-turn
 * buttons build a Matrix44 and pass it to translationAction. The panel keeps no model state; the
 * two text fields supply the factor only when the custom Move x or Scale x button is pressed.
 */
package agc.prepost.kcad;

import java.awt.Container;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Panel;

import std.awt.FrameBox;
import std.awt.PushButton;
import std.awt.QuickTextField;
import std.basic.Matrix44;

public class TranslationBox extends Panel {
    private PushButton moveButton, reverseMoveButton;
    private PushButton move10Button, revMove10Button;
    private PushButton moveDoButton;
    private PushButton scale2Button, scale10Button;
    private PushButton scaleR2Button, scaleR10Button;
    private PushButton scaleDoButton;
    private PushButton x0Button, y0Button, z0Button;
    private PushButton xp90Button, yp90Button, zp90Button;
    private PushButton xm90Button, ym90Button, zm90Button;

    private QuickTextField moveText, scaleText;

    /**
     * Receiver of every action, set once in the constructor.
     */
    private VisualModelingBox cad;

    public TranslationBox(VisualModelingBox cad) {
        super();

        this.cad = cad;
        // Three framed groups stacked vertically: move, scaling, then mirror and rotation.
        setLayout(new GridLayout(3, 1, 0, 0));

        Container moveContainer = new FrameBox("Move");
        moveButton = new PushButton("MOVE");
        reverseMoveButton = new PushButton("RMOV");
        move10Button = new PushButton("MV/10");
        revMove10Button = new PushButton("RMV/10");
        moveDoButton = new PushButton("Move x");
        moveText = new QuickTextField("1.0", 3);

        moveContainer.add(moveButton);
        moveContainer.add(reverseMoveButton);
        moveContainer.add(move10Button);
        moveContainer.add(revMove10Button);
        moveContainer.add(moveDoButton);
        moveContainer.add(moveText);

        // Three rows of two hold the five buttons and the text field in the order added, so the
        // field sits beside Move x.
        moveContainer.setLayout(new GridLayout(3, 2, 0, 0));
        add(moveContainer);

        Container scaleContainer = new FrameBox("Scaling");
        scale2Button = new PushButton("x2");
        scale10Button = new PushButton("x10");
        scaleR2Button = new PushButton("/2");
        scaleR10Button = new PushButton("/10");
        scaleDoButton = new PushButton("Scale x");
        scaleText = new QuickTextField("1.0", 3);

        scaleContainer.add(scale2Button);
        scaleContainer.add(scale10Button);
        scaleContainer.add(scaleR2Button);
        scaleContainer.add(scaleR10Button);
        scaleContainer.add(scaleDoButton);
        scaleContainer.add(scaleText);

        scaleContainer.setLayout(new GridLayout(3, 2, 0, 0));
        add(scaleContainer);

        Container rotationContainer = new FrameBox("Symetry/Rotation");
        // Nine buttons in three rows: mirrors first, then the +90 and -90 turns, each row in X, Y,
        // Z order.
        rotationContainer.setLayout(new GridLayout(3, 3, 0, 0));

        x0Button = new PushButton("X=0");
        y0Button = new PushButton("Y=0");
        z0Button = new PushButton("Z=0");

        rotationContainer.add(x0Button);
        rotationContainer.add(y0Button);
        rotationContainer.add(z0Button);

        xp90Button = new PushButton("X+90");
        yp90Button = new PushButton("Y+90");
        zp90Button = new PushButton("Z+90");

        xm90Button = new PushButton("X-90");
        ym90Button = new PushButton("Y-90");
        zm90Button = new PushButton("Z-90");

        rotationContainer.add(xp90Button);
        rotationContainer.add(yp90Button);
        rotationContainer.add(zp90Button);

        rotationContainer.add(xm90Button);
        rotationContainer.add(ym90Button);
        rotationContainer.add(zm90Button);

        add(rotationContainer);
    }
//-------------
    public boolean action(Event evt, Object obj) {
        // Move buttons map to factors 1, -1, 0.1 and -0.1; what the factor means is decided by
        // moveAction.
        if (evt.target == moveButton) {
            cad.moveAction(1f);
            return true;
        }
        else if (evt.target == reverseMoveButton) {
            cad.moveAction(-1f);
            return true;
        }
        else if (evt.target == move10Button) {
            cad.moveAction(0.1f);
            return true;
        }
        else if (evt.target == revMove10Button) {
            cad.moveAction(-0.1f);
            return true;
        }
        else if (evt.target == moveDoButton) {
            cad.moveAction(moveText.getFloat(0.0f));
            return true;
        }
        else if (evt.target == scale2Button) {
            scaling(2.0f);
            return true;
        }
        else if (evt.target == scale10Button) {
            scaling(10f);
            return true;
        }
        else if (evt.target == scaleR2Button) {
            scaling(0.5f);
            return true;
        }
        else if (evt.target == scaleR10Button) {
            scaling(0.1f);
            return true;
        }
        else if (evt.target == scaleDoButton) {
            scaling(scaleText.getFloat(1.0f));
            return true;
        }

        else if (evt.target == x0Button) {
            // Mirror buttons reuse the scaling path with one axis factor of -1, e.g. X=0 scales by
            // (-1, 1, 1).
            scaling(-1f, 1f, 1f);
            return true;
        }
        else if (evt.target == y0Button) {
            scaling(1f, -1f, 1f);
            return true;
        }
        else if (evt.target == z0Button) {
            scaling(1f, 1f, -1f);
            return true;
        }
        else if (evt.target == xp90Button) {
            rotation(90f, 0f, 0f);
            return true;
        }
        else if (evt.target == yp90Button) {
            rotation(0f, 90f, 0f);
            return true;
        }
        else if (evt.target == zp90Button) {
            rotation(0f, 0f, 90f);
            return true;
        }
        else if (evt.target == xm90Button) {
            rotation(-90f, 0f, 0f);
            return true;
        }
        else if (evt.target == ym90Button) {
            rotation(0f, -90f, 0f);
            return true;
        }
        else if (evt.target == zm90Button) {
            rotation(0f, 0f, -90f);
            return true;
        }

        // Unmatched targets return false so the event is left to other handlers.
        return false;
    }
//-------------
    private void rotation(float rx, float ry, float rz) {
        // Applies rotateX, rotateY and rotateZ in that order to one matrix; each button sets a
        // single nonzero angle and 0 for the other two.
        Matrix44 a = new Matrix44();

        a.rotateX(rx);
        a.rotateY(ry);
        a.rotateZ(rz);

        cad.translationAction(a);
    }
//-------------
    private void scaling(float r) {
        // Uniform scaling with the same factor on all three axes, e.g. x2 gives (2, 2, 2).
        scaling(r, r, r);
    }
//-------------
    private void scaling(float rx, float ry, float rz) {
        // A new matrix is built on each press, so nothing carries over from one press to the next.
        Matrix44 a = new Matrix44();
        a.scale(rx, ry, rz);
        cad.translationAction(a);
    }
}
