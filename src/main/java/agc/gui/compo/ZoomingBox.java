/*
 * Shows a zoom value in an editable numeric box, next to a unit label and reset, down and up
 * buttons in one row. Typed values are clamped into [minZoom, maxZoom]. The buttons multiply or
 * divide by magnifyRatio and skip any step that would leave that range. Each change calls
 * fireZoomEvent, which passes the zoom divided by unitBase to the listener chain built through
 * ControlPanelEventMulticaster. setUnitBase rewrites the default, both limits and the current
 * value together, so limits set before it are overwritten.
 */
package agc.gui.compo;

import agc.gui.box.BoxSheet;
import agc.gui.box.ButtonBox;
import agc.gui.box.LabelBox;
import agc.gui.box.NumericalTextBox;
import agc.gui.meta2d.FilledPolygonShape;
import agc.gui.meta2d.GraphicsMetaData;
import agc.gui.meta2d.LineShape;
import agc.gui.meta2d.MetaShape;

import com.lanlaren.pub.controlpanel.ZoomControler;
import com.lanlaren.pub.controlpanel.event.ControlPanelEventMulticaster;
import com.lanlaren.pub.controlpanel.event.ZoomEvent;
import com.lanlaren.pub.controlpanel.event.ZoomListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ZoomingBox extends BoxSheet implements ZoomControler {
	double defaultZoom = 1.0;
	double minZoom = 0.25;
	double maxZoom = 16.0;
	/**
	 * With the default ratio, eight up steps from 1.0 reach 16.0, the default maxZoom.
	 */
	double magnifyRatio = Math.sqrt(2); // x2 per two steps
	double unitBase = 1.0;

	NumericalTextBox zoom = new NumericalTextBox(defaultZoom);
	LabelBox unit = new LabelBox(0);

	/**
	 * Icon coordinates are fractions of the 20x20 box; setForeground recolors these shapes by
	 * array index, so their order matters.
	 */
	GraphicsMetaData resetIcon =
		new GraphicsMetaData(
			new Dimension(20, 20),
			new MetaShape[] {
				new LineShape(Color.black, 0.3f, 0.4f, 0.7f, 0.4f),
				new LineShape(Color.black, 0.3f, 0.6f, 0.7f, 0.6f)});
	GraphicsMetaData downIcon =
		new GraphicsMetaData(
			new Dimension(20, 20),
			new MetaShape[] {
				new FilledPolygonShape(
					Color.black,
					new float[] { 0.25f, 0.75f, 0.6f, 0.5f, 0.4f },
					new float[] { 1f, 1f, 0.65f, 0.8f, 0.6f })});
	GraphicsMetaData upIcon =
		new GraphicsMetaData(
			new Dimension(20, 20),
			new MetaShape[] {
				new FilledPolygonShape(
					Color.black,
					new float[] {
						0.0f,
						1f,
						1f,
						0.75f,
						0.5f,
						0.25f,
						0.0f },
					new float[] {
						1f,
						1f,
						0.75f,
						0.4f,
						0.8f,
						0.15f,
						0.75f})});

	ButtonBox reset = new ButtonBox(resetIcon);
	ButtonBox down = new ButtonBox(downIcon);
	ButtonBox up = new ButtonBox(upIcon);

	ZoomListener zoomListener;

	public ZoomingBox() {
		super(1, new int[] { 5, 3, 2, 2, 2 });
		set(zoom, 0, 0);
		set(unit, 0, 1);
		set(reset, 0, 2);
		set(down, 0, 3);
		set(up, 0, 4);

		setPreferredSize(new Dimension(130, 20));

		zoom.setEditable(true);
		zoom.setRoundBase(1.0);
		zoom.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				double d = zoom.getValue();
				// A typed value outside the limits is replaced by the nearest limit and written
				// back before the event, so with maxZoom 16 an entry of 40 is reported as 16.
				if (!isInProperRange(d)) {
					if (d < minZoom)
						d = minZoom;
					else if (d > maxZoom)
						d = maxZoom;
					zoom.setValue(d);
				}
				fireZoomEvent();
			}
		});

		reset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				zoom.setValue(defaultZoom);
				fireZoomEvent();
			}
		});

		up.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				upPerformed();
			}
		});

		down.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				downPerformed();
			}
		});
	}

	protected void upPerformed() {
		// Unlike typed input, a step that would leave the range is dropped rather than clamped: at
		// 16.0 the up step computes about 22.6 and nothing changes or fires.
		double d = zoom.getValue() * magnifyRatio;
		if (isInProperRange(d)) {
			d = adjustTo100s(d);
			zoom.setValue(d);
			fireZoomEvent();
		}
	}

	protected void downPerformed() {
		double d = zoom.getValue() / magnifyRatio;
		if (isInProperRange(d)) {
			d = adjustTo100s(d);
			zoom.setValue(d);
			fireZoomEvent();
		}
	}

	/**
	 * Set the zoom box editable.
	 */
	public void setEditable(boolean f) {
		zoom.setEditable(f);
	}

	public void setForeground(Color c) {
		super.setForeground(c);
		setBorderColor(c);
		setGridColor(c);

		// If this runs during the superclass constructor, field initializers have not run yet and
		// zoom is null, so recoloring the children is skipped.
		if (zoom == null)
			return;

		zoom.setForeground(c);
		unit.setForeground(c);
		// The indices match the icon arrays: two lines for reset and one polygon each for up and
		// down.
		resetIcon.metaShapeAt(0).setColor(c);
		resetIcon.metaShapeAt(1).setColor(c);
		upIcon.metaShapeAt(0).setColor(c);
		downIcon.metaShapeAt(0).setColor(c);

		repaint();
	}

	public void setUnitBase(double unitBase, String unit) {
		setUnitBase(unitBase);
		setUnit(unit);
	}

	public void setUnitBase(double unitBase) {
		this.unitBase = unitBase;
		// With unitBase 100 the default becomes 100 and the range 25 to 1600, and fireZoomEvent
		// then reports 100/100 = 1.0.
		defaultZoom = this.unitBase;
		minZoom = 0.25 * this.unitBase;
		maxZoom = 16.0 * this.unitBase;
		zoom.setValue(this.unitBase);
	}

	public void setRoundBase(double roundBase) {
		zoom.setRoundBase(roundBase);
	}

	public void setUnit(String unit) {
		this.unit.setText(unit);
	}

	public void setMinZoom(double d) {
		minZoom = d;
	}

	public void setMaxZoom(double d) {
		maxZoom = d;
	}

	public void setDefaultZoom(double d) {
		defaultZoom = d;
	}

	public void setMagnifyRatio(double d) {
		magnifyRatio = d;
	}

	public double getMagnifyRatio() {
		return magnifyRatio;
	}

	public double getZoom() {
		return zoom.getValue();
	}

	public void setZoom(double d) {
		zoom.setValue(d);
	}

	public boolean isInProperRange(double z) {
		// The small margins let values a hair outside the limits pass, which absorbs rounding from
		// repeated sqrt(2) steps; the lower margin is the smaller one.
		return z >= minZoom - 0.00001f && z <= maxZoom + 0.0001f;
	}

	public void addZoomListener(ZoomListener listener) {
		// A null zoomListener means none is registered, and processEvent then does nothing.
		zoomListener =
			(ZoomListener) ControlPanelEventMulticaster.add(
				zoomListener,
				listener);
	}

	public void removeZoomListener(ZoomListener listener) {
		zoomListener =
			(ZoomListener) ControlPanelEventMulticaster.remove(
				zoomListener,
				listener);
	}

	public void processEvent(ZoomEvent event) {
		if (zoomListener != null) {
			zoomListener.zoomChanged(event);
		}
	}

	void fireZoomEvent() {
		processEvent(
			new ZoomEvent(
				this,
				0,
				"ZOOM-CHANGED",
				getZoom() / unitBase));
	}

	static double adjustTo100s(double d) {
		// The value snaps to the nearest multiple of 100 only when it is within 2 of it: 1599
		// becomes 1600, while 141.42 is kept because it is 41.42 away.
		long l = Math.round(d / 100) * 100;
		double diff = d - (double) l;
		if (diff > -2 && diff < 2)
			return l;
		else
			return d;
	}
}
