/*
 * Shows a background image centred in the panel with labelled rectangular nodes drawn over it.
 * Pressing a node brings it to the front and stores its description in stateHolder; in editable
 * mode the node can also be dragged, or resized by its corner handles. Painting uses two buffers:
 * offscreen1 holds the background and all nodes, and offscreen2 is a copy of it with the picked
 * node drawn on top. checksize builds the buffers, sizes the nodes from the font and lays them
 * out, either from the saved location strings in prop or in rows. setNumberOfMaxNodes must run
 * before any node is added, and setupActions must run to enable mouse handling.
 */
package agc.pleasure.gui.selector;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

public class ImageBasePanel extends JPanel {

  Image image;
  /**
   * ww and hh hold the image size, or 512x400 as a fallback. dx and dy hold the offset from the
   * press point to the picked node's top-left corner, so a drag keeps the grab point under the
   * pointer.
   */
  int ww, hh, dx, dy;
  int nnodes;
  /**
   * pick is the node under the pressed mouse and over is the node it overlaps during a drag. edit
   * is the last released node, and initover is the node overlapped at press time.
   */
  public Node pick, over, edit, initover;
  /**
   * oldpick and oldover record the state last rendered into offscreen1, so paint can skip
   * rebuilding it.
   */
  Node oldpick = null;
  Node oldover = null;
  /**
   * Slots 0..nnodes-1 are in use; later slots paint above earlier ones and win hit tests.
   */
  Node nodes[];
  /**
   * When true, a dragged node pushes the node it overlaps by the same displacement.
   */
  boolean push = false;
  boolean overlap = true;
  Dimension offscreensize;
  Image offscreen1, offscreen2;
  Graphics offGraphics1, offGraphics2;
  FontMetrics fm;
  final int xgap = 5;
  final int ygap = 4;
  final Color nodeColor = new Color(250, 220, 100);
  /**
   * Scaling by 0.71 gives a darker shade and 1.31 a lighter one, clamped to 255; for example
   * (250,220,100) becomes (177,156,71) and (255,255,131).
   */
  final Color nodeDark = gain(nodeColor, 0.71);
  final Color nodeBright = gain(nodeColor, 1.31);
  final Color selectColor = Color.pink;
  final Color selectDark = gain(selectColor, 0.71);
  final Color selectBright = gain(selectColor, 1.31);
  /**
   * Holds the toString of the last pressed node, or null after a press on empty space.
   */
  public Object stateHolder;
  public boolean editable = false;
  public boolean visible = true;
  public boolean editedge = false;
  /**
   * Entries use the getLocation format and are applied by drawNode.
   */
  public String prop[];
  static final boolean debug = false;

  /**
   * Fixes the capacity; at most n nodes can be added after this.
   */
  public void setNumberOfMaxNodes(int n){
    nodes = new Node[n];
  }
  /**
   *  Finds the node with the given name, adding a new node if none exists yet.
   *
   *@param  name  name of the node
   *@return       index of the found location
   */
  public int findNode(String name) {
    // Linear search with exact, case-sensitive label matching.
    for (int i = 0; i < nnodes; ++i) {
      if (nodes[i].lbl.equals(name)) {
        return i;
      }
    }
    return addNode(name);
  }

  /**
   * Appends at slot nnodes; width and height stay 0 until checksize measures the label.
   */
  int addNode(String lbl) {
    Node n = new Node();
    n.lbl = lbl;
    nodes[nnodes] = n;
    return nnodes++;
  }

  public void setStateHolder(String lbl) {
    int i;
    // Scans for the first node whose label equals lbl and publishes that node's description as the
    // state.
    for (i = 0; i < nnodes && !nodes[i].lbl.equals(lbl); ++i);
    performAction(nodes[i].toString());
  }

  int clamp(double v) {
    return (v < 0) ? 0 : ((v > 255) ? 255 : (int) v);
  }

  /**
   * Multiplies each channel and clamps it to 0..255, truncating the fraction.
   */
  Color gain(Color b, double gain) {
    return new Color(clamp(b.getRed() * gain),
        clamp(b.getGreen() * gain),
        clamp(b.getBlue() * gain));
  }

