package agc.gui.gpanel;

import com.lanlaren.pub.controlpanel.ControlPanel;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import std.basic.Str;

/**
 * Base panel for a titled control page. It puts a BorderLayout main panel in the center and gives
 * empty defaults for the control-panel settings hooks. It also keeps its own ActionListener list,
 * which subclasses notify through fireActionEvent. Subclasses supply actionPerformed and place
 * their widgets in mainPanel.
 */
public abstract class BaseContent extends Panel
    implements ActionListener, ControlPanel
{
    protected JPanel mainPanel;
    protected Box bottomPanel;
    protected JPanel buttonBar;
    protected String title;
    
//------------------------------

    public
    BaseContent(String title)
    {
        super(new BorderLayout());
        
        this.mainPanel = new JPanel(new BorderLayout());
        this.bottomPanel = new Box(BoxLayout.Y_AXIS);
        this.buttonBar = new JPanel();
        this.title = title;

        add("Center", mainPanel);
    }

    // "dark shadow flag" -> "darkShadowFlag"
    public static
    String toPropString(String s)
    {
        // Each part is lowercased; every part after the first gets its first letter capitalized
        // and is appended. If the split gives no parts, the result is null.
        String[] parts = Str.toArray(s, " ");
        String lower = null;
        
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].toLowerCase();
            if (i == 0) {
                lower = part;
            } else {
                lower = lower + part.substring(0,1).toUpperCase() + part.substring(1);
            }
        }
        return lower;
    }

    public abstract void actionPerformed(ActionEvent e);

    public String getTitle()
    {
        return title;
    }

    public 
    int getControlPanelType()
    {
        return 16;
    }

    public void controlPerformed(int command) 
    {
    }

    /**
     * Empty here; GraphicsPopup overrides this to rebuild its checkboxes from the properties.
     */
    public void loadSettingsFrom(Properties p)
    {
    }

    public void saveSettingsTo(Properties p)
    {
    }

    Vector actionListeners = new Vector();

    public
    void addActionListener(ActionListener l)
    {
        actionListeners.addElement(l);
    }

    /**
     * Drops every listener already registered, so l becomes the only one.
     */
    public
    void setActionListener(ActionListener l)
    {
        actionListeners.removeAllElements();
        addActionListener(l);
    }

    public
    void removeActionListener(ActionListener l)
    {
        actionListeners.removeElement(l);
    }

    protected
    void fireActionEvent()
    {
        // Sends an event with id 0 and a null command string.
        fireActionEvent(new ActionEvent(this, 0, null));
    }

    protected
    void fireActionEvent(ActionEvent e)
    {
        if (actionListeners.size() > 0) {
            // Listeners are called in registration order on the caller's thread, all with the same
            // event object.
            for (int i = 0; i < actionListeners.size(); i++) {
                ((ActionListener) actionListeners.elementAt(i)).actionPerformed(e);
            }
        }
    }
}
