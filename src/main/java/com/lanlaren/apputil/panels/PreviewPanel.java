/*
 * Lays out a print preview: a canvas that draws page 0 of a Printable scaled onto a sheet, above a
 * row of Print, Properties and Cancel buttons. Each button's own listener stores a constant in
 * userInput, and isPrint and isProperties compare against it, so the last button pressed wins and
 * both return false before any press. Listeners added through addActionListener are attached to
 * all three buttons. The nested canvas reads printable and pageFormat from its owning panel each
 * time it paints.
 */
package com.lanlaren.apputil.panels;

import com.lanlaren.apputil.i18n.I18NSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Print Preview Panel.
 */
public class PreviewPanel extends JPanel {

    static Class previewPanelClass;
    /**
     * Fetched once per class through a name lookup cached in previewPanelClass; supplies the
     * translated button labels.
     */
    static I18NSupport i18n = I18NSupport.get((previewPanelClass == null ) ? (previewPanelClass = loadClass("com.lanlaren.apputil.panels.PreviewPanel")): previewPanelClass);
    PreviewCanvas previewCanvas;
    JButton cancelButton;
    JButton propertiesButton;
    JButton printButton;

    Printable printable;    // Printable as print-target
    PageFormat pageFormat;  // PageFormat

    /**
     * Null until a button is pressed; afterwards it holds one of the three constants below and is
     * never reset here.
     */
    protected String userInput;
    protected static final String CANCEL = "CANCEL";
    protected static final String PROPERTIES = "PROPERTIES";
    protected static final String PRINT = "PRINT";

    //
    //------------------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------------------
    public PreviewPanel(){
        super(new BorderLayout());
        initGUI();
    }

    //
    //------------------------------------------------------------------------
    // Initialize GUI
    //------------------------------------------------------------------------
    void initGUI(){

        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JPanel canvasPanel = new JPanel(new BorderLayout());
        canvasPanel.setBorder(BorderFactory.createLoweredBevelBorder());

        // Preview
        previewCanvas = new PreviewCanvas(this);

        JPanel buttonPanel = new JPanel();
        // One row of three equal cells with 10-pixel gaps keeps the buttons the same width, and
        // the default FlowLayout of buttonPanel keeps the row at its preferred size instead of
        // stretching it.
        JPanel tmpPanel = new JPanel(new GridLayout(1, 3, 10, 10));
        cancelButton = new JButton(i18n.s("Cancel"));
        propertiesButton = new JButton(i18n.s("Properties"));
        printButton = new JButton(i18n.s("Print"));

        canvasPanel.add(previewCanvas);
        // Added with no constraint, so BorderLayout puts the canvas in the centre, where it takes
        // the spare space.
        add(canvasPanel);

        tmpPanel.add(printButton);
        tmpPanel.add(propertiesButton);
        tmpPanel.add(cancelButton);
        buttonPanel.add(tmpPanel);
        add(buttonPanel, BorderLayout.SOUTH);

        propertiesButton.addActionListener(new ActionListener(){
            //------------------------------------------------------------------------
            // Invoked when an action occurs.
            //------------------------------------------------------------------------
            public void actionPerformed(ActionEvent e){
                userInput = PROPERTIES;
            }
        });

        cancelButton.addActionListener(new ActionListener(){
            //------------------------------------------------------------------------
            // Invoked when an action occurs.
            //------------------------------------------------------------------------
            public void actionPerformed(ActionEvent e){
                userInput = CANCEL;
            }
        });

        printButton.addActionListener(new ActionListener(){
            //------------------------------------------------------------------------
            // Invoked when an action occurs.
            //------------------------------------------------------------------------
            public void actionPerformed(ActionEvent e){
                userInput = PRINT;
            }
        });
    }

    //
    //------------------------------------------------------------------------
    // Sets Printable as a Source
    //------------------------------------------------------------------------
    public void setPrintTarget(Printable p){
        printable = p;
        // Repaints so the canvas shows the new target; setPageFormat does not repaint.
        repaint();
    }

    //
    //------------------------------------------------------------------------
    // Returns true if user pressed "Print" button.
    //------------------------------------------------------------------------
    public boolean isPrint(){
        if ( userInput == null ) return false;
        // Compared with equals, so only a press of Print makes this true.
        return userInput.equals(PRINT);
    }

    //
    //------------------------------------------------------------------------
    // Returns true if user pressed "Properties" button.
    //------------------------------------------------------------------------
    public boolean isProperties(){
        if ( userInput == null ) return false;
        return userInput.equals(PROPERTIES);
    }

    //
    //------------------------------------------------------------------------
    // Sets PageFormat
    //------------------------------------------------------------------------
    public void setPageFormat(PageFormat format){
        // Must be set before a printable is shown, because the canvas calls methods on it whenever
        // printable is not null.
        pageFormat = format;
    }

