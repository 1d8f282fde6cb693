package std.geo;

import java.io.PrintStream;
import java.util.Vector;

import std.basic.GeomDimension;
import std.basic.MinmaxBox;
import std.basic.Msg;
import std.basic.Str;
import std.basic.Vcolor;
import std.basic.Vector3;
import std.geo.util.Smoother;
import std.geo.util.UtilPoints;
import std.io.uds.UDS;

/**
 * An abstract class for geometric model composed of elements. <br>
 * construct with proper subclass of Mus, do not construct directly.
 *
 */
public abstract class Mus extends Ndelm {

	/**
	 * 要素
	 */
	public int[][] elm;

	/**
	 * elmの各辺について連結する隣接要素のリスト．境界辺には-1が入る． <b> see <font
	 * color="tomato"> setCnct() </font> </b>
	 */
	public int[][] cnct;

	protected Mus() {}

	protected Mus(Vector3[] nd, int[][] elm) {
		super(nd, elm.length);
		this.elm = elm;
	}

	protected Mus(float[] ndf, int[][] elm) {
		super(Vector3.fromFloatArray(ndf), elm.length);
		this.elm = elm;
	}

	protected Mus(float[][] ndf, int[][] elm) {
		super(Vector3.fromFloatArray(ndf), elm.length);
		this.elm = elm;
	}

	protected Mus(double[] ndd, int[][] elm) {
		super(Vector3.fromDoubleArray(ndd), elm.length);
		this.elm = elm;
	}

	protected Mus(double[][] ndd, int[][] elm) {
		super(Vector3.fromDoubleArray(ndd), elm.length);
		this.elm = elm;
	}

	/**
	 * Creates Mus by Vector3 list.
	 * 
	 * @param vecList
	 *            list of vertex
	 */
	protected Mus(Vector3[][] vecList) {
		fromVertList(vecList);
	}

	protected Mus(Mus obj) {
		super(obj);
		//引数のオブジェクトが持っているデータ領域をコピー
		// numerical deep copy
		elm = new int[nelm][];
		for (int i = 0; i < obj.nelm; i++) {
			elm[i] = new int[obj.elm[i].length];
			for (int j = 0; j < obj.elm[i].length; j++) {
				elm[i][j] = obj.elm[i][j];
			}
		}

		// numerical deep copy
		if (obj.isCnctValid()) {
			cnct = new int[nelm][];
			for (int i = 0; i < obj.nelm; i++) {
				cnct[i] = new int[obj.cnct[i].length];
				for (int j = 0; j < obj.cnct[i].length; j++) {
					cnct[i][j] = obj.cnct[i][j];
				}
			}
		}

	}

	protected Mus(UDS uds) { super(uds); } // restores entity from UDS

	void fromUDS(UDS uds) { // reconstruct from UDS
		super.fromUDS(uds);

		// The class id picks the layout and must mirror setupOnUDS. 256 uses fixed-length elements
		// and 8388608 uses variable-length elements, both without cnct. Every other id reads fixed
		// elements followed by cnct.
		switch (classId()) {
		case 256:
			elm = Interface.fixedMuselmFromUDS(uds);
			break;
		case 8388608:
			elm = Interface.variableMuselmFromUDS(uds);
			break;
		default:
			elm = Interface.fixedMuselmFromUDS(uds);
			// setupOnUDS writes cnct only when it is non-null, while this branch always reads it.
			// Both sides have to agree on whether it is present.
			cnct = Interface.fixedMuscnctFromUDS(uds);
			break;
		}
	}

	public void dispose() {
		super.dispose();
		elm = null;
		cnct = null;
	}

	public abstract void addElement(int[] elem);

	public void removeElementAt(int idx, boolean recoverVV) {
		// Removing the last element needs no shift. Otherwise the later entries move down by one,
		// so the indices of all following elements drop by one and cnct becomes stale.
		if (idx == nelm - 1) ; // removing last element is easy
		else {
			System.arraycopy(elm, idx + 1, elm, idx, nelm - idx - 1);
		}
		nelm--;

		if (recoverVV) {
			// The element has already been removed when this throws.
			throw new RuntimeException("ve element removal is not implemented!");
		}
	}

	public GeomDimension getDimension() {
		return getDimension(nd, elm, nelm);
	}

