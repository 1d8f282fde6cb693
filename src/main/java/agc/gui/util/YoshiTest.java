/*
 * Shows a 3D test scene in a Swing window. The constructor wires a Panel3D and a ViewControler
 * into the frame. main then fills the panel with a quadrilateral mesh built from the static nd and
 * elm tables, a text label and a circle, each registered under its own string key through addData.
 * It finally fetches the panel's view, edits its centre and angles, and hands it back with
 * setView, so the camera is set only after all data has been added.
 */
package agc.gui.util;

import agc.gui.g3d.Cast;
import agc.gui.g3d.Circle3D;
import agc.gui.g3d.MultiPolygon3D;
import agc.gui.g3d.Panel3D;
import agc.gui.g3d.Text3D;
import agc.gui.g3d.ViewControler;

import java.awt.Color;

import javax.swing.JFrame;

import std.awt3d.View3D;
import std.basic.Vector3;

public class YoshiTest extends JFrame {

  Panel3D    panel = new Panel3D();

  ViewControler vcont = new ViewControler();

  public YoshiTest() {
    // The controller is attached before the panel goes into the content pane, so it is in place
    // from the first time the panel is shown.
    panel.addActionControler ( vcont );
    getContentPane().add( panel );
    // pack sizes the frame from the panel's preferred size; a JFrame otherwise starts with zero
    // width and height.
    pack();
  }

  /**
   * Node coordinates for the mesh; every point lies in the z = 0 plane, with x equal to 0, 2.5 or
   * 7.5.
   */
  static Vector3 [] nd = {
  new Vector3(0.0, 0.0, 0.0), 
  new Vector3(7.5, 0.0, 0.0), 
  new Vector3(2.5, 0.0, 0.0), 
  new Vector3(0.0, 6.975, 0.0), 
  new Vector3(2.5, 6.975, 0.0), 
  new Vector3(0.0, 2.395, 0.0), 
  new Vector3(7.5, 2.395, 0.0), 
  new Vector3(2.5, 2.395, 0.0), 
  new Vector3(0.0, 3.0925, 0.0), 
  new Vector3(2.5, 3.0925, 0.0), 
  new Vector3(0.0, 3.79, 0.0), 
  new Vector3(7.5, 3.79, 0.0), 
  new Vector3(2.5, 3.79, 0.0), 
  new Vector3(0.0, 4.4875, 0.0), 
  new Vector3(2.5, 4.4875, 0.0), 
  new Vector3(0.0, 5.185, 0.0), 
  new Vector3(7.5, 5.185, 0.0), 
  new Vector3(2.5, 5.185, 0.0), 
  new Vector3(0.0, 5.8825, 0.0), 
  new Vector3(2.5, 5.8825, 0.0), 
  new Vector3(0.0, 6.58, 0.0), 
  new Vector3(7.5, 6.58, 0.0), 
  new Vector3(2.5, 6.58, 0.0), 
  new Vector3(0.0, 7.2775, 0.0), 
  new Vector3(2.5, 7.2775, 0.0), 
  new Vector3(0.0, 7.975, 0.0), 
  new Vector3(7.5, 7.975, 0.0), 
  new Vector3(2.5, 7.975, 0.0), 
  new Vector3(0.0, 8.6725, 0.0), 
  new Vector3(2.5, 8.6725, 0.0), 
  new Vector3(0.0, 9.37, 0.0), 
  new Vector3(7.5, 9.37, 0.0), 
  new Vector3(2.5, 9.37, 0.0), 
  new Vector3(0.0, 10.0675, 0.0), 
  new Vector3(2.5, 10.0675, 0.0), 
  new Vector3(0.0, 10.765, 0.0), 
  new Vector3(7.5, 10.765, 0.0), 
  new Vector3(2.5, 10.765, 0.0), 
  new Vector3(0.0, 3.0462499999999997, 0.0), 
  new Vector3(2.5, 3.0462499999999997, 0.0), 
  new Vector3(0.0, 3.116, 0.0), 
  new Vector3(7.5, 3.116, 0.0), 
  new Vector3(2.5, 3.116, 0.0), 
  new Vector3(0.0, 3.18575, 0.0), 
  new Vector3(2.5, 3.18575, 0.0), 
  new Vector3(0.0, 3.2555, 0.0), 
  new Vector3(7.5, 3.2555, 0.0), 
  new Vector3(2.5, 3.2555, 0.0), 
  new Vector3(0.0, 3.32525, 0.0), 
  new Vector3(2.5, 3.32525, 0.0), 
  new Vector3(0.0, 3.395, 0.0), 
  new Vector3(7.5, 3.395, 0.0), 
  new Vector3(2.5, 3.395, 0.0), 
  new Vector3(0.0, 3.46475, 0.0), 
  new Vector3(2.5, 3.46475, 0.0), 
  new Vector3(0.0, 3.5345, 0.0), 
  new Vector3(7.5, 3.5345, 0.0), 
  new Vector3(2.5, 3.5345, 0.0), 
  new Vector3(0.0, 3.60425, 0.0), 
  new Vector3(2.5, 3.60425, 0.0), 
  new Vector3(0.0, 3.674, 0.0), 
  new Vector3(7.5, 3.674, 0.0), 
  new Vector3(2.5, 3.674, 0.0), 
  new Vector3(0.0, 3.74375, 0.0), 
  new Vector3(2.5, 3.74375, 0.0), 
  new Vector3(0.0, 3.8135, 0.0), 
  new Vector3(7.5, 3.8135, 0.0), 
  new Vector3(2.5, 3.8135, 0.0), 
  new Vector3(0.0, 3.8832500000000003, 0.0), 
  new Vector3(2.5, 3.8832500000000003, 0.0), 
  new Vector3(0.0, 3.9530000000000003, 0.0), 
  new Vector3(7.5, 3.9530000000000003, 0.0), 
  new Vector3(2.5, 3.9530000000000003, 0.0), 
  new Vector3(0.0, 4.02275, 0.0), 
  new Vector3(2.5, 4.02275, 0.0), 
  new Vector3(0.0, 4.092499999999999, 0.0), 
  new Vector3(7.5, 4.092499999999999, 0.0), 
  new Vector3(2.5, 4.092499999999999, 0.0), 
  new Vector3(0.0, 4.16225, 0.0), 
  new Vector3(2.5, 4.16225, 0.0), 
  new Vector3(0.0, 4.232, 0.0), 
  new Vector3(7.5, 4.232, 0.0), 
  new Vector3(2.5, 4.232, 0.0), 
  new Vector3(0.0, 4.30175, 0.0), 
  new Vector3(2.5, 4.30175, 0.0), 
  new Vector3(0.0, 4.3715, 0.0), 
  new Vector3(7.5, 4.3715, 0.0), 
  new Vector3(2.5, 4.3715, 0.0), 
  new Vector3(0.0, 4.44125, 0.0), 
  new Vector3(2.5, 4.44125, 0.0), 
  new Vector3(0.0, 4.511, 0.0), 
  new Vector3(7.5, 4.511, 0.0), 
  new Vector3(2.5, 4.511, 0.0), 
  new Vector3(0.0, 4.58075, 0.0), 
  new Vector3(2.5, 4.58075, 0.0), 
  new Vector3(0.0, 4.6505, 0.0), 
  new Vector3(7.5, 4.6505, 0.0), 
  new Vector3(2.5, 4.6505, 0.0), 
  new Vector3(0.0, 4.72025, 0.0), 
  new Vector3(2.5, 4.72025, 0.0), 
  new Vector3(0.0, 4.79, 0.0), 
  new Vector3(7.5, 4.79, 0.0), 
  new Vector3(2.5, 4.79, 0.0), 
  };
  /**
   * Six faces, each a row of four indices into nd; rows share indices so neighbouring faces share
   * corners, e.g. nodes 0 and 1 appear in both of the first two rows.
   */
  static int [][] elm= { {0, 1, 2, 3}, {0, 1, 5, 4}, {1, 2, 6, 5}, {2, 3, 7, 6}, {3, 0, 4, 7}, {4, 5, 6, 7}};

