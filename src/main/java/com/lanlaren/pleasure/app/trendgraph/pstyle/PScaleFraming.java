/*
 * Frames a content component with three scale strips that share one plot model: the selected-time
 * label along the top, the time scale along the bottom and the value scale on the right, each
 * drawn by its own renderer. setModel hands the model to all three renderers and registers the
 * frame as a table listener on it, so any data change repaints the whole frame. Colours come from
 * PStyleLF and switch to the d_ set when the frame is disabled.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import com.lanlaren.apputil.generic.CleanUpSupport;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.ViewportDecorator;
import com.lanlaren.dataview.renderer.AbstractPlotRenderer;
import com.lanlaren.dataview.renderer.DefaultView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class PScaleFraming extends ViewportDecorator 
        implements TableModelListener , CleanUpSupport {
    
    
    AbstractPlotRenderer topRenderer;
    AbstractPlotRenderer rightRenderer;
    AbstractPlotRenderer bottomRenderer;
    
    JPanel viewPanel;
    DefaultView topPanel;
    DefaultView rightPanel;
    DefaultView bottomPanel;
    
    /**
     * Right margin of 40 on the top and bottom strips, the same as the preferred width requested
     * for the right strip.
     */
    static Insets sideMargin = new Insets(0, 0, 0, 40);
    
    public PScaleFraming() {
        super(new BorderLayout());
        initGUI();
    }
    
    public PScaleFraming (Component view) {
        super(new BorderLayout());
        initGUI();
        setContent(view);
    }
    
    private void initGUI(){
        topPanel = new DefaultView(topRenderer = new PSelectedTimeRenderer(),
                                new Dimension(20,16));
        rightPanel = new DefaultView(rightRenderer = new PValueScaleRenderer(),
                new Dimension(40,30));
        bottomPanel = new DefaultView(bottomRenderer = new PTimeScaleRenderer(),
                new Dimension(20,32));
        topPanel.setMargin(sideMargin);
        bottomPanel.setMargin(sideMargin);
        
        viewPanel = new JPanel(new BorderLayout());
        
        Border border = BorderFactory.createLoweredBevelBorder();
        viewPanel.setBorder(border);
        
        setBorder(border);
        add(topPanel, BorderLayout.NORTH);
        add(bottomPanel, BorderLayout.SOUTH);
        add(rightPanel, BorderLayout.EAST);
        add(viewPanel, BorderLayout.CENTER);
        // Starts in the enabled colours until setEnabled says otherwise.
        setupColor(true);
    }
    
    public void setInputObject (DataFlow df) {
        super.setInputObject(df);
    }
    
    public void setModel (PlotModel model) {
        // Unregisters from the previous model before switching, so a frame reused across models
        // stops listening to the old one and no longer repaints on its changes.
        if ( dataModel != null )
            cleanUp();
                    
        super.setModel(model);
        topRenderer.setModel(dataModel);
        rightRenderer.setModel(dataModel);
        bottomRenderer.setModel(dataModel);
                
        // No listener is registered when the new model is null.
        if ( dataModel != null )
            dataModel.addTableModelListener(this);
    }
    
    public void cleanUp () {
        // Requires a model to be set, since it dereferences dataModel. PTrendView calls this
        // during its own cleanUp.
        dataModel.removeTableModelListener(this);
    }
    
    public void setEnabled (boolean flag) {
        super.setEnabled(flag);
        setupColor(flag);
    }
    
    private void setupColor (boolean flag) {
        if ( !flag ) {
            topPanel.setBackground(PStyleLF.d_frameBG);
            topPanel.setForeground(PStyleLF.d_frameFG);
            rightPanel.setBackground(PStyleLF.d_frameBG);
            rightPanel.setForeground(PStyleLF.d_frameFG);
            bottomPanel.setBackground(PStyleLF.d_frameBG);
            bottomPanel.setForeground(PStyleLF.d_frameFG);
            viewPanel.setBackground(PStyleLF.d_frameBG);
            viewPanel.setForeground(PStyleLF.d_frameFG);
            setBackground(PStyleLF.d_frameBG);
            setForeground(PStyleLF.d_frameFG);
        } else {
            topPanel.setBackground(PStyleLF.frameBG);
            topPanel.setForeground(PStyleLF.frameFG);
            rightPanel.setBackground(PStyleLF.frameBG);
            rightPanel.setForeground(PStyleLF.frameFG);
            bottomPanel.setBackground(PStyleLF.frameBG);
            bottomPanel.setForeground(PStyleLF.frameFG);
            viewPanel.setBackground(PStyleLF.frameBG);
            viewPanel.setForeground(PStyleLF.frameFG);
            setBackground(PStyleLF.frameBG);
            setForeground(PStyleLF.frameFG);
        }
    }
    
    public void setContent (Component comp) {
        // Clears the centre panel first so it holds only the latest content component.
        viewPanel.removeAll();
        viewPanel.add(comp);
    }   
    
    public void tableChanged (TableModelEvent e) {
        // Repaints the frame and its strips so the scales are redrawn against the changed table
        // data.
        repaint();
    }
    
}
