/*
 * A Swing panel for choosing the start and end dates of a search. It has an on/off checkbox, two
 * date text fields, two Select buttons, and drop areas that accept resource URLs holding a time.
 * It acts as an MVC view: initGUI builds the widgets and an MVCManager around a
 * TimeSelectionControl, then the constructor installs a TimeSelectionModel. setControl routes
 * every widget's action command to the control, and updateView copies model state back into the
 * widgets. The remaining methods turn model state into TimeRange, Slicer and PlotModel objects and
 * save the range flag in Properties.
 */
package com.lanlaren.pleasure.app.search;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.datatransfer.DropAccepter;
import com.lanlaren.apputil.datatransfer.ResourceManager;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.apputil.layouts.ProportionalGridLayout;
import com.lanlaren.apputil.mvc.MVCControl;
import com.lanlaren.apputil.mvc.MVCManager;
import com.lanlaren.apputil.mvc.MVCView;
import com.lanlaren.apputil.mvc.ModelEvent;
import com.lanlaren.apputil.panels.DropAccepterPanel;
import com.lanlaren.apputil.util.TimeComponent;
import com.lanlaren.dataview.dataset.Slicer;
import com.lanlaren.dataview.time.TimeRange;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TimeSelectionPanel extends JPanel implements MVCView {
	//----------------------------------- fields
	static I18NSupport i18n = I18NSupport.get((TimeSelectionPanel.timeSelectionPanelClass == null)
			? (TimeSelectionPanel.timeSelectionPanelClass = classForName(
					"com.lanlaren.pleasure.app.search.TimeSelectionPanel"))
			: TimeSelectionPanel.timeSelectionPanelClass);
	JCheckBox enableTimeRange;
	JLabel fromLabel;
	JLabel toLabel;
	JTextField startDate;
	JTextField endDate;
	JButton startDialog;
	JButton endDialog;
	JCheckBox enableTimeSlice;
	JCheckBox everyYear;
	JCheckBox everyMonth;
	JCheckBox everyWeek;
	JCheckBox everyDay;
	/**
	 * This one Insets instance is shared by both Select buttons so their text fills the button.
	 */
	static Insets zeroMargin = new Insets(0, 0, 0, 0);
	MVCManager mvc;
	/**
	 * The control is created during field initialization, so it already exists when initGUI hands
	 * it to the MVCManager.
	 */
	MVCControl control = new TimeSelectionControl();
	static final int NROW = 5;
	/**
	 * Each Updater re-sends a Select button press as an event whose source is the matching date
	 * text field.
	 */
	Updater supdater;
	Updater eupdater;
	//----------------------------------- constructor

	public TimeSelectionPanel() {
		super(null);
		setLayout(new BorderLayout(5, 5));
		initGUI();
		// The model can only be set after initGUI, because initGUI is where mvc is created;
		// calling setModel earlier would dereference a null mvc.
		setModel(new TimeSelectionModel());
	}

	void initGUI() {
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JPanel tr = new JPanel(new BorderLayout());
		tr.setBorder(BorderFactory.createTitledBorder(i18n.s("Time Range")));
		JPanel trGrid;
		trGrid = new JPanel(new ProportionalGridLayout(new float[] { 0, 0, 6,
				1, 6, 0, 10, 1, 6, 1, 10, 1, 16, 0, 2, 1, 16, 1, 2, 1 }, 2, 10));
		trGrid.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		enableTimeRange = new JCheckBox("Set time range", false);
		fromLabel = new JLabel("From:");
		toLabel = new JLabel("To:");
		startDate = new JTextField();
		endDate = new JTextField();
		startDialog = new JButton("Select");
		endDialog = new JButton("Select");
		startDialog.setMargin(zeroMargin);
		endDialog.setMargin(zeroMargin);

		JPanel ts = new JPanel(new BorderLayout());
		ts.setBorder(BorderFactory.createTitledBorder(i18n.s("Time Slice")));
		JPanel tsGrid;
		tsGrid = new JPanel(new ProportionalGridLayout(new float[] { 0, 0, 5,
				1, 5, 0, 4, 1, 9, 0, 4, 1, 5, 1, 4, 1, 9, 1, 4, 1 }, 10, 10));
		tsGrid.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		enableTimeSlice = new JCheckBox("Set time slice", false);
		everyYear = new JCheckBox(i18n.s("Every Year"));
		everyMonth = new JCheckBox(i18n.s("Every Month"));
		everyWeek = new JCheckBox(i18n.s("Every Week"));
		everyDay = new JCheckBox(i18n.s("Every Day"));

		trGrid.add(enableTimeRange);

		DropAccepterPanel dapFrom = new DropAccepterPanel();
		DropAccepterPanel dapTo = new DropAccepterPanel();

		// Each label and field is registered both as a drop target of its DropAccepterPanel and as
		// a visible child of it, so a drop on either reaches the same accepter.
		dapFrom.addDropComponent(fromLabel);
		dapFrom.addDropComponent(startDate);

		dapTo.addDropComponent(toLabel);
		dapTo.addDropComponent(endDate);

		dapFrom.add(fromLabel);
		dapFrom.add(startDate);

		dapTo.add(toLabel);
		dapTo.add(endDate);

		trGrid.add(dapFrom);
		trGrid.add(dapTo);

		trGrid.add(startDialog);
		trGrid.add(endDialog);

		tr.add(trGrid);

		tsGrid.add(enableTimeSlice);
		tsGrid.add(everyYear);
		tsGrid.add(everyMonth);
		tsGrid.add(everyWeek);
		tsGrid.add(everyDay);
		ts.add(tsGrid);
		// the time slice panel is built but not shown; a spacer takes its place
		add(tr);
		add(Box.createRigidArea(new Dimension(120, 120)), "South");
		supdater = new Updater(startDate);
		eupdater = new Updater(endDate);
		// The manager is built only after every widget exists, because it receives this view and
		// the control.
		mvc = new MVCManager(this, control);

		// In setControl the Select buttons also get the control as a direct listener. One press
		// therefore reaches the control twice: once as SHOW_*_TIME_DIALOG from the button, and
		// once as *_TIME_UPDATED from the Updater with the text field as source.
		startDialog.addActionListener(supdater);
		endDialog.addActionListener(eupdater);
		dapFrom.setDropAccepter(new DropAccepter() {
			public boolean isDropAcceptable(Object o, Point loc) {
				return o instanceof URLRepresentation;
			}

			// toTime returns 0 for anything that is not a time resource, so the drop is refused.
			// Otherwise the start time is set on the model as a long.
			public boolean setDropObject(Object o, Point loc) {
				String u = ((URLRepresentation) o).toURLString();
				long t = toTime(u);
				if (t == 0) {
					return false;
				}
				getModel().setStartTime(t);
				return true;
			}
		});

		dapTo.setDropAccepter(new DropAccepter() {
			public boolean isDropAcceptable(Object o, Point loc) {
				return o instanceof URLRepresentation;
			}

			// This mirrors the From accepter, but a successful drop sets the end time instead.
			public boolean setDropObject(Object o, Point loc) {
				String u = ((URLRepresentation) o).toURLString();
				long t = toTime(u);
				if (t == 0) {
					return false;
				}
				getModel().setEndTime(t);
				return true;
			}
		});
	}

	// returns 0 if the URL does not point to a time resource
	long toTime(String url) {
		URLRepresentation u = new URLRepresentation(url);
		url = u.toURLString();
		if (ResourceManager.isResourceURL(url)) {
			try {
				Object c = ResourceManager.retrieve(url).getData();
				if (c instanceof TimeComponent) {
					TimeComponent tc = (TimeComponent) c;
					return tc.getTime();
				}
			} catch (IOException ex) {
				// An IOException is printed and the method falls through to return 0, so the drop
				// is refused instead of throwing. A resource whose time is exactly 0 cannot be
				// told apart from this failure.
				ex.printStackTrace();
			}
		}
		return 0;
	}

	public TimeSelectionModel getModel() {
		// The cast means that whatever model is installed must be a TimeSelectionModel.
		return (TimeSelectionModel) mvc.getModel();
	}

	public void setModel(TimeSelectionModel model) {
		mvc.setModel(model);
	}
	//----------------------------------- mvc

	public void modelUpdated(ModelEvent e) {
		mvc.modelUpdated(e);
	}

	public void setControl(MVCControl c) {
		// Any control that is not a TimeSelectionControl causes a ClassCastException here.
		TimeSelectionControl tsc = (TimeSelectionControl) c;
		tsc.setReportTarget(this);
		enableTimeRange.setActionCommand("FLIP_TIME_RANGE_ENABLED");
		startDate.setActionCommand("START_TIME_UPDATED");
		endDate.setActionCommand("END_TIME_UPDATED");
		startDialog.setActionCommand("SHOW_START_TIME_DIALOG");
		endDialog.setActionCommand("SHOW_END_TIME_DIALOG");
		enableTimeSlice.setActionCommand("FLIP_TIME_SLICE_ENABLED");
		everyYear.setActionCommand("YEALY_SELECTED");
		everyMonth.setActionCommand("MONTHLY_SELECTED");
		everyWeek.setActionCommand("WEEKLY_SELECTED");
		everyDay.setActionCommand("DAYLY_SELECTED");
		enableTimeRange.addActionListener(tsc);
		startDate.addActionListener(tsc);
		startDialog.addActionListener(tsc);
		endDialog.addActionListener(tsc);
		endDate.addActionListener(tsc);
		enableTimeSlice.addActionListener(tsc);
		everyYear.addActionListener(tsc);
		everyMonth.addActionListener(tsc);
		everyWeek.addActionListener(tsc);
		everyDay.addActionListener(tsc);
		// Updater forwards to its listener without a null check, so this wiring must be done
		// before a Select press reaches an Updater.
		supdater.setActionCommand("START_TIME_UPDATED");
		eupdater.setActionCommand("END_TIME_UPDATED");
		supdater.addActionListener(tsc);
		eupdater.addActionListener(tsc);
	}

	public void updateView() {
		TimeSelectionModel m = getModel();
		// Both date fields are refreshed from the model even when the range is disabled, so they
		// show the stored dates greyed out.
		startDate.setText(toString(m.getStartTime()));
		endDate.setText(toString(m.getEndTime()));
		boolean b;
		b = m.isTimeRangeEnabled();
		enableTimeRange.setSelected(b);
		fromLabel.setEnabled(b);
		toLabel.setEnabled(b);
		startDate.setEnabled(b);
		endDate.setEnabled(b);
		startDialog.setEnabled(b);
		endDialog.setEnabled(b);
		b = m.isTimeSliceEnabled();
		enableTimeSlice.setSelected(b);
		if (b==true) {
			// slice modes: 0 yearly, 1 monthly, 2 weekly, otherwise daily
			switch (m.getSliceMode()) {
				case 0:
					everyYear.setSelected(true);
					everyMonth.setSelected(false);
					everyWeek.setSelected(false);
					everyDay.setSelected(false);
					break;
				case 1:
					everyYear.setSelected(false);
					everyMonth.setSelected(true);
					everyWeek.setSelected(false);
					everyDay.setSelected(false);					
					break;
				case 2:
					everyYear.setSelected(false);
					everyMonth.setSelected(false);
					everyWeek.setSelected(true);
					everyDay.setSelected(false);
					break;
				default:
					everyYear.setSelected(false);
					everyMonth.setSelected(false);
					everyWeek.setSelected(false);
					everyDay.setSelected(true);
			}
		}
		else {
			everyYear.setSelected(false);
			everyMonth.setSelected(false);
			everyWeek.setSelected(false);
			everyDay.setSelected(false);	
		}			
		// The interval boxes can be used only while the slice flag is on.
		everyYear.setEnabled(b);
		everyMonth.setEnabled(b);
		everyWeek.setEnabled(b);
		everyDay.setEnabled(b);
	}

	public TimeRange getTimeRange() {
		TimeSelectionModel m = getModel();
		// The result depends on the time-slice flag, not on the time-range flag shown in this
		// panel. It is null when that flag is off; otherwise it is built from the model's start
		// and end dates.
		if (!m.isTimeSliceEnabled()) {
			D.b(" #!");
			return null;
		}
		Date s = m.getStartTime();
		Date e = m.getEndTime();
		TimeRange t;
		t = new TimeRange(s, e);
		D.b("TimeSelectionPanel getTimeRange = " + t);
		return t;
	}

	public void setTimeRange(TimeRange t) {
		// Only the two dates are copied into the model; the enabled flags stay as they were. A
		// null t throws a NullPointerException.
		Date s = t.getStartDate();
		Date e = t.getEndDate();
		TimeSelectionModel m = getModel();
		m.setStartTime(s);
		m.setEndTime(e);
	}

	public com.lanlaren.dataview.dataset.Slicer getSlicer() {
		TimeRange t;
		t = getTimeRange();
		D.b(".....................................");
		D.b(" t=" + t);
		D.b(".....................................");
		// With no time range, no slicer is built; otherwise a DefaultSlicer wraps the range.
		if (t == null) {
			return null;
		}
		Slicer s = new com.lanlaren.dataview.dataset.DefaultSlicer(t);
		return s;
	}

	static String toString(java.util.Date t) {
		// Both date fields show their dates in the format that Time.toString produces.
		return new com.lanlaren.apputil.util.Time(t).toString();
	}

	public com.lanlaren.dataview.PlotModel getTimeDomain() {
		com.lanlaren.dataview.dataset.TrendDataPlotModel m;
		// getTimeRange may return null, and that null is passed to the plot model unchanged.
		m = new com.lanlaren.dataview.dataset.TrendDataPlotModel(getTimeRange());
		D.b(".....................................");
		D.b("TimeSelectionPanel.getTimeDomain()");
		D.b("     m= " + m);
		D.b(".....................................");
		return m;
	}

	public void setTimeDomain(com.lanlaren.dataview.PlotModel m) {
		D.b(".....................................");
		D.b("TimeSelectionPanel.setTimeDomais()");
		D.b("     m= " + m);
		D.b(".....................................");
		com.lanlaren.dataview.time.TimeIndexing ti;
		// The cast means the indexing must be a TimeIndexing. If the indexing or its range is
		// null, the model is left untouched.
		ti = (com.lanlaren.dataview.time.TimeIndexing) m.getIndexing();
		D.b("ti=" + ti);
		if (ti != null) {
			com.lanlaren.dataview.time.TimeRange r = ti.getTimeRange();
			D.b("r=" + r);
			if (r != null) {
				setTimeRange(r);
			}
		}
	}

	public void setTo(Properties prop) {
		// Only the range flag is saved, as "1" or "0"; the dates and slice settings are not.
		prop.put("time.timeRangeEnabled",
				(getModel().isTimeRangeEnabled() ? "1" : "0"));
	}

	public void setFrom(Properties prop) {
		// A missing key counts as "0". Any value starting with "1" counts as true, so "10" reads
		// as true and "true" reads as false.
		boolean b = prop.getProperty("time.timeRangeEnabled", "0").startsWith(
				"1");
		getModel().setTimeRangeEnabled(b);
	}
	//----------------------------------- utility

	// forwards a button press to the listener as an event from the given source
	static class Updater implements ActionListener {
		/**
		 * s is the source put on forwarded events. l holds a single listener, so a second
		 * addActionListener call replaces the first.
		 */
		Object s;
		ActionListener l;
		String ac;

		Updater(Object s) {
			this.s = s;
		}

		public void addActionListener(ActionListener l) {
			this.l = l;
		}

		public void setActionCommand(String ac) {
			this.ac = ac;
		}

		public void actionPerformed(ActionEvent e) {
			// A fresh event is built with id 0, the stored command and source s; the source and
			// modifiers of the original press are dropped.
			e = new ActionEvent(s, 0, ac);
			l.actionPerformed(e);
		}
	};
	//----------------------------------- static utility
	static Class timeSelectionPanelClass;

	/**
	 * A missing class is rethrown as NoClassDefFoundError, so the static i18n lookup fails while
	 * the class is loading rather than later.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	};
}
