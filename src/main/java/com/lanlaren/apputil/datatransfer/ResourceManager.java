/*
 * Fronts a lazily created default manager with static calls that forward to its abstract instance
 * methods. Callers can therefore register, prefetch, retrieve and discard resources by "object:"
 * URL without holding a manager. The default is always an InternalResourceManager, created on the
 * first static call that needs it.
 */
package com.lanlaren.apputil.datatransfer;

/**
   ResourceManager manages "link objects" that are accessed
   through "pseudo-URL"s prefixed by "object:".
 */
public abstract class ResourceManager {
    public static boolean verbose = true;
    static ResourceManager defaultInstance;
    /**
     * Once created, the same instance is returned for the life of the class.
     */
    public static ResourceManager getDefault(){
	if(defaultInstance == null){
	    defaultInstance = new InternalResourceManager();
	}
	return defaultInstance;
    }
    /**
     * Only the case-sensitive prefix is tested; a null url throws NullPointerException.
     */
    public static boolean isResourceURL(String url){
	return url.startsWith("object:");
    }
    public static ResourceInfo prefetch(String url) throws ResourceException{
	return getDefault().prefetchResource(url);
    }
    public static String register(Resource rsrc) throws ResourceException{
	return getDefault().registerResource(rsrc);
    }
    /**
     * Discarding by resource returns its URL, while the overload below, discarding by URL, returns
     * the resource.
     */
    public static String discard(Resource rsrc) throws ResourceException{
	ResourceManager rmgr = getDefault();
	return rmgr.discardResource(rsrc);
    }
    public static Resource discard(String url) throws ResourceException{
	ResourceManager rmgr = getDefault();
	return rmgr.discardResource(url);
    }
    public static Resource retrieve(String url) throws ResourceException{
	return getDefault().retrieveResource(url);
    }
    public abstract ResourceInfo prefetchResource(String url) throws ResourceException;
    public abstract String registerResource(Resource rsrc) throws ResourceException;
    public abstract String discardResource(Resource rsrc) throws ResourceException;
    public abstract Resource discardResource(String url) throws ResourceException;
    public abstract Resource retrieveResource(String url) throws ResourceException;
}
