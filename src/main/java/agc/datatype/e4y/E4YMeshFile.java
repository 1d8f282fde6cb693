/*
 * Reads a block-structured text mesh file into flat node and element vectors and builds a triangle
 * or quadrilateral shell mesh from them. loadFile walks the file line by line. It hands
 * begin_bound, begin_cell and begin_vertex blocks to fixed-column readers, which fill nd with
 * three floats per node and elm with nine ints per element, placed by the numbers written in the
 * file. After each block it expects a line starting with end. getAGS reads element 0 to pick the
 * output class, so elm must hold at least one record. getMus wraps that result and attaches the
 * source path, so loading must come first.
 */
package agc.datatype.e4y;

import com.lanlaren.pub.geom.ags.AMus;

import java.io.IOException;

import std.basic.D;
import std.basic.Debug;
import std.basic.FloatVector;
import std.basic.IntVector;
import std.basic.Msg;
import std.basic.Str;
import std.geo.AGSXchg;
import std.geo.Mus;
import std.geo.StdGeomFile;
import std.io.Fopen;

/**
	<b>STAR-CD(es4yield)データ</b>
*/
public class E4YMeshFile implements StdGeomFile{
	
	static final boolean debug = true;

	//ＡＧＳセルの種類定数
	/** 三角形要素（直著平面要素） */      public static final int TRI_SHELL  	= 1;
	/** 四辺形要素（直著平面要素） */      public static final int QUAD_SHELL 	= 4;
	/** 六面体要素 */         public static final int SOLID 		= 7;
	/** タンク外板（直著曲面要素） */      public static final int TANK_SHELL = 11;
	/** ムク板（直著曲面要素） */      public static final int MUKU_SHELL = 75;

	protected String title;

	/**
	 * Node count from the begin_vertex count line; getAGS derives its own count from the size of
	 * nd instead.
	 */
	protected int nnd;
	/**
	 * Element count from the last begin_bound or begin_cell count line; a begin_cell block
	 * overwrites it without touching elm.
	 */
	protected int nelm;
	/**
	 * Number of coordinates readCoordinates parses per node; the int loop counter is compared
	 * against this float, so 3f means three values.
	 */
	protected float dimension = 3f;
	
	/**
	 * Node coordinates, flat: zero-based node n owns slots n*3 to n*3+2.
	 */
	protected FloatVector nd = new FloatVector();
	/**
	 * Element records of nine slots each: slot 0 holds the type number read from the file, slots 1
	 * onward hold zero-based node indices, and slots never written hold -1.
	 */
	protected IntVector elm = new IntVector();
	
	protected java.util.Vector condNameList = new java.util.Vector();
	/**
	 * Each entry is an IntVector of zero-based element indices; getAGS tags those elements with
	 * the entry's position plus one.
	 */
	protected java.util.Vector condElemList = new java.util.Vector();

	/**
	 * Path recorded by the loadFile overloads and copied onto the Mus returned by getMus.
	 */
	protected String pathname;

	
	//////////////////////////////////////////////////
	//
	//		コンストラクタ
	//
	//////////////////////////////////////////////////

	public E4YMeshFile(){	
	}		
	
	public E4YMeshFile(String filename)throws java.io.IOException{
		// Parses at construction; see loadFile(String).
		loadFile(filename);
	}

		
	//////////////////////////////////////////////////
	//
	//		便利な関数達
	//
	//////////////////////////////////////////////////

	private static final int getClen(int[] cs, int nf){
		// Sums the first nf widths, giving the line length a row of nf fixed-width fields would
		// have; e.g. {8,10,10,10} with nf 4 gives 38.
		int len = 0;
		for(int t=0;t<nf;t++){
			len += cs[t];
		}
		return len;
	}

