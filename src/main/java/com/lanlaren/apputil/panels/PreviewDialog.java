/*
 * Wraps a PreviewPanel in a modal dialog with a translated title. Callers set the printable and
 * page format, which go straight to the panel, and then show the dialog. Any of the panel's
 * buttons hides it, after which isPrint and isProperties report which button the panel recorded.
 */
package com.lanlaren.apputil.panels;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.i18n.I18NSupport;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JDialog;

/**
 * Print Preview Dialog.
 */
public class PreviewDialog extends JDialog {

    static Class previewDialogClass;
    /**
     * The class is looked up by name once, cached in previewDialogClass and used to fetch the
     * translation support for this class; a missing class becomes NoClassDefFoundError during
     * class initialisation.
     */
    static I18NSupport i18n = I18NSupport.get((previewDialogClass == null ) ? (previewDialogClass = loadClass("com.lanlaren.apputil.panels.PreviewDialog")): previewDialogClass);
    PreviewPanel previewPanel;

    //
    //------------------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------------------
    public PreviewDialog(Frame owner){
        // Because the dialog is modal, showing it blocks the caller until it is hidden.
        super(owner, i18n.s("Print Preview"), true);  // modal
        initGUI();
    }

    //
    //------------------------------------------------------------------------
    // initialize GUI
    //------------------------------------------------------------------------
    void initGUI(){
        previewPanel = new PreviewPanel();
        getContentPane().add(previewPanel);
        // pack sizes the dialog from the panel's preferred size, which comes mainly from the 512
        // by 512 preview canvas.
        pack();
        previewPanel.addActionListener(new ActionListener(){
            //------------------------------------------------------------------------
            // Invoked when an action occurs.
            //------------------------------------------------------------------------
            public void actionPerformed(ActionEvent e){
                D.b("PreviewDialog.actionPerformed .");
                // Hides on any of the three buttons; the choice itself is kept by the panel, not
                // here.
                setVisible(false);
            }
        });
    }

    //
    //------------------------------------------------------------------------
    // Sets Printable as a Source
    //------------------------------------------------------------------------
    public void setPrintTarget(Printable p){
        previewPanel.setPrintTarget(p);
    }

    //
    //------------------------------------------------------------------------
    // Sets PageFormat
    //------------------------------------------------------------------------
    public void setPageFormat(PageFormat format){
        previewPanel.setPageFormat(format);
    }

    //
    //------------------------------------------------------------------------
    // Returns true if user pressed "Print" button.
    //------------------------------------------------------------------------
    public boolean isPrint(){
        return previewPanel.isPrint();
    }

    //
    //------------------------------------------------------------------------
    // Returns true if user pressed "Properties" button.
    //------------------------------------------------------------------------
    public boolean isProperties(){
        return previewPanel.isProperties();
    }
    
    /**
     * Wraps ClassNotFoundException in an unchecked error so the lookup can run inside a static
     * field initialiser.
     */
    static Class loadClass(String s) {
        try { return Class.forName(s); } catch (ClassNotFoundException x) { throw new NoClassDefFoundError(x.getMessage()); } }
}
