/*
 * Turns mouse and arrow-key input on a Swing component into horizontal panning and zooming of a
 * PlotModel's viewport, and into updates of its value accessing position. setTarget registers this
 * object as mouse listener and binds the four arrow keys through the component's focused input and
 * action maps. setModel must be called before input has any effect, and the key actions need a
 * model. A press records drag state or a click candidate, a drag pans relative to that recorded
 * state, and a release magnifies to the selection, clears it, or just drops the drag state.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.apputil.AppUtilities;
import com.lanlaren.apputil.selection.SelectableComponent;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.Rect2D;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
  image viewing support.
 */
public class PlotModelViewingSupport extends MouseAdapter implements MouseMotionListener {

    /**
     * Each string links an arrow keystroke in the input map to its action in the action map, so
     * both maps must use the same constant.
     */
    static final String RIGHT = "RIGTH";
    static final String LEFT = "LEFT";
    static final String UP = "UP";
    static final String DOWN = "DOWN";

    /**
     * origin and origin_vp are set only by a press that starts a move and are cleared on every
     * release, so a non-null origin is what lets mouseDragged pan.
     */
    JComponent viewTarget;
    PlotModel dataModel;
    Point origin;
    Rect2D origin_vp;
    double origin_vapos;
    /**
     * Captured at press time, so one drag keeps a fixed pixel-to-data ratio.
     */
    int screenWidth;
    long pressedTime;
    /**
     * Kept when the press falls on the selection or the component is not selectable; mouseReleased
     * uses it to detect a click and then clears it.
     */
    Point disabledOrigin;

    public PlotModelViewingSupport (JComponent target) {
	setTarget(target);
    }

    public void setModel (PlotModel dataModel) {
	this.dataModel = dataModel;
    }