	/**
		theLineからベストなカラムセットを決める
	*/
	protected int[] determinColumnSet(
		String theLine,
		int[][] colset,
		int[] nfset
	){
		// A set wins outright when the space-split token count is one of nfset and the line length
		// equals that many summed widths. For example, a 10-token, 50-character connectivity line
		// matches the five-character set. Otherwise the set whose field boundaries land on the
		// most space characters wins. Ties keep the earlier set, and set 0 is the fallback.
		int bestiset = 0;
		int spaces = 0;

		D.b("Determinining column set..");

		for(int iset=0;iset<colset.length;iset++){
			String[] fields = Str.toArray(theLine," ");
			int len = theLine.length();

			for(int iec=0;iec<nfset.length;iec++){
				if(fields.length ==  nfset[iec]){
					if(len ==  getClen(colset[iset],fields.length)){
						D.b("determined as set "+iset);
						return colset[iset];
					}
				}
			}

			// charAt(nf) is the first character of the field after field t; the scan stops once a
			// boundary reaches the end of the line.
			int nf = 0;
			int isp = 0;
			for(int t=0;t<colset[iset].length;t++){
				nf += colset[iset][t];
				if(nf>=len) break;
				if(theLine.charAt(nf) ==' ') isp++;
			}
			if(isp > spaces){
				spaces = isp;
				bestiset = iset;
			}
		}

		D.b("determined as set "+bestiset);
		return colset[bestiset];
	}

	/**
	 * Candidate connectivity layouts: ten fields of five or of eight characters.
	 */
	final static int[][] connSet = {
		{5,5,5,5,5, 5,5,5,5,5},
		{8,8,8,8,8, 8,8,8,8,8}
	};

	/**
	 * Candidate coordinate layouts: a node number of five or eight characters followed by three
	 * ten-character values.
	 */
	final static int[][] coorSet = {
		{5,10,10,10},
		{8,10,10,10}
	};

	final static int[][] condSet = {
		{8,8,8,8,8, 8,8,8,8,8}
	};

	/** answer CN of condition lines */
	protected int[] determinConditionsColumnSet(String theLine){
		// With a single candidate set, the result is condSet[0] whatever the line holds.
		return determinColumnSet(theLine,condSet,new int[]{80});
	}

	/** answer CN of connectivity lines */
	protected int[] determinConnectivityColumnSet(String theLine){
		return determinColumnSet(theLine,connSet,new int[]{6,10});
	}

	/** answer CN of coordinate lines */
	protected int[] determinCoordinatesColumnSet(String theLine){
		return determinColumnSet(theLine,coorSet,new int[]{6,4});
	}

	//////////////////////////////////////////////////
	//
	//		vtk互換 要素種類・座標読み取り発表会
	//
	//////////////////////////////////////////////////

	public int getCellType(int i){
		// Slots 3 and 4 hold the third and fourth node, so a repeated last node marks a triangle;
		// e.g. nodes 10,11,12,12 give TRI_SHELL. The type number in slot 0 is not consulted, and
		// only these two values are returned.
		if(elm.elementAt(i*ITEMS_IN_ELEM+3)
		== elm.elementAt(i*ITEMS_IN_ELEM+4)){
			return TRI_SHELL;
		}
		else{
			return QUAD_SHELL;
		}
	}
	
	static void setElementAt(IntVector v, int e, int i){
		while(v.size() < i)	v.addElement(-1);
		if(v.size() == i){
			v.addElement(e);
		}else{
			v.setElementAt(e,i);
		}
	}

	static void setElementAt(FloatVector v, float e, int i){
		while(v.size() < i)	v.addElement(-1f);
		if(v.size() == i){
			v.addElement(e);
		}else{
			v.setElementAt(e,i);
		}
	}
	
	protected static final String readLine(
		java.io.LineNumberReader r
	)throws java.io.IOException{
		String line=r.readLine();
		// Turns a premature end of input into EOFException, an IOException, so a block whose count
		// exceeds its lines reaches loadFile's handler.
		if(line==null) throw new java.io.EOFException();
		return line;
	}

	protected static final int toArray(
		String[] f,
		String line,
		int[] cset
	){
		int nf=0;
		int x=0;
		
		// Cuts the line at the cset widths into f and returns how many fields it produced; a short
		// last field keeps the remaining characters. E.g. widths {8,8,8} give three fields on a
		// 20-character line (the last four characters long) and two on a 16-character line. f
		// needs room for cset.length entries.
		int len=line.length();

		for(int t=0;t<cset.length;t++){
			if(len==x) return t;
			if(len<x+cset[t]){
				f[nf++]=line.substring(x);
				return t+1;
			}
			f[nf++]=line.substring(x,x+cset[t]);
			x+=cset[t];
		}
		return cset.length;
	}

