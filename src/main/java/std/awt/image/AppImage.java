/*
 * Loads one image synchronously: the constructor checks that the name exists as a local file,
 * fetches the image through the default Toolkit, and blocks on a MediaTracker until loading ends.
 * It fetches relative to the shared document base when one is set, otherwise as a plain path. The
 * remaining methods forward to the loaded Image, with the private Canvas acting as observer for
 * the size queries.
 */
package std.awt.image;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

import std.basic.Msg;
import std.basic.ScreenGeometry;

/** Class for immediate loading of applet image data */

public class AppImage
{    
    /**
     * Shared by every instance; once set, later constructors resolve names against this URL
     * instead of reading them as local paths.
     */
    private static URL documentBase = null;

    private Image     me;
    /**
     * Not added to any container here; it is the component given to the MediaTracker and the
     * observer used by getWidth and getHeight.
     */
    private Component dummyComp; 

    public AppImage (File file) throws IOException
    {
        this (file.getPath ());
    }
    
    public AppImage (String name) throws IOException
    {
        this (name, null);
    }

    public AppImage (String name, ScreenGeometry dimage) throws IOException
    {
        Msg.say ("Loading " + name + " ...");
        
        // This check runs on the local file system even when a document base is set, so a name
        // must exist locally in both branches.
        if (! new File (name).exists ())
            throw (new FileNotFoundException (name));
        
        Toolkit toolkit =  Toolkit.getDefaultToolkit ();            
        if (documentBase != null) {
            me = toolkit.getImage (new URL (documentBase, name));        
        } else {
            if (! new File (name).exists ())
                throw new FileNotFoundException (name);            	
            me = toolkit.getImage (name);
        }
        
        dummyComp = new Canvas ();
        MediaTracker mt = new MediaTracker (dummyComp);
       
        // With a valid size from dimage, the tracker waits for the image scaled to that width and
        // height; otherwise it waits for the unscaled image.
        if (dimage != null && dimage.isSizeValid ())
            mt.addImage (me, 0, dimage.width, dimage.height);
        else
            mt.addImage (me, 0);
        try {
            mt.waitForAll ();
        } catch (InterruptedException e) {
            // An interrupt while waiting surfaces as an unchecked exception, so callers handle no
            // checked InterruptedException.
            throw new RuntimeException ("Image loading interrupted!");
        };
        Msg.sayln (" done");
    }
        
    public void flush ()
    {
        me.flush ();
    }
    
    public Component getComponent ()
    {
        return (dummyComp);
    }

    public Graphics getGraphics ()
    {
        return (me.getGraphics ());
    }

    public int getHeight ()
    {
        return (me.getHeight (dummyComp));
    }

    public int getHeight (ImageObserver observer)
    {
        return (me.getHeight (observer));
    }
              
    public Image getImage ()
    {
        return (me);
    }
        
    public Object getProperty (String name, ImageObserver observer)
    {
        return (me.getProperty (name, observer));
    }

    public ImageProducer getSource ()
    {
        return (me.getSource ());
    }
        
    public int getWidth ()
    {
        return (me.getWidth (dummyComp));
    }
        
    public int getWidth (ImageObserver observer)
    {
        return (me.getWidth (observer));
    }

    public static void setDocumentBase (URL dbase)
    {
        documentBase = dbase;
    }
}
