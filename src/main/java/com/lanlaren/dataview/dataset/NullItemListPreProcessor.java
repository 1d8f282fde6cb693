/*
 * Sits in a data-flow chain and passes ItemList messages through unchanged, except that any super
 * message is replaced by a flow carrying a new empty ItemList, so the next stage gets a list
 * instead. A structure change is fed through the same path as a new-model message. Each input is
 * stored as the value getOutputObject returns, and then activateDestination lets the next stage
 * pull it.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.generic.AbstractProcessor;
import com.lanlaren.apputil.generic.DataFlow;

public class NullItemListPreProcessor extends AbstractProcessor	{
/**
 * Construct the pre-processor that replaces super messages with an empty ItemList
 */
	public NullItemListPreProcessor () {
		setDescription("Converts null data to emptry ItemList");
	}

	/**
	 * Loaded on first request and shared by both type getters; classForName turns a missing class
	 * into NoClassDefFoundError.
	 */
	static Class itemListClass;

	protected	DataFlow	data;

	public	Class	getInputType () {
		return itemListClass == null ?
			itemListClass = classForName ("com.lanlaren.dataview.dataset.ItemList") :
			itemListClass;
	}

	public Class	getOutputType () {
		return itemListClass == null ?
			itemListClass = classForName ("com.lanlaren.dataview.dataset.ItemList") :
			itemListClass;
	}

	// ModelListener
	public void	notifyStructureChange () {
		setInputObject (DataFlow.getNewModelMessage (this));
	}

	// ObjectReceiver
	public void	setInputObject (DataFlow data) {
		if (data.isSuperMessage ()) {
			D.b("NullItemListPreProcessor: "+ data + " -> ItemList");
			// replace it
			this.data = new DataFlow (this, new ItemList());
		}
		else {
			this.data = data;
		}

		// Runs after data is updated, so the next stage always reads the new output.
		activateDestination ();
	}

	// ObjectSource
	public	DataFlow	getOutputObject () {
		return	data;
	}

	static Class classForName (String name) {
		try
		{
			return Class.forName (name);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError (e.getMessage ());
		}
	}
}
