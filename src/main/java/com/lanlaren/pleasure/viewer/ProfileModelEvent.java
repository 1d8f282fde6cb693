/*
 * An event whose source is the ProfileModel that changed; getModel casts the source back.
 */
package com.lanlaren.pleasure.viewer;

import java.util.EventObject;

public class ProfileModelEvent extends EventObject {

	public ProfileModelEvent( ProfileModel model ) {
		super( model );
	}

	public ProfileModel getModel() {
		return (ProfileModel) source;
	}
}
