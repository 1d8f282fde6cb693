/*
 * Component that paints through a pluggable Renderer. paint works out the area left after the
 * margin insets and hands it to the renderer. Foreground changes are passed to the renderer as
 * graphics settings.
 */
package com.lanlaren.dataview.renderer;

import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/** データ表示 View の汎用クラス．

レンダラーを持ち，余白を除いた領域にレンダラーで描画する．*/
public class DefaultView extends DNDEnabledVisualComponent {
  Renderer renderer;
  Dimension preferredSize = new Dimension(20,20);
  Rectangle bounds = new Rectangle();
  Color background = Color.black;
  /**
   * Shared zero inset, used until setMargin replaces the reference.
   */
  static Insets defaultMargin = new Insets(0,0,0,0);
  Insets margin = defaultMargin;

  public DefaultView() {}
  public DefaultView(Renderer r) {
    setRenderer(r);
  }
  public DefaultView(Renderer r,Dimension d) {
    setRenderer(r);
    setPreferredSize(d);
  }

  /**背景色．        */
  public void setBackground(Color c) {
    super.setBackground(c);
    background = c;
  }
  public Color getBackground() { return background; }

  public void setForeground(Color c) { 
    super.setForeground(c);
    // Without a renderer this setting is dropped, because setGraphicsSettings ignores a null
    // renderer.
    setGraphicsSettings(new GraphicsSettings("foreground",c));
  }
  public void setMargin(Insets im) {
    margin = im;
  }
  /**レンダラ用のグラフィック画セッティング．*/
  public void setGraphicsSettings(GraphicsSettings gs) {
    if (renderer != null)
      renderer.setGraphicsSettings(gs);
  }

  /**
   * Needs a renderer; a null one throws NullPointerException. The single bounds rectangle is
   * reused on each paint, so a 100 by 50 view with margin 5 on every side passes bounds 5,5,90,40.
   */
  public void paint(Graphics g) {
    super.paint(g);
    Dimension d = getSize();
    bounds.x = margin.left;
    bounds.y = margin.top;
    bounds.width = d.width - margin.left - margin.right;
    bounds.height = d.height - margin.top - margin.bottom;
    renderer.paint(g,bounds);
  }
    
  public Renderer getRenderer() { return renderer; }
  public void setRenderer(Renderer r) { renderer = r; }
    
  public Dimension getPreferredSize() { return preferredSize; }
  public void setPreferredSize(Dimension d) { preferredSize = d; }
}
