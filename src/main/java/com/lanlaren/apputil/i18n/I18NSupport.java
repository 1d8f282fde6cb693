/*
 * Gives out one shared instance that sets up I18N lookups on first use and then translates a key
 * by passing it to I18N.get.
 */
package com.lanlaren.apputil.i18n;

import com.lanlaren.pub.appl.I18N;

public class I18NSupport {
    static boolean initialized = false;
	static String language = "ja";
	static String i18ndir = "i18n";

    static I18NSupport defaultInstance;
    
    /**
     * The first call pushes language and i18ndir into I18N; later edits to those static fields are
     * not applied, since initialized stays true.
     */
    public static I18NSupport getDefault(){
        if( !initialized ){
        	I18N.setLanguage(language);
        	I18N.setResourceDir(i18ndir);
            initialized = true;
        }
        if( defaultInstance == null ){
            defaultInstance = new I18NSupport();
        }
        return defaultInstance;
    }
    
    public static I18NSupport get(Class c){
    	return getDefault();
    }
    public static I18NSupport get(Object o){
    	return getDefault();
    }
    public void get(String arg){
    	
    }
    
    public String s(String arg){
    	return( I18N.get(arg));
    }
}
