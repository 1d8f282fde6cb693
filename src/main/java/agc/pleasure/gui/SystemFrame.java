/*
 * Builds a fixed-size window laid out by absolute pixel positions. It has two text fields, three
 * labels and a Set button, and it is placed at 50,50 when shown. The window disposes itself when
 * its close event arrives through the old AWT event model.
 */
package agc.pleasure.gui;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

public class SystemFrame extends Frame {
    Label label1;
    Label label2;
    Label label3;
    TextField edit1;
    TextField edit2;
    Button button1;

    public SystemFrame() {
        super( "SystemFrame window" );

        setBackground( Color.lightGray );
        setLayout( null );

        // addNotify creates the native peer so insets return real border sizes before the 455 by
        // 209 client area is padded by them.
        addNotify();
        resize( insets().left + insets().right + 455,
                insets().top + insets().bottom + 209 );

        label1 = new Label( "System Property" );
        // Style 1 is Font.BOLD and 0 is Font.PLAIN.
        label1.setFont( new Font( "Dialog", 1, 20 ) );
        add( label1 );
        label2 = new Label( "The Directory of Data Saving" );
        label2.setFont( new Font( "Dialog", 0, 14 ) );
        add( label2 );
        label3 = new Label( "The interval of Data Transformation" );
        label3.setFont( new Font( "Dialog", 0, 14 ) );
        add( label3 );
        edit1 = new TextField( 32 );
        add( edit1 );
        edit1.reshape( insets().left + 166, insets().top + 54, 266, 40 );
        edit2 = new TextField( 32 );
        add( edit2 );
        edit2.reshape( insets().left + 166, insets().top + 96, 266, 40 );
        button1 = new Button( "Set" );
        add( button1 );
        button1.reshape( insets().left + 273, insets().top + 138, 154, 30 );
    }

    public synchronized void show() {
        move( 50, 50 );
        super.show();
    }

    /**
     * WINDOW_DESTROY is consumed by returning true after hiding and disposing; every other event
     * goes to the default handling.
     */
    public boolean handleEvent( Event event ) {
        if ( event.id == Event.WINDOW_DESTROY ) {
            hide();
            dispose();
            return true;
        }

        return super.handleEvent( event );
    }

    static public void main( String args[] ) {
        SystemFrame window = new SystemFrame();
    }
}
