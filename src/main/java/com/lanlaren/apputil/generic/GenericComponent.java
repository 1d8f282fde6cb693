/*
 * Builds a data-flow tree from the AppConfig and wires its units into an application panel. init()
 * creates the tree, then traverseTree walks it depth-first: it sorts each unit into the function,
 * visual and control lists and links each parent to its children through a new Joint. The first
 * visual unit becomes the panel's content. The component also acts as a unit itself: input goes to
 * the root unit, and output comes from the first enabled saver unit found below the root.
 * createFileOpModel must run before the URL methods, which use the model it stores.
 */
package com.lanlaren.apputil.generic;

import com.lanlaren.apputil.Control;
import com.lanlaren.apputil.ControlProvider;
import com.lanlaren.apputil.D;
import com.lanlaren.apputil.Desktop;
import com.lanlaren.apputil.FileOpModel;
import com.lanlaren.apputil.datatransfer.URLAccepter;
import com.lanlaren.apputil.datatransfer.URLProvider;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.panels.FunctionModule;
import com.lanlaren.apputil.tree.Node;
import com.lanlaren.apputil.tree.Tree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.IOException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * GenericComponent provides the main content pane of a generic application,
 * built from its data flow tree.
 */
public class GenericComponent extends JPanel implements SourceUnit, DestinationUnit, URLProvider, URLAccepter,
	FunctionModule {

    static final boolean debug = false;

    AppConfig appConf;
    DataFlowBuilder dataFlowBuilder;
    GenericFileOpModel genericFileOpModel;
    Tree dataFlowTree;

    /**
     * Filled in pre-order by traverseTree; notifyStructureChange walks it backwards.
     */
    Vector functionUnits;
    /**
     * Units that are AWT Components, in traversal order; only element 0 is added to the panel.
     */
    Vector visualUnits;
    /**
     * Holds the unit itself when it is a Control, or else the control that a ControlProvider
     * returns.
     */
    Vector controlUnits;
    Icon applicationIcon;
    /**
     * Starts from the config; if that is null, the first unit found in traversal order that
     * implements Icon fills it.
     */
    Icon titleIcon;
    /**
     * Null until init runs; getInputType uses that to start init lazily.
     */
    Object rootUnit;
    Component mainVisualComponent;
    /**
     * findSaverUnit and Joint.activateDestination skip this component when it is nested as a
     * destination and this is false.
     */
    boolean unitEnabled = true;

    /**
     * Set by an enclosing Joint through addDestinationUnit or addSourceUnit. While null,
     * activateSource and activateDestination do nothing.
     */
    Joint source;
    Joint destination;
    /**
     * While null, selectAll and paste do nothing, and cut and copy return null.
     */
    CopyPasteUnit currentCopyPasteUnit;

    public GenericComponent(AppConfig appConf) {
	super(new BorderLayout());
	this.appConf = appConf;
	this.dataFlowBuilder = new DataFlowBuilder(appConf);
	this.applicationIcon = appConf.getIcon();
	this.titleIcon = appConf.getTitleIcon();
    }

    /**
     * Runs from GenericApplication.init, from pageActivated or lazily from getInputType. The unit
     * lists are recreated on each call.
     */
    protected void init() {
	dataFlowTree = dataFlowBuilder.create();

	functionUnits = new Vector();
	visualUnits = new Vector();
	controlUnits = new Vector();
	Node root = dataFlowTree.getRoot();
	rootUnit = root.getValue();
	traverseTree(root);
	// Only the first visual unit is shown here, which is the root when the root is a Component;
	// with no visual units the panel stays empty.
	if (visualUnits.size() > 0) {
	    mainVisualComponent = (Component) visualUnits.elementAt(0);
	    add(mainVisualComponent);
	    setPreferredSize(null);
	}
	// Notifies the units only after every joint has been wired.
	notifyStructureChange();
    }

    /**
     * Pre-order walk: a node's unit is classified before its children. For example, root R with
     * children A and B, where A has child C, gives the order R, A, C, B.
     */
    void traverseTree(Node node) {
	Object unit = node.getValue();
	if (unit instanceof java.awt.Component) {
	    visualUnits.addElement(unit);
	}
	if (unit instanceof Control) {
	    controlUnits.addElement(unit);
	} else if (unit instanceof ControlProvider) {
	    controlUnits.addElement(((ControlProvider) unit).getControl());
	}

	if (unit instanceof FunctionUnit) {
	    functionUnits.addElement(unit);
	}

	if (titleIcon == null) {
	    if (unit instanceof Icon) {
		titleIcon = (Icon) unit;
	    }
	}

	int num = node.getChildCount();
	// A node with children must be a SourceUnit, but a leaf need not be. A single Joint is shared
	// by all children of one parent.
	if (num > 0) {
	    Joint joint = new Joint();
	    if (unit instanceof SourceUnit) {
		joint.addSourceUnit((SourceUnit) unit);
	    } else {
		throw new NotSourceUnitException(unit.getClass().getName());
	    }

	    for (int i = 0; i < num; i++) {
		Node childNode = node.getChildAt(i);
		Object src = childNode.getValue();
		// A null child value means the tree names a unit with no definition; the message uses the
		// child node's name.
		if (src == null) {
		    throw new RuntimeException(new StringBuffer().append("No definition for ")
			    .append(childNode.getName())
			    .toString());
		}
		// Every child must be both a FunctionUnit and a DestinationUnit. The root is never checked
		// this way.
		if (!(src instanceof FunctionUnit)) {
		    throw new UnitUnimplementedException(src.getClass().getName());
		}
		FunctionUnit dstUnit = (FunctionUnit)src;
		if (dstUnit instanceof DestinationUnit) {
		    joint.addDestinationUnit((DestinationUnit) dstUnit);
		} else {
		    throw new NotDestinationUnitException(src.getClass().getName());
		}
		// Recursion happens after the child has joined this node's joint, so deeper joints are
		// built beneath it.
		traverseTree(childNode);
	    }
	}
    }

    /**
     * Only visual units that extend AbstractVisualComponent are told about activation.
     */
    public void notifyActivated() {
	for (int i = 0; i < visualUnits.size(); i++) {
	    Object unit = visualUnits.elementAt(i);
	    if (unit instanceof AbstractVisualComponent) {
		((AbstractVisualComponent) unit).notifyActivated();
	    }
	}
    }

    public void setCurrentCopyPasteUnit(CopyPasteUnit u) {
	D.b(new StringBuffer().append("GenericComponent.setCurrentCopyPasteUnii u=")
		.append(u)
		.toString());
	currentCopyPasteUnit = u;
    }

    public void unsetCurrentCopyPasteUnit(CopyPasteUnit u) {
	D.b(new StringBuffer().append("GenericComponent.resetCurrentCopyPasteUnii u=")
		.append(u)
		.toString());
	// Clears the field only if u is still the current unit, so a unit giving up focus late cannot
	// clear one that has since taken over.
	if (currentCopyPasteUnit == u) {
	    currentCopyPasteUnit = null;
	}
    }

    public CopyPasteUnit getCurrentCopyPasteUnit() {
	return currentCopyPasteUnit;
    }

    /**
     * Collects the desktops of every AbstractVisualComponent in traversal order. Returns null, not
     * an empty array, when there are none.
     */
    public Desktop[] getInternalDesktop() {
	Vector desktopVector = new Vector();
	for (int i = 0; i < visualUnits.size(); i++) {
	    Object unit = visualUnits.elementAt(i);
	    if (unit instanceof AbstractVisualComponent) {
		Desktop desktops[] = ((AbstractVisualComponent) unit).getInternalDesktop();
		if (desktops != null) {
		    for (int j = 0; j < desktops.length; j++) {
			desktopVector.addElement(desktops[j]);
		    }
		}
	    }
	}
	if (desktopVector.size() > 0) {
	    Desktop[] desktops = new Desktop[desktopVector.size()];
	    desktopVector.copyInto(desktops);
	    return desktops;
	} else {
	    return null;
	}
    }

    public Vector getControlUnits() {
	return controlUnits;
    }

    public String getPreferencesName() {
	return appConf.getPreferencesName();
    }

    public Icon getTitleIcon() {
	return titleIcon;
    }

    public Icon getApplicationIcon() {
	return applicationIcon;
    }

    public String getToolTip() {
	return appConf.getApplicationDescription();
    }

    public Icon getIcon() {
	return appConf.getIcon();
    }

    public Component getVisualComponent() {
	return this;
    }

    /**
     * The root must be a DestinationUnit, or NotDestinationUnitException is raised with its class
     * name.
     */
    public Class getInputType() {
	if (rootUnit == null) {
	    init();
	}
	if (rootUnit instanceof DestinationUnit) {
	    return ((DestinationUnit) rootUnit).getInputType();
	} else {
	    throw new NotDestinationUnitException(rootUnit.getClass().getName());
	}
    }

    public void setInputObject(DataFlow flow) {
	// After the root has taken the input, this component's own output is pushed to its destination
	// joint. That push runs getOutputObject and so a save.
	flow.checkAcceptableBy(rootUnit);
	((DestinationUnit) rootUnit).setInputObject(flow);
	activateDestination();
    }

    public Class getOutputType() {
	return getSaverUnit().getOutputType();
    }

    /**
     * Saves through the saver unit to "object:*" and returns the saver's output object. An
     * IOException is printed and rethrown unchecked as DataFlowException.
     */
    public DataFlow getOutputObject() {
	AbstractSaverUnit saverUnit = getSaverUnit();
	try {
	    saverUnit.saveFile("object:*");
	    return saverUnit.getOutputObject();
	} catch(IOException e) {
	    e.printStackTrace();
	    throw new DataFlowException(e.getMessage());
	}
    }

    public Joint getSource() {
	return source;
    }

    public void setSource(Joint source) {
	this.source = source;
    }

    public Joint getDestination() {
	return destination;
    }

    public void setDestination(Joint destination) {
	this.destination = destination;
    }

    public void activateSource() {
	if (source != null) {
	    source.activateSource(this);
	}
    }

    public void activateDestination() {
	if (destination != null) {
	    destination.activateDestination(this);
	}
    }

    public void pageActivated() {
	// The tree is built on the first page activation only; the UI style is applied before init
	// creates the units.
	if (dataFlowTree == null) {
	    UIStyleManager.apply(this);
	    init();
	}
    }

    public void pageDeactivated() {
	D.b("GenericComponent.pageDeactivated:(do nothing)");
    }

    public void notifyStructureChange() {
	// Reverse pre-order puts every descendant before its ancestor: R, A, C, B becomes B, C, A, R.
	// The null check covers calls made before init.
	if (functionUnits != null) {
	    for (int i = functionUnits.size() - 1; i >= 0; i--) {
		((FunctionUnit) functionUnits.elementAt(i)).notifyStructureChange();
	    }
	}
    }

    public String getApplicationName() {
	return appConf.getApplicationName();
    }

    public String getDescription() {
	return appConf.getApplicationDescription();
    }

    public FileOpModel createFileOpModel() {
	// With no function units the model gets no target; otherwise it is bound to this component.
	if (functionUnits.size() == 0) {
	    genericFileOpModel = new GenericFileOpModel();
	} else {
	    genericFileOpModel = new GenericFileOpModel(this);
	}
	return genericFileOpModel;
    }

    public void selectAll() {
	if (currentCopyPasteUnit != null) {
	    currentCopyPasteUnit.selectAll();
	}
    }

    public Object cut() {
	if (currentCopyPasteUnit != null) {
	    return currentCopyPasteUnit.cut();
	}
	return null;
    }

    public Object copy() {
	if (currentCopyPasteUnit != null) {
	    return currentCopyPasteUnit.cut();
	}
	return null;
    }

    public void paste(Object obj) {
	if (currentCopyPasteUnit != null) {
	    currentCopyPasteUnit.paste(obj);
	}
    }

    /**
     * Both URL methods go through the file model and its loader unit, so createFileOpModel must
     * have run first.
     */
    public boolean isAcceptable(URLRepresentation urlRepresentation) {
	String urlStr = urlRepresentation.toURLString();
	return genericFileOpModel.isAcceptable(urlStr);
    }

    public void setURLRepresentation(URLRepresentation urlRepresentation) {
	String urlStr = urlRepresentation.toURLString();
	try {
	    genericFileOpModel.loadFile(urlStr);
	} catch (IOException e) {
	    // A failed load is only printed; the caller gets no error.
	    e.printStackTrace();
	}
    }

    public URLRepresentation getURLRepresentation() {
	try {
	    // Saves to "object:*" and wraps the returned string; returns null if saving fails.
	    String urlStr = genericFileOpModel.saveFile("object:*");
	    return new URLRepresentation(urlStr);
	} catch (IOException e) {
            e.printStackTrace();
            return null;
	}
    }

    public boolean isNewWindowAvailable() {
	return appConf.isNewWindowAvailable();
    }

    public boolean isUnitEnabled() {
	return unitEnabled;
    }

    public void setUnitEnabled(boolean unitEnabled) {
	this.unitEnabled = unitEnabled;
    }

    /**
     * Returns the root only when it is an AbstractLoaderUnit. Otherwise it returns null, which
     * GenericFileOpModel turns into NoLoaderUnitFoundException.
     */
    public AbstractLoaderUnit getLoaderUnit() {
	if (rootUnit instanceof AbstractLoaderUnit) {
	    return(AbstractLoaderUnit)rootUnit;
	} else {
	    // Currently only support this case.
	    return null;
	}
    }

    /**
     * Never returns null: when no saver is found it throws, naming the config class.
     */
    public AbstractSaverUnit getSaverUnit() {
	AbstractSaverUnit saverUnit = findSaverUnit(rootUnit);
	if (saverUnit == null) {
	    throw new NoSaverUnitFoundException(appConf.getClass().getName());
	}
	return saverUnit;
    }

    /**
     * Depth-first over enabled destinations: each one is returned if it is a saver, otherwise its
     * subtree is searched before the next sibling. For root→[A disabled, B, S] with B→[S2], A is
     * skipped and S2 is returned before S. A unit that is not a SourceUnit, or has no joint,
     * yields null.
     */
    static AbstractSaverUnit findSaverUnit(Object obj) {
	D.b(new StringBuffer().append("GenericComponent findSaverUnit obj=")
		.append(obj)
		.toString());
	if (obj instanceof SourceUnit) {
	    SourceUnit sourceUnit = (SourceUnit)obj;
	    Joint joint = sourceUnit.getDestination();
	    if (joint != null) {
		Vector destinations = joint.getDestinationUnits();
		for (int i = 0; i < destinations.size(); i++) {
		    DestinationUnit dstUnit = (DestinationUnit)destinations.elementAt(i);
		    if (dstUnit.isUnitEnabled()) {
			if (dstUnit instanceof AbstractSaverUnit) {
			    return(AbstractSaverUnit)dstUnit;
			}
			AbstractSaverUnit saverUnit = findSaverUnit(dstUnit);
			if (saverUnit != null) {
			    return saverUnit;
			}
		    }
		}
	    }
	}
	return null;
    }

    public String toString() {
	return new StringBuffer().append(getClass().getName())
		.append("(")
		.append(appConf)
		.append(")")
		.toString();
    }
}
