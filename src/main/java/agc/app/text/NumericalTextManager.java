/*
 * Keeps a double value and the text of a TextDocument in step. The reading methods (getText,
 * getValue) first parse the current text, swapping full-width digits and signs for ASCII, and
 * round the result to a multiple of roundBase. They then write the value back, so the document
 * shows the normalised number. The writing methods set the value or the text and then redisplay
 * it.
 */
package agc.app.text;

import com.lanlaren.pub.appl.TextDocument;

/**
 * GUI-based text manager for numerical data (double).
 * 
 */
public class NumericalTextManager {
	
	double value;
	TextDocument target;
	double roundBase=0.001;	// 表示の際に丸める値。
	
	public NumericalTextManager(TextDocument target, double defval) {
		this.target = target;
		this.value=defval;
	}
	
	public void setRoundBase(double a){
		roundBase = a;
		showValue();
	}
	
	public double getRoundBase(){
		return roundBase;
	}
	
	public void setTarget(TextDocument target){
		this.target = target;
	}
	public TextDocument getTarget(){
		return target;
	}
	
	/** text->value。変換に失敗した場合は現在の value を再表示して true を返す。 */
	public boolean parseAndShow() {
		if (parseValue() == true) {
			showValue();
			return true;
		}
		return false;
	}
	
	/** target(text)からvalueをセットする。 */
	protected boolean parseValue(){
		String r = target.getText().trim();
		// 全角文字等が混じっていても数値変換できるようにする。
		CharConverter conv = new Wide2ShortConverter();
		String s = conv.convert(r);
		try {
			value = Double.valueOf(s). doubleValue();
			roundValue();
			// Returns false once the text has been parsed and rounded, and true when
			// Double.valueOf rejects it; in that case value keeps its previous number.
			return false;
		} catch(NumberFormatException e){
			return true;
		}
	}
	
	/** valueをtargetに表示させる。 */
	protected void showValue(){
		// TODO: スケールは考慮できていない。
		// TODO: 桁数も制御したい。
		String s;
		// A base of about one or more shows a whole number. Smaller bases print the value as a
		// float, which drops rounding residue, so 1.23456 with base 0.001 shows as 1.235.
		if( roundBase >0.99999 ) {
			s = String.valueOf(Math.round(value));
			target.setText(s);
		} else {
			s = String.valueOf((float)value);
			target.setText(s);
		}
	}
	
	public void setText(String a){
		target.setText(a);
		parseValue();
		showValue();
	}

	public String getText(){
		// Re-parsing first picks up text typed into the document; if the text does not parse,
		// showValue writes the previous value back over it.
		parseValue();
		showValue();
		return target.getText();
	}
	
	public double getValue(){
		parseValue();
		showValue();
		return value;
	}
	
	public void setValue(double a){
		value =a;
		roundValue();
		showValue();
	}
	
	/** 表示の際の丸め */
	protected void roundValue(){
		// Snaps to the nearest multiple of roundBase, e.g. 2.6 with base 1 becomes 3.0.
		value = Math.round(value/roundBase)*roundBase;
	}
	
}
