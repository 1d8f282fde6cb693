/*
 * Models a human figure as segment sizes plus joint angles in degrees, and rebuilds a BodyPart
 * chain from them on every query. getBodyParts assembles hands, arms, head, torso and legs from
 * the tips inward, stands the result on y = 0, turns it 90 degrees about X and applies the
 * optional placement matrix. getBoxList, getEdgeList and getUVWList expose that fresh geometry,
 * while getMatrixList compares each segment with the same segment of a reference body to give one
 * transform per segment. The reference body comes from the BodyMovement given to setMovement.
 */
package agc.vhf.bodypart;

import std.basic.GeomException;
import std.basic.Matrix44;
import std.basic.Vect;
import std.basic.Vector3;

/**
 * 人体クラス。
 * 
 * 位置・回転角度などのパラメータを与えて bodyparts を構築する。
 * 
 *<pre>
 * IN:
 *   身長          height
 *   ムキムキ度     fatRatio
 *   位置          matrix
 *</pre>
 */
public class HumanBody implements Cloneable
{
	/*
	 * 各部位の長さ・幅。
	 */
	public float headSize;

	public float upperArmLength;

	public float lowerArmLength;

	public float handLength;

	public float bodyLength;

	public float thighLength;

	public float shinLength;

	public float footLength;

	public float shoulderZpos;

	public float thighZpos;

	public float armWidth;

	public float legWidth;

	public float bodyWidth;

	public float bodyThickness;

	public float headWidth;

	public float headThickness;

	/*
	 * 各運動パラメータ。
	 * 
	 * degree
	 */
	/**
	 * 首。
	 */
	public float neckAngle;

	public float backAngle;

	public float leftShoulderAngle;

	public float leftShoulderUpAngle;

	public float leftElbowAngle;

	public float leftWristAngle;

	public float leftThighAngle;

	public float leftKneeAngle;

	public float leftAnkleAngle;

	public float rightShoulderAngle;

	public float rightShoulderUpAngle;

	public float rightElbowAngle;

	public float rightWristAngle;

	public float rightThighAngle;

	public float rightKneeAngle;

	public float rightAnkleAngle;

	/**
	 * ムキムキ具合。
	 */
	public float fatRatio;

	/** 人体位置マトリックス * */
	public Matrix44 matrix;

	/** 予約動き * */
	BodyMovement movement;

	/** マトリックス変換バッファ（変換パラメータの塊り） * */
	Matrix44[] matbuf;

	/**
	 * Scratch axes and matrix reused by getPartMotion for every segment; a clone shares these same
	 * objects with its source.
	 */
	Vector3 cU = new Vector3();

	Vector3 cV = new Vector3();

	Vector3 cW = new Vector3();

	Vector3 oU = new Vector3();

	Vector3 oV = new Vector3();

	Vector3 oW = new Vector3();

	Matrix44 tmp = new Matrix44();

	// -----------------------------------------------------
	// コンストラクタ、スタートアップ
	// -----------------------------------------------------
	public HumanBody(float height, float ratio)
	{
		// Sizes below are for a 1700-tall figure and are scaled at the end by height / 1700:
		// height 850 halves bodyLength to 310. fatRatio only multiplies arm and leg widths, in
		// getBodyParts.
		fatRatio = ratio;

		// 各部位の長さ・幅。
		headSize = 230;
		upperArmLength = 240;
		lowerArmLength = 280;
		handLength = 200;
		bodyLength = 620;
		thighLength = 300;
		shinLength = 540;
		footLength = 180;

		// 各運動パラメータ。
		neckAngle = 0;
		backAngle = 90;
		leftShoulderAngle = -180;
		leftShoulderUpAngle = -90;
		leftElbowAngle = 10;
		leftWristAngle = 0;
		leftThighAngle = -90;
		leftKneeAngle = 0;
		leftAnkleAngle = 90;
		rightShoulderAngle = -180;
		rightShoulderUpAngle = 90;
		rightElbowAngle = 10;
		rightWristAngle = 0;
		rightThighAngle = -90;
		rightKneeAngle = 0;
		rightAnkleAngle = 90;

		
		// 各部位の長さ・幅。
		armWidth = 100;
		legWidth = 140;
		shoulderZpos = 180;
		thighZpos = 80;
		bodyWidth = 420;
		bodyThickness = 150;
		headWidth = 200;
		headThickness = 250;

		// スタートアップ
		scale(height / 1700);
		
	}

	public Object clone()
	{
		try {
			// Object.clone is shallow: the float sizes and angles are copied, but matrix,
			// movement, matbuf and the scratch vectors are shared with the original.
			return super.clone();
		} catch (CloneNotSupportedException _ex) {
			throw new InternalError(_ex.toString());
		}
	}

