/*
 * Base of the generators: it collects generated nodes and elements in vectors, drives per-polygon
 * generation over a base mesh, and reports progress to listeners. generate(Mus) visits each base
 * element whose segment is selected, calls the subclass generate(nd, elm) and sums the returned
 * counts. Every addElement call passes through handleActions, which can send periodic update
 * events or pause until a command event arrives through actionPerformed into the ring buffer that
 * waitForActionCommand reads.
 */
package agc.geoms.meshgen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Vector;

import std.basic.D;
import std.basic.Debug;
import std.basic.GeomDimension;
import std.basic.Msg;
import std.basic.Vector3;
import std.geo.Mus;
import std.io.RingBuffer;

abstract public class MeshGenerator implements ActionListener,Serializable{

	private static final boolean debug = false;

	public static int defaultErrorCheckLevel = 0;
	protected int maxElemsPerPolygon = 10000;
	protected int minElemsPerPolygon = 1;
	protected float meshSize = 1.0f;
	protected boolean edgeDivision = true;
	protected boolean elemGenerationFlag = true;
	protected boolean noBadElemGeneration = true;
	/**
	 * Segment numbers to mesh; null means every base element is meshed.
	 */
	protected int[] segSelection;
	protected int currentSeg;
	protected int currentIdx;
	protected Vector nodeList = new Vector();
	protected Vector elemList = new Vector();
	/**
	 * Optional per-element values; getValues expects each one to be an int array with at least two
	 * entries.
	 */
	protected Vector valueList = new Vector();
	protected int errorCheckLevel = defaultErrorCheckLevel;

	protected abstract boolean generatesNodes();

	/* Interface to the MeshGenerator GUI */
	/* *************************************** */
	protected boolean cancelMode = false;
	protected int currentProgress = 0;
	protected GeomDimension geomDimension;

	protected boolean verbose = false;
	private Vector actionListeners = new Vector();
	private int actionInterval;
	private int currentCount;

	public void
		addActionListener(ActionListener listener)
	{
		actionListeners.addElement(listener);
	}

	public void
		setNoBadElemGeneration(boolean noBadElemGeneration)
	{
		this.noBadElemGeneration = noBadElemGeneration;
	}

	public void
		setActionInterval(int actionInterval) {
		this.actionInterval = actionInterval;
	}

	public void
		setErrorCheckLevel(int errorCheckLevel) {
		this.errorCheckLevel = errorCheckLevel;
	}

	public void
		setEdgeDivision(boolean edgeDivision)
	{
		this.edgeDivision = edgeDivision;
	}

	public final void
		setMeshSize(float meshSize)
	{
		this.meshSize = meshSize;
	}

	public final void
		setMaxElemsPerPolygon(int maxElemsPerPolygon)
	{
		this.maxElemsPerPolygon = maxElemsPerPolygon;
	}

	public final void
		setMinElemsPerPolygon(int minElemsPerPolygon)
	{
		this.minElemsPerPolygon = minElemsPerPolygon;
	}

	public final void
		setSegSelection(int[] segSelection)
	{
		this.segSelection = segSelection;
	}

	public final void
		setCurrentSeg(int currentSeg)
	{
		this.currentSeg = currentSeg;
	}

	public final void
		setCurrentIdx(int currentIdx)
	{
		this.currentIdx = currentIdx;
	}

	public final void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	/* *************************************** */

	public final void
		addNode(Vector3 newNode)
	{
		nodeList.addElement(newNode);
	}

	public final void
		addElement(int[] newElement)
	{
		if (Debug.debug)
			Msg.dbgln(getClass()+
				  ":Elem "+elemList.size()+" generated.");
		elemList.addElement(newElement);
		handleActions();
	}

	public final void
		addElement(int[] newElement, Object value)
	{
		if (Debug.debug)
			Msg.dbgln(getClass()+
				  ":Elem "+elemList.size()+" generated.");
		elemList.addElement(newElement);
		valueList.addElement(value);
		handleActions();
	}

	/**
	 * Removes at indexStart repeatedly, because each removal shifts the following nodes down.
	 */
	public final void
		deleteNodes(int indexStart, int length)
	{
		for (int i = 0; i < length; i++){
			nodeList.removeElementAt(indexStart);
		}
	}

	public final void
		deleteElements(int indexStart, int length)
	{
		for (int i = 0; i < length; i++){
			elemList.removeElementAt(indexStart);
		}
	}

	public final int
		getNumberOfNodes()
	{
		return nodeList.size();
	}

	public final int
		getNumberOfElements()
	{
		return elemList.size();
	}

	public void
		clear()
	{
		nodeList.removeAllElements();
		elemList.removeAllElements();
	}

	/**
	 * Resolves each element's node indices into coordinates, so every index must be a valid
	 * position in nodeList.
	 */
	public Vector3[][] getVertices() {
		Vector3 [][]returned = new Vector3[elemList.size()][];
		for (int i=0; i<elemList.size(); i++) {
			int [] tempElm = (int [])elemList.elementAt(i);
			returned[i] = new Vector3[tempElm.length];
			for (int j=0; j<tempElm.length; j++) {
				returned[i][j] = (Vector3)nodeList.elementAt(tempElm[j]);
			}
		}
		return returned;
	}

