/*
 * Extends the view editor with preset XZ, YZ and XY buttons and with fields for center Z, angz
 * (H), angup (V) and viewdist (D). getValues and showValues handle these first and then defer to
 * the base for the shared fields. The extra fields are created only when the edited view is a
 * View3D, and every change ends in the base fireActionCommand.
 */
package std.awt3d;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import std.awt.TabTextField;
import std.basic.CommandExecuter;

public class View3DEditBox extends ViewEditBox implements View3DControler {
    /**
     * Created only when the view is a View3D.
     */
    protected TextField zText,
        hText,
        vText,
        dText;
    /**
     * One row of three preset buttons placed above the editor.
     */
    Panel xyzPanel = new Panel(new GridLayout(1, 3));
    Button xzb, yzb, xyb; 
    
    /**
     * Edits a fresh default View3D with no command target.
     */
    public View3DEditBox() {
        this(new View3D(), null);
    }
    
    public void setRotation(float angz, float angup) {
        ((View3D)view).angz = angz;
        ((View3D)view).angup = angup;
        // Fields are refreshed before firing because fireActionCommand reads them back through
        // getValues; without this, the old field text would overwrite the new angles.
        showValues();
        fireActionCommand();
    }
    public View3DEditBox(View view, CommandExecuter commandExecuter) {
        super(view, commandExecuter);
        xyzPanel.add(xzb = new Button("XZ"));
        xyzPanel.add(yzb = new Button("YZ"));
        xyzPanel.add(xyb = new Button("XY"));
        add(xyzPanel, BorderLayout.NORTH);
        // Presets: XZ sets angz 0 and angup 0, YZ sets angz -90 and angup 0, XY sets angz 0 and
        // angup 90.
        xzb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                setRotation(0, 0);
            }
        });        
        yzb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                setRotation(-90, 0);
            }
        });        
        xyb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                setRotation(0, 90);
            }
        });              
        
        // zText joins the base X and Y row, and vpFrame grows to two rows to hold the camera
        // location panel below the target center.
        if (view instanceof View3D) { // depends on View3D 
			// --- create window
	        Label label = new Label("Camera Location:");
	        Container viewPoint = new Panel();
	        zText = new TabTextField(8);
	        hText = new TabTextField(8);
	        vText = new TabTextField(8);
	        dText = new TabTextField(8);
	
	        // --- Action Listener
	        zText.addActionListener(this);
	        hText.addActionListener(this);
	        vText.addActionListener(this);
	        dText.addActionListener(this);
			
	        // --- Layout
			xyzBar.add(new Label("Z", Label.RIGHT));
	        xyzBar.add(zText);
	        viewPoint.add(new Label("H", Label.RIGHT));
	        viewPoint.add(hText);
	        viewPoint.add(new Label("V", Label.RIGHT));
	        viewPoint.add(vText);
	        viewPoint.add(new Label("D", Label.RIGHT));
	        viewPoint.add(dText);
			
	        Container vmp = new Panel();
	        vmp.setLayout(new BorderLayout(0, 0));
	        vmp.add("Center", label);
	        vmp.add("South", viewPoint);
			
	        vpFrame.setLayout(new GridLayout(2, 1, 0, 0));
			vpFrame.add(vmp);
        }
    }

    /**
     * 3D fields are read before super reads the shared ones; text that fails to parse keeps the
     * old value and restores the field.
     */
    public void getValues() {
    	if (view != null) {
			View3D v = (View3D)view;
	        v.center.z = parseFloat(zText, v.center.z);
	        v.angz = parseFloat(hText, v.angz);
	        v.angup = parseFloat(vText, v.angup);
	        v.viewdist = parseFloat(dText, v.viewdist);
            // Perspective is read here from the base checkbox, which the base getValues leaves
            // untouched.
            v.perspective = persCheck.getState();
		}
        super.getValues();
    }
    
    /**
     * Replaces the edited view and refreshes the fields without firing any event.
     */
    public void setView(View3D view) {
    	this.view = view;
        showValues();
    }

    public void setView3D(View3D view) {
    	this.view = view;
        showValues();
    }
    
    public View3D getView3D() {
    	return (View3D)view;
    }
    
    public void showValues() {
    	if (view != null) {
			View3D v = (View3D)view;
			zText.setText(toString(v.center.z));
	        hText.setText(toString(v.angz));
	        vText.setText(toString(v.angup));
	        dText.setText(toString(v.viewdist));
	        persCheck.setState(v.perspective);
        }
        super.showValues();
    }
}
