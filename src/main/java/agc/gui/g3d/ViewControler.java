/*
 * Turns mouse drags and key presses on registered AWT components into changes of one shared View3D
 * (rotate, pan, depth move, zoom), then hands that view to every ViewControlable target. One
 * Listener instance is attached to each target by addTarget, so drag state is shared across all
 * targets. On the first event, ensureCurView fills curView from the first ViewControlable target.
 * The motion methods change the view in place and share the matrix and direct scratch fields. With
 * quickMode on, the targets' detail level drops to 0 while a button is held and returns to 3 on
 * release.
 */
package agc.gui.g3d;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Properties;
import java.util.Vector;

import std.awt3d.View;
import std.awt3d.View3D;
import std.basic.Matrix44;
import std.basic.Msg;
import std.basic.Vector3;

/**
* event handler for 3D view.
*/
public class ViewControler implements ActionControler, ViewKeeper {
	/**
	 * When true, motion1 clamps angup into [angupLowerLimit, angupUpperLimit], and motion3 keeps
	 * viewdist and center.z at or above zero.
	 */
	boolean downwardViewOnly = false;

	/**
	 * Gains per pixel of drag; the center and viewdist gains are also scaled by v.modeldim, so
	 * moves follow model size, e.g. a 10 pixel pan with modeldim 2 shifts the center by 10*0.005*2
	 * = 0.1.
	 */
	public float deltaCenterX = 0.005F;
	public float deltaCenterY = -0.005F;
	public float deltaModeldim = 0.03F;
	public float deltaAngZ = -0.5F;
	public float deltaAngUp = 0.5F;
	public float deltaViewdist = 0.005F;
	public float deltaCenterZ = 0.005F;
	
	/**
	 * Used only while downwardViewOnly is set.
	 */
	float angupLowerLimit = -15.0F;
	float angupUpperLimit = 90.0F;
	
	public boolean quickMode = G3dParams.defaultQuickMode;
	
	/**
	Target View3D object to be modified.
	This item is obtained from a ViewControlable object which
	belongs to the targets.
	<br>Automatically detected at the first drag/key event
	if ensureCurView() is used.
	*/
	protected View3D curView;
	/**
	Vector of 'target' components. Targets implementing ViewControlable are controlled.
	*/
	protected Vector targets = new Vector();
	
	/**
	 * A single Listener shared by all targets, created in the constructor.
	 */
	private Object listener;
	
	public ViewControler(){
		listener = new Listener(this);
	}
	