  public static void main(String [] av) {
    YoshiTest test = new YoshiTest();
    // The frame is made visible before any data is added, so the scene is filled in while it is
    // already on screen.
    test.setVisible( true );
    test.panel.setBackground (Color.blue );
    // The mesh is built straight from the shared static tables, so any edit to nd or elm changes
    // what is drawn.
    Cast mesh = new MultiPolygon3D( nd, elm );
    mesh.setForeground( Color.green );
    test.panel.addData( "Surf", mesh );    
    // The label and the circle are both placed at (0.5, 0.5, 0.5), the same point the view centre
    // is moved to below.
    Text3D text = new Text3D( new Vector3(0.5f,0.5f,0.5f), "Taro" );
    test.panel.addData( "Text1", text );
    Circle3D circ = new Circle3D( new Vector3(0.5f,0.5f,0.5f), 
			   0.3f, new Vector3(1f,1f,1f) );
    test.panel.addData( "Circle", circ );
    // The cast requires the panel's view to be a View3D; any other type throws ClassCastException
    // here.
    View3D view = (View3D)test.panel.getView();
    view.setView( 2, 2.0f );
    view.center.x = 0.5f;
    view.center.y = 0.5f;
    view.center.z = 0.5f;
    view.angz = 90.0f;
    view.angup = 30.0f;
    // The view goes back to the panel only after the centre and both angles are set, so all of
    // them reach the panel in this one call.
    test.panel.setView( view );
  }
}
