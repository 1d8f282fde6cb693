/*
 * Captures a component's appearance by painting it into an offscreen image obtained from that
 * component, keeping the image between calls, and saves it as JPEG through JpegEncoderApp. capture
 * must run before save. dispose drops the image and its recorded size, so the next capture
 * allocates afresh.
 */
package agc.media.util;

import agc.img.tools.JpegEncoderApp;

import com.lanlaren.pub.components.ScreenCapture;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.IOException;

public class ImageScreenCapture extends ScreenCapture
{
public static final int JPEG = 0;

protected String defaultSuffix = ".jpg";
protected BufferedImage capturedImage;
/**
 * Holds the size the current image was created for, which each capture compares to decide whether
 * to reuse the image.
 */
protected Dimension lastSize;

protected int imageFormat = JPEG;

public void dispose()
    {
    if ( capturedImage != null )
        {
        capturedImage.flush();
        capturedImage = null;
        lastSize = null;
        System.gc();
        }
    }

public ImageScreenCapture()
    {
    }

public ImageScreenCapture(Component src)
    {
    capture(src);
    }

public BufferedImage getCapturedImage()
    {
    return capturedImage;
    }

public void setCapturedImage(BufferedImage image)
    {
    this.capturedImage = image;
    }

public void capture(Component src)
    {
    Dimension size = src.getSize();
    int width = size.width;
    int height = size.height;

    // Sizes below 2 pixels in either direction are rejected before any image is made.
    if ( width < 2 || height < 2 )
        throw new RuntimeException("Invalid component size " + size);

    BufferedImage img = capturedImage;

    if ( img == null )
        {
        // AWT returns null here for a component that is not displayable, so the component must be
        // shown first. The cast assumes the result is a BufferedImage.
        img = (BufferedImage)src.createImage(width, height);
        lastSize = size;
        }
    else
        {
        // reallocate only when the component size has changed
        if ( !lastSize.equals(size) )
            {
            img.flush();
            img = (BufferedImage)src.createImage(width, height);
            lastSize = size;
            }
        }

    src.paintAll(img.getGraphics());

    capturedImage = img;
    }

public String getDefaultSuffix()
    {
    return defaultSuffix;
    }

public void save(String filename) throws IOException
    {
    switch ( imageFormat )
        {
        case JPEG:
            saveJPEG(filename);
            break;
        default:
            throw new RuntimeException("Invalid image format:" 
                + imageFormat);
        }
    }

protected void saveJPEG(String filename) throws IOException
    {
    if ( capturedImage == null )
        throw new RuntimeException("Image has not been captured!");

    JpegEncoderApp.encode(filename, capturedImage);
    }
}
