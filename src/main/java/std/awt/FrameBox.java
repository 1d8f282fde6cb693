/*
 * Draws a rectangular frame around child components, either as a single-color line box or as a
 * shaded raised or lowered bevel, with an optional title. getInsets tells the layout to leave room
 * for the outer margin, the inner margin and the border. paint fills the background, draws the
 * frame, then draws the title. On the first paint, and whenever the font height changes, paint
 * enlarges the top margins to fit the title and relays out the parent. The margin objects are
 * shared mutable state: getInsets and paint both raise their top values in place and never lower
 * them.
 */
package std.awt;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

public class FrameBox extends Container {

    /**
     * Space outside the border. getInsets and paint may raise its top in place.
     */
    public Insets         margin      = new Insets( 0, 0, 0, 0 );
    /**
     * Space between the border and the children. Its top grows to make room for a title.
     */
    public Insets         innerMargin = new Insets( 2, 2, 2, 2 );
    public int            borderWidth = 1;
    public Color          borderColor;
    public String         title;
    public int            titleMarginWidth  = 2;
    public int            titleLeftPosition = 10;
    /**
     * Font height used at the last title layout. It starts at 0, so the first titled paint always
     * recomputes the margins.
     */
    private int           titleHeight = 0;

    protected static final int    LINE    = 0;
    protected static final int    RAISED  = 1;
    protected static final int    LOWERED = 2;
    /**
     * Stays LINE unless a constructor with the raised flag picks RAISED or LOWERED.
     */
    protected int                 frameType = LINE;

    /**
     * Null means the inherited Container background is used.
     */
    protected Color               background;

    /**
     * The other constructors chain here for the centered flow layout with 4-pixel gaps, then
     * override fields.
     */
    public FrameBox() {
        setLayout( new FlowLayout( FlowLayout.CENTER, 4, 4 ) );
    }

    public FrameBox( int borderWidth ) {
        this();
        this.borderWidth = borderWidth;
    }

    public FrameBox( String title ) {
        this();
        this.title = title;
    }

    public FrameBox( String title, int borderWidth ) {
        this();
        this.title = title;
        this.borderWidth = borderWidth;
    }

    public FrameBox( int borderWidth, boolean raised ) {
        this();
        if( raised ) {
            frameType = RAISED;
        } else {
            frameType = LOWERED;
        }
        this.borderWidth = borderWidth;
    }

    public FrameBox( String title, int borderWidth, boolean raised ) {
        this();
        this.title = title;
        this.borderWidth = borderWidth;
        if( raised ) {
            frameType = RAISED;
        } else {
            frameType = LOWERED;
        }
    }

    public void setBackground( Color c ) {
        background = c;
        repaint();
    }

    /**
     * Returns the explicit color if one was set, otherwise the inherited one.
     */
    public Color getBackground() {
        if( background == null ) {
            return super.getBackground();
        } else {
            return background;
        }
    }

    /**
     * The minimums are written back into the fields, so the enlargement persists. Example: a
     * titled LINE frame with default fields gets innerMargin.top raised from 2 to 20 and
     * margin.top from 0 to 5, giving a top inset of 5+20+1=26 and side insets of 0+2+1=3. Shaded
     * frames only check innerMargin.top, against 12.
     */
    public Insets getInsets() {
        if( title != null ) {
            switch( frameType ) {
            case RAISED:
            case LOWERED:
                if( innerMargin.top < 12 ) {
                    innerMargin.top = 20;
                }
                break;
            default:
                if( innerMargin.top < 5 ) {
                    innerMargin.top = 20;
                }
                if( margin.top < 5 ) {
                    margin.top = 5;
                }
                break;
            }
        }
        return new Insets( margin.top + innerMargin.top  + borderWidth,
                           margin.left + innerMargin.left + borderWidth,
                           margin.bottom + innerMargin.bottom + borderWidth,
                           margin.right + innerMargin.right + borderWidth );
    }