	protected static final int parseInt(
		String str
	)throws java.io.IOException
	{
		try{
			// Trims first so right-aligned numbers with leading blanks parse; a bad number becomes
			// an IOException naming the text.
			return Integer.parseInt(str.trim());
		}catch(java.lang.NumberFormatException e){
			throw new java.io.IOException("Invalid number:"+str);
		}
	}

protected static final float parseFloat(String s){
try{
	s=s.trim();
	return Float.valueOf(s).floatValue();
}
catch(java.lang.NumberFormatException e){
	int i;
	// Searching from index 2 skips the first two characters, so a leading sign is never taken for
	// an exponent sign. "1.234-05" becomes "1.234E-05" and "-1.5+3" becomes "-1.5E+3". When a '+'
	// is found at index 2 or later, the '-' branch is not tried.
	if((i=s.indexOf('+',2)) >= 2){//'E'の省略された指数表記を補う
		char c = s.charAt(i-1);
		if(c != 'e' && c !='E') {
			String fr = s.substring(0,i);
			String to = s.substring(i+1);
			return Float.valueOf(fr+"E+"+to).floatValue();
		}
	}
	else if((i=s.indexOf('-',2)) >= 2){//'E'の省略された指数表記を補う
		char c = s.charAt(i-1);
		if(c != 'e' && c !='E') {
			String fr = s.substring(0,i);
			String to = s.substring(i+1);
			return Float.valueOf(fr+"E-"+to).floatValue();
		}
	}
	// Any other failure, including a sign already preceded by E or e, rethrows the original
	// NumberFormatException.
	throw e;
}
}

	/**
	 * Slots per element record in elm and floats per node in nd.
	 */
	static final int ITEMS_IN_ELEM = 9;
	static final int ITEMS_IN_NODE = 3;

	protected void readConnectivity(java.io.LineNumberReader r)
		throws java.io.IOException
	{
		// The first line gives the record count; each record then takes one line, read without
		// skipping # comment lines.
		nelm = parseInt(readLine(r));
		D.b("    Reading connectivity: "+nelm+" elements");

		// Eight fields of eight characters: element number, type, then up to six node numbers.
		int[] cset = new int[]{8,8,8,8,8, 8,8,8};
		String fields[] = new String[10];
		int nf;
		for(int i=0;i<nelm;i++){
			String line = readLine(r);
			nf = toArray(fields,line,cset);
			// Records are placed by their own element number, not by reading order, so gaps are
			// padded with -1 and a repeated number overwrites.
			int el = parseInt(fields[0]) - indexBase;

			int et = parseInt(fields[1]);
			setElementAt(elm,et,el*ITEMS_IN_ELEM+0);

			for(int f=2;f<nf;f++){
				int e = parseInt(fields[f]) - indexBase;
				// Field f lands in slot f-1, so the first node goes to slot 1, next to the type in
				// slot 0.
				setElementAt(elm,e,el*ITEMS_IN_ELEM+f-1);
			}
		}
	}
	
	protected void skipConnectivity(java.io.LineNumberReader r)
		throws java.io.IOException
	{
		nelm = parseInt(readLine(r));
		Msg.sayln("Skipping connectivity: "+nelm+" elements");
		// Consumes the records so the next line read is the block's end line; elm is left
		// unchanged.
		for(int i=0;i<nelm;i++) readLine(r);
	}

	protected void readCoordinates(java.io.LineNumberReader r)
		throws java.io.IOException{
		nnd = parseInt(
			readLine(r).trim()
		);
		D.b("    Reading coordinates: "+nnd+" nodes");
		String[] fields=new String[4];

		for(int i=0;i<nnd;i++){
			String line = (String)readLine(r);
			// Fixed columns: eight for the node number, then sixteen per coordinate, so each node
			// line must be at least 56 characters or substring throws.
			fields[0] = line.substring(0,8);
			fields[1] = line.substring(8,24);
			fields[2] = line.substring(24,24+16);
			fields[3] = line.substring(24+16,24+16+16);

			int n = parseInt(fields[0]) - indexBase;
			for(int i3=0;i3<dimension;i3++){
				float value = parseFloat(fields[i3+1]);
				setElementAt(nd,value,n*ITEMS_IN_NODE+i3);
			}
		}
	}

