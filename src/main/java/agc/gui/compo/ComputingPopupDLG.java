/*
 * Shows progress for a running computation, like ComputingPopup but as an AWT Dialog. The dialog's
 * owner frame comes from FrameManager.getTopFrame applied to the given component. The caller sets
 * the label texts and the progress bar. Each button press is turned into an ActionEvent with the
 * command STOP, STEP, CONT or CANCEL and passed to every registered listener. In advanced mode the
 * dialog also shows step buttons and a row that serializes an object to a named file once
 * setObjectToSave has supplied it. A wait cursor is set over the dialog as soon as it is built.
 * setVisible(true) positions the dialog against the owner frame, then keeps it on screen.
 */
package agc.gui.compo;

import com.lanlaren.pub.appl.FrameManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import std.basic.Msg;

public class ComputingPopupDLG extends Dialog implements ActionListener{
    protected JProgressBar progressBar 
            = new JProgressBar(0,100) ;
    protected Box
            mainPanel  = new Box(BoxLayout.Y_AXIS),
            bottomPanel = new Box(BoxLayout.Y_AXIS) ;
    protected JPanel
            buttonBar = new JPanel();
    protected KKButton
    stopButton  = new KKButton(" STOP ") ,
            oneStepButton = new KKButton("1 STEP"),
            continueButton = new KKButton("CONTINUE"),
            cancelButton = new KKButton(" CANCEL ");
    /**
     * Holds the frame returned by FrameManager.getTopFrame, not the component passed in, so
     * setVisible positions the dialog against that frame.
     */
    protected Component // may be equals null.
            parent ;
    /**
     * Stays null until setObjectToSave is called; only SAVE CURRENT writes it out.
     */
    protected Serializable
            objectToSave ;
    protected KKButton
            saveAllObjects = new KKButton("SAVE CURRENT");
    protected JTextField
            objectFileName = new JTextField("tmp.obj",20);
    protected KKLabel
            mainLabel = new KKLabel() ;
    protected KKLabel
            subLabel = new KKLabel("") ;
    /**
     * When true, the constructor adds the save row and the STOP, 1 STEP and CONTINUE buttons;
     * otherwise only CANCEL appears.
     */
    protected boolean
            advancedControl ;
    
    
    public ComputingPopupDLG(Component parent){
        // No title and no main label text; only the owner is given.
        this(null,null,parent);
    }
    public ComputingPopupDLG(String title,String mainLabelStr){
        // No parent component is given, so FrameManager.getTopFrame receives null, and that result
        // becomes both the owner and the reference for positioning.
        this(title,mainLabelStr,null);
    }
    
