/*
 * Shows a borderless splash window centred on the screen, painted either from an application name
 * with an optional version or from image bytes read from a stream. Every constructor that gets far
 * enough ends in showAdjusted, which sizes and centres the window and then calls setVisible(true),
 * so building an instance blocks the calling thread for about one second. paint layers the text,
 * the image and an optional diagonal line pattern, and update calls paint directly so the window
 * is not cleared first.
 */
package com.lanlaren.apputil.panels;

import agc.app.util.SysVersion;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import std.basic.Msg;

/**
 * Use this class to create Opening window.
 */
public class OpeningWindow extends Window {
    /**
     * Added to the vertical position of the image and of the top-right version text; at zero it
     * shifts nothing.
     */
    static final int TOP_OFFSET = 0;
    /**
     * Horizontal step in pixels between pattern lines in paint; a 540-pixel-wide window gets 108
     * passes of two lines each.
     */
    static final int VER_OFFSET = 5;


    //
    //------------------------------------------------------------------------
    Image image;                    // String Image cache
    /**
     * Set to true only by the two name-based constructors, so a window built from an image stream
     * shows no line pattern.
     */
    boolean drawPattern = false;    // True if the background pattern is drawn
    Color patternColor = new Color(0, 120, 80);

    Color foreground = Color.cyan;

    String labelString;
    Font labelFont = new Font("Serif", Font.ITALIC, 36);

    //version infomation
    String versionString;
    Font versionFont = new Font("Serif", Font.ITALIC, 27);

    String copyRightString = "COPYRIGHT EXAMPLE CORPORATION";
    Font copyRightFont = new Font("SansSerif", Font.PLAIN, 18);

    Font ufcVerFont = new Font("SansSerif", Font.PLAIN, 10);
    /**
     * Always true here, so drawLabel draws the top-right version string on every call.
     */
    boolean ufcVersion = true;

    //
    //------------------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------------------
    public OpeningWindow(String applicationName, Frame owner){
        super(owner);
        labelString = applicationName;
        drawPattern = true;
        setBackground(Color.black);
        // Fixed 540 by 340 size; the window becomes visible and the thread waits here before the
        // constructor returns.
        showAdjusted(540, 340);
    }

    //
    //------------------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------------------
    public OpeningWindow(String applicationName, String version, Frame owner){
        super(owner);
        labelString = applicationName;
        versionString = version;
        drawPattern = true;
        setBackground(Color.black);
        showAdjusted(540, 340);
    }


    //
    //------------------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------------------
    public OpeningWindow(InputStream in, Frame owner){
        // No name is passed, so only the image and the top-right version text are painted.
        this(in, null, owner);
    }


    /**
     * Constructor for OpeningWindow.
     */
    public OpeningWindow(InputStream in, String name, Frame owner){
        super(owner);
        labelString = name;
        setBackground(Color.black);

        // Copies the whole stream into memory in 1 KB reads until read reports end of stream,
        // because createImage takes the complete byte array.
        BufferedInputStream bin = new BufferedInputStream(in);
        ByteArrayOutputStream bout = new ByteArrayOutputStream(1024);
        byte[] buffer = null;
        try{
            byte[] tmp = new byte[1024];    // Temporary Buffer
            int count;
            while ( (count = bin.read(tmp)) > 0 )
                bout.write(tmp, 0, count);

            bin.close();
            bout.flush();

            buffer = bout.toByteArray();
        }catch(IOException e){
            // On a read failure buffer stays null and the check below stops construction.
            e.printStackTrace(Msg.out);
        }

        // Both early returns leave the window unsized and never shown, and image stays null so
        // paint draws no picture.
        if ( buffer == null ) {
            System.err.println("Resource io error!");
            return;
        }

        if ( buffer.length == 0 ) {
            System.err.println("Resource zero length!");
            return;
        }

        // createImage returns before decoding finishes, so the width and height asked for below
        // can still be -1.
        image = Toolkit.getDefaultToolkit().createImage(buffer);
        
        // Resize window
        int w = image.getWidth(this);
        int h = image.getHeight(this);
        // An unknown size falls back to 512 by 340; a 400 by 300 image that is already decoded
        // gives a 400 by 300 window instead.
        if ( w < 1 || h < 1 ){
            w = 512;
            h = 340;
        }
        
        showAdjusted(w, h);
    }

    
    /**
     * Adjust size at screen center.
     * @param width   Horizontal size
     * @param height  Vertical size
     */
    public void showAdjusted(int width, int height){
        // Adjust position
        Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres by halving both sizes, e.g. a 540 by 340 window on a 1920 by 1080 screen lands
        // at 690, 370.
        this.setBounds(size.width / 2 - width / 2, size.height / 2 - height / 2, width, height);
        setVisible(true);
    }

