/*
 * Marks which time steps between a start and an end date satisfy a set of date search conditions.
 * setData stores the range, the step in seconds, the condition holder and the database settings,
 * works out how many steps fit, sizes result and runs research. research builds the date for each
 * step and compares it through judge with the dates entered for each condition row. It combines
 * the two comparisons of a row with AND or OR and joins the rows with an overall AND or OR into
 * result. The dBProp isMsec flag chooses how condition text is turned into a Date.
 */
package agc.tool.search;

import agc.tool.accessdatabase.dBProp;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class ConditionSearchDate{

	Date startDate;
	Date endDate;
	int samplingTime;
	public boolean result[];
	searchConditionDataHolder dataholder;
	int size;
	/**
	 * Database settings whose isMsec flag and conversion methods decide how condition text becomes
	 * a Date.
	 */
	dBProp dbprop;

	Date date1, date2, searchDate;
	boolean result1, result2;
	boolean ignore1, ignore2;
	boolean individualResult[];


	public boolean setData( Date startDate, Date endDate, int samplingTime, searchConditionDataHolder dataholder, dBProp dbp ){


		this.dbprop = dbp;

		this.startDate = startDate;
		this.endDate = endDate;
		this.dataholder = dataholder;
		this.samplingTime = samplingTime;

		//sizeの算定
		if( (startDate!=null) && (endDate!=null) ){
			// This is the span in whole seconds, plus one step so both ends count: a 65-second
			// span with a 10-second step gives 65/10 + 1 = 7 steps, at 0, 10, ... 60 seconds. A
			// zero step throws ArithmeticException. If either date is null, size keeps its earlier
			// value, which is 0 on a new object.
			long time = (endDate.getTime() - startDate.getTime())/1000;
			size = ((int)time)/samplingTime + 1;
		}

		result = new boolean[size];


		// Prints each condition row to standard output before the search.
		for( int i=0; i<dataholder.NumberOfCondition; i++ ){
			System.out.println( i + "** " + dataholder.no1Value[i] + "  " + dataholder.selectedComboBoxID1[i] + "  " + dataholder.isAnd[i] + "  " + dataholder.no2Value[i] + "  " + dataholder.selectedComboBoxID2[i] );
		}



		return research();

	}



	public boolean[] getResult(){
		return result;
	}



	public boolean research(){

		try{

			individualResult = new boolean[dataholder.NumberOfCondition];

			for(int i=0; i<size; i++){


				//Date作成
				searchDate = new Date( startDate.getTime() + samplingTime*i*1000L );


				//個々の条件を見る
				for(int j=0; j<dataholder.NumberOfCondition; j++){

					//条件１
					if( dataholder.selectedComboBoxID1[j] != 0 ){

						//Date作成
						if(dbprop.isMsec){
							date1 = dbprop.checkMsecToNormal( dbprop.stringToDate( dataholder.no1Value[j] ));
						}else{
							date1 = stringToDate( dataholder.no1Value[j] );
						}

						// If no Date comes back for the condition text, the search stops with
						// false and later steps of result keep their earlier values.
						if( date1 == null ) return false;

						//比較
						result1 = judge( searchDate, date1, dataholder.selectedComboBoxID1[j] );
						ignore1 = false;

					}else{
						ignore1 = true;
					}




					//条件２
					if( dataholder.selectedComboBoxID2[j] != 0 ){

						//Date作成
						if(dbprop.isMsec){
							date2 = dbprop.checkMsecToNormal( dbprop.stringToDate( dataholder.no2Value[j] ));
						}else{
							date2 = dbprop.stringToDate( dataholder.no2Value[j] );
						}

						if( date2 == null ) return false;

						//比較
						result2 = judge( searchDate, date2, dataholder.selectedComboBoxID2[j] );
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

						// As in the numeric search, an unused comparison (ID 0) is skipped, and a
						// row with both unused passes.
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

					// Overall AND needs every row to pass; overall OR needs at least one.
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

			// A NumberFormatException that reaches here stops the search with false; the private
			// stringToDate catches its own and returns null instead.
			System.out.println( "NumberFormatException in CoditionSearch.research method." );

			return false;

		}




	}






	//比較
	public boolean judge( Date date, Date compareDate, int operator ){

		// A null step date fails every operator. Otherwise 0 always matches, 1 needs the same
		// millisecond, 2 matches on or before the condition date and 3 on or after it; other IDs
		// fail.
		if( date == null ) return false;

		if( operator == 0 ){
			return true;

		}else if( operator == 1 ){
			if( date.getTime() == compareDate.getTime() ) return true;
			return false;

		}else if( operator == 2 ){
			if( date.getTime() <= compareDate.getTime() ) return true;
			return false;

		}else if( operator == 3 ){
			if( date.getTime() >= compareDate.getTime() ) return true;
			return false;

		}

		return false;

	}



	private Date stringToDate( String value ){

		try{

			// Splits text of the form year/month/day hour:minute:second on spaces, slashes and
			// colons; parts not given stay 0.
			StringTokenizer st = new StringTokenizer( value, " /:" );

			int year=0, month=0, date=0, hours=0, minute=0, second=0;


			if(st.hasMoreTokens()) { year = Integer.parseInt(st.nextToken()); }
			// One is subtracted because GregorianCalendar counts months from 0.
			if(st.hasMoreTokens()) { month = Integer.parseInt(st.nextToken())-1; }
			if(st.hasMoreTokens()) { date = Integer.parseInt(st.nextToken()); }
			if(st.hasMoreTokens()) { hours = Integer.parseInt(st.nextToken()); }
			if(st.hasMoreTokens()) { minute = Integer.parseInt(st.nextToken()); }
			if(st.hasMoreTokens()) { second = Integer.parseInt(st.nextToken()); }


			// The fields are read in the default time zone.
			GregorianCalendar cal = new GregorianCalendar( year, month, date, hours, minute, second );
			Date dateObject = cal.getTime();

			return dateObject;


		}catch( NumberFormatException e ){
			// A non-numeric part gives null, which research treats as a failed search.
			return null;
		}

	}



	private String dateToString( Date dateObject ){
		int year = dateObject.getYear() + 1900;
		int month = dateObject.getMonth() + 1;
		int date = dateObject.getDate();
		int hours = dateObject.getHours();
		String value = year + "/" + month + "/" + date + " " + hours + ":";
		int minute = dateObject.getMinutes();
		if( minute < 10 ){
			value = value + "0" + minute + ":";
		}else{
			value = value + minute + ":";
		}
		int second = dateObject.getSeconds();
		if( second < 10 ){
			value = value + "0" + second;
		}else{
			value = value + second;
		}
		return value;
	}




}
