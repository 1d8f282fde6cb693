/*
 * Reads StarCD-style vertex and cell text files into node coordinates and zero-based element
 * connectivity, exchanges that data with Mus geometry objects, and writes it back in fixed-width
 * columns. The path setters must run before loading or saving, and loadFiles or setGeo must supply
 * nd and elm before getGeo or saveFiles use them. While cells are read, uniqueCellKey records
 * whether every line carried the same cell key; getGeo and saveCell branch on it. An optional
 * filter set through setCellKey makes the cell reader skip lines of other types.
 */
package agc.datatype.starcd;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.StringTokenizer;
import java.util.Vector;

import std.basic.Msg;
import std.basic.Vector3;
import std.geo.Mh3;
import std.geo.Mq2;
import std.geo.Mus;
import std.io.Fopen;

/**
 * StarCDファイルからAgc用にデータを読み込みます
 * StarCDファイルに書き込みます
 */
public class StarCDFile {

    /** VRTファイルのパス名 */
    String vertFile;
    /** CELLファイルのパス名 */
    String cellFile;
    /** FLUID=+1 */
    private final static int FLUID=1;
    /** SOLID=+2 */
    private final static int SOLID=2;
    /** SHELL=+4 */
    private final static int SHELL=4;
    /** 読み込みたい要素のタイプを設定します。-1の場合はすべて読み込みます */
    private int cellKeyToRead=-1;
    /** 読み込んだ要素からタイプが求められれば、その値を格納します */
    private int uniqueCellKey=-1;

    /** 節点データ */
    private Vector3[] nd;
    /** 要素データ */
    private int[][] elm;
    /** 要素種類：{@link #FLUID},{@link #SOLID},{@link #SHELL} */
    private int[] cellKey;

    /**
     * Padding source for format: it holds 43 spaces, so any width passed to format must be at most
     * 43 or substring throws.
     */
    private static final String spaces=
        "                                           ";
    /**
     * Overflow filler: a value wider than its column is replaced by this many asterisks instead of
     * being truncated.
     */
    private static final String asters=
        "*******************************************";
    /**
     * Column widths: 9 characters for integers, 16 for coordinates.
     */
    private static final int FORM_I9=9;
    private static final int FORM_F16=16;

    /**
     * Guards getGeo, which would otherwise build a geometry around null arrays.
     */
    private void checkLoaded() {
        if(nd==null || elm==null) {
            throw new RuntimeException("Data not loaded!");
        }
    }

    /**
     * 数値を指定桁数に書式化します
     * @param v 数値
     * @param width 桁数
     * @return 適切な桁数の文字列
     */
    private static final String format(float v,int width) {
        // Uses the shortest String.valueOf form, e.g. 0.5f gives "0.5", padded to 16 as thirteen
        // spaces then "0.5".
        return format(String.valueOf(v),width);
    }

    /**
     * Returns a blank field of the given width; format(6) gives the six-space gap after each
     * record number.
     */
    private static final String format(int width) {
        return format("",width);
    }

    /**
     * 数値を指定桁数に書式化します
     * @param v 数値
     * @param width 桁数
     * @return 適切な桁数の文字列
     */
    private static final String format(int v,int width) {
        return format(String.valueOf(v),width);
    }

    /**
     * 文字列を指定桁数に書式化します
     * @param s 文字列
     * @param width 桁数
     * @return 適切な桁数の文字列
     */
    private static final String format(String s,int width) {
        // Right-aligns s: format("42",9) pads seven spaces to give "       42", while a
        // ten-character value in a 9-wide column becomes "*********".
        int len=s.length();
        if(len<width) {
            return spaces.substring(0,width-len)+s;
        } else if(len>width) {
            return asters.substring(0,width);
        } else {
            return s;
        }
    }
    
    /**
     * UDS要素配列を返します
     * @return UDS要素配列
     */
    public Mus getGeo() {
        // Only a file whose cells all share one key can become a single Mus: FLUID gives an 8-node
        // Mh3, SHELL a 4-node Mq2.
        checkLoaded();
        Mus geo=null;
        switch(uniqueCellKey) {
        case FLUID:
            geo=new Mh3();
            break;
        case SHELL:
            geo=new Mq2();
            break;
        case -1:
            throw new RuntimeException(
                "Conversion error: Only UNIQUE Cell-Type can be converted to UDS!");
        default:
                throw new RuntimeException(
                    "Conversion error: Unsupported Cell-Type:"+uniqueCellKey);
        }
        // Records both source paths, comma-separated, as the geometry's name.
        geo.pathname=vertFile+","+cellFile;
        // The arrays are assigned, not copied, so the returned geometry and this object refer to
        // the same node and element arrays.
        geo.nd=nd;
        geo.elm=elm;
        geo.nnd=nd.length;
        geo.nelm=elm.length;
        return geo;
    }

