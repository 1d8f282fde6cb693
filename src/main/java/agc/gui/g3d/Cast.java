/*
 * Abstract base for the 3D scene objects, holding the display attributes a drawable needs (name,
 * visibility, colours, detail level, black-and-white flag) and an optional parent. Attributes come
 * from direct setters, from a Properties set parsed by GraphicsResource, or from the parent's
 * values through setSharedProperties after setSharedTarget. With a Properties set, only keys the
 * resource defines override the fields. Subclasses supply pick. CastTable sets and resets the
 * name, which may be set only once until it is unset.
 */
package agc.gui.g3d;

import java.awt.Color;
import java.io.Serializable;
import java.util.Properties;

import std.basic.AppClass;

public	abstract	class	Cast
	implements	AppClass, Serializable{
	public final static String UNDEFINED_NAME = "undefined";

	public String	objectName = UNDEFINED_NAME;
	public boolean	visibility = true;
	public Color	foreground = G3dParams.defaultForeground;
	public Color	background = G3dParams.defaultBackground;
	public Color	altColor = null;						// for alternate drawing
	public boolean	altColorMode;
	public int		detailLevel = 3;
	public boolean	bwFlag = G3dParams.defaultBwFlag;
	public boolean	propShared = false;						// same as parent properties ?

	protected Cast		parent;
	protected GraphicsResource	resource = new GraphicsResource(this);

	/**
	 * Incremented by every Cast constructor and never decremented here, so it counts instances
	 * created.
	 */
	static	int	count;

	/*--------------------------------------------------------------*/
	/*	Constructor													*/
	/*--------------------------------------------------------------*/
	public Cast(){
		count++;
	}

	/*--------------------------------------------------------------*/
	/*	public method												*/
	/*--------------------------------------------------------------*/
	
	public final Color	getAltColor(){
		// Without its own alternate colour, the object searches the parent chain; if no ancestor
		// has one, the top-most ancestor's foreground is used, e.g. child and parent both unset,
		// parent without a parent, gives the parent's foreground.
		if (altColor == null)
			if (parent != null) return parent.getAltColor();
			else return foreground;
		return altColor;
	}

	public String[]	getClassNameList() {
		return new String[] {"Cast"};
		};

	public final Color	getForeground(){
		return foreground;
		}

	public String	getInstanceName(){
		return objectName;
	}

	public Cast	getParent(){
		return parent;
	}

	public abstract boolean		pick(Picking picking);

	public void setBackground(Color color){
		this.background = color;
	}

	public void setForeground(Color color){
		this.foreground = color;
	}

	public void setObjectName(String name) {
		// Compared by reference, so only the UNDEFINED_NAME constant itself counts as unnamed;
		// naming an already named object throws until unsetObjectName restores the constant.
		if (objectName != UNDEFINED_NAME) {
			throw new IllegalArgumentException("Try to use object "
				+ objectName + " twice as " + name + " !");
		}			

		objectName = name;
	}

	/**
	 * Fields whose key the resource does not define keep their current values.
	 */
	public void setProperties(Properties properties){
		resource.setProperties(properties);

		if (resource.isVisibilityDefined())
			visibility		= resource.getVisibility();
		if (resource.isForegroundDefined())
			foreground		= resource.getForeground();
		if (resource.isBackgroundDefined())
			background		= resource.getBackground();
		if (resource.isAltColorDefined())
			altColor = resource.getAltColor();
		if (resource.isAltColorModeDefined())
			altColorMode = resource.getAltColorMode();
		if (resource.isDetailLevelDefined())
			detailLevel		= resource.getDetailLevel();
		if (resource.isBwFlagDefined())
			bwFlag			= resource.getBwFlag();
	}

	/**
	 * Requires setSharedTarget to have been called first; with no parent this throws
	 * NullPointerException. The black-and-white flag is not copied.
	 */
	public void setSharedProperties(){
		visibility	= parent.visibility;
		foreground	= parent.foreground;
		background	= parent.background;
		altColor	= parent.altColor;
		altColorMode= parent.altColorMode;
		detailLevel	= parent.detailLevel;
	}

	public void setSharedTarget(Cast parent){
		this.parent=parent;
	}

	public void setVisibility(boolean vt){
		this.visibility = vt;
	}

	public String	toString(){
		return objectName;
	}
	public void		unsetObjectName(){
		objectName=UNDEFINED_NAME;
	}
}
