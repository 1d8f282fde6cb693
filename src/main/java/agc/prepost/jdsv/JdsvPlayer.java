/*
 * Applet that shows one SceneImage, built from the "scene" parameter and the document base, above
 * a bar of buttons. Each paint sends the scene an INIT command. Start launches a thread that sends
 * ACTIVE commands with an animation value stepping from 0 to 1 and wrapping around. Stop sets a
 * cancel flag and waits for that thread to end.
 */
package agc.prepost.jdsv;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;
import java.io.IOException;
import java.net.URL;

import std.awt.image.AppImage;
import std.basic.ScreenScaling;
import std.basic.Str;

public class JdsvPlayer extends Applet implements Runnable {
    /**
     * Frame count of one animation cycle. It sets the alpha step in run.
     */
    public int numFrames = 40;

    private Thread kicker;
    private boolean cancelRequest;
    SceneImage scene;

    public void init() {
        // The optional "scale" parameter sets the global screen scaling before the scene is built.
        String alpha = getParameter("scale");
        if (alpha != null)
            ScreenScaling.setScale(Str.parseFloat(alpha));

        String spec = getParameter("scene");
        URL documentBase = getDocumentBase();
        // The document base is set on AppImage before the SceneImage is constructed.
        AppImage.setDocumentBase(documentBase);
        try {
            scene = new SceneImage(documentBase, spec, this);
            buttonBar.add(loadButton);
            buttonBar.add(startButton);
            buttonBar.add(stopButton);
            this.setLayout(new BorderLayout());
            this.add("Center", scene);
            this.add("South", buttonBar);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void paint(Graphics g) {
        // Every repaint re-sends INIT 0 0 to the scene.
        String stdargv[] = { "INIT", "0", "0" };
        scene.execute(stdargv);
    }

    /**
     * Only Start and Stop are handled. Any other event, including the Load button, returns false.
     */
    public boolean action(Event e, Object arg) {
        if (e.target == startButton) {
            startAnimation();
            return true;
        } else if (e.target == stopButton) {
            stopAnimation();
            return true;
        }
        return false;
    }

    void startAnimation() {
        // Starting while an animation thread is alive stops it first, so only one thread drives
        // the scene.
        if (kicker != null && kicker.isAlive())
            stopAnimation();
        cancelRequest = false;
        kicker = new Thread(this);
        kicker.start();
    }

    void stopAnimation() {
        // Keeps setting the flag until the run loop sees it and the thread ends. The caller is
        // held until then.
        while (kicker != null && kicker.isAlive())
            cancelRequest = true;
        kicker = null;
    }

    public void run() {
        try {
            for (int i = 0; !cancelRequest;) {
                // alpha is i/(numFrames-1). With 40 frames it runs 0, 1/39, ... up to 1.0, then i
                // wraps to 0.
                String alpha = "" + ((float) i) / (numFrames - 1);
                String[] stdargv = { "ACTIVE", alpha, "0" };
                scene.execute(stdargv);
                // Each frame is shown for about 100 ms.
                Thread.sleep(100);
                i = (i + 1) % numFrames;
            }
        } catch (InterruptedException e) {
            System.err.println(e);
        }
    }

    Button loadButton = new Button("Load"), startButton = new Button("Start"),
        stopButton = new Button("Stop");
    Panel buttonBar = new Panel();
}
