/*
 * A frame that holds one inner Panel in its center and sends named adds to it, so those children
 * sit inside the border under a BorderLayout of their own.
 */
package std.awt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Panel;

public class FramedPanel extends FrameBox {

    Panel innerPanel = new Panel();

    public FramedPanel( int borderWidth ) {
        super( borderWidth );
        innerPanel.setLayout( new BorderLayout( 2, 2 ) );
        setLayout( new BorderLayout( 2, 2 ) );
        super.add( "Center", innerPanel );
    }

    public FramedPanel( int borderWidth, boolean raised ) {
        super( borderWidth, raised );
        innerPanel.setLayout( new BorderLayout( 2, 2 ) );
        setLayout( new BorderLayout( 2, 2 ) );
        super.add( "Center", innerPanel );
    }

    /**
     * Only this name-and-component form is redirected. The other add overloads still place
     * components on the frame itself.
     */
    public Component add( String name, Component comp ) {
        return innerPanel.add( name, comp );
    }
}
