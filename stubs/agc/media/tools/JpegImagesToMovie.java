// Stand-in for JpegImagesToMovie, the JMF sample program MovieCreater hands its arguments to: writes a QuickTime movie from JPEG frames through JMF.
package agc.media.tools;

import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.media.Buffer;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.DataSink;
import javax.media.EndOfMediaEvent;
import javax.media.Format;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Processor;
import javax.media.ResourceUnavailableEvent;
import javax.media.Time;
import javax.media.datasink.DataSinkErrorEvent;
import javax.media.datasink.DataSinkEvent;
import javax.media.datasink.DataSinkListener;
import javax.media.datasink.EndOfStreamEvent;
import javax.media.format.VideoFormat;
import javax.media.protocol.ContentDescriptor;
import javax.media.protocol.DataSource;
import javax.media.protocol.FileTypeDescriptor;
import javax.media.protocol.PullBufferDataSource;
import javax.media.protocol.PullBufferStream;

/**
 * usage: JpegImagesToMovie -w width -h height -f frameRate -o output.mov frame.jpg ...
 */
public class JpegImagesToMovie implements ControllerListener, DataSinkListener {

    public static void main(String[] args) {
        int width = 0, height = 0, rate = 30;
        String out = null;
        Vector files = new Vector();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-w")) width = Integer.parseInt(args[++i]);
            else if (args[i].equals("-h")) height = Integer.parseInt(args[++i]);
            else if (args[i].equals("-f")) rate = Integer.parseInt(args[++i]);
            else if (args[i].equals("-o")) out = args[++i];
            else files.addElement(args[i]);
        }
        // On bad arguments this stub prints its usage and returns, whereas the JMF sample program
        // calls System.exit(-1).
        if (out == null || files.size() == 0) {
            System.err.println("usage: JpegImagesToMovie -w <width> -h <height> -f <frame rate> -o <output file> <JPEG file> ...");
            return;
        }
        // A size of 0 takes the size of the first frame.
        if (width <= 0 || height <= 0) {
            try {
                java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new File((String) files.elementAt(0)));
                width = img.getWidth();
                height = img.getHeight();
            } catch (Exception e) {
                System.err.println("Cannot read " + files.elementAt(0) + ": " + e);
                return;
            }
        }
        String[] frames = new String[files.size()];
        files.copyInto(frames);
        MediaLocator ml = new MediaLocator(new File(out).getAbsoluteFile().toURI().toString().replaceFirst("^file:/+", "file:/"));
        if (!new JpegImagesToMovie().doIt(width, height, rate, frames, ml)) {
            System.err.println("Failed to write " + out);
        }
    }

    final Object waitSync = new Object();
    boolean failed;
    boolean fileDone;

    public boolean doIt(int width, int height, int rate, String[] frames, MediaLocator out) {
        FramesSource ds = new FramesSource(width, height, rate, frames);
        try {
            Processor p = Manager.createProcessor(ds);
            p.addControllerListener(this);
            p.configure();
            if (!waitForState(p, Processor.Configured)) return false;
            p.setContentDescriptor(new ContentDescriptor(FileTypeDescriptor.QUICKTIME));
            p.realize();
            if (!waitForState(p, Processor.Realized)) return false;
            DataSink sink = Manager.createDataSink(p.getDataOutput(), out);
            sink.addDataSinkListener(this);
            sink.open();
            p.start();
            sink.start();
            synchronized (waitSync) {
                while (!fileDone) waitSync.wait();
            }
            sink.close();
            return !failed;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    boolean waitForState(Processor p, int target) throws InterruptedException {
        synchronized (waitSync) {
            while (p.getState() < target && !failed) waitSync.wait();
        }
        return !failed;
    }

    public void controllerUpdate(ControllerEvent e) {
        synchronized (waitSync) {
            if (e instanceof ResourceUnavailableEvent) failed = true;
            if (e instanceof EndOfMediaEvent) {
                // Closing the processor ends the stream, which the sink then finishes.
                e.getSourceController().stop();
                e.getSourceController().close();
            }
            waitSync.notifyAll();
        }
    }

    public void dataSinkUpdate(DataSinkEvent e) {
        synchronized (waitSync) {
            if (e instanceof EndOfStreamEvent) fileDone = true;
            else if (e instanceof DataSinkErrorEvent) { failed = true; fileDone = true; }
            waitSync.notifyAll();
        }
    }

    /** The JPEG files one after another, as one video stream. */
    static class FramesSource extends PullBufferDataSource {
        FrameStream[] streams;

        FramesSource(int width, int height, int rate, String[] frames) {
            streams = new FrameStream[] { new FrameStream(width, height, rate, frames) };
        }
        public void setLocator(MediaLocator source) { }
        public MediaLocator getLocator() { return null; }
        public String getContentType() { return ContentDescriptor.RAW; }
        public void connect() { }
        public void disconnect() { }
        public void start() { }
        public void stop() { }
        public PullBufferStream[] getStreams() { return streams; }
        public Time getDuration() { return DURATION_UNKNOWN; }
        public Object[] getControls() { return new Object[0]; }
        public Object getControl(String type) { return null; }
    }

    static class FrameStream implements PullBufferStream {
        String[] frames;
        int next;
        VideoFormat format;
        float rate;

        FrameStream(int width, int height, int rate, String[] frames) {
            this.frames = frames;
            this.rate = rate;
            format = new VideoFormat(VideoFormat.JPEG, new Dimension(width, height), Format.NOT_SPECIFIED, Format.byteArray, rate);
        }
        public boolean willReadBlock() { return false; }
        public void read(Buffer buf) throws IOException {
            if (next >= frames.length) {
                buf.setEOM(true);
                buf.setOffset(0);
                buf.setLength(0);
                return;
            }
            File f = new File(frames[next]);
            byte[] data = new byte[(int) f.length()];
            FileInputStream in = new FileInputStream(f);
            try {
                int off = 0;
                while (off < data.length) {
                    int n = in.read(data, off, data.length - off);
                    if (n < 0) break;
                    off += n;
                }
            } finally {
                in.close();
            }
            buf.setData(data);
            buf.setOffset(0);
            buf.setLength(data.length);
            buf.setFormat(format);
            buf.setTimeStamp((long) (next * 1000000000L / rate));
            buf.setSequenceNumber(next);
            buf.setFlags(buf.getFlags() | Buffer.FLAG_KEY_FRAME);
            next++;
        }
        public Format getFormat() { return format; }
        public ContentDescriptor getContentDescriptor() { return new ContentDescriptor(ContentDescriptor.RAW); }
        public long getContentLength() { return 0; }
        public boolean endOfStream() { return next >= frames.length; }
        public Object[] getControls() { return new Object[0]; }
        public Object getControl(String type) { return null; }
    }
}
