/*
 * A centered label on black whose text color switches between a bright on color and a darkened off
 * color. It starts in the off state.
 */
package std.awt;

import java.awt.Color;
import java.awt.Label;

/** Label that has lamp effect.
  * Colors are exchanged according the activation statement.<br>
  */
public class LabelLamp extends Label {
	Color	onColor;
	Color	offColor;
	boolean	state;

	public LabelLamp( String labelStr, Color onColor ) {
		super( labelStr );
		setAlignment( Label.CENTER );
		this.onColor = onColor;
		// Four darker() steps give a dim version of the on color.
		offColor = onColor.darker().darker().darker().darker();
		
		setForeground( offColor );
		setBackground( Color.black );
	}
	
	public void setState( boolean state ) {
		// The color is changed only when the state actually changes.
		if( this.state != state ) {
			this.state = state;
			
			if( this.state ) {
				setForeground( onColor );
			} else {
				setForeground( offColor );
			}
		}
	}
	
	public boolean getState() {
		return state;
	}
}
