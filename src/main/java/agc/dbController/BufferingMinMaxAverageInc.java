/*
 * Collects min/average/max triples, each with an increment index, in a Vector; vectorToArray then
 * copies them into the public parallel arrays. The increments in those arrays are relative to the
 * first element's increment. The arrays are valid only after vectorToArray returns true, and clear
 * empties the vector but leaves the last arrays in place.
 */
package agc.dbController;

import java.util.Vector;

//**********************************************
//
//     *****************************
//     *　BufferingMinMaxAverageIncクラス*
//     *****************************
//
//[特徴]
//
//　最大値・平均値・最小値のフレームを持つ。
//　インクリメントの飛び飛びにもそれぞれ対応するバッファー
//　データはベクターに蓄え、vectorToArray()で配列に移す。
//
public class BufferingMinMaxAverageInc{

	//処理中のデータバッファ
	public 	 Vector vector=new Vector();
	/**
	 * min, max, average and inc have equal length after vectorToArray, and index i holds the i-th
	 * inserted element.
	 */
	public float[] min;
	public float[] max;
	public float[] average;
	public int[] inc;

	/**
	 * Absolute increment of the first inserted element; the inc array is relative to it.
	 */
	public int startAddress;
	MinMaxAverageIncValue buffer;


//*********************************************
//	データを挿入する。
//	データのインデックスは挿入された順番
//********************************************

	public void addData(float min,float average,float max){

		MinMaxAverageIncValue element= new MinMaxAverageIncValue();

		element.min=min;
		element.max=max;
		element.average=average;
		// Uses the current element count as the index, giving 0, 1, 2, ... as long as the other
		// overload has not been mixed in.
		element.inc=vector.size();

		//追加要素登録
		vector.addElement(element);
	}

//	データを挿入する。
//	データのインデックスはインクリメントで登録

	public void addData(int inc,float min,float average,float max){

		MinMaxAverageIncValue element= new MinMaxAverageIncValue();

		element.min=min;
		element.max=max;
		element.average=average;
		// The caller's increment is stored as given, with no check on order or duplicates.
		element.inc=inc;

		//追加要素登録
		vector.addElement(element);
	}




//******************************************
//バッファーサイズの獲得

	public int getSize(){	return vector.size();	}


//********************************************
//バッファーのクリア

	public void clear(){

		vector.removeAllElements();

	}

//*******************************************
//データをベクターから配列へ移行
//
//*******************************************

	public boolean vectorToArray(){

		//変数の割り当て
		if(getSize()==0)	return false;

		// Fresh arrays are allocated on every call, so references obtained earlier keep the old
		// contents.
		min=new float[getSize()];
		max=new float[getSize()];
		average=new float[getSize()];
		inc=new int[getSize()];

		//最初のインクリメントを記録
		startAddress=((MinMaxAverageIncValue)vector.elementAt(0)).inc;


		//各要素を配列に割り当て（incは先頭からの相対値）
		for(int i=0;i<getSize();i++){

			buffer=(MinMaxAverageIncValue) vector.elementAt(i);
			min[i]=buffer.min;
			max[i]=buffer.max;
			average[i]=buffer.average;
			// For example, increments 4, 6 and 8 give startAddress 4 and relative values 0, 2 and
			// 4; an element whose increment is smaller than the first one's gives a negative
			// value.
			inc[i]=(buffer.inc-startAddress);

		}


	return true;
	}


//***********************************************
//test main
	static public void main(String s[]){

		BufferingMinMaxAverageInc bbb=new BufferingMinMaxAverageInc();

		for(int i=0;i<10;i++)	{

			// Increments run 0, 2, ..., 18; because the first is 0, the printed relative values
			// are the same.
			bbb.addData(i*2,i+0.1f,i+0.2f,i+0.3f);

		}

		//データ数のチェック
		System.out.println(bbb.getSize());
		//配列クラスに入れ直す。
		bbb.vectorToArray();

		//配列クラスのデータチェック
		for(int i=0;i<bbb.getSize();i++){

			System.out.println(bbb.inc[i]+" min="+bbb.min[i]+"  average="+bbb.average[i]+"  max="+bbb.max[i]);
		}



	}

}