  public void paintNode(Graphics g, Node n, FontMetrics fm) {
    if (n == pick) {
      n.paint(g, selectColor, selectBright, selectDark);
    } else {
      n.paint(g, nodeColor, nodeBright, nodeDark);
    }
    g.setColor(Color.black);
    // Offsetting by the ascent puts the text baseline below the top padding.
    g.drawString(n.lbl, n.x1 + xgap, n.y1 + ygap + fm.getAscent());
  }

  public void setImageBase(String url) {
    // A null layout lets nodes be positioned absolutely rather than by a layout manager.
    setLayout(null);
    image = Toolkit.getDefaultToolkit().getImage(url);
    MediaTracker mt = new MediaTracker(this);
    mt.addImage(image, 0);
    try {
      // Blocks until the image is loaded; if interrupted, a message is printed and the code
      // carries on.
      mt.waitForAll();
    } catch (InterruptedException e) {
      System.out.println("Image loading interrupted!" + e);
    }
    ww = image.getWidth(this);
    hh = image.getHeight(this);
    // A failed or unknown size yields a width or height below 1, so the fixed default is used.
    if (ww < 1 || hh < 1) {
      ww = 512;
      hh = 400;
    }
  }

  public int getImageHeight() {
    return hh;
  }

  public int getImageWidth() {
    return ww;
  }

  public void paint(Graphics g) {
    Dimension d = checksize();
    if (visible) {
      // offscreen1 is rebuilt only when nothing is picked, the pick changed, or a pushed node
      // changed. During a plain drag of the same node the layer is reused and only the picked node
      // is redrawn above it.
      if (pick == null || oldpick != pick ||
          (push && oldover != over)) {
        offGraphics1.setColor(getBackground());
        offGraphics1.fillRect(0, 0, d.width, d.height);
        if (image != null) {
          // The image is centred; if the panel is smaller, the negative offsets crop it evenly.
          offGraphics1.drawImage(image, d.width / 2 - ww / 2, d.height / 2 - hh / 2, this);
        }
        for (int i = 0; i < nnodes; ++i) {
          paintNode(offGraphics1, nodes[i], fm);
        }
        oldpick = pick;
        oldover = over;
      }
    } else { // non-visible
      // When not visible, only the background and image go into offscreen1.
      offGraphics1.setColor(getBackground());
      offGraphics1.fillRect(0, 0, d.width, d.height);
      if (image != null) {
        offGraphics1.drawImage(image, d.width / 2 - ww / 2, d.height / 2 - hh / 2, this);
      }
    }
    offGraphics2.drawImage(offscreen1, 0, 0, null);
    if (visible && pick != null) {
      paintNode(offGraphics2, pick, fm);
    }
    if (push && over != null) {
      paintNode(offGraphics2, over, fm);
    }
    g.drawImage(offscreen2, 0, 0, null);
  }

  public void update(Graphics g) {
    // Calls paint directly, skipping the default background clear.
    paint(g);
  }

  int nodeHit(int x, int y) {
    // Searches from the last slot so the topmost node wins.
    for (int i = nnodes - 1; i >= 0; --i) {
      if (nodes[i].hit(x, y)) {
        return i;
      }
    }
    return -1;
  }

  int nodeCorner(int x, int y) {
    for (int i = nnodes - 1; i >= 0; --i) {
      // hitCorners also records on the node which corner was hit, which edit reads later.
      if (nodes[i].hitCorners(x, y)) {
        return i;
      }
    }
    return -1;
  }

  Node overlapNode(Node n) {
    Node n1;
    // Stops before the last slot, which after front holds the picked node itself.
    for (int i = 0; i < nnodes - 1; ++i) {
      n1 = nodes[i];
      if (n.overlap(n1)) {
        return n1;
      }
    }
    return null;
  }

  /**
   * Moves node i to the last slot and shifts the later ones down; for example [A,B,C] with
   * front(0) becomes [B,C,A].
   */
  Node front(int i) {
    Node n = nodes[i];
    for (int j = i; j < nnodes - 1; ++j) {
      nodes[j] = nodes[j + 1];
    }
    nodes[nnodes - 1] = n;
    return n;
  }