	protected void readConditions(
		java.io.LineNumberReader r, IntVector v, String name
	)throws java.io.IOException{
		// The count is the first blank- or tab-separated token of the header line.
		String[] a = Str.toArray(readLine(r)," \t");
		int nv = parseInt(a[0]);
		int[] cset = null;

		Msg.sayln("Reading conditions "+name+": "+nv+" elements");

		String[] fields=new String[10];
		// The column set comes from the first data line, and the counter advances by nine per
		// line. The body runs before the first advance, so cset is set by then; a count of zero or
		// less reads no lines.
		for(int i=0;i<nv;i+=cset.length-1){
			String line = (String)readLine(r);
			if(cset == null) cset = determinConditionsColumnSet(line);
			int nf = toArray(fields,line,cset);
			// Stores all but the last field of each line, zero-based; e.g. a count of 20 reads
			// three lines, at i = 0, 9 and 18.
			for(int i9=0;i9<nf-1;i9++){
				v.addElement(parseInt(fields[i9])-indexBase);
			}

		}
	}

	//////////////////////////////////////////////////

	protected int indexBase=1;

	/**
		STAR-CD/ユーザライブラリ一般型の読み取り
	*/
	protected void loadFile(Fopen fopen)
		throws java.io.IOException
	{
		// Clearing first lets one instance be reloaded without mixing meshes.
		nd.removeAllElements();
		elm.removeAllElements();
		condNameList.removeAllElements();
		condElemList.removeAllElements();
	
		String line = null;
		String keyword = null;
		int state;
		
		try{

		java.io.LineNumberReader r=fopen.getLineNumberReader();

		// State TOP dispatches keywords; TOP+1 skips an unknown block until a line starting with
		// end.
		int TOP=0; //適当な定数
		state=TOP;

		while((line=r.readLine()) != null){
			String word = line.toLowerCase();
			// Comment lines are skipped only here; the block readers read every line they count.
			if(line.trim().startsWith("#")) continue;
			else if(state==TOP){
				// This test runs before the keyword test, so after a known block the next line
				// must start with end, or the still-set keyword raises 'end_XXX' expected.
				if(word.startsWith("end")){
					keyword = null;
					D.b("Line "+r.getLineNumber()+":"+word);
					continue;
				}
				else if(keyword != null){
					//必ずend_xxx
					throw new java.io.IOException(
						"'end_XXX' expected!"
					);
				}
				else if(word.startsWith("begin_bound")){
					keyword=word;
					D.b("Line "+r.getLineNumber()+":"+word);
					readConnectivity(r);
					continue;
				}
				else if(word.startsWith("begin_cell")){
					keyword=word;
					D.b("Line "+r.getLineNumber()+":"+word);
					skipConnectivity(r);
					continue;
				}
				else if(word.startsWith("begin_vertex")){
					keyword=word;
					D.b("Line "+r.getLineNumber()+":"+word);
					readCoordinates(r);
					continue;
				}
				else{
					// Any other line, including a blank one, starts a skipped block that lasts
					// until a line starting with end.
					keyword=word;
					state = TOP+1; //適当な定数
					D.b(
						"Line "+r.getLineNumber()+":"+word+
						" (Unknown keyword: Ignored)"
					);
					continue;
				}
			}
			else if(state==TOP+1){//適当な定数
				if(word.startsWith("end")){
					D.b("Line "+r.getLineNumber()+":"+word);
					state=TOP;
					keyword=null;
					continue;
				}
			}
		}

		return;
		}
		catch (java.io.IOException e){
			// Both failure kinds go to Fopen.handleException, and the exception it returns is
			// thrown.
			if(Debug.debug) e.printStackTrace();
			throw fopen.handleException(e);
		}
		catch(java.lang.NumberFormatException e2){
			if(Debug.debug) e2.printStackTrace();
			throw fopen.handleException(e2);
		}
	}

	//////////////////////////////////////////////////