    /**
     * CELLファイルを読み込みます
     * @throws IOException ファイルの読み込みに失敗したとき
     */
    private void loadCell() throws IOException {
        if(cellFile==null)
            throw new RuntimeException("Cell not set!");

        Fopen fopen=new Fopen(cellFile,"r");
        Msg.infoln("Reading Cells "+cellFile+" ...");
        // The reader fills elm, which the next line's count relies on.
        loadCell(fopen.getReader());
        Msg.infoln(elm.length+" cells");
        fopen.close();
    }

    /**
     * CELL配列をReaderから読み込みます
     * @param reader 読み込み元
     * @throws IOException ファイルの読み込みに失敗したとき
     */
    private void loadCell(Reader reader) throws IOException {

        LineNumberReader r=new LineNumberReader(reader);
        try {
            // Each cell line needs its cell number plus ten integers; d[0..7] are node numbers and
            // d[9] is the cell key.
            int k=10;
            String s;
            Vector elmv=new Vector(20000,20000),
                   ckv=null;
            // Per-cell keys are only collected when no filter is set, i.e. when mixed types may be
            // kept.
            if(cellKeyToRead==-1) ckv=new Vector(20000,20000);
            int[] d=new int[10];
            // lineno marks the first line of a run of skipped cells (-1 when none); uck is the key
            // of the first line read.
            int lineno=-1,uck=-1;
            while((s=r.readLine())!=null) {
                StringTokenizer t=new StringTokenizer(s," \t\n");
                if(t.countTokens()<k+1) {
                    throw new IOException(
                        "Format error: Cell has less than "+(k+1)+" items");
                }
                // The cell number is parsed only to validate it; cells are renumbered by their
                // position in elm.
                Integer.parseInt(t.nextToken());
                for(int j=0;j<k;j++) {
                    d[j]=Integer.parseInt(t.nextToken());
                }
                int cellKey=d[9];
                int[] elm;
                // The first line fixes uck; any later differing key sets uniqueCellKey to -1 for
                // good, since uck never changes. Lines later skipped by the filter still take part
                // in this check.
                if(uck==-1) {
                    uniqueCellKey=cellKey;
                    uck=cellKey;
                } else {
                    if(uck!=cellKey) {
                        uniqueCellKey=-1;
                    }
                }
                // FLUID keeps eight nodes and SHELL the first four; any other key aborts the whole
                // read, even on a line the filter would skip.
                switch(cellKey) {
                case FLUID:
                    elm=new int[8];
                    break;
                case SHELL:
                    elm=new int[4];
                    break;
                default:
                    throw new IOException(
                        "Format error: Unsupported CELL-KEY:"+cellKey);
                }
                if(cellKeyToRead==-1) {
                    ckv.addElement(new Integer(cellKey));
                 } else {
                    if(cellKeyToRead!=cellKey) {
                        // getLineNumber returns the 1-based number of the line just read, so
                        // lineno is the first skipped line.
                        if(lineno==-1) lineno=r.getLineNumber();
                        continue;
                    }
                }
                if(lineno!=-1) {
                    int ll=r.getLineNumber();
                    Msg.infoln("Line "+lineno+" to Line "+(ll-1)+
                        " ("+(ll-lineno)+
                        " lines) are ignored! (Different cell type)");
                    lineno=-1;
                }
                // Converts 1-based node numbers to zero-based indices into nd, e.g. 12 becomes 11;
                // a node number of 0 or below is rejected.
                for(int l=0;l<elm.length;l++) {
                    elm[l]=d[l]-1;
                    if(elm[l]<0) {
                        throw new IOException(
                            "Format error: Unexpected node num."+(elm[l]+1));
                    }
                }
                elmv.addElement(elm);
            }
            elm=new int[elmv.size()][];
            elmv.copyInto(elm);
            // The per-cell key array is filled only for mixed types; ckv holds one key per stored
            // cell, in the same order as elm.
            if(uniqueCellKey==-1) {
                this.cellKey=new int[elmv.size()];
                for(int i=0;i<this.cellKey.length;i++) {
                    this.cellKey[i]=((Integer) ckv.elementAt(i)).intValue();
                }
            }
        } catch(IOException e) {
            throw new IOException("line "+r.getLineNumber()+" "+e.getMessage());
        }
    }
    
