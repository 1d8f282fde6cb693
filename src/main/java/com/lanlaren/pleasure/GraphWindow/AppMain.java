/*
 * Runs a graph window that shows up to four columns of a loaded graph model in a scrollable plot.
 * It publishes the plot's value source to registered listeners. Models arrive through
 * modelDataUpdated, which stores them and wraps them in a reduced view. Value-source changes from
 * the plot are queued on the shared invoker. An external trigger generator, once set, makes each
 * trigger fire the listeners and then step the viewport right by one row's width. setModel must
 * run before the first trigger, because the viewport step reads the row count from the stored
 * model.
 */
package com.lanlaren.pleasure.GraphWindow;

import com.lanlaren.apputil.AbstractApplication;
import com.lanlaren.apputil.ApplicationLauncher;
import com.lanlaren.apputil.D;
import com.lanlaren.apputil.FileOpModelEvent;
import com.lanlaren.apputil.generic.GenericModelData;
import com.lanlaren.dataview.AbstractPlotView;
import com.lanlaren.dataview.GraphModel;
import com.lanlaren.dataview.Rect2D;
import com.lanlaren.dataview.ReducedPlotModel;
import com.lanlaren.dataview.ScrollablePlotView;
import com.lanlaren.dataview.TriggerEvent;
import com.lanlaren.dataview.TriggerGenerator;
import com.lanlaren.dataview.TriggerListener;
import com.lanlaren.dataview.ValueSource;
import com.lanlaren.dataview.ValueSourceEvent;
import com.lanlaren.dataview.ValueSourceInvoker;
import com.lanlaren.dataview.ValueSourceListener;
import com.lanlaren.dataview.ValueSourceProvider;
import com.lanlaren.pleasure.PleasureService;
import com.lanlaren.pleasure.ValueData;
import com.lanlaren.pleasure.loaders.GraphLoader;
import com.lanlaren.pub.appl.FrameManager;
import com.lanlaren.pub.appl.ModelData;
import com.lanlaren.pub.appl.ModelDataEvent;

import java.awt.Dimension;
import java.awt.Window;
import java.util.Vector;

public class AppMain extends AbstractApplication
	implements PleasureService, ValueSourceProvider {

    static final String APPLICATION_NAME = "Graph Window";

    //------------------------------------------ captives
    AbstractPlotView    graphPanel;
    GraphModel          dataModel;
    Vector              valueSourceListeners = new Vector();
    TriggerGenerator    triggerGenerator;

    public AppMain() {}

    public void init() {
        super.init();
        setApplicationName(APPLICATION_NAME);
        // The graph panel is created here, so every method that touches it depends on init having
        // run first.
        getContentPane().add(graphPanel = new ScrollablePlotView());
        setPreferredSize(new Dimension(256, 160));
        graphPanel.addValueSourceListener(new ValueSourceListener() {
                public void valueSourceUpdated(ValueSourceEvent e) {
                    // The change is not forwarded directly; this provider is handed to the shared
                    // invoker for deferred handling.
                    invokeValueSourceEventLater();
                }
            });
    }

    //------------------------------------------ Factory of savable()
    public ModelData createModelData() {
        return new GenericModelData(new GraphLoader());
    }

    public void setValueData(ValueData data) {
    }

    public void setModel(GraphModel m) {
        dataModel = m;
        // Only columns 0 to 3 reach the plot, while the full model is still what getModel returns.
        graphPanel.setModel(new ReducedPlotModel(m, new int[] { 0, 1, 2, 3 }));
    }

    public GraphModel getModel() {
        return dataModel;
    }

       //------------------------------------------ AbstractApplication
    //------------------------------------------ new window
    public boolean isNewWindowAvailable()
    {
        return true;
    }

    //------------------------------------------ new window
    public boolean newWindow() {
        // The new window is built and initialised independently, placed relative to this window's
        // frame, then started. The window menu is refreshed afterwards so it lists the new window.
        AppMain app = new AppMain();
        app.init();
        Window f = (Window)app.getFraming();
        FrameManager.setBoundsAppropriately(f, f.getBounds(),
                                            (Window)getFraming());
        f.setVisible(true);
        app.start();
        execute("UPDATE_GLOBAL_WINDOW_MENU");
        return true;
    }

    //------------------------------------------ new file
    public boolean isNewFileAvailable()
    {
        return true;
    }

    public Object cut() { return null; }
    public Object copy() { return null; }

    // ------------------------------------------ ModelDataListener
    public void modelDataUpdated(ModelDataEvent e) {
        // Casts without a check, so the loaded data must be a GraphModel.
        setModel((GraphModel)e.getModelData().getData());
    }

    // ------------------------------------------ FileOpModelListener
    public void fileOpModelUpdated(FileOpModelEvent e) {
    }

    public void notifyActivated() {
    }

    // ------------------------------------------ ValueSource
    public ValueSource getValueSource() {
        ValueSource vs = graphPanel.getValueSource();
        D.b("AppMain vs=" + vs);
        return vs;
    }

    // ---- ValueSourceListener ----
    public void addValueSourceListener(ValueSourceListener l) {
        valueSourceListeners.addElement(l);
    }

    public void removeValueSourceListener(ValueSourceListener l) {
        valueSourceListeners.removeElement(l);
    }

    public void fireValueSourceEvent() {
        // The event, and the value-source lookup behind it, is built only when at least one
        // listener is registered. One event instance is shared by all listeners.
        if (valueSourceListeners.size() > 0) {
            ValueSourceEvent e;
            e = new ValueSourceEvent(this, getValueSource());
            for (int i = 0; i < valueSourceListeners.size(); i++) {
                ((ValueSourceListener)
                    valueSourceListeners.elementAt(i)).valueSourceUpdated(e);
            }
        }
    }

    void invokeValueSourceEventLater() {
        ValueSourceInvoker.getDefault().invokeLater(this);
    }

    void updateValueSource() {
        Rect2D v = graphPanel.getViewport();
        int n = dataModel.getRowCount();
        // Moves the viewport right by one row's share of the width. For example, 200 rows gives a
        // step of 0.005 per trigger.
        v.x += 1.0 / n;
        graphPanel.setViewport(v);
    }

    public void setTriggerGenerator(TriggerGenerator g) {
        triggerGenerator = g;
        // Each call adds another listener to g, so setting the same generator twice makes each
        // trigger fire and step twice.
        g.addTriggerListener(new TriggerListener() {
                public void triggerGenerated(TriggerEvent e) {
                    // Listeners are notified before the viewport moves, so they see the state as
                    // it was before this trigger's step.
                    fireValueSourceEvent();
                    updateValueSource();
                }
            });
    }

    static public void main(String[] args) {
        ApplicationLauncher.launch(new AppMain(), args);
    }
}
