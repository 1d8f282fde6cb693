/*
 * Base renderer that holds a GraphList, set by setModel in the constructor or later, for
 * subclasses to draw inside the bounds given to paint.
 */
package com.lanlaren.dataview.renderer;

import com.lanlaren.dataview.GraphList;

import java.awt.Graphics;
import java.awt.Rectangle;

/**  グラフリスト描画の基底クラス．
<p>
 GraphList は setModel() で与えられる．

@see GraphList
*/
abstract public class AbstractGraphListRenderer extends AbstractRenderer{
  GraphList dataModel;
  public AbstractGraphListRenderer() {}
  public AbstractGraphListRenderer(GraphList gl) {
    setModel(gl);
  }
  public void setModel(GraphList gl) {
    this.dataModel = gl;
  }
  abstract public void paint(Graphics g,Rectangle bounds);
}