	/**
	 * 要素が参照する節点の [xmin,ymin,zmin],[xmax,ymax,zmax],center を求める
	 */
	public static GeomDimension getDimension(Vector3[] nd, int[][] elm, int nelm) {
		// top accumulates the per-axis minimum and bot the per-axis maximum, so the constructor
		// receives (min, max, center). With nelm=0, top stays at +MAX and bot at -MAX, and the
		// center comes out as 0.
		final Vector3 top = new Vector3(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE);
		final Vector3 bot = new Vector3(-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);

		Vector3 p;

		for (int i = 0; i < nelm; i++) {
			for (int j = 0; j < elm[i].length; j++) {
				p = nd[elm[i][j]];
				// get top/bot
				if (p.x < top.x) top.x = p.x;
				if (p.y < top.y) top.y = p.y;
				if (p.z < top.z) top.z = p.z;

				if (p.x > bot.x) bot.x = p.x;
				if (p.y > bot.y) bot.y = p.y;
				if (p.z > bot.z) bot.z = p.z;
			}
		}

		return new GeomDimension(top, bot, new Vector3((top.x + bot.x) / 2.0f, (top.y + bot.y) / 2.0f, (top.z + bot.z) / 2.0f));
	}

	/**
	 * 節点ごとに連結する節点のリスト
	 */
	public abstract int[][] getNdNdLink();

	/**
	 * 節点ごとに連結する要素のリスト
	 */
	public int[][] getNdElmLink() { return UtilMus.getNdElmLinkList(nnd, nelm, elm); }

	/**
	 * get centroid of an element.
	 */
	public final Vector3 getElemCentroid(int iel) {
		Vector3 p = new Vector3();
		getElemCentroid(p, iel);
		return p;
	}

	/**
	 * get centroid of an element.
	 */
	public final void getElemCentroid(Vector3 p, int iel) {
		p.set(0.0, 0.0, 0.0);
		int nsel = elm[iel].length;
		for (int i = 0; i < nsel; i++) {
			p.add(nd[elm[iel][i]]);
		}
		// A zero-length element gives a 1/0 scale, which produces infinities or NaN.
		p.scale(1.0f / (float)nsel);
	}

	/**
	 * get centroid of the nodes of an element. <b>do not use in inner loop</b>, because it
	 * creates an object in heap.
	 */
	public static final Vector3 getCentroid(Vector3[] nd, int[] elem) {
		Vector3 p;
		p = new Vector3();

		for (int i = 0; i < elem.length; i++) {
			p.add(nd[elem[i]]);
		}
		p.scale(1.0f / (float)elem.length);
		return p;
	}

	/**
	 * Creates and return node data with elements' centroid.
	 */
	public Pnd getCentroidPnd() {
		Pnd pelm = new Pnd();

		pelm.nd = new Vector3[nelm];
		pelm.nnd = nelm;

		getCentroid(pelm.nd, nd, elm, nelm);

		return pelm;
	}

	/**
	 * Return element-centroid for each element, as array of Vector3.
	 */
	public Vector3[] getCentroid() {
		Vector3[] cf = new Vector3[nelm];
		getCentroid(cf, nd, elm, nelm);
		return cf;
	}

	/**
	 * get centroid of each element and stores it to elmData.
	 */
	public static final void getCentroid(final Vector3[] elmData, final Vector3[] nd, final int[][] elm, final int nelm) {
		Vector3 p = new Vector3();

		for (int i = 0; i < nelm; i++) {
			p.set(0.0, 0.0, 0.0);
			int neN = elm[i].length;
			for (int j = 0; j < neN; j++) {
				p.add(nd[elm[i][j]]);
			}
			p.scale(1.0f / (float)neN);

			// Slots that already hold an object are overwritten in place. Only null slots get a
			// new Vector3, because p is reused on every iteration.
			if (elmData[i] == null) elmData[i] = new Vector3(p);
			else elmData[i].set(p);
		}
	}

	/**
	 * Get centroid (element-centre in intuitive usage) of each element and stores
	 * data to provided vector.
	 * 
	 * @param dst
	 *            存储先
	 */
	public void getCentroid(Vector3[] dst) {
		getCentroid(dst, nd, elm, nelm);
	}

	/**
	 * store element-centroid in ve as named vector (key = "centroid") .
	 */
	public final void setCentroid() {
		Vector3[] cf = getCentroid();
		ve.addNamedData("centroid", cf);
	}

	/**
	 * iel の辺のうち iel_to と連結する辺番号をすべて返す。なければnull
	 */
	public final int[] findConnectedSides(int iel, int iel_to) {
		Vector temp = new Vector();

		for (int i = 0; i < cnct[iel].length; i++) {
			if (cnct[iel][i] == iel_to) {
				temp.addElement(new Integer(i));
			}
		}

		if (temp.size() == 0) { return null; }

		final int[] side = new int[temp.size()];
		for (int i = 0; i < side.length; i++) {
			side[i] = ((Integer)temp.elementAt(i)).intValue();
		}
		return side;
	}

