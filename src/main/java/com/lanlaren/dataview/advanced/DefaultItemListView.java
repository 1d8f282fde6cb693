/*
 * Shows the datasets of an ItemList model as cards and lets the user open, drag, delete and drop
 * them. The MVCManager holds the model. updateView rebuilds every card from that model, gives each
 * card an OpenAction for its own dataset, and reapplies the list's editable flag through
 * setEditable, which installs the delete and drop handlers. Dragging out goes through
 * getURLRepresentation, which registers the current selection with ResourceManager. Dropping in
 * goes through addItemsFrom, which turns a URL string back into a Database, ItemList, trend data
 * or data fragment and adds it to the model. As a data-flow unit it both takes and emits the
 * ItemList model.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.datatransfer.CopyPasteResource;
import com.lanlaren.apputil.datatransfer.DropAccepter;
import com.lanlaren.apputil.datatransfer.ResourceException;
import com.lanlaren.apputil.datatransfer.ResourceManager;
import com.lanlaren.apputil.datatransfer.URLProvider;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.AbstractVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.EditorUnit;
import com.lanlaren.apputil.io.Fopen;
import com.lanlaren.apputil.mvc.MVCControl;
import com.lanlaren.apputil.mvc.MVCManager;
import com.lanlaren.apputil.mvc.MVCView;
import com.lanlaren.apputil.mvc.ModelEvent;
import com.lanlaren.apputil.panels.CardList;
import com.lanlaren.apputil.panels.CardListModel;
import com.lanlaren.apputil.panels.IconCardModel;
import com.lanlaren.dataview.dataset.Database;
import com.lanlaren.dataview.dataset.DatabaseManager;
import com.lanlaren.dataview.dataset.Dataset;
import com.lanlaren.dataview.dataset.ItemList;
import com.lanlaren.dataview.dataset.SelectedItemList;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;

public class DefaultItemListView extends AbstractVisualComponent
	implements MVCView, URLProvider, EditorUnit {

    final static boolean debug = false;
    /**
     * One icon card per dataset, in model order; updateView clears and refills it.
     */
    CardList     cardList;
    /**
     * Holds the current model; getModel, setModel and modelUpdated all delegate to it.
     */
    MVCManager   mvc;
    MVCControl   control=null;
    /**
     * Given to the card list only while editable; stays null until setDeleteAction supplies one or
     * setEditable(true) creates the default.
     */
    ActionListener deleteAction;
    /**
     * Same pattern as deleteAction: a caller-supplied accepter wins, otherwise setEditable(true)
     * creates one that reads URL drops.
     */
    DropAccepter dropAccepter;

    /**
     * initGUI must run before setModel, because setModel goes through mvc, which initGUI creates.
     */
    public DefaultItemListView() {
	super( new BorderLayout());
	initGUI();
	this.setModel( new ItemList());
    }
    void initGUI() {
	this.setBorder( BorderFactory.createEtchedBorder());
	cardList = new CardList();
	this.add( cardList);
	mvc = new MVCManager( this);
	// With a single selected card, runs that card's own click action (the OpenAction set in
	// updateView). With two or more, opens the whole selection as one list in a viewer.
	cardList.setDoubleClickAction( new AbstractAction() {
	    public void actionPerformed( ActionEvent e) {
		int[] si = cardList.getSelectedIndices();
		if ( si==null) return;
		if ( si.length<2) {
		    CardListModel model = cardList.getModel();
		    // Skips a selection index that no longer fits the model.
		    if ( model.getItemCount()
			 <= si[0]) return;
		    ActionListener action=model.getItemAt(si[0]).getClickAction();
		    if ( action==null) return;
		    action.actionPerformed(
			new ActionEvent( this, 0,
					 null));
		} else {
		    ItemList list = getSelectedItemList();
		    if ( list != null) {
			DatasetViewerFactory.
			    openDataset( list, 
					 DefaultItemListView.this);
		    }
		}
	    }
	});
	cardList.setURLProvider( this);
    }
    public void setDeleteAction( ActionListener al) {
	this.deleteAction = al;
    }
    public void setDropAccepter( DropAccepter da) {
	this.dropAccepter = da;
    }
    public void setEditable( boolean b) {
	if ( b) {
	    if ( deleteAction==null) {
		deleteAction = new ActionListener() {
		    public void actionPerformed( ActionEvent ae) {
			ItemList model = getModel();
			ItemList selectedItems = getSelectedItemList();
			int number=selectedItems.getItemCount();
			// Removes by item rather than by index, so earlier removals do not shift later
			// targets; the selection was copied into selectedItems before the first removal.
			for( int i=0; i<number; i++) {
			    model.removeItem(selectedItems.getItemAt(i));
			}
		    }
		};
	    }
	    cardList.setDeleteAction( deleteAction);
	    if ( dropAccepter==null) {
		dropAccepter = new DropAccepter() {
		    public boolean isDropAcceptable( final Object data,
						     Point dpoint) {
			return data instanceof URLRepresentation;
		    }
		    public boolean setDropObject( final Object data,
						  Point dpoint) {
			final URLRepresentation urlr = (URLRepresentation)data;
			addItemsFrom(urlr.toURLString());
			// Reports success regardless of what addItemsFrom managed to add, since that method
			// only prints its failures.
			return true;
		    }
		};
	    }
	    cardList.setDropAccepter( dropAccepter);
	} else {
	    cardList.setDeleteAction( null);
	}
	// The model's editable flag is changed while the model is inactive and then reactivated,
	// whichever branch ran above.
	ItemList model = this.getModel();
	model.setActive( false);
	model.setEditable( b);
	model.setActive( true);
    }
        /**
         * Copies the selected datasets into a new SelectedItemList in selection order and skips
         * indices outside the model. For example, selected indices {0, 5} on a three-item model
         * yield a one-item list. Returns null only when the card list gives no index array at all.
         */
        public ItemList getSelectedItemList() {
	ItemList newList = new SelectedItemList();
	int[] n = cardList.getSelectedIndices();
	if ( n!=null) {
	    ItemList thisList = this.getModel();
	    for( int i=0; i<n.length; i++) {
		if ( 0<=n[i] && n[i] < thisList.getItemCount()) {
		    newList.addItem(thisList.getItemAt(n[i]));
		} 
	    }
	    return newList;
	}
	return null;
    }
    public ItemList getModel() {
	return(ItemList)mvc.getModel();
    }
    public void setModel( ItemList model) {
	mvc.setModel( model);
    }
    public void modelUpdated( ModelEvent me) {
	mvc.modelUpdated( me);
    }
    public void setControl( MVCControl control) {
	// Do nothing
    }
    
    /**
     * Rebuilds all cards from scratch on every call; a null model leaves the card list empty.
     */
    public void updateView() {
	ItemList list = this.getModel();
	cardList.removeAllItems();
	if ( list != null) {
	    // Editable state follows the list, so replacing the model can switch delete and drop
	    // handling on or off.
	    this.setEditable( list.isEditable());
	    final int itemCount = list.getItemCount();
	    for( int i=0; i<itemCount; i++) {
		Dataset item = list.getItemAt( i);
		IconCardModel model = 
		    IconCardModelFactory.createIconCardModel( item);
		model.setClickAction( new OpenAction( item));
		cardList.addItem( model);
	    }
	}
    }

    /**
     * Opens one fixed dataset in a viewer, with this view as the parent component.
     */
    class OpenAction extends AbstractAction {
	Dataset target;
	OpenAction( Dataset target) {
	    this.target = target;
	}
	public void actionPerformed( ActionEvent event) {
	    DatasetViewerFactory.openDataset( target, DefaultItemListView.this);
	}
    }

    /**
     * Looked up by name on first request and then shared by every instance.
     */
    static Class itemListClass=null;
    public Class getInputType() {
	if ( itemListClass==null) {
	    itemListClass=classForName( "com.lanlaren.dataview.dataset.ItemList");
	}
	return itemListClass;
    }

    /**
     * The flow's data must be an ItemList; any other type fails the cast with ClassCastException.
     */
    public void setInputObject( DataFlow dflow) {
	Object inputObject = dflow.getData();
	ItemList il=(ItemList)inputObject;
	setModel( il);
    }
    public Class getOutputType() {
	return getInputType();
    }
    public DataFlow getOutputObject() {
	return new DataFlow( this, getModel());
    }
    /**
     * Registers the current selection as a copy-paste resource and returns its URL, so a drop
     * elsewhere can fetch the same list. Returns null if registration throws IOException.
     */
    public URLRepresentation getURLRepresentation () {
	ItemList list=getSelectedItemList();
	CopyPasteResource cpr = new CopyPasteResource( list);
	try {
	    String url = ResourceManager.register( cpr);
	    return new URLRepresentation( url);
	} catch ( IOException e) {
	    e.printStackTrace();
	}
	return null;
    }
    /**
     * Resource URLs resolve in memory to the registered Database or ItemList. Other URLs are
     * classified by DatabaseManager and loaded from what they name. Each result goes in through
     * addItemReplacing. Resource and IO errors are only printed and leave the model unchanged.
     */
    public void addItemsFrom( String urlrep) {
	URLRepresentation urlr = new URLRepresentation(urlrep);
	String url = urlr.toURLString();
	ItemList ilist = this.getModel();
	if ( ResourceManager.isResourceURL(url)) {
	    try {
		Object dataobj = ResourceManager.retrieve(url).getData();
		if ( dataobj instanceof Database) {
		    Database newdb=(Database)dataobj;
		    ilist.addItemReplacing( newdb);
		} else if ( dataobj instanceof ItemList) {
		    ItemList newlist=(ItemList)dataobj;
		    ilist.addItemReplacing( newlist);
		} else {
		    D.bug();
		}
	    } catch ( ResourceException e) {
		e.printStackTrace();
	    }
	} else {
	    try {
		if ( DatabaseManager.isDatabaseURL( url)) {
		    ilist.addItemReplacing( DatabaseManager.
					     openDatabase( Fopen.createURL(url)));
		} else if ( DatabaseManager.isTrendDataURL( url)) {
		    ilist.addItemReplacing( DatabaseManager.
					    loadTrendData( Fopen.createURL(url)));
		} else if ( DatabaseManager.isDataFragmentURL( url)) {
		    ilist.addItemReplacing( DatabaseManager.
					    loadDataFragment( Fopen.createURL(url)));
		} else {
		    D.bug();
		}
	    } catch ( IOException e) {
		e.printStackTrace();
	    }
	}
    }
    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, so callers need no
     * try block.
     */
    static Class classForName( String classname) {
	try {
	    return Class.forName( classname);
	} catch ( ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
