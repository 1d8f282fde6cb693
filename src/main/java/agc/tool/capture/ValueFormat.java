/*
 * Rounds a float to a given number of decimal places for display and keeps any exponent suffix.
 */
package agc.tool.capture;

import java.util.StringTokenizer;

public class ValueFormat {
    public ValueFormat() {
    }
    public static String getUnderPointFormat(float value,int underPointValue){
        //１ｅ２などの指数表記は仮数部だけを丸めて指数を付け直す
        String str = "";
        try{
            // For 1.2345f with 2 places the multiplier is 100, giving 123.45, which rounds to 123
            // and then 1.23. For 1.5E10, only "1.5" is rounded and "E10" is appended again.
            StringTokenizer st = new StringTokenizer(value+"","EeDd");
            String head=st.nextToken();
            if (st.countTokens()==1){
                str = "E"+st.nextToken();
            }
            float f01 = Float.valueOf(head).floatValue();
            int multi = (int)Math.pow(10.0,underPointValue);
            f01 *= multi;
            int roundValue =Math.round(f01);
            float round = 1.0f*roundValue/multi;
            return round+str;
        }catch(NumberFormatException ex){
            return value+"";
        }
    }
}
