/*
 * Gives typed access to an AppResource property set of 3D display settings. Each public string
 * constant is a property key. The getters call the base class's typed readers (getColor,
 * getBoolean, getInt, getString, getMinmax) without passing a key. Each isXDefined method asks
 * whether its key is present, and each setter stores a value under a caller-given prefix plus its
 * key through put. Properties can also be loaded from a file with load.
 */
package agc.gui.g3d;

import java.awt.Color;
import java.io.IOException;
import java.util.Properties;

import std.basic.AppClass;
import std.basic.AppResource;
import std.basic.Minmax;
import std.basic.Msg;
import std.io.Fopen;

public class GraphicsResource extends AppResource {
	/**
	 * Each constant's value is the property name itself, so changing a string changes which file
	 * entries are read and written.
	 */
	static public final String quickMode = "quickMode";
	static public final String detailLevel = "detailLevel";
	
	static public final String visibility = "visibility";
	static public final String foreground = "foreground";
	static public final String background = "background";
	static public final String altColor = "altColor";
	static public final String altColorMode = "altColorMode";
	static public final String edgeColor = "edgeColor";
	static public final String edgeFlag = "edgeFlag";
	static public final String fillFlag = "fillFlag";
	static public final String outlineColor = "outlineColor";
	
	static public final String dataName = "dataName";
	static public final String valueMode = "valueMode";
	static public final String lightingMode = "lightingMode";
	static public final String coloredLighting = "coloredLighting";
	static public final String valueMinmax = "valueMinmax";
	static public final String cullFlag = "cullFlag";
	static public final String ccwFlag = "ccwFlag";
	static public final String sortFlag = "sortFlag";
	static public final String valuedLighting = "valuedLighting";
	
	static public final String clipFlag = "clipFlag";
	static public final String saveGeomData = "saveGeomData";
	
	static public final String shadowFlag = "shadowFlag";
	static public final String darkShadowFlag = "darkShadowFlag";
	
	static public final String bwFlag = "bwFlag";
	
