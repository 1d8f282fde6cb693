/*
 * Specialises NumericalTextBox to whole numbers by setting a rounding base of 1.0 and exposing the
 * value as an int.
 */
package agc.gui.box;

public class IntegerTextBox extends NumericalTextBox{
	public IntegerTextBox(){
		setRoundBase(1.0);
	}
	public IntegerTextBox(int cols){
		super(cols);
		setRoundBase(1.0);
	}
	public int getInt(){
		// The value held by numText is narrowed to int by the cast.
		return (int)numText.getValue();
	}
	public void setInt(int value){
		numText.setValue(value);
	}
}
