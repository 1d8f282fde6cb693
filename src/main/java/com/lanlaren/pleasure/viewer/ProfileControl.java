/*
 * Turns user input from a view into changes of a ProfileModel. Action commands zoom, pan or change
 * the layer, and value-range events set the time viewport or the value window. setModel must be
 * called before any event arrives.
 */
package com.lanlaren.pleasure.viewer;

import com.lanlaren.dataview.ValueRange;
import com.lanlaren.dataview.ValueRangeEvent;
import com.lanlaren.dataview.ValueRangeListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ProfileControl implements ActionListener, ValueRangeListener {

	ProfileModel model;

	static public final String LAYER_UP = "+";
	static public final String LAYER_DOWN = "-";

	static public final String ZOOM_UP = "in";
	static public final String ZOOM_DOWN = "out";
	static public final String MOVE_LEFT = "L";
	static public final String MOVE_RIGHT = "R";
	static public final String TIME_RANGE = "T";
	static public final String VALUE_RANGE = "V";


	/**
	 * Zooming also steps the layer by one, and any other command throws IllegalArgumentException.
	 */
	public void actionPerformed( ActionEvent evt ) {
		String actionCommand = evt.getActionCommand();
		if( actionCommand.equals(LAYER_UP) ) {
			layerUp();
		} else if( actionCommand.equals(LAYER_DOWN) ) {
			layerDown();
		} else if( actionCommand.equals(ZOOM_UP) ) {
			zoomUp();
			layerUp();
		} else if( actionCommand.equals(ZOOM_DOWN) ) {
			zoomDown();
			layerDown();
		} else if( actionCommand.equals(MOVE_LEFT) ) {
			moveLeft();
		} else if( actionCommand.equals(MOVE_RIGHT) ) {
			moveRight();
		} else {
			throw new IllegalArgumentException( "Bad cmd "+actionCommand );
		}
	}

	public void valueRangeChanged( ValueRangeEvent e ) {
		// The ValueRangeEvent must also be an ActionEvent, or this cast throws ClassCastException.
		String actionCommand = ((ActionEvent) e).getActionCommand();
		if( actionCommand.equals(TIME_RANGE) ) {
			ValueRange range = e.getValueRange();
			double xvp = range.getValueMin();
			// The range is converted from min/max into start and width.
			double wvp = range.getValueMax() - xvp;
			setTimeRange( xvp, wvp );
		} else if( actionCommand.equals(VALUE_RANGE) ) {
			ValueRange range = e.getValueRange();
			double yvp = range.getValueMin();
			double hvp = range.getValueMax() - yvp;
			setValueRange( yvp, hvp );
		} else {
			throw new IllegalArgumentException( "Bad cmd "+actionCommand );
		}
	}

	public void setModel( ProfileModel m ) {
		model = m;
	}

	public ProfileModel getModel() {
		return model;
	}

	void layerUp() {
		int layer = model.getLayer();
		model.setLayer( ++layer );
		layer = model.getLayer();
	}

	void layerDown() {
		int layer = model.getLayer();
		model.setLayer( --layer );
		layer = model.getLayer();
	}

	void zoomUp() {
		double xvp = model.getViewportX();
		double wvp = model.getViewportWidth();
		// Halves the width about its centre, e.g. x 0.2 and width 0.4 become x 0.3 and width 0.2,
		// and the centre stays at 0.4.
		xvp = xvp + ( wvp/2 - wvp/4 );
		wvp /= 2;
		model.setViewportX( xvp );
		model.setViewportWidth( wvp );
	}

	void zoomDown() {
		double xvp = model.getViewportX();
		double wvp = model.getViewportWidth();
		// Doubles the width about its centre, e.g. x 0.3 and width 0.2 become x 0.2 and width 0.4.
		xvp = xvp + ( wvp/2 - wvp );
		wvp *= 2;
		model.setViewportX( xvp );
		model.setViewportWidth( wvp );
	}

	void moveLeft() {
		double xvp = model.getViewportX();
		double wvp = model.getViewportWidth();
		// Pans by a twentieth of the visible width, so the step scales with zoom.
		xvp = xvp - wvp/20 ;
		model.setViewportX( xvp );
	}

	void moveRight() {
		double xvp = model.getViewportX();
		double wvp = model.getViewportWidth();
		xvp = xvp + wvp/20 ;
		model.setViewportX( xvp );
	}

	void setTimeRange( double xvp, double wvp ) {
		model.setViewportX( xvp );
		model.setViewportWidth( wvp );

		// one layer per halving of the width below 0.99
		int layer = 0;
		double eps = 0.99;
		// Widths of 1e-15 or less, including zero and negative ones, keep layer 0.
		if( wvp > 1.0e-15 ) {
			// E.g. wvp 0.2: 0.99, 0.495 and 0.2475 exceed it, so the layer is 3; widths of 0.99 or
			// more give 0.
			for( double eps1 = eps; eps1 > wvp; eps1 /= 2 ) {
				layer ++;
			}
		}
		model.setLayer( layer );
	}

	void setValueRange( double yvp, double hvp ) {
		model.setValueportX( yvp );
		model.setValueportWidth( hvp );
	}
};
