/*
 * Assembles the Control chain for a GenericApplication: the GenericComponent's control units
 * linked in order, then the desktop's global control, then an optional DefaultControl created from
 * the configured class name.
 */
package com.lanlaren.apputil.generic;

import com.lanlaren.apputil.Control;
import com.lanlaren.apputil.DefaultControl;

import java.util.Vector;

/**
 * Builds the control chain of a GenericApplication.
 *
 *
 */
public class ControlBuilder {

   String controlClass;

   public ControlBuilder(AppConfig config) {
     this.controlClass = config.getControlClass();
   }

   public Control createControlFor(GenericApplication app) {
     Control appControl = createChain(app);
     Control desktopControl = app.getDesktop().getGlobalControl();

     // Later controls are appended to whatever createChain returned; with no control units the
     // desktop control becomes the result.
     if (desktopControl != null) {
       if (appControl == null)
          appControl = desktopControl;
       else
          appControl.appendControl(desktopControl);
     }
			
     if( controlClass != null ) {
       // The created object must be a DefaultControl and is given the application before it joins
       // the chain.
       DefaultControl control = (DefaultControl) InstanceGenerator.create(controlClass);
       control.setApplication(app);

       if (appControl == null)
         appControl = control;
       else
         appControl.appendControl(control);
     }
     return appControl;
   }

   /**
    * Links each unit to the next with setNextChain and returns the last unit, not the first: for
    * units A, B and C it returns C, and for no units it returns null.
    */
   private Control createChain(GenericApplication app) {
     Vector controlUnits = app.genericComponent.getControlUnits();
     Control prev = null;
     for (int i = 0; i < controlUnits.size() ; i++) {
       Control element = (Control) controlUnits.elementAt(i);

       if ( prev != null) {
         prev.setNextChain(element);
       }
       prev = element;
     }
     return prev;
   }
}
