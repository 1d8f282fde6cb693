package com.lanlaren.applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
		This class loads an external applet at runtime. As a return, the encapsulative
	APPLET tag in the host html could only have one parameter: app-url, which indicate
	the url of a jar file (e.g. c:\java\myapp.jar), at which the whole app, trees of
	classes along with resource data, could be obtained.
		Before using this class, another parameter should also be specified, app-class.
	
*/
public class AppletInitiater2 extends Applet{

	String appletClass;
	URL [] resourceURL;
	URL testURL;
	
	// internal data:
	protected Applet contentApplet;
	boolean alreadyStarted;
	
	public AppletInitiater2(){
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
			// Code base comes first, so its entries are searched before the app-url jar.
			resourceURL = new URL[]{ codeBase, _resourceURL };
		}
		catch(MalformedURLException e){
			e.printStackTrace();
		}
		try{
			// Resolved against the code base; opened after loading only as a reachability check.
			testURL = new URL(codeBase, "house/reset.jview");
		}
		catch(IOException ee){
			ee.printStackTrace();
		}
		new ResourceLoader(this).start();
	}
	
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
		private final AppletInitiater2 owner;
		public ResourceLoader(AppletInitiater2 owner){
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
		// Uses the custom loader, which reads the class files of the jar.
		ClassLoader classLoader = new JarClassLoader(this, resourceURL, parent);
		try{
			// Only the enumeration object is printed; its elements are never read.
			Enumeration e = classLoader.getResources("visual.jar");
			System.err.println("  ****resources="+e);
		}
		catch(IOException ee){
			ee.printStackTrace();
		}
		System.err.println("classLoader generated.");
		try{
			Class cls;
			System.err.println("Starting to load class!");
			cls = classLoader.loadClass(appletClass);
			System.err.println("Class loaded!");
			contentApplet = (Applet)cls.newInstance();
			System.err.println("Class Instacne generated!");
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
		try{
			System.err.println("******* url="+testURL);
			testURL.openStream();
			System.err.println("******* Successful!! *******");
		}
		catch(IOException ee){
			ee.printStackTrace();
		}
	}
	
	/**
	 * simple class loader to read jar files.
	 */
	static class JarClassLoader extends ClassLoader{
		URL [] url;
		private final AppletInitiater2 owner;
		/**
		 * Lazy initialization in loadClassData is unsynchronized.
		 */
		Hashtable entryList; // This may be multi-thread unsafe.
		JarClassLoader(AppletInitiater2 owner , URL[] url , ClassLoader parent){
			super();
			this.owner = owner;
			this.url = url;
		}
		/**
		 * loadClassData returns null for unknown names, so data.length then throws
		 * NullPointerException.
		 */
		public Class findClass(String name){
			byte [] data = loadClassData(name);
			return defineClass(name, data, 0, data.length);
		}
		private byte [] loadClassData(String name){
			// The first call builds the index for all URLs; an IOException leaves an empty
			// non-null table, so later calls do not retry.
			if(entryList == null){
				entryList = new Hashtable();
				try{
					for(int i = 0; i < url.length; ++i)
					loadURL(url[i]);
				}
				catch(IOException e){
					e.printStackTrace();
					return null;
				}
			}
			return (byte [])entryList.get(name);
		}
		/**
		 * Reads the class files of a jar into entryList, by class name.
		 */
		void loadURL(URL url) throws IOException{
			ZipInputStream jis = new ZipInputStream(url.openStream());
			try{
				ZipEntry entry;
				while((entry = jis.getNextEntry()) != null){
					System.err.println("Loading "+entry);
					String name = entry.getName();
					System.err.println("name="+name);
					if(!name.endsWith(".class")) continue;
					ByteArrayOutputStream bout = new ByteArrayOutputStream();
					byte [] buf = new byte[4096];
					for(int n; (n = jis.read(buf)) > 0;) bout.write(buf, 0, n);
					name = name.substring(0, name.length() - 6).replace('/', '.');
					entryList.put(name, bout.toByteArray());
				}
			}
			finally{
				jis.close();
			}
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
		
		public void appletResize(int width, int height){}

		public AppletContext getAppletContext(){
			return parent.getAppletContext();
		}

		public URL getCodeBase(){
			System.err.println("####### Get code base invoded: "+
				parent.getCodeBase());
			return parent.getCodeBase();
		}

		public URL getDocumentBase(){
			System.err.println("####### Get document base invoded: "+
				parent.getDocumentBase());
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