	/**
	 * iel_to の辺 ijface と節点を共有する iel の辺番号を返す。なければ-1
	 */
	public final int findConnectedSide(int iel, int iel_to, int ijface, boolean sidecheck) {
		// Side i runs from local node i to node i+1, wrapping around. A neighbour that shares the
		// side normally lists the same two nodes in the opposite order. The same order is accepted
		// only when sidecheck is set.
		int neN = elm[iel_to].length;
		int from_n0 = elm[iel_to][ijface];
		int from_n1 = elm[iel_to][(ijface + 1) % neN];

		for (int i = 0; i < cnct[iel].length; i++) {
			if (cnct[iel][i] == iel_to) {
				int n0 = elm[iel][i];
				int n1 = elm[iel][(i + 1) % elm[iel].length];
				if (n0 == from_n1 && n1 == from_n0) { return i; } // opposite direction
				// same direction, only when sidecheck
				if (sidecheck && n0 == from_n0 && n1 == from_n1) { return i; }
			}
		}
		return -1;
	}

	/**
	 * @param iel_from
	 * @param iel_to
	 * @return iel_toと連結しているiel_fromの辺番号。なければ-1
	 */
	public final int findConnectedSide(int iel_from, int iel_to) {
		for (int i = 0; i < cnct[iel_from].length; i++) {
			if (cnct[iel_from][i] == iel_to) { return i; }
		}
		return -1;
	}

	/**
	 * elem_aの辺のうち、隣接要素としてelem_bを持つ辺の辺番号を返す
	 *
	 * @param elem_a
	 *            辺を持つ要素番号
	 * @param elem_b
	 *            隣接要素番号
	 * @return elem_a辺番号
	 */
	public int findSideOf(int elem_a, int elem_b) {
		if (isCnctValid() == false) { throw new RuntimeException("Cnct is not valid!"); }

		int foundSideNo = findConnectedSide(elem_a, elem_b);

		if (foundSideNo != -1) return foundSideNo;
		else {
			// link exists only one way
			if (findConnectedSide(elem_b, elem_a) != -1) { throw new RuntimeException("Incorrect cnct!"); }
			// non-linked element
			else {
				throw new RuntimeException("Element " + GeneralGeo.toIndex(elem_b) + " is not connected to " + GeneralGeo.toIndex(elem_a) + " !");
			}
		}
	}

	/**
	 * elem の辺 side の隣接要素における、elem と連結する辺番号を返す
	 */
	public int findNeighborsSide(int elem, int side) {
		if (isCnctValid() == false) { throw new RuntimeException("Cnct is not valid!"); }

		// Finds the side of the neighbour that leads back to elem. A boundary side (-1) is passed
		// to findSideOf as an element index.
		return findSideOf(cnct[elem][side], elem);
	}

	/**
	 *
	 * @param iel
	 *            要素番号
	 * @return elem's edges as node numbers for each edge
	 */
	public int[][] getElemEdges(int iel) {
		final int[][] edgeTable = getEdgeTable();

		final int[][] eedges = new int[edgeTable.length][];

		for (int i = 0; i < eedges.length; i++) {
			eedges[i] = new int[edgeTable[i].length];
			for (int ie = 0; ie < eedges[i].length; ie++) {
				eedges[i][ie] = elm[iel][edgeTable[i][ie]];
			}
		}

		return eedges;
	}

	/**
	 * 各辺を構成する要素内の局所節点番号のテーブル
	 */
	public abstract int[][] getSideTable();

	/**
	 * 各エッジを構成する要素内の局所節点番号のテーブル
	 */
	public abstract int[][] getEdgeTable();

	public Mus subset(int[] ndSelect, int[] idx) {
		return subset(selectElems(ndSelect, idx), idx);
	}

	public Mus subset(MinmaxBox box) { return subset(getSelectedElems(box, false)); }

	public Mus subset(MinmaxBox box, boolean reverse) { return subset(getSelectedElems(box, reverse)); }

	public Mus valuedSubset(MinmaxBox box) { return valuedSubset(getSelectedElems(box, false)); }

	public Mus valuedSubset(MinmaxBox box, boolean reverse) { return valuedSubset(getSelectedElems(box, reverse)); }

