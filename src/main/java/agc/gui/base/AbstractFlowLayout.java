/*
 * Base for layout managers that store horizontal and vertical alignment, gaps between components
 * and a wrap flag, while leaving sizing and placement to subclasses. The add and remove callbacks
 * do nothing, so subclasses have to read the container's children directly when laying out.
 */
package agc.gui.base;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * 水平・垂直方向の揃え方と、コンポーネント間の空白を持つ
 * レイアウトの抽象クラス。<br>
 * halign は CENTER, LEFT, RIGHT、valign は CENTER, TOP, BOTTOM のいずれか。
 * int hgap, int vgap はそれぞれ、コンポーネント間の水平方向の空白、
 * 垂直方向の空白である。<br>
 * サブクラスは以下の三つの抽象メソッドを実装する。<br>
 * <pre>
 *     layoutContainer (Container parent)
 *     minimumLayoutSize (Container target)
 *     preferredLayoutSize (Container target)
 * </pre>
 */
public abstract class AbstractFlowLayout implements LayoutManager,Serializable {
    /**
     * CENTER is 0 on both axes; horizontal alignment uses LEFT and RIGHT, vertical uses TOP and
     * BOTTOM.
     */
    public static final int CENTER = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int TOP = 4;
    public static final int BOTTOM = 8;

    int halign;
    int valign;
    int hgap;
    int vgap;
    boolean wrapFlag = false;	// 折り返しの有無

    public AbstractFlowLayout () {
	// Defaults to left and top alignment with 5-pixel gaps.
	this (LEFT, TOP, 5, 5);
    }
    public AbstractFlowLayout (int halign,int valign) {
	this (halign, valign, 5, 5);
    }
    public AbstractFlowLayout (int halign,int valign,int hgap,int vgap) {
	this.halign = halign;
	this.valign = valign;
	this.hgap = hgap;
	this.vgap = vgap;
    }

    public boolean getWrapFlag () { return wrapFlag;  }
    public void setWrapFlag (boolean arg) { wrapFlag = arg; }
    public int getHorizontalAlignment() { return halign; }
    public void setHorizontalAlignment (int align) { halign = align; }
    public int getVerticalAlignment () { return valign; }
    public void setVerticalAlignment (int align) { valign = align; }
    public int getHgap() { return hgap; }
    public void setHgap (int hgap) { this.hgap = hgap; }
    public int getVgap() { return vgap; }
    public void setVgap (int vgap) { this.vgap = vgap; }
    public void addLayoutComponent (String name, Component comp) {}
    public void removeLayoutComponent (Component comp) {}
    public abstract void layoutContainer (Container target);
    public abstract Dimension minimumLayoutSize (Container target);
    public abstract Dimension preferredLayoutSize (Container target);

    /**
     * Alignment values outside the known cases are left out of the text; the defaults give
     * "ClassName[hgap=5,vgap=5,halign=left,valign=top]".
     */
    public String toString () {
	String s = "";
	switch (halign) {
	case CENTER:  s=",halign=center"; break;
	case LEFT:  s=",halign=left"; break;
	case RIGHT:  s=",halign=right"; break;
	default:
	}
	switch (valign) {
	case CENTER:  s+=",valign=center"; break;
	case TOP:  s+=",valign=top"; break;
	case BOTTOM:  s+=",valign=bottom"; break;
	default:
	}
	return this.getClass().getName()+"["+"hgap="+hgap+","+"vgap="+vgap+s+"]";
    }

}
