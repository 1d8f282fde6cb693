/*
 * Formats a float by rounding only the mantissa of its decimal string to underPoint places,
 * keeping any exponent suffix. The tokenizer, the parts and the value are fields reused by every
 * call.
 */
package brivolor.String;

import java.util.StringTokenizer;

/**仮数部の小数点以下だけを指定桁数に丸める。
	例: 1.23125E-5 は桁数2で 1.23E-5 と表される。
	数値として読めない場合は元の文字列表現を返す。
	*/
public class stringFormat{

	int underPoint = 4;
	
	public String getFormattedValue( float a ){
		try{
				endSuffix = "";
				st = new StringTokenizer(a+"","EeDd");
				firstPart = st.nextToken();
				
				// A second token remains only when the string had an exponent part.
				if( st.countTokens()==1 ){
						endSuffix = "E"+st.nextToken();
				}
				value = Float.valueOf( firstPart );
				// With underPoint 2, "1.23125E-5" splits into "1.23125" and "-5". Then 1.23125*100
				// = 123.125 rounds to 123, and 123/100 gives 1.23, so the result is "1.23E-5".
				value *= (float)((int)Math.pow(10,underPoint));
				value = Math.round(value)*1f/(int)Math.pow(10,underPoint);
				
				return value+""+endSuffix+"";
		}catch(NumberFormatException e){
				return a+"";
		}
	}

	public void setUnderPoint( int up ){
			underPoint = up;
	}




	StringTokenizer st;
	String firstPart;
	String endSuffix;
	float value;


	public static void main( String[] args ){	
	
	
			float a=1.23125e-5f;
			stringFormat sf = new stringFormat();
			sf.setUnderPoint(2);
			System.out.println("a="+a);
			System.out.println(sf.getFormattedValue(a));
	}

}
