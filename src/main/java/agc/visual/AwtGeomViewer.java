/*
 * Shows 3D model geometry in an AWT panel: a shading canvas in the centre, a control bar above it
 * and a message display below. setModelDimension sizes the view and builds a bounding-box wire,
 * which setGeometry puts back after clearing old data. setGeometry converts each visible model
 * object's AGS data into drawable data and starts or stops a LinearMotionControler when objects
 * move. That controller calls setTime for each frame. View changes go out to registered
 * ViewingListeners, and while recording is on, every geometry or time update saves a screen image.
 */
package agc.visual;

import agc.media.util.ImageNameGenerator;

import com.lanlaren.pub.appl.AttributeData;
import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.components.ScreenCapture;
import com.lanlaren.pub.components.ScreenCaptureable;
import com.lanlaren.pub.components.ScreenRecordable;
import com.lanlaren.pub.display.DefaultMessageDisplay;
import com.lanlaren.pub.display.MessageDisplay;
import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.geom.GeometryFactory;
import com.lanlaren.pub.geom.ModelObject;
import com.lanlaren.pub.geom.ags.AGeneralGeo;
import com.lanlaren.pub.geom.ags.AMus;
import com.lanlaren.pub.geom.ags.ASolid;
import com.lanlaren.pub.visualizer.GeomViewer;
import com.lanlaren.pub.visualizer.Lightings;
import com.lanlaren.pub.visualizer.MotionControlable;
import com.lanlaren.pub.visualizer.Viewing;
import com.lanlaren.pub.visualizer.ViewingEvent;
import com.lanlaren.pub.visualizer.ViewingListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Panel;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import std.awt3d.GeomData3D;
import std.awt3d.LineSegments3D;
import std.awt3d.Particles3D;
import std.awt3d.Shading3DBox;
import std.awt3d.Shading3DControlBox;
import std.awt3d.Surfaces3D;
import std.awt3d.View3D;
import std.basic.AGSUtil;
import std.basic.CommandExecuter;
import std.basic.D;
import std.basic.GeomDimension;
import std.basic.Preferences;
import std.basic.Timecode;
import std.geo.AGSXchg;
import std.geo.Solid;
import std.geo.Surf;
import std.geo.Xchg;

