/*
 * Text written to the ConsoleStream returned by getConsoleStream flows through an in-memory pipe
 * to a ConsolePrinterThread, which draws into an offscreen image that paint copies to the screen.
 * The pipe exists from construction, but the thread starts only at the first paint, once the image
 * exists.
 */
package std.awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

/**	ConsoleStream に書き込まれた内容をパイプ経由で描画するパネルです。
*/
public class ConsoleBox extends Panel 
{
	private ConsoleStream		pipeIn;
	private InputStream		pipeOut;

	private ConsolePrinterThread	printer;

	private Image			offscreenImage;
	private Dimension		imageSize;
	private Dimension		screenSize = new Dimension();

	public ConsoleBox() {
		super();

		establishPipe();
	}

	public ConsoleStream getConsoleStream()
	{
		return pipeIn;
	}

	public void paint(Graphics g) {
		boolean updated = false;

		// The image is rebuilt only when the panel grows; after a shrink the larger image is kept.
		if (offscreenImage == null
		|| imageSize.width < size().width
		|| imageSize.height < size().height) {
			createOffscreen();
			updated = true;
		}
		if (screenSize.width != size().width || screenSize.height != size().height) {
			screenSize.width = size().width;
			screenSize.height = size().height;
			updated = true;
		}
		if( printer == null ) {
			createPrinterThread();
		} else {
			// Later paints pass the printer the current graphics and size.
			printer.setScreen(offscreenImage.getGraphics(), screenSize);
		}

		g.drawImage(offscreenImage, 0, 0, this);
	}


	private void establishPipe() {
		try {
			PipedInputStream pi = new PipedInputStream();	// 内部版
			PipedOutputStream po = new PipedOutputStream();
			pipeIn = new ConsoleStream(po, true);

			// If connecting fails, an InternalError is thrown.
			pi.connect(po);
			pipeOut = new BufferedInputStream(pi);
		} catch (IOException ex) {
			throw new InternalError("Cannot establish internal pipe!");
		}
	}

	public void createOffscreen()
	{
		Image img = createImage(size().width, size().height);
		// Copies the old contents so text survives an enlargement.
		if( offscreenImage != null ) // 前イメージが存在すれば
			img.getGraphics().drawImage(offscreenImage, 0, 0, this);
		offscreenImage = img;
		imageSize = new Dimension(size().width, size().height);
	}
	
	private void createPrinterThread() {
		// Starts a new thread if the old one has ended.
		if( printer == null || !printer.isAlive() ) {
			printer = new ConsolePrinterThread(this, offscreenImage.getGraphics(), screenSize, pipeOut);
			printer.setPriority(Thread.MAX_PRIORITY);
			printer.start();
		}
	}
}
