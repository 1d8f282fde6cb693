/*
 * Base for parameter rows that serialize to one text line and copy themselves through clone.
 */
package branodex.pleasure.database;

import branodex.common.Product;

public abstract class ParamItem implements Product
{
	public ParamItem()
	{

	}

	public abstract String getLineString();

	/**
	 * Any exception from clone is swallowed, and null is returned.
	 */
	public Product createClone()
	{
		Product res = null;
		try{
			res = (ParamItem)clone();
		}catch(Exception e){}
		return res;
	}
}
