/*
 * A panel that shows a live graph preview. Each setter forwards its value unchanged to one
 * GraphBufferedImageCreater. Every paint asks that creator for a fresh image the size of the panel
 * and draws it at the top-left corner. The constructor also stores the creator in the static
 * Property.graphbufferimagecreater, so other components can render the same graph at other sizes.
 * Each new panel overwrites that field, so only the most recently built panel's creator is shared.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;

//設定画面内のグラフを描画するJPanel
public class GraphAreaJPanel
    extends JPanel
{
  private BorderLayout borderLayout1 = new BorderLayout();

  /**
   * Passed unchanged to createGraphImage on every paint.
   */
  private int drawSizeMode; //描画モード
  /**
   * Refreshed from getSize at the start of each paint.
   */
  Dimension dim = new Dimension();
  //描画コントローラ
  GraphBufferedImageCreater mygraph = new GraphBufferedImageCreater();

  public GraphAreaJPanel(int drawSizeMode)
  {
    //ほかのパネルにも渡す
    Property.graphbufferimagecreater = mygraph;
    try
    {
      this.drawSizeMode = drawSizeMode;
      jbInit();
      // The legend is on by default, which matches the dialog's legend checkbox starting selected.
      setHanreiDraw(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * コメントをグラフ描画領域に書き込むためのデータを渡す
   * @param commentData Vector:コメント文字列
   * @param startDate Date：表示グラフ領域の開始日時
   * @param endDate Date：表示グラフ領域の終了日時
   */
  public void setCommentDrawData(Vector commentData, Date startDate,
                                 Date endDate)
  {
    mygraph.setCommentDrawData(commentData, startDate, endDate);
  }

  public void setHanreiMinMaxDraw(boolean minMaxDraw)
  {
    mygraph.setHanreiMinMaxDraw(minMaxDraw);
  }

  public void setHanreiDraw(boolean hanreiDraw)
  {
    mygraph.setHanreiDraw(hanreiDraw);
  }

  public void setHanreiTagDraw(boolean tagDraw)
  {
    mygraph.setHanreiTagDraw(tagDraw);
  }

  public void setMarkerDraw(boolean markerDraw)
  {
    mygraph.setMarkerDraw(markerDraw);
  }

  public void setYaxisValue(String[] yAxisValues)
  {
    mygraph.setYaxisValue(yAxisValues);
  }

  public void setXaxisValue(String[] xAxisValues, String[] xAxisLabels)
  {
    mygraph.setXaxisValue(xAxisValues, xAxisLabels);
  }

  public void addDataSet(DataSetHolder dataHolder)
  {
    mygraph.addDataSet(dataHolder);
  }

  public void removeAllDataSet()
  {
    mygraph.removeAllDataSet();
  }

  //パネルサイズでグラフ画像を作成して描画
  public void paint(Graphics g)
  {
    // A new image is built on every paint, so resizes take effect at once; for example, a 335x200
    // panel gets a 335x200 image, borders included.
    dim = this.getSize();
    BufferedImage bf = mygraph.createGraphImage( (int) dim.getWidth(),
        (int) dim.getHeight(), drawSizeMode);
    Graphics2D g2 = (Graphics2D) g;
    g.drawImage(bf, 0, 0, this);

  }

  /**
   * Only installs the BorderLayout; the graph itself is drawn in paint, not by child components.
   */
  void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
  }

}
