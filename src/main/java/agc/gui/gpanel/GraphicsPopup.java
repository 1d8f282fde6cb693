/*
 * Builds a panel of checkboxes for rendering flags, with a DEFAULT button and an optional ACTION
 * button. When a box is ticked or defaults are restored, it broadcasts every flag's state three
 * ways: a gprop@ command string to ActionListeners, an ItemEvent with the selected property names,
 * and a Command of SET instructions to CommandListeners. The menu level sets how many flags
 * appear. checkVector holds the boxes in display order, and checks is an array copy of it that is
 * refreshed after each change. Incoming settings rebuild the boxes unless the popup is in the
 * middle of its own broadcast.
 */
package agc.gui.gpanel;

import agc.gui.compo.KKButton;
import agc.gui.compo.KKCheckBox;
import agc.gui.g3d.G3dParams;

import com.lanlaren.pub.appl.AttributeData;
import com.lanlaren.pub.appl.I18N;
import com.lanlaren.pub.command.Command;
import com.lanlaren.pub.command.CommandException;
import com.lanlaren.pub.command.CommandListener;
import com.lanlaren.pub.command.Instruction;
import com.lanlaren.pub.components.CheckboxList;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import std.basic.Msg;
import std.basic.Preferences;

public class GraphicsPopup extends BaseContent
    implements CheckboxList
{

    protected KKButton defaultButton = new KKButton("DEFAULT");
    protected KKButton actionButton = new KKButton(" ACTION ");
    protected Box buttonPanel = new Box(BoxLayout.Y_AXIS);
    protected JPanel checkPanel = new JPanel();
    protected Vector checkVector = new Vector();
    /**
     * Array copy of checkVector made by updateChecks; getAttributeData, fireCommand and
     * getSelectedItems read this array, not the vector.
     */
    protected KKCheckBox[] checks;

    /**
     * Starting values for the first four items in getDefaultItems; loadSettingsFrom updates them,
     * and DEFAULT rebuilds the boxes from them.
     */
    boolean edgeFlag        = G3dParams.defaultEdgeFlag;
    boolean shadowFlag      = G3dParams.defaultShadowFlag;
    boolean darkShadowFlag  = G3dParams.defaultDarkShadowFlag;
    boolean shadingFlag     = G3dParams.defaultLightingMode;

    protected int menuLevel;
    /**
     * True only while sendActionToTarget is broadcasting.
     */
    private boolean controlDisabled;
    /**
     * Suffix sent by the ACTION button; it is null until setActionCommand runs.
     */
    String actionCommand;

//------------------------------

    public
    GraphicsPopup(int level)
    {
        super(I18N.get("Graphics"));

        menuLevel = level;
        // Layout is a vertical box holding a 150 by 10 spacer, a two-row grid with DEFAULT above
        // ACTION, and then the checkbox panel.
        Container c = new Box(BoxLayout.Y_AXIS);
        c.add(Box.createRigidArea(new Dimension(150, 10)));

        Container cc = new JPanel(new GridLayout(2, 1));

        // ACTION stays disabled until setActionCommand supplies something to send.
        actionButton.setEnabled(false);
        cc.add(defaultButton);
        cc.add(actionButton);
        c.add(cc);

        c.add(checkPanel);

        mainPanel.add(c);

        defaultButton.addActionListener(this);
        actionButton.addActionListener(this);

        // Fills the boxes for the given level and builds checks, which the firing methods read
        // without a null test.
        setItems(getDefaultItems(level));
    }

//-------------------------------

    public void setStateAsDefault()
    {
        setItems(getDefaultItems(menuLevel));
    }

    public void setItems(String[] items)
    {
        // Every box starts ticked and gets no property name; its label also serves as its action
        // command.
        checkPanel.removeAll();
        checkPanel.setLayout(new GridLayout(items.length, 1));
        checkVector.removeAllElements();
        for (int i = 0; i < items.length; i++) {
            KKCheckBox cb =
                    new KKCheckBox(items[i], true);
            cb.setActionCommand(items[i]);
            cb.addActionListener(this);
            checkPanel.add(cb);
            checkVector.addElement(cb);
        }

        updateChecks();
    }

    // each item is { label, property name, initial state }
    public void setItems(Object[][] items)
    {
        // Replaces all boxes, and the grid gets one row per item.
        checkPanel.removeAll();
        checkPanel.setLayout(new GridLayout(items.length, 1));
        checkVector.removeAllElements();
        for (int i = 0; i < items.length; i++) {
            String itemLabel = (String) items[i][0];
            String propName = (String) items[i][1];
            boolean state  = ((Boolean)items[i][2]).booleanValue();
            KKCheckBox cb =
                    new KKCheckBox(itemLabel, state);
            cb.setPropName(propName);
            cb.setBackground(Color.white);
            // The label is the action command, so sendActionToTarget derives its key from the
            // label: for example, Dark Shadow Flag becomes darkShadowFlag.
            cb.setActionCommand(itemLabel);
            cb.addActionListener(this);
            checkPanel.add(cb);
            checkVector.addElement(cb);
        }

        updateChecks();
    }


    public void actionPerformed(ActionEvent e)
    {
        Object obj   = e.getSource();
        // DEFAULT rebuilds the boxes from the stored flags and broadcasts them. A box click
        // broadcasts the whole current set, not only the changed box.
        if (obj == defaultButton) {
            setStateAsDefault();
            sendActionToTarget();
        } else if (obj == actionButton) {
            sendActionCommand();
        } else if (obj instanceof KKCheckBox) {
            sendActionToTarget();
        }
    }
    void sendActionToTarget()
    {
        // Held for the whole broadcast, so a listener that calls loadSettingsFrom back during
        // these calls gets an immediate return.
        controlDisabled = true;
        if (actionListeners.size() > 0) {
            String cmd = "gprop@";
            // One key=value pair per box, each followed by a tab. For two boxes this gives
            // gprop@edgeFlag=true, a tab, shadowFlag=false, and a tab.
            for (int i = 0; i < checkVector.size(); i++) {
                cmd += toPropString(((KKCheckBox)checkVector.elementAt(i)).getActionCommand()) + "="+
                        ((KKCheckBox)checkVector.elementAt(i)).isSelected() + "\t";
            }
            fireActionEvent(new ActionEvent(this, 0, cmd));
        }
        // Item and command listeners are notified even when no ActionListener is registered.
        fireItemEvent();
        fireCommand();
        controlDisabled = false;
    }
    void sendActionCommand()
    {
        // Nothing is sent unless a listener exists and setActionCommand has run.
        if (actionListeners.size() > 0 && actionCommand != null) {
            String cmd = "gprop@" + actionCommand;
            fireActionEvent(new ActionEvent(this, 0, cmd));
        }
    }

    public void setActionCommand(String command, String actionCommand)
    {
        this.actionCommand = actionCommand;
        actionButton.setEnabled(true);
    }

    public void loadSettingsFrom(Properties p)
    {
        // ignore settings echoed back while this popup is sending its own
        if (controlDisabled) return;

        shadowFlag = Preferences.getBoolean(p, "shadowFlag", shadowFlag);
        darkShadowFlag = Preferences.getBoolean(p, "darkShadowFlag", darkShadowFlag);
        shadingFlag = Preferences.getBoolean(p, "shadowFlag", shadingFlag);
        edgeFlag = Preferences.getBoolean(p, "edgeFlag", edgeFlag);
        shadowFlag = Preferences.getBoolean(p, "shadowFlag", shadowFlag);

        // menuLevel ends as 0 or 2 here, so level 1 never comes from settings. The boxes are then
        // rebuilt from the updated fields, and their current ticks are discarded.
        if (Preferences.getBoolean(p, "gpanel.mimimumMenu", false)) {
            menuLevel = 0;
        } else {
            menuLevel = 2;
        }

        setItems(getDefaultItems(menuLevel));
    }

    Object[][] getDefaultItems(int menuLevel)
    {
        Object[][] items = null;
        // Level 0 gives the four stored flags, level 1 adds two more, and any other value gives
        // all twelve. Only the first four follow the fields; the rest start from G3dParams
        // defaults.
        switch (menuLevel) {
            case 0:
                items =
                        new Object[][] {
                            { "Edge Flag", "edgeFlag",  new Boolean(edgeFlag) },
                            { "Shadow Flag", "shadowFlag", new Boolean(shadowFlag) },
                            { "Dark Shadow Flag", "darkShadowFlag", new Boolean(darkShadowFlag) },
                            { "Lighting Mode", "shadingFlag", new Boolean(shadingFlag) },
                        };
                break;
            case 1:
                items =
                        new Object[][] {
                            { "Edge Flag", "edgeFlag",  new Boolean(edgeFlag) },
                            { "Shadow Flag", "shadowFlag", new Boolean(shadowFlag) },
                            { "Dark Shadow Flag", "darkShadowFlag", new Boolean(darkShadowFlag) },
                            { "Lighting Mode", "shadingFlag", new Boolean(shadingFlag) },
                            { "Bw Flag", "bwFlag", new Boolean(G3dParams.defaultBwFlag)},
                            { "Fill Flag", "fillFlag", new Boolean(G3dParams.defaultFillFlag)},
                        };
                break;
            default:
                items =
                        new Object[][] {
                            { "Edge Flag", "edgeFlag",  new Boolean(edgeFlag) },
                            { "Shadow Flag", "shadowFlag", new Boolean(shadowFlag) },
                            { "Dark Shadow Flag", "darkShadowFlag", new Boolean(darkShadowFlag) },
                            { "Lighting Mode", "shadingFlag", new Boolean(shadingFlag) },
                            { "Bw Flag", "bwFlag", new Boolean(G3dParams.defaultBwFlag)},
                            { "Fill Flag", "fillFlag", new Boolean(G3dParams.defaultFillFlag)},
                            { "Quick Mode", "quickMode", new Boolean(G3dParams.defaultQuickMode)},
                            { "Valued Lighting", "valuedLighting", new Boolean(G3dParams.defaultValuedLighting)},
                            { "Cull Flag", "cullFlag", new Boolean(G3dParams.defaultCullFlag)},
                            { "CCW Flag", "ccwFlag", new Boolean(G3dParams.defaultCcwFlag)},
                            { "Sort Flag", "sortFlag", new Boolean(G3dParams.defaultSortFlag)},
                            { "Clip Flag", "clipFlag", new Boolean(G3dParams.defaultClipFlag)},
                        };
        }
        return items;
    }

    void updateChecks()
    {
        // Must run after every change to checkVector; otherwise the array-based readers see the
        // old set of boxes.
        checks = new KKCheckBox[checkVector.size()];
        checkVector.copyInto(checks);
    }

    public AttributeData getAttributeData()
    {
        AttributeData ad = new AttributeData();

        // With checks null the result is an empty AttributeData; otherwise it holds one boolean
        // per box, keyed by property name.
        if (checks != null) {

            for (int i = 0; i < checks.length; i++) {
                ad.setBoolean(checks[i].getPropName(),
                              checks[i].isSelected());
            }
            return ad;
        } else {
            return ad;
        }
    }

    public int getItemCount()
    {
        return checkVector.size();
    }

    public void addItem(String itemText, boolean state)
    {
        // The new box gets no property name. It goes onto the vector and the panel in the same
        // order, which keeps their indices aligned for removeItem.
        KKCheckBox cb = new KKCheckBox(itemText, state);
        checkVector.addElement(cb);

        cb.setBackground(Color.white);

        cb.setActionCommand(itemText);
        cb.addActionListener(this);

        checkPanel.setLayout(new GridLayout(getItemCount(), 1));
        checkPanel.add(cb);
        updateChecks();
    }

    public void removeItem(int index)
    {
        // Removes the same position from the vector and the panel; this relies on both having been
        // filled in the same order.
        checkVector.removeElementAt(index);
        checkPanel.remove(index);
        checkPanel.setLayout(new GridLayout(getItemCount(), 1));
        updateChecks();
    }

    public
    void removeAllItems()
    {
        checkVector.removeAllElements();
        checkPanel.removeAll();
        updateChecks();
    }

    public String getItemAt(int index)
    {
        // Returns the property name, not the displayed label.
        return ((KKCheckBox)checkVector.elementAt(index)).getPropName();
    }

    public boolean getStateAt(int index)
    {
        return ((KKCheckBox)checkVector.elementAt(index)).getState();
    }

    public void setStateAt(int index, boolean state)
    {
        ((KKCheckBox)checkVector.elementAt(index)).setState(state);
    }

    public void setAllStates(boolean state)
    {
        for (int i = 0; i < checkVector.size(); i++) {
            ((KKCheckBox)checkVector.elementAt(i)).setState(state);
        }
    }

    public void reverseAllStates()
    {
        for (int i = 0; i < checkVector.size(); i++) {
            KKCheckBox cb = (KKCheckBox)checkVector.elementAt(i);
            cb.setState(!cb.getState());
        }
    }

//----------------------------

    Vector commandListeners = new Vector();

    public void addCommandListener(CommandListener l)
    {
        commandListeners.addElement(l);
    }

    public void removeCommandListener(CommandListener l)
    {
        commandListeners.removeElement(l);
    }

    public boolean isCommandAvailable()
    {
        return true;
    }

    protected void fireCommand()
    {
        // Builds one Command, with a SET instruction per box in display order, and passes it to
        // every listener.
        int n = commandListeners.size();
        if (n > 0) {
            Command command = new Command(this);
            for (int i = 0; i < checks.length; i++) {
                command.addInstruction
                        (new Instruction("SET",
                                         checks[i].getPropName(),
                                         checks[i].isSelected()));
            }
            for (int i = 0; i < n; i++) {
                // A CommandException from one listener is printed, and the loop goes on to the
                // next listener.
                try {
                    CommandListener cl = (CommandListener)commandListeners.elementAt(i);
                    cl.execute(command);
                } catch (CommandException e) {
                    e.printStackTrace(Msg.out);
                }
            }
        }
    }
    
    public String[] getSelectedItems()
    {
        Vector v = new Vector();
        // Collects the property names of ticked boxes in display order; with none ticked, the
        // array is empty.
        for (int i = 0; i < checks.length; i++) {
            if (checks[i].isSelected()) {
                v.addElement(checks[i].getPropName());
            }
        }
        String[] sel = new String[v.size()];
        v.copyInto(sel);
        return sel;
    }

    public Object[] getSelectedObjects()
    {
        return getSelectedItems();
    }

    Vector itemListeners = new Vector();
    
    public void addItemListener(ItemListener l)
    {
        itemListeners.addElement(l);
    }

    public
    void removeItemListener(ItemListener l)
    {
        itemListeners.removeElement(l);
    }

    protected
    void fireItemEvent()
    {
        int n = itemListeners.size();
        if (n > 0) {
            // The event's item is the array of selected property names from getSelectedObjects.
            ItemEvent ie = new ItemEvent(this, 0, getSelectedObjects(), ItemEvent.ITEM_STATE_CHANGED);
            for (int i = 0; i < n; i++) {
                ItemListener l = (ItemListener) itemListeners.elementAt(i);
                l.itemStateChanged(ie);
            }
        }
    }

//------------------------------

    public static void main(String[] arg)
    {
        Frame f = new Frame();
        // Level 2 falls into the default case, so all twelve flags appear.
        GraphicsPopup popup = new GraphicsPopup(2);
        f.add(popup);
        f.setVisible(true);
    }

}