    public void setTarget (JComponent viewTarget) {
	this.viewTarget = viewTarget;
	viewTarget.addMouseListener(this);
	viewTarget.addMouseMotionListener(this);
	KeyStroke keyStroke;
	keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0);
	viewTarget.getInputMap().put(keyStroke, RIGHT);
	viewTarget.getActionMap().put(RIGHT, new AbstractAction() {
		public void actionPerformed (ActionEvent e) {
		    rightPressed();
		}
	    });
	keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0);
	viewTarget.getInputMap().put(keyStroke, LEFT);
	viewTarget.getActionMap().put(LEFT, new AbstractAction() {
		public void actionPerformed (ActionEvent e) {
		    leftPressed();
		}
	    });
	keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);
	viewTarget.getInputMap().put(keyStroke, UP);
	viewTarget.getActionMap().put(UP, new AbstractAction() {
		public void actionPerformed (ActionEvent e) {
		    upPressed();
		}
	    });
	keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
	viewTarget.getInputMap().put(keyStroke, DOWN);
	viewTarget.getActionMap().put(DOWN, new AbstractAction() {
		public void actionPerformed (ActionEvent e) {
		    downPressed();
		}
	    });
    }

    public void mousePressed (MouseEvent evt) {
	// Focus is requested before the model check so the arrow-key bindings, which live in the
	// focused input map, work from the first click.
	viewTarget.requestFocus();
	if (dataModel==null) return;
	pressedTime = evt.getWhen();
	Point pt = evt.getPoint();
	// moving only applies to a selectable component pressed
	// outside of its current selection.
	if (viewTarget instanceof SelectableComponent &&
	    !((SelectableComponent)viewTarget).isSelectedAt(pt))
	{
	    // event not captured from selection support
	    if (AppUtilities.getUIActionModeOf(viewTarget).isMovingEnabled()) {
		// record origin
		origin = pt;
		// record the viewport at origin
		origin_vp = new Rect2D(dataModel.getViewport());
		// init screen width
		screenWidth = viewTarget.getSize().width;
		// move the value accessing position under the pointer
		if (dataModel.isValueAccessingAvailable()) {
		    // Maps the pointer to data space as a fraction of the component width: x=120 on a
		    // 600-pixel component gives 0.2, and with viewport x=10, width=50 the position becomes
		    // 10+50*0.2=20.
		    double screenNR = (double)evt.getX() / viewTarget.getSize().width;
		    Rect2D vp = dataModel.getViewport();
		    double valpos = vp.x + vp.width * screenNR;
		    dataModel.setValueAccessingPosition(valpos);
		    origin_vapos = valpos;
		}
	    }

	} else {
	    // remember the press point for click detection on release.
	    disabledOrigin = pt;
	    if (dataModel.isValueAccessingAvailable()) {
		double screenNR = (double)evt.getX() / viewTarget.getSize().width;
		Rect2D vp = dataModel.getViewport();
		double valpos = vp.x + vp.width * screenNR;
		dataModel.setValueAccessingPosition(valpos);
		origin_vapos = valpos;
	    }
	}
    }

    public void mouseDragged (MouseEvent evt) {
	if (origin!=null) {
	    // The viewport is changed while the model is inactive, and one event is fired explicitly
	    // after it is reactivated.
	    dataModel.setActive(false);
	    // shift viewport origin
	    double deltaX = -(evt.getX()-origin.x)*origin_vp.width/screenWidth;
	    Rect2D vp = dataModel.getViewport();
	    vp.x = origin_vp.x + deltaX;
	    dataModel.setViewport(vp);
	    dataModel.setActive(true);
	    dataModel.fireModelEvent();
	}
    }

    public void mouseReleased (MouseEvent evt) {
	if (disabledOrigin != null) {
	    Point pt2 = evt.getPoint();
	    // A click is a release at the exact press pixel within 250 ms of the press.
	    if (disabledOrigin.x == pt2.x &&
		disabledOrigin.y == pt2.y &&
		evt.getWhen() - pressedTime < 250)
	    {
		if (AppUtilities.getUIActionModeOf(viewTarget).isMagnifyingEnabled()) {
		    // magnify in selected range.
		    AlphaRange ah = AlphaRange.xSelectedRangeOf(dataModel);
		    if (ah != null) {
			// TODO: found the non-distructive form.

			// redirect viewport to agree with selected range
			Rect2D newVP = dataModel.getViewport();
			// The viewport takes the selected range's start and width, and the accessing position
			// goes to its midpoint.
			newVP.x = ah.alpha;
			newVP.width = ah.width;
			dataModel.setViewport(newVP);

			dataModel.setValueAccessingPosition(ah.alpha+ah.width/2);
		    }
		    // The action mode is reset after a magnifying click whether or not a range was
		    // selected.
		    AppUtilities.resetUIActionModeOf(viewTarget);
		} else {
		    // dirty and unsafe, consider fix!?
		    // for example could make an exclusive focus, and also
		    // let others properly clean their selections under their
		    // focus turns.
		    dataModel.clearSelection();
		}
	    }
	    disabledOrigin = null;
	}
	origin = null;
	origin_vp = null;
    }

    public void mouseMoved (MouseEvent evt) {
    }

    /**
     * Shifts the viewport and the accessing position by the same data amount, so the position
     * keeps its screen fraction: with width 500 and xNR=0.002, both move by 1.
     */
    void moveX (double xNR) {
	dataModel.setActive(false);
	Rect2D vp = dataModel.getViewport();
	vp.x += vp.width*xNR;
	dataModel.setViewport(vp);
	double valpos = dataModel.getValueAccessingPosition();
	dataModel.setValueAccessingPosition(valpos+vp.width*xNR);
	dataModel.setActive(true);
	dataModel.fireModelEvent();
    }

    /**
     * Rescales the width and re-centres on the accessing position: width 10 around position 50
     * with scale 2 becomes width 20 starting at x=40.
     */
    void scaleX (double scale) {
	dataModel.setActive(false);
	Rect2D vp = dataModel.getViewport();
	double x_vapos = dataModel.getValueAccessingPosition();
	vp.width *= scale;
	vp.x = x_vapos - vp.width/2;
	dataModel.setViewport(vp);
	dataModel.setActive(true);
	dataModel.fireModelEvent();
    }

    /**
     * Right arrow shifts by -0.2% of the width, and left arrow by +0.2%.
     */
    void rightPressed () {
	moveX(-0.002);
    }

    void leftPressed () {
	moveX(0.002);
    }

    /**
     * Up doubles the visible width and down halves it.
     */
    void upPressed () {
	scaleX(2.0);
    }

    void downPressed () {
	scaleX(0.5);
    }
}
