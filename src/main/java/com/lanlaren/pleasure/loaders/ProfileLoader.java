/*
 * Loader unit that reads any path into a Profile, passes it to downstream units, and forwards
 * clean-up requests to those units. A .prof suffix is read directly and any other path goes
 * through PleasureDatabase; a success activates destinations, while an IOException is reported and
 * keeps the previous profile.
 */
package com.lanlaren.pleasure.loaders;

import com.lanlaren.apputil.generic.AbstractLoaderUnit;
import com.lanlaren.apputil.generic.CleanUpSupport;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.io.Filename;
import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.pldb.PleasureDatabase;

import java.io.IOException;
import java.util.Vector;

public class ProfileLoader extends AbstractLoaderUnit implements CleanUpSupport {
	Profile dataObject;

	public ProfileLoader() {
	}

	public String getName() {
		return "ProfileLoader";
	}

	public String getDescription() {
		return "Loads Profile file.";
	}

	public Class getOutputType() {
		return Profile.class;
	}

	public DataFlow getOutputObject() {
		return new DataFlow(this, dataObject);
	}

	/**
	 * A .prof file, or any other path, which loadFile hands to PleasureDatabase.
	 */
	public boolean isAcceptable(String path) {
		return true;
	}

	public void setInputObject(DataFlow flow) {
		setInputObject(flow.getData());
	}

	/**
	 * The input must be a String path.
	 */
	public void setInputObject(Object inputObject) {
		try {
			loadFile((String) inputObject);
			activateDestination();
		} catch (IOException e) {
			reportException(e);
		}
	}

	void setModel(Profile plotModel) {
		dataObject = plotModel;
	}

	protected void loadFile(String path) throws IOException {
		String suffix = Filename.getSuffix(path);
		// The suffix check ignores case, so .PROF also takes this branch.
		if (suffix.equalsIgnoreCase(".prof")) {
			Profile model = new Profile(path, 2);

			setModel(model);
		} else {
			Profile model = PleasureDatabase.loadProfile(path);
			setModel(model);
		}
	}

	/**
	 * Reaches only direct destinations that support clean-up; deeper units are reached only if
	 * those pass it on.
	 */
	public void cleanUp() {
		Vector destinations = getDestination().getDestinationUnits();
		for (int i = 0; i < destinations.size(); i++) {
			Object unit = destinations.elementAt(i);
			if (unit instanceof CleanUpSupport) {
				((CleanUpSupport) unit).cleanUp();
			}
		}
	}
}
