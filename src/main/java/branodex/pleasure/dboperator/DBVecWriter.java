/*
 * Writes a sequence of databases into shared output files on a background thread. The first
 * element of the vector is used only for setup, and each later element's layer data is appended to
 * the same files. write() records the vector, takes the folders from element 0, asks about
 * overwriting, shows the progress dialog and starts the thread. run() builds the structure, calls
 * writeData(Vector), then closes the dialog and reports success. The Vector overload walks the
 * elements from the second onward, stops at the first failure, then rewrites each layer file's
 * header with its final value count.
 */
package branodex.pleasure.dboperator;

import branodex.common.FileWriterX;
import branodex.common.StaticMethod;
import branodex.pleasure.database.DBException;
import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.database.layerstruct.DataFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

public class DBVecWriter extends DBWriter{
	/**
	 * Vector of EXPleasureDB kept between write() and run(); element 0 supplies the initial
	 * database and folders and is never itself written.
	 */
	private Vector dbVector;
	
	private StaticMethod SM;
	// 出力時に使用する出力ファイル群
	private Hashtable fileHash;
	
	public void write(Vector dbVector){
		
		if (threadRunning) return;
		if (dbVector.size() ==0) return;
		// Recreated on each write, so the close loop in writeData(Vector) only sees streams from
		// this run.
		fileHash = new Hashtable();

		this.dbVector = dbVector;
		// Element 0 is the database used by structDB() and by the overwrite check; the writing
		// loop skips it.
		db = (EXPleasureDB)dbVector.get(0);

		outFolder = db.getDBFolder();
		sourcefolder = db.getSourceConfigFolder();
		inputDataFolder = db.getInputDataFolder();
		// Declining the overwrite prompt returns before the dialog appears or the thread starts.
		if (!confirmOverwrite()) return;
		showDlg(true);
		start();
	}
	/**
	 * Thread body: it disables the owning frame while working and re-enables it on both the error
	 * and the normal exit.
	 */
	public void run(){
		if(modalFrame != null) modalFrame.setEnabled(false);
		threadRunning = true;
		try{
			structDB();
		}catch(DBException e){
			dlgProc.hide();
			if(modalFrame != null) modalFrame.setEnabled(true);
			return;
		}
		
		boolean writeResult = writeData(dbVector);
		
		dlgProc.exitWait();
		dlgProc.hide();
		dlgProc.dispose();
		
		// Only success gets a message; a cancelled or failed write ends without one.
		if (writeResult){
			JOptionPane.showMessageDialog(null,
			"データベースの出力を正常に終了しました",
			"Information",JOptionPane.INFORMATION_MESSAGE);
		}
		threadRunning = false;
		// The loops check this flag first, so leaving it set would stop the next write before its
		// first file.
		SM.setTreadStopSignal(false);
		if(modalFrame != null) modalFrame.setEnabled(true);
	}