	// making subset from preselected values
	public Mus subset(int[][] elmSelect, int[] idx) {
		// The clone keeps the node data. Only the element list, ve and cnct are replaced. The side
		// indices in cnct refer to the old element numbering, so cnct is dropped.
		Mus nObj = (Mus)clone();
		//@make scopy
		nObj.nelm = elmSelect.length;
		nObj.elm = elmSelect;

		//@set ve.idx
		nObj.ve = new Values();
		nObj.ve.idx = idx;

		//@cnct cannot keep consistent with before
		nObj.cnct = null;

		return nObj;
	}

	public Mus subset(int[] idx, int nidx) {
		Mus nObj = (Mus)clone();
		//@make scopy
		nObj.nelm = nidx;
		// Element rows are shared with this object, not copied. selectElems stores references.
		nObj.elm = selectElems(idx, nidx);

		//@set ve.idx
		nObj.ve = new Values();
		nObj.ve.idx = (int[])idx.clone();

		//@cnct cannot keep consistent with before
		nObj.cnct = null;

		return nObj;
	}

	public Mus subset(int[] idx) { return subset(idx, idx.length); }

	public static int[] getReversedIndexList(int[] selected, int nitem) {
		// Duplicate entries in selected make the result array longer than the count of unselected
		// items, so trailing entries are left at 0. Example: nitem=5 and selected={1,3} give
		// {0,2,4}.
		boolean[] isSelected = new boolean[nitem];
		for (int i = 0; i < selected.length; i++)
			isSelected[selected[i]] = true;

		int[] list = new int[nitem - selected.length];
		int listIndex = 0;
		for (int i = 0; i < isSelected.length; i++)
			if (isSelected[i] == false) list[listIndex++] = i;

		return list;
	}

	public Mus subset(int[] idx, boolean reverse) {
		if (reverse) return subset(getReversedIndexList(idx, nelm));
		else return subset(idx);
	}

	public Mus valuedSubset(int[] iel) { return valuedSubset(iel, iel.length); }

	public Mus valuedSubset(int[] iel, boolean reverse) {
		if (reverse) return valuedSubset(getReversedIndexList(iel, nelm));
		else return valuedSubset(iel);
	}

	public Mus valuedSubset(int[] iel, int niel) {
		Mus nObj = (Mus)clone();

		nObj.nelm = niel;
		nObj.elm = selectElems(iel, niel);
		// Per-element values go through the same selection. ve.idx falls back to the chosen
		// indices so each subset element can be traced to its parent.
		nObj.ve = ve.subset(iel, niel);
		if (nObj.ve.idx == null) nObj.ve.idx = iel.clone();

		//@cnctも古い情報となりうるので捨てたほうがいい
		nObj.cnct = null;

		return nObj;
	}

	/**
	 * 部分的にメッシュを選択して派生オブジェクトを作る。
	 *
	 * @param idx
	 * @return selected elems
	 */
	public int[][] selectElems(int[] idx) { return selectElems(idx, idx.length); }

	public int[][] selectElems(int[] idx, int nidx) {
		final int[][] select = new int[nidx][];
		for (int i = 0; i < select.length; i++) {
			select[i] = elm[idx[i]];
		}

		return select;
	}

	public int[][] selectElems(boolean[] flags, boolean unflagOnly) {
		final Vector vElem = new Vector();

		for (int i = 0; i < nelm; i++) {
			// When unflagOnly is false, flagged elements are kept. When it is true, unflagged
			// elements are kept.
			if (flags[i] != unflagOnly) vElem.addElement(elm[i]);
		}

		final int[][] neElm = new int[vElem.size()][];
		vElem.copyInto(neElm);

		return neElm;
	}

	/**
	 *
	 * @param parentIndex
	 * @param selected
	 * @return selected elems
	 */
	public int[][] selectElems(int[] parentIndex, int[] selected) {
		final Vector vElem = new Vector();

		// parentIndex[i] is matched against selected, so position i in parentIndex has to
		// correspond to element i.
		for (int i = 0; i < parentIndex.length; i++) {
			int idx = parentIndex[i];
			for (int j = 0; j < selected.length; j++)
				if (selected[j] == idx) {
					vElem.addElement(elm[i]);
					break;
				}
		}
		final int[][] neElm = new int[vElem.size()][];
		vElem.copyInto(neElm);

		return neElm;
	}

