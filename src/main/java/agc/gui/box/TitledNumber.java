/*
 * Two-row titled sheet whose second cell holds an IntegerBox, read and written as a long through
 * getValue and setValue.
 */
package agc.gui.box;

import java.awt.Color;

public class TitledNumber extends TitledText
{
    public TitledNumber( String title )
    {
	super( new int[]{2,7}, 1,
		new Object[]{ title, new IntegerBox() } );
    }
    public TitledNumber( String title, Color tableColor )
    {
	this( title );
	setGridColor( tableColor );
    }
    public TitledNumber( String title, Color tableColor, int labelAlignment )
    {
	this( title );
	setGridColor( tableColor );
	setTitleAlignment( labelAlignment );
    }
//--------------------------------------------------------------Use
    public long getValue(){
	// Casts the cell comp[1][0] to IntegerBox; a ClassCastException follows if another component
	// sits there.
	return ((IntegerBox)comp[1][0]).getValue(); }
    public void setValue( long l ){
	((IntegerBox)comp[1][0]).setValue(l); }
}
