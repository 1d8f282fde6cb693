/*
 * Shows one or more images, each in its own AWT frame, with an optional File/Window menu bar. The
 * constructor runs loadImage, which picks a file from the argument or a file dialog, decodes it by
 * suffix and records its possibly scaled size in imgWidth and imgHeight. Only then does
 * createWindow build the canvas, menus and listeners, and the frame is shown. Menu actions come
 * back to actionPerformed, a canvas click feeds the pixel color to the lazily created color
 * window, and a rectangle chosen in the grab dialog is saved through grab. The static background,
 * scale and menu settings set by procOptions in main apply to every window.
 */
package agc.cg.image;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import std.awt.ColorWin;
import std.awt.ErrorDialog;
import std.awt.GrabAreaDialog;
import std.awt.GrabableObject;
import std.awt.ImageViewCanvas;
import std.awt.image.AppImage;
import std.basic.Cmdline;
import std.basic.Msg;
import std.io.Filename;
import std.io.SuffixFilenameFilter;
import std.io.Ximage;

/** Image viewer window built on java.awt. */
public class XputApp extends Frame implements GrabableObject, ActionListener {

    //// DATA
    private static Color background = Color.black;
    /**
     * Shared by every window: both are set once from the command line in procOptions before any
     * frame is built; a scale of 1.0 means the canvas shows the image at its own size.
     */
    private static float scaleFactor = 1.0f;

    private MenuBar menuBar;
    private Menu fileMenu;
    private MenuItem openButton;
    private MenuItem closeButton;
    private MenuItem quitButton;
    private Menu winMenu;
    private MenuItem colorWinButton;
    private MenuItem grabWinButton;

    ImageViewCanvas canvas;
    /**
     * Image size after scaling by scaleFactor, set by loadImage and used both for a scaled canvas
     * and as the bounds of the grab dialog.
     */
    private int imgWidth, imgHeight;

    /**
     * Created on the first Color Pallette menu choice and reused after that; it stays null until
     * then, so canvas clicks do nothing before it exists.
     */
    ColorWin colorWin;

    /**
     * Kept so that repeated loadImage calls on this frame reuse one dialog.
     */
    private FileDialog fileDialog;

    // -m
    static boolean menuMode = false;


    //// CODE

    public XputApp(String fileName) {
        // loadImage must run first, since it sets the imgWidth and imgHeight that a scaled canvas
        // needs; a null image (dialog cancelled) leaves the frame unbuilt and hidden.
        Image image = loadImage(fileName);
        if (image != null) {
            createWindow(image);
            show();
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == quitButton) {
            // Quit ends the whole process and so closes every window, whereas Close only disposes
            // this one.
            System.exit(0);
        }
        else if (e.getSource() == closeButton) {
            doClose();
        }
        else if (e.getSource() == openButton) {
            // Open builds a separate frame whose null file name makes it ask for a file with a
            // dialog.
            new XputApp(null);
        }
        else if (e.getSource() == colorWinButton) {
            if (colorWin == null) {
                colorWin = new ColorWin(this);
            }
            colorWin.show();
        }
        else if (e.getSource() == grabWinButton) {
            // Create the grab area.
            new GrabAreaDialog(this, this, 0, 0, imgWidth, imgHeight).show();
        }
    }

    public boolean canGrab(Rectangle rect) {
        // Any rectangle is accepted.
        return true;    // Can grab rectangle.
    }

