/*
 * Orders a set of dates from earliest to latest without moving them, recording in Renumber the
 * original index of the earliest date, then the next, and so on. Dates arrive either as Date
 * objects or as strings parsed through GregorianCalendar. Renumbering must be called before
 * Renumber is read.
 */
package agc.pleasure.Event;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/** 配列に配置された日付を小さい順に再配置する　*
 *　AbatractEventEditorでのコメントエディットの時に使われる。
 *　選択ソートで、並べ替えた順番をRenumberに格納する。
 */

public class DateRenumbering{
  Date[]              date;
  /**
   * Renumber[i] is the index into date of the i-th earliest date.
   */
  int[]               Renumber;                                        //Renumbered number of Date.
  /**
   * Marks the dates that already have a place in Renumber.
   */
  boolean[]           select;                                        //Default->false  selected->true.
  int                 ArraySize;

  public DateRenumbering(){
  }
  
  public DateRenumbering(Date date[]){
    ArraySize = date.length;
    this.date = new Date[ArraySize];
    // Keeps the caller's own array, so later changes to it change what is sorted.
    this.date = date;
  }

  public DateRenumbering(String[] str){
    ArraySize = str.length;
    date = new Date[ArraySize];

    StringTokenizer tokenizer;
    for(int i=0;i<ArraySize;i++){
      // Needs six numeric fields, year, month, day, hour, minute and second, split by '/', space,
      // ':' or '.'. Fewer fields throw NoSuchElementException and non-numbers throw
      // NumberFormatException. The 1-based month becomes 0-based for GregorianCalendar.
      tokenizer = new StringTokenizer(str[i],"/ :.");
      int year   = Integer.parseInt(tokenizer.nextToken());
      int month  = Integer.parseInt(tokenizer.nextToken());
      int date_  = Integer.parseInt(tokenizer.nextToken());
      int hour   = Integer.parseInt(tokenizer.nextToken());
      int minute = Integer.parseInt(tokenizer.nextToken());
      int second = Integer.parseInt(tokenizer.nextToken());
      GregorianCalendar calendar = new GregorianCalendar(year,month-1,date_,hour,minute,second);
      date[i] = calendar.getTime();
    }
  }

  /**
   * Selection sort: for each position it starts from the first unplaced index and takes any
   * strictly earlier unplaced date, so equal dates keep their original order. Days 25, 20, 21 and
   * 23 give Renumber {1, 2, 3, 0}.
   */
  public void Renumbering(){
    select = new boolean[ArraySize];
    int firstSelect = 0;
    Renumber = new int[ArraySize];
 
    for(int i=0;i<ArraySize;i++)          select[i] = false;              //Select is initialized.
    //sorting.//
    for(int i=0;i<ArraySize;i++){
      //Search the time that has not selected.//
      boolean TEST = true;
      firstSelect=0;
      // Always ends, since at step i only i dates are placed and at least one remains.
      while(TEST){
        if( select[firstSelect] == false){
          TEST = false;
        }else{
          firstSelect++;
        }
      }

      //Compere all and return the min number.
      int min=firstSelect;
      for(int k=0;k<ArraySize;k++){
        if(date[min].after(date[k]) && select[k]==false)  min = k;
      }
      //Change selection and Renumber[i] = min.
      Renumber[i] = min;
      select[min] = true;
    }
  }

  public void ArrayFlush(){
    date      = new Date[0];
    Renumber  = new int[0];
    select    = new boolean[0];
  }

  public static void main(String arg[]){
    String[] str = { "1999/9/25 12:1:0",
                     "1999/9/20 1:22:0",
                     "1999/9/21 18:2:0",
                     "1999/9/23 15:1:0" };
    DateRenumbering date = new DateRenumbering(str);
    date.Renumbering();
    for(int i=0;i<date.ArraySize;i++){
      System.out.println(date.date[date.Renumber[i]]);
    }

  }
}
