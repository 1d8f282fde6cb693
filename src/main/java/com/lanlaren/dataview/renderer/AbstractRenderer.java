package com.lanlaren.dataview.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/** レンダラーの抽象基底クラス．
<p>
 GraphicsSettings の foreground / background 色を保持し，描画領域はコンポーネント全体とする．

@see Renderer
*/
abstract public class AbstractRenderer implements Renderer {
  /** foreground の色．未設定なら null で，Graphics の現在色のまま描く．  */
  protected Color foreground;
  /** background の色．未設定なら null で，背景は塗らない．  */
  protected Color background;

  public AbstractRenderer() {}

  public void setForeground(Color c) { foreground = c; }

  /** 設定にないキーの色はそのまま残す．         */
  public void setGraphicsSettings(GraphicsSettings gs) {
    foreground = gs.getColor("foreground",foreground);
    background = gs.getColor("background",background);
  }

  public Rectangle getRenderingAreaFor(Component c) {
    Dimension d = c.getSize();
    return new Rectangle(0,0,d.width,d.height);
  }

  abstract public void paint(Graphics g,Rectangle bounds);
}
