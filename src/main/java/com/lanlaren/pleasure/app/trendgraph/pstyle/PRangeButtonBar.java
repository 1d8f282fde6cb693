/*
 * Bar of sixteen toggle buttons in two rows of eight, each standing for a zoom scale of 1/2^i,
 * with one button selected at a time. After setModel, updateView selects the button that matches
 * the model's viewport width. When the model's indexing object changes, it also relabels every
 * button with the range text that indexing gives for the button's scale. Listeners added through
 * addActionListener receive the button index as the action command, and getCurrentScale maps that
 * index back to a scale.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import com.lanlaren.dataview.Indexing;
import com.lanlaren.dataview.PlotModel;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class PRangeButtonBar extends JPanel {
    PlotModel dataModel;
    JToggleButton[] button;
    ButtonGroup buttonGroup = new ButtonGroup();
    static Insets zeroInsets = new Insets(0, 0, 0, 0);
    
    /**
     * Scale for button i is 1/2^i, so index 0 is the widest range and 15 the narrowest.
     */
    double[] scale = {1/1.0, 1/2.0, 1/4.0, 1/8.0, 1/16.0, 1/32.0, 1/64.0, 1/128.0,
        1/256.0, 1/512.0, 1/1024.0, 1/2048.0, 1/4096.0, 1/8192.0, 1/16384.0, 1/32768.0 };
    Indexing lastIndexing;
    
    public PRangeButtonBar() {        
        super(new GridLayout(2,8));
        initGUI();
    }
    
    private void initGUI() {
        button = new JToggleButton[16];
        
        for ( int i = 0 ; i < button.length ; i++ ) {
            String number = String.valueOf(i);
            add(button[i] = new JToggleButton(number));
            button[i].setMargin(zeroInsets);
            button[i].setActionCommand(String.valueOf(i));
            buttonGroup.add(button[i]);
            
            // Selection is null only before the first button joins the group, so button 0 starts
            // selected.
            if ( buttonGroup.getSelection() == null )
                button[i].setSelected(true);
        }
    }
    
    public void addActionListener (ActionListener listener) {
        for ( int i = 0 ; i < button.length ; i++ )                    
            button[i].addActionListener(listener);
    }
    
    
    public double getCurrentScale () {
        int i = Integer.parseInt(buttonGroup.getSelection().getActionCommand());
        return scale[i];
    }
    
    public void setModel (PlotModel dataModel) {
        this.dataModel = dataModel;
        updateView();
    }   
    
    // picks the first scale that is smaller than the viewport width times sqrt(2)
    int determinButtonNum (double width ) {
        // Example: width 0.3 gives 0.424, which is not above 1 or 0.5 but is above 0.25, so index
        // 2. Widths of about 0.71 or more give 0, and very small widths fall through to 15.
        double comparingValue = 1.41421356 * width;
        for ( int i = 0 ; i < scale.length ; i++ )
            if ( comparingValue > scale[i] )
                return i;
        
        return scale.length -1;
    }
    
    void updateView () {
        if ( dataModel == null )
            return;
        
        int needButton = determinButtonNum(dataModel.getViewport().width);
        if ( ! button[needButton].isSelected() ) {
            ButtonModel model = button[needButton].getModel();
            buttonGroup.setSelected(model, true);
        }
        
        Indexing currentIndexing = dataModel.getIndexing();
        
        // Compared by identity, so the labels are rebuilt only when the model hands out a
        // different indexing object.
        if ( lastIndexing != currentIndexing ) {
            updateButtonTops();
            lastIndexing = currentIndexing;
        }
        
        repaint();
    }
           
    void updateButtonTops () {
        
        if ( dataModel == null ) return;
        
        int buttonCount = button.length;
        
        Indexing indexing = dataModel.getIndexing();
        
        if ( indexing != null ) {
            for ( int i = 0 ; i < buttonCount ; i++ ) {
                String top = indexing.getRangeStringFor(0.0, scale[i]);
                if ( ! ( button[i].getText() ).equals(top) )
                    button[i].setText(top);
            }
        }
    }
}
