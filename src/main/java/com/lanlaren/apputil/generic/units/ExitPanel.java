/*
 * Exit confirmation panel with a message row and a row holding OK and cancel buttons. The panel
 * listens to both buttons itself: OK ends the JVM at once through System.exit, and any other
 * source calls closeApplication from the base class.
 */
package com.lanlaren.apputil.generic.units;

import com.lanlaren.apputil.generic.AbstractVisualComponent;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ExitPanel extends AbstractVisualComponent 
    implements ActionListener {


    JButton okButton, cancelButton;
    JLabel message;

    public ExitPanel() {
        super(new GridLayout(2,1));

        init();
    }
    
    /**
     * Gives 10-pixel margins on every side and returns a new Insets object on each call.
     */
    public Insets getInsets () {
        return new Insets (10, 10, 10, 10);
    }

    public String getName() {
        return "ExitPanel";
    }
    
    public String getDescription() {
        return "Exit Confirmation button.";
    }

    void init() {
 
        JPanel messagePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        messagePanel.add (message = new JLabel("Ok to exit?"));
        add (messagePanel);

        JPanel buttonPanel = new JPanel (new FlowLayout(FlowLayout.CENTER, 0, 0));
        add(buttonPanel);

        // The inner 1x2 grid gives both buttons the same width with a 20-pixel gap, and the
        // centered flow panel holds that grid at its preferred size.
        JPanel actionPanel = new JPanel (new GridLayout (1,2,20,20));
        buttonPanel.add(actionPanel);

        actionPanel.add(okButton = new JButton("OK"));
        actionPanel.add(cancelButton = new JButton ("Canel"));

        okButton.addActionListener (this);
        cancelButton.addActionListener (this);
    }

    public void actionPerformed(ActionEvent event){
        Object src = event.getSource();
        if (src == okButton) {
            System.exit(0);
        }
        else {
            closeApplication ();
        }
    }
}
