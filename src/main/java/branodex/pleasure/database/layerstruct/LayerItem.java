/*
 * Base of the layer tree nodes: each node has a name, a parent link and a layerPath built from its
 * parent's path. setName recomputes layerPath from the current parent, so setParent has to come
 * first. A node with no parent takes its name as its whole path.
 */
package branodex.pleasure.database.layerstruct;

import branodex.common.StaticMethod;

public abstract class LayerItem implements Acceptor {
    protected String name = "";
    protected String layerPath ="";
	protected LayerItem parent;
	StaticMethod staticMethod;
    public abstract boolean isFolder();
    public abstract boolean isDataFile();
	public abstract long getSize();
	public void setParent(LayerItem li){
		parent = li;
	}
	public LayerItem getParent(){
		return parent;
	}
	public String getLayerPath(){
		return layerPath;
	}
	public void setName(String name){
		this.name = name;
		if ( parent==null )
			layerPath = name;
		else
			layerPath = staticMethod.addLastDelim(parent.getLayerPath()) + staticMethod.delDblQuotation(name);
	}
	/**
	 * A null path is ignored and the earlier path is kept.
	 */
	public void setLayerPath(String path){
		if(path == null){
			return;
		}
		layerPath = path;
	}
    public String getName() {return name;}
	public abstract void accept(Visitor v);
};
