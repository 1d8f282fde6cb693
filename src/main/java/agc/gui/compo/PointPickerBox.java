/*
 * Holds coloured points at coordinates normalised to 0..1 of the component size and lets the mouse
 * tip and select the nearest one. Three parallel lists, for x, y and colour, share one index per
 * point. Mouse motion stores the nearest point within a pixel margin as the tip index, shows a
 * crosshair over it and sends tip listeners an action event when that index changes. A press
 * selects the nearest point and sends an item event carrying it as float[2]. Paint goes through
 * print, which lets a printable icon draw first and then overlays the points.
 */
package agc.gui.compo;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import std.basic.FloatVector;

/**
 * 点選択可能コンポーネント．
 * <p>
 * 任意のフィギャの上に点を配置し，一点を仮選択(tip)・選択(select)する．
 * マウス移動で近傍の点を仮選択し，マウスプレスで選択する．
 * 選択された点は{@link #getSelectedIndex}で，
 * 仮選択された点は{@link #getLastTipIndex}で得られる．
 *
 * <p>
 * <b>当該コンポーネントの選択では，<br>
 *    選択点のフォーマットは，<code>float[2]</code>である．
 * <br>点の座標は，コンポーネントのサイズに対して0～1に正規化される．
 * </b>
 */
public class PointPickerBox extends Component implements ItemSelectable, PrintableComponent {
  /**
   * Drawn under the points only when it implements PrintableComponent; any other object is ignored
   * when painting.
   */
  Object icon;

  // 点の座標と色
  FloatVector xpoint = new FloatVector();
  FloatVector ypoint = new FloatVector();
  Vector colors = new Vector();

  // 点スタイル
  Color pointBorderColor = Color.black;

  // 最後に選択された点
  protected int selectedIndex = -1;

  // 選択点の印の色
  Color selectedColor = Color.red;
  Color selectedColor2 = Color.yellow;

  // 選択または選択可能とみなされるピクセル幅
  int pickPixelMargin = 5;

  // 点には，境界線を付ける．
  // サイズ
  int pointSize = 4;

  /**
   * 点選択コンポーネントを生成する．
   */
  public PointPickerBox() {
    this(null);
  }
  public PointPickerBox(Object icon) {
    this.icon = icon;
    addMouseListener(new MouseListener(){
        public void mousePressed(MouseEvent e) {
          // アクティブになっている位置をselect.
          select(e.getX(),e.getY());
          // Fires even when the press missed every point, in which case the event item is null.
          fireItemEvent();
          requestFocus();
        }
        public void mouseExited(MouseEvent e) {
          // アクティブになっている点を消す．
          setCursor(Cursor.getDefaultCursor());
          // Clearing the tip index first makes the next tip message report -1 when the pointer
          // leaves.
          lastTipIndex = -1;
          if (tipMessageListener != null) // 本来は条件チェック不要
        		  fireTipMessage();
        }
        public void mouseEntered(MouseEvent e) {
        }
        public void mouseReleased(MouseEvent e) {
        }
        public void mouseClicked(MouseEvent me) {
        }
    });
    addMouseMotionListener(new MouseMotionListener(){
        public void mouseMoved(MouseEvent e) {
          // 選択可能かチェックする．
          if (isSelectable(e.getX(),e.getY())) {
            setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
          } else {
            setCursor(Cursor.getDefaultCursor());
          }
          // Runs after isSelectable has stored the nearest index, so the message reflects the
          // current pointer position.
          fireTipMessage();
        }
        public void mouseDragged(MouseEvent e) {
        }
    });
  }

  /**
   * Sends a tip event only when the tip index differs from the last one reported, so moving across
   * several pixels near one point sends one event. The remembered index is updated only while a
   * listener is registered.
   */
  private void fireTipMessage() {
	  if (tipMessageListener != null
		 && lastMessageIndex != lastTipIndex) {
		  fireTipMessageEvent();
		  lastMessageIndex = lastTipIndex;
	  }
  }