    private void createWindow(Image image) {
        // At scale 1.0 the canvas takes the image's own size; otherwise it is given the scaled
        // size computed in loadImage.
        if (scaleFactor == 1.0f) {
            canvas = new ImageViewCanvas(image);
        }
        else {
            canvas = new ImageViewCanvas(image, imgWidth, imgHeight);
        }
        canvas.setBackground(background);

        menuBar = new MenuBar();

        fileMenu = new Menu("File");
        winMenu = new Menu("Window");

        openButton = new MenuItem("Open");
        closeButton = new MenuItem("Close");
        quitButton = new MenuItem("Quit");

        colorWinButton = new MenuItem("Color Pallette");
        grabWinButton = new MenuItem("Grab Image");

        // The menu bar is attached only under -m; without it the menus are still built and wired
        // but not shown on the frame.
        if (menuMode) {
            this.setMenuBar(menuBar);
        }
        menuBar.add(fileMenu);
        menuBar.add(winMenu);

        fileMenu.add(openButton);
        fileMenu.add(closeButton);
        fileMenu.add(quitButton);

        winMenu.add(colorWinButton);
        winMenu.add(grabWinButton);

        setLayout(new BorderLayout());
        this.add(canvas, BorderLayout.CENTER);

        // Sizing happens here, after the canvas is added, so the frame fits the canvas.
        this.pack();

        // Close this window when the user closes it.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                doClose();
            }
        });

        // Show the clicked pixel's color in the color window.
        canvas.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // The pixel color is looked up on every press but passed on only when the color
                // window exists.
                Color color = canvas.getColor(e.getX(), e.getY());
                if (colorWin != null) {
                    colorWin.setColor(color);
                }
            }
        });

        // Register this frame as the menu action listener.
        openButton.addActionListener(this);
        closeButton.addActionListener(this);
        quitButton.addActionListener(this);
        colorWinButton.addActionListener(this);
        grabWinButton.addActionListener(this);
    }

    /**
     * Disposes the color window along with this frame; it does not call System.exit, so other
     * windows stay open.
     */
    final void doClose() {
        if (colorWin != null) {
            colorWin.dispose();
        }

        this.setVisible(false);
        this.dispose();
    }

    public void grab(Rectangle rect) {
        // Asks for a file to save the chosen region in; a cancelled dialog gives a null file name
        // and nothing is written, but the dialog is disposed either way.
        FileDialog dialog = new FileDialog(this, "Grabbed Image", FileDialog.SAVE);
        dialog.show();
        String fileName = dialog.getFile();
        if (fileName != null) {
            // Grabbed region (box) of the image.
            String dirName = dialog.getDirectory();
            // The rectangle is passed straight to the canvas, which cuts out that region as an
            // Ximage.
            Ximage ximage = canvas.getXimage(rect);
            try {
                ximage.save(dirName, fileName);
            }
            catch (IOException e) {
                // A save failure is reported in a dialog rather than ending the program.
                new ErrorDialog(this, e.toString()).show();
            }
        }
        dialog.dispose();
    }

    Image loadImage(String fileName) {
        // A name given on the command line is read relative to the working directory.
        String dirName = ".";
        if (fileName == null) {
            if (fileDialog == null) {
                fileDialog = new FileDialog(this, "Image File");
            }
            // These suffixes build the dialog's file filter, while the decoding below still
            // chooses only between .x and everything else.
            String[] suffixes = { ".x", ".X", ".gif", ".GIF",
                ".jpg", ".JPG", "jpeg", "JPEG" };
            SuffixFilenameFilter filter = new SuffixFilenameFilter(suffixes);
            fileDialog.setFilenameFilter(filter);
            fileDialog.show();
            dirName = fileDialog.getDirectory();
            fileName = fileDialog.getFile();
            // Cancelling the dialog gives a null file name, and the constructor then shows no
            // window.
            if (fileName == null) {
                return null;
            }
        }
        this.setTitle(fileName);

        // The format is chosen by the file suffix.

        String suffix = Filename.getSuffix(fileName);
        try {
            java.awt.Image image;
            // Case is ignored, so .x and .X both go to Ximage; every other suffix is handed to
            // AppImage.
            if (suffix.equalsIgnoreCase(".x")) {
                Ximage ximage = new Ximage(dirName, fileName);
                System.err.println(fileName + ": " +
                    ximage.width + "x" + ximage.height);

                // Make the image fully opaque.
                ximage.makeOpaque();

                image = ximage.getImage();
                imgWidth = ximage.width;
                imgHeight = ximage.height;
            }
            else {
                AppImage appImage = new AppImage(new File(dirName, fileName));
                image = appImage.getImage();
                imgWidth = appImage.getWidth();
                imgHeight = appImage.getHeight();
            }

            // The size is logged before scaling, so it shows the file's own dimensions.
            Msg.infoln("'" + fileName + "': " +
                imgWidth + "x" + imgHeight);

            if (scaleFactor != 1.0f) {
                // The cast truncates: with -scale 0.5, a 641x480 image gives 320x240.
                imgWidth = (int) (imgWidth * scaleFactor);
                imgHeight = (int) (imgHeight * scaleFactor);
            }

            return image;
        }
        catch (IOException e) {
            Msg.errln();
            Msg.err(e);
            // Any read failure ends the process with status 1, even when other windows are already
            // open.
            System.exit(1);
        }

        return null;
    }

    public static void main(String[] argv) {
        Cmdline cmdline = new Cmdline("xput", argv);

        // Options are read before the positional file names, and check runs after both have been
        // requested.
        procOptions(cmdline);

        String[] args = cmdline.getArgs();

        cmdline.check();

        // With no file arguments one window opens with a file dialog; otherwise each argument gets
        // its own window.
        if (args.length == 0) {
            new XputApp(null);
        }
        for (int i = 0; i < args.length; i++) {
            new XputApp(args[i]);
        }
    }

    public static void procOptions(Cmdline cmdline) {
        // Only the statics are set here, so this must run before any XputApp is constructed.
        background = cmdline.gcolor("-bg", background, "Background color");
        scaleFactor = cmdline.gf("-scale", scaleFactor, "Scaling factor");

        menuMode = cmdline.gb("-m", "Put menu bar");
    }
}
