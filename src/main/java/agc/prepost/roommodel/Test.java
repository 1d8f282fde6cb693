/*
 * Applet that only lays out a single ZoomBox in a flow layout.
 */
package agc.prepost.roommodel;

import java.applet.Applet;
import java.awt.FlowLayout;

import std.awt.ZoomBox;

public class Test extends Applet{
    ZoomBox zoomBox;
    public void init(){
	setLayout(new FlowLayout());
	zoomBox=new ZoomBox();
	add(zoomBox);
    }
}
