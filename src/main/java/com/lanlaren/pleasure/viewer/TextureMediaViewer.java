package com.lanlaren.pleasure.viewer;

import agc.media.util.MediaSource;
import agc.media.util.MediaSourceEvent;
import agc.media.util.MediaSourceListener;
import agc.view3d.MultiGeomModelData;
import agc.view3d.ViewerApp;

import com.lanlaren.pub.appl.ClassInstanceGenerator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.IOException;

import javax.media.Buffer;
import javax.media.Codec;
import javax.media.ConfigureCompleteEvent;
import javax.media.Control;
import javax.media.Controller;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Format;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Player;
import javax.media.PrefetchCompleteEvent;
import javax.media.Processor;
import javax.media.RealizeCompleteEvent;
import javax.media.ResourceUnavailableEvent;
import javax.media.UnsupportedPlugInException;
import javax.media.control.FormatControl;
import javax.media.control.TrackControl;
import javax.media.format.AudioFormat;
import javax.media.format.RGBFormat;
import javax.media.format.VideoFormat;
import javax.media.protocol.DataSource;

import std.basic.D;

/**
 * Opens media through a JMF Processor, inserts pass-through codecs on the video track and hands
 * RGB frames to MediaSource for display in a 3D viewer.
 */
public class TextureMediaViewer extends Frame implements ControllerListener {
    
    Processor processor;

	// To coordinate waiting for the processor's state transitions...
    Object waitSync = new Object();
	// To check for any error conditions...
    boolean stateTransitionOK = true;
    
    public boolean open(MediaLocator mediaUrl) {

		try {
				DataSource ds = Manager.createDataSource(mediaUrl);
				Control q = (Control)ds.getControl("javax.media.control.BufferControl");
				D.b("*******************************");
				D.b("c=" + q);
				D.b("*******************************");

				processor = Manager.createProcessor(ds);

	    } catch (Exception e) {
		System.err.println("Failed to create a processor from the given url: " + e);
		return false;
	    }

	    ((Controller)processor).addControllerListener(this);

		// configure is asynchronous; waitForState blocks until controllerUpdate reports the
		// result.
		processor.configure();

		if(!waitForState(Processor.Configured)) {
		    System.err.println("Failed to configure the processor.");
		    return false;
		}

		// Set output content type as NONE...
		processor.setContentDescriptor(null);

		// Obtain the track controls.
		TrackControl tc[] = processor.getTrackControls();

		if (tc == null) {
		    System.err.println("Failed to obtain track controls from the processor.");
		    return false;
		}

		// Search for the track control for the video or audio track.
		TrackControl videoTrack = null;
		TrackControl audioTrack = null;
		
		// Takes only the first video or audio track found; with an audio track first, no video
		// track is picked up and no codecs are set.
		for (int i = 0; i < tc.length; i++) {
		    if (((FormatControl) tc[i]).getFormat() instanceof VideoFormat) {
				videoTrack = tc[i];
				System.err.println("Video format: " + ((FormatControl)videoTrack).getFormat());
				break;
			} else if (((FormatControl) tc[i]).getFormat() instanceof AudioFormat) {
				audioTrack = tc[i];
				System.err.println("Audio format: " + audioTrack.getFormat());
				break;
			}
		}
		
		if (videoTrack == null && audioTrack == null) {
		    System.err.println("The input media does not contain a video & audio track.");
		    return false;
		}

			if (videoTrack != null)
		    try {
				// Instantiate and set the frame access codec to the data flow path.
				Codec codec[] = { new PreAccessCodec(), new PostAccessCodec() };
				// Pre runs on the decoder's output format; Post accepts only RGB, which makes the
				// processor convert to RGB before handing frames to MediaSource.
				videoTrack.setCodecChain(codec);
		    } catch (UnsupportedPlugInException e) {
				// Playback continues without frame access when the chain is rejected.
				System.err.println("The process does not support effects.");
		    }

		((Controller)processor).prefetch();
		if (!waitForState(Processor.Prefetched)) {
		    System.err.println("Failed to realize the processor.");
		    return false;
		}

		
		// Display the visual & control component if there's one.
		setLayout(new BorderLayout());
		
		Component cc;
		
		if ((cc = ((Player)processor).getVisualComponent()) != null)
	    add("Center", cc);

		if ((cc = ((Player)processor).getControlPanelComponent()) != null)
	    add("South", cc);


		setVisible(true);
		
		return true;
		
    }

	public void addNotify() {
		super.addNotify();
		pack();
	}
	
	// Block until the processor has transitioned to the given state.
	// Return false if the transition failed.
	boolean waitForState(int state) {
	synchronized (waitSync) {
	    try {
		// Loops to guard against spurious wakeups; stops early when a ResourceUnavailableEvent
		// clears stateTransitionOK. An interrupt exits the wait and returns the current flag.
		while (((Controller)processor).getState() != state && stateTransitionOK)
		    waitSync.wait();
	    } catch (Exception e) {}
	}
	return stateTransitionOK;
	}

	// Controller Listener.
	public void controllerUpdate(ControllerEvent evt) {

	if (evt instanceof ConfigureCompleteEvent ||
	    evt instanceof RealizeCompleteEvent ||
	    evt instanceof PrefetchCompleteEvent) {
	    synchronized (waitSync) {
		// Completion events reset the flag to true, so a later wait is not stopped by an earlier
		// failure.
		stateTransitionOK = true;
		waitSync.notifyAll();
	    }
	} else if (evt instanceof ResourceUnavailableEvent) {
	    synchronized (waitSync) {
		stateTransitionOK = false;
		waitSync.notifyAll();
	    }
	
	} else if (evt instanceof EndOfMediaEvent) {
	}
	}

