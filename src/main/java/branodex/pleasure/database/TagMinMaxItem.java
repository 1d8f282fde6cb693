/*
 * Holds one tag's settings: a tag name and label stored without surrounding double quotes, a
 * create flag, and two float ranges, a fixed Y range and a range filter. Every constructor but the
 * empty one passes through init, which copies any supplied range so the item does not share a
 * FloatLimit object with its source. getLineString writes the item back as one comma-separated
 * record, with the name and label passed through addDblQuat, and leaves empty fields for any range
 * that is not enabled.
 */
package branodex.pleasure.database;

import branodex.common.StaticMethod;
import branodex.util.FloatLimit;

public class TagMinMaxItem extends ParamItem{
	private String tagName;
	private String label;
	private boolean doCreate;
	/**
	 * Default range objects stay in place unless init is given a non-null range, in which case a
	 * copy replaces them.
	 */
	private FloatLimit yFixedRange = new FloatLimit();
	private FloatLimit rangeFilter = new FloatLimit();
	private StaticMethod staticMethod;

	public TagMinMaxItem() {
	}

	public TagMinMaxItem(TagMinMaxItem tmmi){
		init(tmmi.getTagName(),tmmi.getLabel(),tmmi.getYFixedRange(),tmmi.getRangeFilter() ,tmmi.isCreate());
	}

	public TagMinMaxItem(String _tagName, String _label, boolean _doCreate){
		init(_tagName, _label, null, null, _doCreate);
	}

	private void init(String _tagName, String _label, 
			FloatLimit _yFixedRange, FloatLimit _rangeFilter, boolean _doCreate){
		tagName = staticMethod.delDblQuotation(_tagName);
		label = staticMethod.delDblQuotation(_label);
		doCreate = _doCreate;
		if(_yFixedRange != null){
			yFixedRange = new FloatLimit(_yFixedRange);
		}
		if(_rangeFilter != null){
			rangeFilter = new FloatLimit(_rangeFilter);
		}	
	}

	public TagMinMaxItem(String _tagName, String _label,
			FloatLimit _yFixedRange, FloatLimit _rangeFilter, boolean _doCreate){
		init(_tagName, _label, _yFixedRange, _rangeFilter, _doCreate);
	}

	public FloatLimit getYFixedRange(){return yFixedRange;}
	public FloatLimit getRangeFilter(){return rangeFilter;}

	public String getTagName(){
		return tagName;
	}
	public boolean isCreate(){
		return doCreate;
	}
	public void setCreateFlag(boolean val){
		doCreate = val;
	}
	public String getLabel(){
		return label;
	}
	/**
	 * The field count is the same whether a range is enabled or not, because a disabled range
	 * yields commas in place of its two numbers. For example, a Y range of 0 to 100 that is
	 * enabled and a disabled filter give the tag and label followed by ,0.0,100.0,,,
	 */
	public String getLineString(){
		String line;
		line = staticMethod.addDblQuat(tagName) + "," + staticMethod.addDblQuat(label);
		if(yFixedRange.isEnabled()){
			line = line + "," + Float.toString(yFixedRange.getMinValue()) 
					+ "," + Float.toString(yFixedRange.getMaxValue());
		}else{
			line = line + ",,";
		}
		if(rangeFilter.isEnabled()){
			line = line + "," + Float.toString(rangeFilter.getMinValue()) 
					+ "," + Float.toString(rangeFilter.getMaxValue()) + ",";		
		}else{
			line = line + ",,,";
		}
		return line;
	}
}
