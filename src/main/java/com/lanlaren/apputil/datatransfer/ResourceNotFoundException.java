/*
 * Thrown when a URL or resource is not registered; the message is the URL or the resource's
 * toString.
 */
package com.lanlaren.apputil.datatransfer;

public class ResourceNotFoundException extends ResourceException {
    public ResourceNotFoundException(String url){super(url);}
    public ResourceNotFoundException(Resource rsrc){super(rsrc.toString());}
}
