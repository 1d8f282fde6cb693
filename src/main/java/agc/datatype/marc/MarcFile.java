/*
 * Reads a MARC-style input deck of fixed-width text rows into flat node and element tables and
 * converts them into the AGS mesh object model. loadFile walks the lines and, on each section
 * keyword, hands the shared reader to readCoordinates, readConnectivity or readConditions, which
 * fill nd, elm and the condition lists. Column widths for each section are guessed from its first
 * data row and then reused for the remaining rows. getAGS, and getMus on top of it, should be
 * called only after a load, since they read the filled tables.
 */
package agc.datatype.marc;

import com.lanlaren.pub.geom.ags.AMh3;
import com.lanlaren.pub.geom.ags.AMq2;
import com.lanlaren.pub.geom.ags.AMt2;
import com.lanlaren.pub.geom.ags.AMus;

import java.io.EOFException;
import java.io.IOException;
import java.io.LineNumberReader;
import java.net.URL;
import java.util.Vector;

import std.basic.D;
import std.basic.FloatVector;
import std.basic.IntVector;
import std.basic.Msg;
import std.basic.Str;
import std.geo.AGSXchg;
import std.geo.Mus;
import std.geo.StdGeomFile;
import std.io.Fopen;

/**
 * Numbers read from the file are 1-based and are shifted by indexBase into 0-based slots of nd and
 * elm.
 */
public class MarcFile implements StdGeomFile {
        static final boolean debug=true;
        /**
         * Cell type codes as stored in slot 0 of each element block; getAGS maps them to AGS
         * element classes.
         */
        public static final int TRI_SHELL=1;
        public static final int SHELL=4;
        public static final int SOLID=7;
        public static final int TANK_SHELL=11;
        public static final int MUKU_SHELL=75;
        protected String   title;
        protected int nnd;
        protected int nelm;        // number of element
        protected float  dimension;
        /**
         * Three floats per node at node*ITEMS_IN_NODE; slots never written hold -1.
         */
        protected FloatVector nd=new FloatVector(); // x,y,z
        /**
         * Blocks of ITEMS_IN_ELEM ints per element: the type at offset 0, then up to eight 0-based
         * node numbers; gaps hold -1.
         */
        protected IntVector   elm=new IntVector();  // type,node1,node2,node...
        /**
         * Parallel to condElemList: entry i is the trimmed header line of a condition section and
         * entry i of condElemList is its IntVector of 0-based element numbers.
         */
        protected Vector condNameList=new Vector();
        protected Vector condElemList=new Vector();
        protected String pathname;
        protected int indexBase=1; // MARC numbering starts at 1.
        static final int ITEMS_IN_ELEM=9;
        static final int ITEMS_IN_NODE=3; // x,y,z
        /**
         * Candidate width layouts for connectivity rows: ten fields of 5 or of 8 characters
         * (element, type, eight nodes).
         */
        static final int[][]connSet={
                  {5,5,5,5,5,5,5,5,5,5},
                  {8,8,8,8,8,8,8,8,8,8},
        };
        /**
         * Coordinate row layouts: node number of width 5 or 8, then three 10-character values.
         */
        static final int[][]coorSet={
                  {5,10,10,10},
                  {8,10,10,10}
        };
        static final int[][]condSet={
                  {8,8,8,8,8,8,8,8,8,8},
        };
public MarcFile(){
}
        /* Constructor for loading the given file */
public MarcFile(String filename) throws IOException {
        loadFile(filename);
}
        // See which set to use, If number of columns..
/*
        If there is some ordering rule, you detect it here
 */
protected int[] determinColumnSet(String line,int[][] set1,int[] set2){
        // idx falls back to the first set when no set has a space at any field boundary.
        int idx=0;
        int nspace2=0;
        D.b("Determinining column set..");
        for (int i=0;i<set1.length;i++){
                String[] p=Str.toArray(line," ");
                int l=line.length();
                for (int j=0;j<set2.length;j++){
                        // Exact match: the row has an expected token count and its length equals
                        // the summed widths of that many fields, e.g. six tokens under {5,...}
                        // need a 30-character line.
                        if (p.length==set2[j]&&l==getClen(set1[i],p.length)){
                                 D.b("determined as set "+i);
                                return set1[i];
                }
                }
                int pntr=0;
                int nspace=0;
                //count number of spaces
                for (int j=0;j<set1[i].length;j++){
                        pntr+=set1[i][j];
                        if (pntr>=l) break;
                        if (line.charAt(pntr)==' '){
                                nspace++;
                        }
                }
                if (nspace>nspace2) {
                        nspace2=nspace;
                        idx=i;
                }
        }
        D.b("determined as set "+idx);
        return set1[idx];
}
/**
 * condSet has a single layout, so this returns it whatever the row looks like.
 */
protected int[] determinConditionsColumnSet(String line){
        return determinColumnSet(line,condSet,new int[]{80});
}
protected int[] determinConnectivityColumnSet(String line){
        return determinColumnSet(line,connSet,new int[]{6,10});
}
protected int[] determinCoordinatesColumnSet(String line){
        return determinColumnSet(line,coorSet,new int[]{6,4});
}

