/*
 * Reshapes delimited tables, such as business-card lists, into another column layout. main reads
 * the options and optionally installs the eConnect-to-Atena mapper together with its bundled
 * header file. For each input file it loads the table, rebuilds it through convert, optionally
 * overwrites row 0 with the header row, and saves the result. convert asks the FieldMapper, for
 * each destination column, which source column feeds it. Without a mapper it copies the table
 * unchanged.
 */
package agc.app.tools;

import agc.datatype.text.TableData;
import agc.datatype.text.TextTableFile;

import com.lanlaren.pub.enterprize.FieldMapper;
import com.lanlaren.pub.enterprize.Table;

import java.io.IOException;

import std.basic.Cmdline;
import std.io.Filename;

/**
 * 名刺データなどの変換。eConnectとAtena-shokuninとのフィールドの違い、
 * 一般的にいえば、フィールド名はもちろんのこと、フィールド数や項目順序あるいは文字コード、
 * などの違いに対応する。
 * 
 */

public class DatabaseConverter{
	
	static String outFile = "dbconv-out.csv";
	static String mapFile = null;
	static String separatorChar = ",";	// CSVで持つ
	static String suffix = ".csv";
	static String headerFile;
	static String atenaHdrFile = "resource:/res/agc/app/tools/atena-hdr.csv";
	static boolean econ2atena=false;
	
	public static void main(String[] argv) throws IOException{
		Cmdline cmdline = new Cmdline(argv);
		outFile = cmdline.gout(outFile);
		mapFile = cmdline.gs("-map", mapFile, "specifies a field map file.");
		econ2atena= cmdline.gb("-econ2atena", "standard conversion suitable for e.Contacet to Atena-Shokunin");
		separatorChar = cmdline.gs("-sc", separatorChar,"specifies separator charactor");
		headerFile= cmdline.gs("-hdr", headerFile, "specifies a header file(CSV) to overwrite the first row.");
		String[] inFiles = cmdline.getArgs("file1.csv file2.csv ...", 1, 999);
		cmdline.check();

		// Only the first character of -sc is used; an empty value makes charAt throw
		// StringIndexOutOfBoundsException.
		char sepChar = separatorChar.charAt(0);
		
		DatabaseConverter cnv = new DatabaseConverter();
		
		// An explicit -hdr still wins here, because the bundled Atena header is used only when no
		// header file was given.
		if( econ2atena ){
			cnv.setFieldMapper(new ECON2ATENAFieldMapper());
			if( headerFile == null )
				headerFile = atenaHdrFile;
		} else {
			if( mapFile == null ){
			} 
		}
			
		Table hdr=null;
		if(headerFile != null){
			hdr = new TextTableFile(headerFile, sepChar);
		}
		for(int i=0;i<inFiles.length;i++){
			Table src = new TextTableFile(inFiles[i], sepChar);
			Table d = cnv.convert(src);
			outFile = Filename.getOutputName(outFile, suffix, i, inFiles.length);
			// Only row 0 is replaced, and only up to the narrower of the header and the converted
			// table, so extra header columns are ignored.
			if( hdr != null ) {
				for(int c=0; c< hdr.getColumnCount(); c++){
					if( c < d.getColumnCount() )
						d.setValueAt(hdr.getValueAt(0, c), 0, c);
				}
			}
			new TextTableFile(d).save(outFile);
		}
	}
	
	//================================================= instance

	FieldMapper fieldMapper;
	
	public void setFieldMapper(FieldMapper m){
		fieldMapper = m;
	}
	
	public FieldMapper getFieldMapper(){
		return fieldMapper;
	}
	
	/**
	 * Builds a fresh TableData with as many rows as the source, so each row, including the header
	 * row, is mapped the same way.
	 */
	public Table convert(Table src) {
		
		int rows;
		int cols;
		// fieldMapperのnullの場合はただレイアウト変更（入れ替え）なし
		if( fieldMapper == null ){
			rows = src.getRowCount();
			cols = src.getColumnCount();
		} else {
			rows = src.getRowCount();
			// Width comes from getMaxField, the highest linked destination index, plus one.
			cols = fieldMapper.getMaxField() + 1;
		}

		Table dst = new TableData(rows, cols);
		for(int row=0; row<rows; row++){
			for(int col=0; col<cols; col++){
				if( fieldMapper == null ){
					dst.setValueAt(src.getValueAt(row,col), row, col);
				} else {
					// A destination column that toOriginalField reports as -1 is left unset in the
					// new table. An example is Atena's Name2, which has no eConnect source.
					int mappedCol = fieldMapper.toOriginalField(col);
					if( mappedCol != -1 )
						dst.setValueAt(src.getValueAt(row,mappedCol), row, col);
				};
			}
		}
		return dst;
	}
}
