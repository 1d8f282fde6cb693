// Stand-in for com.sun.image.codec.jpeg.JPEGImageEncoder (the old JDK JPEG encoder, gone from the JDK): the encode call used here.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface JPEGImageEncoder {
    /** Writes the image to the encoder's stream as a JPEG. */
    public void encode(BufferedImage bi) throws IOException;
}