        /*
         Get AGS style object.
         */
public AMus getAGS() {
        //Create an instance of AGS.
        AMus a;
          // The AGS class is chosen from the first element only; elements of any other type are
          // dropped below.
          switch (getCellType(0)){
                case TRI_SHELL:a=new AMt2(); break;
                case SHELL:a=new AMq2(); break;
                case TANK_SHELL:
                case MUKU_SHELL:
                        a=new AMq2(); break;
                case SOLID:a=new AMh3(); break;
                default:throw new NumberFormatException("Unsupported cell type :"+getCellType(0));
        }
        //copy node coordinates.
        a.nnd=nd.size()/ITEMS_IN_NODE;
        a.nd=new float[nd.size()];
        nd.copyInto(a.nd);
        //find out how many node coordinate are used in nominal element
        int verlang=a.getNVert();
        //count the number of element of specified type
        a.nelm = elm.size()/ITEMS_IN_ELEM;
        // Sized for every element, so trailing slots stay unused when some are skipped.
        a.elm=new int[a.nelm*verlang];
        int k=0;
        boolean warned=false;
	for(int i=0; i<a.nelm; i++){  //Count the nelm of same type.
                // k counts kept elements so they are packed with no gaps; the +1 skips the type
                // slot.
                if (getCellType(i)==getCellType(0)){
                        for (int j=0;j<verlang;j++)
                              a.elm[k*verlang+j]=elm.elementAt(i*ITEMS_IN_ELEM+j+1);
                        k++;
                        continue;
                }
                // warned makes this message appear once per call, for the first mismatching type
                // only.
                if (!warned) D.b("Warning: other cell type: "+getCellType(i)+" included(Ignored.)");
                warned=true;
        }
        // nelm is reduced to the number of elements actually copied.
        a.nelm=k;
        if (condElemList.size()>0){
                a.ve.seg=new int[a.nelm];
                for (int i=0;i<condElemList.size();i++){
                        IntVector condelem=(IntVector)condElemList.elementAt(i);
                        for (int j=0;j<condelem.size();j++){
                               // Group numbers start at 1; an element listed in two sections ends
                               // up with the later one.
                               a.ve.seg[condelem.elementAt(j)]=i+1;
                        }
                }
                return a;
        }
        return a;
}
/**
 * Reads offset 0 of the element block, so elmidx must be below elm.size()/ITEMS_IN_ELEM.
 */
public int getCellType(int elmidx){
        return elm.elementAt(elmidx*ITEMS_IN_ELEM);
}
/**
 * Sum of the first idx widths, e.g. {5,10,10,10} with idx 3 gives 25.
 */
static private int getClen(int[] colset,int idx){
        int clen=0;
        for (int i=0;i<idx;i++) clen+=colset[i];
        return clen;
}
public Mus getMus(){
        // The pathname is copied so the converted object keeps the source location.
        Mus d=(Mus)AGSXchg.fromAGS(getAGS());
        d.pathname=pathname;
        return d;
}
	/*
	 *  Load geometry file. Got exception from open...etc.
	 */
public void loadFile(String pathname) throws IOException {
        // Fopen resolves the path; the resolved form is stored before parsing.
        Fopen file=new Fopen(pathname,"r");
        this.pathname=file.getPath();
        loadFile(file);
        file.close();
}

