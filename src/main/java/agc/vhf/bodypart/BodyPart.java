/*
 * Holds a body segment, or a chain of segments, as a Vector of four-point arrays: origin, length
 * end on x, then half-width ends on z and y. Constructors build one segment at the origin and hang
 * child segments off its length end, so rotating a part before attaching it turns it about its
 * joint. move, rotate and translate change the point vectors in place. getBoxList, getUVWList and
 * getEdgeList read them back as eight-corner boxes, reordered axis points or the raw arrays.
 */
package agc.vhf.bodypart;

import java.util.Vector;

import std.basic.Matrix44;
import std.basic.Vect;
import std.basic.Vector3;

/**
 * 部位クラス( BodyPart クラス)
 *
 *  直方体四角柱を表す。
 *  各要素は始点と３方向の端点からなる Vector3[4] を持つ。
 */
public class BodyPart extends Vector
{
	/**
	 * Scratch vectors for getboxnode, overwritten for every corner computed.
	 */
	private Vector3 uu=new Vector3();
	private Vector3 vv=new Vector3();
	private Vector3 ww=new Vector3();
	/**
	 * 矩形要素リスト
	 */
	private Vector3[][] boxbuf;
	
	/**
	 * モデル矩形要素係数。(uu,vv,wwの掛け合わせにより矩形要素の各点の座標が得られる)
	 */
	private static final float[][] nodeTbl={
		{-1,-1, 0},
		{ 1,-1, 0},
		{ 1, 1, 0},
		{-1, 1, 0},
		{-1,-1, 1},
		{ 1,-1, 1},
		{ 1, 1, 1},
		{-1, 1, 1}
	};
	/**
	 * 矩形要素ポインタリスト。
	 */
	private Vector3[][] uvwbuf;
	/**
	 * Axis vectors of the current element, recomputed per element in getBoxList(Vector3[][]).
	 */
	private Vector3 uvec=new Vector3(); 
	private Vector3 vvec=new Vector3(); 
	private Vector3 wvec=new Vector3();

	public BodyPart(float uzz,float vww)
	{
		this(uzz,vww,vww);
	}

	public BodyPart(float uzz,float vww,float wvv)
	{
		addElement( new Vector3[]{
			new Vector3(), new Vector3(uzz,0,0),new Vector3(0,0,vww),
			new Vector3(0,wvv,0)
		});
	}

	/**
	 * 指定部位を長さ方向の先端へ移動して連結する。
	 */
	public BodyPart(float uzz,float vww,float wvv, BodyPart b)
	{
		this(uzz,vww,wvv);
		// b is shifted in place to this segment's tip at x = uzz; its arrays are then shared with
		// this part, not copied.
		b.move(uzz,0,0);
		add(b);
	}

	public BodyPart(float uzz,float vww, BodyPart b)
	{
		this(uzz,vww,vww,b);
	}

	public BodyPart(BodyPart b1,BodyPart b2)
	{
		add(b1); 	add(b2);
	}

	public BodyPart(BodyPart b1,BodyPart b2,BodyPart b3)
	{
		add(b1); 	add(b2);	add(b3);
	}

	/**
	 * 指定部位の要素を追加する。
	 */
	public void add(BodyPart b)
	{
		// Appends b's arrays themselves, so later moves or rotations of this part also change the
		// points seen through b.
		int s=b.size();
		for(int i=0; i<s; ++i)
			addElement((Vector3[])b.elementAt(i));
	}

	/**
	 * 各要素の始点と長さ方向端点のうち、最小の y 座標を返す。
	 */
	public float getBottom()
	{
		// An empty part returns positive infinity. Only origin and length end are checked, so box
		// corners offset by the widths may lie lower.
		float fmin=Float.POSITIVE_INFINITY;
		
		int s=size();
		for(int i=0; i<s; ++i){
			Vector3[] vv3=(Vector3[])elementAt(i);
			for(int j=0;j<2;++j){
				if( vv3[j].y < fmin ) fmin=vv3[j].y;
			}
		}

		return fmin;
	}

	/**
	 * ２面の平行四辺形からなる矩形要素から成るリストを返す。
	 */
	public Vector3[][] getBoxList()
	{
		int s= this.size();
		// The buffer is reused while the element count stays the same, so the returned array is
		// overwritten by the next call.
		if (boxbuf==null || boxbuf.length!=s ) boxbuf= Vector3.newArray(s,8);
		getBoxList(boxbuf);
		return boxbuf;
	}