    //
    //------------------------------------------------------------------------
    // gets PageFormat
    //------------------------------------------------------------------------
    public PageFormat getPageFormat(){
        return pageFormat;
    }

    
    //
    //------------------------------------------------------------------------
    // Add ActionListener for button.
    //------------------------------------------------------------------------
    public void addActionListener(ActionListener listener){
        // The same listener goes on each button, so it must read the event to tell which one
        // fired.
        printButton.addActionListener(listener);
        propertiesButton.addActionListener(listener);
        cancelButton.addActionListener(listener);
    }
    

    //
    //------------------------------------------------------------------------
    // Preview Canvas
    //------------------------------------------------------------------------
    public static class PreviewCanvas extends JComponent {

        private final PreviewPanel owner;

        //
        //------------------------------------------------------------------------
        // Constructor
        //------------------------------------------------------------------------
        public PreviewCanvas(PreviewPanel panel){
            super();
            owner = panel;
            setBackground(Color.white);
            // Preferred 512 by 512, which drives the packed size of the panel.
            setPreferredSize(new Dimension(512, 512));
        }

        //
        //------------------------------------------------------------------------
        // Paint
        //------------------------------------------------------------------------
        public void paint(Graphics g){
            // With no target nothing is painted at all, not even the white background.
            if ( owner.printable == null ) return;

            PageFormat pf = owner.getPageFormat();
            double ix = pf.getImageableX();
            double iy = pf.getImageableY();
            double iw = pf.getImageableWidth();
            double ih = pf.getImageableHeight();
            // Page size is rebuilt by taking the right and bottom margins as equal to the left and
            // top ones; a 612 by 792 page with 72-point margins has iw 468, giving pw 612.
            double pw = iw + ix + ix;   // Page Width;
            double ph = ih + iy + iy;   // Page Height;
            // A zero height falls back to a ratio of 1 to avoid dividing by zero.
            double pageRatio = ( ph != 0 ) ? pw/ph : 1.0;

            Dimension winSize = getSize();
            double winRatio = ( winSize.height != 0 ) ? (double)winSize.width/winSize.height : 1;

            // Calculate and draw paper area
            double dd;
            Rectangle drawArea;
            // A page relatively wider than the window is fitted to 90% of the width, otherwise to
            // 90% of the height. For a 512 by 512 canvas and a 612 by 792 page, 0.773 is below
            // 1.0, so dh is 461, dw is round(461*612/792) = 356, dx is 78 and dy is 26.
            if ( pageRatio > winRatio ){
                dd = Math.round(winSize.width*0.9);
                int dw = (int)dd;                           // Draw Width
                int dh = (int)Math.round(dw*ph/pw);          // Draw Height
                int dx = winSize.width/2 - dw/2;            // Draw TopX
                int dy = winSize.height/2 - dh/2;           // Draw TopY
                drawArea = new Rectangle(dx, dy, dw, dh);
            }else{
                dd = Math.round(winSize.height*0.9);
                int dh = (int)dd;                                // Draw Height
                int dw = (int)Math.round( dh*pw/ph);          // Draw Width
                int dx = winSize.width/2 - dw/2;                // Draw TopX
                int dy = winSize.height/2 - dh/2;               // Draw TopY
                drawArea = new Rectangle(dx, dy, dw, dh);
            }

            // A margin of one twentieth of the fitted side, 23 pixels in that example, is filled
            // white around the sheet before its outline is drawn.
            int margin = (int)(dd/20);
            g.setColor(getBackground());
            g.fillRect(drawArea.x - margin, drawArea.y - margin,
                       drawArea.width + margin*2, drawArea.height + margin*2);
            g.setColor(new Color(150, 175, 215));
            g.drawRect(drawArea.x,  drawArea.y, drawArea.width, drawArea.height);

            // Printing
            Graphics2D g2 = (Graphics2D)g;
            g2.translate((double)drawArea.x, (double)drawArea.y);
            // One scale for both axes keeps the page's proportions, about 0.58 for 356/612; the
            // translate before it puts the page origin at the sheet's top-left corner.
            double scale = (double)drawArea.width/pw;
            g2.scale(scale, scale);
            try{
                // Only page index 0 is ever rendered; a PrinterException is printed and the sheet
                // stays as drawn so far.
                owner.printable.print(g2, pf, 0);
            }catch(PrinterException ex){
                ex.printStackTrace();
            }
            
        }
    }

// for Debug

    public static void main(String[] args){
        // Standalone layout check; with no printable set the canvas stays blank.
        JFrame frame = new JFrame();
        PreviewPanel panel = new PreviewPanel();
        frame.getContentPane().add(panel);
        frame.pack();
        frame.setVisible(true);
    }
    static Class loadClass(String s) {
        try { return Class.forName(s); } catch (ClassNotFoundException x) { throw new NoClassDefFoundError(x.getMessage()); } }
}