	public void addTarget(Object t){
		Object listener = getListener();
		
		// A target already present raises IllegalArgumentException; each new target is cast to
		// Component, so it must be one.
		if (targets.indexOf(t) == -1){
			targets.addElement(t);
			if (listener instanceof MouseListener)		((Component)t).addMouseListener((MouseListener)listener);
			if (listener instanceof MouseMotionListener)	((Component)t).addMouseMotionListener((MouseMotionListener)listener);
			if (listener instanceof KeyListener)		((Component)t).addKeyListener((KeyListener)listener);
		}
		else{
			throw new IllegalArgumentException("Adding same target twice!"+t);
		}
	}
	/**
	 * ensure that curView is set.
	 */
	protected void ensureCurView(){
		int i;
		// Only the first ViewControlable target is used, and only while curView is still null;
		// later changes to that target's view are not read back.
		if (curView == null){
			for (i = 0; i < targets.size(); i++){
				Object t = targets.elementAt(i);
				if (t instanceof ViewControlable){
					setView(((ViewControlable)t).getView());
					break;
				}
			}
		}
	}
	public Object getListener(){
		return listener;
	}
	public Vector getTargets(){
		return targets;
	}
	/**
	 * Scaling both values keeps their ratio; the '<' key uses sqrt(2), so two presses double
	 * modeldim and viewdist.
	 */
	public void modifyDimension(View3D v, float ratio){
		v.modeldim *= ratio;
		v.viewdist *= ratio;
	}
	/**
	* rotate around the center.
	*/
	public void motion1(View3D v, int deltaX, int deltaY){
		// Example: deltaX = 10 turns angz by 10 * -0.5 = -5.
		v.angz += deltaX * deltaAngZ;
		v.angup += deltaY * deltaAngUp;
		if (downwardViewOnly){
			if (v.angup <= angupLowerLimit){
				v.angup = angupLowerLimit;
			}else if (v.angup >= angupUpperLimit){
				v.angup = angupUpperLimit;
			}
		}
	}
	/**
	* move the center of view within the view plane.
	*/
	public void motion2(View3D v, int deltaX, int deltaY){
		// The screen-plane offset (y gain negative) is rotated by the camera orientation into
		// world axes and then added to the center, so panning follows the screen whatever the
		// angles are.
		direct.set(deltaX*deltaCenterX*v.modeldim,deltaY*deltaCenterY*v.modeldim,0);
		matrix.identity();
		
		// This is the reverse of XYZAxis's rotateZ(-angz), rotateX(angup - 90) world-to-screen
		// rotation, so it maps screen axes back to world axes.
		matrix.rotateX(90F-v.angup);
		matrix.rotateZ(v.angz);
		matrix.translate(direct,direct);
		v.center.add(direct);
	}
	/**
	change horizontal angle and view distance (mode 0),
	or move the center of view along the view depth (mode 1).
	*/
	public void motion3(View3D v, int deltaX, int deltaY, int shiftDown){

		// Any mode other than 0 or 1 leaves the view unchanged.
		switch (shiftDown){
		case 0:
			v.angz += deltaX * deltaAngZ;
			// A downward drag lengthens viewdist in proportion to modeldim.
			v.viewdist += deltaY * deltaViewdist*v.modeldim;
			if (downwardViewOnly){
				if (v.viewdist < 0) v.viewdist = 0;
			}
			break;
		case 1:
			// The offset lies only on the view's depth axis, so after rotation the center moves
			// toward or away from the eye.
			direct.set(0, 0, deltaY*deltaCenterZ*v.modeldim);
			matrix.identity();
			matrix.rotateX(90F - v.angup);
			matrix.rotateZ(v.angz);
			matrix.translate(direct, direct);
			v.center.add(direct);
			if (downwardViewOnly){
				if (v.center.z < 0) v.center.z = 0; 
			}
			break;
		default:
		}
	}	
	protected void setDetailLevel(int newLevel){
		int i;
		for (i = 0; i < targets.size(); i++){
			Object t = targets.elementAt(i);
			if (t instanceof ViewControlable){
				((ViewControlable)t).setDetailLevel(newLevel);
			}
		}
	}
	public void setDownwardViewOnly(boolean aValue){
		downwardViewOnly = aValue;
	}
	public void setProperties(Properties props){
		// Quick mode changes only when the properties define it; otherwise the current setting
		// stays.
		GraphicsResource res = new GraphicsResource(props);
		if (res.isQuickModeDefined()){
			setQuickMode(res.getQuickMode());
		}
	}
	public void setQuickMode(boolean newMode){
		quickMode = newMode;
	}
	// implementation of the ViewKeeper interface
	public void setView(View v){
		// curView is created once; later calls update that same object through set.
		if (curView == null){
			curView = new View3D();
		}
		curView.set(v);
	}
	/**
	 * Every ViewControlable target receives the same curView object.
	 */
	protected void setViewOfTargets(View3D v){
		int i;
		for (i = 0; i < targets.size(); i++){
			Object t = targets.elementAt(i);
			if (t instanceof ViewControlable){
				((ViewControlable)t).setView(v);
			}
		}
	}
	Matrix44 matrix = new Matrix44();
	
	Vector3 direct = new Vector3();
	