	/**
	 * Returns false for a null vector, for a vector with fewer than two elements (the loop never
	 * runs and res stays false), or when any database fails. Headers are patched only when every
	 * database succeeded.
	 */
	public boolean writeData(Vector vecdb){
		if(vecdb == null) return false;
		boolean res = false;
		// 処理するファイルの数をカウント
		fileCount = getFileCount(vecdb);
		doneFileCount =0;
		// 先頭の要素は出力しない。
		// よって、データ出力ループは2番めから開始
		Iterator i=vecdb.iterator();
		if(i.hasNext()) i.next();
		while(i.hasNext()){
			EXPleasureDB vdb =(EXPleasureDB) i.next();
			// The folders are switched for each database so that the per-database writeData
			// resolves its paths against that element.
			outFolder = vdb.getDBFolder();
			sourcefolder = vdb.getSourceConfigFolder();	
			inputDataFolder = vdb.getInputDataFolder();	
			res = writeData(vdb);
			if(!res)break;
		}
		Enumeration keys = fileHash.keys();

		while(keys.hasMoreElements()){
			try{
				((OutputStream)fileHash.get(keys.nextElement())).close();
			}catch(IOException e){e.printStackTrace();}
		}
		if(res){
			// Element 1's folder and layer list name the files whose headers are fixed. This runs
			// after every append, so each count covers all the databases.
			EXPleasureDB vdb =(EXPleasureDB) vecdb.get(1);
			overwriteHeader(vdb.getDBFolder(), vdb.layerStructFactory.getDataFileIter());
		}
		return res;
	}
	// return false if 
	// 1.the Cancel button is pressed
	// 2.the user stops after an IOException in writing data
	protected boolean writeData(EXPleasureDB db){
		
		if (db == null) return false;
		boolean res = true;

		DataFile df;
		long inStartPoint;
		long dataIntCount;
		String outfilename;
		OutputStream os = null;

		// 通常のLayerファイルを処理します
		for(Iterator i=db.layerStructFactory.getDataFileIter(); i.hasNext();){

			// 中止ボタンが押されたら停止します
			if (SM.isThreadStopSignal()) break;
			
			df = (DataFile)i.next();
			

			// dialog画面の文字表示
			dlgProc.setText("データベースを作成しています。\n\n"+df.getLayerPath());
			// dialogの進行パーセンテージを指定
			dlgProc.changeProgressBar(doneFileCount*100/fileCount);
			// Waitボタンが押されたら進行を停止します
			if(dlgProc.isWaitSignal()) dlgProc.enterWait();

			// Cancelボタンが押されたら停止信号を立てます
			if (dlgProc.isStopSignal()) {
				res = false;
				SM.setTreadStopSignal(true);
				break;
			}
			// ヘッダ8byteを飛ばした4byte単位の開始位置
			inStartPoint = db.getLayerFileStartPoint(df.getSamplingTime()) * 4L + 8L;
			dataIntCount = 
				db.getDataCountMsec(df.getSamplingTime() *
										db.layerDataInfo.getTimeUnit());
			// 出力ファイル名の生成
			outfilename =outFolder+df.getLayerPath();

			try{
				// Append mode puts this database's data after what earlier elements wrote; a
				// header is written only when the layer's getAppend() is false.
				os = 
				new BufferedOutputStream(
				new FileOutputStream(outfilename,true)
				);
				if(os != null){
					// データファイルの書き込み処理本体
					writeData(os ,df, inStartPoint, dataIntCount);
					os.close();
				}
			}catch(IOException e){
				e.printStackTrace();
				// ユーザーが停止した場合は、ここに来ます。それはエラーではない
				if(!SM.isThreadStopSignal() &&
					JOptionPane.showConfirmDialog(null,
						"下記データファイルの書き込みに失敗しました。処理を続けますか。\n"+df.getLayerPath(),
						"Error",JOptionPane.YES_NO_OPTION,JOptionPane.ERROR_MESSAGE) == 1
				){
					
					res=false;
					break;
				}
			}
			// Skipped files are counted too, so the progress bar still advances.
			doneFileCount++;
		}
		// return true if write end normally
		threadRunning=false;
		return res;
	}
	/**
	 * Sets each file's header to the number of 4-byte values after the 8-byte header; for example,
	 * a 4,008-byte file gets (4008-8)/4 = 1000.
	 */
	private void overwriteHeader( String outDBFolder, Iterator itemDataFileIter){
		while(itemDataFileIter.hasNext()){
			DataFile df = (DataFile)itemDataFileIter.next();
			File f = new File(outDBFolder+df.getLayerPath());

			overwriteHeader(outDBFolder+df.getLayerPath(),(int)((f.length()-8L) / 4L));
		}
	}
	/**
	 * Sums the layer file counts of all elements, including element 0; an empty vector gives 0.
	 */
	private int getFileCount(Vector vecdb){
		Iterator i = vecdb.iterator();
		EXPleasureDB db;
		int sum = 0;
		while(i.hasNext()){
			db = (EXPleasureDB)i.next();
			sum +=db.layerStructFactory.getItemDataFileCount();
		}
		return sum;
	}

	/**
	 * Writes dataSize, converted by chendB2L, at offset 0. A negative size, as from a missing file
	 * of length 0 giving (0-8)/4 = -2, leaves the file untouched, and so does a failed open.
	 */
	private void overwriteHeader(String filename, int dataSize){
		if (dataSize < 0)  return;
		
		FileWriterX fw = new FileWriterX();
		if(fw.openRandomAccess(filename)){
			fw.randomWrite(SM.chendB2L(dataSize),0L);
			fw.close();
		}
	}

}