public class AwtGeomViewer extends Panel
 implements GeomViewer, ScreenCaptureable, ScreenRecordable, MotionControlable {
  static final boolean debug = false;
  Shading3DControlBox controlBar;
  Shading3DBox        drawerBox;
  MessageDisplay      messageDisplay;
  LineSegments3D      outline;
  public Component getScreen() {return drawerBox;}
  public AwtGeomViewer() {
    super(new BorderLayout());
    drawerBox = new Shading3DBox();
    drawerBox.setValueName("Vcolor");
    add(drawerBox, "Center");
    controlBar = new Shading3DControlBox(drawerBox);
    controlBar.setBackground(Color.darkGray);
    controlBar.setForeground(Color.green);
    add(controlBar, "North");
    messageDisplay = new DefaultMessageDisplay();
    add((Component)messageDisplay, "South");
    // The canvas reports commands through this callback; any command starting with "VIEW" notifies
    // viewing listeners, and every command gets "OK".
    drawerBox.setTarget(new CommandExecuter() {
      public String execute(Object source, String command) {
        if (command.startsWith("VIEW")) fireViewingEvent();
        return "OK";
      }
    });
    drawerBox.setMessageDisplay(messageDisplay);
  }
  public void setBackgroundColor(float r, float g, float b) {
    Color c = new Color(r, g, b);
    drawerBox.setBackground(c);
    drawerBox.redraw();
  }
  public Viewing getViewing() {
    return ((View3D)drawerBox.getView()).toViewing();
  }
  public void setViewing(Viewing vc) {
    View3D view3D = new View3D(vc);
    drawerBox.setView(view3D);
  }
  /**
   * Listeners are told first, because the view dimension changed. The wire is stored so that later
   * setGeometry calls can restore it.
   */
  public void setModelDimension(Minmax3D mmx) {
    GeomDimension dim = new GeomDimension(mmx);
    View3D view = (View3D)drawerBox.getView();
    view.setDimension(dim);
    drawerBox.setView(view);
    fireViewingEvent();
    outline = createMinmaxWire(mmx);
    drawerBox.setOutline(outline);
  }
  /**
   * Corners 0 to 3 go round the zmin face and 4 to 7 round the zmax face in the same order, so
   * corner k+4 lies directly above corner k.
   */
  LineSegments3D createMinmaxWire(Minmax3D mmx) {
    float[] coords = {
      (float)mmx.xmin, (float)mmx.ymin, (float)mmx.zmin, 
      (float)mmx.xmax, (float)mmx.ymin, (float)mmx.zmin,
      (float)mmx.xmax, (float)mmx.ymax, (float)mmx.zmin,
      (float)mmx.xmin, (float)mmx.ymax, (float)mmx.zmin,
      (float)mmx.xmin, (float)mmx.ymin, (float)mmx.zmax, 
      (float)mmx.xmax, (float)mmx.ymin, (float)mmx.zmax,
      (float)mmx.xmax, (float)mmx.ymax, (float)mmx.zmax,
      (float)mmx.xmin, (float)mmx.ymax, (float)mmx.zmax,
    };
    // Twelve index pairs: the zmin loop, the zmax loop, then the four edges joining corner k to
    // k+4, for example 1-5.
    int[] edges = {
      0, 1, 1, 2, 2, 3, 3, 0, 
      4, 5, 5, 6, 6, 7, 7, 4,
      0, 4, 1, 5, 2, 6, 3, 7,
    };
    return new LineSegments3D(coords, edges);
  }
  /**
   * Old data is always dropped. A null geom leaves only the outline, and it also leaves the motion
   * controller as it is.
   */
  public void setGeometry(Geometry3D geom) {
    drawerBox.removeAllData();
    drawerBox.setOutline(outline);
    boolean isMotion = false;
    if (null != geom) {
      AttributeData visibility = geom.getVisibility();
      for (int i=0;i<geom.size();i++) {
        String name = geom.objectNameAt(i);
        ModelObject modelObject = geom.getModelObjectAt(i);
        if (modelObject.getVisible()) {
          Color color = null;
          if (null != visibility) {
            boolean visible = visibility.getBoolean(name, true);
            if (!visible) continue;
            // -1 means no colour override. Otherwise the int is read as packed RGB, so 0xFF0000
            // gives red and then replaces per-element colours.
            int c = visibility.getInt(name+".color", -1);
            if (-1 != c) color = new Color(c);
          }
          GeometryFactory gfac = modelObject.getGeometryFactory("AGS");
          Minmax3D minmax3D = modelObject.getMinmax3D();
          Object data = gfac.getData();
          AGeneralGeo[] ags = null;
          // An object's AGS data may be one geometry or an array; any other type aborts the whole
          // update with a RuntimeException.
          if (data instanceof AGeneralGeo)
             ags = new AGeneralGeo[]{(AGeneralGeo)data};
          else if (data instanceof AGeneralGeo[])
             ags = (AGeneralGeo[])data;
          else
             throw new RuntimeException("Bad data:"+data);
          for (int iAgs=0;iAgs<ags.length;iAgs++) {
            AGeneralGeo ag = ags[iAgs];
            Object elemValue = null;
            // Solids become surfaces with element normals, keeping the solid's foreground, so the
            // AMus handling below can treat them.
            if (ag instanceof ASolid) {
              Solid solid = (Solid)AGSXchg.fromAGS(ag);
              Surf surf = Xchg.solidToSurf(solid);
              surf.setElemNormal();
              surf.foreground = solid.foreground;
              ag = AGSXchg.toAGS(surf);
            }
            if (ag instanceof AMus) {
              AMus amus = (AMus)ag;
              // Element colours are cleared, and nodal colours are averaged onto elements only
              // when no element colours exist. The result is published as "Vcolor", the value name
              // the canvas was given.
              if (null != amus.ve.col) amus.ve.col = null;
              if (null == amus.ve.vcol && null != amus.vn.vcol) {
                // convert nodal colors to element colors
                amus.ve.vcol = new float[amus.nelm*3];
                AGSUtil.ndToElmVector3(amus.nelm, amus.getNVert(), amus.elm, amus.ve.vcol, amus.vn.vcol);
              }
              if (null != amus.ve.vcol) amus.ve.addNamedData("Vcolor", amus.ve.vcol);
              elemValue = amus.ve.getNamedData("ValueToShow");
            }
            GeomData3D gd3d = GeomData3D.newInstance(ag, ag.name);
            gd3d.minmax = minmax3D;
            gd3d.elemValue = elemValue;
            if (null != color) {
              gd3d.baseColor = color;
              gd3d.colors = null;
            }
              
              // Any object with motion attributes must yield a Particles3D here, or the cast
              // throws ClassCastException. Missing attributes fall back to the defaults shown,
              // such as 100 steps.
              AttributeData motion = modelObject.getObjectMotion();
              if (null != motion) {
                Particles3D motionData = (Particles3D)gd3d;
                motionData.steps     = motion.getInt("steps",        100);
                motionData.velosity  = motion.getFloat("velosity",   1);
                motionData.multiCycle= motion.getInt("multiCycle",   5);
                motionData.offset    = motion.getInt("offset",       0);
                motionData.particles = motion.getInt("particles",    0);
                motionData.moving    = motion.getBoolean("moving",   false);
                // baseFrame is the controller's current frame minus the particle's current step,
                // for example frame 40 and step 15 give 25. A newly loaded object then lines up
                // with the running animation.
                if (null != motionControler) {
                  motionData.baseFrame = motionControler.getFrameNumber() - motionData.curStep;
                }
                motionData.updateShape(motionData.baseFrame);
                if (motionData.moving) isMotion = true;
              }
            // && binds tighter than ||, so "outline" always loses appearance control, while
            // "sliced-plane" loses it only when it is a surface.
            if (name.equalsIgnoreCase("outline")
             || name.equalsIgnoreCase("sliced-plane") && gd3d instanceof Surfaces3D) {
              gd3d.appearanceControl = false;
            }
            // Unnamed pieces take the object name, with the array index added after the first:
            // "pipe", "pipe1", "pipe2".
            String dataName = ag.name;
            if (null == dataName) {
              if (0 == iAgs) {
                dataName = name;
              } else {
                dataName = name+iAgs;
              }
            }
            drawerBox.addGeomData(dataName, gd3d);
          }
        }
      }
      drawerBox.selectObject("All");
      // A controller is created only when something moves. Its target is this viewer, so each
      // frame arrives through setTime.
      if (isMotion && null == motionControler) {
        motionControler = new LinearMotionControler();
        motionControler.setTarget(this);
      }
      // Playback is changed only when its state differs from whether any object moves.
      if (null != motionControler && motionControler.isRunning() != isMotion) {
        if (isMotion) motionControler.play();
        else         motionControler.stop();
      }
    }
    if (screenRecording) {
      recordScreen();
    }
  }
  /**
   * One Timecode is reused for every call. The millisecond value is cast to int, and from the
   * controller it is the frame number.
   */
  Timecode tc = new Timecode();
  public void setTime(long msec) {
    tc.setTime((int)msec);
    drawerBox.setTimecode(tc, true);
    if (screenRecording) {
      recordScreen();
    }
  }
  // ViewingListener support
  Vector viewingListeners = new Vector();
  public void addViewingListener(ViewingListener l) {
    viewingListeners.addElement(l);
  }
  public void removeViewingListener(ViewingListener l) {
    viewingListeners.removeElement(l);
  }
  /**
   * The event is built only when someone listens, and one event instance goes to every listener in
   * the order they were added.
   */
  void fireViewingEvent() {
    if (0 == viewingListeners.size()) return;
    ViewingEvent ve =
      new ViewingEvent(this, 0, null, getViewing());
    for (int i=0;i<viewingListeners.size();i++) {
      ViewingListener l = (ViewingListener)viewingListeners.elementAt(i);
      l.viewingChanged(ve);
    }
  }
  public void setLightings(Lightings lights) {
    drawerBox.setLightings(lights);
  }
  /**
   * The control bar shows unless the property is false. The ancestor checks stop it being added
   * twice or removed when absent, and validate() lays the panel out again.
   */
  public void loadSettingsFrom(Properties prop) {
    if (Preferences.getBoolean(prop, "GeomViewer.showControlBar", true)) {
      if (!isAncestorOf(controlBar)) {
        add(controlBar, "North");
        validate();
      }
    } else {
      if (isAncestorOf(controlBar)) {
        remove(controlBar);
        validate();
      }
    }
  }
  public void saveSettingsTo(Properties prop) {
  }
  public void setImageCaptureMode(boolean mode) {
    D.b("AwtGeomViewer.setImageCaptureMode() is not implemented!");
  }
  public Image captureImage() {
    D.b("AwtGeomViewer.captureImage() is not implemented!");
    return null;
  }
  public int[] getRGB(int[] rgb) {
    D.b("AwtGeomViewer.getRGB() is not implemented!");
    return null;
  }
  /**
   * Always true, so callers treat every frame as new.
   */
  public boolean isScreenUpdated() {
    return true;
  }
  public void updateScreen() {
    // This is a dummy operation.
  }    
  // ScreenCaptureable
  public ScreenCapture captureScreen() {
    return ScreenCapture.getInstance(drawerBox);
  }

  MotionControler motionControler;
  // ScreenRecordable implementation
  ImageNameGenerator imageNameGenerator = 
    new ImageNameGenerator();
  public boolean isRecordingAvailable() {return true;}
  boolean screenRecording;
  public void startScreenRecording() {
    imageNameGenerator.init();
    screenRecording = true; 
  }
  public void stopScreenRecording() {
    screenRecording = false; 
  }
  /**
   * Threaded drawing is turned off so the forced redraw finishes before capture. The pause gives
   * the screen time to update, and the saved setting is restored afterwards.
   */
  void recordScreen() {
    boolean threadedDraw = drawerBox.isThreadedDraw();
    drawerBox.setThreadedDraw(false);
    drawerBox.forceRedraw();
    try {Thread.sleep(100);} catch (InterruptedException ex) {}
    ScreenCapture sc = captureScreen();
    String imageName = imageNameGenerator.nextImageName();
    // A failed save is printed and skipped; recording continues with the next name.
    try {
      sc.save(imageName);
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    drawerBox.setThreadedDraw(threadedDraw);
  }
}
