/*
 * An AWT panel wiring a BaseProfileView and a ProfileControl to one shared ProfileModel. The view
 * listens for model changes and passes its actions to the control, which changes the model.
 */
package com.lanlaren.pleasure.viewer;

import com.lanlaren.pleasure.Profile;

import java.awt.BorderLayout;
import java.awt.Panel;

public class MultiProfileViewer extends Panel {

	BaseProfileView view = new BaseProfileView();
	ProfileModel model = new MultiProfileModel();
	ProfileControl control = new ProfileControl();

	public MultiProfileViewer() {

		super( new BorderLayout() );
		view.setModel( model );
		control.setModel( model );
		model.addProfileModelListener( view );
		view.addActionListner( control );

		add( view );
	}

	public void setProfile( Profile p ) {
		model.setProfile( p );
	}

	/**
	 * The view is added as a listener of the new model, and the old model keeps its registration.
	 */
	public void setModel( ProfileModel m ) {
		model = m;
		view.setModel( model );
		control.setModel( model );
		model.addProfileModelListener( view );
	}
}