  /**
   * Hides the corner handles of the edited and picked nodes.
   */
  public void freeNode() {
    if (edit != null){
    edit.choosed = false;
    }
    if(pick != null){
    pick.choosed = false;
    }
    repaint();
  }

  public void setupActions() {
    MouseInputAdapter adp = new MouseInputAdapter() {
      public void mouseMoved(MouseEvent e) {
        if(editable){
          int x = e.getX();
          int y = e.getY();
          // Only in editable mode the cursor shows the resize direction of the corner under the
          // pointer.
          int hit = nodeCorner(x, y);
          if(hit != -1){
            switch(nodes[hit].corner){
              case 0: setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR)); break;
              case 1: setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR)); break;
              case 2: setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR)); break;
              case 3: setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR)); break;
              default: break;
            }
          }else{
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          }
        }
      }

      public void mousePressed(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        int hit = nodeHit(x, y);
        int hit2 = nodeCorner(x, y);
        if(hit == -1 && hit2 == -1){
          performAction(null);
        }else{
          // A corner hit takes priority over a body hit and starts a resize instead of a move.
          if (hit2 != -1) {
            editedge = true;
            pick = front(hit2);
          } else {
            pick = front(hit);
          }
          pick.pressed = true;
          if(editable){
            if (edit != null) {
              edit.choosed = false;
            }
            pick.choosed = true;
          }
          // Remembering the overlap at press stops a push from moving a node that was already
          // overlapped.
          initover = overlapNode(pick);
          dx = pick.x1 - x;
          dy = pick.y1 - y;
          String s = pick.toString();
          performAction(s);
        }
        repaint();
      }

      public void mouseDragged(MouseEvent e) {
        int x, y;
        if(editable){
          x = e.getX();
          y = e.getY();
          if (pick != null) {
            if (!editedge) {
              // The position before the move is kept, so adjust shifts over by the same delta; a
              // move from (10,10) to (15,12) shifts over by (5,2).
              int x1 = pick.x1, y1 = pick.y1;
              int dx1 = x - x1, dy1 = y - y1;
              pick.move(x + dx, y + dy);
              over = overlapNode(pick);
              if (over == null) {
                initover = null;
              } else if (initover != over && push) {
                over.adjust(pick, x1, y1);
              }
            } else {
              // Only the outline is drawn while resizing.
              pick.fillNode(false);
              pick.edit(x, y);
            }
            repaint();
          }
        }
      }

      public void mouseReleased(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        if (pick != null) {
          pick.pressed = false;
          if(editable){
            if (!editedge) {
              pick.move(x + dx, y + dy);
            } else {
              pick.edit(x, y);
              pick.fillNode(true);
            }
          }
          // Remembered so the next press can clear this node's handles; clearing pick forces
          // offscreen1 to rebuild.
          edit = pick;
          pick = over = null;
          editedge = false;
          repaint();
        }
      }

    };
    addMouseListener(adp);
    addMouseMotionListener(adp);
  }

  public void performAction(String action) {
    stateHolder = action;
  }

  public Dimension checksize() {
    Dimension d = getSize();
    // A zero-size panel returns early without creating buffers.
    if (d.width < 1 || d.height < 1) {
      return d;
    }
    // Buffers are rebuilt only on the first call or after a resize. Each rebuild re-measures every
    // node and re-runs the layout, which replaces manual positions unless prop is set.
    if (offscreen1 == null || d.width != offscreensize.width ||
        d.height != offscreensize.height) {
      offscreen1 = createImage(d.width, d.height);
      offscreensize = d;
      offGraphics1 = offscreen1.getGraphics();
      offGraphics1.setFont(getFont());
      fm = offGraphics1.getFontMetrics();
      offscreen2 = createImage(d.width, d.height);
      offGraphics2 = offscreen2.getGraphics();
      offGraphics2.setFont(getFont());
      Node n;
      for (int i = 0; i < nnodes; ++i) {
        n = nodes[i];
        n.w = fm.stringWidth(n.lbl) + 2 * xgap;
        n.h = fm.getHeight() + 2 * ygap;
      }
      if(prop != null){
        drawNode();
      }else {
        packUp();
      }
    }
    return d;
  }

  /**
   * Lays out rows from (10,20) with 5px gaps and wraps when the next node's right edge would pass
   * width-5. With width 100 and nodes 40 wide: the first node goes at 10, the second at 55 (95 is
   * not over 95), and the third wraps.
   */
  void packUp() {
    Dimension d = getSize();
    int x = 10;
    int y = 20;
    Node n;
    for (int i = 0; i < nnodes; ++i) {
      n = nodes[i];
      n.move(x, y);
      x += n.w + 5;
      if (i + 1 < nnodes) {
        if (nodes[i + 1].w + x > d.width - 5) {
          x = 10;
          y += nodes[i].h + 4;
        }
      }
    }
  }

  /**
   * Same row layout, but it starts at the bottom edge and stacks rows upward.
   */
  void packDown() {
    Dimension d = getSize();
    int x = 10;
    int y = d.height - nodes[0].h - 4;
    Node n;
    for (int i = 0; i < nnodes; ++i) {
      n = nodes[i];
      n.move(x, y);
      x += n.w + 5;
      if (i + 1 < nnodes) {
        if (nodes[i + 1].w + x > d.width - 5) {
          x = 10;
          y -= nodes[i].h + 4;
        }
      }
    }
  }

  void drawNode() {
    int lx, ly, w, h;
    try {
      for (int i = 0; i < prop.length; i++) {
        // For an entry like "OK",10,20,40,16, quote tokens give OK and ,10,20,40,16; the comma
        // tokenizer skips the empty leading field.
        StringTokenizer stp = new StringTokenizer(prop[i], "\"");
        String lb = stp.nextToken();
        String op = stp.nextToken();
        stp = new StringTokenizer(op, ",");
        lx = Integer.parseInt(stp.nextToken());
        ly = Integer.parseInt(stp.nextToken());
        w = Integer.parseInt(stp.nextToken());
        h = Integer.parseInt(stp.nextToken());
        // An unknown label adds a new node.
        int i1 = findNode(lb);
        nodes[i1].drawNode(lx, ly, w, h);
      }
    }catch(Exception e){
      // The first malformed entry shows a dialog and the remaining entries are skipped.
      JOptionPane.showMessageDialog(this,"Coordinate data of button is not correct.\n" + e.toString(), "Error",JOptionPane.ERROR_MESSAGE);
    }
  }
  /**
   * Gets the allNodeLocations attribute of the ImageBasePanel object
   *
   * @return   The allNodeLocations value
   */
  public String[] getAllNodeLocations(){
    // Strings come out in slot order and can be fed back through setAllNodeLocations.
    String s[] = new String[nnodes];
    for (int i = 0; i < nnodes; i++){
      s[i] = nodes[i].getLocation();
    }
    return s;
  }
  /**
   * Sets the allNodeLocations attribute of the ImageBasePanel object
   *
   * @param  s  The new allNodeLocations value
   */
  public void setAllNodeLocations(String s[]){
    // Only stored; the strings are applied at the next buffer rebuild in checksize.
    prop = s;
  }

  public static void main(String[] args) {
    int rightLeft = 2;
    int topBottom = 2;
    JFrame f = new JFrame();
    f.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent we) {
        System.exit(0);
      }
    });
    ImageBasePanel ip = new ImageBasePanel();
    String h = "selector/7tk.gif";
    ip.setImageBase(h);
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Dimension screenSize = toolkit.getScreenSize();
    // Sizes the frame to the image plus 2px margins and centres it on the screen.
    f.setBounds(screenSize.width / 2 - ip.ww / 2 - rightLeft, screenSize.height / 2 - ip.hh / 2 - topBottom, ip.ww + 2 * rightLeft, ip.hh + 2 * topBottom);
    f.getContentPane().add(ip);
    f.setVisible(true);
  }

}
