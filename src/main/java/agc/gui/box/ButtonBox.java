/*
 * Turns a LabelBox into a push button that registers itself for its own mouse, key and focus
 * events. A mouse press or a typed Enter or space sends an ActionEvent to the chained listeners.
 * The pressed and focused flags, set and cleared by those events, decide in print whether the box
 * is filled with pressedColor or framed with focusColor.
 */
package agc.gui.box;

import com.lanlaren.pub.appl.Picture;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class ButtonBox extends LabelBox implements FocusListener,
MouseListener, KeyListener {
  protected boolean pressed; // 押したことを忘れない
  protected boolean focused; // フォーカスが付いた
  /**
   * Holds an AWTEventMulticaster chain; it is null while no listener is registered.
   */
  protected ActionListener actionListener = null; // 「押した」ときアクションが無いとね。
  protected String actionCommand; // アクションコマンド定義
  protected Color pressedColor = Color.blue; // 押し込み色
  protected Color focusColor = Color.yellow; // フォーカス色
  protected String toolTipText;

  public ButtonBox() {
    this.setup();
  }
  public ButtonBox(Picture pic) {
    super(pic);
    this.setup();
  }
  public ButtonBox(String txt) {
    super(txt);
    this.setup();
  }
  public ButtonBox(String txt, int alignment) {
    super(txt, alignment);
    this.setup();
  }

  public void addActionListener(ActionListener al) {
    this.actionListener = AWTEventMulticaster.add(this.actionListener, al);
  }

  /**
   * The event carries actionCommand as its command, which stays null until setActionCommand is
   * called.
   */
  public void fireActionEvent() {
    ActionEvent ae = new ActionEvent(this, 0,
                                     this.actionCommand);
    if (this.actionListener != null) this.actionListener.actionPerformed(ae);
  }

  public void focusGained(FocusEvent e) {
    this.focused = true;
    this.repaint();
  }

  public void focusLost(FocusEvent e) {
    this.focused = false;
    this.repaint();
  }

  /**
   * Enter and space are the keys that press the button.
   */
  static boolean isActionKey(KeyEvent ke) {
    switch (ke.getKeyCode()) {
    case KeyEvent.VK_ENTER:
    case KeyEvent.VK_SPACE:
      return true;
    }
    return false;
  }

  public boolean isFocusTraversable() {
    return true;
  }

  public void keyPressed(KeyEvent e) {
    if (isActionKey(e)) {
      this.pressed = true;
      this.repaint();
    }
  }

  /**
   * Any key release clears the pressed look, not only Enter or space.
   */
  public void keyReleased(KeyEvent e) {
    this.pressed = false;
    this.repaint();
  }

  public void keyTyped(KeyEvent e) {
    // key typed events carry no key code, so the typed character is checked
    char ch = e.getKeyChar();
    if (ch == '\n' || ch == ' ') this.fireActionEvent();
  }

  public static void main(String[] args) {
    Frame f = new Frame();
    ButtonBox c = new ButtonBox("Button1");
    ButtonBox c2 = new ButtonBox("Button2");
    c.setBackground(Color.blue);
    c2.setBackground(Color.red);
    c.setForeground(Color.white);
    c2.setForeground(Color.white);
    c.setBorderColor(Color.cyan);
    c2.setBorderColor(Color.orange);
    f.setLayout(new GridLayout(2, 1, 0, 0));
    f.add(c);
    f.add(c2);
    f.setSize(100, 100);
    f.setVisible(true);
    return;
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  /**
   * The action fires on press, not on release, and the press also takes focus so that the focus
   * frame appears.
   */
  public void mousePressed(MouseEvent e) {
    this.requestFocus();
    this.pressed = true;
    this.repaint();
    this.fireActionEvent();
  }

  public void mouseReleased(MouseEvent e) {
    this.pressed = false;
    this.repaint();
  }

  /**
   * Pressed takes precedence over focused. The pressed case swaps in pressedColor as the inherited
   * fill for this one print and then puts the old fill back.
   */
  public void print(Graphics g, Rectangle r) {
    if (this.pressed) {
      Color c = this.fillColor;
      this.fillColor = this.pressedColor;
      super.print(g, r);
      this.fillColor = c;
    }
    else if (this.focused) {
      super.print(g, r);
      /*** フォーカスを描きます ***/
      g.setColor(this.focusColor);
      // Frame drawn one pixel inside the box so it stays clear of the border.
      g.drawRect(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
    }
    else {
      super.print(g, r);
    }
  }

  public void removeActionListener(ActionListener al) {
    // Removing the last listener sets the chain back to null, which fireActionEvent checks for.
    this.actionListener = AWTEventMulticaster.remove(this.
        actionListener, al);
  }

  public void setActionCommand(String s) {
    this.actionCommand = s;
  }

  public void setToolTipText(String s) {
    this.toolTipText = s;
  }

  /**
   * Called by every constructor after the LabelBox setup, so the button listens to its own events.
   */
  private void setup() {
    this.addMouseListener(this);
    this.addKeyListener(this);
    this.addFocusListener(this);
    // デフォルト
    this.borderColor = Color.black;
    this.horizontalAlignment = 1;
    this.borderColor = Color.black;
  }

}
