/*
 * Gives pop-up windows a shared frame: subclasses put their content in mainPanel, and a separator
 * and a CLOSE button sit below it. The CLOSE button reports back to actionPerformed, which hides
 * the window. Calling setVisible(true) first centres the window on the parent component, or on the
 * screen when there is no parent. It then moves the window so that it lies fully on screen and
 * above the strip kept free for the task bar. The class also keeps its own listeners, so
 * subclasses can pass events on with fireActionEvent.
 */
package agc.gui.compo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import std.basic.Str;

/**
 * Convenience class for build Popup Window with 
 * a standard "CLOSE" button.
 */
public abstract class AbstractPopup extends JFrame implements ActionListener{
	/**
	 * Subclass content goes here; the constructor puts this panel in the Center of the content
	 * pane, with the button area in the South.
	 */
	protected JPanel
		mainPanel = new JPanel(new BorderLayout()) ;
	protected Box
		bottomPanel = new Box(BoxLayout.Y_AXIS) ;
	protected JPanel
		buttonBar = new JPanel();
	protected KKButton 
        closeButton = new KKButton(" CLOSE ");
	protected Component // may be equals null.
		parent ;

        // height kept free for the task bar at the bottom of the screen
        static protected int win95BarHeight = 20 ;
        
	/**
	 * Passes no parent, so setVisible centres this window on the screen instead of on a component.
	 */
	public AbstractPopup(String captionKey){
		this(captionKey,null) ;
	}
	public AbstractPopup(String titleName,Component parent){
		super(KKComponent.get(titleName)) ;
		this.parent = parent ;

		// Setup contents
            closeButton.addActionListener(this);
            buttonBar.add(closeButton);
		bottomPanel.add(new JSeparator());
		bottomPanel.add(buttonBar);

		getContentPane().add("Center",mainPanel) ;
		getContentPane().add("South",bottomPanel) ;
	}
	public void setVisible(boolean visible){
		if (visible == false ){
			super.setVisible(visible) ;
			return ;
		}
		// check if position in screen
		Point point = new Point();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int centerX, centerY ;
		// The centre point is the middle of the parent, or of the screen when there is no parent;
		// getLocationOnScreen requires the parent to be showing on screen.
		if ( parent != null ){
			Dimension dimenParent = parent.getSize() ;
			Point pointParent = parent.getLocationOnScreen() ;
			centerX = pointParent.x + dimenParent.width / 2 ;
			centerY = pointParent.y + dimenParent.height / 2 ;
		}else{
			centerX = screenSize.width / 2 ;
			centerY = screenSize.height / 2 ;
		}

		Dimension size = getSize() ;
		point.x = centerX - size.width / 2 ;
		point.y = centerY - size.height / 2 ;
		// Keeps the window inside the screen. For example, a 1024x768 screen, a 300x200 window and
		// no parent give centre (512,384) and corner (362,284), which needs no change.
		if (point.x<0){
			point.x = 0 ;
		}else if(point.x + size.width > screenSize.width){
			point.x = screenSize.width - size.width ;
		}
		if (point.y<0){
			point.y = 0 ;
                }
                // keep the window above the task bar.
                else if(point.y + size.height > screenSize.height - win95BarHeight ){
                    // For example, with a screen height of 768, a window height of 200 and a
                    // centred y of 600: 600+200 is more than 748, so y becomes 548.
                    point.y = screenSize.height - win95BarHeight - size.height ;
                }

		setLocation(point);

		super.setVisible(visible) ;
	}

	/**
	 * When posSet is false, the window is shown or hidden without moving, so it keeps its last
	 * location.
	 */
	public void setVisible(boolean visible,boolean posSet){
		if (posSet){
			setVisible(visible);
		}else{
			super.setVisible(visible);
		}
	}

	/**
	 * Holds every listener passed to addActionListener; fireActionEvent calls them in the order
	 * they were added.
	 */
	protected Vector // of ActionListnener.
		actionListeners = new Vector() ;
    /**
     * This listener is called after the ones in the vector. addActionListener also stores its
     * argument here, while setActionListener replaces it without changing the vector.
     */
    protected ActionListener
        actionListener ;
	public void addActionListener(ActionListener l){
            actionListeners.addElement(l) ;
            actionListener = l ;
	}
    public void setActionListener(ActionListener l){
        actionListener = l ;
    }

	/**
	 * Every listener receives the same event object, in turn, on the calling thread.
	 */
	public void fireActionEvent(ActionEvent e){
		for (int index =0 ; index < actionListeners.size() ; ++index){
			((ActionListener)actionListeners.elementAt(index)).actionPerformed(e);
		}
		if ( actionListener != null ) actionListener.actionPerformed(e);
	}

	/**
	 * Reacts only to the CLOSE button, and hides the window rather than disposing of it, so the
	 * popup can be shown again.
	 */
	public void actionPerformed(ActionEvent e){
		if ( e.getSource() == closeButton ){
			setVisible(false);
                        
		}
	}
        
        /**
         * for GUI conventions :
         * <ul>
         *  <li> capital first letter of 2nd word while toLowerCase.
         * </ul>
         *
         * Change from  "FOO BAR" ==> "fooBar"<br>
         * Change from  "FOO"     ==> "foo"
         */
        static public String toPropString(String s){
            // The first word is lowercased as it is; each later word is lowercased, its first
            // letter is uppercased, and it is appended. The method returns null when there are no
            // words.
            String [] strings = Str.toArray(s, " ");
            String      ret = null ;
            for (int i=0;i<strings.length;++i){
                String ss = strings[i].toLowerCase();
                if ( i == 0 ) ret = ss ;
		else          {
                    ret = ret +
                          ss.substring(0,1).toUpperCase() +
                          ss.substring(1) ;
                }
            }
            return ret ;
        }
        
}
