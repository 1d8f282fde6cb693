/*
 * Shows one quantity derived from the loaded data at a time as a colour-indexed image. A recompute
 * method fills the short array value through Calculator for the chosen mode and sets the colour
 * bar's range and title. redraw then maps those values through the colour bar's colour model into
 * a byte buffer and builds the image. paint scales and places that image from the View2D's center
 * and modeldim, which mouse drags and the zoom methods change. A mode must be computed before
 * redraw, since redraw converts whatever value currently holds.
 */
package agc.prepost.odm;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;

import std.awt.Colorbar;
import std.awt.DrawableObject;
import std.awt3d.View2D;
import std.basic.Vector3;

public class MdataVisualizer extends Canvas implements DrawableObject {
    /**
     * Display modes, numbered 1 to 4. currentMode holds one of them and selects both the
     * Calculator computation and the colour-bar bounds.
     */
    public static final int HANGLE = 1;
    public static final int VANGLE = HANGLE + 1;
    public static final int HSHIFT  = VANGLE + 1;
    public static final int VSHIFT  = HSHIFT + 1;
    
    public int currentMode = HANGLE;
    
    private OdmData odmData;
    private Label titleLabel;
    private Colorbar colorBar;
    private View2D  view;
    
    private String hangleTitle = "", vangleTitle = "", hshiftTitle = "", vshiftTitle = "";
    /**
     * Per-mode colour-bar bounds. The upper bound is multiplied by maxRatio whenever that mode is
     * recomputed.
     */
    private float hangleMin = 0.0f, hangleMax = 0.5f;
    private float vangleMin = 0.0f, vangleMax = 0.5f;
    private float hshiftMin = 0.0f, hshiftMax = 0.5f;
    private float vshiftMin = 0.0f, vshiftMax = 0.5f;
    
    private float maxRatio = 1.0f; // range reduction ratio
    /**
     * One entry per displayed pixel, validWidth by height, row by row. value holds the computed
     * quantity and imageBuf its colour index.
     */
    private short[] value;
    private byte[] imageBuf;
    
    private ColorModel colorModel;
    private Image baseImage;
    
    /**
     * Static, so the drag state is shared by every instance of this class.
     */
    static private int baseX, baseY; //Motion starting point
    static private boolean moving = false;
    
    public MdataVisualizer (OdmData odmData, Colorbar colorBar, Label titleLabel){
        this.odmData = odmData;
        this.colorBar = colorBar;
        this.titleLabel = titleLabel;
        this.view = new View2D();
        view.reset(new Vector3(0.5f, 0.5f, 0f), 0.5f);
        
        value = new short[odmData.validWidth * odmData.height];
        imageBuf = new byte[odmData.validWidth * odmData.height];
        setBackground(Color.black);
        
        // The current mode's values must exist before redraw converts them to pixels.
        computeCurrent();
        redraw();
    }
    
    /**
     * Keeps ratio so later recomputes scale the mode's maximum by it, and sets only the colour
     * bar's maximum now; e.g. hangleMax 0.5 with ratio 0.4 gives 0.2. An unknown mode sets the
     * maximum to 0.
     */
    public void changeColorRange(float ratio){
        float newmax = 0;
        switch(currentMode){
        case HANGLE: newmax = hangleMax * ratio; break;
        case VANGLE: newmax = vangleMax * ratio; break;
        case HSHIFT: newmax = hshiftMax * ratio; break;
        case VSHIFT: newmax = vshiftMax * ratio; break;
        }
        maxRatio = ratio;
        colorBar.setMax(newmax);
    }
    
    private void computeCurrent(){
        switch(currentMode){
        case HANGLE: recomputeHAngle(); break;
        case VANGLE: recomputeVAngle(); break;
        case HSHIFT: recomputeHShift(); break;
        case VSHIFT: recomputeVShift(); break;
        }
    }
    public Dimension minimumSize() {
        return new Dimension(200, 100);
    }
    
    public boolean mouseDown(Event evt, int x, int y ){
        // Start motion
        int baseX = x;
        int baseY = y;
        MdataVisualizer.baseX = baseX;
        MdataVisualizer.baseY = baseY;
        MdataVisualizer.moving = true;
        return true;
    }

    public boolean mouseDrag(Event evt, int x, int y ){
        // motion
        if(moving){
            // The delta is measured from the last drag point, not the press point, because the
            // base is moved on every drag.
            int dx = x - MdataVisualizer.baseX;
            int dy = y - MdataVisualizer.baseY;
            MdataVisualizer.baseX = x;
            MdataVisualizer.baseY = y;
            Dimension d = this.size();
            // Pixels become model units by modeldim / size, so with paint's scale the image
            // follows the pointer exactly. With width 600 and modeldim 2, a 60-pixel drag right
            // lowers center.x by 0.2, and paint's ax, with baseWidth 300, grows by 60. The y term
            // is added because paint measures y from the top as 1 - center.y.
            view.center.x += (- dx) * view.modeldim / d.width;
            view.center.y -= ( - dy) * view.modeldim / d.height;
            repaint();
            return true;
        }
        return false;
    }