	public int[] getSelectedElems(MinmaxBox box, boolean reverse) {
		Msg.infoln("Extracting elements in volume " + box);

		final boolean[] isInbox = new boolean[nnd];
		box.markInsideOrOnbound(isInbox, nd, nnd);

		Vector vListSelected = new Vector();
		nextElem: for (int i = 0; i < nelm; i++) {
			// With reverse, only elements that have no node in the box are kept. Without it, only
			// elements whose nodes all lie inside or on the box are kept. Elements that straddle
			// the box are excluded either way.
			if (reverse) {
				for (int j = 0; j < elm[i].length; j++)
					if (isInbox[elm[i][j]]) continue nextElem;
			}
			else {
				for (int j = 0; j < elm[i].length; j++)
					if (isInbox[elm[i][j]] == false) continue nextElem;
			}
			vListSelected.addElement(new Integer(i));
		}
		int[] list = new int[vListSelected.size()];
		for (int i = 0; i < list.length; i++)
			list[i] = ((Integer)vListSelected.elementAt(i)).intValue();
		return list;
	}

	/**
	 * cnctが作られ、要素数に足りる長さならtrue。
	 */
	public boolean isCnctValid() {
		if (cnct == null) return false;
		else if (cnct.length < nelm) {
			return false;
		}
		else return true;
	}

	/**
	 * setup cnct
	 */
	public void setCnct() { setCnct(false); }

	/**
	 * @param trialMeshTag
	 *            true when using segment attribute for merging
	 */
	public void setCnct(boolean trialMeshTag) {
		// An existing array that is long enough is reused and its rows are rebuilt by
		// UtilMus.setCnct.
		if (cnct == null || cnct.length < nelm) {
			// make connectivity-array space.
			cnct = new int[nelm][];
		}

		final int[] segment;
		// use segment for mesh merging
		if (trialMeshTag && ve.seg != null) segment = ve.seg;
		else segment = null;

		// Pol has no fixed side table
		if (this instanceof Pol) UtilMus.setCnct(cnct, nnd, nelm, elm, null, segment);
		else UtilMus.setCnct(cnct, nnd, nelm, elm, getSideTable(), segment);
	}

	/**
	 * 節点番号変換テーブルitblに従って、elmの節点番号を書き換える。
	 */
	public void renumberElements(int[] itbl, int nitbl) {
		final int[][] elm_old = new int[nelm][];

		for (int i = 0; i < nelm; i++) {
			elm_old[i] = new int[elm[i].length];
			for (int j = 0; j < elm[i].length; j++) {
				elm_old[i][j] = itbl[elm[i][j]]; // table based renumbering
			}
		}
		elm = elm_old;
	}

	/**
	 * 重複要素をbooleanタグをつけて返す。
	 */
	public boolean[] getDupplicatedElems(boolean dontCareOrientation) {
		//////// mark dup. elm
		boolean[] dup = new boolean[nelm];

		// marking
		for (int ifrom = 0; ifrom < nelm - 1; ifrom++) {
			// already selected
			if (dup[ifrom]) continue;

			int[] list_from = elm[ifrom];
			int N = list_from.length;

			for (int j = ifrom + 1; j < nelm; j++) {
				// already selected
				if (dup[j]) continue;

				int[] elm_j = elm[j];
				// same node count, might be the same element
				if (N == elm_j.length) {
					if (allMatch(list_from, elm_j, N, dontCareOrientation)) {
						dup[j] = true;
					}
				}

			}
		}

		return dup;
	}

	/**
	 * elmの番号は変えず、内容のみ逆順にする。
	 */
	public abstract void reverseElem(int iel);

	/**
	 * 全部の要素を逆順にする．
	 */
	public abstract void reverseElems();

	/**
	 * 重複要素があれば削除する。cnctは再度セットされるべき
	 *
	 */
	public int removeDupplicatedElems(boolean dontCareOrientation) {
		Msg.say("Removing dupplicated elems.. ");

		final boolean[] dup = getDupplicatedElems(dontCareOrientation);

		// getDupplicatedElems always returns an array, so this branch is never taken. When nothing
		// is duplicated, the message below reports 0.
		if (dup == null) {
			Msg.sayln("none detected.");
			return 0;
		}

		final Vector vElem = new Vector();

		for (int i = 0; i < this.nelm; i++) {
			if (dup[i] == false) vElem.addElement(elm[i]);
		}

		int oNelm = this.nelm;
		// Element indices shift after removal, so cnct and any per-element values indexed by the
		// old numbering no longer line up.
		this.nelm = vElem.size();
		elm = new int[nelm][];
		vElem.copyInto(elm);

		Msg.sayln(oNelm - this.nelm + " detected (removed).");

		return (oNelm - this.nelm);
	}

