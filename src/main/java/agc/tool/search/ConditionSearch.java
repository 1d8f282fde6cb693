/*
 * Tests each value of a float array against a set of numeric search conditions and records a pass
 * or fail for each value. setData stores the array and the condition holder, sizes result to match
 * the array and runs research, whose output getResult returns. For each value, each condition row
 * combines up to two comparisons from judge with AND or OR. The row outcomes are then joined by an
 * overall AND or OR.
 */
package agc.tool.search;

public class ConditionSearch {

	float data[];
	public boolean result[];
	searchConditionDataHolder dataholder;
	float value1,value2;
	boolean result1, result2;
	boolean ignore1, ignore2;
	/**
	 * Outcome of each condition row for the value being tested; it is reused for every value and
	 * overwritten row by row.
	 */
	boolean individualResult[];



	public boolean setData( float data[], searchConditionDataHolder dataholder ){

		this.data = data;
		this.dataholder = dataholder;

		result = new boolean[data.length];

		return research();

	}



	public boolean[] getResult(){
		return result;
	}



	public boolean research(){

		try{

			individualResult = new boolean[dataholder.NumberOfCondition];

			for(int i=0; i<data.length; i++){

				//個々の条件を見る
				for(int j=0; j<dataholder.NumberOfCondition; j++){

					//条件１
					if( dataholder.selectedComboBoxID1[j] != 0 ){

						// The condition text is parsed again for every value; a non-numeric entry
						// throws NumberFormatException, and research then returns false.
						value1 = Float.valueOf( dataholder.no1Value[j] ).floatValue();
						result1 = judge( data[i], value1, dataholder.selectedComboBoxID1[j] );
						ignore1 = false;

					}else{
						ignore1 = true;
					}




					//条件２
					if( dataholder.selectedComboBoxID2[j] != 0 ){

						value2 = Float.valueOf( dataholder.no2Value[j] ).floatValue();
						result2 = judge( data[i], value2, dataholder.selectedComboBoxID2[j] );
						ignore2 = false;

					}else{
						ignore2 = true;
					}



					//論理積または論理和
					//２つ共に無視されないとき(入力がきちんと入っているとき)
					if((!ignore1) & (!ignore2) ){

						//and を取るとき
						if( dataholder.isAnd[j] ){

							if( result1 & result2 ){
								individualResult[j] = true;
							}else{
								individualResult[j] = false;
							}

						//or を取るとき
						}else{

							if( result1 || result2 ){
								individualResult[j] = true;
							}else{
								individualResult[j] = false;
							}

						}


					//２つのうち１つを無視するとき( ２つとも入力が入っていない場合もここを通る )
					}else{

						// Operator ID 0 marks a comparison as unused; when both are unused the row
						// passes, so an empty row never filters out a value.
						if( ignore1 & (!ignore2) ){
							individualResult[j] = result2;
						}else if( (!ignore1) & ignore2 ){
							individualResult[j] = result1;
						}else if( ignore1 & ignore2 ){
							individualResult[j] = true;
						}

					}


				}



				//各条件における結果から、すべての論理積や論理和などを取る
				if( dataholder.isTotalAnd ){

					// Overall AND passes only if every row passed, overall OR if any did; for rows
					// true and false, AND gives false and OR gives true.
					result[i] = true;
					for(int j=0; j<dataholder.NumberOfCondition; j++){
						if( !individualResult[j] ){
							result[i] = false;
						}
					}

				}else{

					result[i] = false;
					for(int j=0; j<dataholder.NumberOfCondition; j++){
						if( individualResult[j] ){
							result[i] = true;
						}
					}

				}




			}


			return true;





		}catch( NumberFormatException e ){

			System.out.println( "NumberFormatException in CoditionSearch.research method." );

			// Entries of result for values not yet reached are left as they were.
			return false;

		}




	}






	//比較
	public boolean judge( float value, float compareValue, int operator ){

		// Any value at or below -9999 fails every comparison, even operator 0.
		if( value <= -9999.0f ) return false;

		// Operator IDs: 0 always matches, 1 means equal, 2 greater or equal, 3 greater, 4 less or
		// equal and 5 less than the condition value; any other ID fails.
		if( operator == 0 ){
			return true;

		}else if( operator == 1 ){
			if( value == compareValue ) return true;
			return false;

		}else if( operator == 2 ){
			if( value >= compareValue ) return true;
			return false;

		}else if( operator == 3 ){
			if( value > compareValue ) return true;
			return false;

		}else if( operator == 4 ){
			if( value <= compareValue ) return true;
			return false;

		}else if( operator == 5 ){
			if( value < compareValue ) return true;
			return false;
		}

		return false;

	}




}
