/*
 * Turns the plottable columns of a plot model into a quad surface mesh, with X taken from the
 * first column, one Y level per column and cell values as heights. Node, element and scale arrays
 * are kept between calls and fully rebuilt only when the row or column count changes. generate
 * puts the mesh into one reused geometry object under the key "model".
 */
package com.lanlaren.dataview.viewer3d;

import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.UniformPlotModel;
import com.lanlaren.pub.geom.BaseGeometry3D;
import com.lanlaren.pub.geom.Geometry3D;

import std.basic.Vector3;
import std.geo.DefaultModelObject;
import std.geo.Mq2;

public class DefaultGeometry3DGenerator implements Geometry3DGenerator {
	
	UniformPlotModel dataModel;
	Geometry3D baseGeometry = new BaseGeometry3D();

	Vector3[] nodeArray;
	int[][] elemArray;
	/**
	 * Counts from the last full build; -1 forces a full build on the first call.
	 */
	int lastNcol=-1, lastNrow=-1;
	
	float[] scaleBuffer;
	Mq2 mq2;

	//メッシュ生成用のワークバッファー．
	//プロットの行数に応じて固定配列をアロケートしておく．
	//プロットは，プロット数と列数が変化しない限り，X軸の座標値，Y座標値
	//のみが変化すると考えられる．
	
	public DefaultGeometry3DGenerator() {
	}
	
	public void setModel(UniformPlotModel model) {
		dataModel = model;
	}
	
	public Geometry3D generate() {
		//baseGeometryにモデルを構築してセットしたものを返す．．
		Mq2 mesh = createMesh();
		DefaultModelObject jsObject = new DefaultModelObject(mesh);
		baseGeometry.setModelObject("model", jsObject);
		
		return baseGeometry;
	}
	
	void allocNodeArray(int nrow, int ncol) {
		int nd = nrow*ncol;
		// Arrays only grow: a smaller request reuses the longer array, and the counts given to the
		// mesh limit what is used.
		if (this.nodeArray==null || this.nodeArray.length<nd) {
			nodeArray = new Vector3[nd];
			for (int i = 0; i < nd; i++) {
				nodeArray[i] = new Vector3();
			}
		}		
	}

	void allocElemArray(int nrow, int ncol) {
		int nelm = (nrow-1)*(ncol-1);
		if (this.elemArray==null || this.elemArray.length<nelm) {
			elemArray = new int[nelm][];
			for (int i = 0; i < nelm; i++) {
				elemArray[i] = new int[4];
			}
		}		
	}

	void allocScaleBuffer(int nrow) {
		if (this.scaleBuffer==null || this.scaleBuffer.length<nrow) {
			scaleBuffer = new float[nrow];
		}
	}

	void fillScaleBuffer(int col, int nrow) {
		dataModel.fillXValuesInto(scaleBuffer, 0, 0, nrow, col);
	}

	void fillValueBuffer(float[] vBuffer, int col, int nrow) {
		dataModel.fillYValuesInto(vBuffer, 0, 0, nrow, col);
	}

	/*=== mq2の生成 ===*/
	Mq2 createMesh() {
		//データモデルからメッシュを構築する．パラメータの取得．
		int[] cols = ((PlotModel)dataModel).getPlottableColumns();
		int ncol = cols.length;
		int nrow = dataModel.getPlotCount();
		
		// Nodes are stored column by column, so node icol*nrow+i is row i of column icol; cols[0]
		// needs at least one plottable column.
		int nnd = nrow*ncol;
		int nelm = (ncol-1)*(nrow-1);
		
		float[] vd = new float[nnd];
		float[] vBuffer = new float[nrow];

		//mq2の生成．mq2の生成ルーチンを使っても出来る．
		//高速に行うには，ノードと要素を先に作っておく．
		
		if (ncol!=lastNcol || nrow!=lastNrow) {
			allocNodeArray(nrow, ncol);
			allocElemArray(nrow, ncol);
			float stepY = 1;
			// Columns spread evenly over Y from 0 to 1: ncol=3 gives stepY=2 and Y = 0, 0.5, 1,
			// and a single column sits at 0.
			if (ncol!=1) stepY = (float)ncol - 1;
			allocScaleBuffer(nrow);
			fillScaleBuffer(cols[0], nrow);
			for (int icol=0; icol<ncol; icol++) {
				int ofs = icol*nrow;
				float y = icol/stepY;
				fillValueBuffer(vBuffer, cols[icol], nrow);
				for (int i = 0; i<nrow; i++) {
					int id = ofs+i;	//ノード番号
					float xpos = scaleBuffer[i];
					vd[id] = vBuffer[i];
					nodeArray[id].x = xpos;
					nodeArray[id].y = y;
					nodeArray[id].z = vBuffer[i];
				}
			}
		
			for (int icol=0; icol<(ncol-1); icol++) {
				int ofs = (nrow-1)*icol;
				int nodeOfs = nrow*icol;
				for (int i = 0; i<(nrow-1); i++) {
					int id = ofs+i;
					int ndId = nodeOfs+i;
					elemArray[id][0] = ndId;
					elemArray[id][1] = ndId+1;
					// Each quad joins a node, the next row, and the same two rows in the next
					// column; with nrow=4 the first element is 0, 1, 5, 4.
					elemArray[id][2] = ndId+nrow+1;
					elemArray[id][3] = ndId+nrow;
				}			
			}
			lastNcol = ncol;
			lastNrow = nrow;
		} else {
			// Same shape as the last build, so Y levels and elements still hold and only X and
			// heights are refreshed.
			fillScaleBuffer(cols[0], nrow);
			for (int icol=0; icol<ncol; icol++) {
				int ofs = icol*nrow;
				fillValueBuffer(vBuffer, cols[icol], nrow);
				for (int i = 0; i<nrow; i++) {
					int id = ofs+i;	//ノード番号
					float xpos = scaleBuffer[i];
					vd[id] = vBuffer[i];
					nodeArray[id].x = xpos;
					nodeArray[id].z = vBuffer[i];
				}
			}
		}
		
		if (mq2 == null) {
			mq2 = new Mq2();
		}
		mq2.nd = nodeArray;
		mq2.nnd = nnd;
		mq2.elm = elemArray;
		mq2.nelm = nelm;
		mq2.setElemNormal();
		mq2.vn.nrm = new Vector3[mq2.nnd];
		mq2.elmToNd(mq2.vn.nrm, mq2.ve.nrm);
		mq2.vn.v = vd;
		
		mq2.testsave("tmp.mq2");
		
		return mq2;
	}
}
