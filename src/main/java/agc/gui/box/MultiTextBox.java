/*
 * A multi-line label that every constructor marks as table-assignable, so isTableAssignable
 * reports true; all drawing comes from MultiLabelBox.
 */
package agc.gui.box;

public class MultiTextBox extends MultiLabelBox{
	public MultiTextBox(){
		setup();
	}
	public MultiTextBox(int alignment){
		super(alignment);
		setup();
	}
	public MultiTextBox(int hAlignment,int vAlignment){
		super(hAlignment,vAlignment);
		setup();
	}
	public MultiTextBox(String text){
		super(text);
		setup();
	}
	public MultiTextBox(String text,int alignment){
		super(text,alignment);
		setup();
	}
	/**
	 * Runs after the superclass constructors, overriding LabelBox's default of false.
	 */
	private void setup(){
		setTableAssignable(true);
	}
}