    /**
     * ファイルからCELLファイルとVERTファイルの両方を読み込みます
     * @throws IOException ファイルの読み込みに失敗したとき
     */
    public void loadFiles() throws IOException {
        // Cells are read before vertices; the two reads share no state beyond the fields they
        // fill.
        loadCell();
        loadVert();
    }

    /**
     * VERTファイルを読み込みます
     * @throws IOException ファイルの読み込みに失敗したとき
     */
    private void loadVert() throws IOException {
        if(vertFile==null)
            throw new RuntimeException("Vert not set!");

        Fopen fopen=new Fopen(vertFile,"r");
        Msg.infoln("Reading Verts "+vertFile+" ...");
        loadVert(fopen.getReader());
        Msg.infoln(nd.length+" verts");
        fopen.close();
    }

    /**
     * Readerから読み込みます
     * @param reader 読み込み元
     * @throws IOException ファイルの読み込みに失敗したとき
     */
    private void loadVert(Reader reader) throws IOException {

        LineNumberReader r=new LineNumberReader(reader);
        try {
            // Each vertex line needs its vertex number plus three coordinates.
            int k=3;
            String s;
            Vector ndv=new Vector(20000,20000);
            while((s=r.readLine())!=null) {
                StringTokenizer t=new StringTokenizer(s," \t\n");
                if(t.countTokens()<k+1) {
                    throw new IOException(
                        "Format error: Vert has less than "+(k+1)+" items");
                }
                // The vertex number is discarded, so node index i is the (i+1)-th line; a cell's
                // node number n therefore refers to the n-th vertex line.
                Integer.parseInt(t.nextToken());
                float x=Float.valueOf(t.nextToken()).floatValue();
                float y=Float.valueOf(t.nextToken()).floatValue();
                float z=Float.valueOf(t.nextToken()).floatValue();
                ndv.addElement(new Vector3(x,y,z));
            }
            nd=new Vector3[ndv.size()];
            ndv.copyInto(nd);
        } catch(IOException e) {
            throw new IOException("line "+r.getLineNumber()+" "+e.getMessage());
        }
    }

    /**
     * CELLファイルのフォーマットで出力器(w)に出力します
     * @param w 出力先
     * @param n 要素番号
     * @param nl 節点データ
     * @param nd ノード数
     * @param grpno 要素グループ番号
     * @param matno 材料番号
     */
    private static final void printLine(PrintWriter w,int n,int[] nl,int nd,
        int grpno,int matno) throws IOException {
        // Writes the cell number in 9 columns, six spaces, eight 9-wide node columns, the group
        // number in 9 columns, a space and the material number in 4 columns.
        w.print(format(n,FORM_I9)+format(6));
        for(int i=0;i<8;i++) {
            // Indices go back to 1-based, and unused slots are written as 0, so a SHELL with nodes
            // {0,1,2,3} writes 1 2 3 4 0 0 0 0.
            if(i<nd) w.print(format(nl[i]+1,FORM_I9));
            else w.print(format(0,FORM_I9));
        }
        w.println(format(grpno,FORM_I9)+" "+format(matno,4));
    }

    /**
     * CELLファイルに書き込みます
     * @throws IOException ファイルの書き込みに失敗したとき
     */
    private void saveCell() throws IOException {
        if(cellFile==null)
            throw new RuntimeException("Cell not set!");

        Fopen fopen=new Fopen(cellFile,"w");
        Msg.infoln("Writing Cells "+cellFile+" ...");
        saveCell(fopen.getWriter());
        Msg.infoln(elm.length+" cells");
        fopen.close();
    }