	protected BodyPart getBodyParts()
	{
		// 腕
		final float armZ = fatRatio * armWidth / 2;
		// BodyPart widths are half-widths, so armZ = fatRatio*armWidth/2 gives a full arm width of
		// fatRatio*armWidth, 100 at ratio 1 and height 1700.
		BodyPart leftArmTip = new BodyPart(handLength, armZ);
		// 左手首。
		rotate(leftArmTip, leftWristAngle);
		// 左肘。
		BodyPart leftArm = new BodyPart(lowerArmLength, armZ, leftArmTip);
		// Each joint is bent while its segment still sits at the origin; the next constructor then
		// moves it to the parent's tip, so the bend turns about the joint and later parent
		// rotations carry it along.
		rotate(leftArm, leftElbowAngle);
		// 左肩。
		BodyPart leftShoulderArm = new BodyPart(upperArmLength, armZ, leftArm);
		// The shoulder lift about Y comes before the swing about Z; only then is the arm offset
		// sideways along z by shoulderZpos.
		leftShoulderArm.rotateY(leftShoulderUpAngle);
		leftShoulderArm.rotateZ(leftShoulderAngle);
		leftShoulderArm.move(0, 0, -shoulderZpos);

		BodyPart rightArmTip = new BodyPart(handLength, armZ);
		// 右手首。
		rotate(rightArmTip, rightWristAngle);
		// 右肘。
		BodyPart rightArm = new BodyPart(lowerArmLength, armZ, rightArmTip);
		rotate(rightArm, rightElbowAngle);
		// 右肩。
		BodyPart rightShoulderArm = new BodyPart(upperArmLength, armZ, rightArm);
		rightShoulderArm.rotateY(rightShoulderUpAngle);
		rightShoulderArm.rotateZ(rightShoulderAngle);
		rightShoulderArm.move(0, 0, shoulderZpos);

		// 上体
		BodyPart body = new BodyPart(headSize, headWidth / 2, headThickness / 2);
		rotate(body, neckAngle);
		// Head and both arms all start at the origin, so wrapping them in the torso puts them
		// together at the torso's top end.
		body = new BodyPart(body, leftShoulderArm, rightShoulderArm);
		body = new BodyPart(bodyLength, bodyWidth / 2, bodyThickness / 2, body);
		// Elements run torso, head, three left-arm segments, three right-arm segments, then thigh,
		// shin and foot for each leg: 14 in all, an order getMatrixList relies on.
		rotate(body, backAngle);

		// 脚
		final float legZ = fatRatio * legWidth / 2;
		BodyPart leftAnkle = new BodyPart(footLength, legZ);
		// 左足首。
		rotate(leftAnkle, leftAnkleAngle);
		// 左膝。
		BodyPart leftKnee = new BodyPart(shinLength, legZ, leftAnkle);
		rotate(leftKnee, leftKneeAngle);
		// 左股
		BodyPart leftThigh = new BodyPart(thighLength, legZ, leftKnee);
		rotate(leftThigh, leftThighAngle);
		// Legs are offset along z by thighZpos, the same sideways axis as the shoulders.
		leftThigh.move(0, 0, -thighZpos);

		BodyPart rightAnkle = new BodyPart(footLength, legZ);
		// 右足首。
		rotate(rightAnkle, rightAnkleAngle);
		// 右膝。
		BodyPart rightKnee = new BodyPart(shinLength, legZ, rightAnkle);
		rotate(rightKnee, rightKneeAngle);
		// 右股
		BodyPart rightThigh = new BodyPart(thighLength, legZ, rightKnee);
		rotate(rightThigh, rightThighAngle);
		rightThigh.move(0, 0, thighZpos);

		// 両足
		BodyPart allLeg = new BodyPart(leftThigh, rightThigh);

		// 全身
		BodyPart all = new BodyPart(body, allLeg);

		// Lifts the figure so the lowest segment origin or length end lies at y = 0; widths are
		// not considered.
		all.move(0, -all.getBottom(), 0);

		// X 軸回りに 90 度回転する
		all.rotateX(90);

		// 体を目的方向に向ける
		if( matrix!=null ) all.translate(matrix);

		return all;
	}

	/**
	 * 変換行列に変換された、人体の構成矩形要素（２面四角形角柱）の全リストを返す。
	 */
	public Vector3[][] getBoxList()
	{
		// Every call rebuilds the figure, so the result follows the current angles and matrix.
		return getBodyParts().getBoxList();
	}

	/**
	 * モデル矩形要素ポインタリストを返す。
	 */
	public Vector3[][] getEdgeList()
	{
		return getBodyParts().getEdgeList();
	}

	/**
	 * 予約動きの基準人体に対する、各矩形要素マトリックスを返す。
	 */
	public Matrix44[] getMatrixList() { return getMatrixList(movement.getBaseBody()); }

