package com.lanlaren.dataview;

import com.lanlaren.apputil.Application;
import com.lanlaren.pub.appl.ClassInstanceGenerator;

/**
 * ValueSourceProviderFactory creates ValueSourceProvider based on
 * type information.
 */
public class ValueSourceProviderFactory{

	/**
	 * return an instance of ValueSourceProvider, given a type identifier
	 * such as "PLEASURE"
	 */
	public static ValueSourceProvider create(String type){
		
		// Only "PLEASURE" is recognised; a null type fails here with NullPointerException before
		// the argument check.
		if(type.equals("PLEASURE")){
		    
			// The class is loaded by name, so it must implement both Application and
			// ValueSourceProvider or the casts below fail at run time.
			Application appMain = 
				(Application)ClassInstanceGenerator.getNewInstance(
					"com.lanlaren.pleasure.GraphWindow.AppMain"
				);
	
			// init runs before start, and both run before the caller sees the provider.
			appMain.init();
			appMain.start();	
			return (ValueSourceProvider)appMain;
		    
		}else{
			    
			// Any other type identifier is rejected with the type itself as the message.
			throw new IllegalArgumentException(type);
		}
	}
}