	/**
	 * append oObj into itself.
	 */
	public void merge(Mus oObj) {
		if (oObj == null) return;

		//@merge oObj.nd to this.nd
		mergeNodes(oObj);

		// renumbered number of oObj
		if (this.nnd != 0) {
			// Works on a clone so the caller's oObj keeps its original node numbers.
			oObj = (Mus)oObj.clone(); // because this method will change
			// oObj

			int[][] oModelCoefShifted = new int[oObj.nelm][];
			for (int i = 0; i < oObj.nelm; i++) {
				oModelCoefShifted[i] = new int[oObj.elm[i].length];
				for (int j = 0; j < oObj.elm[i].length; j++) {
					oModelCoefShifted[i][j] = oObj.elm[i][j] + nnd;
				}
			}
			oObj.elm = oModelCoefShifted;
		}
		// merging tables
		this.mergeElements(oObj);

		// The counts are updated only after mergeElements has used the old nelm as its copy
		// length.
		this.nnd += oObj.nnd;
		this.nelm += oObj.nelm;
		//@cnct cannot keep consistent with before
		cnct = null;
	}

	/**
	 * Delete unconnected nodes in this object.
	 */
	public void deleteUnlinkedNodes() {
		Msg.sayln("Delete unlinked nodes..");

		int[][] ndlnk = UtilMus.getNdElmLinkList(nnd, nelm, elm);
		int[] ndTbl = UtilMus.getNdConvTable(ndlnk);
		// The conversion table stores the new node count at index nnd, one entry past the last
		// node.
		int nitbl = ndTbl[nnd];

		if (nitbl == nnd) Msg.sayln("all nodes linked.(No renumbering done.)");
		else {
			// Nodes and node values are renumbered before the elements, and nnd is updated last,
			// because the renumbering calls still use the old nnd.
			renumberNodes(ndTbl, nitbl);
			renumberNodeValues(ndTbl, nitbl);
			this.renumberElements(ndTbl, nitbl);

			Msg.sayln("Num nodes " + this.nnd + " reduced to " + nitbl);
			this.nnd = nitbl;
		}
	}

	/**
	 * Mark boundary nodes by setting boolean flags
	 * 
	 * @param boundary
	 *            must be a boolean[Nnd]
	 */
	public void markBoundaryNodes(boolean[] boundary) {
		// make cnct if not so
		if (isCnctValid() == false) this.setCnct();

		final int[][] bSide = getSideTable();

		for (int i = 0; i < nelm; i++) {
			// Side j of the side table is assumed to align with cnct[i][j]. Each side that has no
			// neighbour flags all of its nodes.
			for (int j = 0; j < bSide.length; j++) {
				if (cnct[i][j] == -1) { // boundary
					for (int k = 0; k < bSide[j].length; k++) {
						boundary[elm[i][bSide[j][k]]] = true;
					}
				}
			}
		}
	}

	/**
	 * @param times
	 *            trial numbers
	 * @param F
	 *            smoothing factor
	 * @param ndflag
	 *            nnd-length array of node flags; nodes with bit 0x80 set are fixed
	 */
	public void smoothing(int times, float F, byte[] ndflag) {
		boolean[] bFixedNode = new boolean[nnd];

		for (int i = 0; i < nnd; i++) {
			// Bit 0x80 marks a node that stays fixed.
			if ((ndflag[i] & 0x80) != 0) bFixedNode[i] = true;
		}

		smoothing(times, F, bFixedNode);
	}

	/**
	 * 境界だけ対象外にするスムージングメソッド。
	 */
	public void smoothing(int times, float F) {
		boolean[] bFixedNode = new boolean[nnd]; // prohibit boundary
		markBoundaryNodes(bFixedNode);

		smoothing(times, F, bFixedNode);
	}

	/**
	 * boolean型でスムージングを対象外にするノードを指定するメソッド。
	 */
	public void smoothing(int times, float F, boolean[] bFixedNode) {
		Smoother.ndSmoothing(times, nnd, nd, getNdNdLink(), bFixedNode, F);
	}

	/**
	 * merge close nodes within distance dook.
	 */
	public void mergeCloseNodes(float dook) {
		mergeCloseNodes(dook, 0, nnd, 0);
	}

	/** merge close nodes in the range iFrom to iBefore-1 */
	public void mergeCloseNodes(float dook, int iFrom, int iBefore) {
		mergeCloseNodes(dook, iFrom, iBefore, 0);
	}

