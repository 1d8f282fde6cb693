/*
 * Lists layer check boxes between UP and DOWN buttons in a scroll pane, with ALL, REVERSE and CLR
 * buttons and a Color Mode toggle. Each user change ends in sendActionToTarget, which sends up to
 * three notifications: an action event with a tab-separated "layer@" command, an item event
 * carrying the selected names, and a Command of SET instructions. Color mode takes colors from a
 * colorbar, and a "<label>.color" entry in the properties given to loadSettingsFrom can override
 * each one. The checks array stays null until setItems, addItem or removeAllItems runs; only
 * getItemCount and getAttributeData test it for null.
 */
package agc.gui.gpanel;

import agc.gui.compo.KKButton;
import agc.gui.compo.KKCheckBox;

import com.lanlaren.pub.appl.AttributeData;
import com.lanlaren.pub.appl.I18N;
import com.lanlaren.pub.command.Command;
import com.lanlaren.pub.command.CommandException;
import com.lanlaren.pub.command.CommandListener;
import com.lanlaren.pub.command.CommandReport;
import com.lanlaren.pub.command.Instruction;
import com.lanlaren.pub.components.CheckboxList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import std.awt.ColorbarData;
import std.basic.D;
import std.basic.Msg;
import std.basic.Preferences;

public class LayerPopup
    extends BaseContent
    implements CheckboxList {

  /**
   * Set by the Color Mode toggle; decides whether layers get colorbar colors or white, and whether
   * altColor entries go into the command string.
   */
  public boolean colorLayerMode = false;

  protected KKButton allButton = new KKButton("  ALL  ");
  protected KKButton clearButton = new KKButton("  CLR  ");
  protected KKButton reverseButton = new KKButton("REVERSE");
  protected KKButton upButton = new KKButton(" UP ");
  protected KKButton downButton = new KKButton("DOWN");

  protected Box buttonPanel = new Box(BoxLayout.Y_AXIS);
  /**
   * Layout rule: UP is at component index 0, layer i is at index i+1, and DOWN comes last; addItem
   * and removeItem rely on this offset of one.
   */
  protected JPanel checkPanel = new JPanel();

  protected LayerCheckBox[] checks;
  protected JCheckBox colorModeButton = new KKCheckBox("Color Mode", false);

  /**
   * Set only by loadSettingsFrom and read only for the per-layer color overrides.
   */
  protected Properties props;

  public LayerPopup() {
    super(I18N.get("Layers"));

    Container controlPanel = new Box(BoxLayout.Y_AXIS);
    mainPanel.add(controlPanel, BorderLayout.NORTH);

    Container centerPanel = new JPanel(new BorderLayout());
    mainPanel.add(centerPanel, BorderLayout.CENTER);
    ScrollPane scrollPane = new ScrollPane();
    scrollPane.getVAdjustable().setUnitIncrement(50);
    scrollPane.setSize(50, 250);
    scrollPane.add(checkPanel);
    centerPanel.add(scrollPane, BorderLayout.CENTER);
    centerPanel.add(colorModeButton, BorderLayout.SOUTH);
    colorModeButton.setForeground(Color.blue);

    controlPanel.add(Box.createRigidArea(new Dimension(150, 10)));

    Container buttonPanel = new JPanel(new GridLayout(3, 1));
    buttonPanel.add(allButton);
    buttonPanel.add(reverseButton);
    buttonPanel.add(clearButton);
    controlPanel.add(buttonPanel);

    controlPanel.add(Box.createRigidArea(new Dimension(150, 10)));

    upButton.setForeground(Color.white);
    upButton.setBackground(Color.gray);
    downButton.setForeground(java.awt.Color.white);
    downButton.setBackground(java.awt.Color.black);

    allButton.addActionListener(this);
    clearButton.addActionListener(this);
    reverseButton.addActionListener(this);
    upButton.addActionListener(this);
    downButton.addActionListener(this);

    // A ChangeListener on a Swing button fires on every model change, such as press or rollover,
    // not only on selection, so colors and notifications are also resent then.
    colorModeButton.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        colorLayerMode = ((JCheckBox) e.getSource()).isSelected();
        setLayerColors();
        sendActionToTarget();
      }
    });
  }

  /**
   * Grid rows are layers.length + 2 to make room for UP and DOWN. Every box starts selected, and
   * its action command is the layer name, which becomes the key prefix in the command string.
   */
  public void setItems(String[] layers) {
    checkPanel.removeAll();
    checkPanel.setLayout(new GridLayout(layers.length + 2, 1, 0, 0));
    checkPanel.add(upButton);
    checks = new LayerCheckBox[layers.length];
    for (int i = 0; i < checks.length; i++) {
      checks[i] = new LayerCheckBox(layers[i], true);
      checks[i].setActionCommand(layers[i]);
      checks[i].addActionListener(this);
      checkPanel.add(checks[i]);
    }
    checkPanel.add(downButton);
    setLayerColors();
  }

  /**
   * max is the last index, raised to at least 2, and layer i gets cb.getColor(max - i), so the
   * first layer takes the top of the range. Three layers read 2, 1, 0; two layers read 2, 1. The
   * lowercase key is read first and the uppercase key second, so for "Ground", "GROUND.color" wins
   * over "ground.color".
   */
  void setLayerColors() {
    int max = checks.length - 1;
    if (max < 2) {
      max = 2;
    }
    if (colorLayerMode) {
      ColorbarData cb = new ColorbarData(0.0, max);
      for (int i = 0; i < checks.length; i++) {
        Color color = cb.getColor(max - i);
        if(props!=null) {
          String label = checks[i].getText();

          label = label.toLowerCase();
          color = Preferences.getColor(props, label+".color",color);
          label = label.toUpperCase();
          color = Preferences.getColor(props, label+".color",color);
        }
        checks[i].setColor(color);
      }
    } else {
      for (int i = 0; i < checks.length; i++) {
        checks[i].setColor(Color.white);
      }
    }
  }

  /**
   * Changes selection without notifying; the button handlers call sendActionToTarget afterwards.
   */
  void setAll(boolean stat) {
    for (int i = 0; i < checks.length; i++) {
      checks[i].setSelected( stat);
    }
  }

  void reverseAll() {
    reverseAllStates();
  }

  /**
   * States are copied first so that none is overwritten mid-move; the state at i moves to (i +
   * value) % n. A negative value is shifted by n so the index stays non-negative. For example,
   * with n = 3, [T,F,F] and value -1 (so 2) becomes [F,F,T], and UP moves each state one row up,
   * wrapping the top row to the bottom.
   */
  void circulateState(int value) {
    boolean[] status = new boolean[checks.length];
    for (int i = 0; i < checks.length; i++) {
      status[i] = checks[i].isSelected();
    }
    if (value < 0) {
      value += checks.length;
    }
    for (int i = 0; i < checks.length; i++) {
      checks[( i + value) % checks.length].setSelected(status[i]);
    }
  }

  /**
   * Any JCheckBox source, meaning a layer box, just resends the current state.
   */
  public void actionPerformed(ActionEvent e) {
    Object obj = e.getSource();

    if (obj == allButton) {
      setAll(true);
      sendActionToTarget();
      return;
    }
    if (obj == clearButton) {
      setAll(false);
      sendActionToTarget();
      return;
    }
    if (obj == reverseButton) {
      reverseAll();
      sendActionToTarget();
      return;
    }
    if (obj == upButton) {
      circulateState( -1);
      sendActionToTarget();
      return;
    }
    if (obj == downButton) {
      circulateState( 1);
      sendActionToTarget();
      return;
    }
    if (obj instanceof JCheckBox) {
      sendActionToTarget();
      return;
    }
  }

  void sendActionToTarget() {
    if (actionListeners.size() > 0) {
      String actionStr = "layer@";
      for (int i = 0; i < checks.length; i++) {
        actionStr += checks[i].getActionCommand()
            + ".visibility=" + checks[i].isSelected() + "\t";
      }
      if(colorLayerMode) {
        for (int i = 0; i < checks.length; i++) {
          actionStr += checks[i].getActionCommand()
              + ".altColor=" + checks[i].getColorString() +  "\t";
        }
        actionStr += "altColorMode=true\t";
      } else {
        actionStr += "altColorMode=false\t";
      }
      ActionEvent ev = new ActionEvent(this, 0, actionStr);
      fireActionEvent(ev);
    }
    fireItemEvent();
    fireCommand();
  }

  /**
   * Keys are the box labels; in color mode each label also gets a ".color" entry holding the
   * packed ARGB int.
   */
  public AttributeData getAttributeData() {
    AttributeData attr = new AttributeData();
    if (checks != null) {
      for (int i = 0; i < checks.length; i++) {
        String label = checks[i].getText();
        attr.setBoolean(label, checks[i].isSelected());
        if(colorLayerMode) {
          int value = checks[i].getColor().getRGB();
          attr.setInt(label+".color", value);
        }
      }
    }
    return (attr);
  }

  public int getItemCount() {
    if (checks == null) {
      return (0);
    }
    return (checks.length);
  }

  /**
   * The array grows by copy. Rows become itemCount + 3, that is the new count plus UP and DOWN.
   * The box is inserted at index itemCount + 1 so that it sits just before DOWN; it is not
   * recolored and no listeners are notified.
   */
  public void addItem(String itemName, boolean mode) {
    int itemCount = getItemCount();
    LayerCheckBox[] newChecks = new LayerCheckBox[itemCount + 1];
    for (int i = 0; i < itemCount; i++) {
      newChecks[i] = checks[i];
    }
    checks = newChecks;

    checks[itemCount] = new LayerCheckBox(itemName, mode);
    checks[itemCount].setActionCommand(itemName);
    checks[itemCount].addActionListener(this);
    checkPanel.setLayout(new GridLayout(itemCount + 3, 1, 0, 0));
    checkPanel.add(checks[itemCount], itemCount + 1);

  }

  public String getItemAt(int ix) {
    return (checks[ix].getText());
  }

  /**
   * The component removed is at ix + 1 because UP occupies index 0; the new row count length + 1
   * equals the remaining boxes plus two.
   */
  public void removeItem(int ix) {
    int length = checks.length;
    LayerCheckBox[] newChecks = new LayerCheckBox[length - 1];
    for (int i = 0; i < ix; i++) {
      newChecks[i] = checks[i];
    }
    for (int i = ix + 1; i < length; i++) {
      newChecks[i - 1] = checks[i];
    }
    checks = newChecks;
    checkPanel.remove(ix + 1);
    checkPanel.setLayout(new GridLayout(length + 1, 1, 0, 0));
  }

  /**
   * Uses an empty array rather than null, so later loops over checks run zero times.
   */
  public void removeAllItems() {
    checks = new LayerCheckBox[0];
    checkPanel.removeAll();
    checkPanel.setLayout(new GridLayout(2, 1, 0, 0));
    checkPanel.add(upButton);
    checkPanel.add(downButton);
  }

  public boolean getStateAt(int ix) {
    return (checks[ix].isSelected());
  }

  public void setStateAt(int ix, boolean mode) {
    checks[ix].setSelected(mode);
  }

  public void setAllStates(boolean mode) {
    for (int i = 0; i < checks.length; i++) {
      checks[i].setSelected(mode);
    }
  }

  public void reverseAllStates() {
    for (int i = 0; i < checks.length; i++) {
      boolean state = checks[i].isSelected();
      checks[i].setSelected( !state);
    }
  }

  Vector commandListeners = new Vector();

  public void addCommandListener(CommandListener listener) {
    commandListeners.addElement(listener);
  }

  public void removeCommandListener(CommandListener listener) {
    commandListeners.removeElement(listener);
  }

  public boolean isCommandAvailable() {
    return true;
  }

  /**
   * Builds one Command with a SET instruction per layer (label and selection). A CommandException
   * from one listener is printed to Msg.out and the remaining listeners still run; returned
   * reports are ignored.
   */
  protected void fireCommand() {
    int nListeners = commandListeners.size();
    if (nListeners > 0) {
      Command cmd = new Command(this);
      for (int i = 0; i < checks.length; i++) {
        Instruction ins = new Instruction("SET",
                                          checks[i].getText(),
                                          checks[i].isSelected());
        cmd.addInstruction(ins);
      }
      for (int i = 0; i < nListeners; i++) {
        CommandListener listener;
        try {
          listener = (CommandListener) commandListeners.elementAt(i);
          listener.execute(cmd);
        }
        catch (CommandException e) {
          e.printStackTrace(Msg.out);
        }
      }
    }
  }

  /**
   * Names are returned in display order; an empty array means nothing is selected.
   */
  public String[] getSelectedItems() {
    Vector vec = new Vector();
    for (int i = 0; i < checks.length; i++) {
      if (checks[i].isSelected()) {
        vec.addElement(checks[i].getText());
      }
    }
    String[] items = new String[vec.size()];
    vec.copyInto(items);
    return (items);
  }

  public Object[] getSelectedObjects() {
    return (getSelectedItems());
  }

  Vector itemListeners = new Vector();

  public void addItemListener(ItemListener listener) {
    itemListeners.addElement(listener);
  }

  public void removeItemListener(ItemListener listener) {
    itemListeners.removeElement(listener);
  }

  /**
   * The event's item is the array of selected names rather than a single box.
   */
  protected void fireItemEvent() {
    int nListeners = itemListeners.size();
    if (nListeners > 0) {
      ItemEvent event = new ItemEvent(LayerPopup.this,
                                      0,
                                      getSelectedObjects(),
                                      ItemEvent.ITEM_STATE_CHANGED);
      for (int i = 0; i < nListeners; i++) {
        ItemListener listener = (ItemListener) itemListeners.elementAt(i);
        listener.itemStateChanged(event);
      }
    }
  }

  /**
   * Only stores the properties; they take effect at the next setLayerColors, run by setItems or by
   * toggling Color Mode.
   */
  public void loadSettingsFrom(Properties props) { this.props = props; }

  /**
   * Demo: any change prints the resulting Command through D.b.
   */
  public static void main(String[] args) {
    Frame frame = new Frame();
    LayerPopup popup = new LayerPopup();
    popup.setItems(new String[] {"Layer-1", "Layer-2", "Ground"});
    frame.add(popup);
    frame.setVisible(true);
    popup.addCommandListener(new CommandListener() {
      public CommandReport execute(Command command) {
        D.b("cmd=" + command);
        return null;
      }
    });
  }

}
