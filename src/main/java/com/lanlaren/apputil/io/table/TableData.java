/*
 * Holds a table as a ragged two-dimensional String array and offers it both as a Table and as a
 * Swing TableModel. Logical rows are shifted by startRow, so rows above it are hidden from the row
 * count and cell access, while headerRow, if set, supplies column names from one physical row.
 * addRow appends rows and grows the array, and registered listeners are told of changes through
 * fireEvent.
 */
package com.lanlaren.apputil.io.table;

import com.lanlaren.pub.enterprize.Table;

import java.io.PrintStream;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * 最も基本となるデータモデルです。<br>
 * <p>
 * このクラスを継承して実装する場合、protected String[][] data フィールドの
 * 初期化をコンストラクタ内で実行してください。<br>
 * （ただし、初期化は片方の次元についてだけでかまいません。も片方の次元について
 * は addRow メソッドで補完されるように実装されています。)
 * </p>
 */
public class TableData
implements Table, TableModel
{
  /**
   * Indexed by physical row; rows may differ in length, and after addRow the slots past rowCount
   * are null spare capacity.
   */
  protected String [][] data;
  /**
   * rowCount counts physical rows, including any above startRow; columnCount is the widest row
   * seen, not the length of every row.
   */
  protected int    rowCount, columnCount;
  protected int    headerRow=-1;    // ヘッダー行番号    
  protected int    startRow=0;    // データ開始行番号。＝０または１

  public TableData(){}

  /**
   * strictに指定された row, column 数を割り当てて作成されます.
   */
  public TableData( int row, int column ){
    this.rowCount = row;
    this.columnCount = column;
    data = new String[row][column];
  }

  /**
   * コピーコンストラクタ。データの参照だけを持ち、そのまま他のメソッド群に投げまわされることを意味します。
   */
  public TableData( TableData src ){
    // Shares the same array, so a write through either object is seen by both.
    this.data = src.data;
    this.rowCount = src.rowCount;
    this.columnCount = src.columnCount;
    this.headerRow = src.headerRow;
    this.startRow = src.startRow;
  }
  
  public TableData ( Table src ){
    // The sized constructor makes a rectangular array and startRow is still 0, so source indices
    // map straight onto physical rows; setValueAt casts each value to String, so a non-String
    // value throws ClassCastException.
    this( src.getRowCount(), src.getColumnCount() );
    int rows = src.getRowCount();
    int cols = src.getColumnCount();
    for( int row=0; row<rows; row++ )
      for( int col=0; col<cols; col++ ){
        this.setValueAt( src.getValueAt(row,col), row, col ); 
      }
  }

  /**
   * ＴａｂｌｅＤａｔａ　ウィンドウ上でのセルの入力を可にします。
   */
  public boolean isCellEditable( int row, int col ){
    return true;  
  }

  public int getRowCount(){
    return rowCount - startRow;
  }

  public int getColumnCount(){
    return columnCount;
  }

  /**
   * ヘッダ行番号（-1 ではない）を setHeaderRow で指定していれば、その行からタイトル名
   * をセットします。（指定していなければ、A,B,C の順序のアルファベット名）
   */
  public String getColumnName( int col ){
    // Generated names: 0-25 give A-Z; 26-285 give a letter and one digit (26 gives A0, 36 gives
    // B0, 285 gives Z9); from 286 the index restarts at 0 with two digits (286 gives A00, 386
    // gives B00).
    if( headerRow==-1 ) {
      if( col<26 ) return new String( new char[]{ (char)( (int)'A' + col ) } );
      if( col<26+260 ) return new StringBuffer().
    append( new String( new char[]{ (char)( (int)'A' + (col-26)/10 ) } ) ).
    append( (col-26)%10 ).toString();

      col-=286;
      return new StringBuffer().
      append( new String( new char[]{ (char)( (int)'A' + col/100 ) } ) ).
      append( (col%100)/10 ).
      append( col%10  ).toString();
    }
    else return data[headerRow][col];
  }

  public Class getColumnClass( int c ){
    return new String().getClass();
  }

  /**
   * Unlike getValueAt there is no range check, so an index outside the array throws
   * ArrayIndexOutOfBoundsException.
   */
  public void setValueAt( Object value, int row, int col ){
    int rw = row + startRow;
    data[rw][col] = (String)value;
  }

  public Object getValueAt( int row, int col ){
    int rw = row + startRow;
    // Rows outside the array and columns past that row's own length give null instead of throwing,
    // so short rows read as empty cells.
    if( rw < 0 || rw >= data.length ) return null;
    if( col >= data[rw].length ) return null;
    return data[rw][col];
  }

  /**
   * getValueAt ででる結果を返します。ただし、結果はnullが返る可能性があります。
   */
  public String getStringAt( int row, int col ){
    return (String)getValueAt( row, col );
  }
  
  /**
   * 指定された行と列の組み合わせからなる部分データを返します。
   * @param rows    rows
   * @param columns    columns
   */
  public TableData getSubset( int []rows, int []columns ){
    // Cell (i, j) of the new table, whose startRow is 0, is this table's logical cell (rows[i],
    // columns[j]); for example rows {2,0} and columns {1} give cells (2,1) and (0,1).
    TableData subset = new TableData( rows.length, columns.length );

    for( int i=0; i<rows.length; i++ ){
      for( int j=0; j<columns.length; j++ ){
        subset.setValueAt( this.getValueAt(rows[i], columns[j]), i, j );
      }
    }
    return subset;
  }

  /**
   * 内部で管理されている実際のデータ数をこえた数の列のデータを加えようとすれば、これに
   * 合わせて内部のデータの拡張が行われます。ですから、データ拡張を拒むような TableData 
   * の実装では、このメソッドをオーバライドして特殊な対処をする必要があります。<br>
   */
  public void addRow( String []rowdata ){
    // Grows 32 rows at a time: the first call allocates 32, the 33rd copies into 64. The row is
    // copied, so later edits to the caller's array do not reach the table, and it is stored at
    // physical index rowCount, ignoring startRow.
    if( data==null ){
      data = new String[32][];
    } else if( data.length==rowCount ){
      String [][]dest = new String[data.length+32][];
      System.arraycopy( data, 0, dest, 0, data.length );
      data = dest;
    }
    String []dest = new String[rowdata.length];
    System.arraycopy( rowdata, 0, dest, 0, rowdata.length );
    data[rowCount] = dest;

    rowCount ++;
    if( columnCount < rowdata.length ) columnCount = rowdata.length;
  }

  /**
   * このメソッドはその性質上誤解を招く。使用禁止とする。
   * サブクラスで使うためprotectedに設定する。
   */
  protected String [][] getData(){
    return data;
  }

  public String []getRow( int row ) {
    int rw = row + startRow;
    if( rw < 0 || rw >= data.length ) return null;
    return data[rw];
  }
  public String []getRow( int row, int column ) {
    int rw = row + startRow;
    if( rw < 0 || rw >= data.length ) return null;
    return data[rw];
  }


  /**
   * 指定された列のデータをすべて返します。ただし、要素がnullを返すを可能性があることに注意してください。
   * @param col        列番号（０オリジン）
   */
  public String []getColumn( int col ){
    return getColumnSubset( col, 0, getRowCount() );
  }

  /**
   * 指定された列の部分データを返します。
   * @param col        列番号
   * @param startRow   開始行
   * @param count      取り出す数
   */
  public String []getColumnSubset( int col, int startRow, int count ){
    // The startRow parameter is a logical row that hides the field of the same name; getValueAt
    // still adds the field's offset, and rows past the end come back as null.
    String []rec = new String[count];
    for( int i=0; i< rec.length; i++ ){
      rec[i] = (String)getValueAt( i+startRow, col );
    }
    return rec;
  } 

  /**
   * 内部データのヘッダー行を指定します。指定したヘッダ行番号はgetColumnName メソッ
   * ドによって、列名として返されます。（デフォルトは-1で自動発行）<br>
   * ちなみにJTableに表示したときに各カラムに０から始まるカラム名が設定されるのは
   * JTableに同配列を設定するときに自動的に発生します。
   * 
   * @param headerRow  ヘッダー行番号
   */
  public void setHeaderRow( int headerRow ){
    this.headerRow = headerRow;
  }

  /**
   * データの配列上の開始行を指定します。つまり。タイトル行の数を指定します。
   * ヘッダ行があればセットして1とし、そうでなければ0とす。
   * 
   * @param startRow  データ開始行番号
   */
  public void setStartRow( int startRow ){
    this.startRow = startRow;
  }

  /**
   * 読み込んだテキストデータなどが表形式になっているかどうか確認するために使用できます。
   *
   */
  public String getString(){
    String result="";
    // Walks physical rows, so rows above startRow are included; null cells appear as the text null
    // through string concatenation.
    for( int i=0; i<rowCount; i++ ){
      for( int j=0; j<data[i].length; j++ ){
        result += data[i][j];
        if( j+1!=data[i].length ) result += '\t';
      }
      result += '\n';
    }
    return result;
  }

  /**
   * これもテスト用。
   */
  public void print(){
    print(System.out);
  }

  public void print( PrintStream ps ){
    ps.println( getString() );
  }
  
  Vector listeners = new Vector();
  public void addTableModelListener( TableModelListener listener ){
    listeners.addElement( listener );
  }
  public void removeTableModelListener( TableModelListener l ){
    listeners.removeElement(l);
  }
  protected void fireEvent(){
    TableModelEvent evt = new TableModelEvent(this);
    for( int i=0; i< listeners.size() ; i++ ){
      ((TableModelListener)listeners.elementAt(i)).tableChanged( evt );
    }
  }
}
