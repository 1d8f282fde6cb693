package com.lanlaren.applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
		This class loads an external applet at runtime. As a return, the encapsulative
	APPLET tag in the host html could only have one parameter: app-url, which indicate
	the url of a jar file (e.g. c:\java\myapp.jar), at which the whole app, trees of
	classes along with resource data, could be obtained.
		Before using this class, another parameter should also be specified, app-class.
	
*/
public class AppletInitiater extends Applet{

	String appletClass;
	URL [] resourceURL;
	
	// internal data:
	protected Applet contentApplet;
	boolean alreadyStarted;
	
	public AppletInitiater(){
		setLayout(new BorderLayout());
	}
	
	/**
	*	Hook, which get called when the content is loaded. Note that the init(), start() 
	 *	all executes before the content is loaded.
	*/
	protected void contentLoaded(){
		initContent();
	}
	
	public void init(){
		URL codeBase = getCodeBase();
		System.err.println("codeBase="+codeBase);
		
		appletClass = getParameter("app-class");
		// only one jar file for now.
		String url = getParameter("app-url");
		try{
			URL _resourceURL = new URL(codeBase, url);
			System.err.println("_resourceURL="+_resourceURL);
			resourceURL = new URL[]{
				_resourceURL
			};
		}
		catch(MalformedURLException e){
			e.printStackTrace();
		}
		// Loading runs on its own thread so init returns at once; contentApplet stays null until
		// loading completes.
		new ResourceLoader(this).start();
	}
	
	/**
	 * Does nothing until loadApplet has set contentApplet; starts content only if start already
	 * ran, matching the browser lifecycle.
	 */
	protected void initContent(){
		// When ready:
		if( this.contentApplet != null){
			Dimension size = getSize();
			contentApplet.setSize(size);
			add(contentApplet, BorderLayout.CENTER);
			validate();
			System.err.println("Initing content applet");
			contentApplet.init();
			if(alreadyStarted){
				System.err.println("Starting content applet");
				contentApplet.start();
			}
		}
	}
	
	public static class ResourceLoader extends Thread{
		private final AppletInitiater owner;
		public ResourceLoader(AppletInitiater owner){
			this.owner = owner;
		}
		public void run(){
			System.err.println("ResourceLoader initiated.");
			owner.loadApplet();
			owner.contentLoaded();
		}
	}
	
	void loadApplet(){
		System.err.println("finding class: "+appletClass);
		ClassLoader parent = this.getClass().getClassLoader();
		System.err.println("parent="+parent);
		// Classes not found in the parent loader are looked up in resourceURL, which is null if
		// init failed to build the URL.
		ClassLoader classLoader = URLClassLoader.newInstance(resourceURL, parent);
		System.err.println("classLoader generated.");
		try{
			Class cls;
			System.err.println("Starting to load class!");
			cls = classLoader.loadClass(appletClass);
			System.err.println("Class loaded!");
			// Runs on the loader thread, so contentApplet can appear while the browser thread
			// calls start or stop.
			contentApplet = (Applet)cls.newInstance();
			System.err.println("Class Instacne generated!");
			// The stub forwards context, code base and parameters to this outer applet, so content
			// sees the host tag's parameters.
			Stub stub = new Stub(this);
			contentApplet.setStub(stub);
		}
		catch(ClassNotFoundException e){
			e.printStackTrace();
			return;
		}
		catch(InstantiationException e){
			e.printStackTrace();
			return;
		}
		catch(IllegalAccessException e){
			e.printStackTrace();
			return;
		}
	}
	
	/**
	 * Filter out the container.
	 */
	public class Stub implements AppletStub{
		Applet parent;
		public Stub(Applet parent){
			this.parent = parent;
		}
		
		/**
		 * Resize requests from content are ignored; size comes from this container in initContent.
		 */
		public void appletResize(int width, int height){}

		public AppletContext getAppletContext(){
			return parent.getAppletContext();
		}

		public URL getCodeBase(){
			return parent.getCodeBase();
		}

		public URL getDocumentBase(){
			return parent.getDocumentBase();
		}

		public String getParameter(String s){
			return parent.getParameter(s);
		}

		public boolean isActive(){
			return parent.isActive();
		}
	}
	
	public void start(){
		// Records that start ran, so content loaded later can be started in initContent.
		if(!alreadyStarted) alreadyStarted = true;
		if(this.contentApplet != null){
			contentApplet.start();
		}
	}

	public void stop(){
		if(this.contentApplet != null){
			contentApplet.stop();
		}	
	}
}