	/** merge close nodes in the range iFrom to iBefore-1 */
	public void mergeCloseNodes(float dook, int iFrom, int iBefore, int tmp_node) {
		Msg.sayln("Merging all close nodes:");

		int[] tbl = UtilPoints.selfmergeClosePoints(dook, this.nnd, this.nd, iFrom, iBefore, tmp_node);
		int[] ntbl = UtilPoints.getNodeConvTable(this.nnd, 0, tbl);
		int[] eltbl = UtilPoints.getElemConvTable(this.nnd, 0, tbl);

		// Index nnd of the table holds the node count after merging. The difference is the number
		// of nodes removed.
		int n = ntbl[this.nnd];
		int mergedNum = this.nnd - n;

		if (mergedNum == 0) Msg.sayln("No nodes merged.");
		else {
			Msg.sayln(mergedNum + " nodes merged.");

			renumberNodes(ntbl, n);

			// eltbl maps old node indices to the surviving ones and is used for the element
			// references. ntbl is used to compact the node array.
			this.renumberElements(eltbl, n);

			this.nnd = n;
		}
	}

	/**
	 * Merging given area (from idxFrom to idxBefore-1, in this object's node list)
	 * nodes with the oMLength nodes starting at oMOffset. Generates no resultant
	 * connectivity {@code cnct}; force re-make if required
	 */
	public void mergeCloseNodes(int idxFrom, int idxBefore, int oMOffset, int oMLength, float dook) {
		int[] tbl = UtilPoints.mergeClosePoints(oMOffset, oMLength, this.nd, idxFrom, idxBefore, this.nd, dook);
		int[] ntbl = UtilPoints.getNodeConvTable(this.nnd, oMOffset, tbl);
		int[] eltbl = UtilPoints.getElemConvTable(this.nnd, oMOffset, tbl);

		int n = ntbl[this.nnd];
		int mergedNum = this.nnd - n;

		if (mergedNum == 0) Msg.sayln("No nodes merged.");
		else {
			Msg.sayln(mergedNum + " nodes merged.");
			// re-number
			renumberNodes(ntbl, n);

			this.renumberElements(eltbl, n);

			this.nnd = n;
		}
	}

	/**
	 * 要素の値を平準化し、各節点に持たせます．
	 */
	public void elmToNd(boolean[] x_elem, boolean[] x_nd, boolean zerocentered) {
		UtilMus.elmToNd(nnd, nelm, elm, x_elem, x_nd, zerocentered);
	}

	public void elmToNd(float[] x_elem, float[] x_nd) {
		UtilMus.elmToNd(nnd, nelm, elm, x_elem, x_nd);
	}

	public void elmToNd(Vector3[] x_e, Vector3[] x_n) {
		UtilMus.elmToNd(nnd, nelm, elm, x_e, x_n);
	}

	public void elmToNd(Vcolor[] x_elem, Vcolor[] x_nd) {
		UtilMus.elmToNd(nnd, nelm, elm, x_elem, x_nd);
	}

	public void elmToNd(Tpv[] x_elem, Tpv[] x_nd) {
		UtilMus.elmToNd(nnd, nelm, elm, x_elem, x_nd);
	}

	public void elmToNdColors(int[] x_elem, int[] x_nd) {
		UtilMus.elmToNdColors(nnd, nelm, elm, x_elem, x_nd);
	}

	public void ndToElm(boolean[] x, boolean[] xi, boolean zerocentered) {
		UtilMus.ndToElm(nelm, elm, x, xi, zerocentered);
	}

	public void ndToElm(float[] x, float[] xi) {
		UtilMus.ndToElm(nelm, elm, x, xi);
	}

	public void ndToElm(Vector3[] x_n, Vector3[] x_e) {
		UtilMus.ndToElm(nelm, elm, x_n, x_e);
	}

	public void ndToElm(Vcolor[] x_n, Vcolor[] x_e) {
		UtilMus.ndToElm(nelm, elm, x_n, x_e);
	}

	public void ndToElm(Tpv[] x_n, Tpv[] x_e) {
		UtilMus.ndToElm(nelm, elm, x_n, x_e);
	}

	public void ndToElmColors(int[] x_n, int[] x_e) {
		UtilMus.ndToElmColors(nelm, elm, x_n, x_e);
	}

	// ----　表示

	public void print() {
		System.err.println(toString());
		printNodes(System.err);
		printElems(System.err);
		if (cnct != null) printCncts(System.err);
	}

	public void printElems(PrintStream ps) {
		for (int i = 0; i < nelm; i++)
			printElem(ps, i);
	}

	public void printCncts(PrintStream ps) {
		for (int i = 0; i < nelm; i++)
			printCnct(ps, i);
	}

	public void printElem(int idx) { printElem(System.err, idx); }

	public void printCnct(int idx) { printCnct(System.err, idx); }

	public void printElem(PrintStream ps, int idx) {
		ps.print(Str.toString(idx, 5, ' ') + "  ");
		for (int i = 0; i < elm[idx].length; i++) {
			ps.print(Str.toString(elm[idx][i], 6, ' ') + " ");
		}
		ps.println();
	}

