/*
 * Shows a borderless splash window holding a single image, centred on the screen. The constructor
 * loads the image and blocks until the toolkit has finished, then sizes the window from it.
 * showAdjusted positions and shows the window, then makes the calling thread sleep for the given
 * pause. The window stays visible afterwards; hiding it is up to the caller.
 */
package agc.pleasure.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class OpeningWindow extends Window {
  final static int TOP_OFFSET = 2;
  final static int VER_OFFSET = 2;
  int milliSecs;
  Image image;
  final static boolean debug = false;

  public OpeningWindow(String imgPath, Frame frame, int sleepTime) {
    super(frame);
    milliSecs = sleepTime;
    image = Toolkit.getDefaultToolkit().getImage(imgPath);
    // Waiting on the tracker makes the width and height read below final, so a failed load shows
    // up as a size below 1 and gets the fallback size.
    MediaTracker t = new MediaTracker(this);
    t.addImage(image, 0);
    try {
      t.waitForAll();
    } catch (InterruptedException ex) {
      System.out.println("Image loading interrupted!" + ex);
    }
    // fall back to a fixed size when the image could not be loaded
    int imageWidth = image.getWidth(this);
    int imageHeight = image.getHeight(this);
    if (imageWidth < 1 || imageHeight < 1) {
      imageWidth = 512;
      imageHeight = 400;
    }
    showAdjusted(imageWidth, imageHeight);
  }

  public static void main(String[] args) {
    JFrame frame = new JFrame();
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    OpeningWindow window = new OpeningWindow("pleasureTitle.jpg", frame, 1000);
  }

  public void paint(Graphics g) {
    Dimension dimen = getSize();
    if (image != null) {
      int iw = image.getWidth(this);
      int ih = image.getHeight(this);
      g.drawImage(image, dimen.width / 2 - iw / 2, dimen.height / 2 - ih / 2, this);
    }
  }

  public void showAdjusted(int imgWidth, int imgHeight) {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    // Worked example: a 400x300 image on a 1920x1080 screen gives bounds 758,388 sized 404x304,
    // leaving a 2-pixel light gray border on each side.
    setBounds(screenSize.width / 2 - imgWidth / 2 - TOP_OFFSET, screenSize.height / 2 - imgHeight / 2 - VER_OFFSET,
        imgWidth + 2 * TOP_OFFSET, imgHeight + 2 * VER_OFFSET);
    setBackground(Color.lightGray);
    setVisible(true);

    try {
      Thread.sleep(milliSecs);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  @Override
public void update(Graphics g) {
    paint(g);
  }
}