    public void paint( Graphics g ) {
        super.paint( g );
        int width, height;
        {
            Dimension d = getSize();
            width = d.width;
            height = d.height;
        }
        if( background != null ) {
            g.setColor( background );
            g.fillRect( 0, 0, width, height );
        }
        // Resolved once and stored, so later foreground changes no longer affect a line frame's
        // color.
        if( borderColor == null ) {
            borderColor = getForeground();
            if( borderColor == null ) {
                borderColor = Color.black;
            }
        }
        g.clipRect( 0, 0, width, height );
        /* title */
        if( title != null ) {
            FontMetrics f = g.getFontMetrics();
            int ascent = f.getAscent();
            // Runs only when the font height differs from the last layout, so the parent is not
            // revalidated on every repaint.
            if( f.getHeight() != titleHeight ) {
                titleHeight = f.getHeight();
                int topmargin;
                switch( frameType ) {
                case RAISED:
                case LOWERED:
                    topmargin = titleHeight + 2;
                    break;
                default:
                    // Example: ascent 12, height 15, borderWidth 1 gives 6+4-0=10, so margin.top
                    // becomes at least 10. Then 15-10-1=4 is compared with innerMargin.top, which
                    // is left at its larger value of 20.
                    topmargin = ascent/2 + 4 - borderWidth/2;
                    if( topmargin > margin.top ) {
                        margin.top = topmargin;
                    }
                    topmargin = titleHeight - margin.top - borderWidth;
                    break;
                }
                if( topmargin > innerMargin.top ) {
                    innerMargin.top = topmargin;
                }
                // The caller must have a parent. Revalidating the parent makes the layout read the
                // grown insets.
                getParent().invalidate();
                getParent().validate();
            }
        }
        /* draw frame */
        switch( frameType ) {
        case RAISED:
            drawShadedFrame( g, width, height, borderWidth, margin, getBackground(), true );
            break;
        case LOWERED:
            drawShadedFrame( g, width, height, borderWidth, margin, getBackground(), false );
            break;
        default:
            drawFrame( g, width, height, borderWidth, margin, borderColor );
            break;
        }
        /* title */
        if( title != null ) {
            FontMetrics f = g.getFontMetrics();
            int ascent = f.getAscent();
            int fwidth = f.stringWidth( title ) + titleMarginWidth*2;
            int left = margin.left + titleLeftPosition;
            switch( frameType ) {
            case RAISED:
            case LOWERED:
                g.setColor( getForeground() );
                // Shaded frames draw the title inside the border, with its baseline just below the
                // top edge.
                g.drawString( title, left + titleMarginWidth, ascent + borderWidth + 1 );
                break;
            default:
                // Paints a background strip over the top border line where the title goes, padded
                // by titleMarginWidth on each side, so the line appears broken by the text.
                g.setColor( getBackground() );   /* overwrite frame line */
                g.fillRect( left, margin.top, fwidth, borderWidth );
                g.setColor( getForeground() );
                g.drawString( title, left + titleMarginWidth, ascent + 3 );
                break;
            }
        }
    }

    /**
     * Draws borderWidth concentric rectangles, each inset by one more pixel. The -1 accounts for
     * drawRect covering width+1 pixels.
     */
    public static void drawFrame( Graphics g, int width, int height, int borderWidth, Insets margin, Color borderColor ) {
        g.setColor( borderColor );
        for( int i=0; i<borderWidth; i++ ) {
            g.drawRect( i + margin.left, 
                        i + margin.top,
                        width  - margin.left - margin.right - i*2 - 1,
                        height - margin.top - margin.bottom - i*2 - 1 );
        }
    }

    /**
     * A raised frame lightens the top and left edges and darkens the bottom and right edges. A
     * lowered frame swaps the two shades. Each ring is drawn as four lines, one pixel further in
     * each time.
     */
    public static void drawShadedFrame( Graphics g, int width, int height, int borderWidth, Insets margin, Color borderColor, boolean raised ) {
        Color bright, dark;
        if( raised ) {
            bright = borderColor.brighter();
            dark = borderColor.darker();
        } else {
            bright = borderColor.darker();
            dark = borderColor.brighter();
        }
        for( int i=0; i<borderWidth; i++ ) {
            int x = i + margin.left;
            int y = i + margin.top;
            int w = width  - margin.left - margin.right - i*2 - 1;
            int h = height - margin.top - margin.bottom - i*2 - 1;
            g.setColor( bright );
            g.drawLine( x, y, x+w-1, y );
            g.drawLine( x, y, x, y+h-1 );
            g.setColor( dark );
            g.drawLine( x, y+h-1, x+w-1, y+h-1 );
            g.drawLine( x+w-1, y, x+w-1, y+h-1 );
        }
    }

    /**
     * Keeps the caller's Insets object by reference, so later in-place growth by getInsets or
     * paint changes that same object.
     */
    public void setMargin( Insets newInsets ) {
        margin = newInsets;
        repaint();
    }

    public void setInnerMargin( Insets newInsets ) {
        innerMargin = newInsets;
        repaint();
    }

    public void setTitle( String newTitle ) {
        title = newTitle;
        repaint();
    }
}