	static class Listener extends MouseAdapter implements
		MouseMotionListener, KeyListener {
		private final ViewControler controler;
		/**
		Starting position of the drag manipulation.
		*/
		Point base;
		
		/**
		buttonNum that is pressed by the mouse.
		*/
		int buttonNum;
		
		/**
		serial count of mouse button.
		*/
		int mouseCount;
		
		/**
		 * Shift state is read once at press time, not on each drag event.
		 */
		boolean shiftDown;
		boolean movedAny;
		Listener(ViewControler controler) {
			this.controler = controler;
			base = new Point();
			mouseCount = 0;
		}
		public void keyPressed(KeyEvent e){
			int keyCode = e.getKeyCode();
			controler.ensureCurView();
			// With no ViewControlable target, curView stays null and the key is ignored.
			if (controler.curView != null){
				switch (keyCode){
				// Arrow keys act like a 10 pixel drag: Shift moves along depth, Alt rotates, and
				// no modifier pans.
				case KeyEvent.VK_LEFT:
					if (e.isShiftDown()){
						controler.motion3(controler.curView, -10, 0, 1);
					}
					else if (e.isAltDown()){
						controler.motion1(controler.curView, -10, 0);
					}
					else{
						controler.motion2(controler.curView, -10, 0);
					}
					break;
				case KeyEvent.VK_RIGHT:
					if (e.isShiftDown()){
						controler.motion3(controler.curView, 10, 0, 1);
					}
					else if (e.isAltDown()){
						controler.motion1(controler.curView, 10, 0);
					}
					else{
						controler.motion2(controler.curView, 10, 0);
					}
					break;
				case KeyEvent.VK_UP:
					if (e.isShiftDown()){
						controler.motion3(controler.curView, 0, -10, 1);
					}
					else if (e.isAltDown()){
						controler.motion1(controler.curView, 0, -10);
					}
					else{
						controler.motion2(controler.curView, 0, -10);
					}
					break;
				case KeyEvent.VK_DOWN:
					if (e.isShiftDown()){
						controler.motion3(controler.curView, 0, 10, 1);
					}
					else if (e.isAltDown()){
						controler.motion1(controler.curView, 0, 10);
					}
					else{
						controler.motion2(controler.curView, 0, 10);
					}
					break;
				default:
					// '<' grows modeldim and viewdist by sqrt(2), '>' shrinks them by 1/sqrt(2);
					// other keys are only logged.
					char keyChar = e.getKeyChar();
					switch (keyChar){
					case '<':
						controler.modifyDimension(controler.curView, 1.4142135F);
						break;
					case '>':
						controler.modifyDimension(controler.curView, 0.70710677F);
						break;
					default:
						Msg.infoln("keychar="+keyChar+" keycode="+keyCode);
					}
				}
				// The view is pushed after every key that reaches here, recognised or not.
				controler.setViewOfTargets(controler.curView);
			}
		}
		public void keyReleased(KeyEvent e){
		}
		public void keyTyped(KeyEvent e){
		}
		public void mouseDragged(MouseEvent e){
			Point p = e.getPoint();
			// Delta from the previous drag point, because base moves at the end of each drag;
			// motions are applied step by step.
			int dx = p.x - base.x;
			int dy = p.y - base.y;
			
			controler.ensureCurView();
			
			if (controler.curView != null){
				// Button 2 pans, button 1 rotates (or pans with Shift), and button 3 moves depth
				// with Shift or else turns and changes distance.
				switch (buttonNum){
				case 2:
					controler.motion2(controler.curView, dx, dy);
					break;
				case 1:
					if (shiftDown){
						controler.motion2(controler.curView, dx, dy);
					}
					else{
						controler.motion1(controler.curView, dx, dy);
					}
					break;
				default:
					
					if (shiftDown){
						controler.motion3(controler.curView, dx, dy, 1);
					}
					else{
						controler.motion3(controler.curView, dx, dy, 0);
					}
				}
				controler.setViewOfTargets(controler.curView);
			}
			// base is updated even when no view is found, so the next delta stays small.
			base.setLocation(p);

			movedAny = true;
		}
		public void mouseMoved(MouseEvent e){
		}
		/**
		mouse pressed.
		*/
		public void mousePressed(MouseEvent e){
			base.setLocation(e.getPoint());
			// One press: Alt gives 2, Meta or Control gives 3, otherwise 1; a second press before
			// release always gives 2.
			buttonNum = 1;
			if (mouseCount == 0){
				if (e.isAltDown()){
					buttonNum = 2;
				}
				else{
					if (e.isMetaDown())buttonNum = 3;
					else if (e.isControlDown()) buttonNum = 3;
				}
				mouseCount = 1;
				if (e.isShiftDown()){
					shiftDown = true;
				}
			}
			else{
				buttonNum = 2;
			}
			// lowest detail level while dragging
			if (controler.quickMode) controler.setDetailLevel(0);
		}
		public void mouseReleased(MouseEvent e){
			// Restores detail level 3 on release when quickMode is on.
			if (controler.quickMode) controler.setDetailLevel(3);
			mouseCount = 0;
			shiftDown = false;
			movedAny = false;
		}
		
	}
}
