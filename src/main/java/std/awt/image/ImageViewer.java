/*
 * Browses a list of image URLs one at a time inside a scroll pane, with a button bar below. As an
 * applet, init builds the list from the dir and images parameters relative to the document base.
 * Run standalone, main builds file URLs from the command-line arguments. next and previous wrap
 * currentImage around the list before showCurrentImage hands a fresh Toolkit image to the
 * ImageBox, which also calls back here for paging and scrolling.
 */
package std.awt.image;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

public class ImageViewer extends Applet
{
    String[] imageNames;
    URL[] images;
    /**
     * Index into images; nextImage and previousImage keep it within 0..images.length - 1.
     */
    int currentImage = 0;

    ImageBox imageBox;
    ScrollPane pane;
    Panel buttonBar = new Panel ();
    Button closeButton = new Button (" CLOSE ");
    Button hideButton = new Button (" HIDE ");
    Button prevButton = new Button (" PREV ");
    Button nextButton = new Button (" NEXT ");
    Button magButton = new Button (" X1.5 ");
    Button shrkButton = new Button (" /1.5 ");

    /**
     * Set only by main, so the title is updated only in standalone runs.
     */
    static Frame frame;

    public ImageViewer ()
    {
        // The box is a fixed 2048 by 2048 canvas, and the scroll pane gives a view onto it.
        imageBox = new ImageBox (2048, 2048, this);
        pane = new ScrollPane ();
        setLayout (new BorderLayout ());
        add ("Center", pane);
        pane.add (imageBox);
        buttonBar.add (closeButton);
        buttonBar.add (hideButton);
        buttonBar.add (prevButton);
        buttonBar.add (nextButton);
        buttonBar.add (magButton);
        buttonBar.add (shrkButton);
        add ("South", buttonBar);
        closeButton.addActionListener (new CloseActionListener ());
        prevButton.addActionListener (new PrevActionListener ());
        nextButton.addActionListener (new NextActionListener ());
        magButton.addActionListener (new MagActionListener ());
        shrkButton.addActionListener (new ShrkActionListener ());
        hideButton.addActionListener (new HideActionListener ());
        setSize (500, 500);
    }

    public void hideImage ()
    {
        imageBox.hideImage ();
    }

    public void init ()
    {
        // A single empty prefix means names are used as given when there is no dir parameter.
        String dir[] = {""};
        String par = getParameter ("dir");
        if (par != null) {
            // Each comma-separated directory gets a trailing slash.
            StringTokenizer st = new StringTokenizer (par, ",");
            dir = new String[st.countTokens()];
            for (int i = 0; i < dir.length; i++)
                dir[i] = st.nextToken () + "/";
        }
        par = getParameter ("images");
        if (par == null) 
            par = "01.jpg,02.jpg,03.jpg,04.jpg,05.jpg,06.jpg,07.jpg,"
                + "08.jpg,09.jpg,10.jpg,11.jpg,12.jpg,13.jpg,14.jpg,15.jpg";
        StringTokenizer st2 = new StringTokenizer (par, ",");
        String[] s = new String[st2.countTokens()];
        for (int i = 0; i < s.length; i++)
            s[i] = st2.nextToken ();
        // Every directory is combined with every name, directories outermost: dir a,b and images
        // x.jpg,y.jpg give a/x.jpg, a/y.jpg, b/x.jpg, b/y.jpg.
        Vector vector = new Vector ();
        for (int i = 0; i < dir.length; i++)
            for (int j = 0; j < s.length; j++) 
                vector.addElement (dir[i] + s[j]);
        imageNames = new String[vector.size ()];
        vector.copyInto (imageNames);
        images = new URL[imageNames.length];
        try {
            for (int i = 0; i < imageNames.length; i++) {
                // Names resolve against the applet's document base. Only URLs are built here; each
                // image is fetched when it is shown.
                URL url = new URL (getDocumentBase (), imageNames[i]);
                images[i] = url;
                System.err.println ("Loading " + imageNames[i]);
            }
            // Inside the try, so a malformed name prints the exception and no image is shown.
            showCurrentImage ();
        } catch (MalformedURLException e) {
            System.err.println (e);
        }
    }

    public void magnifyImage (double factor)
    {
        imageBox.magnifyImage (factor);
    } 

    public static void main (String args[])
    {
        frame = new Frame ("ImageViewer");
        ImageViewer viewer = new ImageViewer ();
        frame.add ("Center", viewer);
        frame.setSize (500, 500);
        frame.show ();
        // main doesn't call init, so imageNames stays unset and only images is filled.
        viewer.images = new URL[args.length];
        try {
            // Each argument becomes a file URL with an empty host, read as a path on the local
            // machine.
            for (int i = 0; i < args.length; i++) 
                viewer.images[i] = new URL ("file", "", args[i]);
            viewer.showCurrentImage ();
        } catch (MalformedURLException e) {
            System.err.println (e);
        }
    }

    public void nextImage ()
    {
        // Wraps forward: with 3 images, index 2 goes to 0. The list must be non-empty, since % 0
        // throws an ArithmeticException.
        currentImage = (currentImage + 1) % images.length;
        showCurrentImage ();
    }

    public void previousImage ()
    {
        // Wraps backward: index 0 goes to the last image.
        currentImage = (currentImage == 0) ? images.length - 1 : currentImage - 1;
        showCurrentImage ();
    }

    public void scroll (int rx, int ry)
    {
        // rx adds to x while ry is subtracted from y, so a positive ry moves the view up;
        // ScrollPane moves to the closest legal position if the result falls outside the child.
        Point p = pane.getScrollPosition ();
        p.x += rx;
        p.y -= ry;
        pane.setScrollPosition (p);
    }  

    public void showCurrentImage ()
    {
        Toolkit toolkit = Toolkit.getDefaultToolkit ();
        // A new Toolkit image is requested for each display, and ImageBox.setImage flushes the one
        // it replaces.
        imageBox.setImage (toolkit.getImage (images[currentImage]));
        if (frame != null)
            frame.setTitle (images[currentImage].getFile ());
    }

    class CloseActionListener implements ActionListener
    {
        public void actionPerformed (ActionEvent event)
        {
            // Terminates the JVM.
            System.exit (0);
        }
    }

    class HideActionListener implements ActionListener
    {
        public void actionPerformed (ActionEvent event)
        {
            hideImage ();
        }
    }

    class MagActionListener implements ActionListener
    {
        public void actionPerformed (ActionEvent event)
        {
            // Uses the same factors as the + and - keys in ImageBox.
            magnifyImage (1.41421356);
        }
    }

    class NextActionListener implements ActionListener
    {
        public void actionPerformed (ActionEvent event)
        {
            nextImage ();
        }
    }

    class PrevActionListener implements ActionListener
    {
        public void actionPerformed (ActionEvent event)
        {
            previousImage ();
        }
    }

    class ShrkActionListener implements ActionListener
    {
        public void actionPerformed (ActionEvent event)
        {
            magnifyImage (0.707106782373095);
        }
    }
}
