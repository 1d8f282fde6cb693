/*
 * Edits a View through text fields for center X and Y, zoom, modeldim and angc, a perspective
 * checkbox and two buttons that scale the model size. Any field action, checkbox change or button
 * press ends in fireActionCommand. It copies the field text into the view, tells the
 * CommandExecuter, then the ViewingListeners, then the ActionListeners. Conversion to and from
 * Viewing casts the view to View3D, and showValues pushes the view back into the fields whenever
 * the panel is shown or painted.
 */
package std.awt3d;

import com.lanlaren.pub.visualizer.Viewing;
import com.lanlaren.pub.visualizer.ViewingControler;
import com.lanlaren.pub.visualizer.ViewingEvent;
import com.lanlaren.pub.visualizer.ViewingListener;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import std.awt.FrameBox;
import std.awt.TabTextField;
import std.basic.CommandExecuter;

/**
    ViewPoint and Magnification editing window.
 */
public class ViewEditBox extends Panel 
    implements ViewingControler, ActionListener, ItemListener {

    /**
     * vpFrame holds the target center; camFrame holds zoom, size, roll and perspective.
     */
    protected FrameBox vpFrame, camFrame;
    // Model
    protected Label xyzTitle;
    protected Panel zoomDimBar, xyzBar;
	protected TextField xText, yText, zoomText, dimText, rcText;
    protected Checkbox persCheck;
    protected Button dimUpButton, dimDownButton;
    /**
     * The edited view, changed in place by getValues.
     */
    protected View view;
    /**
     * Optional target told of each change; null skips it.
     */
    protected CommandExecuter target;
    protected Insets insets = new Insets(5, 5, 5, 5);

    public ViewEditBox(View v, CommandExecuter exec) {
        this(v);
        target = exec;
    }
    
    public ViewEditBox(View v) {
        this();
        view = v;
    }
    
    /**
     * Builds all controls and registers this panel as their listener; view stays null here, so
     * getValues and showValues do nothing until one is set.
     */
    public ViewEditBox() {
        // --- create window
        vpFrame = new FrameBox("View Point");
        camFrame = new FrameBox("Camera Parameter");
        // Model
        xyzTitle = new Label("Target Center:");
        xyzBar = new Panel();
        xText = new TabTextField(8);
        yText = new TabTextField(8);
        zoomText = new TabTextField(8);
        dimText = new TabTextField(8);
        rcText = new TabTextField(8);
        persCheck = new Checkbox("Perspective");

        // --- Layout
        xyzBar.add(new Label("X", Label.RIGHT));
        xyzBar.add(xText);
        xyzBar.add(new Label("Y", Label.RIGHT));
        xyzBar.add(yText);
        Container vmp = new Panel();
        vmp.setLayout(new BorderLayout(0, 0));
        vmp.add("Center", xyzTitle);
        vmp.add("South", xyzBar);
        vpFrame.setLayout(new GridLayout(1, 1, 0, 0));
        vpFrame.add(vmp);
        
        zoomDimBar = new Panel();
        zoomDimBar.add(new Label("Zoom", Label.RIGHT));
        zoomDimBar.add(zoomText);
        zoomDimBar.add(new Label("Dim", Label.RIGHT));
        zoomDimBar.add(dimText);
        // dimUpButton multiplies modeldim and viewdist, dimDownButton divides them.
        zoomDimBar.add(dimUpButton = new Button("<<"));
        zoomDimBar.add(dimDownButton = new Button(">>"));

        Container viewPoint = new Panel();
        viewPoint.add(new Label("Rote", Label.RIGHT));
        viewPoint.add(rcText);
        viewPoint.add(persCheck);

        camFrame.setLayout(new GridLayout(2, 1, 0, 0));
        camFrame.add(zoomDimBar);
        camFrame.add(viewPoint);

        setLayout(new BorderLayout());
        add("Center", vpFrame);
        add("South", camFrame);
            
        // ---- add listener
        xText.addActionListener(this);
        yText.addActionListener(this);
        zoomText.addActionListener(this);
        dimText.addActionListener(this);
        rcText.addActionListener(this);
        persCheck.addItemListener(this);
        
        dimUpButton.addActionListener(this);
        dimDownButton.addActionListener(this);
    }

    public Insets getInsets() {
        return insets;
    }
 
    public void show() {
        super.show();
        showValues();
    }

    public void actionPerformed(ActionEvent ev) {
        // modeldim and viewdist change by the same factor 1.41421356, so their ratio is kept; two
        // presses take 4 and 8 to about 8 and 16.
        if (ev.getSource() == dimUpButton) {
            Viewing vi = getViewing();
            vi.modeldim *= 1.41421356f;
            vi.viewdist *= 1.41421356f;
            setViewing(vi);
        } else if (ev.getSource() == dimDownButton) {
            Viewing vi = getViewing();
            vi.modeldim /= 1.41421356f;
            vi.viewdist /= 1.41421356f;
            setViewing(vi);
        }
        // Runs for every action; while showing, setViewing has already refreshed the fields, so
        // the getValues inside reads the scaled values back.
        fireActionCommand();
    }

    public void itemStateChanged(ItemEvent ev) {
        fireActionCommand();
    }

    public void fireActionCommand() {
    	// Field text reaches the view first, so the executer and all listeners see the edits.
    	getValues();
        if (target != null)
            target.execute(this, "VIEW-CHANGED");
        // send events
        _fireViewingEvent();
        _fireActionEvent();
    }
    
    /**
     * Requires a View3D view; the fields are refreshed only while the panel is on screen.
     */
    public void setViewing(Viewing vi) {
    	((View3D)view).set(vi);
        if (isShowing())
            showValues();
    }
    
    /**
     * Current field text is applied first, so text typed without Enter is included.
     */
    public Viewing getViewing() {
    	getValues();
        return ((View3D)view).toViewing();
    }
    
    public void paint(Graphics g) {
        showValues();
        super.paint(g);
    }
        
    protected Vector viewingListeners = new Vector();
    
    public void addViewingListener(ViewingListener vl) {
        viewingListeners.addElement(vl);
    }               
    
    public void removeViewingListener(ViewingListener vl) {
        viewingListeners.removeElement(vl);
    }
    
    private void _fireViewingEvent() {
        // Skips building a Viewing when nobody listens.
        if (viewingListeners.size() == 0)
            return;
	    // Every listener gets the same event, with command VIEW-UPDATED and a Viewing snapshot.
	    Viewing v = ((View3D)view).toViewing();
        ViewingEvent e = new ViewingEvent(this,
            0, "VIEW-UPDATED", v);
        for (int i = 0; i < viewingListeners.size(); i++)
            ((ViewingListener)viewingListeners.elementAt(i)).
                viewingChanged(e);
    }

    protected Vector actionListeners = new Vector();
    
    public void addActionListener(ActionListener vl) {
        actionListeners.addElement(vl);
    }

    /**
     * Sent after the viewing listeners, with the same command name.
     */
    private void _fireActionEvent() {
        ActionEvent e = new ActionEvent(this,
            0, "VIEW-UPDATED");
        for (int i = 0; i < actionListeners.size(); i++)
            ((ActionListener)actionListeners.elementAt(i)).
                actionPerformed(e);
    }
    
    /**
     * Text that fails to parse leaves the view value unchanged; perspective is not read here.
     */
    public void getValues() {
    	if (view != null) {
	        view.center.x = parseFloat(xText, view.center.x);
	        view.center.y = parseFloat(yText, view.center.y);
	        view.zoom = parseFloat(zoomText, view.zoom);
	        view.modeldim = parseFloat(dimText, view.modeldim);
	        view.angc = parseFloat(rcText, view.angc);
		}
    }
    
    public void showValues() {
    	if (view != null) {
	        xText.setText(toString(view.center.x));
	        yText.setText(toString(view.center.y));
	        zoomText.setText(toString(view.zoom));
	        dimText.setText(toString(view.modeldim));
	        rcText.setText(toString(view.angc));
        }
    }
 
    public View getView() {
    	return view;
    }
   
    /**
     * Float.valueOf accepts forms like "1e3"; any failure, including empty text, resets the field
     * to the rounded current value and returns that value.
     */
    protected float parseFloat(TextField t, float f) {
        try {
            return Float.valueOf(t.getText()).floatValue();
        } catch (Exception e) {
            t.setText(toString(f));
            return f;
        }
    }

    /**
     * Math.round on a float yields an int, so 1.23456 shows as 1.235, and values whose
     * thousandfold exceeds the int range come out clamped.
     */
    public static String toString(float f) {
        // rounded to three decimal places
        return String.valueOf(
            Math.round((f * 1000)) / 1000f);
    }

}
