/*
 * Pipeline processor that passes a PlotModel data flow through unchanged and can force a reload of
 * it. Setting the input stores the flow and activates the destination. The control's command makes
 * invokeReload fire a model event while CacheManager's overwrite mode is turned on, then turns
 * that mode off again.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.apputil.AbstractControl;
import com.lanlaren.apputil.Control;
import com.lanlaren.apputil.ControlProvider;
import com.lanlaren.apputil.D;
import com.lanlaren.apputil.generic.AbstractProcessor;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.net.CacheManager;
import com.lanlaren.dataview.PlotModel;

public class PlotModelReloaderUnit
	extends AbstractProcessor
	implements ControlProvider {
	static final boolean debug = true;
	DataFlow data;
	Control control = new AbstractControl() {
		public boolean accept(String command) {
			// Only the exact command string "REALOAD" triggers a reload; any other string returns
			// false.
			if (command.equals("REALOAD")) {
				invokeReload();
				return true;
			}
			else
				return false;
		}
	};

public PlotModelReloaderUnit() {
	setDescription("PlotModel filter which reloads from the network to update the Download Cache.");
}

static Class plotModelClass;

/**
 * @see AbstractProcessor#getInputType()
 */
public Class getInputType() {
	// The PlotModel class is looked up once and cached in plotModelClass, which serves as both
	// input and output type.
	return (plotModelClass == null) ? (plotModelClass =
		loadClass("com.lanlaren.dataview.PlotModel")) : plotModelClass;
}

/**
 * @see AbstractProcessor#getOutputType()
 */
public Class getOutputType() {
	return (plotModelClass == null) ? (plotModelClass =
		loadClass("com.lanlaren.dataview.PlotModel")) : plotModelClass;
}

/**
 * @see AbstractProcessor#setInputObject(DataFlow)
 */
public void setInputObject(DataFlow obj) {
	if (debug)
		D.b("PlotModelReloader.setInputObject() input=" + obj);

	data = obj;
	activateDestination();
}

/**
 * @see AbstractProcessor#getOutputObject()
 */
public DataFlow getOutputObject() {
	return data;
}

public Control getControl() {
	return control;
}

public void invokeReload() {
	if (debug)
		D.b("PlotModelReloader.invokeReload() called");
	// data must have been set by setInputObject before a reload is requested.
	PlotModel p_orig = (PlotModel) data.getData();
	if (p_orig != null) {
		CacheManager.setCacheOverwriteMode(true);
		p_orig.fireModelEvent();
		CacheManager.setCacheOverwriteMode(false);
	}
}

// resolves a class by name for the cached class reference
static Class loadClass(String name) {
	try {
		return Class.forName(name);
	}
	catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