	/**
	 * ２面の平行四辺形からなる矩形要素から成るリストを返す。
	 * 
	 * @param valto	このリストに、get結果を返す。
	 */
	public void getBoxList(Vector3[][] valto)
	{
		// valto needs at least size() rows of eight non-null vectors, because each corner is
		// written with set.
		int s= this.size();
		Vector3[] v;
		for(int i=0; i<s; ++i){
			v= (Vector3[])elementAt(i);
			Vect.subtract( uvec,v[3],v[0] );
			Vect.subtract( vvec,v[2],v[0] );
			Vect.subtract( wvec,v[1],v[0] );

			// Corner j is v[0] + a*uvec + b*vvec + c*wvec with (a,b,c) from nodeTbl: corners 0-3
			// ring the origin face, 4-7 the length-end face. Example: BodyPart(200,50) gives uvec
			// (0,50,0), vvec (0,0,50), wvec (200,0,0), so corner 6 is (200,50,50).
			for(int j=0; j<8; ++j){
				getboxnode(valto[i][j],j,v[0],uvec,vvec,wvec);
			}
		}
	}

	/**
	 * 各要素の頂点配列のリストを返す。
	 */
	public Vector3[][] getEdgeList()	
	{
		int s= this.size();
		// A new outer array, but each row is the element's own array, so changes made through it
		// reach this part.
		Vector3[][] valto=new Vector3[s][];
		for(int i=0; i<s; ++i){
			valto[i]= (Vector3[])elementAt(i);
		}
		return valto;
	}

	/**
	 * 矩形要素ポインタリストを返す。
	 */
	public Vector3[][] getUVWList()	
	{
		int s= this.size();

		// Reused like boxbuf; rows hold references to the part's vectors, not copies.
		if (uvwbuf==null || uvwbuf.length!=s ) uvwbuf=new Vector3[s][4];
		getUVWList(uvwbuf);
		return uvwbuf;
	}

	/**
	 * 矩形要素ポインタリストを返す。
	 * 
	 * @param valto	このリストに、get結果を返す。
	 */
	public void getUVWList(Vector3[][] valto)	
	{
		int s= this.size();
		Vector3[] v;
		for(int i=0; i<s; ++i){
			v= (Vector3[])elementAt(i);
			// Order becomes origin, the y-width end, the z-width end, then the length end, which
			// HumanBody.getPartMotion reads as three axes from index 0.
			valto[i][0]=v[0];
			valto[i][1]=v[3];
			valto[i][2]=v[2];
			valto[i][3]=v[1];
		}
	}

	/**
	 * 矩形要素ポインタに対する、絶対座標系の頂点を得る。
	 */
	private void getboxnode(Vector3 node,int nodeid,Vector3 org,Vector3 u,Vector3 v,Vector3 w)
	{
		node.set(org);
		Vect.multiply(uu,u,nodeTbl[nodeid][0]);	node.add(uu);
		Vect.multiply(vv,v,nodeTbl[nodeid][1]);	node.add(vv);
		Vect.multiply(ww,w,nodeTbl[nodeid][2]);	node.add(ww);
	}
	
	/**
	 * ボディ部を指定方向へ移動する。
	 */
	public void move(float x,float y,float z)
	{
		int s=size();
		for(int i=0;i<s;++i){
			Vector3[] vv3=(Vector3[])elementAt(i);
			for(int j=0;j<vv3.length;++j){
				vv3[j].x += x;	vv3[j].y += y;	vv3[j].z += z;
			}
		}
	}

	/**
	 * X軸回りにボディ部を回転する。
	 * 
	 * @param	x	回転角度。
	 */
	public void rotateX(float x)
	{
		// The angle goes straight to Matrix44; rotation is about the coordinate origin, which for
		// a freshly built segment is its joint.
		Matrix44 m= new Matrix44();
		m.rotateX(x);
		translate(m);
	}

	/**
	 * Y軸回りにボディ部を回転する。
	 * 
	 * @param	y	回転角度。
	 */
	public void rotateY(float y)
	{
		Matrix44 m= new Matrix44();
		m.rotateY(y);
		translate(m);
	}

	/**
	 * Z軸回りにボディ部を回転する。
	 * 
	 * @param	z	回転角度。
	 */
	public void rotateZ(float z)
	{
		Matrix44 m=new Matrix44();
		m.rotateZ(z);
		translate(m);
	}

	/**
	 * マトリックスに従ってボディ部座標系を変換する。
	 */
	public void translate(Matrix44 matrix)
	{
		int s=size();
		for(int i=0;i<s;++i){
			Vector3[] vv3=(Vector3[])elementAt(i);
			for(int j=0;j<vv3.length;++j){
				vv3[j]=matrix.translate(vv3[j]);
			}
		}
	}

}