  /**
   * 点コンポーネントにアイコンを設定する．
   * アイコンが{@link PrintableComponent}であれば，描画時にそれを出力する．
   * アイコンがnullの場合，単に点を表示するだけとなる．
   * @param icon
   */
  public void setIcon(Object icon) {
    this.icon = icon;
  }

  /**
   * 点を追加する．
   * @param x
   * @param y
   * @param color
   */
  public void addItem(float x,float y,Color color) {
    // Appends to all three lists together so one index addresses the same point in each; no
    // repaint is requested here.
    xpoint.addElement(x);
    ypoint.addElement(y);
    colors.addElement(color);
  }

  /**
   * 全ての点を削除する．
   */
  public void removeAll() {
    xpoint.removeAllElements();
    ypoint.removeAllElements();
    colors.removeAllElements();
  }

  public float getX(int index) {
    return xpoint.elementAt(index);
  }
  public float getY(int index) {
    return ypoint.elementAt(index);
  }
  public Color getColor(int index) {
    return (Color)colors.elementAt(index);
  }

  int lastMessageIndex = -1;
  int lastTipIndex = -1;

  public Object getSelectedObject() {
    if (selectedIndex == -1) return null;
    else return new float[]{xpoint.elementAt(selectedIndex),ypoint.elementAt(selectedIndex)};
  }

  public Object[] getSelectedObjects() {
    if (selectedIndex == -1) return null;
    else return new Object[]{getSelectedObject()};
  }

