/*
 * Reads delimited text into the inherited row arrays, one String array per line, so lines may have
 * different field counts and columnCount ends up as the widest line. Splitting uses the separator
 * (a comma unless one is given) and, while quoteEnabled is true, treats double-quoted spans as
 * part of one field. Text is decoded and written as SJIS; save writes the physical rows back, and
 * saveSettingsTo turns two columns into Properties entries.
 */
package com.lanlaren.apputil.io.table;

import com.lanlaren.apputil.datatransfer.URLProvider;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.io.Fopen;
import com.lanlaren.pub.enterprize.Table;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.Vector;

/**
* テキストで見たときにデータ読み込みが適当な表データファイルです。
* これは柔軟性を高めるためにフィールドの存在条件が緩いデータファイルです。
* 行ごとにフィールド数が異なっていてもかまいません。<br>
* ロードしたあとに getColumnCount などを呼んでみれば実際の行数等がわかり
* ます。
*/
public class TextTableFile extends TableData
implements URLProvider
{
  static final boolean debug = false;
  /**
   * When false, load splits with toArray, so quotes stay as ordinary characters.
   */
  protected boolean quoteEnabled = true;  // "でくくることのOKフラグ

  protected URLRepresentation urlReps; // このデータを読み込んだ時のＵＲＬ
  protected String encoding;
  protected char separator;

  public TextTableFile(){
    this.encoding = "SJIS";
    this.separator = ',';
  }
  public TextTableFile( int r, int c ){
    super(r,c);
    this.encoding = "SJIS";
    this.separator = ',';
  }
  public TextTableFile( TableData src ){
    super(src);
    this.encoding = "SJIS";
    this.separator = ',';
  }
  public TextTableFile( Table src ){
    super(src);
    this.encoding = "SJIS";
    this.separator = ',';
  }
  public TextTableFile( String name ) throws IOException {
    this.encoding = "SJIS";
    this.separator = ',';
    load(name);
  }
  public TextTableFile( File file ) throws IOException {
    this.encoding = "SJIS";
    this.separator = ',';
    load( file.getPath() );
  }
  public TextTableFile( InputStream in ) throws IOException {
    this.encoding = "SJIS";
    this.separator = ',';
    load( in );
  }
  /**
   * テキストファイルのセパレータを指定します。たとえば、CSVファイルを読み出す場合は
   * separator は ',' を指定します。
   * @param filename    ファイル名
   * @param separator   他のフィールドとの区切り文字
   */
  public TextTableFile( String filename, char separator )
  throws IOException {
    this.encoding = "SJIS";
    this.separator = separator;
    load(filename);
  }
  public TextTableFile( InputStream in, char separator )
  throws IOException {
    this.encoding = "SJIS";
    this.separator = separator;
    load( in );
  }

  public void load( String name ) throws IOException {
    Fopen fopen = new Fopen( name, "r" );
    load( fopen.in() );
    fopen.close();

    // Set only after the read succeeds, so getURLString stays null for tables loaded from a
    // stream.
    urlReps = new URLRepresentation( name );
  }
  public void load( InputStream in ) throws IOException {
      // The stream is not closed here. The whole table is replaced, but startRow and headerRow
      // keep their earlier values.
      LineNumberReader reader = new LineNumberReader( new InputStreamReader( in, encoding) );
    String line = reader.readLine();
    String []s;
    Vector vrecset = new Vector();
      int columnNum = 0;
    while( line!= null) {
      // 9999 caps the fields taken from one line; any text past the cap is dropped.
      if( quoteEnabled )
        s = toArrayQuoted( line, separator, 9999 );
      else
        s = toArray( line, separator, 9999 );
      if( s.length > columnNum ) columnNum = s.length;
      vrecset.addElement( s );
      line = reader.readLine();
    }

      this.data = new String[vrecset.size()][];
      vrecset.copyInto( data );
    this.rowCount = data.length;
    this.columnCount = columnNum;
  }

  /**
   * テキストで保存します。各フィールドは ',' で区切られ、null は空文字として書き出されます。
   */
  public void save( String filename ) throws IOException {
    // Always joins fields with a comma, whatever separator was used to load, and adds no quotes;
    // physical rows are written, including any above startRow.
    Fopen fopen = new Fopen( filename, "w" );
      PrintWriter pw = new PrintWriter( new OutputStreamWriter( fopen.out(), encoding ) );

    for( int i=0; i<rowCount; i++ ){
      for( int j=0; j<data[i].length; j++ ){
        String value = (String)data[i][j];
        if( value == null ) value = "";
        pw.print( value );
        if( j != data[i].length-1 )
          pw.print( "," );
      }
      pw.println();
    }
    pw.close();
  }

  /**
   * Splits one line, tracking whether the scan is inside double quotes so a separator there does
   * not end the field. Each field has every quote replaced by a space and is trimmed, and an empty
   * field becomes null. Example: a,"b,c",,d gives a, b,c, null and d. An empty line gives one null
   * field, a trailing separator adds a final null, and an unclosed quote runs to the end of the
   * line.
   */
  static String[] toArrayQuoted( String instr, char separator, int fieldCount ){
              boolean inQuotem=false;
              char []chars = new char[instr.length()];
              instr.getChars( 0, chars.length, chars, 0 );

              Vector records = new Vector();
              int index=-1;
              // i runs one past the last character so the final field is flushed at i ==
              // chars.length before the break below.
              for( int i=0; true; i++ ){
                if( !inQuotem ){
                  if( i==chars.length || chars[i]==separator ){
                    int rec_len = i-index-1;
                    if( rec_len > 0 ){ // "" は無視する
                      records.addElement( (new String( chars, index+1, rec_len))
                        .replace('"',' ').trim() );
                    } else records.addElement( null );
                    index = i;
                    if( records.size() >= fieldCount ) break;
                  } else if( chars[i]=='"' ) inQuotem=true;
                } else {
                  if( i==chars.length ){
                    int rec_len = i-index-1;
                    if( rec_len > 0 ){
                      records.addElement( (new String( chars, index+1, rec_len))
                        .replace('"',' ').trim() );
                    } else records.addElement( null );
                    index = i;
                    if( records.size() >= fieldCount ) break;
                  } else if( chars[i]=='"' ){
                    inQuotem=false;
                  }
                }
                if( i>=chars.length ) break;
              }

              String []array = new String[records.size()];
              records.copyInto( array );

              return array;
  }
  /**
   * The same split without quote handling or trimming: a, ,b gives a, a single space, and b; empty
   * fields are null.
   */
  static String []toArray( String instr, char separator, int fieldCount){
              char []chars = new char[instr.length()];
              instr.getChars( 0, chars.length, chars, 0 );

              Vector records = new Vector();
              int index=-1;
              for( int i=0; true; i++ ){
                if( i==chars.length || chars[i]==separator ){
                  int rec_len = i-index-1;
                  if( rec_len > 0 ){ // "" は無視する
                    records.addElement( new String( chars, index+1, rec_len) );
                  } else records.addElement( null );
                  index = i;
                  if( records.size() >= fieldCount ) break;
                }
                if( i>=chars.length ) break;
              }

              String []array = new String[records.size()];
              records.copyInto( array );

              return array;
  }

  /**
   * 読み込み後、１列目をキー、２列目を値として取り出して、それを Properties に
   * いれてくれます。<br>
   * つまり、なにかの対象をＩＤでくくり、その設定を持つようなときの処理を期待してい
   * ます。
   * @param props     格納先
   */
  public void saveSettingsTo( Properties props ){
    saveSettingsTo( props, 0, 1 );
  }
  /**
   * 読み込み後、keyColumn で指定した列をキー、valueColumn で指定した列を値として
   * 取り出して、それを Properties にいれてくれます。キーか値が null の行は無視されます。<br>
   * つまり、なにかの対象をＩＤでくくり、その設定を持つようなときの処理を期待してい
   * ます。
   * @param props           格納先
   * @param keyColumn       キーの列（0オリジン）
   * @param valueColumn     キーとペアの値の列（0オリジン）
   */
  public void saveSettingsTo( Properties props, int keyColumn, int valueColumn ){
    // Works on logical rows; if either column lies outside columnCount nothing is stored.
    int row=getRowCount(), col=getColumnCount();
    if( keyColumn < 0 || keyColumn >= col ||
      valueColumn < 0 || valueColumn >= col ) return;

    for( int i=0; i<row; i++ ){
      String key = (String)getValueAt( i, keyColumn );
      // Rows whose key or value cell is null or missing are skipped, which keeps null out of
      // Properties.put; a repeated key keeps the last row's value.
      if( key == null ) continue;
      String value = (String)getValueAt( i, valueColumn );
      if( value == null ) continue;
      props.put( key, value );
    }
  }

  public URLRepresentation getURLRepresentation(){
    return urlReps;
  }
  public String getURLString(){
    return urlReps == null ? null : urlReps.toURLString();
  }
  public static void main( String []args )throws IOException {
    // Loads the file named by the first argument; a load error leaves main as an IOException.
    TextTableFile fpfile = new TextTableFile( args[0] );

    Frame frame = new Frame();
    frame.pack();
    frame.setVisible(true);
  }
}