    		/*
     * Load Geometry file
     */
public void loadFile(URL url) throws IOException {
        Fopen file=new Fopen(url,"r");
        this.pathname=file.getPath();
        loadFile(file);
        file.close();
}
protected void loadFile(Fopen file) throws IOException {
        // Clearing first lets a second load replace the previous data instead of appending to it.
        nd.removeAllElements();
        elm.removeAllElements();
        condNameList.removeAllElements();
        condElemList.removeAllElements();
        try {
                LineNumberReader in = file.getLineNumberReader();
                for (String line; (line = in.readLine()) != null;) {
                        // Lower-casing makes the keyword tests below case-insensitive and also
                        // lower-cases the stored title and condition names.
                        line=line.toLowerCase();
                        D.b("Line "+in.getLineNumber()+":"+line);
                        if (line.startsWith("title")) {
                                title = line;
                        } else if (line.startsWith("connect")) {
                                readConnectivity(in);
                        } else if (line.startsWith("coordin")) {
                                readCoordinates(in);
                        } else if (line.startsWith("no") || // no
                                   line.startsWith("post") ||// post
                                   line.startsWith("parameters")||
                                   line.startsWith("post")||
                                   line.startsWith("define")) {
                                // Any of these keywords ends parsing; the rest of the file is
                                // ignored.
                                break;
                        } else { // Boundary Conditions
                                // Any other line is taken as the name of a condition section
                                // followed by its element list.
                                line=line.trim();
                                condNameList.addElement(line);
                                IntVector cellset=new IntVector();
                                condElemList.addElement(cellset);
                                readConditions(in,cellset,line);
                        }
                }
        } catch (IOException e) {
                throw file.handleException(e);
        } catch (NumberFormatException e){
                e.printStackTrace();
                throw file.handleException(e);
        }
}
public static void main(String[] args) throws IOException {
        MarcFile msc = new MarcFile(args[0]);
}
protected final static float parseFloat(String line){
        // Tries a normal float first; only on failure is the Fortran-style exponent form tried.
        try {
                line=line.trim();
                return Float.valueOf(line).floatValue();
        } catch (NumberFormatException e){
                // exponent written without 'E', e.g. "1.5+3" or "1.5-3"
                int idx;
                // The search starts at index 2 so a leading sign is not read as an exponent sign;
                // "-2.5-3" finds the '-' at 4 and becomes "-2.5E-3", that is -0.0025.
                if ((idx=line.indexOf('+',2))>=2) {
                        if (line.charAt(idx-1)!='e'&&line.charAt(idx-1)!='E') {
                                String s1=line.substring(0,idx);
                                String s2=line.substring(idx+1);
                                return Float.valueOf(s1+"E+"+s2).floatValue();
                        }
                }
                else if ((idx=line.indexOf('-',2))>=2) {
                        if (line.charAt(idx-1)!='e'&&line.charAt(idx-1)!='E') {
                                String s1=line.substring(0,idx);
                                String s2=line.substring(idx+1);
                                return Float.valueOf(s1+"E-"+s2).floatValue();
                        }
                }
                throw e;
        }
}
/**
 * Fields are padded with blanks, so they are trimmed before parsing.
 */
protected final static int parseInt(String line){
        return Integer.parseInt(line.trim());
}
/**
 * Reads the element count from the first token of the header row, then element numbers from
 * fixed-width rows.
 */
protected void readConditions(LineNumberReader in,IntVector cellset,String name) throws IOException {
        String line=readLine(in);
        String[] p=Str.toArray(line," \t");
        int ncells=parseInt(p[0]);
        Msg.sayln("Reading conditions "+name+": "+ncells+" elements");
        // Column widths in a row
        int clen[]=null;
        String p2[]= new String[10];
        int nread=0;
        while (nread<ncells){
                line=readLine(in);
                if (clen==null) clen=determinConditionsColumnSet(line);
                int np2=toArray(p2,line,clen);
                for (int j=0;j<np2-1;j++)
                        cellset.addElement(parseInt(p2[j])-indexBase);
                // Each row counts as nine elements whatever it held, because the last field of a
                // row is not stored; 20 elements need three rows (9+9+2).
                nread+=clen.length-1;
        }
}
/**
 * The header row holds the element count; each following row holds element number, type and node
 * numbers.
 */
protected void readConnectivity(LineNumberReader in) throws IOException {
        String line=readLine(in);
        nelm=parseInt(line);
        Msg.sayln("Reading connectivity: "+nelm+" elements");
        // Column widths in a row
        int clen[]=null;
        String p2[]= new String[10];
        for (int i=0;i<nelm;i++){
                line=readLine(in);
                if (clen==null) clen=determinConnectivityColumnSet(line);
                int np2=toArray(p2,line,clen);
                // Rows may arrive in any order; the element number places the row, and the range
                // check keeps node*ITEMS_IN_ELEM from overflowing.
                int node=checkIndex(parseInt(p2[0])-indexBase,nelm,ITEMS_IN_ELEM);
                int cellType=parseInt(p2[1]);
                setElementAt(elm,cellType,node*ITEMS_IN_ELEM);
                // Field j (j>=2) goes to offset j-1, so ten fields fill offsets 1 to 8 after the
                // type.
                for (int j=2;j<np2;j++){
                        int conn=parseInt(p2[j])-indexBase;
                        setElementAt(elm,conn,node*ITEMS_IN_ELEM+j-1);
                }
        }
}
    		/*
     * Load node coordinates
     */
protected void readCoordinates(LineNumberReader in) throws IOException {
        String line=readLine(in);
        String p[]=new String[2];
        // The header holds two fields, dimension and node count, in 5- or 8-character columns.
        int clen[]=determinColumnSet(line,new int[][]{{5,5},{8,8}},new int[]{2});
        toArray(p,line,clen);
        dimension=parseInt(p[0]);
        nnd=parseInt(p[1]);
        Msg.sayln("Reading coordinates: "+nnd+" nodes");
        // Column widths in a row
        clen=null;
        String p2[]= new String[4];
        for (int i=0;i<nnd;i++){
                line=readLine(in);
                if (clen==null) clen=determinCoordinatesColumnSet(line);
                toArray(p2,line,clen);
                int node=checkIndex(parseInt(p2[0])-indexBase,nnd,ITEMS_IN_NODE);
                // Only dimension values are read per node; with dimension 2 the z slot is not
                // written.
                for (int j=0;j<dimension;j++){
                        float f=parseFloat(p2[j+1]);
                        setElementAt(nd,f,node*ITEMS_IN_NODE+j);
                }
        }
}
/**
 * Rejects numbers outside [0,count) and any idx whose product with stride would pass
 * Integer.MAX_VALUE; the message shows the number as written in the file.
 */
private int checkIndex(int idx,int count,int stride){
        if (idx<0||idx>=count||idx>(Integer.MAX_VALUE-stride)/stride)
                throw new NumberFormatException("Index out of range: "+(idx+indexBase));
        return idx;
}
/**
 * Turns an early end of file inside a section into an EOFException instead of a null line.
 */
protected final static String readLine(LineNumberReader in) throws IOException {
        String s;
        if ((s=in.readLine())==null) throw new EOFException();
        return s;
}
    		/*
     * Save Geometry in this object to geometry file.
     */
public void saveFile(String pathname) throws IOException {
        throw new RuntimeException("Unimplemented method:");
}
 //Util
static void setElementAt(FloatVector fv,float f,int idx){
        while (fv.size()<idx) fv.addElement(-1.f);
        // Padding with -1 up to idx lets entries arrive out of order; an existing slot is
        // overwritten.
        if (fv.size()==idx) fv.addElement(f);
        else fv.setElementAt(f,idx);
}
/**
 * Same padding rule for int tables, so element slots not written read as -1.
 */
static void setElementAt(IntVector fv,int f,int idx){
        while (fv.size()<idx) fv.addElement(-1);
        if (fv.size()==idx) fv.addElement(f);
        else fv.setElementAt(f,idx);
}

	/*
	 *  initialize data with AGS
	 */
public void setGeo(Mus marc){
        throw new RuntimeException("Unimplemented method:");
}
 //Util
protected final static int toArray(String[] p,String s,int[] clen){
        // Cuts s into consecutive fields of the given widths and returns how many were filled;
        // with widths {5,5,5}, a 12-character line gives three fields, the last only two
        // characters long.
        int idx=0;
        int n=s.length();
        for (int i=0;i<clen.length;i++){
                // The line ended exactly on a field boundary, so no partial field is stored.
                if (n==idx) return i;
                // A short final field takes the rest of the line and ends the split.
                if (n<idx+clen[i]) {
                        p[i]=s.substring(idx);
                        return i+1;
                }
                p[i]=s.substring(idx,idx+clen[i]);
                idx+=clen[i];
        }
        return clen.length;
}
}
