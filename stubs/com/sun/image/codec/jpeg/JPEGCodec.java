// Stand-in for com.sun.image.codec.jpeg.JPEGCodec (the old JDK JPEG codec factory, gone from the JDK): creates an encoder writing through javax.imageio.
package com.sun.image.codec.jpeg;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JPEGCodec {
    private JPEGCodec() {
    }

    public static JPEGImageEncoder createJPEGEncoder(final OutputStream dest) {
        return new JPEGImageEncoder() {
            public void encode(BufferedImage bi) throws IOException {
                // The JPEG writer of javax.imageio takes no alpha: draw such images onto RGB first.
                if (bi.getColorModel().hasAlpha()) {
                    BufferedImage rgb = new BufferedImage(bi.getWidth(), bi.getHeight(), BufferedImage.TYPE_INT_RGB);
                    Graphics2D g = rgb.createGraphics();
                    g.drawImage(bi, 0, 0, null);
                    g.dispose();
                    bi = rgb;
                }
                if (!ImageIO.write(bi, "jpeg", dest)) {
                    throw new IOException("No JPEG writer");
                }
                dest.flush();
            }
        };
    }
}