    public boolean mouseUp(Event evt, int x, int y ){
        // stop motion
        MdataVisualizer.moving = false;
        return true;
    }

    public void paint(Graphics g){
        if(baseImage != null){
            Dimension dim = size();
            // The image is stretched to the canvas size divided by modeldim, so a larger modeldim
            // draws it smaller.
            int baseWidth = (int)(dim.width / view.modeldim);
            int baseHeight =(int)( dim.height / view.modeldim);

            // Puts the model point center at the canvas middle. For example, a 600x300 canvas with
            // modeldim 2 and center (0.5, 0.5) draws a 300x150 image at (150, 75).
            int ax = (int)(-baseWidth * view.center.x) + dim.width/2;
            int ay = (int)(-baseHeight * (1- view.center.y)) + dim.height / 2;

            g.drawImage(baseImage, ax, ay, baseWidth, baseHeight, this);
        }
    }

    public Dimension preferredSize(){
        if(baseImage != null){
            int base = 3; // screen size/image size
            int bwidth = base * baseImage.getWidth(this);
            int bheight = base * baseImage.getHeight(this);
            System.err.println("PreferredSize="+bwidth+", "+bheight);
            return new Dimension(bwidth, bheight);
        }else{
            return new Dimension(400, 200);
        }
        
    }

    public void recomputeHAngle(){
        System.err.print("Recomputing HA..");
        // Fills value for this mode, then gives the colour bar this mode's bounds with the max
        // scaled by maxRatio. The image itself is not rebuilt until redraw.
        Calculator.compute(value, odmData, HANGLE);
        colorBar.setMinmax(hangleMin, hangleMax * maxRatio);
        colorBar.setTitle(hangleTitle);
        currentMode = HANGLE;
        System.err.println("done!");
    }
    public void recomputeHShift(){
        System.err.print("Recomputing HS..");
        Calculator.compute(value, odmData, HSHIFT);
        colorBar.setMinmax(hshiftMin, hshiftMax * maxRatio);
        colorBar.setTitle(hshiftTitle);
        currentMode = HSHIFT;
        System.err.println("done!");
    }
    public void recomputeVAngle(){
        System.err.print("Recomputing VA..");
        Calculator.compute(value, odmData, VANGLE);
        colorBar.setMinmax(vangleMin, vangleMax * this.maxRatio);
        colorBar.setTitle(vangleTitle);
        currentMode = VANGLE;
        System.err.println("done!");
    }
    public void recomputeVShift(){
        System.err.print("Recomputing VS..");
        Calculator.compute(value, odmData,VSHIFT);
        colorBar.setMinmax(vshiftMin, vshiftMax * maxRatio);
        colorBar.setTitle(vshiftTitle);
        currentMode = VSHIFT;
        System.err.println("done!");
    }
    
    public void redraw(){
        if(odmData == null) return;
        colorModel = colorBar.createColorModel();
        // The transparent index, or 0 when the model has none, is passed to convertToByte along
        // with the colour bar and mode.
        int transPixel = ((IndexColorModel)colorModel).getTransparentPixel();
        System.err.println("TransPixel="+transPixel);
        if(transPixel == -1) transPixel = 0;
        Calculator.convertToByte(imageBuf, value, odmData.validWidth, odmData.height,transPixel, colorBar, currentMode);
        // The scan line length is validWidth, matching how value and imageBuf are sized.
        MemoryImageSource source = new MemoryImageSource(odmData.validWidth, odmData.height, colorModel, imageBuf, 0, odmData.validWidth);
        // Frees the previous image's resources before it is replaced.
        if(baseImage != null) baseImage.flush();
        baseImage = this.createImage(source);
        this.repaint();
    }
    
    public void setRange(float min, float max){
        colorBar.setRange(min,max);
        redraw();
    }

    public void viewReset(){
        // Returns to the unzoomed scale with the data centred.
        view.modeldim = 1.0f;
        view.center.x = 0.5f;
        view.center.y = 0.5f;
        repaint();
    }

    public void zoomDown(){
        // Zooming out doubles modeldim up to 2. When the cap is hit the view is not repainted, so
        // 1 → 2 repaints but a press at 2 does not.
        view.modeldim *= 2.0f;
        if(view.modeldim > 2.0f){
            view.modeldim = 2.0f;
        }else{
            repaint();
        }
    }

    public void zoomUp(){
        // Zooming in halves modeldim down to 1. From 2 it becomes 1 and repaints; from 1 it is
        // clamped back to 1 without a repaint.
        view.modeldim /= 2.0f;
        if(view.modeldim < 1.0f){
            view.modeldim = 1.0f;
        }else{
            repaint();
        }
    }
}