	public Vector3[]
		getNd()
	{
		Vector3[] nd = new Vector3[nodeList.size()];
		nodeList.copyInto(nd);
		return nd;
	}

	public int[][]
		getElm()
	{
		int[][] elm = new int[elemList.size()][];
		elemList.copyInto(elm);
		return elm;
	}

	/**
	 * Splits the stored value pairs into two parallel arrays, first entries and then second
	 * entries; returns null when no value was added.
	 */
	public int[][]
		getValues() {
		if (valueList.size() == 0)
			return null;
		int[] values0 = new int[valueList.size()];
		int[] values1 = new int[valueList.size()];
		for (int i=0; i<values0.length; i++) {
			int[] temp = (int[])valueList.elementAt(i);
			values0[i] = temp[0];
			values1[i] = temp[1];
		}
		return new int[][]{values0, values1};
	}

	public abstract Mus getMus();

	public int
		generate(Mus mBase)
	{
		// Generators that add no nodes reuse the base nodes, added first so that element indices
		// keep the base numbering.
		if (!generatesNodes())
			for (int i = 0; i < mBase.nnd; i++) {
				addNode(mBase.nd[i]);
			}
		int result = 0;
		for (int i = 0; i < mBase.nelm; i++) {
			currentProgress = i;
			boolean isStart = false;
			if (segSelection != null) {
				for (int j = 0; j < segSelection.length; j++){
					if (mBase.ve.seg[i] == segSelection[j]){
						isStart = true;
						break;
					}
				}
			} else{
				isStart = true;
			}
			if (isStart) {
				setCurrentSeg((mBase.ve.seg == null)? 0 : mBase.ve.seg[i]);
				if (mBase.ve.idx != null)
					setCurrentIdx(mBase.ve.idx[i]);
				try{
					geomDimension = new GeomDimension(mBase.nd, mBase.elm[i]);
					int num = generate(mBase.nd, mBase.elm[i]);
					if (verbose) {
						Msg.infoln("Base "+i+": " + num + " elems generated.");
					}
					result += num;
				}catch(AlgorizmException e){
					e.printStackTrace();
				}
			}
			// Cancel is checked only between base elements.
			if (cancelMode) break;
		}
		return result;
	}

	public abstract int generate(Vector3[] nd, int[] elm);

	/**
	 * Runs after every element. With actionInterval 50, an update event goes out at elements 50,
	 * 100 and so on; zero turns this off. When stopAt is nonzero and the element count has reached
	 * it, an update is sent and the generator waits for a command.
	 */
	private final void handleActions() {
		if (actionInterval != 0) {
			currentCount++;
			if (currentCount >= actionInterval) {
				currentCount = 0;
				dispatchActionEvent(new ActionEvent(this, 0, "MESH-GEN-UPDATE"));
			}
		}
		if (stopAt != 0 && stopAt <= getNumberOfElements()) {
			int numberOfElements = getNumberOfElements();
			D.b("Stop at "+numberOfElements);
			dispatchActionEvent(new ActionEvent(this, 0, "MESH-GEN-UPDATE"));
			waitForActionCommand();
		}
	}
	RingBuffer ringBuffer = new RingBuffer();
	int stopAt;
	int stepInterval = 1;

	public void setStopAt(int stopAt) {
		this.stopAt = stopAt;
	}
	public void setStepInterval(int stepInterval) {
		this.stepInterval = stepInterval;
	}
	/**
	 * GUI commands are queued here and consumed by waitForActionCommand.
	 */
	public void actionPerformed(ActionEvent event) {
		ringBuffer.write(event);
	}
	/**
	 * CANCEL sets cancel mode. STOP sets stopAt to 1, so every later element pauses again. STEP
	 * pauses after one more element. CONT clears stopAt. Any other command just resumes.
	 */
	private void waitForActionCommand() {
		ActionEvent event = (ActionEvent)ringBuffer.read();
		String actionCommand = event.getActionCommand();
		if (actionCommand.equalsIgnoreCase("CANCEL")) {
			setCancelMode(true);
		} else if (actionCommand.equalsIgnoreCase("STOP")) {
			stopAt = 1;
		} else if (actionCommand.equalsIgnoreCase("STEP")) {
			stopAt = getNumberOfElements()+1;
		} else if (actionCommand.equalsIgnoreCase("CONT")) {
			stopAt = 0;
		}
	}

	private void dispatchActionEvent(ActionEvent actionEvent) {
		for (int i=0; i<actionListeners.size(); i++) {
			((ActionListener)actionListeners.elementAt(i)).actionPerformed(actionEvent);
		}
	}
	public void setCancelMode(boolean cancelMode) {
		this.cancelMode = cancelMode;
	}
	public int getCurrentProgress() {
		return currentProgress;
	}
}
