/*
 * Fills a BoxSheet grid with cells built from an object array, taken in row-major order. The grid
 * constructors pass their grid arguments to BoxSheet and then run setup. The array-only
 * constructors use the array length as the first grid argument when horizontal and as the second
 * otherwise, with 1 for the other, making one row or one column. setup chooses each cell's
 * component from the type of its array entry.
 */
package agc.gui.box;

import java.awt.Component;
import java.awt.Frame;

public class LabelBoxSheet extends BoxSheet{
	public LabelBoxSheet(int xGrid,int yGrid){
		this(xGrid,yGrid,null);
	}
	public LabelBoxSheet(int xGrid,int yGrid, Object[] textOrComp){
		this(xGrid,yGrid,textOrComp,CENTER);
	}
	public LabelBoxSheet(int xGrid,int yGrid, Object[] textOrComp,int alignment){
		super(xGrid,yGrid);
		setup(textOrComp,alignment);
	}
	public LabelBoxSheet(int xGrid,int[] ys){
		this(xGrid,ys,null);
	}
	public LabelBoxSheet(int xGrid,int[] ys,Object[] textOrComp){
		this(xGrid,ys,textOrComp,CENTER);
	}
	public LabelBoxSheet(int xGrid,int[] ys,Object[] textOrComp,int alignment){
		super(xGrid,ys);
		setup(textOrComp,alignment);
	}
	public LabelBoxSheet(int[] xs,int yGrid){
		this(xs,yGrid,null);
	}
	public LabelBoxSheet(int[] xs,int yGrid,Object[] textOrComp){
		this(xs,yGrid,textOrComp,CENTER);
	}
	public LabelBoxSheet(int[] xs,int yGrid,Object[] textOrComp,int alignment){
		super(xs,yGrid);
		setup(textOrComp,alignment);
	}
	public LabelBoxSheet(int[] xs,int[] ys){
		this(xs,ys,null);
	}
	public LabelBoxSheet(int[] xs,int[] ys,Object[] textOrComp){
		this(xs,ys,textOrComp,CENTER);
	}
	public LabelBoxSheet(int[] xs,int[] ys,Object[] textOrComp,int alignment){
		super(xs,ys);
		setup(textOrComp,alignment);
	}
	public LabelBoxSheet(Object[] textOrComp){
		this(textOrComp,false);
	}
	public LabelBoxSheet(Object[] textOrComp,int alignment){
		this(textOrComp,false,alignment);
	}
	public LabelBoxSheet(Object[] texts,boolean orientationHorizontally){
		this(texts,orientationHorizontally,CENTER);
	}
	public LabelBoxSheet(Object[] textOrComp,boolean horizontal,int alignment){
		// For example, {"L1","L2"} with horizontal false passes (1,2), and setup then finds two
		// grid rows of one cell each.
		this(horizontal?textOrComp.length:1,horizontal?1:textOrComp.length,textOrComp,alignment);
	}
	public static void main(String[] args){
		Frame frame=new Frame();
		frame.add("Center",new LabelBoxSheet(new Object[]{"L1","L2"}));
		frame.setBounds(50,50,100,100);
		frame.setVisible(true);
	}
	/**
	 * idx advances for every cell, filled or not, so array position always matches cell order.
	 * With two columns, two rows and {"a","b","c"}, cell (0,0) gets a, (0,1) gets b, (1,0) gets c,
	 * and (1,1) stays unset. Null entries also leave their cell unset.
	 */
	protected void setup(Object[] texts,int alignment){
		int idx=0;
		for(int yCount=0;yCount<ygrid.length;yCount++){
			for(int xCount=0;xCount<xgrid.length;xCount++){
				// With no array, every cell gets an empty LabelBox with the given alignment.
				if(texts==null){
					set(new LabelBox(alignment),yCount,xCount);
				}else if(idx<texts.length){
					Object cell=texts[idx];
					if(cell instanceof Component){
						set((Component)cell,yCount,xCount);
					}else if(cell instanceof Object[]){
						// A nested array becomes a child sheet that is horizontal when this sheet
						// has a single row and vertical otherwise.
						if(ygrid.length==1){
							set(new LabelBoxSheet((Object[])cell,true),yCount,xCount);
						}else{
							set(new LabelBoxSheet((Object[])cell,false),yCount,xCount);
						}
					}else if(cell instanceof String){
						// In edit mode, strings become editable TextBoxes; otherwise they become
						// labels.
						if(BoxSheet.editMode){
							set(new TextBox((String)cell),yCount,xCount);
						}else{
							set(new LabelBox((String)cell,alignment),yCount,xCount);
						}
					}else if(cell!=null){
						set(new LabelBox(cell.toString(),alignment),yCount,xCount);
					}
				}
				idx++;
			}
		}
	}
}
