/*
 * A Java 3D canvas that builds its own universe with two live branch graphs. One is a view branch
 * whose root transform is moved by a ViewControler behavior, driven by an InputNavigationHandler
 * that listens to mouse and key input on this canvas. The other is a scene branch whose children
 * setSceneGraph replaces wholesale, appending background groups built from the stored color. While
 * capture mode is on, postSwap reads the rendered frame into a Raster whenever the capture counter
 * has advanced. When recording, it also saves an image under the next generated name each time the
 * thread-control counter changes.
 */
package agc.j3d.viewer;

import agc.gui.compo.PrintableComponent;
import agc.media.util.ImageNameGenerator;
import agc.media.util.ImageScreenCapture;

import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.visualizer.InputNavigationHandler;
import com.lanlaren.pub.visualizer.Viewing;
import com.lanlaren.pub.visualizer.ViewingListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.IOException;

import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.GraphicsContext3D;
import javax.media.j3d.Group;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Locale;
import javax.media.j3d.PhysicalBody;
import javax.media.j3d.PhysicalEnvironment;
import javax.media.j3d.Raster;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.media.j3d.ViewPlatform;
import javax.media.j3d.VirtualUniverse;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;

import std.basic.D;
import std.io.Ximage;

/**
 * makes 3d scene graph.
 J3dVisualizerBox also has the responsibility of the background color and image capture.
 */

