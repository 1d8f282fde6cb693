/*
 * Keeps one shared current image in static state, set either directly or through a background
 * Updater thread that turns media Buffers into images and notifies registered listeners.
 * updateImage(Buffer) starts the thread on first use and hands it a pending buffer. The thread
 * polls every 500 ms, converts the buffer, stores the image, fires events and clears the pending
 * slot.
 */
package agc.media.util;

import java.awt.Image;
import java.util.Vector;

import javax.media.Buffer;
import javax.media.format.RGBFormat;
import javax.media.util.BufferToImage;

import std.basic.D;

public class MediaSource
{
static Image currentImage;
static Vector listeners = new Vector();
static Updater updater;

public MediaSource()
    {
    }

/**
 * Both arguments are ignored, so callers get the latest image, or null before any update.
 */
public static Image getImage(String name, Image defaultImage)
    {
    return currentImage;
    }

public static void updateImage(Buffer buffer)
    {
    threadedUpdate(buffer);
    }

public static void updateImage(Image image)
    {
    currentImage = image;
    }

public static boolean isBusy()
    {
    if ( updater == null )
        return false;
    return updater.isBusy();
    }

static void threadedUpdate(Buffer buffer)
    {
    if ( updater == null )
        {
        updater = new Updater();
        updater.start();
        }

    updater.updateImage(buffer);
    }

// background thread that converts the latest pending buffer into an image
static class Updater extends Thread
    {
    BufferToImage b2i;
    /**
     * This is a single pending slot: a buffer that arrives before the previous one is converted
     * replaces it, so only the newest is shown.
     */
    Buffer buffer;

    public void updateImage(Buffer buffer)
        {
        this.buffer = buffer;
        }

    public boolean isBusy()
        {
        return (buffer != null);
        }

    public void run()
        {
        while ( true )
            {
            try
                {
                if ( buffer != null )
                    {
                    // The converter is built once from the first buffer's format, which must be an
                    // RGBFormat, and is reused for every later buffer.
                    if ( b2i == null )
                        {
                        RGBFormat f = 
                            (RGBFormat)buffer.getFormat();
                
                        b2i = new BufferToImage(f);
                        }

                    Image img = b2i.createImage(buffer);

                    currentImage = img;

                    // Listeners run on the updater thread, and the event source is the Updater
                    // itself.
                    fireEvent();

                    buffer = null;			
                    }
                else
                    Thread.sleep(500);
                }
            catch ( InterruptedException ie )
                {
                ie.printStackTrace();
                D.b("MediaSource: Updater thread terminated!!");
                break;
                }
            }
        }

    public void fireEvent()
        {
        MediaSourceEvent event = new MediaSourceEvent(this);

        for ( int i = 0; i < listeners.size(); i++ )
            {
            MediaSourceListener msl = (MediaSourceListener)listeners.elementAt(
                i);

            msl.mediaUpdated(event);
            }
        }
    }

public static void addMediaSourceListener(MediaSourceListener msl)
    {
    listeners.addElement(msl);
    }

public static void removeMediaSourceListener(MediaSourceListener msl)
    {
    listeners.removeElement(msl);
    }
}