    /**
     * Shows or hides the window; when shown, waits one second.
     */
    public void setVisible(boolean visible){
        // Hiding returns at once; only showing is followed by the pause.
        super.setVisible(visible);
        if ( visible ) {
            try{
                // Blocks the calling thread, which is the constructor's thread when reached
                // through showAdjusted.
                Thread.sleep(1000);
            } catch(InterruptedException e){
            }
        }
    }
    
    
    //
    //------------------------------------------------------------------------
    // Paint this component.
    //------------------------------------------------------------------------
    public void paint(Graphics g){

        Dimension winSize = getSize();

        // The label is drawn both before and after the image and pattern so the final text sits on
        // top of them.
        drawLabel(g, winSize);

        if ( image != null ){
            // Draw String Image
            int imgWidth = image.getWidth(this);
            int imgHeight = image.getHeight(this);
            g.drawImage(image, winSize.width/2 - imgWidth/2,
                               winSize.height/2 - imgHeight/2 + TOP_OFFSET,
                               this);
        }

        // Grid Pattern
        if ( drawPattern ){
            g.setColor(patternColor);
            for (int x = 0; x < winSize.width; x += VER_OFFSET){
                // Each pass draws two lines between opposite edges, producing crossing diagonals
                // in patternColor, which is set before the loop.
                g.drawLine(winSize.width - x, 0, 0, winSize.height);
                g.drawLine(x, winSize.height, winSize.width, 0);
            }
        }

        drawLabel(g, winSize);

    }

    //
    //------------------------------------------------------------------------
    // Draw user application name
    //------------------------------------------------------------------------
    void drawLabel(Graphics g, Dimension size){

        if ( labelString != null ){
            String APPLICATION_NAME = labelString;
            //-----------------------------------
            // Application Name
            //-----------------------------------
            g.setFont(labelFont);
            FontMetrics mtx = g.getFontMetrics();
            int strWidth = mtx.stringWidth(APPLICATION_NAME);
            int labelX = size.width/2 - strWidth/2;
            // Adding half the ascent to the centre line puts the name's baseline so the text sits
            // roughly centred vertically.
            int labelY = size.height/2 + mtx.getAscent()/2;

            g.setColor(foreground);
            g.drawString(APPLICATION_NAME, labelX,
                                           labelY);
            int topVer = mtx.getAscent();
            
            //-----------------------------------
            //  Application Version
            //-----------------------------------
            if ( versionString != null ){
                String verStr = versionString;
                g.setFont(versionFont);
                FontMetrics fmSub = g.getFontMetrics();
                strWidth = fmSub.stringWidth(verStr);
                // The version baseline lies below the centre by half its own ascent plus one and a
                // half ascents of the name font, so it falls under the name.
                g.drawString(verStr, size.width/2 - strWidth/2,
                                        size.height/2 + fmSub.getAscent()/2 + topVer*3/2);
            }
            
            //-----------------------------------
            //  CopyRight
            //-----------------------------------
            g.setFont(copyRightFont);
            FontMetrics fmCR = g.getFontMetrics();
            strWidth = fmCR.stringWidth(copyRightString);

			int cpX = size.width/2 - strWidth/2;
			// Baseline sits 10 pixels plus one ascent above the bottom edge, and the text is
			// centred horizontally.
			int cpY = size.height - 10 - fmCR.getAscent();

            g.setColor(foreground);
            g.drawString(copyRightString, cpX, cpY);
        }
        
        // Runs even when labelString is null, so stream-built windows still show this text.
        if ( ufcVersion ) drawUFCVersion(g, size);

    }

    //
    //------------------------------------------------------------------------
    //  Draw UFC Version
    //------------------------------------------------------------------------
    void drawUFCVersion(Graphics g, Dimension winSize){

        // A null result skips the text entirely.
        String versionStr = SysVersion.getUFCVersion();
        if ( versionStr != null ) {
            g.setFont(ufcVerFont);
            FontMetrics fm = g.getFontMetrics();
            int sWidth = fm.stringWidth(versionStr);
            
            // Right-aligned with a 15-pixel gap from the right edge; the baseline is one ascent
            // plus 5 pixels below the top.
            int baseX = winSize.width - sWidth - 15;
            int baseY = fm.getAscent() + 5 + TOP_OFFSET;
            
            g.setColor(foreground);
            g.drawString(versionStr, baseX, baseY);
        }
    }

    /**
     * Overrides update(Graphics g) to paint without clearing,
     * reducing flicker.
     */
    public void update(Graphics g){
        // Don't clear.
        paint(g);
    }

}
