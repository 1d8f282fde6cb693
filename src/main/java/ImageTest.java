/*
 * Applet whose init sets a bold 14-point font and gray background, then fills a BorderPanel with
 * four ImagePanels. Each ImagePanel is given a GIF file name and two integers, and the BorderPanel
 * is placed in the center of a BorderLayout.
 */
import brivolor.awt.BorderPanel;
import brivolor.awt.ImagePanel;
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;

public class ImageTest extends Applet {
	
   public void init() 
   {
      setFont(new Font("Helvetica", Font.BOLD, 14));
      setBackground(Color.lightGray);
// パネルの作成を行う
	  Container p;
	  p = new BorderPanel(3);
	  
	// レイアウトをセット
	  setLayout(new BorderLayout());
	  	
	// ImagePanelを追加    
	  p.add(new ImagePanel("information.gif",5,3)); 
	  p.add(new ImagePanel("exclamation.gif",15,2)); 
	  p.add(new ImagePanel("question.gif",25,5)); 	
	  p.add(new ImagePanel("stop.gif",35,4)); 
	
	// BorderPanelを上に貼り付ける
   	  add("Center",p);
	  
   }
}
