/*
 * A Choice that, only when the os.name property contains "Digital", adds a key listener. On that
 * system the up and down arrows move the selection with wraparound, and listeners get an item
 * event as if the user had picked the item.
 */
package std.awt;

import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/** Choice which can use UP/DOWN key in Digital Unix
  * to choose the item. This is not needed in many environment
  */
public class KeyedChoice extends Choice {
	public KeyedChoice() {
		String	osName = System.getProperty( "os.name" );

		if( osName.indexOf( "Digital" ) != -1 ) {
			addKeyListener( new KeyListener() {
				public void keyReleased( KeyEvent e ) {
				}
				
				public void keyTyped( KeyEvent e ) {
				}

				public void keyPressed( KeyEvent e ) {
					processEvent( e );
				}
			});
		}
	}
	private void processEvent( 	KeyEvent e	) {
		switch( e.getKeyCode() ) {
			case KeyEvent.VK_UP:
			updateChoice( -1 );
			break;

			case KeyEvent.VK_DOWN:
			updateChoice( 1 );
			break;

			default:
		}
	}
	private void updateChoice( int direction )	{
		int		index = getSelectedIndex();
		int		totalItems = getItemCount();
		if( totalItems <1 )	{
			return;
		}
		// Adding totalItems keeps the value non-negative. With 3 items, going up from 0 gives
		// (0-1+3)%3=2, and going down from 2 gives 0. With nothing selected (index -1), down gives
		// 0.
		select( (index + direction + totalItems)%totalItems );

		// select() itself does not notify item listeners, so the event is dispatched here.
		processItemEvent( new ItemEvent( this, ItemEvent.ITEM_STATE_CHANGED,
										getSelectedItem(), ItemEvent.SELECTED ) );
	}
}