	public static class EventLink implements MediaSourceListener {
		ViewerApp target;
		public EventLink(ViewerApp target) {
			this.target = target;
		}
		public void mediaUpdated(MediaSourceEvent e) {
			// Repaints the 3D viewer whenever MediaSource reports a new image.
			target.updateScreen();
		}
	}

	public static void main(String[] argv) throws IOException {
		if (argv.length == 0) {
			prUsage();
			System.exit(0);
		}

		ClassInstanceGenerator.installPlugIn("GeomViewer", "agc.j3d.viewer.J3dGeomViewer");

		ViewerApp viewer = new ViewerApp();
		viewer.setVisible(true);
		((MultiGeomModelData)viewer.getModelData()).setMergeMode(true);
		viewer.open("box-src-f.mq2", null);
		viewer.open("box-ref-b.mq2", null);
		((MultiGeomModelData)viewer.getModelData()).setMergeMode(false);
		MediaSource.addMediaSourceListener(new EventLink(viewer));

		String urlStr = argv[0];
		// Requires a protocol prefix such as file: or http:, since a locator needs one.
		if (urlStr.indexOf(":") < 0) {
			prUsage();
			System.exit(0);
		}

		MediaLocator mediaUrl;
		if ((mediaUrl = new MediaLocator(urlStr)) == null) {
			System.err.println("Cannot build media locator from: " + urlStr);
			System.exit(0);
		}

		TextureMediaViewer player = new TextureMediaViewer();
		if (!player.open(mediaUrl))
			System.exit(0);
	}

	static void prUsage() {
		System.err.println("Usage: java TextureMediaViewer <url>");
	} 

	/**
	 * A pass-through codec to access individual frames.
	 */
	public class PreAccessCodec implements Codec {

	void accessFrame(Buffer buf) {
	    // Timestamps are nanoseconds; dividing by 1e7 and then by 100 prints seconds with two
	    // decimals, e.g. 1,234,000,000 ns gives 1.23.
	    long time = (long) (buf.getTimeStamp() / 10000000f);
	    System.err.println("Pre: frame #: " + 
				buf.getSequenceNumber() + ", time: " + 
				time / 100f +
							", len: " + buf.getLength());
	}

	// We'll advertize as supporting all video formats.
	protected Format supportedIns[] = new Format[] { new VideoFormat(null) };
	// We'll advertize as supporting all video formats.
	protected Format supportedOuts[] = new Format[] { new VideoFormat(null) };

	Format input = null, output = null;

	public String getName() {
	    return "Pre-Access Codec";
	}

	public void open() {
	}

	public void close() {
	}

	public void reset() {
	}

	public Format[] getSupportedInputFormats() {
	    return supportedIns;
	}

	public Format[] getSupportedOutputFormats(Format in) {
	    if (in == null)
			return supportedOuts;
	    else {
			// If an input format is given, we use that input format
			// as the output since we are not modifying the bits
			// at all.
			Format out[] = new Format[1];
			out[0] = in;
			return out;
	    }
	}

	public Format setInputFormat(Format format) {
	    input = format;
	    return input;
	}

	public Format setOutputFormat(Format format) {
	    output = format;
	    return output;
	}
	
	public int process(Buffer inBuffer, Buffer outBuffer) {

	    // Call the accessFrame() to give the class the opportunity to
	    // access the frame.
	    accessFrame(inBuffer);

	    // In order for Buffer consumer down the chain to process
	    // the frame, the input buffer is copied to the output.
	    // To avoid copying, the actual data are swapped.
	    // Note that the flags are NOT swapped.

	    Object data = inBuffer.getData();
	    // Swaps data arrays instead of copying, so the input buffer takes the output's old array
	    // for reuse upstream.
	    inBuffer.setData(outBuffer.getData());
	    outBuffer.setData(data);
	    outBuffer.setFormat(inBuffer.getFormat());
	    outBuffer.setLength(inBuffer.getLength());
	    outBuffer.setOffset(inBuffer.getOffset());

	    return BUFFER_PROCESSED_OK;
	}

	public Object [] getControls() {
	    return new Object[0];
	}

	public Object getControl(String type) {
	    return null;
	}
	}

	/**
	 * A pass-through codec that hands each RGB frame to the media source.
	 */
	public class PostAccessCodec extends PreAccessCodec {

	public PostAccessCodec() {
	    // We'll advertize as supporting RGB input only.
	    super.supportedIns = new Format[] { new RGBFormat() };
	}

	void accessFrame(Buffer buf) {
	    long time = (long) (buf.getTimeStamp() / 10000000f);
	    System.err.println("Post: frame #: " + 
				buf.getSequenceNumber() + ", time: " + 
				time / 100f +
							", len: " + buf.getLength());

				// The cast holds because the constructor restricts input to RGBFormat.
				Buffer inBuffer = buf; RGBFormat vf = (RGBFormat)inBuffer.getFormat();
				
				Dimension size = vf.getSize();

		int w = size.width;
		int h = size.height;

			// Frames arriving while MediaSource is busy are dropped, not queued.
			if (!MediaSource.isBusy()) {
				com.lanlaren.pleasure.util.D.b("Trying to create newImage...");
				MediaSource.updateImage(inBuffer);
				com.lanlaren.pleasure.util.D.b("...done!");
			}
	}

	public String getName() {
	    return "Post-Access Codec";
	}
	}

}
