/*
 * Modeless dialog for editing color-bar settings: a separated checkbox, number of colors, a named
 * color set, and max and min values. It pushes no values itself; each edit (Enter in a text field,
 * toggling the checkbox, picking a color set, or OK) sends one ActionEvent with command
 * "COLOR-RANGE-UPDATED" to registered listeners, which then read the fields through the getters.
 * Cancel and the window close box only hide the dialog and restore nothing. setColorbarData copies
 * a ColorbarData's state into the fields, except the number of colors.
 */
package std.awt;

import com.lanlaren.pub.appl.DialogPopper;
import com.lanlaren.pub.appl.DialogPopperLoader;
import com.lanlaren.pub.appl.FrameManager;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import std.basic.Msg;

public class ColorRangeDialog
    extends Dialog
    implements ActionListener, ItemListener
{
  protected FrameBox mainFrame;
  protected FrameBox paramFrame;
  protected Panel numColPanel;
  protected Label numColLabel;
  protected TextField numColText;
  protected Panel separatedPanel;
  protected Checkbox separatedCheck;
  protected Choice colorsetChoice;
  protected Panel minPanel;
  protected Panel maxPanel;
  protected Panel buttonBar;
  protected Label minLabel;
  protected Label maxLabel;
  protected TextField minText;
  protected TextField maxText;
  protected Button okButton;
  protected Button cancelButton;
  protected com.lanlaren.pub.visualizer.ColorbarData colorbarData;
  /**
   * Listeners are notified in registration order; one registered twice is notified twice.
   */
  protected Vector actionListeners = new Vector();

  public ColorRangeDialog(Frame parent) {
    this(parent, new ColorbarData());
  }

  public ColorRangeDialog(Frame parent, com.lanlaren.pub.visualizer.ColorbarData colorbarData) {
    // false makes the dialog modeless, so the parent frame keeps taking input while it is shown.
    super(parent, "Color Bar", false);
    this.colorbarData = colorbarData;
 
    mainFrame = new FrameBox(3,true);
    mainFrame.setLayout(new BorderLayout());

    paramFrame = new FrameBox("Color Bar");
    paramFrame.setLayout(new BorderLayout());

    // Five rows top to bottom: Separated, Colors, color set, Max, then Min.
    Panel ve1 = new Panel(new GridLayout(5,1,0,0));
    paramFrame.add(ve1);

    separatedPanel = new Panel(new FlowLayout(FlowLayout.CENTER));
    separatedCheck = new Checkbox("Separated", false);
    separatedPanel.add(separatedCheck);
    ve1.add(separatedPanel);

    numColPanel = new Panel();
    numColPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
    numColLabel = new Label("Colors:");
    numColPanel.add(numColLabel);
    numColText = new TabTextField("11");
    numColPanel.add(numColText);
    ve1.add(numColPanel);

    // getColorset returns one of these names and showValues selects by name.
    colorsetChoice = new KeyedChoice();
    colorsetChoice.addItem("Rainbow");
    colorsetChoice.addItem("DarkRainbow");
    colorsetChoice.addItem("LightRainbow");
    colorsetChoice.addItem("Gray");
    colorsetChoice.addItem("GammaGray");
    colorsetChoice.addItem("BlueRed");
    colorsetChoice.addItem("BlueOrangeRed");
    colorsetChoice.addItem("CyanRed");
    ve1.add(colorsetChoice);

    maxPanel = new Panel();
    maxPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 2));
    maxLabel = new Label("Max:");
    maxText = new TabTextField("1.00");
    maxPanel.add(maxLabel);
    maxPanel.add(maxText);
    ve1.add(maxPanel);

    minPanel = new Panel();
    minPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 2));
    minLabel = new Label("Min:");
    minText = new TabTextField("0.00");
    minPanel.add(minLabel);
    minPanel.add(minText);
    ve1.add(minPanel);

    Panel ve2 = new Panel(new GridLayout(1,2));
    okButton = new Button("OK");
    cancelButton = new Button("CANCEL");
    ve2.add(okButton);
    ve2.add(cancelButton);

    mainFrame.add("Center",paramFrame);
    mainFrame.add("South",ve2);
    add("Center",mainFrame);

    setEventLinks();
    pack();
  }
  
  void setEventLinks() {
    numColText.addActionListener(this);
    separatedCheck.addItemListener(this);
    colorsetChoice.addItemListener(this);
    minText.addActionListener(this);
    maxText.addActionListener(this);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
	setVisible(false);
      }
    });
  }

  /**
   * The checkbox notifies on both check and uncheck; the choice notifies only on SELECTED, so one
   * pick gives one event.
   */
  public void itemStateChanged(ItemEvent e) {
    if(e.getSource() == separatedCheck) {
      fireActionEvent();
    }
    else if(e.getSource() == colorsetChoice) {
      if(e.getStateChange () == ItemEvent.SELECTED) {
        fireActionEvent();
      }
    }
  }

  /**
   * Any other source is one of the three text fields, whose action fires on Enter. OK notifies
   * first and then hides.
   */
  public void actionPerformed(ActionEvent e) {
    if( e.getSource()==okButton ) {
      fireActionEvent();
      setVisible(false);
    }
    else if(e.getSource()==cancelButton) {
      setVisible(false);
    }
    else {
      fireActionEvent();
    }
  }

  public void addActionListener(ActionListener listener) {
    actionListeners.addElement(listener);
  }

  /**
   * Listeners run synchronously on the caller's thread, all with the same event object. An
   * OutOfMemoryError from any listener ends the loop, so later listeners are skipped, and is
   * reported through the reserved frame, moved to 200,200 and sized 100 by 100, as parent of an
   * error dialog; other exceptions reach the caller.
   */
  void fireActionEvent() {
    ActionEvent ae =
	new ActionEvent(this, 0, "COLOR-RANGE-UPDATED");
    try {
      for(int i = 0; i < actionListeners.size(); i++) {
        ((ActionListener)actionListeners.elementAt(i))
            .actionPerformed(ae);
      }
    } catch(OutOfMemoryError e) {
      e.printStackTrace();

      Component parent = FrameManager.getReservedFrame();
      parent.setBounds(200, 200,100,100);
      DialogPopper dlgLoader = DialogPopperLoader.getDefault();
      dlgLoader.error(parent,"Out of memory!!");
    }
  }

  public void setColorbarData(com.lanlaren.pub.visualizer.ColorbarData cbdata) {
    colorbarData = cbdata;
    showValues();
  }

  /**
   * Programmatic setState, select and setText raise none of the item or action events handled
   * above, so listeners are not notified; the Colors field keeps its text.
   */
  void showValues() {
    com.lanlaren.pub.visualizer.ColorbarData cbdata = colorbarData;
    separatedCheck.setState(cbdata.getOnColor());
    colorsetChoice.select(cbdata.getColorset());
    minText.setText(String.valueOf(cbdata.getMin()));
    maxText.setText(String.valueOf(cbdata.getMax()));
  }

  /**
   * Parses the Colors field and clamps to 2 through 32, writing a clamped value back: "40" gives
   * 32 and the field then shows 32, "1" gives 2. Unparseable text keeps the fallback 8 and leaves
   * the field as it is.
   */
  public int getNumColors() {
    int n = 8;
    try {
      n = Integer.valueOf(numColText.getText().trim()).intValue();
    } catch(NumberFormatException e) {
      /*NOP*/
    } catch(Exception e) {
      e.printStackTrace(Msg.out);
    }
    if( n < 2 ) {
      n = 2;
      setNumColors(n);
    } else if( n > 32 ) {
      n = 32;
      setNumColors(n);
    }
    return n;
  }

  public void setNumColors(int n) {
    numColText.setText(String.valueOf(n));
  }

  public boolean getSeparated() {
    return separatedCheck.getState();
  }
  public void setSeparated(boolean onColor) {
    separatedCheck.setState(onColor);
  }

  public String getColorset() {
    return colorsetChoice.getSelectedItem();
  }

  /**
   * Unparseable or empty text silently reads as 0.0; " 2.5 " gives 2.5 after trim.
   */
  public float getMin() {
    try {
      return Float.valueOf(minText.getText().trim()).floatValue();
    } catch(NumberFormatException e) {
      /*NOP*/
    } catch(Exception e) {
      e.printStackTrace(Msg.out);
    }
    return 0.0F;
  }
  public void setMin(float v) {
    minText.setText(String.valueOf(v));
  }

  /**
   * Same fallback as getMin: unparseable text reads as 0.0.
   */
  public float getMax() {
    try {
      return Float.valueOf(maxText.getText().trim()).floatValue();
    } catch(NumberFormatException e) {
      /*NOP*/
    } catch(Exception e) {
      e.printStackTrace(Msg.out);
    }
    return 0.0F;
  }
  public void setMax(float v) {
    maxText.setText(String.valueOf(v));
  }

}