    /**
     * 準備したCELLデータをWriterに書き込みます
     * @param writer 書き込み先
     * @throws IOException ファイルの書き込みに失敗したとき
     */
    private void saveCell(Writer writer) throws IOException {

        PrintWriter w=new PrintWriter(writer);
        int lineno=1;
        try {
            // For mixed types each cell's layout comes from cellKey[i]; for a unique type the
            // whole file uses one layout.
            switch(uniqueCellKey) {
            case -1:
                for(int i=0;i<elm.length;i++) {
                    switch(cellKey[i]) {
                    case FLUID:
                        // FLUID cells are written with group 1 and material 1, SHELL cells with
                        // group 5 and material 4.
                        printLine(w,i+1,elm[i],8,1,1);
                        break;
                    case SHELL:
                        printLine(w,i+1,elm[i],4,5,4);
                        break;
                    // Cells with other keys write no line, but lineno and the written cell numbers
                    // still advance.
                    default:
                        break;
                    }
                    lineno++;
                }
                break;
            case FLUID:
                for(int i=0;i<elm.length;i++) {
                    printLine(w,i+1,elm[i],8,1,1);
                    lineno++;
                }
                break;
            case SHELL:
                for(int i=0;i<elm.length;i++) {
                    printLine(w,i+1,elm[i],4,5,4);
                    lineno++;
                }
                break;
            default:
                break;
            }
            w.flush();
        } catch(IOException e) {
            // lineno is the 1-based index of the record being written when the error arose.
            throw new IOException("line "+lineno+" "+e.getMessage());
        }
    }
    
    /**
     * 準備したデータをファイルに書き込みます
     * @throws IOException ファイルの書き込みに失敗したとき
     */
    public void saveFiles() throws IOException {
        saveCell();
        saveVert();
    }

    /**
     * VERTファイルに書き込みます
     * @throws IOException ファイルの書き込みに失敗したとき
     */
    private void saveVert() throws IOException {
        if(vertFile==null)
            throw new RuntimeException("Vert not set!");

        Fopen fopen=new Fopen(vertFile,"w");
        Msg.infoln("Writing Verts "+vertFile+" ...");
        saveVert(fopen.getWriter());
        Msg.infoln(nd.length+" verts");
        fopen.close();
    }

    /**
     * 準備したVERTデータをWriterに書き込みます
     * @param writer 書き込み先
     * @throws IOException ファイルの書き込みに失敗したとき
     */
    private void saveVert(Writer writer) throws IOException {

        PrintWriter w=new PrintWriter(writer);
        for(int i=0;i<nd.length;i++) {
            // Each vertex line is its 1-based number in 9 columns, six spaces, then x, y and z in
            // 16 columns each.
            w.println(
                format(i+1,FORM_I9)
                +format(6)
                +format(nd[i].x,FORM_F16)
                +format(nd[i].y,FORM_F16)
                +format(nd[i].z,FORM_F16)
            );
        }
        w.flush();
    }

    /**
     * CELLファイルのパス名を設定します
     * @param s パス名
     */
    public void setCellFile(String s) {
        cellFile=s;
    }

    /**
     * 読み込み要素型を設定します
     * @param cellKey 型
     */
    public void setCellKey(int cellKey) {
        // Only FLUID (1) and SHELL (4) are accepted; SOLID and other values are rejected.
        switch(cellKey) {
        case FLUID:
        case SHELL:
            cellKeyToRead=cellKey;
            return;
        default:
            throw new IllegalArgumentException(
                "cell-type:"+cellKey+" not supported");
        }
    }

    /**
     * 読み込み要素型を設定します
     * @param s 型
     */
    public void setCellKey(String s) {
        // Names are matched case-insensitively, so "fluid" and "Shell" are accepted.
        if(s.equalsIgnoreCase("FLUID")) {
            cellKeyToRead=FLUID;
        } else if(s.equalsIgnoreCase("SHELL")) {
            cellKeyToRead=SHELL;
        } else {
            throw new IllegalArgumentException(
                "cell-type:"+s+" not identified");
        }
    }
    
    /**
     * 読み込んだAgc要素を設定します
     * @param geo agc要素
     */
    public void setGeo(Mus geo) {
        // The element class decides the single key used by saveCell; the per-cell key array is not
        // set here.
        if(geo instanceof Mh3) {
            uniqueCellKey=FLUID;
        } else if(geo instanceof Mq2) {
            uniqueCellKey=SHELL;
        } else {
            throw new IllegalArgumentException(geo.className());
        }
        // The geometry's arrays are shared by reference, not copied.
        nd=geo.nd;
        elm=geo.elm;
    }

    /**
     * VERTファイルのパス名を設定します
     * @param s パス名
     */
    public void setVertFile(String s) {
        vertFile=s;
    }

} // StarCDFile
