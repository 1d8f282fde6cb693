/*
 * A modal dialog that edits a rectangle's x, y, width and height in four text fields and hands the
 * result to a GrabableObject. OK parses the fields and asks the target with canGrab. The dialog
 * closes only when grab has been called; Cancel closes it without touching the target. Pressing
 * Enter in a field re-parses all four fields, writes them back and moves focus on; a field that
 * gains focus selects its whole text. show centers the dialog over its owner frame before it
 * appears.
 */
package std.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;

public class GrabAreaDialog extends Dialog {

    protected Panel         mainPanel, buttonBar;
    /**
     * One right-aligned row per label and field pair, stacked in a four-row grid.
     */
    protected Panel[]       pan = new Panel[4];
    protected Label         title;
    protected TextField     xText, yText, wText, hText;
    protected Label         xLabel, yLabel, wLabel, hLabel;
    protected Button        okButton, cancelButton;
    
    protected GrabableObject  target;

    /**
     * x, y, w and h fill the fields initially. pack at the end sizes the dialog to its contents.
     */
    public GrabAreaDialog( Frame owner, GrabableObject target, int x, int y, int w, int h ) {
        super( owner, true );
        this.target = target;
        /* components */
        mainPanel = new Panel();
        buttonBar = new Panel();
        for( int i=0; i<4; i++ )
            pan[i] = new Panel();
        title = new Label( "Clipping Area" );
        xText = new TextField( String.valueOf(x), 4 );
        yText = new TextField( String.valueOf(y), 4 );
        wText = new TextField( String.valueOf(w), 4 );
        hText = new TextField( String.valueOf(h), 4 );
        xLabel = new Label( "X" );
        yLabel = new Label( "Y" );
        wLabel = new Label( "Width" );
        hLabel = new Label( "Height" );
        okButton = new Button( "  OK  " );
        cancelButton = new Button( "Cancel" );
        /* Layout */
        setLayout( new BorderLayout( ) );
        mainPanel.setLayout( new GridLayout( 4, 1 ) );
        buttonBar.setLayout( new BorderLayout( ) );
        for( int i=0; i<4; i++ ) {
            pan[i].setLayout( new FlowLayout( FlowLayout.RIGHT ) );
            mainPanel.add( pan[i] );
        }
        add( "North", title );
        add( "Center", mainPanel );
        add( "South", buttonBar );
        pan[0].add( xLabel );
        pan[0].add( xText );
        pan[1].add( yLabel );
        pan[1].add( yText );
        pan[2].add( wLabel );
        pan[2].add( wText );
        pan[3].add( hLabel );
        pan[3].add( hText );
        buttonBar.add( "West", cancelButton );
        buttonBar.add( "East", okButton );
        /* background */
        xText.setBackground( Color.white );
        yText.setBackground( Color.white );
        wText.setBackground( Color.white );
        hText.setBackground( Color.white );
        /* final */
        pack();
    }

    /**
     * Example: an owner at (100,100) sized 400x300 and a dialog sized 200x150 give a position of
     * (100+200-100, 100+150-75) = (200,175).
     */
    public void show() {
        Frame owner = (Frame)getParent();
        Point pos = owner.location();
        Dimension osize = owner.size();
        Dimension dsize = size();
        move( pos.x + osize.width/2 - dsize.width/2,
              pos.y + osize.height/2 - dsize.height/2 );
        super.show();
    }

    /**
     * Fixed insets with extra space at the top, regardless of the platform's decorations.
     */
    public Insets insets() {
        return new Insets( 30, 3, 3, 3 );
    }

    /**
     * Returning true marks the event as handled. Returning false lets it travel on to the
     * container.
     */
    public boolean action( Event evt, Object obj ) {
        if( evt.target == okButton ) {
            // If there is no target or canGrab refuses the area, the dialog stays open so the user
            // can edit the values.
            if( doAction() ) {
                hide();
                dispose();
            }
            return true;
        } else
        if( evt.target == cancelButton ) {
            hide();
            dispose();
            return true;
        } else
        if( evt.target instanceof TextField ) {
            doCheck();
            ((TextField)evt.target).nextFocus();
            return true;
        } else {
            return false;
        }
    }

    public boolean handleEvent(Event evt) {
        if( evt.id == Event.GOT_FOCUS && evt.target instanceof TextField ) {
            ((TextField)evt.target).selectAll();
            return true;
        } else {
            return super.handleEvent(evt);
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException on empty or non-numeric text, and that
     * exception propagates out of action.
     */
    public Rectangle getArea() {
        int x = Integer.parseInt( xText.getText() );
        int y = Integer.parseInt( yText.getText() );
        int w = Integer.parseInt( wText.getText() );
        int h = Integer.parseInt( hText.getText() );
        return new Rectangle(x,y,w,h);
    }

    public void setArea( Rectangle area ) {
        xText.setText( Integer.toString( area.x ) );
        yText.setText( Integer.toString( area.y ));
        wText.setText( Integer.toString( area.width ));
        hText.setText( Integer.toString( area.height) );
    }

    /**
     * canGrab is always asked first, so grab only ever receives an area the target has accepted.
     */
    private boolean doAction() {
        if( target != null ) {
            Rectangle area = getArea();
            if( target.canGrab( area ) ) {
                target.grab( area );
                return true;
            }
        }
        return false;
    }

    /**
     * A parse-and-format round trip, which turns, for example, "007" into "7".
     */
    private void doCheck() {
        setArea( getArea() );
    }
}
