/*
 * Carries one data series for drawing into a graph image: its labels, drawing color, value array,
 * vertical display range and, optionally, min/max arrays and a filter setting. The four
 * constructors differ only in which optional parts they set. Fields a constructor skips keep their
 * defaults: isMinMaxDraw false, mindata and maxdata null, drawFilterParameter null. All fields are
 * public and the arrays are stored by reference, so the caller and the holder share the same
 * arrays.
 */
package agc.pleasure.TrendGraph.Image;

import agc.pleasure.TrendGraph.drawFilter.DrawFilterParameter;

import java.awt.Color;

//
// 名前　:DataSetHolder
// 機能　:画像作成で描画するデータセットのホルダとして用いる　
//
public class DataSetHolder
{

  public String tagName; //データ種類名
  public String channelName; //チャンネル名（表示用）

  public Color color; //描画色
  public float[] data; //描画データ
  /**
   * Stays false unless one of the two constructors that take min/max arrays sets it.
   */
  public boolean isMinMaxDraw = false;
  public float[] mindata; //描画データ（最小値）
  public float[] maxdata; //描画データ（最大値）

  /**
   * ymin and ymax give this series its own vertical range, which every constructor requires.
   */
  public float ymin; //表示最小値
  public float ymax; //表示最大値

  public DrawFilterParameter drawFilterParameter = null; //フィルタ設定用

  /**
   * Base form: no min/max arrays and no filter.
   */
  public DataSetHolder(String tagName, String channelName, Color color,
                       float[] data, float ymin, float ymax)
  {
    super();
    this.tagName = tagName;
    this.channelName = channelName;
    this.color = color;
    this.data = data;
    this.ymin = ymin;
    this.ymax = ymax;
  }

  /**
   * Same as the base form, plus a filter setting.
   */
  public DataSetHolder(String tagName, String channelName, Color color,
                       float[] data, float ymin, float ymax,
                       DrawFilterParameter drawFilterParameter)
  {
    super();
    this.tagName = tagName;
    this.channelName = channelName;
    this.color = color;
    this.data = data;
    this.ymin = ymin;
    this.ymax = ymax;
    this.drawFilterParameter = drawFilterParameter;
  }

  /**
   * Same as the base form, plus the min/max flag and arrays; no filter.
   */
  public DataSetHolder(String tagName, String channelName, Color color,
                       float[] data, float ymin, float ymax,
                       boolean isMinMaxDraw, float[] mindata, float[] maxdata)
  {
    super();
    this.tagName = tagName;
    this.channelName = channelName;
    this.color = color;
    this.data = data;
    this.ymin = ymin;
    this.ymax = ymax;
    this.isMinMaxDraw = isMinMaxDraw;
    this.mindata = mindata;
    this.maxdata = maxdata;
  }

  /**
   * Sets every field.
   */
  public DataSetHolder(String tagName, String channelName, Color color,
                       float[] data, float ymin, float ymax,
                       boolean isMinMaxDraw, float[] mindata, float[] maxdata,
                       DrawFilterParameter drawFilterParameter)
  {
    super();
    this.tagName = tagName;
    this.channelName = channelName;
    this.color = color;
    this.data = data;
    this.ymin = ymin;
    this.ymax = ymax;
    this.isMinMaxDraw = isMinMaxDraw;
    this.mindata = mindata;
    this.maxdata = maxdata;
    this.drawFilterParameter = drawFilterParameter;
  }

}