public class J3dVisualizerBox extends Canvas3D
										implements PrintableComponent{
	static final boolean debug=false;
	//--------fields-------------
	Canvas3D canvas;
	VirtualUniverse universe;
	Locale locale;
	View view;
	ViewPlatform viewPlatform;
	BranchGroup sceneRoot;
	TransformGroup sceneGroup;			//scene--transform
	/**
	 * Behavior that rewrites rootTransform from navigation input and reports viewing changes.
	 */
	ViewControler viewControler;		//scene--behavior
	//<H3>Navi Handler</H3>
		//maps mouse gesture to viewer's virtual actions
		//posts viewer's virtual activity to ViewControler
	InputNavigationHandler naviHandler;

	/**
	 * Supplies output file names while recording; startScreenRecording calls init on it.
	 */
	ImageNameGenerator  imageNameGenerator=new ImageNameGenerator();
	BufferedImage capturedImage;
	/**
	 * Pixel buffer reused by print as long as the captured pixel count stays the same.
	 */
	int[] rgbBuffer;
	/**
	 * Set and cleared only by startScreenRecording and stopScreenRecording, and read in postSwap.
	 */
	boolean screenRecording;
	//----------------------------------

	float backgroundRed,backgroundGreen,backgroundBlue;

	//<h2>Creating scene graph</h2>
	public J3dVisualizerBox( GraphicsConfiguration config )
	{
		super( config );
		// Same object as this, kept under the Canvas3D type for the view setup below.
		canvas=this;
	// create scene graph

		// create  locale
			// create virtual universe
			universe = new VirtualUniverse();
			//  create locale to universe
			locale = new Locale( universe );

	//--- view branch w/ transform group
		// create Viewer object
		view = new View();
		viewPlatform = new ViewPlatform();
		// A View needs its platform, canvas, physical body and physical environment before it
		// renders anything.
		view.attachViewPlatform( viewPlatform ); 	//View associates ViewPlatform
		view.addCanvas3D( canvas );
		view.setPhysicalBody( new PhysicalBody() );
		view.setPhysicalEnvironment( new PhysicalEnvironment() );

		// create view branch group as sub-tree
		TransformGroup viewPlatformTransform = new TransformGroup();		// transformBg:make Group&Trans obj
		viewPlatformTransform.setTransform( new Transform3D() ); 		// set identity transform(set postition 0)
		viewPlatformTransform.addChild( viewPlatform );

		TransformGroup rootTransform = new TransformGroup();
		// Read and write capabilities must be set before the branch goes live, because
		// ViewControler changes this transform afterwards.
		rootTransform.setCapability( TransformGroup.ALLOW_TRANSFORM_READ );
		rootTransform.setCapability( TransformGroup.ALLOW_TRANSFORM_WRITE );
		rootTransform.setTransform( new Transform3D() );		//unit matrix as view position
		rootTransform.addChild( viewPlatformTransform );

		//create universe bounding sphere
		BoundingSphere sphere = new BoundingSphere(
									new Point3d( 0.0, 0.0, 0.0 ), 99999.0 );		// must be greater than model size

		// create viewer controler
		naviHandler = new InputNavigationHandler(this);
		viewControler = new ViewControler(naviHandler);

		viewControler.setSchedulingBounds( sphere );
		viewControler.setTransformGroup( rootTransform );
		viewControler.setTargetView( view );
		// The controller sits under the very transform it drives.
		rootTransform.addChild( viewControler );

		BranchGroup viewBranch = new BranchGroup();
		viewBranch.addChild( rootTransform );

	//--- scene graph
		sceneRoot = new BranchGroup();
		// These capabilities let setSceneGraph and doBackground add and remove children after
		// sceneRoot is live; they must be set before addBranchGraph.
		sceneRoot.setCapability( BranchGroup.ALLOW_CHILDREN_EXTEND );
		sceneRoot.setCapability( BranchGroup.ALLOW_CHILDREN_READ );
		sceneRoot.setCapability( BranchGroup.ALLOW_CHILDREN_WRITE );

	// post the branch groups to the associated Locale
		locale.addBranchGraph( viewBranch );		//=== viewBranch is branch of Locale
		locale.addBranchGraph( sceneRoot );

		((Component)this).addMouseListener(naviHandler);
		((Component)this).addKeyListener(naviHandler);
	}
	/**
	 * The new graph is added first, then the old count children are removed from index 0, so only
	 * the newest stays. For example, [old, bgA, bgB] gets new appended and three removals, leaving
	 * [new]. Two background groups are then appended, and the next call removes those along with
	 * the graph. sgRoot should be a BranchGroup that is not already live.
	 */
	public void setSceneGraph(BranchGroup sgRoot)//replace the current scene graph with a new one
	{
		// While true, postSwap neither advances threadControl_lastSequence nor records.
		sceneIncomplete=true;
		// isScreenUpdated stays false until a postSwap with a complete scene catches up to this
		// value.
		threadControl_currentSequence++;

		Group group=sceneRoot;
		int count=group.numChildren();
		if(count<=0) group.addChild(sgRoot);
		else{	//remove all current scene
			group.addChild(sgRoot);
			for(int i=0;i<count;i++)	//delete current scene
				group.removeChild(0);
		}
		// A changed capture sequence makes the next postSwap read the raster when capture mode is
		// on.
		updateImageCaptureSequence();//triggers a capture in postSwap()
		doBackground(group);
		sceneIncomplete=false;
		updateImageCaptureSequence();
		doBackground(group);
	}
	/**
	 * Only stores the color; it takes effect when doBackground next runs, which happens in
	 * setSceneGraph.
	 */
	public void setBackgroundColor(float r,float g,float b)
	{
		backgroundRed=r;
		backgroundGreen=g;
		backgroundBlue=b;
	}

	//Write Background
	void doBackground(Group bg)
	{
		Color3f bgColor = new Color3f(backgroundRed,backgroundGreen,backgroundBlue);	// create background color
		// The background applies only while the view platform is inside this 1e6-radius sphere.
		BoundingSphere bound = new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 1.0e6);  	// create bounding sphere
		Background bnColor = new Background(bgColor);
		bnColor.setApplicationBounds( bound );

			// Wrapped in a BranchGroup because only BranchGroups may be added to a live group;
			// ALLOW_DETACH lets it be removed later.
			BranchGroup group=new BranchGroup();				//new group
			group.setCapability( BranchGroup.ALLOW_DETACH );

			group.addChild( bnColor );
		bg.addChild(group);									//add whole branch group&children
	}
	//===========================
	public void setModelDimension( Minmax3D dim )
	{
		viewControler.setModelDimension(dim);
		// Applies the new model extents at once instead of waiting for the next navigation event.
		viewControler.updateView();
	}
	public void setViewing( Viewing viewing )
	{
		viewControler.setViewing(viewing);
	}
	public Viewing getViewing()
	{
		return viewControler.getViewing();
	}
	public void setViewingListener(ViewingListener vlListener){
		viewControler.setViewingListener(vlListener);
	}
	//-----------------------------

    Raster imageCaptureRaster;
    BufferedImage captureBuffer;

	/**
	 * Allocates an ARGB BufferedImage exposed as an RGB ImageComponent2D and a color-only raster
	 * at the origin, the same size as the buffer. getCapturedImage fetches the read pixels back
	 * through this raster.
	 */
	void createImageCaptureBuffer(int width,int height)
	{
		captureBuffer=new BufferedImage(width,height,BufferedImage.TYPE_INT_ARGB);
		ImageComponent2D imageComponent=new ImageComponent2D(ImageComponent2D.FORMAT_RGB, captureBuffer);
		imageCaptureRaster=new Raster(new Point3f( 0.0f, 0.0f, 0.0f ),
					Raster.RASTER_COLOR,0, 0, captureBuffer.getWidth(), captureBuffer.getHeight(),
					imageComponent,null);
	}
	/**
	 * True once postSwap has recorded the latest change marked by setSceneGraph or
	 * updateThreadState.
	 */
	public boolean isScreenUpdated()
	{
		if(threadControl_currentSequence==threadControl_lastSequence)
			return true;
		else return false;
	}
	/**
	 * Marks a change that the next postSwap with a complete scene will record when recording is
	 * on.
	 */
	public void updateThreadState()
	{
		threadControl_currentSequence++;
	}

	private void updateImageCaptureSequence()
	{
		imageCaptureSequence++;
	}

