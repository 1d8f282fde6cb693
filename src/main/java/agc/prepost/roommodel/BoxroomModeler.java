/*
 * Main AWT frame that builds one shared BoxroomModel and hands it to the drawing canvas, the tool
 * panels and six side windows. The canvas sits in the centre, the tools on the east and a zoom bar
 * at the bottom. Menu and button events arrive through the old AWT action callback: the zoom
 * buttons rescale the canvas and the quit item ends the process. Closing the frame disposes it and
 * every side window.
 */
package agc.prepost.roommodel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Panel;

import std.awt.ZoomBox;

public class BoxroomModeler extends Frame
{
    BoxroomModel boxroomModel;
    MainMenuBar mainMenuBar;

    Panel   toolPanel;
    Panel   bottomBar;

    ModelLineBox   modelLineBox;
    OutlineBox     outlineBox;
    ModeControlBox modeControlBox;
    RoteBox        roteBox;
    DirBox         dirBox;

    ZoomBox        zoomBox;

    SideWindow[]   sideWindows;

    public BoxroomModeler() {
        super("Boxroom Modeler");
        sideWindows = new SideWindow[6];

        mainMenuBar = new MainMenuBar();
        boxroomModel = new BoxroomModel();
        modelLineBox = new ModelLineBox(boxroomModel);
        toolPanel   = new Panel();
        outlineBox  = new OutlineBox(boxroomModel, modelLineBox);
        modeControlBox = new ModeControlBox(boxroomModel);
        Container dirPanel = new Panel();
        roteBox = new RoteBox(boxroomModel);
        // Each side window gets its orientation index, and the array is filled before DirBox
        // receives it, so each direction button finds its window.
        for (int i = 0; i < 6; i++)
            sideWindows[i] = new SideWindow(this, i, boxroomModel, modelLineBox);
        dirBox  = new DirBox(sideWindows);
        bottomBar = new Panel();
        zoomBox = new ZoomBox();

        setLayout(new BorderLayout());
        toolPanel.setLayout(new BorderLayout(2,2));
        dirPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
        bottomBar.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // The menu bar carries the quit item that action checks for.
        setMenuBar(mainMenuBar.menuBar);
        add("Center", modelLineBox);
        add("East",   toolPanel);
        add("South",  bottomBar);
        toolPanel.add("North",  outlineBox);
        toolPanel.add("Center", modeControlBox);
        toolPanel.add("South",  dirPanel);
        dirPanel.add(roteBox);
        dirPanel.add(dirBox);
        bottomBar.add(zoomBox);
        // pack sizes the frame from the components just added, so it comes after all the adds.
        pack();
    }

    /**
     * Returning true marks the event as handled; false lets AWT pass it up to the parent.
     */
    public boolean action(Event e, Object arg) {
        if (e.target == mainMenuBar.quitButton) {
            // Exits at once, without disposing the side windows.
            System.exit(0);
        }
        if (e.target == zoomBox.in) {
            modelLineBox.zoomIn();
            return true;
        } else if (e.target == zoomBox.out) {
            modelLineBox.zoomOut();
            return true;
        }

        return false;
    }

    /**
     * On a window-close request the six side windows are disposed too, and the event still goes on
     * to the Frame's own handling.
     */
    public boolean handleEvent(Event evt)
    {
        if (evt.id == Event.WINDOW_DESTROY) {
            hide();
            dispose();
            for (int i = 0; i < 6; i++)
                sideWindows[i].dispose();
        }
        return super.handleEvent(evt);
    }

    /**
     * Leaves a two-pixel margin between the frame edge and its content.
     */
    public Insets insets() {
        return new Insets(2, 2, 2, 2);
    }

    public static void main(String[] args) {
	(new BoxroomModeler()).show();
    }
}
