/*
 * An AWT panel pairing a StdProfileView with a ProfileControl over one BaseProfileModel. The view
 * listens for model changes and passes its value-range events to the control, which updates the
 * model.
 */
package com.lanlaren.pleasure.viewer;

import com.lanlaren.pleasure.Profile;

import java.awt.BorderLayout;
import java.awt.Panel;

public class ProfileViewer extends Panel {

	StdProfileView view = new StdProfileView();
	ProfileModel model = new BaseProfileModel();
	ProfileControl control = new ProfileControl();

	public ProfileViewer() {

		super( new BorderLayout() );
		view.setModel( model );
		control.setModel( model );
		model.addProfileModelListener( view );
		view.addValueRangeListener( control );

		add( view );
	}

	public void setProfile( Profile p ) {
		model.setProfile( p );
	}

	public ProfileModel getModel() {
		return model;
	}

	/**
	 * The old model is not told to drop the view as a listener.
	 */
	public void setModel( ProfileModel m ) {
		model = m;
		view.setModel( model );
		control.setModel( model );
		model.addProfileModelListener( view );
	}
}
