/*
 * Holds one trend's draw-filter settings as public fields that the settings dialog reads and
 * writes directly; drawFilterType is compared with the three short constants, and its initial
 * value 4 matches none of them.
 */
package agc.pleasure.TrendGraph.drawFilter;

//DrawFilter機能に関するパラメータを設定するクラス
//DrawFilter機能とは、表示範囲外のデータを表示させないようにする機能のこと
//最大値／最小値を超えたデータは折れ線グラフにしない、など

public class DrawFilterParameter{
    public static final short MIN_DRAW_TYPE = 0;
    public static final short MAX_DRAW_TYPE = 1;
    public static final short THREASHHOLD_UNDRAW_TYPE = 2;


    public String tagName="";//tagの名前
    public String channelName="";//trendの名前

    public boolean isDrawFilterOn=false;//ユーザーがDrawFilter機能を使用するかどうかをここに記憶する
    public short drawFilterType=4;

    public float minThreashhold=Float.NaN;//最小値／最大値をユーザーが設定する
    public float maxThreashhold=Float.NaN;
    public int TIP_ID=0;

    public DrawFilterParameter(){

    }
    /**
     * Resets every field except TIP_ID to its initial value, so the trend index survives a reset.
     */
    public void setDefaultParameter(){
       tagName="";//tagの名前
       channelName="";//trendの名前
       isDrawFilterOn=false;//ユーザーがDrawFilter機能を使用するかどうかをここに記憶する
       drawFilterType=4;
       minThreashhold=Float.NaN;//最小値／最大値をユーザーが設定する
       maxThreashhold=Float.NaN;
    }


}