//-------------------
	private int imageCaptureSequence=0;
	/**
	 * Starts at -1 so that the first frame after capture is enabled reads the raster, since
	 * imageCaptureSequence starts at 0.
	 */
	private int lastCaptureSequence=-1;

	private int threadControl_currentSequence=0;
	private int threadControl_lastSequence=0;
	private boolean sceneIncomplete;

	/**
	 * Java 3D calls this after every buffer swap, on its rendering thread. Raster capture and
	 * recording use separate counters. Capture runs once per change of imageCaptureSequence, and
	 * recording runs once per change of threadControl_currentSequence, but only when the scene is
	 * complete.
	 */
	public void postSwap()
	{
		super.postSwap();
		if(imageCaptureMode){
			if(imageCaptureSequence!=lastCaptureSequence){
				D.b("J3dVisualizerBox. ReadRaster seq="+imageCaptureSequence);
				doCaptureCurrentScreen();
				lastCaptureSequence=imageCaptureSequence;
			}
			if(!sceneIncomplete){
				if(threadControl_currentSequence!=threadControl_lastSequence){
					threadControl_lastSequence=threadControl_currentSequence;
					// recordScreen sleeps and writes a file on the rendering thread.
					if(screenRecording) recordScreen();
				}
			}
		}
	}

	GraphicsContext3D graphicsContext;
	/**
	 * Requires imageCaptureRaster, which setImageCaptureMode(true) creates; the graphics context
	 * is fetched on first use and kept.
	 */
	public void doCaptureCurrentScreen()
	{
		if(graphicsContext==null)
		graphicsContext= this.getGraphicsContext3D();	//fail at construct time

		graphicsContext.readRaster(imageCaptureRaster);
	}
	boolean imageCaptureMode;
	/**
	 * Rebuilds the capture buffer only when enabling with a different size. For example, 640x480
	 * followed by 800x600 rebuilds it, while a repeat of 640x480 keeps it. Disabling keeps the
	 * buffer and only clears the flag.
	 */
	public void setImageCaptureMode(boolean f,int w,int h)
	{
		if(f==true){
			if(imageCaptureRaster==null)
				createImageCaptureBuffer(w,h);
			else{
				int width=captureBuffer.getWidth();
				int height=captureBuffer.getHeight();
				if(width!=w||height!=h){
					createImageCaptureBuffer(w,h);
				}
			}
		}
		this.imageCaptureMode=f;
	}
	public void setImageCaptureMode(boolean f)
	{
		// Uses the current component size; before layout this can be zero, and BufferedImage
		// rejects a zero width or height.
		Dimension size=this.getSize();
		setImageCaptureMode(f,size.width,size.height);
	}
	public Image captureImage(){	return getCapturedImage();  }
	/**
	 * Also stores the image in capturedImage, which getRGB reads, so getRGB depends on an earlier
	 * call to this method.
	 */
	public Image getCapturedImage()
	{
		capturedImage=(BufferedImage)imageCaptureRaster.getImage().getImage();
		return capturedImage;
	}
	/**
	 * With null pixels, BufferedImage.getRGB allocates a new array; otherwise the array must hold
	 * width*height ints.
	 */
	public int[] getRGB(int[] pixels)
	{
		int width=capturedImage.getWidth();
		int height=capturedImage.getHeight();
		return capturedImage.getRGB(0,0,width,height,pixels,0,width);
	}

	/**
	 * Captures synchronously, without waiting for postSwap, then scales the pixels through Ximage
	 * to fill bounds.
	 */
	public void print(Graphics g,Rectangle bounds)
	{
		setImageCaptureMode(true);
		doCaptureCurrentScreen();
		int width;
		int height;
		ImageObserver observer=null;
		Image capturedImage=this.captureImage();
		width =capturedImage.getWidth(observer);
		height=capturedImage.getHeight(observer);
		// Drops the buffer when the pixel count changes, for example 640*480=307200 versus
		// 800*600=480000, so getRGB allocates a fresh one.
		if(rgbBuffer!=null && width*height!=rgbBuffer.length){
			rgbBuffer=null;//re-create
		}
		rgbBuffer=getRGB(rgbBuffer);

		Image ximage;
		ximage=(new Ximage(width,height,rgbBuffer)
				).getScaledInstance(bounds.width, bounds.height).getImage(
					bounds.width, bounds.height, false);
		g.drawImage(ximage,bounds.x,bounds.y,bounds.width,bounds.height,this);
	}
	public boolean isRecordingAvailable(){return true;}
	public void startScreenRecording()
	{
		// Resets name generation, then enables capture at the current canvas size.
		imageNameGenerator.init();
		this.setImageCaptureMode(true);
		screenRecording=true;
	}
	public void stopScreenRecording()
	{
		// With capture mode off, postSwap neither captures nor records.
		this.setImageCaptureMode(false);
		screenRecording=false;
	}
	void recordScreen()
	{
		try{
			// 1<<8 is 256 milliseconds.
			Thread.sleep(1<<8);		//wait for the screen to be updated
		}
		catch(InterruptedException e){}

		BufferedImage capturedImage=(BufferedImage)getCapturedImage();

		ImageScreenCapture imgsc=new ImageScreenCapture();
		imgsc.setCapturedImage(capturedImage);
		String fileName=imageNameGenerator.nextImageName();
		// An I/O failure is printed and recording continues with the next frame.
		try{	imgsc.save(fileName);
			}catch(IOException ex){ex.printStackTrace();}
	}

}//class
