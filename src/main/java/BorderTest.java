/*
 * Builds an applet whose content is one BorderPanel laid out as a grid and holding five more
 * BorderPanels, each made with a different integer argument from 1 to 5 and filled with three
 * identical labels. The font and background are set first, so the labels created later pick them
 * up from their containers.
 */
import brivolor.awt.BorderPanel;
import java.applet.Applet;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;

public class BorderTest extends Applet {
   public BorderTest() {
      setFont(new Font("Helvetica", Font.BOLD, 14));
      setBackground(Color.lightGray);
      
      Container p;
      

      p = new BorderPanel(3);
   
      // GridLayout keeps the row count when it is nonzero and derives the columns from the number
      // of components: with five children that is (5 + 3 - 1) / 3 = 2 columns, so the panels fill
      // three rows of two and the last row holds only p5.
      p.setLayout(new GridLayout(3, 3, 15, 15));
   
      Container p1;
      Container p2;
      Container p3;
      Container p4;
      Container p5;
      // Each child panel is added to the grid before its labels. The order of these add calls, p1
      // to p5, fixes which grid cell each panel gets.
      p1 = new BorderPanel(1);
      p.add(p1);
      p1.add(new Label("Panel1"));
      p1.add(new Label("Panel1"));
      p1.add(new Label("Panel1"));
      p2 = new BorderPanel(3);
      p.add(p2);
      p2.add(new Label("Panel2"));
      p2.add(new Label("Panel2"));
      p2.add(new Label("Panel2"));
      p3 = new BorderPanel(2);
      p.add(p3);
      p3.add(new Label("Panel3"));
      p3.add(new Label("Panel3"));
      p3.add(new Label("Panel3"));
      p4 = new BorderPanel(4);
      p.add(p4);
      p4.add(new Label("Panel4"));
      p4.add(new Label("Panel4"));
      p4.add(new Label("Panel4"));
      p5 = new BorderPanel(5);
      p.add(p5);
      p5.add(new Label("Panel5"));
      p5.add(new Label("Panel5"));
      p5.add(new Label("Panel5"));
      add("Center", p);

   }
}