	public GraphicsResource() {}
	/**
	 * Starts from an empty Properties table, so the file's entries are the only ones present; a
	 * file that can't be read leaves the table empty.
	 */
	public GraphicsResource(String fileName) {
		super(new Properties());
		load(fileName);
	}
	public GraphicsResource(Properties p) {
		super(p);
	}
	public GraphicsResource(AppClass cl) {
		super(cl);
	}
	public GraphicsResource(AppClass cl, Properties defaults) {
		super(cl, defaults);
	}
	/**
	 * The getters pass no key or prefix, so which entry each one reads is decided by the base
	 * reader, not by an argument here.
	 */
	public Color getAltColor() {
		return getColor();
	}
	public boolean getAltColorMode() {
		return getBoolean();
	}
	public Color getBackground() {
		return getColor();
	}
	public boolean getBwFlag() {
		return getBoolean();
	}
	public boolean getCcwFlag() {
		return getBoolean();
	}
	public boolean getClipFlag() {
		return getBoolean();
	}
	public boolean getColoredLighting() {
		return getBoolean();
	}
	public boolean getCullFlag() {
		return getBoolean();
	}
	public boolean getDarkShadowFlag() {
		return getBoolean();
	}
	public String getDataName() {
		return getString();
	}
	public int getDetailLevel() {
		return getInt();
	}
	public Color getEdgeColor() {
		return getColor();
	}
	public boolean getEdgeFlag() {
		return getBoolean();
	}
	public boolean getFillFlag() {
		return getBoolean();
	}
	public Color getForeground() {
		return getColor();
	}
	public boolean getLightingMode() {
		return getBoolean();
	}
	public Color getOutlineColor() {
		return getColor();
	}
	public boolean getQuickMode() {
		return getBoolean();
	}
	public String getSaveGeomData() {
		return getString();
	}
	public boolean getShadowFlag() {
		return getBoolean();
	}
	public boolean getSortFlag() {
		return getBoolean();
	}
	/**
	 * The value range is kept as a Minmax object, the only non-scalar setting in this set.
	 */
	public Minmax getValueMinmax() {
		return getMinmax();
	}
	public boolean getValueMode() {
		return getBoolean();
	}
	public boolean getValuedLighting() {
		return getBoolean();
	}
	public boolean getVisibility() {
		return getBoolean();
	}
	/**
	 * These checks use the bare key with no prefix, while the setters below always write with a
	 * prefix.
	 */
	public boolean isAltColorDefined() {
		return isDefined(altColor);
	}
	public boolean isAltColorModeDefined() {
		return isDefined(altColorMode);
	}
	public boolean isBackgroundDefined() {
		return isDefined(background);
	}
	public boolean isBwFlagDefined() {
		return isDefined(bwFlag);
	}
	public boolean isCcwFlagDefined() {
		return isDefined(ccwFlag);
	}
	public boolean isClipFlagDefined() {
		return isDefined(clipFlag);
	}
	public boolean isColoredLightingDefined() {
		return isDefined(coloredLighting);
	}
	public boolean isCullFlagDefined() {
		return isDefined(cullFlag);
	}
	public boolean isDarkShadowFlagDefined() {
		return isDefined(darkShadowFlag);
	}
	public boolean isDataNameDefined() {
		return isDefined(dataName);
	}
	public boolean isDetailLevelDefined() {
		return isDefined(detailLevel);
	}
	public boolean isEdgeColorDefined() {
		return isDefined(edgeColor);
	}
	public boolean isEdgeFlagDefined() {
		return isDefined(edgeFlag);
	}
	public boolean isFillFlagDefined() {
		return isDefined(fillFlag);
	}
	public boolean isForegroundDefined() {
		return isDefined(foreground);
	}
	public boolean isLightingModeDefined() {
		return isDefined(lightingMode);
	}
	public boolean isOutlineColorDefined() {
		return isDefined(outlineColor);
	}
	public boolean isQuickModeDefined() {
		return isDefined(quickMode);
	}
	public boolean isSaveGeomDataDefined() {
		return isDefined(saveGeomData);
	}
	public boolean isShadowFlagDefined() {
		return isDefined(shadowFlag);
	}
	public boolean isSortFlagDefined() {
		return isDefined(sortFlag);
	}
	public boolean isValueMinmaxDefined() {
		return isDefined(valueMinmax);
	}
	public boolean isValueModeDefined() {
		return isDefined(valueMode);
	}
	public boolean isValuedLightingDefined() {
		return isDefined(valuedLighting);
	}
	public boolean isVisibilityDefined() {
		return isDefined(visibility);
	}
	/**
	 * Entries are added to the current table, replacing same-named keys as Properties.load does.
	 * An IOException from opening or reading is only reported through Msg.infoln, so the caller
	 * can't tell a missing file from one that loaded.
	 */
	public void load(String fileName) {
		try {
			Fopen f = new Fopen(fileName, "r");
			getProperties().load(f.in());
			f.close();
		} catch (IOException e) {
			Msg.infoln(new StringBuffer("Cannot read ").append(fileName).toString());
		}
	}
	/**
	 * The prefix lets one resource hold the same setting for several named objects; each setter
	 * always passes its own matching key constant.
	 */
	public void setAltColor(String prefix, Color color) {
		put(prefix, altColor, color);
	}
	public void setAltColorMode(String prefix, boolean mode) {
		put(prefix, altColorMode, mode);
	}
	public void setBackground(String prefix, Color color) {
		put(prefix, background, color);
	}
	public void setBwFlag(String prefix, boolean flag) {
		put(prefix, bwFlag, flag);
	}
	public void setCcwFlag(String prefix, boolean flag) {
		put(prefix, ccwFlag, flag);
	}
	public void setClipFlag(String prefix, boolean flag) {
		put(prefix, clipFlag, flag);
	}
	public void setColoredLighting(String prefix, boolean lighting) {
		put(prefix, coloredLighting, lighting);
	}
	public void setCullFlag(String prefix, boolean cullFlag) {
		// The parameter has the same name as the static key, so the key is qualified with the
		// class name here; the same applies to lightingMode and valuedLighting.
		put(prefix, GraphicsResource.cullFlag, cullFlag);
	}
	public void setDarkShadowFlag(String prefix, boolean flag) {
		put(prefix, darkShadowFlag, flag);
	}
	public void setDataName(String prefix, String name) {
		put(prefix, dataName, name);
	}
	public void setDetailLevel(String prefix, int level) {
		put(prefix, detailLevel, level);
	}
	public void setEdgeColor(String prefix, Color color) {
		put(prefix, edgeColor, color);
	}
	public void setEdgeFlag(String prefix, boolean flag) {
		put(prefix, edgeFlag, flag);
	}
	public void setFillFlag(String prefix, boolean flag) {
		put(prefix, fillFlag, flag);
	}
	public void setForeground(String prefix, Color color) {
		put(prefix, foreground, color);
	}
	public void setLightingMode(String prefix, boolean lightingMode) {
		put(prefix, GraphicsResource.lightingMode, lightingMode);
	}
	public void setOutlineColor(String prefix, Color color) {
		put(prefix, outlineColor, color);
	}
	public void setQuickMode(String prefix, boolean mode) {
		put(prefix, quickMode, mode);
	}
	public void setSaveGeomData(String prefix, String treeName) {
		put(prefix, saveGeomData, treeName);
	}
	public void setShadowFlag(String prefix, boolean flag) {
		put(prefix, shadowFlag, flag);
	}
	public void setSortFlag(String prefix, boolean sort) {
		put(prefix, sortFlag, sort);
	}
	public void setValueMinmax(String prefix, Minmax minmax) {
		put(prefix, valueMinmax, minmax);
	}
	public void setValueMode(String prefix, boolean mode) {
		put(prefix, valueMode, mode);
	}
	public void setValuedLighting(String prefix, boolean valuedLighting) {
		put(prefix, GraphicsResource.valuedLighting, valuedLighting);
	}
	public void setVisibility(String prefix, boolean vis)  {
		put(prefix, visibility, vis);
	}
}
