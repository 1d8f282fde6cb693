/*
 * Draws each incoming 16-bit little-endian audio buffer straight onto its canvas as a green
 * waveform, ten samples per pixel column, starting at the left edge. process checks the buffer,
 * and doProcess decodes and draws it in the same pass without keeping a copy of the data. The
 * canvas paint and update are empty, so nothing is redrawn when AWT asks for a repaint; only
 * arriving buffers draw.
 */
package com.lanlaren.pleasure.renderer;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.media.Buffer;
import javax.media.Control;
import javax.media.Format;
import javax.media.ResourceUnavailableException;
import javax.media.format.AudioFormat;
import javax.media.renderer.VideoRenderer;

import std.basic.D;

public class SimpleVisualSoundRenderer implements VideoRenderer {
	
	private static final String name="Sample Sound Renderer";
	protected AudioFormat inputFormat;
	
	protected Format supportedInputFormats[];
	boolean started;
	
	Graphics graphics;
	

	public SimpleVisualSoundRenderer() {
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
		// The array is empty, so getControl returns null for every control type.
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


	public synchronized  int	process(Buffer inBuffer) {
		Format format = inBuffer.getFormat();
		if (format == null) 
			return BUFFER_PROCESSED_FAILED;
		// A buffer whose format differs from inputFormat goes through setInputFormat, which casts
		// it to AudioFormat.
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
	
		byte inData[] = (byte[])inBuffer.getData();
		int inCount = inBuffer.getLength();
		int inOffset = inBuffer.getOffset();
		D.b("inLength=" + inCount + " inOffset=" + inOffset);
		
		// Two bytes per sample, little-endian; a trailing odd byte is ignored.
		int samples = inCount / 2;
		// The Graphics is fetched once from the component and reused; without a component the loop
		// still decodes but draws nothing.
		if (graphics == null && component != null)
			graphics = component.getGraphics();
			
		if (graphics != null) {
			graphics.setColor(Color.black);
			graphics.fillRect(0,0,compWidth,compHeight);
			graphics.setColor(Color.green);
		}
		
		// -99999 cannot be a 16-bit value, so the first sample only seeds prev.
		int prev = -99999;
		for (int x = 0; x < samples; x++) {
			byte a = (byte) inData[inOffset++];
			byte b = inData[inOffset++];
			// The low byte is masked to 0..255 and the high byte sign-extended: bytes 0x34,0x12
			// give 0x1234 = 4660.
			int bb = (( ( (int) b) << 8 ) | (( ((int)a) ) & 0xff ));
			if (graphics != null) {
				if (prev != -99999) {
					// Ten samples per pixel, so 6400 samples fill the 640-pixel width, and
					// consecutive samples often share a column.
					int x0 = x / 10;
					int x1 = (x + 1) / 10;
					// 4660/50 = 93, drawn at y 333 below the centre line of 240, since screen y
					// grows downward.
					int y0 = prev / 50 + compHeight/2;
					int y1 = bb / 50 + compHeight/2;
					graphics.drawLine(x0,y0,x1,y1);
				}
				prev = bb;
			}
		}
	}
	
	int compWidth=640;
	int compHeight=480;
	Component component;
	
	Rectangle reqBounds;
	
		int getInWidth() {
			return 640;
		}
		int getInHeight() {
			return 480;
		}
	
	/**
	 * The canvas is built once and sized 640x480 by getPreferredSize.
	 */
	public Component getComponent() {
		if (component == null) {
			component = new Canvas() {
					public Dimension getPreferredSize() {
						return new Dimension(getInWidth(), getInHeight());
					}
					public void update(Graphics g) {
					}
					public void paint(Graphics g) {
					}
			};
		}
		return component;
	}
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
}
