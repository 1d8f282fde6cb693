/*
 * Builds one database on a background thread. write() stores the database and its folders,
 * confirms overwriting, deletes the output folder, shows the progress dialog and starts the
 * thread. run() builds the structure, writes each layer file from the input folder into the output
 * folder, closes the dialog, reports the result and calls db.exitWait() on both its error and
 * normal exits. Each layer file gets a header unless it appends, then either blank values or a
 * slice of the source file padded with blank values to the required length. getInputStream and
 * closeInputStream are hooks that a subclass replaces to read source data from elsewhere.
 */
package branodex.pleasure.dboperator;

import branodex.common.StaticMethod;
import branodex.pleasure.database.DBException;
import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.database.PleasureDB;
import branodex.pleasure.database.layerstruct.DataFile;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class DBWriter extends AbstractDBWriter  {
	private StaticMethod SM;
	protected int doneFileCount;
	/**
	 * Progress is doneFileCount*100/fileCount, and the initial 1 keeps that division defined until
	 * run() sets the real count.
	 */
	protected int fileCount=1;
	protected String sourcefolder;
	protected String inputDataFolder;
	/**
	 * Guards write() against starting a second run while one is active.
	 */
	protected boolean threadRunning = false;
	/**
	 * Outcome exposed by getWriteResult(); it is also false when write() was refused or structDB
	 * failed.
	 */
	boolean writeResult;
	protected Frame modalFrame;
	/**
	 * When false, run() shows no final information or warning message.
	 */
	protected boolean endConfirm = true;

	public void setModalFrame(Frame frame){modalFrame = frame;}
	/**
	 * Returns true only when the thread was started; the outcome of the run arrives later in
	 * writeResult.
	 */
	public boolean write(EXPleasureDB db){
		if (threadRunning) {
			writeResult = false;
			return false;
		}
		this.db = db;

		outFolder = db.getDBFolder();
		sourcefolder = db.getSourceConfigFolder();
		inputDataFolder = db.getInputDataFolder();
		if (!confirmOverwrite()){ writeResult = false; return false;}
		
		// 書き出しパスのフォルダは完全削除
		SM.delFolder(outFolder);
		// Reached only after the user confirmed the overwrite, so the folder deletion above never
		// happens on a refusal.
		showDlg(true);
		start();
		
		return true;
	}

	@Override
	public void run(){
		if(modalFrame != null) modalFrame.setEnabled(false);
		threadRunning = true;
		try{
			structDB();
		}catch(DBException e){
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			dlgProc.hide();
			if(modalFrame != null) modalFrame.setEnabled(true);
			writeResult = false;
			db.exitWait();
			return;
		}
		
		doneFileCount =0;
		// Progress denominator for this single database.
		fileCount = db.layerStructFactory.getItemDataFileCount();
		writeResult = writeData(db);
		
		dlgProc.exitWait();
		dlgProc.hide();
		dlgProc.dispose();
		
		if (endConfirm){
			if (writeResult){
				// A true result with the stop flag set, where the loop broke on the flag before
				// any Cancel, still gets the warning that the folder is invalid.
				if(!SM.isThreadStopSignal())
				JOptionPane.showMessageDialog(null,
				"データベースの出力を正常に終了しました",
				"Information",JOptionPane.INFORMATION_MESSAGE);
				else
				JOptionPane.showMessageDialog(null,
				"データベースを正常に出力できませんでした。"+
				"新たに作成されたフォルダは無効なので削除してください。",
				"Warning",JOptionPane.WARNING_MESSAGE);
			}else{
				JOptionPane.showMessageDialog(null,
				"データベースを正常に出力できませんでした。"+
				"新たに作成されたフォルダは無効なので削除してください。",
				"Warning",JOptionPane.WARNING_MESSAGE);
			}
		}
		threadRunning = false;
		SM.setTreadStopSignal(false);
		if(modalFrame != null) modalFrame.setEnabled(true);
		db.exitWait();
	}


	public void setEndConfirm(boolean val){endConfirm = val;}
	public boolean getWriteResult(){return writeResult;}

	/**
	 * Returns false when Cancel is pressed or the user declines to continue after an I/O error.
	 * Otherwise it returns true, including when the stop flag ended the loop early.
	 */
	protected boolean writeData(EXPleasureDB db){
		
		if (db == null) return false;
		boolean res = true;

		DataFile df;
		long inStartPoint;
		long dataIntCount;
		String outFilename;

		// 通常のLayerファイルを処理します
		for(Iterator i=db.layerStructFactory.getDataFileIter(); i.hasNext();){

			// 中止ボタンが押されたらthreadStopSignalがtrueになっている。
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
			inStartPoint =
				db.getLayerFileStartPoint(df.getSamplingTime()) * 4L + 8L;
			dataIntCount = 
				db.getDataCountMsec(df.getSamplingTime() *
									db.layerDataInfo.getTimeUnit());
			String name = df.getName();
			// 出力ファイル名の生成

			outFilename =outFolder+df.getLayerPath();

			try{
				(new File(outFilename)).createNewFile();

				OutputStream bos = 
					new BufferedOutputStream(
					new FileOutputStream(outFilename)
					);
				// データファイルの書き込み処理本体
				writeData(bos ,df, inStartPoint, dataIntCount);
				bos.close();
			}catch(IOException e){
				e.printStackTrace();

				// ユーザーが停止ボタンを押した場合はここにくる
				if(!SM.isThreadStopSignal() &&
					JOptionPane.showConfirmDialog(null,
						"下記データファイルの書き込みに失敗しました。処理を続けますか。\n"+df.getLayerPath(),
						"Error",JOptionPane.YES_NO_OPTION,JOptionPane.ERROR_MESSAGE) == 1
				){
					res=false;
					break;
				}
			}
			doneFileCount++;
		}
		// return true if write end normally
		threadRunning=false;
		return res;
	}
	/**
	 * Writes one layer file's body: non-append files start with createHeader, blank files get
	 * dataIntCount blank values, and otherwise source bytes are copied from inStartPoint with any
	 * shortfall filled by blank values.
	 */
	protected void writeData(
				OutputStream os,
				DataFile df,
				long inStartPoint,
				long dataIntCount) throws IOException{
		boolean res = true;
		InputStream is=null;

		// 現在のファイルにヘッダ情報を追加する
		if(df.getAppend() == false)
		createHeader(os, dataIntCount);

		if(df.getBlank())
			writeBlankData(os,dataIntCount);
		else{
			is = getInputStream(inputDataFolder, df);
			EXPleasureDB db = (EXPleasureDB)this.db;
			long inByteCount,blankByteCount;
			long totalByteCount,blankByteStopPoint;

			// 必要byte数
			totalByteCount = dataIntCount << 2;
			inByteCount=0;
			blankByteCount=0;
			blankByteStopPoint=0;

			// Length of the local source file, used to measure how much real data exists; a
			// missing file reports 0.
			long realDataFileLength = (new File(SM.addLastDelim(inputDataFolder)+df.getLayerPath())).length();
			
			// Example: length 1,010, inStartPoint 408, and 200 values needed (800 bytes). 1,010 is
			// less than 1,208, so the length rounds down to 1,008, 600 bytes are copied, and 200
			// bytes (50 values) are filled with blanks.
			if(realDataFileLength < inStartPoint+totalByteCount){
				// リアルデータを残してブランクデータを作成する
				inByteCount = (realDataFileLength >> 2 << 2)-inStartPoint;
				blankByteCount = totalByteCount -inByteCount;
				blankByteStopPoint = realDataFileLength >> 2 << 2;
				
			}else{
				inByteCount = totalByteCount;
			}
			copyData(is, inStartPoint, inByteCount, os);
			writeFixedData(PleasureDB.blankData,blankByteCount>>2,os);
		}
		closeInputStream(is);
	}
	/**
	 * Opens the source layer file under dbfolder; on failure it prints the error and returns null.
	 */
	protected InputStream getInputStream(String dbfolder, DataFile df){
		InputStream is = null;
		try{
			is = new BufferedInputStream(
							new FileInputStream(
								SM.addLastDelim(dbfolder)+df.getLayerPath()));
		}catch(IOException e){
			e.printStackTrace();
			System.out.println("File error: "+e);
		}
		return is;
	}
	private void closeInputStream(InputStream is){
		// Null is tolerated because getInputStream returns it when opening fails.
		if (is == null) return;
		try{is.close();}catch(IOException e){
			e.printStackTrace();
			System.out.println("File error: "+e);
		}
	}

}
