/*
 * Non-modal dialog that holds a ChannelAdjustmentView and passes model get and set through to it.
 * Each constructor records the component to place the dialog against, either the owner itself or a
 * separate parent, and then builds the content. The dialog hides itself on any action from the
 * view.
 */
package com.lanlaren.dataview.advanced;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * ChannelAdjustmentDialog is a JDialog version of the view
 */
public class ChannelAdjustmentDialog extends JDialog{

	static final boolean MODAL_DIALOG = false; 

	ChannelAdjustmentView panel;
	
    Component parent;

    public ChannelAdjustmentDialog(Frame f){
        
        super(f,MODAL_DIALOG);
        
        parent = f;
        
    	initGUI();
    }

    public ChannelAdjustmentDialog(Dialog f){
        
        super(f,MODAL_DIALOG);
        
        parent = f;
        
        initGUI();
    }

    public ChannelAdjustmentDialog(Frame owner, Component parent){
        
        super(owner,MODAL_DIALOG);
        
        this.parent = parent;
        
        initGUI();
    }

    public ChannelAdjustmentDialog(Dialog owner, Component parent){
        
        super(owner,MODAL_DIALOG);
        
        this.parent = parent;
        
        initGUI();
    }
    
    public ChannelAdjustmentModel getModel(){
    	return panel.getModel();
    }
    
    public void setModel(ChannelAdjustmentModel model){
    	panel.setModel(model);
    }
    
    void initGUI(){
    
        setTitle("Channel Settings");
        
		panel = new ChannelAdjustmentView();
	
		getContentPane().add(panel);
		
		pack();
		
		// pack() runs first so the size is known when placing the dialog; with a null parent the
		// dialog is not placed.
		if(parent != null) setLocationRelativeTo(parent);

		panel.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent e){
					setVisible(false);
				}
			}
		);
	}
}
