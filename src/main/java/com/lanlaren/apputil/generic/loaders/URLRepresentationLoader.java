/*
 * Pass-through unit for URLRepresentation objects: both input and a direct setURLRepresentation
 * call store the value and activate the downstream units. URL queries, acceptance checks and
 * cleanup are all delegated to the destination units of its joint, so its answers depend on what
 * is connected after it.
 */
package com.lanlaren.apputil.generic.loaders;

import com.lanlaren.apputil.datatransfer.URLAccepter;
import com.lanlaren.apputil.datatransfer.URLProvider;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.AbstractProcessor;
import com.lanlaren.apputil.generic.CleanUpSupport;
import com.lanlaren.apputil.generic.DataFlow;

import java.util.Vector;

import std.basic.D;

public class URLRepresentationLoader extends AbstractProcessor
    implements URLProvider, URLAccepter, CleanUpSupport {

    URLRepresentation modelData;

    public String getName () {
        return "URLRepresentationLoader";
    }

    public String getDescription () {
        return "Provides URL representation";
    }

    public Class getInputType () {
        return URLRepresentation.class;
    }

    public Class getOutputType () {
        return URLRepresentation.class;
    }

    public DataFlow getOutputObject () {
        return new DataFlow (this, modelData);
    }

    public void setInputObject (DataFlow dataObject) {
      
        // The cast fails with ClassCastException for data that is not a URLRepresentation; null
        // passes through and is stored.
        setURLRepresentation ((URLRepresentation)dataObject.getData());
    }

    /**
     * Returns the representation of the first destination, in joint order, that can supply a URL.
     * Returns null when none can or when there are no destinations.
     */
    public URLRepresentation getURLRepresentation () {

        Vector units = getDestination().getDestinationUnits();

        for (int i=0; i<units.size(); i++) {
            Object obj = units.elementAt(i);

            if (obj instanceof URLProvider) {
                return ((URLProvider)obj).getURLRepresentation();
            }
        }

        return null;
    } 

    /**
     * Every destination must agree. Any unit that is not a URL accepter, or that rejects the
     * representation, makes the result false. With no destinations the result is true.
     */
    public boolean isAcceptable (URLRepresentation repr) {
    
        Vector units = getDestination().getDestinationUnits();
        for (int i=0; i<units.size(); i++) {
            Object obj = units.elementAt(i);

            if (! (obj instanceof URLAccepter) ) {
                D.b("URLRepresentationLoader.isAcceptable: returning false");
                return false;
            }

            URLAccepter accepter = (URLAccepter)obj;
            if (!accepter.isAcceptable(repr)) {
                D.b("URLRepresentationLoader.isAcceptable: returning false");
                return false;
            }
        }

        D.b("URLRepresentationLoader.isAcceptable: returning true");
        return true;
    }
   
    
    public void setURLRepresentation (URLRepresentation r) {
        this.modelData = r;
        D.b("URLRepresentationLoader.setURLRepresentation: activating dests!");

        activateDestination();
    }

    /**
     * Cleanup is forwarded only to direct destinations that support it; all other destinations are
     * skipped.
     */
    public void cleanUp () {
        Vector units = getDestination().getDestinationUnits();

        for (int i=0; i<units.size(); i++) {
            Object obj = units.elementAt(i);
       
            if (obj instanceof CleanUpSupport) {
                ((CleanUpSupport)obj).cleanUp ();
            }
        }        
    } 

}
