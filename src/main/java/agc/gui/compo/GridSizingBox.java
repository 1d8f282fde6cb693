/*
 * Numeric grid-size field sitting in a one-row box beside a unit label and three preset buttons,
 * each drawn as a small line-grid picture. Typing into the field and pressing Enter, or clicking a
 * preset button, ends in fireValueEvent. That call reads the field, scales the value by unitBase
 * and sends a ZOOM-CHANGED ValueEvent to every listener added through addValueListener. setValue
 * changes the field without sending an event.
 */
package agc.gui.compo;

import agc.gui.box.BoxSheet;
import agc.gui.box.ButtonBox;
import agc.gui.box.LabelBox;
import agc.gui.box.NumericalTextBox;
import agc.gui.meta2d.GraphicsMetaData;
import agc.gui.meta2d.LineShape;
import agc.gui.meta2d.MetaShape;

import com.lanlaren.pub.controlpanel.ValueControler;
import com.lanlaren.pub.controlpanel.event.ControlPanelEventMulticaster;
import com.lanlaren.pub.controlpanel.event.ValueEvent;
import com.lanlaren.pub.controlpanel.event.ValueListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingConstants;

/**
 * Numeric text box with a set of predefined values as options.
 * It is also implement ValueControler interface. ZOOM-CHANGED value
 * event is notified when content is changed.
 */

public class GridSizingBox extends BoxSheet implements ValueControler {

//predefined grid values and the initial value, respectively.
   double grid0Value = 0.0, grid1Value = 1.0, grid2Value = 0.9, defaultValue = grid0Value;
   /**
    * Factor applied to the shown value in each event sent; at the default of 1.0 the event carries
    * the value unchanged.
    */
   double unitBase = 1.0;
   /**
    * Starts at grid0Value's initial 0.0, because defaultValue copies it when the field is
    * initialized.
    */
   NumericalTextBox gridSize = new NumericalTextBox(defaultValue);
   LabelBox unit = new LabelBox("mm",SwingConstants.CENTER);
   GraphicsMetaData grid0Icon = new GraphicsMetaData(new Dimension(20, 20),
        new MetaShape[] {
         new LineShape(Color.black, A, A, B, A),new LineShape(Color.black, A, B, B, B),
         new LineShape(Color.black, A, A, A, B),new LineShape(Color.black, B, A, B, B),
        });
   /**
    * A and B are compile-time constants, so the icon fields above may already use them. With A =
    * 0.1 and B = 0.9, each icon's outer frame runs from 0.1 to 0.9 on both axes.
    */
   final static float A = 0.1F, B = 1 - A;
   /**
    * The frame plus lines at one and two thirds gives a 3 by 3 grid picture.
    */
   GraphicsMetaData grid1Icon = new GraphicsMetaData(new Dimension(20, 20),
        new MetaShape[] {
        new LineShape(Color.black, A, A, B, A),
        new LineShape(Color.black, A, 0.3333F, B, 0.3333F),
        new LineShape(Color.black, A, 0.6666F, B, 0.6666F),
        new LineShape(Color.black, A, B, B, B),
        new LineShape(Color.black, A, A, A, B),
        new LineShape(Color.black, 0.3333F, A, 0.3333F, B),
        new LineShape(Color.black, 0.6666F, A, 0.6666F, B),
        new LineShape(Color.black, B, A, B, B),
        });
   /**
    * The frame plus lines at 0.3, 0.5 and 0.7 gives 4 cells in each direction.
    */
   GraphicsMetaData grid2Icon = new GraphicsMetaData(new Dimension(20, 20),
        new MetaShape[] {
        new LineShape(Color.black, A, A, B, A),
        new LineShape(Color.black, A, 0.3F, B, 0.3F),
        new LineShape(Color.black, A, 0.5F, B, 0.5F),
        new LineShape(Color.black, A, 0.7F, B, 0.7F),
        new LineShape(Color.black, A, B, B, B),

        new LineShape(Color.black, A, A, A, B),
        new LineShape(Color.black, 0.3F, A, 0.3F, B),
        new LineShape(Color.black, 0.5F, A, 0.5F, B),
        new LineShape(Color.black, 0.7F, A, 0.7F, B),
        new LineShape(Color.black, B, A, B, B),
        });

   ButtonBox grid0 = new ButtonBox(grid0Icon);
   ButtonBox grid1 = new ButtonBox(grid1Icon);
   ButtonBox grid2 = new ButtonBox(grid2Icon);

   /**
    * Head of the multicaster chain; it is null until a listener is added.
    */
   ValueListener valueListener;
public GridSizingBox() {
    // Places five cells in row 0: the field, the unit label, then the three preset buttons in
    // columns 2 to 4.
    super(1, new int[] {5, 3, 2, 2, 2});
    set(gridSize,0,0);
    set(unit,0,1);
    set(grid0,0,2);
    set(grid1,0,3);
    set(grid2,0,4);

    setPreferredSize(new Dimension(130,20));
     gridSize.setEditable(true);
    // A round base of 1.0 is also what IntegerTextField uses to keep whole numbers.
    gridSize.setRoundBase(1.0);

    gridSize.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
        fireValueEvent();
} });
    grid0.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
        // The value is set before firing, because fireValueEvent reads it back from the field.
        gridSize.setValue(grid0Value);
        fireValueEvent();
} });
    grid1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
        gridSize.setValue(grid1Value);
        fireValueEvent();
} });
    grid2.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
        gridSize.setValue(grid2Value);
        fireValueEvent();
} });
}
public void setEditable(boolean b) {gridSize.setEditable(b);}
public void setUnit(String s) { unit.setText(s) ; }
public void setUnitBase(double d) { unitBase = d ; }


/**
 * These setters only change what the buttons apply on a later click; the shown value and the
 * listeners are left as they are.
 */
public void setGrid0Value(double b) {grid0Value = b;}
public void setGrid1Value(double b) {grid1Value = b;}
public void setGrid2Value(double b) {grid2Value = b;}

 public void setForeground(Color c) {
      super.setForeground(c);
      setBorderColor(c);
      setGridColor(c);
      if(gridSize==null) return; // avoid null-pointer error in constructor
      gridSize.setForeground(c);
      unit.setForeground(c);
      // Recolors each line shape in the three icons so the button pictures follow the foreground
      // color.
      for(int i=0; i<grid0Icon.getMetaShapeCount(); i++)
            grid0Icon.metaShapeAt(i).setColor(c);
      for(int i=0; i<grid1Icon.getMetaShapeCount(); i++)
            grid1Icon.metaShapeAt(i).setColor(c);
      for(int i=0; i<grid2Icon.getMetaShapeCount(); i++)
            grid2Icon.metaShapeAt(i).setColor(c);
      repaint();
}

public double getValue() {
    return gridSize.getValue();
}
public void setValue(double value) {
    gridSize.setValue(value);
}
public void addValueListener(ValueListener l) {
    valueListener = ControlPanelEventMulticaster.add(valueListener, l);
}
public void removeValueListener(ValueListener l) {
    valueListener = ControlPanelEventMulticaster.remove(valueListener, l);
}
/**
 * Does nothing when no listener has been added.
 */
public void processEvent(ValueEvent e) {
        if(valueListener!=null) valueListener.valueChanged(e);
}

void fireValueEvent() {
     // The value sent is the field value times unitBase: for example, 5 with unitBase 10 sends 50.
     processEvent(new ValueEvent(this, 0, "ZOOM-CHANGED", getValue()*unitBase));
     }
}
