/*
 * A right-click menu that edits one drawn 2D shape. setTarget hands the shape to a
 * DrawShape2DFunctions helper and rebuilds the menu, so only the operations the shape allows
 * appear above the align and position submenus. The menu items are created once, and setupLinks
 * makes this object their only listener. actionPerformed finds which item fired, reads any number
 * it needs from a dialog, and sends the work to the helper or to the shape. It then registers undo
 * objects. The constructors without a target leave the menu empty until setTarget is called.
 */
package agc.gui.draw2d;

import agc.gui.compo.KKComponent;
import agc.gui.compo.KMenuItem;

import com.lanlaren.pub.appl.I18N;
import com.lanlaren.pub.modeling.DrawObject3D;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import static agc.gui.compo.KKComponent.get;

/** 要素をpopup menuから操作するためのクラス<BR>
 */
public class DrawShape2DPopup extends PopupMenu
  implements ActionListener
{
  //reference
  protected DrawShape2DFunctions func = new DrawShape2DFunctions();

  //menu items
  protected MenuItem
    insert      = new KMenuItem(get("Insert Point")+"("+get("<Shift>Space-key")+")"),
    delete      = new KMenuItem(get("Delete Point")+"("+get("<Shift>Space-key")+")"),
    height      = new KMenuItem(get("Set Height")
    +"("+get("Now")+" "+0+" mm)"),
    rotate      = new KMenuItem(get("Rotation")+"(-180..+180)"+"("+get("Alt+Left/Right")+")"),
    scale       = new KMenuItem(get("Scaling")+"(10..1000%)"+"("+get("Alt+Up/Down")+")"),
    alignGriddedX     = new KMenuItem(get("on grid")),
    alignGriddedY     = new KMenuItem(get("on grid")),
    alignPackedX      = new KMenuItem(get("packed")),
    alignPackedY      = new KMenuItem(get("packed")),
    alignUniformX     = new KMenuItem(get("uniform")),
    alignUniformY     = new KMenuItem(get("uniform")),
    alignCenterX      = new KMenuItem(get("center")),
    alignCenterY      = new KMenuItem(get("center")),
    toBack      = new KMenuItem(get("to back")),
    toFront     = new KMenuItem(get("to front")) ;

  public DrawShape2DPopup() {
    super();
    setupLinks();
  }

  /** nameをラベルとしてmenuを構成する。
   */
  public DrawShape2DPopup(String name) {
    super(name);
    setupLinks();
  }

  public DrawShape2DPopup(DrawShape2D target) {
    super(get("Select"));
    KKComponent.setup(this);
    setTarget(target);
    setupLinks();
  }

  /** MenuItemにlistenerを設定する。
    */
  private void setupLinks(){
    // Listeners are attached once per instance, and setTarget re-adds these same item objects, so
    // rebuilding the menu never adds a second listener to an item.
    insert.addActionListener(this);
    delete.addActionListener(this);
    height.addActionListener(this);
    rotate.addActionListener(this);
    scale.addActionListener(this);
    alignGriddedX.addActionListener(this);
    alignGriddedY.addActionListener(this);
    alignPackedX.addActionListener(this);
    alignPackedY.addActionListener(this);
    alignUniformX.addActionListener(this);
    alignUniformY.addActionListener(this);
    alignCenterX.addActionListener(this);
    alignCenterY.addActionListener(this);
    toBack.addActionListener(this);
    toFront.addActionListener(this);
  }

  public void setTarget(DrawShape2D target){
  	func.setTarget(target);
    // Clears the previous build so repeated calls do not stack duplicate entries.
    removeAll();

    // Shapes that cannot be reshaped get only the align and position submenus.
    if(target.isReshapable()){
      //Insert/ delete
      if( target.isVertexEditable() ){
        add(insert);
        add(delete);
        add("-");
      }
      //zsize
      if( ( target instanceof DrawObject3D )
          && ((DrawObject3D)target).isSolid()
          && ((DrawObject3D)target).isZsizeEditable()
        ){
        // Rounds the height to the nearest 50 mm, reading getZsize in the same unit that
        // do_setZsize receives as millimetres divided by 1000. Example: 2.437 gives
        // 48.74+0.5=49.24, which truncates to 49, then 49*50=2450 mm.
        int zsizeMm = (int)(((DrawObject3D)target).getZsize()*20+0.5)*50;  //round to 50mm
        height.setLabel(get("Set Height")+"("+get("Now")+" "+zsizeMm+" mm)");
        add(height);
      }
      //rotate
      if ( target.isRotatable() )
        add(rotate);
      //scale
      if ( target.isScalable() )
        add(scale);
      // Adding this separator only inside the reshapable branch keeps the menu from starting with
      // a divider.
      add("-"); // to seperate reshaping operations and alignment operations
    }
    Menu m;
    m=new Menu(I18N.get("align x"));
    add(m);{
      m.add(alignGriddedX);
      m.add(alignPackedX);
      m.add(alignUniformX);
      m.add(alignCenterX);
    }
    m=new Menu(I18N.get("align y"));
    add(m);{
      m.add(alignGriddedY);
      m.add(alignPackedY);
      m.add(alignUniformY);
      m.add(alignCenterY);
    }

    m=new Menu(I18N.get("position"));
    add(m);{
      m.add(toBack);
      m.add(toFront);
    }
  }

  /** action perform関数
    */
  public void actionPerformed(ActionEvent e){
    Object o = e.getSource();
    // Relies on setTarget having been called, since the shape is read back from the helper.
    DrawShape2D target = func.getTarget();
    if ( o == height ){
      String newvalue=JOptionPane.showInputDialog(
        target,get("New Height(mm)?"));
      // Null means the dialog was cancelled, so nothing changes.
      if ( newvalue != null ) {
        try {
          float f = Float.valueOf(newvalue.trim()).floatValue();
          // Accepts 0 to 300000 mm inclusive and passes the helper the value divided by 1000; 1500
          // becomes 1.5.
          if( f < 0 || f > 300000 )
            JOptionPane.showMessageDialog(target,
            newvalue+": "+get("bad height")+"(0<=n<=300000)!");
          else
            func.do_setZsize(f/1000);
        } catch (NumberFormatException ee) {
          // Input that does not parse gets the same range message as input outside the range.
          ee.printStackTrace();
          JOptionPane.showMessageDialog(target,
          newvalue+": "+get("bad height")+"(0<=n<=300000)!");
        }
      }
    } else if ( o == insert ) {
      target.insertVertex();
      target.repaint();
    } else if ( o == delete ) {
      target.deleteVertex();
      target.repaint();
    } else if ( o == rotate ) {
      String newvalue=JOptionPane.showInputDialog(
        target,get("Rotation Angle?"));
      if ( newvalue != null ) {
        try {
          float angle = Float.valueOf(newvalue.trim()).floatValue();
          // The angle is passed unchecked; the menu label's -180..+180 range is not enforced here.
          func.do_rotate_each(angle);
        } catch (NumberFormatException ee) {
          ee.printStackTrace();
          JOptionPane.showMessageDialog
            (target,newvalue+": "+get("bad angle"));
        }
      }
    } else if ( o == scale ) {
      String newvalue=JOptionPane.showInputDialog(
        target,get("Scaling Factor(%)?"));
      if ( newvalue != null ) {
        try {
          float sf = Float.valueOf(newvalue.trim()).floatValue();
          // The percent becomes a factor applied equally to both axes: 150 gives 1.5 for x and 1.5
          // for y.
          if( sf < 10 || sf > 1000 )
            JOptionPane.showMessageDialog(target,
            newvalue+": "+get("bad scale factor")+"(10<n<1000)!");
          else
            func.do_scale(sf/100,sf/100);
        } catch (NumberFormatException ee) {
          ee.printStackTrace();
          JOptionPane.showMessageDialog(target,
          newvalue+": "+get("bad scale factor")+"(10<n<1000)!");
        }
      }
    } else if ( o == alignGriddedX ) {
      func.do_alignGriddedX();
    } else if ( o == alignGriddedY ) {
      func.do_alignGriddedY();
    } else if ( o == alignPackedX ) {
      func.do_alignPackedX();
    } else if ( o == alignPackedY ) {
      func.do_alignPackedY();
    } else if ( o == alignUniformX ) {
      func.do_alignUniformX();
    } else if ( o == alignUniformY ) {
      func.do_alignUniformY();
    } else if ( o == alignCenterX ) {
      func.do_alignCenterX();
    } else if ( o == alignCenterY ) {
      func.do_alignCenterY();
    } else if ( o == toBack ) {
      func.do_toBack();
    } else if ( o == toFront ) {
      func.do_toFront();
    }
    // Runs after every branch, including a cancelled dialog or rejected input.
    func.getDrawPanel().registerUndoObjects();
  }
}
