/*
 * Renders 16-bit signed little-endian audio buffers from a JMF pipeline as a green waveform, and
 * appends every sample as a float to a file named sound.bin. process checks each buffer, and
 * doProcess copies its bytes into the reusable valueBuffer and records its length. doRender then
 * draws from that copy and doProfile writes it out. The file stream is static, so all instances
 * append to one file until closeProfile is called. Mouse presses on the lazily built canvas change
 * the zoom around the red time bar.
 */
package com.lanlaren.pleasure.renderer;

import com.lanlaren.apputil.io.Fopen;
import com.lanlaren.pleasure.util.D;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.media.Buffer;
import javax.media.Control;
import javax.media.Format;
import javax.media.ResourceUnavailableException;
import javax.media.control.BufferControl;
import javax.media.format.AudioFormat;
import javax.media.renderer.VideoRenderer;

public class ProfileGeneratingRenderer implements VideoRenderer {
	
	private static final String name="Visual Sound Renderer";
	protected AudioFormat inputFormat;
	
	protected Format supportedInputFormats[];
	boolean started;
	
	byte currentData[];
	int currentLength;
	int currentOffset;
	

	public ProfileGeneratingRenderer() {
		// The one accepted format is linear 16-bit signed little-endian samples in byte arrays,
		// frame size 16 bits, with rate and channel count unspecified.
		supportedInputFormats = new Format[] { new AudioFormat(
					AudioFormat.LINEAR, -1, 16, -1,AudioFormat.LITTLE_ENDIAN, 1, 
					16, AudioFormat.NOT_SPECIFIED, Format.byteArray) };
	}

	//=======================================
	//
	// Methods from Controls
	//
	//=======================================
	
	public Object [] getControls() {
		Object[] ret = new Control[0];
		return ret;
	}

	public Object getControl(String controlType) {
		try {
			Class cls = Class.forName(controlType);
			Object cs[] = getControls();
			for (int i = 0; i < cs.length; i++) {
				if (cls.isInstance(cs[i]))
					return cs[i];
			}
			return null;
	
		} catch (Exception e) {	// no such controlType or such control
			return null;
		}
	}


	public String getName() {
		return name;
	}


	public void open() throws ResourceUnavailableException {
		
	}

	public void reset() {
	}

	public void close() {
	}

	public void start() {
		started = true;
	}

	public  void stop() {
		started = false;
	}


	//================================================
	//
	// Methods from Renderer
	//
	//================================================
	
	public Format []	getSupportedInputFormats() {
		return supportedInputFormats;
	}

	public Format	setInputFormat(Format format) {
		inputFormat = (AudioFormat) format;
		return inputFormat;
	}


	/**
	 * Rejects buffers with no format or with non-byte[] data; a buffer whose format differs from
	 * inputFormat is first passed to setInputFormat.
	 */
	public synchronized  int	process(Buffer inBuffer) {
		Format format = inBuffer.getFormat();
		if (format == null) 
			return BUFFER_PROCESSED_FAILED;
		if (	format != inputFormat || !inBuffer.getFormat().equals(inputFormat)) {
			Format input = setInputFormat(format);
			
			if (input != null) 
				return BUFFER_PROCESSED_FAILED;
		}
		if (!(inBuffer.getData() instanceof byte[])) 
			return BUFFER_PROCESSED_FAILED;
			
		doProcess(inBuffer);
		return BUFFER_PROCESSED_OK;
	}
	
	
	void doProcess(Buffer inBuffer) {
		currentData = (byte[])inBuffer.getData();
		currentLength = inBuffer.getLength();
		currentOffset = inBuffer.getOffset();
		
		byte inData[] = currentData;
		int inCount = currentLength;
		int inOffset = currentOffset;

		// valueBuffer only grows, to the next multiple of 1024 above inCount: 1500 bytes allocate
		// 2048, and exactly 1024 also allocates 2048.
		if ( valueBuffer == null || valueBuffer.length < inCount) {
			int newLen = (inCount / 1024 + 1) * 1024;
			valueBuffer = new byte[newLen];
			System.err.println(newLen + " bytes allocated.");
		}

		// The bytes are copied to index 0, so doRender and doProfile start at 0 and never use
		// currentOffset.
		System.arraycopy(inData, inOffset, valueBuffer, 0, inCount);
		doRender();
		doProfile();
	}

/**
 * Opens sound.bin in mode w on first use and writes each value as four bytes with writeFloat; on
 * an IOException the trace is printed and that value is dropped.
 */
static void saveValue(float val) {
	try {
		if (fp == null) {
			fp = new Fopen("sound.bin", "w");
			out = new DataOutputStream(fp.out());
		}
		out.writeFloat(val);
	} catch (IOException e) {
		e.printStackTrace();
	}

}

/**
 * Clearing fp makes the next saveValue open the file again and wrap a new stream.
 */
public static void closeProfile() {
	try {
		if (fp != null) {
			fp.close();
			fp = null;
		}
	} catch (IOException e) {
		e.printStackTrace();
	}
}

static Fopen fp;
static DataOutputStream out;
	void doProfile() {
		byte valueBuffer[] = this.valueBuffer;
		int inOffset = currentOffset;
		int inCount = currentLength;
		int samples = inCount / 2;
		if (valueBuffer != null) { 
			int prev = -99999;
			int inCursor = 0;
			for (int x = 0; x < samples; x++) {
				byte a = valueBuffer[inCursor++];
				byte b = valueBuffer[inCursor++];
				// The low byte is masked and the high byte sign-extended: bytes 0x00,0x80 give
				// -32768 and -1.0f, while 0xFF,0x7F give 32767, just under 1.0f.
				int bb = ( b << 8 | ( a & 0xff ) );
				float a0 = bb / 32768.0f;
				saveValue(a0); 
			}
		}
	}
	