    public ComputingPopupDLG(String title,String mainLabelStr,Component parent){
        this(title,mainLabelStr,parent,false);
    }
    public ComputingPopupDLG(
            String title,String mainLabelStr,
            Component parent,boolean advancedControl
            ){
        // The owner passed to Dialog and the stored parent both come from
        // FrameManager.getTopFrame(parent), which is called once for each.
        super(FrameManager.getTopFrame(parent),title);
        this.parent = FrameManager.getTopFrame(parent);
        this.advancedControl = advancedControl ;
        
        mainLabel.setText(mainLabelStr);
        Dimension dim = new Dimension(200,50);
        mainLabel.setPreferredSize(dim);
        
        mainLabel.setAlignmentX(CENTER_ALIGNMENT);
        mainPanel.add(mainLabel);
        
        mainPanel.add(subLabel);
        
        JPanel tmpPanel = new JPanel();
        tmpPanel.setAlignmentX(CENTER_ALIGNMENT);
        tmpPanel.add(progressBar);
        mainPanel.add(tmpPanel);
        
        if ( advancedControl ){
            mainPanel.add(new JSeparator());
            Container container = new JPanel();
            container.add(saveAllObjects);
            container.add(objectFileName);
            mainPanel.add(container);
            saveAllObjects.setEnabled(false);
            // The save controls stay disabled until setObjectToSave provides an object.
            objectFileName.setEnabled(false);
            
            buttonBar.add(stopButton);
            buttonBar.add(oneStepButton);
            buttonBar.add(continueButton);
        }
        buttonBar.add(cancelButton);
        
        bottomPanel.add(new JSeparator());
        bottomPanel.add(buttonBar);
        
        // Dialog is a plain AWT container without a content pane, so the panels go in directly;
        // its default BorderLayout accepts the Center and South keys.
        Container container = this ;
        container.add("Center",mainPanel) ;
        container.add("South",bottomPanel) ;
        
        // Listeners are attached to all buttons even when a button is not on the bar; a button
        // that is not shown never fires.
        stopButton.addActionListener(this);
        oneStepButton.addActionListener(this);
        continueButton.addActionListener(this);
        cancelButton.addActionListener(this);
        saveAllObjects.addActionListener(this);
        
        // pack fixes the size, so setVisible can centre the dialog using getSize.
        pack();
		{
			// The wait cursor covers the whole dialog; no method here resets it.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
    }
    
    
    public void setObjectToSave(Serializable obj){
        objectToSave = obj ;
        saveAllObjects.setEnabled(true);
        objectFileName.setEnabled(true);
    }
    
    /**
     * The bar starts at 0..100; after setMaximum(200), setValue(50) fills a quarter of it.
     */
    public void setMaximum(int max){
        progressBar.setMaximum(max);
    }
    
    public void setValue(int val){
        progressBar.setValue(val);
    }
    
    public void setMainLabel(String str){mainLabel.setText(str);}
    public String getMainLabel(){return mainLabel.getText();}
    public void setSubLabel(String str){subLabel.setText(str);}
    public String getSubLabel(){return subLabel.getText();}
    
    public void setVisible(boolean visible){
        if ( visible ) {
            // check if position in screen
            Point point = new Point();
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            int centerX, centerY ;
            Dimension size = getSize() ;
            if ( parent != null ){
                Dimension dimenParent = parent.getSize() ;
                // getLocationOnScreen requires the owner frame to be showing.
                Point pointParent = parent.getLocationOnScreen() ;
                centerX = pointParent.x + dimenParent.width / 2 ;
                centerY = pointParent.y + dimenParent.height / 2 ;
                // The dialog is centred across the owner and its bottom edge lines up with the
                // owner's bottom edge. For example, a 600x400 owner at (100,100) and a 250x150
                // dialog give (275,350).
                point.x = centerX - size.width / 2 ;
                point.y =
                        centerY + dimenParent.height / 2 - size.height ;
            }else{
                centerX = screenSize.width / 2 ;
                centerY = screenSize.height / 2 ;
                point.x = centerX - size.width / 2 ;
                point.y = centerY - size.height / 2 ;
            }
            
            // Keeps the dialog fully on screen, with no strip kept free for a task bar.
            if (point.x<0){
                point.x = 0 ;
            }else if(point.x + size.width > screenSize.width){
                point.x = screenSize.width - size.width ;
            }
            if (point.y<0){
                point.y = 0 ;
            }else if(
                    point.y + size.height > screenSize.height
                    ){
                point.y = screenSize.height - size.height ;
            }
            setLocation(point);
        }
        // Hiding skips all positioning, so the dialog keeps its place until it is next shown.
        super.setVisible(visible) ;
    }
    
    /**
     * Listeners for the command events, called in the order they were added.
     */
    protected Vector // of ActionListnener.
            actionListener = new Vector () ;
    public void addActionListener(ActionListener l){
        actionListener.addElement(l) ;
    }
    
    public void actionPerformed(ActionEvent e){
        Object source = e.getSource() ;
        
        // The source is always this dialog and the id is 0, so listeners tell the commands apart
        // only by getActionCommand.
        if (source == stopButton){
            fireActionEvent(new ActionEvent(
                    this, 0,
                    "STOP"));
        }else if (source == oneStepButton){
            fireActionEvent(new ActionEvent(
                    this, 0,
                    "STEP"));
        }else if (source == continueButton){
            fireActionEvent(new ActionEvent(
                    this, 0,
                    "CONT"));
        }else if (source == cancelButton){
            fireActionEvent(new ActionEvent(
                    this, 0,
                    "CANCEL"));
        }
        // Separate from the command chain: it serializes the object to the path in the text field,
        // relative to the working directory unless absolute. An IOException is printed to Msg.out
        // and the dialog stays open.
        if ( source == saveAllObjects && objectToSave != null ){
            // saving objectToSave.
            try{
                ObjectOutputStream oos = new ObjectOutputStream(
                        new BufferedOutputStream(
                        new FileOutputStream(
                        objectFileName.getText())));
                oos.writeObject(objectToSave);
                oos.close();
            }catch(IOException ex){
                ex.printStackTrace(Msg.out);
            }
        }
    }
    
    /**
     * Package-private; it calls each listener in turn on the caller's thread, which is the event
     * thread for button presses.
     */
    void fireActionEvent(ActionEvent e){
        for (int index =0 ; index < actionListener.size() ; ++index){
            ((ActionListener)actionListener.elementAt(index))
                    .actionPerformed(e);
        }
    }
}
