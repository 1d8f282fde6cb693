/*
 * Hashtable of rendering attributes keyed by name. Its typed getters cast the stored value and can
 * fall back to a default when the key is absent.
 */
package com.lanlaren.dataview.renderer;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;

/** レンダラ用のグラフィック用セッティングを保持するクラス．
<p>
 キーと値の組で色やフォントなどの属性を保持する．
 */
public class GraphicsSettings extends Hashtable {
  public GraphicsSettings() {
  }
  public GraphicsSettings(Object[] kv) {
    setSettings(kv);
  }
  public GraphicsSettings(String key, Object object) {
    put(key,object);
  }

  /**
   * Reads alternating key and value entries; an odd-length array throws
   * ArrayIndexOutOfBoundsException on the last key.
   */
  public void setSettings(Object[] kv) {
    for (int i=0;i<kv.length;i+=2)
      put(kv[i],kv[i+1]);
  }
  
  /** foreground の色         */
  public void setForeground(Color c) { setColor("foreground",c);}
  public Color getForeground() {
    return getColor("foreground");
  }

  /** background の色         */
  public void setBackground(Color c) { setColor("background",c);}
  public Color getBackground() {
    return getColor("background");
  }
  
  public Color getColor(String key) {
    return (Color) get(key);
  }
  
  public Color getColor(String key,Color def) {
    // A value of another type under this key throws ClassCastException; the default is used only
    // when nothing is stored.
    Color c = (Color) get(key);
    return c==null ? def : c;
  }

  public void setColor(String key,Color c) {
    put(key,c);
  }

  public Font getFont(String key) {
    return (Font) get(key);
  }

  public Font getFont(String key,Font def) {
    Font c = (Font) get(key);
    return c==null ? def : c;
  }

  public void setFont(String key,Font c) {
    put(key,c);
  }
}