  public int getItemCount() {
    return xpoint.size();
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  /**
   * 点の選択状態を変更する．
   * @param index
   */
  public void select(int index) {
    selectedIndex = index;
    repaint();
  }

  public void select(int x,int y) {
    Dimension d = getSize();
    // Converts pixels to the normalised 0..1 space before matching; at 300x300, pixel (150,150)
    // becomes (0.5,0.5).
    select((float)x/d.width,(float)y/d.height);
  }
  public void select(float x,float y) {
    select(getClosestPoint(x,y));
  }
  public boolean isSelectable(int x,int y) {
    Dimension d = getSize();
    return isSelectable((float)x/d.width,(float)y/d.height);
  }
  /**
   * 最後のタップ位置を保存して，選択可能判断を返す．
   * @param x
   * @param y
   * @return 近傍に点があればtrue
   */
  public boolean isSelectable(float x,float y) {
    // Stores the nearest index as a side effect, which mouse motion relies on for its tip
    // messages.
    return (lastTipIndex = getClosestPoint(x,y)) != -1;
  }

  int getClosestPoint(float x,float y) {
    Dimension d = getSize();
    int count = xpoint.size();
    float closestDistance = pickPixelMargin*pickPixelMargin;
    int closestIndex = -1;

    for (int i = 0; i < count; i++) {
      float x2 = xpoint.elementAt(i), y2 = ypoint.elementAt(i);
      // 距離チェック
      float dx = x2-x, dy = y2-y;
      // ピクセル距離
      dx *= d.width; dy *= d.height;
      // Distances are compared in squared pixels against the squared margin of 25. At 300x300,
      // with a point at (0.5,0.5), a pointer at pixel 153 gives dx -3 and distance 9, a match; at
      // 156 dx is -6 and 36 is rejected. Strict less-than keeps the lower index on a tie.
      float distance = dx*dx+dy*dy;
      if (distance < closestDistance) {
        closestDistance = distance;
        closestIndex = i;
      }
    }
    // Returns -1 when no point lies within the margin, and also for a zero-size component, where
    // the float division yields infinities that turn every distance into NaN.
    return closestIndex;
  }

  /**
   * コンポーネント全体を描画領域として描画する．
   */
  public void paint(Graphics g) {
    Dimension d = getSize();
    print(g,new Rectangle(0,0,d.width,d.height));
  }

  public void print(Graphics g,Rectangle clip) {
    if (icon != null)
      if (icon instanceof PrintableComponent)
        ((PrintableComponent)icon).print(g,clip);
    drawPickPoints(g,clip);
  }

  /**
   * @param g
   * @param clip
   */
  protected void drawPickPoints(Graphics g,Rectangle clip) {
    //　図像の中の相対座標は，0-1に正規化され，
    //　ここで実座標となる．
    for (int i = 0; i < xpoint.size(); i++) {
      float x = xpoint.elementAt(i),
        y = ypoint.elementAt(i);
      // Maps normalised coordinates into the clip rectangle, rounding to the nearest pixel. A
      // point whose centre lies within pointSize pixels of a clip edge is skipped; for example, x
      // 0.01 in a 300-wide clip gives centre 3, which is skipped.
      int xcenter = Math.round(x*clip.width)+clip.x,
        ycenter = Math.round(y*clip.height)+clip.y;

      // クリップ内のもの
      if ((xcenter-pointSize < clip.x) || (xcenter+pointSize > clip.x+clip.width)
        || (ycenter-pointSize < clip.y) || (ycenter+pointSize > clip.y+clip.height)) continue;

      // drawFramedPoint leaves the graphics colour set to the border colour, so each point sets
      // its own fill colour first.
      g.setColor((Color)colors.elementAt(i));
      drawFramedPoint(g,
              xcenter,
              ycenter,
              pointSize);
      // 選択点
      if (i == selectedIndex) {
        // The selected point is overdrawn with an 8-pixel yellow disc and then a 6-pixel red disc,
        // leaving a one-pixel yellow ring around red.
        g.setColor(selectedColor2);
        drawPoint(g,
                xcenter,
                ycenter,
                pointSize+4);
        g.setColor(selectedColor);
        drawPoint(g,
                xcenter,
                ycenter,
                pointSize+2);
      }
    }
  }

  protected final void drawPoint(Graphics g,int x,int y,int size) {
    g.fillOval(x-size/2,y-size/2,size,size);
  }
  protected final void drawFramedPoint(Graphics g,int x,int y,int size) {
    g.fillOval(x-size/2,y-size/2,size,size);
    g.setColor(pointBorderColor);
    g.drawOval(x-size/2,y-size/2,size,size);
  }


  protected ItemListener itemListener = null;
  public void addItemListener(ItemListener l) {
    itemListener = AWTEventMulticaster.add(itemListener, l);
  }
  public void removeItemListener(ItemListener l) {
    itemListener = AWTEventMulticaster.remove(itemListener, l);
  }

  public void fireItemEvent() {
    ItemEvent e = new ItemEvent(this, 0, getSelectedObject(), ItemEvent.SELECTED);
    if (itemListener != null)
            itemListener.itemStateChanged(e);
  }

  protected ActionListener tipMessageListener = null;
  public void addTipMessageListener(ActionListener l) {
	  tipMessageListener = AWTEventMulticaster.add(tipMessageListener, l);
  }
  public void removeTipMessageListener(ActionListener l) {
	  tipMessageListener = AWTEventMulticaster.remove(tipMessageListener, l);
  }
  public void fireTipMessageEvent() {
	  // The action command is the tip index as text, "-1" when no point is under the pointer.
	  ActionEvent e = new ActionEvent(this, 0, String.valueOf(lastTipIndex));
	  if (tipMessageListener != null)
		  tipMessageListener.actionPerformed(e);
  }

  public int getLastTipIndex() {
	  return lastTipIndex;
  }

  public static void main(String a[]) {
    PointPickerBox pp = new PointPickerBox();
	Frame f = new Frame();
	f.setBackground(Color.black);
	f.add("Center",pp);
    f.setSize(300,300);
    f.setVisible(true);
    pp.addItem(0.5f,0.5f,Color.cyan);
    pp.addItem(0.2f,0.5f,Color.cyan);
    pp.addItem(0.2f,0.2f,Color.cyan);
    pp.addItem(0.5f,0.2f,Color.cyan);
  }
}
