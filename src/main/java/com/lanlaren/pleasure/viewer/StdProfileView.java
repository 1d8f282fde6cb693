/*
 * Builds a profile viewer panel: a SimpleProfileView canvas with a red center indicator, a
 * TimeValueDisplay above it, a horizontal time range slider below, and a vertical value range
 * slider on the east side padded by spacers. setModel hands the model to the canvas and the
 * display and sets both sliders from the model's viewport and valueport ranges. A range listener
 * is registered on both sliders at once and can tell them apart by the action commands "T" and
 * "V".
 */
package com.lanlaren.pleasure.viewer;

import com.lanlaren.pleasure.gui.Spacer;
import com.lanlaren.dataview.ValueRangeListener;
import com.lanlaren.dataview.ValueRangeSlider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Panel;

public class StdProfileView extends Panel implements ProfileView {

	/**
	 * Holds the model; getModel delegates to it.
	 */
	SimpleProfileView canvas;
	ValueRangeSlider timeControlBar;
	ValueRangeSlider valueControlBar;
	TimeValueDisplay timeValueDisplay;

	public StdProfileView() {
		super(new BorderLayout());

		setBackground(Color.black);

		canvas = new SimpleProfileView();
		canvas.setIndicatorColor(Color.red);
 		timeValueDisplay = new TimeValueDisplay();
		timeControlBar = createTimeRangeControl();
		valueControlBar = createValueRangeControl();

		Panel centerPanel = new Panel(new BorderLayout(0, 0));
		centerPanel.add(timeValueDisplay, "North");		
		centerPanel.add(canvas, "Center");			
		centerPanel.add(timeControlBar, "South");

		Panel eastPanel = new Panel(new BorderLayout(0, 0));
		eastPanel.add(valueControlBar);
		eastPanel.add(new Spacer(30, 20), "North");
		eastPanel.add(new Spacer(30, 40), "South");

		add(centerPanel, "Center");
		add(eastPanel, "East");
	}

	public static ValueRangeSlider createTimeRangeControl() {
		// 0 = horizontal
		ValueRangeSlider comp = new ValueRangeSlider(0);

		comp.setActionCommand("T");
		comp.setRangeMax(1.0);
		comp.setRangeMin(0.0001);

		return comp;
	}

	public static ValueRangeSlider createValueRangeControl() {
		// 1 = vertical
		ValueRangeSlider comp = new ValueRangeSlider(1);

		comp.setActionCommand("V");
		comp.setRangeMax(10.0);
		comp.setRangeMin(0.1);

		return comp;
	}

	/**
	 * The model must be non-null because its ranges are read; each slider gets [x, x + width],
	 * e.g. viewport x 0.2 width 0.5 sets the time slider to 0.2..0.7.
	 */
	public void setModel(ProfileModel model) {
		canvas.setModel(model);
		timeControlBar.setValueMinmax(model.getViewportX(), model.getViewportX() + model.getViewportWidth());
		valueControlBar.setValueMinmax(model.getValueportX(), model.getValueportX() + model.getValueportWidth());
		timeValueDisplay.setModel(model);
	}

	public ProfileModel getModel() {
		return canvas.getModel();
	}

	/**
	 * Only fetches the model; repaints reach the canvas through its own listener registration.
	 */
	public void profileChanged(ProfileModelEvent e) {
		e.getModel();
	}

	// -- Range action listeners --
	public void addValueRangeListener(ValueRangeListener l) {
		// The same listener goes on both sliders.
		timeControlBar.addValueRangeListener(l);
		valueControlBar.addValueRangeListener(l);
	}
	public void removeValueRangeListener(ValueRangeListener l) {
		timeControlBar.removeValueRangeListener(l);
		valueControlBar.removeValueRangeListener(l);
	}

}