	public void loadFile(java.net.URL url)
		throws java.io.IOException
	{
		Fopen fopen = new Fopen(url,"r");
		// The path is recorded before parsing so getMus can attach it.
		pathname = fopen.getPath();

		loadFile(fopen);
		fopen.close();
	}

	public void loadFile(String pathname)
		throws java.io.IOException
	{
		Fopen fopen = new Fopen(pathname,"r");
		this.pathname = fopen.getPath();

		loadFile(fopen);
		fopen.close();
	}

	//////////////////////////////////////////////////
	//
	//		ＡＧＳ・ＳＣＯＲＥ
	//
	//////////////////////////////////////////////////

	public AMus getAGS(){
		AMus p;
		// The first element's shape fixes the output class; elements of the other shape are
		// dropped below.
		int cellType = getCellType(0);

	switch(cellType){
	case TRI_SHELL :
		p = new com.lanlaren.pub.geom.ags.AMt2();
		break;
	case QUAD_SHELL :
	case TANK_SHELL :
	case MUKU_SHELL :
		p = new com.lanlaren.pub.geom.ags.AMq2();
		break;
		
	case SOLID :
		p = new com.lanlaren.pub.geom.ags.AMh3();
		break;
		
	default :
 		throw new java.lang.NumberFormatException(
 			"Unsupported cell type :"+cellType);
	}
		
		// The node count follows the size of nd, which includes any -1 filler nodes, rather than
		// nnd.
		p.nnd = nd.size() / ITEMS_IN_NODE;

		p.nd = new float[nd.size()];
		nd.copyInto(p.nd);	

		int nv = p.getNVert();

		// Rounds up because the last record may stop before slot 8; e.g. three elements whose last
		// record ends at slot 6 leave 25 ints, and (25+8)/9 is 3.
		p.nelm = (elm.size()+ITEMS_IN_ELEM-1) / ITEMS_IN_ELEM;
		p.elm = new int[p.nelm * nv];

		int el=0;
		boolean alerted = false;
		
		for(int i=0;i<p.nelm;i++){
			if(getCellType(i)!=cellType){
				if(!alerted){
					D.b("Warning: other cell type: "
						+getCellType(i)+" included(Ignored.)");
				}
				alerted=true;
				continue;
			}
			for(int c=0;c<nv;c++){
				// Copies nv nodes starting at slot 1; el counts only kept elements, so the output
				// stays packed.
				p.elm[(el*nv)+c] = elm.elementAt(i*ITEMS_IN_ELEM+c+1);
			}
			el++;
		}
		
		// Trims the count to the elements kept; p.elm keeps its original length.
		p.nelm = el;
		
		//% 各要素にセグメント番号を振る．
			if(condElemList.size() > 0){
				// Each element in group i is tagged i+1, leaving 0 for untagged elements; an
				// element listed in several groups keeps the last group's number.
				p.ve.seg = new int[p.nelm];
				for(int i=0;i<condElemList.size();i++){
					//% list of elements which belongs to seg.
					IntVector ve =  (IntVector)condElemList.elementAt(i);					
					for(int j=0;j<ve.size();j++){
						p.ve.seg[ve.elementAt(j)] = i+1;
					}
				}
			}
		
		D.b("E4YMeshFile.getAGS(): returning "+p);
		return p;
	}

	public Mus getMus(){
		// The cast expects fromAGS to return a Mus; the path comes from the last loadFile call.
		Mus mus = (Mus)AGSXchg.fromAGS(getAGS());
		mus.pathname = this.pathname;
		return mus;
	}

	////////////////////////////////////////////////////////////////////////////////
	//		StdGeomFile interface methods (unimplemented)
	////////////////////////////////////////////////////////////////////////////////
	
	public void saveFile(String pathname)throws IOException{
		throw new RuntimeException("Unimplemented method:");
	}

	/**
		このインスタンスに指定した形状・メッシュを与えます
	*/
	public void setGeo(Mus mus){
		throw new RuntimeException("Unimplemented method:");
	}

	public static void main(String args[]) throws java.io.IOException{
		// Parses the file named by the first argument; a failure propagates out of main.
		E4YMeshFile from = new E4YMeshFile(args[0]);
	}
}
