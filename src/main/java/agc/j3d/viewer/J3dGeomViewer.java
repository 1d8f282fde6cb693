package agc.j3d.viewer;

import agc.gui.base.AWTTranslator;
import agc.gui.base.CSVInterpreter;
import agc.gui.compo.PrintableComponent;
import agc.media.util.ImageScreenCapture;

import com.lanlaren.pub.appl.AttributeData;
import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.comm.Communicator;
import com.lanlaren.pub.command.Command;
import com.lanlaren.pub.command.CommandListener;
import com.lanlaren.pub.command.CommandReport;
import com.lanlaren.pub.command.Instruction;
import com.lanlaren.pub.components.ScreenCapture;
import com.lanlaren.pub.components.ScreenCaptureable;
import com.lanlaren.pub.components.ScreenRecordable;
import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.visualizer.GeomViewer;
import com.lanlaren.pub.visualizer.Lightings;
import com.lanlaren.pub.visualizer.Viewing;
import com.lanlaren.pub.visualizer.ViewingEvent;
import com.lanlaren.pub.visualizer.ViewingListener;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.media.j3d.BranchGroup;

import std.awt3d.Shading3DControlBox;
import std.basic.D;
import std.basic.Msg;
import std.basic.Preferences;
import std.io.Ximage;

/**
J3dGeomViewer is a widget window for visualizing an instance of {@link com.lanlaren.pub.geom.Geometry3D} object.
The widget has interface extensions for meshing, shading and lighting. You can use it like any other 
{@link com.lanlaren.pub.visualizer.GeomViewer}. 
<p>Example flow:
<pre>
   GeomViewer viewer = new J3dGeomViewer();

   viewer.setBackgroundColor(1.0f,1.0f,1.0f);
   viewer.setGeometry(agcGeometry);
   viewer.setModelDimension(theModelDimension);
   viewer.updateScreen();

   frame.add(viewer);
   frame.setVisible(true);

   ...
   fire viewer.updateScreen() to update image after model updates.
</pre>
@see com.lanlaren.pub.geom.Geometry3D
@see com.lanlaren.pub.visualizer.GeomViewer
*/
public class J3dGeomViewer extends Panel implements 
   GeomViewer, 
   ScreenCaptureable,
   ScreenRecordable,
   CommandListener,
   PrintableComponent
{
   static final boolean debug = false;

   AttributeData params;
	J3dVisualizerBox drawerBox;
	SceneGraphGenerator gen;
	Shading3DControlBox controlBar;
   boolean showControlBar = true;

   /**
      Returns the custom viewer implementation for J3dGeomViewer.
      @see agc.j3d.viewer.J3dVisualizerBox
   */
   public Component getScreen() { return drawerBox; }

   /**
      Creates a viewer widget with internal geometry generator and 3D control bar.
   */
	public J3dGeomViewer()
	{
		// The control bar sits NORTH and the render canvas CENTER; loadSettingsFrom adds the bar
		// back in the same NORTH slot.
		super(new BorderLayout(0,0));
      params = new AttributeData();
		// The Java 3D canvas needs the preferred graphics configuration of the default screen.
		GraphicsConfiguration gc = SimpleUniverse.getPreferredConfiguration();
		drawerBox = new J3dVisualizerBox(gc);
		add(drawerBox, BorderLayout.CENTER);
		gen = new SceneGraphGenerator();
      gen.setParams(params);
		controlBar = new Shading3DControlBox(null);
      controlBar.setJava3DMode(true);
		controlBar.setBackground(Color.darkGray);
		controlBar.setForeground(Color.red);

		add(controlBar, BorderLayout.NORTH);

      /**
         Internal viewing listener is automatically attached to drawerBox.
      */
      drawerBox.setViewingListener(new ViewingListener() {
         public void viewingChanged(ViewingEvent e)
         {
            fireViewingEvent();
         }
      });

		// Command table attached.
		AWTTranslator mgr = new AWTTranslator(controlBar);
		// Control-bar actions are translated into commands through the table resource and
		// delivered to execute. If the table cannot be read, construction fails.
		Communicator comm = new Communicator(mgr);
		try
      { comm.setTarget(this, new CSVInterpreter("resource://res/std/awt3d/Shading3DControlBox.tbl", '\t')); }
		catch(IOException ioe)
		{ ioe.printStackTrace(Msg.out); throw new RuntimeException("Initialization failure"); }
	}

   /**
    * Each instruction only updates params; the scene is rebuilt once after all of them. A failure
    * is printed, and a report is still returned.
    */
   public CommandReport execute(Command cmd)
   {
      try
      {
         for(int i=0; i<cmd.size(); i++)
         {
            Instruction inst = cmd.getInstruction(i);
            if(inst.matches("SET"))
            {
               String target = inst.getTarget();
               boolean flag = inst.getBoolean(0);
               params.setBoolean(target, flag);
            }
            else if(inst.matches("SELECT", "Lighting"))
            {
               String target = inst.getTarget();
               String value = inst.getString(0);
               int option = 0;
               // The lighting type is taken from the last character of the value, 1 to 6. Any
               // other ending gives 0, which the generator treats as no lighting.
               if(value.endsWith("1")) option=1;
               else if(value.endsWith("2")) option=2;
               else if(value.endsWith("3")) option=3;
               else if(value.endsWith("4")) option=4;
               else if(value.endsWith("5")) option=5;
               else if(value.endsWith("6")) option=6;
               params.setInt(target, option);
            }
            else if(inst.matches("SELECT"))
            {
               String target = inst.getTarget();
               String value = inst.getString(0);
               params.setString(target, value);
            }
         }
         // A command rebuilds the scene graph and also notifies viewing listeners, unlike
         // updateScreen.
         redraw();
      }
      catch(Exception ex)
      {
         ex.printStackTrace(Msg.out);
      }
      return new CommandReport();
   }
   
   void commandError(Instruction inst)
   {
      System.err.println("Invalid command: " + inst);
   }

   //
   // 3D viewer related
   //
   
   /**
      Sets the color of background. 
   */
	public void setBackgroundColor(float r, float g, float b)
   { drawerBox.setBackgroundColor(r, g, b); }

   /**
      Returns the Viewing instance related to the current geometry.
      @return an instance of Viewing
      @see com.lanlaren.pub.visualizer.Viewing
   */
   public Viewing
   getViewing()
   { return drawerBox.getViewing(); }

   /**
      Sets the viewing information to be displayed. 
   */
   public void setViewing(Viewing viewing)
   { drawerBox.setViewing(viewing); }

   /**
      Sets the model dimension. 
      @param dim the dimension information related to the geometry.
      @see com.lanlaren.pub.geom.Geometry3D
   */
   public void setModelDimension(Minmax3D dim)
   { drawerBox.setModelDimension(dim); }

   /**
      Sets the source geometry.
   */
	public void setGeometry(Geometry3D geom)
	{ 
			gen.setGeometry(geom);
			updateScreen();
	}

   /**
      Generates internal scene graph and sends the graph into internal renderer, then the screen
      is updated.
   */
	public void updateScreen()
	{
		BranchGroup top = gen.createSceneGraph();

		drawerBox.setSceneGraph(top);
	}

   /**
    * Same as updateScreen, plus an event to registered listeners.
    */
   void redraw()
   {
		BranchGroup top = gen.createSceneGraph();

		drawerBox.setSceneGraph(top);

      fireViewingEvent(); // internal event fired.
   }

   //
   // Viewing listener related.
   //
  
	Vector viewingListeners = new Vector();
 
   public void addViewingListener(ViewingListener l)
   { viewingListeners.addElement(l); }

   public void removeViewingListener(ViewingListener l)
   { viewingListeners.removeElement(l); }

   void fireViewingEvent()
   {
      // No event object is built when nobody listens.
      if(viewingListeners.size() == 0)
         return ;
      ViewingEvent ev = new ViewingEvent(this, 0, null, getViewing());
      for(int i=0; i<viewingListeners.size(); i++)
      {
         ViewingListener l = (ViewingListener) viewingListeners.elementAt(i);
         l.viewingChanged(ev);
      }
   }

//-- Lighting Renderer. --
   /**
      Sets the lightings for J3dGeomViewer. This method does not perform automatic 
      updating routine, so you should explicitly call {@link #updateScreen} for updating 
      view.
   */
   public void
   setLightings(Lightings lightings)
   {
      // Takes effect only at the next scene build, for example updateScreen.
      gen.ggen.getLightingManager().setLightings(lightings);
   }

   ////////////////
   //  Settings  //
   ////////////////

   public void
   loadSettingsFrom(Properties prefs)
   {
     gen.loadSettingsFrom(prefs); 
     // The control bar is removed or re-added only if its state changes; validate lays the panel
     // out again.
     showControlBar = Preferences.getBoolean(prefs, "GeomViewer.showControlBar", showControlBar);
     if( ! showControlBar )
     {
          if(isAncestorOf(controlBar))
          {
              remove(controlBar);
              validate();
          }
     }
     else
     {
         if( ! isAncestorOf(controlBar))
         {
              add(controlBar, BorderLayout.NORTH);
              validate();
         }
     }
   }

   public void
   saveSettingsTo( Properties prefs) { }

// ---------------------------------------------
//
//                PrintableComponent.
//
// ---------------------------------------------
   public void
   setImageCaptureMode(boolean flag) 
   { drawerBox.setImageCaptureMode(flag); }

   /**
      Returns the image of internal drawer box.
   */
   public Image
   captureImage() 
   { return drawerBox.captureImage(); }

   /**
      Returns the RGB has been read from the render canvas.
   */
   public int[]
   getRGB(int[] buf)
   { return drawerBox.getRGB(buf); }

   int[] rgbBuffer;
   
   /**
      Prints current image.
   */
   public void
   print(Graphics g, Rectangle bbox)
   { 
// screen refresh.
      drawerBox.setImageCaptureMode(true);
      // Forces a fresh capture so the printed image shows the current scene.
      drawerBox.doCaptureCurrentScreen();

      ImageObserver obs = null;
      Image img = drawerBox.captureImage(); // refresh image
      int iwd = img.getWidth(obs);
      int ihg = img.getHeight(obs);

      // The buffer is dropped when the image size no longer matches its length, so getRGB
      // allocates a new one of the right size.
      if( rgbBuffer != null)
      {
         if(iwd*ihg != rgbBuffer.length)
         {
            rgbBuffer = null;
         }
      }
      rgbBuffer = getRGB(rgbBuffer);

      Ximage ximg = new Ximage(iwd, ihg, rgbBuffer);
      ximg = ximg.getScaledInstance(bbox.width, bbox.height);

      g.drawImage( ximg.getImage(), bbox.x, bbox.y, this);
   }

// ---------------------------------------------
//
//              ScreenCaptureable
//
// ---------------------------------------------
   public boolean
   isScreenUpdated() { return drawerBox.isScreenUpdated(); }

   public ScreenCapture
   captureScreen()
   {
      drawerBox.setImageCaptureMode(true);
      drawerBox.updateThreadState();
      updateScreen();

      try
      {
         // Polls every 250 ms until the renderer reports an updated screen. An interrupt ends the
         // wait early, and the image is then taken as it is.
         while( ! drawerBox.isScreenUpdated())
         {
            Thread.sleep(250);
            D.b("Waiting for reanderer to update screen ....");
         }
      }
      catch(InterruptedException iex)
      {
      }
      BufferedImage img = (BufferedImage) drawerBox.getCapturedImage();
      // Capture mode is switched off again so normal rendering resumes after the capture.
      drawerBox.setImageCaptureMode(false);

      ImageScreenCapture isc = new ImageScreenCapture();
      isc.setCapturedImage(img);
         
      return isc;
   }

// ---------------------------------------------
//
//              ScreenRecordable 
//
// ---------------------------------------------
   public boolean
   isRecordingAvailable()
   { return drawerBox.isRecordingAvailable(); }

   public void
   startScreenRecording()
   {
      drawerBox.startScreenRecording();
   }
   
   public void
   stopScreenRecording()
   {
      drawerBox.stopScreenRecording();
   }
}
