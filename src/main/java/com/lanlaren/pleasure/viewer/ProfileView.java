/*
 * A model listener that can be attached to a ProfileModel and can return the model it shows.
 */
package com.lanlaren.pleasure.viewer;

public interface ProfileView extends ProfileModelListener {

//	---------------------------------------------------------------------------
//	model pluggin
//	---------------------------------------------------------------------------
	public void setModel( ProfileModel m );

	public ProfileModel getModel( );
}
