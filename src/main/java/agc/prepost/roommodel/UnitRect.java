/*
 * Lets the user drag or resize a cyan rectangle inside its parent canvas through the AWT mouse
 * callbacks, and reports its shape, normalised to the parent, to a ModelSideBox. mouseDown records
 * the press point, the current bounds and the parent size, tells the side box which unit is
 * selected, and chooses resize mode when the press lands on the bottom-right handle. Each
 * mouseDrag clamps a candidate position or size, draws outline previews on this canvas and on the
 * parent, and pushes the values through setNewShape. mouseUp then really moves or resizes the
 * component. setNewShape uses the parent size captured by mouseDown, so a drag must follow a
 * press.
 */
package agc.prepost.roommodel;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;

// A base rectangle(canvas) which defines a unit position and size.
class UnitRect extends Canvas {
  /**
   * Receives the selected unit number and the normalised shape of this rectangle, and is redrawn
   * after every shape update.
   */
  private ModelSideBox baseBox;
  private int unitNum;
  private boolean selected = false;
  private boolean resizeMode = false;

  private boolean moved;
  /**
   * Candidate bounds from the latest drag. In move mode the size keeps the values read at
   * mouseDown; in resize mode the position does.
   */
  private int newPosX, newPosY, newSizeW, newSizeH;
  /**
   * Press point in this canvas's coordinates, the anchor for every drag delta.
   */
  private int baseX, baseY;
  private Dimension parentSize;
  private final static int resizeBoxW = 10;

  UnitRect(int i, ModelSideBox baseBox) {
    unitNum = i;
    this.baseBox = baseBox;
    setBackground(Color.cyan);
  }

  public void deselect() {
    selected = false;
    repaint();
  }

  public boolean mouseDown(Event e, int x, int y) {
    baseX = x; baseY = y;
    baseBox.setSelected(unitNum);// set current unit display ModelSideBox
    selected = true;
    moved = false;
    Dimension size = size();
    Point loc = location();
    newSizeW = size.width;
    newSizeH = size.height;
    newPosX = loc.x; newPosY = loc.y;
    // The handle is the resizeBoxW square at the bottom-right corner: for a 50x40 rectangle a
    // press at (45,35) resizes, while a press at (30,35) moves.
    if(x > size.width - resizeBoxW && y > size.height - resizeBoxW) {
      resizeMode = true;
    } else {
      resizeMode = false;
    }
    parentSize = getParent().size();
    repaint();
    return true;
  }
  public boolean mouseDrag(Event e, int x, int y) {
    if(!selected) return false;
    moved = true;

    Point loc = location();
    Dimension size = size();

    Graphics g = getGraphics();
    g.clearRect(0,0,size.width,size.height);
    g.setColor(Color.gray);

    Component pa = getParent();
    Dimension psize = pa.size();
    Graphics ga = pa.getGraphics();
    ga.clipRect(0,0,psize.width,psize.height);
    ga.clearRect(0,0,psize.width,psize.height);
    ga.setColor(Color.black);

    if(resizeMode) {
      // The component is not resized until mouseUp, so size is still the original and the delta
      // from the press point gives the new size: width 50, press x 45 and drag x 60 give 65. The
      // result is clamped to at least resizeBoxW and to end inside the parent.
      newSizeW = size.width + x - baseX;
      newSizeH = size.height + y - baseY;
      if(newSizeW < resizeBoxW) {
        newSizeW = resizeBoxW;
      } else if(newSizeW >= psize.width - loc.x) {
        newSizeW = psize.width - loc.x - 1;
      }
      if(newSizeH < resizeBoxW) {
        newSizeH = resizeBoxW;
      } else if(newSizeH >= psize.height - loc.y) {
        newSizeH = psize.height - loc.y - 1;
      }
      g.drawRect(0, 0, newSizeW, newSizeH);
      g.fillRect(newSizeW-resizeBoxW, newSizeH-resizeBoxW,
        resizeBoxW,resizeBoxW);
      ga.drawRect(loc.x, loc.y, newSizeW, newSizeH);
    } else {
      // The location is likewise unchanged until mouseUp, so the drag offset is added to it and
      // then clamped to keep the whole rectangle within the parent.
      newPosX = x - baseX + loc.x;
      newPosY = y - baseY + loc.y;

      if(newPosX < 0) {
        newPosX = 0;
      } else if(newPosX + size.width >= psize.width) {
        newPosX = psize.width - size.width - 1;
      }
      if(newPosY < 0) {
        newPosY = 0;
      } else if(newPosY + size.height >= psize.height) {
        newPosY = psize.height - size.height - 1;
      }

      g.drawRect(newPosX-loc.x, newPosY-loc.y, size.width, size.height);
      ga.drawRect(newPosX, newPosY, size.width, size.height);
    }
    setNewShape(newPosX,newPosY,newSizeW,newSizeH);// set values and parent model
    return true;
  }
  public boolean mouseUp(Event e, int x, int y) {
    // A plain click without a drag changes nothing beyond the selection.
    if(moved) { // move or resize the rectangle
      if(resizeMode) {
        resize(newSizeW, newSizeH);
      } else {
        move(newPosX, newPosY);
      }
      // Clearing resize mode before repaint makes paint draw the handle outlined instead of
      // filled.
      resizeMode = false;
      setNewShape(newPosX,newPosY,newSizeW,newSizeH);// set values and parent model
      repaint();
    }
    return true;
  }
  public void paint(Graphics g) {
    int cw, ch;
    cw = size().width;
    ch = size().height;
    g.setColor(Color.black);
    g.clipRect(0,0,cw,ch);
    if(selected) {
      g.drawRect(1,1,cw-3,ch-3);
    }
    g.drawRect(2,2,cw-5,ch-5);
    g.drawRect(0, 0,cw-1,ch-1);
    if(selected && resizeMode) { // fill resize box position
      g.fillRect(cw-resizeBoxW, ch-resizeBoxW, resizeBoxW,resizeBoxW);
    } else { // draw
      g.drawRect(cw-resizeBoxW, ch-resizeBoxW, resizeBoxW,resizeBoxW);
    }
  }
  public void select() {
    selected = true;
    repaint();
  }
  private void setNewShape(int px, int py, int sw, int sh) {
    float x,y,w,h;
    // Normalises to the parent size taken at mouseDown and flips y to a bottom-left origin: in a
    // 200x100 parent, py 20 and sh 30 give y = 1 - 50/100 = 0.5.
    x = (float)px/parentSize.width;
    y = 1f - (float)(py+sh)/parentSize.height;
    w = (float)sw/parentSize.width;
    h = (float)sh/parentSize.height;
    baseBox.setUnitValues(unitNum, x, y, w, h);// set side box dialog display
    baseBox.redraw();
  }
}