	int compWidth=640;
	int compHeight=480;
	Component component;
	
	Rectangle reqBounds;
	/**
	 * Divisor in the x mapping: each sample spans 64/zoom pixels, so 128 means half a pixel.
	 */
	int zoom=128;
	int timeBar; // x position of the time bar
	byte valueBuffer[];
	
		int getInWidth() {
			return 640;
		}
		int getInHeight() {
			return 480;
		}
	
	void doRender() {
		byte valueBuffer[] = this.valueBuffer;
		int inOffset = currentOffset;
		int inCount = currentLength;
		
		int samples = inCount / 2;
		// The Graphics is taken from the component once and cached; with no component yet, nothing
		// is drawn.
		if (graphics == null && component != null)
			graphics = component.getGraphics();
	
		if (graphics != null) {
			graphics.setColor(Color.black);
			graphics.fillRect(0,0,compWidth,compHeight);
			graphics.setColor(Color.green);
			
			if (valueBuffer != null) { 
				int prev = -99999;
				int inCursor = 0;
				for (int x = 0; x < samples; x++) {
					byte a = valueBuffer[inCursor++];
					byte b = valueBuffer[inCursor++];
					int bb = (( (int) b) << 8 | (( ((int)a) ) & 0xff ));
					if (prev != -99999) {
						// The middle sample lands on timeBar: with 1024 samples, zoom 128 and
						// timeBar 320, sample 0 maps to 64 and sample 1023 to 575.
						int x0 = timeBar+ ((x-samples/2) * 64) / zoom;
						int x1 = timeBar + ((x-samples/2+1) * 64 / zoom);
						if (x0 <= compWidth && x1 >= 0) {
							// Amplitude is divided by 50 about the vertical centre, so a
							// full-scale 32767 sits 655 pixels off centre, past the 240-pixel half
							// height.
							int y0 = prev / 50 + compHeight/2;
							int y1 = bb / 50 + compHeight/2;
							graphics.drawLine(x0,y0,x1,y1);
						}
					}
					prev = bb;
				}
			}
			graphics.setColor(Color.red);
			graphics.drawLine(timeBar, 0, timeBar, compHeight);
		}
	}
	
	/**
	 * Doubling zoom narrows the waveform; it is capped at 8192.
	 */
	public void zoomDown() {
		zoom = zoom*2;
		if (zoom > 8192) 
			zoom = 8192;
	}
	
	/**
	 * Halving zoom widens the waveform, down to 1, where each sample spans 64 pixels.
	 */
	public void zoomUp() {
		zoom = zoom/2;
		if (zoom < 1)
			zoom = 1;
	}
	
	public Component getComponent() {
		if (component == null) {
			component = new Canvas() {
				MouseListener mouse;
				
				public Dimension getPreferredSize() {
					return new Dimension(getInWidth(), getInHeight());
				}
					// With update empty, repaint() requests draw nothing; only system paint calls
					// and direct doRender calls draw.
					public void update(Graphics g) {
					}
					public void paint(Graphics g) {
					// The first paint attaches the mouse listener and centres timeBar; later
					// paints just redraw.
					if (mouse == null) {
						setupMouse();
						timeBar = compWidth/2;
					}
						doRender();
					}
					
					void setupMouse() {
						mouse = new MouseListener() {
							public void mouseClicked(MouseEvent e) {
								
							}
						
							public void mouseEntered(MouseEvent e) {
							}
						
							public void mouseExited(MouseEvent e) {
							}
						
							public void mousePressed(MouseEvent e) {
							
								// Any of Alt, Ctrl, Meta or Shift zooms out; a plain press zooms
								// in.
								boolean down = false;
								if (e.isAltDown()) { down = true;}
								if (e.isControlDown()) { down = true; }
								if (e.isMetaDown()) { down = true; }
								if (e.isShiftDown()) { down = true; 
									if (bufferControl != null) {
									}
								}
								
								if (down) 
									zoomDown();
								else
									zoomUp();
								
								repaint();
								doRender();
							}
						
							public void mouseReleased(MouseEvent e) {
							}
						
						};
						addMouseListener(mouse);
						
					}
			};
		}
		return component;
	}
	BufferControl bufferControl;
	public boolean setComponent(Component comp) {
		component = comp;
		return true;
	}

	public void setBounds(Rectangle bounds) {
		reqBounds = bounds;
	}

	public Rectangle getBounds() {
		return reqBounds;
	}
	
	Graphics graphics;
	public void setBufferControl(BufferControl c) {
		bufferControl = c;
	}
		/**
		 * Formats the buffer's time stamp and sequence number into one message.
		 */
		static void printBuffer(Buffer buf) {
			String msg = "";
			msg += "t=" + buf.getTimeStamp() + " ";
			msg += "n=" + buf.getSequenceNumber() + "";
			D.b(msg);
		}

}