	public void printCnct(PrintStream ps, int idx) {
		ps.print(Str.toString(idx, 5, ' ') + "  ");
		for (int i = 0; i < cnct[idx].length; i++) {
			ps.print(Str.toString(cnct[idx][i], 6, ' ') + " ");
		}
		ps.println();
	}

	// ---- setup

	/**
	 * Re-allocate element space to nsiz entries. (If already that size, do nothing)
	 */
	public void reallocElements(int nsiz) {
		// needs re-allocation?
		if (elm == null || nsiz != elm.length) {
			int[][] tmp;
			tmp = new int[nsiz][];

			// The first nelm entries are copied, so nsiz has to be at least nelm. When nelm is 0,
			// elm may still be null.
			if (nelm != 0) { // possibly only first allocating
				System.arraycopy(elm, 0, tmp, 0, nelm);
			}

			elm = tmp;
		}
	}

	protected void allocAndAddElement(int[] elm1, int allocationSize) {
		if (elm == null) elm = new int[allocationSize][];
		else if (elm.length <= nelm) reallocElements(elm.length * 2);

		elm[nelm] = elm1;
		nelm++;
	}

	void mergeElements(Mus oObj) { // simple merge
		super.mergeElements(oObj);

		if (this.nelm == 0) {
			// When this object has no elements, the element array of oObj is shared rather than
			// copied.
			this.elm = oObj.elm; // share
		}
		else {
			this.elm = Values.mergeIntArray(this.elm, this.nelm, oObj.elm, oObj.nelm);
		}
	}

	/**
	 * 各クラスの要素データをシリアル化。
	 */
	void setupOnUDS(UDS uds) {
		super.setupOnUDS(uds);

		switch (classId()) {
		case 256:
			Interface.setupFixedMuselmOnUDS(uds, elm, nelm);
			break;
		case 8388608:
			Interface.setupVariableMuselmOnUDS(uds, elm, nelm);
			break;
		default:
			Interface.setupFixedMuselmOnUDS(uds, elm, nelm);

			if (cnct != null) { // cnct ... option item
				Interface.setupFixedMuscnctOnUDS(uds, cnct, nelm);
			}
			break;
		}
	}

	// protected only, data structure assumption
	private void fromVertList(Vector3[][] vertList) {
		// Each polygon gets its own new nodes, numbered consecutively, and no vertices are shared.
		// Example: two triangles give elm {0,1,2} and {3,4,5} with nnd=6.
		nelm = vertList.length;
		elm = new int[nelm][];

		int

		inod = 0;

		// element - node renumbering
		for (int i = 0; i < nelm; i++) {
			int[] ne = new int[vertList[i].length];

			for (int j = 0; j < ne.length; j++) {
				ne[j] = inod++;
			}

			elm[i] = ne;
		}
		nnd = inod; // this is the same as inod
		nd = new Vector3[nnd];

		// get vertice
		inod = 0;
		for (int i = 0; i < nelm; i++) {
			for (int j = 0; j < vertList[i].length; j++)
				nd[inod++] = vertList[i][j];
		}

		//@init Values
		vn = new Values();
		ve = new Values();
	}

	/**
	 * Tests whether b is a cyclic rotation of a, or also of reversed a when dontCareOrientation is
	 * set. Needs sa >= 2 because a[1] is read. Example with sa=3: a={4,7,9} matches b={9,4,7} at
	 * offset 1, and reversed b={7,4,9} only with dontCareOrientation.
	 */
	private final static boolean allMatch(int[] a, int[] b, int sa, boolean dontCareOrientation) {
		// find position of a[0] in b
		int OFFST = -1;
		for (int i = 0; i < sa; i++) {
			if (a[0] == b[i]) {
				OFFST = i;
				break;
			}
		}
		if (OFFST == -1) return false;

		// After the match on a[0], a[1] decides the direction. If the next node of b agrees, the
		// walk goes forward below. If the previous node agrees, the walk goes backward. Otherwise
		// the two cannot match.
		if (a[1] == b[(OFFST + 1) % sa]) ; else if (dontCareOrientation && a[1] == b[(OFFST + sa - 1) % sa]) {
			// orientation inversed
			for (int j = 2; j < sa; j++) {
				// Walks b backward from the offset, adding sa before taking the modulus so the
				// index never goes negative.
				if (a[j] != b[(OFFST - j + sa) % sa]) return false;
			}
			return true;
		}
		else return false;

		for (int j = 2; j < sa; j++) {
			if (a[j] != b[(OFFST + j) % sa]) return false;
		}

		return true;
	}
}
