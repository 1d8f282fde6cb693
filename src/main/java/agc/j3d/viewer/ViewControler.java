/*
 * Turns mouse drags and key presses into changes of a View3D camera state, then rebuilds the
 * behavior's transform and the Java 3D view projection from that state. processStimulus sorts the
 * incoming AWT events: drags and arrow or '<'/'>' keys are handed to the g3d controller's motion
 * and dimension methods, and updateView then composes the transform chain and pushes it to the
 * transform group. Listeners get a ViewingEvent snapshot on mouse release, on each effective key
 * press and when the model bounds are set. setTargetView has to be called before updateView, since
 * the projection settings are written to targetView without a null check.
 */
package agc.j3d.viewer;

import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.visualizer.InputNavigationHandler;
import com.lanlaren.pub.visualizer.Viewing;
import com.lanlaren.pub.visualizer.ViewingEvent;
import com.lanlaren.pub.visualizer.ViewingListener;
import com.sun.j3d.utils.behaviors.mouse.MouseBehaviorCallback;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.vecmath.Vector3f;

import std.awt3d.View3D;
import std.basic.GeomDimension;

public class ViewControler extends MouseKeyBehavior {
InputNavigationHandler naviHandler;
View targetView;
/**
 * Camera state (center, angles, distance, zoom, model size) that every motion call edits in place
 * and that updateView reads.
 */
View3D kview=new View3D();
agc.gui.g3d.ViewControler g3d_vc=new agc.gui.g3d.ViewControler();
ViewingListener viewingListener;
double x_factor= 0.3 ;
double y_factor= 0.3 ;
private MouseBehaviorCallback callback = null;
public ViewControler(TransformGroup transformGroup){
	super(transformGroup);
}
public ViewControler(){
	super(0);
}
public ViewControler(int b){
	super(b);
}
public ViewControler(InputNavigationHandler naviHandler){
   super(0);
   setNavigationHandler(naviHandler);                        
}
public void setNavigationHandler(InputNavigationHandler naviHandler){
	this.naviHandler=naviHandler;
}
public void initialize(){
	super.initialize();
    // INVERT_INPUT negates both factors, so a later setFactor call replaces the inversion.
    if ((flags & INVERT_INPUT) == INVERT_INPUT) {
        invert = true;
        x_factor *= -1.0;
        y_factor *= -1.0;
    }
}
public double getXFactor() {
    return x_factor;
}
public double getYFactor () {
    return y_factor;
}
public void setFactor(double factor) {
    y_factor = factor;
    x_factor = factor;
}
public void setFactor(double xfactor, double yfactor) {
    x_factor = xfactor;
    y_factor = yfactor;
}

/**
 * Reusable transforms, one per stage of the chain built in updateView, overwritten on each update
 * rather than allocated.
 */
Transform3D t_move = new Transform3D();
Transform3D t_angz = new Transform3D();
Transform3D t_angup = new Transform3D();
Transform3D t_viewdist = new Transform3D();
Transform3D t_modeldim = new Transform3D();
Transform3D t_zoom = new Transform3D();
Transform3D t_angc = new Transform3D();
Transform3D t_ang90 = new Transform3D();
float curDim;
/**
 * Handles only drag, press and release mouse events and key presses; the wakeup is re-armed at the
 * end so the behavior keeps receiving events after each batch.
 */
public void processStimulus(Enumeration criteria){
int id;
    WakeupCriterion wakeup;
    AWTEvent[] events;
    MouseEvent evt;
    while (criteria.hasMoreElements()) {
		wakeup = (WakeupCriterion)criteria.nextElement();
		if (wakeup instanceof javax.media.j3d.WakeupOnAWTEvent) {
	   		events = ((WakeupOnAWTEvent)wakeup).getAWTEvent();
			for (int i=0; i<events.length; i++) {
            	id = events[i].getID();
               	if ((id == MouseEvent.MOUSE_DRAGGED) ||(id == MouseEvent.MOUSE_PRESSED) || (id == MouseEvent.MOUSE_RELEASED)){
               		evt = (MouseEvent) events[i];
                	processMouseEvent(evt);
               		// Drags count only while a button is held in automatic mode, or while wakeUp
               		// is set in manual-wakeup mode.
               		if ((buttonPress && ((flags & MANUAL_WAKEUP) == 0)) || (wakeUp && ((flags & MANUAL_WAKEUP) != 0))) {
                		if (id == MouseEvent.MOUSE_DRAGGED) {
	                		x = evt.getX();
	                		y = evt.getY();
	                		// Deltas are measured from the last press or drag position; a press at
	                		// (100,50) followed by a drag to (110,45) gives dx=10, dy=-5.
	                		int	dx = x - x_last;
	                		int dy = y - y_last;
	                		// When reset is set, the first drag only re-anchors the last position
	                		// and is otherwise ignored, so no jump is applied.
	                		if (!reset) {
	                    		processMouseDragging(evt,dx,dy);
								updateView(); 
	                		} else {
	                    		reset = false;
	                		}
	                		x_last = x;
	                		y_last = y;
                		} else if (id == MouseEvent.MOUSE_PRESSED){
                    		x_last = evt.getX();
                    		y_last = evt.getY();
						}
					}
                	// Release fires even when no drag happened, so listeners get the final state
                	// once per gesture.
                	if (id==MouseEvent.MOUSE_RELEASED)
					    fireViewingEvent();
                }else if (id == KeyEvent.KEY_PRESSED){
					boolean ischanged=processKeyPressing((KeyEvent)events[i]);
					if (ischanged){
						updateView();
					    fireViewingEvent();
					}
				}
    		}
		}
    }
    wakeupOn(mouseCriterion);
}
public void transformChanged(Transform3D transformGroup){
}
public void setupCallback(MouseBehaviorCallback callback){
	this.callback=callback;
}
/**
 * Picks the motion by the navigation handler's button number: 1 and 2 map to motion1 and motion2,
 * and any other value goes to motion3, whose last argument is 1 with Shift and 0 without.
 */
void processMouseDragging(MouseEvent evt,int dx, int dy){
int bn=naviHandler.getButtonNum();
boolean shiftDown=naviHandler.isShiftDown();
	switch(bn){
		case 1:
		   g3d_vc.motion1(kview,dx,dy);                          
		break;					
		case 2:
		   g3d_vc.motion2(kview,dx,dy);                          
		   break;                                               
		default:
		   if(shiftDown)
		      g3d_vc.motion3(kview,dx,dy,1);
		   else
              g3d_vc.motion3(kview,dx,dy,0);
		}
}
/**
 * Arrow keys feed fixed ±10 deltas, as if dragging by 10 pixels; Shift selects motion2, Alt
 * motion3, and neither selects motion1.
 */
boolean processKeyPressing(KeyEvent evt){
int keyCode=evt.getKeyCode();
boolean ischanged=true;
View3D kview=this.kview;
		switch(keyCode){
			case KeyEvent.VK_LEFT:
			    if(evt.isShiftDown())
				   g3d_vc.motion2(kview,-10,0);
				else if(evt.isAltDown())
				   g3d_vc.motion3(kview,-10,0,1);
				else
					g3d_vc.motion1(kview,-10,0);
				break;
			case KeyEvent.VK_RIGHT:
			    if(evt.isShiftDown())
				   g3d_vc.motion2(kview,10,0);
				else if(evt.isAltDown())
					g3d_vc.motion3(kview,10,0,1);
				else
					g3d_vc.motion1(kview,10,0);
				break;
			case KeyEvent.VK_UP:
			    if(evt.isShiftDown())
				   g3d_vc.motion2(kview,0,-10);
				else if(evt.isAltDown())
				   g3d_vc.motion3(kview,0,-10,1);
				else
					g3d_vc.motion1(kview,0,-10);
				break;
			case KeyEvent.VK_DOWN:
			    if(evt.isShiftDown())
				   g3d_vc.motion2(kview,0,10);
				else if(evt.isAltDown())
				   g3d_vc.motion3(kview,0,10,1);
				else
					g3d_vc.motion1(kview,0,10);
				break;
			default:
				char keyChar=evt.getKeyChar();
			    switch(keyChar){
					case '<':
						// '<' multiplies the model dimension by about 1.414 and '>' by about
						// 0.707, so two presses of one key double or halve it.
						g3d_vc.modifyDimension(kview,(float)Math.sqrt(2.0));
						ischanged=true;
						break;
					case '>':
						g3d_vc.modifyDimension(kview,(float)(1/Math.sqrt(2.0)));
						ischanged=true;
						break;
					default:
						// Unhandled keys return false, so the caller neither updates the view nor
						// fires an event.
						return false;
					}
			}
	return ischanged;
}
public void setModelDimension(Minmax3D mmd){
GeomDimension bd=new GeomDimension(mmd);
// Recenters on the bounds' centroid and sizes to their largest extent, keeping the current angles;
// the transform is not rebuilt here.
View3D moved_kv=new View3D(bd.centroid,kview.angz,kview.angup);
moved_kv.setDimension(bd.getMaxSize());
kview=moved_kv;
fireViewingEvent();
}

public void updateView(){
    if(targetView!=null){
       float curDim=kview.modeldim;
       if(curDim!=this.curDim){
    	   this.curDim=curDim;
	   }
       // Clip planes are fixed at 0.01 to 5.0 whatever the model size.
       targetView.setFrontClipDistance(0.01);
       targetView.setBackClipDistance(5.0);
    }
    Vector3f vt_move = new Vector3f(kview.center.x, kview.center.y, kview.center.z);
    t_move.set(vt_move);                  
    // Angles are stored in degrees and converted to radians; angup of 90 gives a zero X rotation.
    t_angz.rotZ(kview.angz * Math.PI/180.0);  
    t_angup.rotX((90.0f-kview.angup) * Math.PI/180.0);  
    t_viewdist.set(new Vector3f(0.0f, 0.0f, kview.viewdist));
    t_angc.rotZ(kview.angc * Math.PI/180.0);
	
	if(kview.perspective){
    	targetView.setProjectionPolicy(View.PERSPECTIVE_PROJECTION);
		t_zoom.setScale(kview.modeldim*10.0f );
   		double halfTan;
		// A positive zoom narrows the view: doubling zoom halves halfTan, and the field of view is
		// 2·atan(halfTan).
		if(kview.zoom>0.0f)
		    halfTan=0.5521286/kview.zoom;
		else
		    halfTan=0.5521286;
   		double ang = Math.atan(halfTan) * 2.0;
   		targetView.setFieldOfView(ang);
	}else{
    	targetView.setProjectionPolicy(View.PARALLEL_PROJECTION);
		if(kview.zoom>0.0f){
		    t_zoom.setScale(kview.modeldim * 5.8484 / kview.zoom);
		}else{
		    t_zoom.setScale(kview.modeldim * 5.848);                 /* 1000/171 */
		}
	}    
    // Final transform = move · rotZ(angz) · rotX(90−angup) · viewdist · zoom scale · rotZ(angc),
    // applied in that order of multiplication.
    currXform.mul(t_move, t_angz);
    currXform.mul(t_angup);
    currXform.mul(t_viewdist);
    currXform.mul(t_zoom);
    currXform.mul(t_angc);
    transformGroup.setTransform(currXform);
    transformChanged( currXform);
    if(callback!=null)
        callback.transformChanged(1, currXform);
}
public void setTargetView(View view){
	targetView=view;
	targetView.setScreenScalePolicy(View.SCALE_EXPLICIT);
}
public Viewing getViewing(){
	return kview.toViewing();
}
public void setViewing(Viewing viewing){
	kview.set(viewing);
	updateView();
}
public void setViewingListener(ViewingListener l){
	viewingListener=l;
}
void fireViewingEvent(){
	// The event carries a fresh Viewing copy from getViewing and is built even when no listener is
	// set.
	ViewingEvent ve=new ViewingEvent(this,0,null,getViewing());
	if(viewingListener!=null)viewingListener.viewingChanged(ve);
}
public float getModelDimension(){
	return kview.modeldim;
}
}
