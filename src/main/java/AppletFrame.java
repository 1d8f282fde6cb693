import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Does the browser's part for the applets of this folder (BorderTest, ImageTest, TabTest): creates
 * the applet named on the command line, calls init and start, and shows it in a frame.
 * usage: java AppletFrame AppletClass [width height]
 */
public class AppletFrame extends Frame {
   Applet applet;

   public AppletFrame(Applet applet, int width, int height) {
      super(applet.getClass().getName());
      this.applet = applet;
      setLayout(new BorderLayout());
      add("Center", applet);
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            AppletFrame.this.applet.stop();
            AppletFrame.this.applet.destroy();
            dispose();
         }
      });
      setSize(width, height);
      applet.init();
      setVisible(true);
      applet.start();
   }

   public static void main(String[] args) throws Exception {
      if (args.length == 0) {
         System.out.println("usage: java AppletFrame AppletClass [width height]");
         return;
      }
      Applet a = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
      int w = args.length > 2 ? Integer.parseInt(args[1]) : 500;
      int h = args.length > 2 ? Integer.parseInt(args[2]) : 400;
      new AppletFrame(a, w, h);
   }
}
