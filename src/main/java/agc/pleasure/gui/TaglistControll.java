/*
 * Keeps copies of the tag-group tables and one TaglistFrame per group, and routes show and select
 * requests to those frames by group color or by group title. The index i ties ListBoxtitle, nTag,
 * Tagcolor, Tagtitle and myTaglist together.
 */
package agc.pleasure.gui;

public class TaglistControll{
	public String[] ListBoxtitle;
	public String[][] Tagtitle;
	public int ntitle;
	public int[] nTag;
	public int[] Tagcolor;
	public TaglistFrame[] myTaglist;
	public static String select;

static final boolean debug = false; 


	/**
	 * Copies each array element by element and builds all list frames at once, hidden until shown.
	 */
	public TaglistControll(int ntitle, String[] listBoxtitle, int[] nTag, String[][] tagtitle, int[] tc){
		this.ntitle = ntitle;
		Tagtitle = new String[ntitle][];
		ListBoxtitle = new String[ntitle];
		this.nTag= new int[ntitle];
		this.Tagcolor= new int[ntitle];

		for(int i=0; i<this.ntitle; i++){
			ListBoxtitle[i]=listBoxtitle[i];
			this.nTag[i]=nTag[i];
			Tagcolor[i]= tc[i];
			Tagtitle[i] = new String[this.nTag[i]];

			for(int j=0; j<nTag[i];j++){
				Tagtitle[i][j] = tagtitle[i][j];
			}
		}
		myTaglist = new TaglistFrame[ntitle];

		
		for(int i=0; i<this.ntitle; i++){
			myTaglist[i] = new TaglistFrame( nTag[i], tagtitle[i],listBoxtitle[i]);
		}
	}

	/**
	 * Shows every group whose color equals col, so two groups with the same color both open at the
	 * same point.
	 */
	public void DispTaglist(int col , int xpoint ,int ypoint ){
		for(int i=0; i < ntitle; i++){
			if (col== Tagcolor[i]){
				myTaglist[i].myshow(xpoint,ypoint);
				
			}
		}
	}
public void  dispTaglist( String tagtitle, int xpoint ,int ypoint ){
		int i;
		for(i=0; i < ntitle; i++){
			if(tagtitle.equals( ListBoxtitle[i]) ){
				myTaglist[i].myshow(xpoint,ypoint);
			
			}
		}
}
	/**
	 * Multiple mode is switched off before hiding, so each list reopens in single-selection mode.
	 */
	public void AllListBoxclose(){
	  	for (int i=0 ;i <ntitle; i++){	
				myTaglist[i].setMultipleMode(false);
				myTaglist[i].hide();
	 	}
	}

	/**
	 * The value is static in TaglistFrame, so this is the last tag chosen in any list.
	 */
	public static  String getSelectedTagNo(){
		return TaglistFrame.select;
	}
	/**
	 * Sets the selection mode before the first tag, even when there is only one; an empty array
	 * changes nothing.
	 */
	public void selectTaglist(int col,String[] tag_array, boolean isMultiple){
		for(int i=0; i < ntitle; i++){
			if (col== Tagcolor[i]){
					for(int j=0; j < tag_array.length; j++){
						if(j==0) myTaglist[i].setMultipleMode(isMultiple);
						myTaglist[i].selectItem(tag_array[j]);
					}
			}
		}
	}
	public void selectTaglist(String title, String[] tag_array, boolean isMultiple){
		for(int i=0; i < ntitle; i++){
			if (title.equals(ListBoxtitle[i] )){
				for(int j=0; j < tag_array.length; j++){
					// Unlike the color version, the mode changes only when more than one tag is
					// given.
					if(j==0 && tag_array.length > 1) myTaglist[i].setMultipleMode(isMultiple);
					myTaglist[i].selectItem(tag_array[j]);
				}
			}
		}
	}

	public static void main(String args[]){
		int n = 2;
		String[] ttl = new String[n];
		int[] no= new int[n];
		String[][] tag = new String[n][2];
		int color[]= new int[n];

		ttl[0]="List1";
		ttl[1]="List2";

		no[0]=2;
		no[1]=2;

		tag[0][0] ="1-1"; tag[0][1] ="1-2";
		tag[1][0] ="2-1"; tag[1][1] ="2-2";

		color[0]=0; color[1]=1;

		TaglistControll tlc = new TaglistControll(n, ttl, no, tag, color);

		tlc.DispTaglist(0, 100, 100);
		tlc.DispTaglist(1, 120, 120);




	}
}
