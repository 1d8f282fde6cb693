/*
 * Keeps a long value mirrored in the box's text. setValue stores the number and rewrites the text;
 * getValue reparses the text first, so user edits are picked up.
 */
package agc.gui.box;

public class IntegerBox extends TextBox{
	long value;
	boolean zeroSuppress=true;
	public IntegerBox(){}
	public IntegerBox(long value){
		this();
		setValue(value);
	}
	public long getValue(){
		parseValue();
		return value;
	}
	/**
	 * Null or blank text leaves the value unchanged. Unparsable text such as "abc" makes setValue
	 * restore the last good number into the text.
	 */
	protected void parseValue(){
		String text=getText();
		if(text==null)return;
		text=text.trim();
		if(text.length()==0) return;
		long oldValue=value; 
		try{
			value=Long.parseLong(text);
		}catch(NumberFormatException e){
			setValue(oldValue);
		}
	}
	public void setValue(long value){
		this.value=value;
		showValue();
	}
	protected void showValue(){
		// With zero suppression on, a value of 0 shows as empty text, and parseValue then keeps 0.
		if(zeroSuppress && value==0){
			setText("");
		}else{
			setText(String.valueOf(value));
		}
	}
}
