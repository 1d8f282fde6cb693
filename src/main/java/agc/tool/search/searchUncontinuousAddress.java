/*
 * Scans a boolean array for runs of consecutive true values and stores each run, in array order,
 * as a startAndEndAddressHolder in uncontinuousVector, then prints how many runs it found. A run
 * of length one is stored with unity true and only startAddress set; longer runs get unity false
 * with both start and end indexes.
 */
package agc.tool.search;

import java.util.Vector;

/**
 *与えられたboolean配列から、
 *trueが連続している区間を探し、その最初と最後のアドレスを抽出する。
 *抽出結果はuncontinuousVectorに保持する。
 */

public class searchUncontinuousAddress{

    //startAndEndAddressHolderクラスに、逐次配列値を保持させる。
    public Vector uncontinuousVector = new Vector();
    public startAndEndAddressHolder startandend;
    
    /**
     * Each call first clears the vector's previous contents, and an empty array yields no entries.
     * For [T,F,T,T,F,T] the entries are single 0, run 2 to 3, and single 5.
     */
    public void setBooleanData(boolean[] boolData){

	//前回までのtrue,falseの処理状況
	boolean lastBoolean = false;

	//状況の変化が始まったときのアドレス位置
	int unityBeginAddress = 0;
	
	//前回までと今回の状況変化の待避値。wasUnityが１のとき、独立しているということになる
	int wasUnity = 0;

	uncontinuousVector.removeAllElements();
	
	for(int i=0; i<boolData.length; i++){

	    //前回はfalseで今回はtrueの場合, 状態の変化が起こった判定、ただし不連続か否かは不明。
	    //この場合は、状態の変化が始まったアドレスを記憶させる。
	    if(lastBoolean == false && boolData[i] == true){
		wasUnity = 1;
		unityBeginAddress = i;
		//配列の終端で独立したtrueが現れた場合
		if(i==boolData.length - 1){
		    startandend = new startAndEndAddressHolder();
		    startandend.unity = true;
		    startandend.startAddress = unityBeginAddress;
		    uncontinuousVector.addElement(startandend);
		}
	    }

	    //前回・今回ともtrueの場合
	    if(lastBoolean == true && boolData[i] == true){
		//trueの状態が今回で変化しないとき
		wasUnity = wasUnity + 1;
		// A run that reaches the last index has no following false to close it, so it is recorded
		// here instead.
		if(i==boolData.length - 1){
		    //配列の終端に達した場合
		    int unityEnd = i;
		    startandend = new startAndEndAddressHolder();
		    startandend.unity = false;
		    startandend.startAddress = unityBeginAddress;
		    startandend.endAddress = unityEnd;
		    uncontinuousVector.addElement(startandend);
		}
		// Skipping the lastBoolean update does no harm, because lastBoolean is already true in
		// this case.
		continue;
	    }

	    
	    //前回はtrueで今回はfalseの場合
	    if(lastBoolean == true && boolData[i] == false){

		//前回でtrueのアドレス（trueが続いた最終アドレス）
		int unityEnd = i - 1;
		startandend = new startAndEndAddressHolder();
		
		//独立したデータの場合
		if(wasUnity == 1){
		    startandend.unity = true;
		    startandend.startAddress = unityBeginAddress;
		}
		
		//連続してtrueが続いていた場合
		else{
		    startandend.unity = false;
		    startandend.startAddress = unityBeginAddress;
		    startandend.endAddress = unityEnd;
		}
		uncontinuousVector.addElement(startandend);
	    }

	    lastBoolean = boolData[i];
	}
	System.out.println(new StringBuffer("全部で")
			   .append(uncontinuousVector.size())
			   .append("個の不連続データがあります。").toString());
    }
}
