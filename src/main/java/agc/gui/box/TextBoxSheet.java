/*
 * Grid of text cells built on LabelBoxSheet. Every constructor forwards its row and column sizes,
 * optional map and horizontal alignment to the superclass, using 2 when no alignment is given.
 * setup then fills the cells from the map, where an entry may be a component, a nested array that
 * becomes a nested TextBoxSheet, a String, or any other object shown by its toString.
 */
package agc.gui.box;

import java.awt.Component;
import java.awt.Frame;

/**
  * Display multiple TextBox.
  */
public class TextBoxSheet extends LabelBoxSheet {
//----------------------------------------------------------Format
  public TextBoxSheet(int nrows,int ncols) {
    // With a null map, setup places a blank TextBox built with ndisp in every cell.
    super(nrows,ncols,null, 2);
  }
  public TextBoxSheet(int nrows,int ncols,int horizontalAlignment) {
    super(nrows,ncols,null, horizontalAlignment);
  }
  public TextBoxSheet(int nrows,int ncols,Object[] map) {
    super(nrows,ncols,map, 2);
  }
  public TextBoxSheet(int nrows,int ncols,Object[] map,
                        int horizontalAlignment) {
    super(nrows,ncols,map,horizontalAlignment);
  }
  public TextBoxSheet(int nrows,int[] weightsOfCols) {
    super(nrows,weightsOfCols,null, 2);
  }
  public TextBoxSheet(int nrows,int[] weightsOfCols,int horizontalAlignment)
  {
    super(nrows,weightsOfCols,null,horizontalAlignment);
  }
  public TextBoxSheet(int nrows,int[] weightsOfCols,Object[] map) {
    super(nrows,weightsOfCols,map, 2);
  }
  public TextBoxSheet(int nrows,int[] weightsOfCols,Object[] map,
	int horizontalAlignment) {
    super(nrows,weightsOfCols,map,horizontalAlignment);
  }
  public TextBoxSheet(int[] weightsOfRows,int ncols) {
    super(weightsOfRows,ncols, null, 2);
  }
  public TextBoxSheet(int[] weightsOfRows,int ncols,int horizontalAlignment)
  {
    super(weightsOfRows,ncols, null, horizontalAlignment);
  }
  public TextBoxSheet(int[] weightsOfRows,int ncols,Object[] map)
  {
    super(weightsOfRows,ncols,map, 2);
  }
  public TextBoxSheet(int[] weightsOfRows,int ncols,Object[] map,
	int horizontalAlignment)
  {
    super(weightsOfRows,ncols,map,horizontalAlignment);
  }
  public TextBoxSheet(int[] weightsOfRows,int[] weightsOfCols) {
    super(weightsOfRows, weightsOfCols, null, 2);
  }
  public TextBoxSheet(int[] weightsOfRows,int[] weightsOfCols,int
	horizontalAlignment) {
    super(weightsOfRows,weightsOfCols,null,horizontalAlignment);
  }
  public TextBoxSheet(int[] weightsOfRows,int[] weightsOfCols,Object[] map)
  {
    super(weightsOfRows,weightsOfCols,map, 2);
  }
  public TextBoxSheet(int[] weightsOfRows,int[] weightsOfCols,Object[] map,
	int horizontalAlignment) {
    super(weightsOfRows,weightsOfCols,map,horizontalAlignment);
  }

  public TextBoxSheet(Object[] map) {
    super(map, false, 2);
  }
  public TextBoxSheet(Object[] map, int horizontalAlignment) {
    super(map, horizontalAlignment);
  }
  public TextBoxSheet(Object[] map,boolean isVertical){
    super(map,isVertical,2);
  }
  public TextBoxSheet(Object[] map,boolean isVertical,int horizontalAlignment){
    super(map,isVertical,horizontalAlignment);
  }
/*
*---------------------------------------------------------
*/
  public static void main(String[] args) {
    Frame f = new Frame();
    // Opens a small frame holding a two-cell sheet, for trying the class by hand.
    f.add("Center", new TextBoxSheet(new Object[]{"",""}));
    f.setBounds(50,50,100,100);
    f.setVisible(true);
    }

//--------------------------------------------------------Internal

  // map の要素に応じて各セルにコンポーネントを配置する
  protected void setup(Object[] map,int ndisp){
    // k walks the map across ygrid rows, then xgrid columns, and advances on every cell, so a null
    // entry leaves a gap without shifting later entries; with ygrid length 2, xgrid length 3 and a
    // 4-entry map, cells (0,0), (0,1), (0,2) and (1,0) get entries, and (1,1) and (1,2) get
    // nothing.
    int k=0;
    for(int i=0;i<ygrid.length;i++){
      for(int j=0;j<xgrid.length;j++){
        if(map==null) set(new TextBox( ndisp ), i, j);
        else if(k<map.length) {
          Object o = map[k];
          if(o instanceof Component){
              set((Component)o, i, j);
          } else if(o instanceof Object[]) {
            // A nested array becomes a sheet whose isVertical flag is true when this sheet has a
            // single ygrid row and false otherwise.
            if (ygrid.length == 1)
              set(new TextBoxSheet((Object[]) o, true), i, j);
            else
              set(new TextBoxSheet((Object[]) o, false), i, j);
          } else if(o instanceof String) {
            set(new TextBox((String) o, ndisp), i, j);
          } else if(o!=null) {
            String str = o.toString();
            set(new TextBox(str, ndisp), i, j);
          }
        }
        k++;
      }
    }
  }

}
