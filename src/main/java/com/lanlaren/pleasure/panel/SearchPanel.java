/*
 * Lays out a search screen that ranks positions in target profiles by how well they match a sample
 * pattern profile. The pattern arrives by drag and drop or a URL and is shown on `sampleCard`; the
 * targets come from the URL provider opened by the Condition button. GO starts a `SearchEngin`
 * thread that runs the scanners, then calls `processScannedResult`, which computes slopes, calls
 * `getRanking` for the peaks and adds one ranked card per peak. The UI thread and the engine share
 * the `cancel` flag and the button states: `cancel` requests a stop, and the engine clears it when
 * it finishes.
 */
package com.lanlaren.pleasure.panel;

import com.lanlaren.apputil.ApplicationLauncher;
import com.lanlaren.apputil.D;
import com.lanlaren.apputil.datatransfer.URLAccepter;
import com.lanlaren.apputil.datatransfer.URLProvider;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.generic.GenericApplication;
import com.lanlaren.dataview.Rect2D;
import com.lanlaren.dataview.URLUtil;
import com.lanlaren.pleasure.BaseScanner;
import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.Scanner;
import com.lanlaren.pleasure.gui.IconCard;
import com.lanlaren.pleasure.gui.IconCardList;
import com.lanlaren.pleasure.gui.IconCardListModel;
import com.lanlaren.pleasure.gui.ItemOpenner;
import com.lanlaren.pleasure.pldb.PleasureDatabase;
import com.lanlaren.pleasure.services.IconBrawserConfig;
import com.lanlaren.pleasure.services.ProfileWindowConfig;
import com.lanlaren.pleasure.util.DoubleVector;
import com.lanlaren.pleasure.util.IntVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class SearchPanel extends DNDEnabledVisualComponent 
implements DestinationUnit,  URLAccepter, ItemOpenner {

	/**
	 * Number of ranking passes in `getRanking`, so also the upper bound on result cards.
	 */
	final static int MAX_LIST = 40;

	URLRepresentation 	urlReps;
	
	IconCard	sampleCard;
	JButton		condButton;
	JButton		goButton;
	JButton		cancelButton;
	JProgressBar progressBar;
	JLabel 	progressLabel;

	IconCardList	resultList;
	
	JPanel		topPanel;
	JPanel		buttonBox;
	JPanel		progressBox;
	JPanel		bottomPanel;

	JDialog		conditionDialog;
	SearchConditionPanel conditionPanel;
	/**
	 * Holds the launched browser application; it is cast to `URLProvider` to read the target list.
	 */
	Component		condDialog;
	
	Profile		searchingPattern;
	
	/**
	 * Written by the UI thread to ask the engine to stop; the engine resets it to false at the end
	 * of `run`, which also ends the wait loops in `goSearch` and `cancelSearch`.
	 */
	boolean		cancel;
	SearchEngin 	searchEngin;

	// lazily resolved class of URLRepresentation
	static Class urlRepresentationClass;
	
	public SearchPanel() {
		super(new BorderLayout());
		createGUI();
	}

	public void setSearchingPattern(Profile searchingPattern) {
		this.searchingPattern = searchingPattern;
		sampleCard.setModel(
			new SampleProfileCardModel(
				searchingPattern
				));
	}
	/**
	 * `start` and `end` are passed to `selectRegion` before the card model is built, so the card
	 * shows the selected region.
	 */
	public void setSearchingPattern(Profile searchingPattern, double start, double end) {
		this.searchingPattern = searchingPattern;
		searchingPattern.selectRegion(start, end);
		sampleCard.setModel(
			new SampleProfileCardModel(
				searchingPattern
				));
	}

	public void setResultList(IconCardListModel model) {
		resultList.setModel(model);
	}
	public void clearResultList() {
		resultList.removeAllIconCards();
	}
	public void addResult(Profile profile, int rank, double mark) {
		RankedProfileCardModel m;
		// Shifts the zero-based rank from `processScannedResult` so the first card is labelled 1.
		m = new RankedProfileCardModel(profile, rank+1, mark);
		resultList.addIconCard(m);
	}
	
	public void addTarget(Profile profile) {
		throw new RuntimeException("Unimplemented method call !");
	}
	
	/**
	 * Returns null until `openConditionDialog` has created `condDialog`; otherwise the profiles
	 * named by its current URL representation.
	 */
	Vector getTargetProfiles() {
		if (condDialog == null) return null;
		return toProfileList(
			((URLProvider)condDialog).getURLRepresentation());
	}
	
	void createGUI() {
		// Create topPanel
		topPanel = new JPanel() {
			public Insets getInsets() { 
				return new Insets(4,4,4,4);
			}
		};
		topPanel.setLayout(new BorderLayout(10,10));		
		bottomPanel = new JPanel(new BorderLayout());
		
		// populate topPanel

		topPanel.add(sampleCard = new IconCard());
		
		topPanel.add(buttonBox = new JPanel(new GridLayout(3,1,10,10)), BorderLayout.EAST);
		topPanel.add(progressBox = new JPanel(new BorderLayout()), BorderLayout.SOUTH);
		
			progressBox.add(progressBar = new JProgressBar());
			progressBox.add(progressLabel = new JLabel(), BorderLayout.SOUTH);
			
			buttonBox.add(condButton = new JButton("Condition"));
			buttonBox.add(goButton = new JButton("GO"));
			buttonBox.add(cancelButton = new JButton("CANCEL"));
		
		// populate main panel
		add(topPanel, BorderLayout.NORTH);
		
		// populate bottom panel
		bottomPanel.add(resultList = new IconCardList());
		add(bottomPanel);
		
		// Make this panel the drop target
		sampleCard.enableDropFor(this);
		// Both the sample card and the whole top area forward drops to this panel's `URLAccepter`
		// methods.
		new DropTarget(topPanel, this);

		/// Adjust states of components
		cancelButton.setEnabled(false);
		Insets insets = new Insets(0,0,0,0);
		condButton.setMargin(insets);
		goButton.setMargin(insets);
		resultList.setBorder(BorderFactory.createLoweredBevelBorder());
		resultList.setItemAccepter(new ProfileItemAccepter(resultList.getModel()));
		resultList.setItemOpenner(this);
		
		/// Add the callback of the components
		condButton.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
			openConditionDialog();
		}});
		goButton.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
			goSearch();
		}});
		cancelButton.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
			cancelSearch();
		}});
		
	}
	
	/**
	 * Needs a `Frame` as top-level ancestor to own the modal dialog; the dialog is built once and
	 * reused.
	 */
	public void openConditionDialog_old() {
		if (conditionDialog == null) {
			Container p = getTopLevelAncestor();
			if (!(p instanceof Frame)) {
				D.b("Warning: cannot open condition dialog!");
				return;
			}
			conditionDialog = new JDialog((Frame)p, true);
			conditionDialog.getContentPane().add(conditionPanel = new SearchConditionPanel());
			conditionDialog.pack();
		}
		conditionDialog.setVisible(true);
	}
	/**
	 * The first call launches a separate icon browser application and keeps it; later calls only
	 * make it visible again.
	 */
	public void openConditionDialog() {
		if (condDialog == null) {
			// create iconcard browser
			IconBrawserConfig config = new IconBrawserConfig();
			GenericApplication application = new GenericApplication(config);
			ApplicationLauncher.launch(application);
			condDialog = application;
		} else {
			condDialog.setVisible(true);
		}
	}
	
	public void goSearch() {
		goButton.setEnabled(false);
		cancelButton.setEnabled(true);
		
		// check if another search is operating
		if (searchEngin != null) {
			// Interrupt it
			cancel = true;
			try {
				while (searchEngin.isAlive()) {
					Thread.sleep(200);
					if (!cancel) break;
					D.b("Waiting for the search engin to interrupt.");
				}
			} catch (InterruptedException e) {
				return;
			}
			
		}
		resultList.removeAllIconCards();
		searchEngin = new SearchEngin(this);
		cancel = false;
		searchEngin.start();
	}

	public void cancelSearch() {
		cancel = true;
		try {
			// Same wait as in `goSearch`; the buttons and progress bar are reset only after the
			// engine stops or clears `cancel`.
			while (searchEngin.isAlive()) {
				Thread.sleep(200);
				if (!cancel) break;
				D.b("Waiting for the search engin to interrupt.");
			}
		} catch (InterruptedException e) {
			return;
		}
		goButton.setEnabled(true);
		cancelButton.setEnabled(false);
		progressBar.setValue(0);
	}
	
	public static class SearchEngin extends Thread {
		private final SearchPanel panel;
		public SearchEngin(SearchPanel panel) {
			this.panel = panel;
		}
		public void run() {
			D.b("Search engin started..");
			Vector targets = panel.getTargetProfiles();
			try {
				// Steps the progress bar from 0 to 100 at 10 ms per step, about one second, before
				// scanning. Returning on interrupt skips the button reset at the end of `run`.
				for (int i=0;  i<=100; i++) {
					sleep(10);
					panel.progressBar.setValue(i);
					if (isInterrupted()) return;
					if (panel.cancel) break;
				}
				if (!panel.cancel) {
					long condDur = panel.searchingPattern.getSelectedDuration();
					float d[][] = new float[targets.size()][];
					// A new `BaseScanner` per target; row 0 of its result becomes `d[i]`, so `d`
					// keeps the order of `targets`.
					for (int i=0; i<targets.size(); i++) {
						Scanner scanner = new BaseScanner();
						Profile profile = (Profile)targets.elementAt(i);
						sleep(1);
						scanner.scan(profile, panel.searchingPattern);
						d[i] = scanner.getResult(0);
					}
					if (!panel.cancel) {
						// Runs on the engine thread, so result cards are added from there.
						panel.processScannedResult(d, condDur);
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Reached after a normal finish, a cancel or a caught `InterruptedException`.
			panel.goButton.setEnabled(true);
			panel.cancelButton.setEnabled(false);
			panel.cancel = false;
		}
	}
	
	/**
	 * `scanned[i]` must line up with `getTargetProfiles()` element i, because durations and result
	 * profiles are looked up by that index.
	 */
	public void processScannedResult(float scanned[][], long condDur) {
		Vector profiles = getTargetProfiles();
		// fixed minmax thresholds
		Minmax minmax = new Minmax(-999, 0, -265.79, -265.78);
		float slope[][] = new float[scanned.length][];
		long durTab[] = new long[scanned.length];
		double durRatioTab[] = new double[scanned.length];
		for (int i=0; i<scanned.length; i++) {
			slope[i] = new float[scanned[i].length];
			computeSlope(slope[i], scanned[i], scanned[i].length);
			durTab[i] = ((Profile)profiles.elementAt(i)).getDuration();
			// Part of the profile left over after the pattern length, e.g. duration 1000 and
			// `condDur` 250 give 0.75.
			durRatioTab[i] = (double)(durTab[i] - condDur) / durTab[i];
			
		}
		
		// find peaks
		RankValues result = getRanking(scanned, slope, MAX_LIST, durRatioTab, minmax);
		
		// make profiles from the index table
		for (int i=0; i<result.xpos.length; i++) {
			double pos = result.xpos[i];
			int ipro = result.profNum[i];
			// Pattern length as a fraction of the target, e.g. 250/1000 = 0.25, used with `pos` to
			// cut the matching span out of the target.
			double cratio = (double)condDur / durTab[ipro];
			Profile p = Profile.createReferenceProfile(
				(Profile)profiles.elementAt(ipro),
				pos,
				cratio
				);
				
			double r = 50;
			addResult(p, i, result.mark[i]);
			// Pauses 20 ms between cards so they appear one by one.
			try {Thread.currentThread().sleep(20);} catch (InterruptedException e) {}
		}
	}
	
	/**
	 * Parallel arrays, with entry i describing the i-th ranked peak.
	 */
	public static class RankValues {
		int profNum[];
		double xpos[];
		double mark[];
		
		public RankValues(int p[], double x[], double m[]) {
			profNum = p;
			xpos = x;
			mark = m;
		}
	}
	
	/**
	 * Each of `numProf` passes scans every sample of every profile for the highest local maximum
	 * strictly below the previous pass's peak (`curmax`) and at or above `minmax.base`.
	 * Equal-height peaks are therefore listed only once. If a pass finds nothing, `curmax` is
	 * unchanged, so every later pass also finds nothing and fewer than `numProf` entries come
	 * back.
	 */
	public RankValues getRanking(float scanned[][], float slope[][], 
		int numProf, double durRatioTab[], Minmax minmax)
	{		
		DoubleVector xv = new DoubleVector();
		DoubleVector markv = new DoubleVector();
		IntVector profNum = new IntVector();
		double base;
		int ipeak = -1, jpeak = -1;
		double peak = Double.NEGATIVE_INFINITY;
		double mark = 0;
		double curmax = Float.MAX_VALUE;
		base = minmax.base;
		for (int k=0; k<numProf; k++) {
			ipeak = -1; jpeak = -1;
			peak = Double.NEGATIVE_INFINITY; mark = 0.0;
			// find maximum point within the group
					// find local maximum
					for (int j=0; j<scanned.length; j++) {				
						// Indexes 0, 1 and the last two are skipped because the tests read two
						// samples on each side.
						for (int i=2; i<scanned[j].length-2; i++) {
							float v = scanned[j][i];
							if (v >= curmax) continue;
							if (v < base) continue;
							// the slope must change its sign around the point
							if (v > peak
								&& (slope[j][i-2] > 0 ? !(slope[j][i+2] > 0) : !(slope[j][i+2] < 0))
								&& (slope[j][i-1] > 0 ? !(slope[j][i+1] > 0) : !(slope[j][i+1] < 0))
								) 
							{
								// no neighbour may exceed the point
								boolean searchnext = false;
								for (int l=i-2; l<=i+2; l++) {
									if (scanned[j][l]>v) {
										searchnext = true; break;
									}
								}
								if (searchnext) continue;
								
								peak = v;
								ipeak = j; jpeak = i;
								// Percentage of the way from `base` to `max`, e.g. a value halfway
								// between them gives about 50; the tiny term avoids division by
								// zero.
								mark = 100f*(v - minmax.base) / (minmax.max - minmax.base + 0.000001d);
							}
						}
					}
			if (ipeak == -1) {
				D.b("getRanking: failed to find ranking for " + k +"th card!");
				continue;
			}
			double xpos;
			// Peak index as a fraction of the profile, e.g. sample 50 of 101 gives 0.5.
			xpos = (double)jpeak / (scanned[ipeak].length-1);
			xv.addElement(xpos);
			markv.addElement(mark);
			profNum.addElement(ipeak);
			// Next maximum peak must be less than current
			curmax = peak;
			D.b("Ranking "+k+" : j,k="+ipeak+","+jpeak+" val=" + curmax + " xpos=" + xpos);
		}
		return new RankValues(profNum.toIntArray(), xv.toDoubleArray(), markv.toDoubleArray());
	}
	
	// URLAccepter
	public Class getInputType() {
		// Resolves the class once and caches it in the static field.
		return (urlRepresentationClass == null
			? (urlRepresentationClass = classForName("com.lanlaren.apputil.datatransfer.URLRepresentation"))
			: urlRepresentationClass
		);
	}
	public void setInputObject(DataFlow flow) {
		setInputObject(flow.getData());
	}
	public void setInputObject(Object obj) {
		setURLRepresentation((URLRepresentation)obj);
	}
	public boolean isAcceptable(URLRepresentation urlRep) {
		// Only single-form URLs can become the pattern; lists of profiles are refused.
		if (urlRep.isMultiForm()) return false;
		return true;
	}
	public void setURLRepresentation(URLRepresentation urlRep) {
		try {
			Profile p = PleasureDatabase.loadProfile(urlRep.toSingleForm());
			Rect2D viewport = URLUtil.parseViewport(urlRep);
			// The viewport is clamped to [0, 1]: x = 0.8 and width 0.5 give end 1.3 → 1, so the
			// span is 0.2; x = -0.1 and width 0.5 give end 0.4 and start 0, so the span is 0.4.
			if (viewport != null) {
				double end = viewport.x + viewport.width;
				if (end > 1) end = 1;
				if (viewport.x < 0) viewport.x = 0;
				p = Profile.createReferenceProfile(p, viewport.x, end - viewport.x);
			}
			setSearchingPattern(p);
			repaint();
			// Keeps the URL of the possibly cut profile, so `getURLRepresentation` hands out the
			// pattern as shown.
			this.urlReps = new URLRepresentation(p.getURL());
		} catch (IOException e) { reportException(e); return; }
	}
	public URLRepresentation getURLRepresentation() {
		return urlReps;
	}

	// ItemOpenner
	public boolean open(String url) {
		// Opens the chosen result URL in a new profile window application and reports success
		// unconditionally.
		ProfileWindowConfig config = new ProfileWindowConfig();
		GenericApplication appl = new GenericApplication(config);
		ApplicationLauncher.launch(appl);
		appl.setURLRepresentation(new URLRepresentation(url));
		return true;
	}

	// Load the profiles referred to by a URL representation
	Vector toProfileList(URLRepresentation urlRep) {
		Vector v = new Vector();
		try {
			if (urlRep.isMultiForm()) {
				Profile out[] = PleasureDatabase.loadProfiles(urlRep);
				for (int i=0; i<out.length; i++) v.addElement(out[i]);
			} else {
				v.addElement(PleasureDatabase.loadProfile(urlRep.toSingleForm()));
			}
		} catch (IOException e) { reportException(e); }
		return v;
	}

	

	/**
	 * Turns the checked `ClassNotFoundException` into an unchecked `NoClassDefFoundError`.
	 */
	static Class classForName(String cls) { try { return Class.forName(cls); } 
		catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }

	/**
	 * All four values are kept as float, so the double constructor arguments are rounded.
	 */
	static class Minmax {
		float min, max, avr, base;
		public String toString() {
			return "min="+min+","+"max="+max + "," + "avr="+avr+","+"base="+base;
		}
		public Minmax() {}
		public Minmax(double min, double max, double avr, double base) {
			this.min = (float)min;
			this.max = (float)max;
			this.avr = (float)avr;
			this.base = (float)base;
		}
	}
	
	void computeMinmax(Minmax rslt, float array[][]) {
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		float sum = 0;
		int num = 0;
		for (int i=0; i<array.length; i++) {
			int len = array[i].length;
			for (int j=0; j<len; j++) {
				float val = array[i][j];
				if (val < min) min = val;
				if (val > max) max = val;
				sum += val;
			}
			num += len;
		}
		rslt.min  = min;
		rslt.max  = max;
		rslt.avr  = sum / num;
		// `base` lies 80% of the way toward the average, e.g. values {0, 10} give avr 5, max 10,
		// base 2 + 4 = 6. With no elements, `num` stays 0 and `avr` becomes NaN through float
		// division.
		rslt.base = (max * 0.2f + rslt.avr * 0.8f);
	}
	
	/**
	 * Fills `ret` with a five-point difference: ends use one-sided steps, index 1 and `number-2`
	 * add the span across ±1, inner points add ±1 and ±2. For `val` = 0, 1, 2, 3, 4 the result is
	 * 1, 4, 6, 4, 1. Needs `number` ≥ 3.
	 */
	void computeSlope(float ret[], float val[], int number) {
		ret[0] = val[1] - val[0];
		for (int i=1; i < number - 1; i++) {
			ret[i] = val[i+1] - val[i-1];
		}
		ret[number-1] = val[number-1] - val[number-2];
		ret[1] += val[2] - val[0];
		for (int i=2; i < number - 2; i++) {
			ret[i] += val[i+2] - val[i-2];
		}
		ret[number-2] += val[number-1] - val[number-3];
	}
}
