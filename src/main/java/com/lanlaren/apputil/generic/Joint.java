/*
 * Connects source units to destination units in a data flow; adding a unit also sets this joint
 * back on that unit. Both pull and push read the output of the first source. Push sends it to each
 * enabled destination after an acceptability check, while pull hands it to one given destination.
 * A null output is never forwarded.
 */
package com.lanlaren.apputil.generic;

import com.lanlaren.apputil.D;

import java.util.Vector;

/**
 * Joint is a connector between SourceUnit and DestinationUnit.
 */
public class Joint {

    static final boolean debug = false;

    /**
     * GenericComponent.traverseTree adds exactly one source per joint.
     */
    Vector dataSources = new Vector();
    Vector dataDestinations = new Vector();

    public SourceUnit getSourceUnit() {
	return (SourceUnit)dataSources.elementAt(0);
    }

    public Vector getSourceUnits() {
	return dataSources;
    }

    public Vector getDestinationUnits() {
	return dataDestinations;
    }

    public void addSourceUnit(SourceUnit sUnit) {
	dataSources.addElement(sUnit);
	sUnit.setDestination(this);
    }

    public void addDestinationUnit(DestinationUnit dstUnit) {
	dataDestinations.addElement(dstUnit);
	dstUnit.setSource(this);
    }

    /**
     * Passes the output of the source unit to the given destination unit.
     */
    public void activateSource(DestinationUnit dstUnit) {
	// Get source object
	if (dataSources.size() != 1) {
	    D.bug(); 			// Currently only support 1 element.
	}
	SourceUnit srcUnit = (SourceUnit)dataSources.elementAt(0);
	DataFlow flow = srcUnit.getOutputObject();
	if (flow == null) {
	    D.b("DataFlow is null: no data transfered.");
	    D.b(new StringBuffer().append("srcUnit=")
		    .append(srcUnit.getClass().getName())
		    .toString());
	} else {
	    dstUnit.setInputObject(flow);
	}
    }

    /**
     * Passes the output of the given source unit to every enabled destination unit.
     */
    public void activateDestination(SourceUnit srcUnit) {
	for (int i = 0; i < dataDestinations.size(); i++) {
	    DestinationUnit dstUnit = (DestinationUnit)dataDestinations.elementAt(i);
	    if (dstUnit.isUnitEnabled()) {
		// The output is requested again for each enabled destination. With three destinations, one
		// of them disabled, getOutputObject runs twice.
		DataFlow flow = srcUnit.getOutputObject();
		if (flow == null) {
		    D.b("DataFlow is null: no data transfered.");
		    D.b(new StringBuffer().append("dstUnit=")
			    .append(dstUnit.getClass().getName())
			    .toString());
		} else {
		    flow.checkAcceptableBy(dstUnit);
		    dstUnit.setInputObject(flow);
		}
	    }
	}
    }

    /**
     * Only the destinations are notified, not the sources.
     */
    public void notifyStructureChange() {
	for (int i = 0; i < dataDestinations.size(); i++) {
	    ((DestinationUnit)dataDestinations.elementAt(i)).notifyStructureChange();
	}
    }
}