	/**
	 * 指定の基準人体に対する、各矩形要素マトリックスを返す。
	 */
	public Matrix44[] getMatrixList(HumanBody base)
	{
		// Both lists come from fresh builds with the same 14-element order, so index i pairs the
		// same segment of this body and base.
		Vector3[][] m = this.getUVWList();
		Vector3[][] s = base.getUVWList();
		// matbuf is sized on first use and then reused; the returned array is overwritten by later
		// calls, and a clone made afterwards shares it.
		if (matbuf == null) { 
			// 全ての部品に Matrix44 の領域確保.
			matbuf = new Matrix44[m.length];
			for(int i = 0; i<matbuf.length; ++i) {
				matbuf[i]= new Matrix44();
			}
		}

		for (int i = 0; i < matbuf.length; ++i) {
			getPartMotion(matbuf[i],m[i],s[i]);
		}

		return matbuf;

	}

	/**
	 * 基準姿勢の矩形要素を現姿勢の矩形要素へ移す変換行列を求める。
	 */
	private Matrix44 getPartMotion(Matrix44 mat,Vector3[] cur,Vector3[] stand)
	{
		// ------------------
		// モデル座標系へ
		// ------------------
		mat.identity();
		// 矩形要素の始点
		mat.move(stand[0], -1);

		// mat first moves the base segment's origin to zero (move with factor -1). Axes run from
		// each origin to its other three points and are normalized.
		try {
			// step1: 現座標系の単位方向ベクトルを作る
			Vect.unitDirection(cU, cur[1], cur[0]);
			Vect.unitDirection(cV, cur[2], cur[0]);
			Vect.unitDirection(cW, cur[3], cur[0]);

			// step2: オリジナル座標軸を作る
			Vect.unitDirection(oU, stand[1], stand[0]);
			Vect.unitDirection(oV, stand[2], stand[0]);
			Vect.unitDirection(oW, stand[3], stand[0]);

			// step3: オリジナル座標系への変換
			tmp.identity();
			// tmp expresses vectors in the base segment's axes, so U, V and W are the current axes
			// as seen from the base frame.
			tmp.toUVW(oU, oV, oW);

			// step4: 現座標系の軸をオリジナル座標系に変換
			Vector3 U = tmp.translate(cU);
			Vector3 V = tmp.translate(cV);
			Vector3 W = tmp.translate(cW);

			// mat goes into the base frame, applies the relative axes, then returns out of it,
			// turning the base axes onto the current ones; move(cur[0]) afterwards puts the origin
			// at the current position.
			mat.toUVW(oU, oV, oW);
			mat.fromUVW(U, V, W);
			mat.fromUVW(oU, oV, oW);

		} catch (GeomException _ex) {
			// Any GeomException from the axis steps is rethrown unchecked, so callers of
			// getMatrixList see a RuntimeException.
			throw new RuntimeException("Bug!");
		}

		// ----------------
		// 現座標系へ。
		// ----------------
		mat.move(cur[0]);

		return mat;

	}

	public Vector3[][] getUVWList()
	{
		// Fresh build on each call; rows hold the reordered points that getPartMotion reads.
		return getBodyParts().getUVWList();
	}

	/**
	 * ボディの部分を Z 軸回りに回転させる。
	 * 
	 * @param part
	 *            Model Objects
	 * @param angle
	 *            Degree
	 */
	private void rotate(BodyPart part, float angle)
	{
		// Every joint bend is about Z in the segment's own frame, before the segment is attached.
		part.rotateZ(angle);
	}

	/**
	 * サイズ縮尺する。
	 */
	public void scale(float ratio)
	{
		// Multiplies every length, width and offset, but no angle and not fatRatio; calls
		// compound, so scale(0.5) twice quarters each size.
		headSize *= ratio;
		upperArmLength *= ratio;
		lowerArmLength *= ratio;
		handLength *= ratio;
		bodyLength *= ratio;
		thighLength *= ratio;
		shinLength *= ratio;
		footLength *= ratio;
		shoulderZpos *= ratio;
		thighZpos *= ratio;
		armWidth *= ratio;
		legWidth *= ratio;
		bodyWidth *= ratio;
		bodyThickness *= ratio;
		headWidth *= ratio;
		headThickness *= ratio;
	}

	/**
	 * 人体位置マトリックスを設定する。
	 */	
	public void setMatrix(Matrix44 matrix) { this.matrix=matrix; }

	/**
	 * 予約　アクション。
	 */	
	public void setMovement(BodyMovement b)
	{
		// The reference pose is the clone setTarget takes now, so later angle changes differ from
		// it; getMatrixList() needs this call first.
		movement=b;
		b.setTarget(this);
	}

}
