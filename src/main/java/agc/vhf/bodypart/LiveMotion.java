package agc.vhf.bodypart;

import std.basic.Matrix44;
import std.basic.Vect;
import std.basic.Vector3;

public class LiveMotion
{
	// 正側振幅, 負側振幅, 位相 (行: 肩, 肘, 手首, 股, 膝)
	private final static float[][] angleTable=new float[][]{
		{ 30,-35,-.05f },
		{ 25,-10, 0 },
		{ 20, 0, 0 },
		{ 33,-25, .5f },
		{  0,-55, .75f }
	};

	private static float[] getSingleAmp(float time,float amp)
	{
		float[] tt=new float[angleTable.length];
		for(int i=0; i<angleTable.length; i++){
			float sintime = (float)Math.sin( (float)((time-angleTable[i][2])* Math.PI*2) );
			if( sintime>0 ){
				tt[i]= angleTable[i][0] * sintime * amp;
			}
			else{
				// A negative sine with a negative amplitude gives a negative angle; for example
				// {30,-35}, with sine -1 and amp 1, gives -35.
				tt[i]= -angleTable[i][1] * sintime * amp;
			}
		}
		return tt;
	}

	/**
	 * 人体を、歩行状態のフレーム時間（time）に従う人体に変形する。
	 * 
	 * @param base 人体クラス
	 * @param time フレーム時間。 本メソッドでは sin 波に従う。
	 * @param amp 増幅度。 0 の場合、振りのないポーズを返す。
	 */
	public final static HumanBody walk(HumanBody base,float time,float amp)
	{
		float[] tl=getSingleAmp(time,amp);
		// The right side runs half a cycle behind the left for alternate steps.
		float[] tr=getSingleAmp( time+0.5f,amp );

		HumanBody body=(HumanBody)base.clone();

		body.leftShoulderAngle += tl[0];
		body.leftElbowAngle += tl[1];
		body.leftWristAngle += tl[2];
		body.leftThighAngle += tl[3];
		body.leftKneeAngle += tl[4];
		body.rightShoulderAngle += tr[0];
		body.rightElbowAngle += tr[1];
		body.rightWristAngle += tr[2];
		body.rightThighAngle += tr[3];
		body.rightKneeAngle += tr[4];
		// Arms hang straight down while walking, whatever the base pose was.
		body.rightShoulderUpAngle = 0;
		body.leftShoulderUpAngle = 0;

		return body;
	}

	/**
	 * 人体を、始端・終端を指定する歩行人体に変形する。
	 * @param base 人体クラス
	 * @param time フレーム時間。 本メソッドでは sin 波に従う。
	 * @param amp 増幅度。
	 * @param start 歩行開始地点
	 * @param end 歩行終了地点
	 * @param total 始点から終点までの進行比率
	 */
	public final static HumanBody walkStartEnd(HumanBody base, float time, float amp, Vector3 start, Vector3 end, float total)
	{
		HumanBody ret= walk(base, time, amp);
		Vector3 dir= Vect.subtract(end,start);
		float degree= Vect.getZAngle(dir);
		// 進行方向へ向け、始点から進行比率分だけ移動させる。
		Matrix44 mat=new Matrix44();

		mat.rotateZ(degree);
		// dir is changed in place to the fraction travelled; total 0.5 puts the body halfway.
		dir.scale(total);
		mat.move(dir);
		mat.move(start);
		ret.setMatrix(mat);

		return ret;
	}

	/**
	 * ゆっくり始動・加速し、終端で減速する。
	 * @see agc.vhf.bodypart.LiveMotion#walkStartEnd
	 * @param totalStartSmooth 0.1 だと、歩行全距離の 10%で加速する。
	 * @param totalEndSmooth この比率を超えると減速する。
	 */
	public final static HumanBody walkStartEndSmooth(HumanBody base,float time, float amp, Vector3 start,Vector3 end, float total, float totalStartSmooth, float totalEndSmooth)
	{
		// smooth
		if( totalStartSmooth >0 && total<totalStartSmooth ) {
			// Step size grows linearly with distance during acceleration.
			float s= (total/totalStartSmooth );
			// At total equal to totalStartSmooth, t equals totalStartSmooth, so the position is
			// continuous; at total 0, t is half of it, not 0.
			float t= (total*total/2/totalStartSmooth + totalStartSmooth/2);
			return walkStartEnd( base, time, amp*s, start, end, t );
		}
		else if( totalEndSmooth<1 && total>totalEndSmooth ) {
			// Mirror of the start branch; this needs totalEndSmooth less than 1, or it would
			// divide by zero.
			float s= (1-total)/(1-totalEndSmooth);
			float t= ((1-total)*(1-total)/2/(1-totalEndSmooth) + (1-totalEndSmooth)/2);
			return walkStartEnd( base, time, amp*s, start, end, 1-t );
		}
		else return walkStartEnd( base,time, amp, start,end,total );
	}

}
