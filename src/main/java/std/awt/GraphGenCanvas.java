/*
 * A canvas that plots a GraphFunction inside its margins, mapping the world window from min to max
 * onto pixels. paint picks a routine from the function's runtime type; any other type draws
 * nothing. XY curves take one sample per pixel column. Parametric curves step t from minT to maxT
 * in ndivT steps, and surfaces step both s and t. Every sample is drawn as a filled dot lineWidth
 * pixels across. getImage renders the same plot into a fresh image.
 */
package std.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import std.basic.Vector2;

public class GraphGenCanvas extends Canvas {

    /**
     * World-coordinate window that is mapped onto the drawable area.
     */
    public Vector2      min = new Vector2( -1.0f, -1.0f );
    public Vector2      max = new Vector2( +1.0f, +1.0f );

    public int          lineWidth = 3;
    public int          marginWidth = 3;
    public int          marginHeight = 3;
    public Color        foreground = Color.black;

    protected GraphFunction   func;
    protected int             width;
    protected int             height;

    /**
     * Parameter range and step count for t. The s fields below play the same role for surfaces.
     */
    public float        minT = 0;
    public float        maxT = 1;
    public int          ndivT = 250;

    public float        minS = 0;
    public float        maxS = 1;
    public int          ndivS = 250;

    /**
     * width and height become the preferred size and are not updated after a resize.
     */
    public GraphGenCanvas( GraphFunction func, int width, int height ) {
        super();
        this.func = func;
        this.width = width;
        this.height = height;
        resize( width, height );
    }
    
    public Dimension preferredSize() {
        return new Dimension( width, height );
    }

    public void paint( Graphics g ) {
        Dimension d = size();
        g.setColor( foreground );
        // The checks run in order and the first matching type wins.
        if( func instanceof ParametricSurf ) {
            drawParametricSurf( g, 
                                marginWidth, marginHeight,
                                d.width - marginWidth*2, d.height - marginHeight*2,
                                (ParametricSurf)func );
        } else
        if( func instanceof ParametricCurve ) {
            drawParametricCurve( g, 
                                 marginWidth, marginHeight,
                                 d.width - marginWidth*2, d.height - marginHeight*2,
                                 (ParametricCurve)func );
        } else
        if( func instanceof XYcurve ) {
            drawXYcurve( g, 
                         marginWidth, marginHeight,
                         d.width - marginWidth*2, d.height - marginHeight*2,
                         (XYcurve)func );
        }
    }

    /**
     * The new image is filled with the background first so the plot is drawn on a cleared surface.
     */
    public Image getImage() {
        int width = size().width;
        int height = size().height;
        Image image = createImage( width, height );
        Graphics g = image.getGraphics();
        g.setColor( getBackground() );
        g.fillRect( 0, 0, width, height );
        paint( g );
        return image;
    }

    protected void drawXYcurve( Graphics g, int origX, int origY, int width, int height, XYcurve xycurve ) {
        /* scale */
        float xcd = (max.x-min.x)/(width-1);
        // Pixels per world y unit. y is measured up from the bottom row, and the +0.5 rounds to
        // the nearest pixel.
        float ycd = (height-1)/(max.y-min.y);
        /* draw */
        for( int i=0; i<width; i++ ) {
            float y = xycurve.getY( min.x + i*xcd );
            g.fillOval( i + origX - lineWidth/2, 
                     -1 + origY - lineWidth/2 + height - (int)((y-min.y)*ycd+0.5),
                     lineWidth, lineWidth );
        }
    }

    protected void drawParametricCurve( Graphics g, int origX, int origY, int width, int height, ParametricCurve curve ) {
        /* scale */
        float xcd = (width-1)/(max.x-min.x);
        float ycd = (height-1)/(max.y-min.y);
        /* draw */
        float increment = (maxT-minT)/ndivT;
        for( float t=minT; t<=maxT; t+=increment ) {
            float x = curve.getX(t);
            float y = curve.getY(t);
            g.fillOval( -1 + origX -lineWidth/2 + width - (int)((x-min.x)*xcd+0.5),
                        -1 + origY -lineWidth/2 + height - (int)((y-min.y)*ycd+0.5),
                        lineWidth, lineWidth );
        }
    }

    protected void drawParametricSurf( Graphics g, int origX, int origY, int width, int height, ParametricSurf surface ) {
        /* scale */
        float xcd = (width-1)/(max.x-min.x);
        float ycd = (height-1)/(max.y-min.y);
        /* draw */
        float tcrem = (maxT-minT)/ndivT;
        float screm = (maxS-minS)/ndivS;
        // Nested loops draw a grid of roughly (ndivT+1) times (ndivS+1) dots, about 63,000 with
        // the defaults.
        for( float t=minT; t<=maxT; t+=tcrem ) {
            for( float s=minS; s<=maxS; s+=screm ) {
                float x = surface.getX(s,t);
                float y = surface.getY(s,t);
                g.fillOval( -1 + origX -lineWidth/2 + width - (int)((x-min.x)*xcd+0.5),
                            -1 + origY -lineWidth/2 + height - (int)((y-min.y)*ycd+0.5),
                            lineWidth, lineWidth );
            }
        }
    }
}
