/*
 * Holds the descriptive fields shared by fluid analysis results: name, URL, description, value
 * name and a min/max range. It has plain accessors and a toString that lists all of them.
 */
package agc.datatype.cfd;

import com.lanlaren.dataview.ValueSource;

/*
	流体解析結果データ(抽象)
		名前・URL・説明と、値の名前・範囲を持つ値の並び
*/
public abstract class AbstractLESResult
	implements ValueSource {
	protected String url;
	protected String name;
	protected String description;
	protected String valueName;
	/**
	 * min and max have setters only. Within this class, toString is the only place that reads
	 * them.
	 */
	protected double min;
	protected double max;

	public String getURL() { return url; }
	public void setURL(String url) { this.url=url; }
	public String getName() { return name; }
	public void setName(String name) { this.name=name; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description=description; }
	public String getValueName() { return valueName; }
	public void setValueName(String valueName) { this.valueName=valueName; }
	public void setMin(double min) { this.min=min; }
	public void setMax(double max) { this.max=max; }

	public String toString() {
		return getClass().getName()+"[name="+name+",url="+url+",description="+description
			+",valueName="+valueName+",min="+min+",max="+max+"]";
	}
}
