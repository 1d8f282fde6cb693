/*
 * Two-row sheet with row weights 2 and 7 that pairs a LabelBox title with a text cell, with
 * helpers to read or set that text and to align the title.
 */
package agc.gui.box;

import java.awt.Color;
import java.awt.Component;

public class TitledText extends TextBoxSheet
{
    public TitledText( String title )
    {
	super( new int[]{2,7}, 1,
		new Object[]{ new LabelBox( title ), "" } );
    }
    public TitledText( String title, Color tableColor )
    {
	this( title );
	setGridColor( tableColor );
    }
    public TitledText( String title, Color tableColor, int labelAlignment )
    {
        this( title );
	setGridColor( tableColor );
	setTitleAlignment( labelAlignment );
    }
    /**
     * Lets subclasses supply their own map, as TitledNumber does with an IntegerBox.
     */
    protected TitledText( int[] weightsOfRows, int ncols, Object[] map )
    {
	super( weightsOfRows, ncols, map );
    }
//--------------------------------------------------------------Use
    public String getText(){
	return ((TextBox)comp[0][1]).getText(); }
    public void setText( String s ){
	((TextBox)comp[0][1]).setText(s); }

    public void setTitleAlignment( int align )
    {
	Component cp = getValueAt( 0, 0 );
	// Only a LabelBox title is realigned; any other component at (0,0) is left unchanged.
	if( cp instanceof LabelBox )
	    ((LabelBox)cp).setHorizontalAlignment( align );
    }
                
}
