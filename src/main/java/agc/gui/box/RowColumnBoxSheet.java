/*
 * Grid sheet with a main BoxSheet at cell (3,1) and a title label at (1,1); optional column labels
 * go at (2,1) above the main sheet and row labels at (3,0) to its left.
 */
package agc.gui.box;

import java.awt.Component;

/**
	行タイトル・列タイトル付きの BoxSheet
**/

public class RowColumnBoxSheet extends BoxSheet {
  LabelBox mainTitle;
  LabelBoxSheet columnTitle,rowTitle;
  BoxSheet mainPane;

  public RowColumnBoxSheet( int nrows, int ncols ){
    super(new int[]{},new int[]{});

    // メインタイトルの設定
    mainTitle = new LabelBox( 1 );
    
    // メインのboxSheet
    mainPane = new BoxSheet( nrows, ncols ); 

    // レイアウトの設定
    set( mainTitle,  1, 1 );
    set( mainPane, 3, 1 );
    
    // 余白の設定
    setSpacing(0.05,0.10);
    setMargin(0.01,0.016);
  }

  // 列ラベルの設定
  public void setColumnTitle( String [] labels ){
    // Each call builds a new one-row sheet with one column per label and sets it at (2,1).
    columnTitle = new LabelBoxSheet( 1, labels.length, labels );
    set(columnTitle,2,1);
  }
  // boxの設定
  public void setComponentAt(Component comp,int row, int col) {
    mainPane.set( comp, row, col );
  }
  // タイトルの設定
  public void setMainTitle(String str) {
    mainTitle.setText( str );
  }
  // 行ラベルの設定
  public void setRowTitle( String [] labels ){
  rowTitle = new LabelBoxSheet( labels.length, 1, labels );
  set(rowTitle,3,0);
  }
}
