/*
 * Builds a small dialog that shows an image beside a text label (which may hold HTML) and an Ok
 * button. Callers construct it through one of the two JDialog constructors, then call openWindow
 * with an image path and a message. openWindow lays everything out by absolute coordinates in a
 * fixed 400x200 window but does not make the dialog visible, so the caller shows it afterwards.
 * The Ok button's listener only hides the dialog, while the window's close box disposes it.
 */
package agc.pleasure.TrendGraph;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class VersionInfo extends JDialog
{
  JLabel imageLabel;
  ImageIcon img;
  Button ok = new Button("Ok");
  JLabel text;

  /**
   * Vertical offset in pixels shared by the image and text labels so their tops line up.
   */
  int topMargine = 20;
  Insets inset;

  /*
   * constructors for modal/nonmodal dialog boxes
   */
  public VersionInfo(Frame parent, boolean modal){

    super(parent, modal);

  }//constructor VersionInfo(Frame parent, boolean modal)

  public VersionInfo(Frame parent, String title, boolean modal){

    super(parent, title, modal);

  }//constructor VersionInfo(Frame parent, String title, boolean modal)

  public void openWindow(String imageFile, String message){

    // Releases any native window resources before the content is rebuilt; the dialog can still be
    // shown again afterwards.
    dispose();

    this.setTitle("PLEASURE");
    // With no layout manager, every component below needs explicit bounds, or it stays zero-sized
    // and does not appear.
    getContentPane().setLayout(null);

    /*
     * set the close option of JDialog
     */
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

    img = new ImageIcon(imageFile);
    imageLabel = new JLabel(img);
    imageLabel.setBorder(BorderFactory.createLoweredBevelBorder());

    text = new JLabel(message);

    inset = getInsets();

    // The image label is the icon size plus the dialog's insets on each axis; for example, a
    // 100x80 icon with 4-pixel insets all round gives a 108x88 label at x 10.
    imageLabel.setBounds(10, topMargine, img.getIconWidth()+inset.right+inset.left, img.getIconHeight()+inset.top+inset.bottom);
    // Text starts 30 pixels past the image label's nominal right edge: 10 + icon width + 30 = 40 +
    // icon width.
    text.setBounds(40+img.getIconWidth(), topMargine, 300, 100);

    ok.setBounds(180, 130, 40, 20);

    this.getContentPane().add(imageLabel);
    this.getContentPane().add(text);
    this.getContentPane().add(ok);

         System.out.println("right"+inset.right);
         System.out.println("left"+inset.left);
         System.out.println("top"+inset.top);
         System.out.println("bottom"+inset.bottom);

    setSize(400, 200);
    setResizable(false);

    /*
     * ActionListener
     */
    ButtonAction data = new ButtonAction();
    ok.addActionListener(data);

  }//public void openWindow()

  class ButtonAction implements ActionListener{

    public void actionPerformed (ActionEvent event){

      if(event.getSource() == ok){

        // Hides without disposing, so the same dialog can be shown again without calling
        // openWindow.
        setVisible(false);

      }//if

    }//actionPerformed()

  }//class ButtonAction

  /*
   * Main Method for Testing
   */
    public static void main(String args[]){

	/*
	 * version image file and message
	 */
        String imageFile = "VersionImage.jpg";
	String message = "<html>Pleasure Viewer Version1.0<p> Copyright (C) 2000 Sample Works Ltd";
    }//main()
}//class VersionInfo
