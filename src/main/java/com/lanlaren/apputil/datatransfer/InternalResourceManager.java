/*
 * Keeps registered resources in two hashtables kept in step, one from generated "object:" URL to
 * resource and one from resource back to URL, so a resource can be discarded by either key.
 * Registering issues a fresh URL. Retrieving a OneTimeResource also removes it, so a second
 * retrieve of that URL throws ResourceNotFoundException.
 */
package com.lanlaren.apputil.datatransfer;

import com.lanlaren.apputil.D;

import java.util.Hashtable;

public class InternalResourceManager extends ResourceManager {
    Hashtable urlTable = new Hashtable();
    Hashtable resourceSpace = new Hashtable();
    /**
     * Checks that the URL exists and wraps the resource for inspection without removing it, even
     * for one-time resources.
     */
    public ResourceInfo prefetchResource(String url) throws ResourceException{
	Resource rsrc = (Resource)resourceSpace.get(url);
	if(rsrc == null){
	    throw new ResourceNotFoundException(url);
	}
	ResourceInfo rv = new ResourceInfo(rsrc);
	return rv;
    }
    /**
     * Registering the same resource twice gives two URLs, but urlTable keeps only the latest, so
     * discarding by resource leaves the earlier URL mapped.
     */
    public synchronized String registerResource(Resource rsrc) throws ResourceException{
	String url = generateNewURL();
	resourceSpace.put(url, rsrc);
	urlTable.put(rsrc, url);
	if(ResourceManager.verbose){
	    D.b("InternalResourceManager.registerResource:url=" + url);
	}
	return url;
    }
    public synchronized String discardResource(Resource rsrc) throws ResourceException{
	String url = (String)urlTable.remove(rsrc);
	if(url == null){
	    throw new ResourceNotFoundException(rsrc);
	}
	resourceSpace.remove(url);
	return url;
    }
    public synchronized Resource discardResource(String url) throws ResourceException{
	Resource rsrc = (Resource)resourceSpace.remove(url);
	if(rsrc == null){
	    throw new ResourceNotFoundException(url);
	}
	urlTable.remove(rsrc);
	return rsrc;
    }
    public synchronized Resource retrieveResource(String url) throws ResourceException{
	Resource rsrc = (Resource)resourceSpace.get(url);
	if(rsrc == null){
	    throw new ResourceNotFoundException(url);
	}
	if(rsrc instanceof OneTimeResource){
	    discardResource(rsrc);
	}
	return rsrc;
    }
    /**
     * The counter is static and shared by all instances, so URLs run "object:xxx0", "object:xxx1"
     * and so on in registration order.
     */
    static int nextSequence = 0;
    protected static String generateNewURL(){
	int seq = nextSequence++;
	return "object:xxx" + seq;
    }
}
