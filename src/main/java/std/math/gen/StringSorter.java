/*
 * Orders a slice of an index array by comparing the strings it points to with compareTo, in
 * quadratic time. Each position i is compared in turn with every later position, and a smaller
 * string is swapped in at once.
 */
package std.math.gen;

import java.io.Serializable;

/** ソートを行う．<br>
 * O(n2)オーダー．<br>
 */
public class StringSorter implements Serializable
{
  /** sortFromの文字列を参照するインデックス配列sortWithのうち，fromからtoの手前までを，
   * 参照先の文字列の昇順に並べ替える。
   * sortFrom自体は変更せず，sortWithの要素（ポインタ）を交換する。<br>
   * @param sortWith 並べ替えるインデックス配列
   * @param from 開始位置
   * @param to 終了位置（この位置は含まない）
   * @param sortFrom 参照される文字列の配列
   */
  public final void apply(int[] sortWith, int from, int to, String[] sortFrom)
  {
    int i, j, anIdName1, anIdName2, temp;
    String aName1, aName2;
    for (i = from; i < to - 1; i++){
      anIdName1 = sortWith[i];
      for (j = i + 1; j < to; j++ ){
        anIdName2 = sortWith[j];

        aName1 = sortFrom[anIdName1];
        aName2 = sortFrom[anIdName2];

        if ( aName1.compareTo(aName2) > 0 ) {

          temp      = sortWith[i];
          sortWith[i] = sortWith[j];
          sortWith[j] = temp;

          aName1 = aName2;
          // After the swap, position i holds the smaller index, so later compares in this row use
          // it.
          anIdName1 = anIdName2;
        }
      }
    }
  }
}
