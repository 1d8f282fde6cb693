/*
 * Rewrites each item data file in the input data folder through a temporary file, on a separate
 * thread. write binds the folders and starts the thread. run calls structDB, then writeData goes
 * through the data files. For each file it derives a byte start offset and a value count from the
 * sampling time, writes that range to a temporary file, deletes the original, copies the temporary
 * file back in its place, and finally deletes the temporary file. Progress and the stop signal
 * work as in the other writers.
 */
package branodex.pleasure.dboperator;

import branodex.common.StaticMethod;
import branodex.pleasure.database.DBException;
import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.database.layerstruct.DataFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * 各データファイルをテンポラリファイル経由で書き直すクラス。
 *
 */
public class DBTrimWriter extends DBWriter{
	/**
	 * Prefix for temporary file names. The file name is appended directly, with no separator
	 * added.
	 */
	private String tempFolder;
	private StaticMethod SM;

	public DBTrimWriter() {
		super();
	}

	/**
	 * Returns false while running. Otherwise it binds the folders and starts the thread without
	 * waiting for it.
	 */
	public boolean write(EXPleasureDB db){
		if(threadRunning)
			return false;

		this.db = db;

		this.outFolder = db.getDBFolder();
		this.sourcefolder = db.getSourceConfigFolder();
		this.inputDataFolder = db.getInputDataFolder();
		this.tempFolder = db.getTempFolder();

		showDlg(false);
		this.start();
		return true;
	}

	public void run(){
		if(modalFrame != null)
			modalFrame.setEnabled(false);
		threadRunning = true;
		SM.setTreadStopSignal(false);

		// If structDB throws, the dialog is hidden, db.exitWait is called and the run ends without
		// writing any files.
		try{
			structDB();
		}
		catch(DBException e){
			dlgProc.hide();
			db.exitWait();
			return;
		}

		// データファイルを書き込む
		doneFileCount = 0;
		// Progress total is the number of item data files.
		fileCount = db.layerStructFactory.getItemDataFileCount();
		boolean writeResult = writeData(db);
		dlgProc.exitWait();
		dlgProc.hide();
		dlgProc.dispose();

		// 処理終了メッセージを表示
		if(writeResult)
			JOptionPane.showMessageDialog(null,
				"\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u51fa\u529b\u3092\u6b63\u5e38\u306b\u7d42\u4e86\u3057\u307e\u3057\u305f",
				"Information",
				JOptionPane.INFORMATION_MESSAGE);

		threadRunning = false;
		SM.setTreadStopSignal(false);
		if(modalFrame != null)
			modalFrame.setEnabled(true);
		db.exitWait();
	}

	public boolean writeData(EXPleasureDB db){
		if(db == null)
			return false;

		boolean res = true;
		// The stop signal is checked before each file, so the file in progress is always finished.
		Iterator i = db.layerStructFactory.getDataFileIter();
		while(i.hasNext()){
			if(SM.isThreadStopSignal())
				break;

			DataFile df = (DataFile)i.next();

			dlgProc.setText("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092\u4f5c\u6210\u3057\u3066\u3044\u307e\u3059\u3002\n\n" +
						df.getLayerPath());
			// The copy range starts at the layer start index × 4 bytes plus the 8-byte header. For
			// example, index 100 gives byte 408. The count comes from the sampling time in
			// milliseconds.
			dlgProc.changeProgressBar(doneFileCount*100/fileCount);

			// 開始点のバイト数を算出
			long startPoint = db.getLayerFileStartPoint(df.getSamplingTime()) * 4L + 8L;

			// 読み込むデータ数を算出
			long dataIntCount = db.getDataCountMsec(df.getSamplingTime()
						* db.layerDataInfo.getTimeUnit());

			// テンポラリデータファイルの作成
			StringBuffer nameBuffer = new StringBuffer();
			// Only the bare file name of the layer path is used, appended to tempFolder.
			String tempFilename = nameBuffer.append(tempFolder)
								 .append(SM.extractFileName(df.getLayerPath()))
								 .toString();

			try {
				// ファイル作成
				(new File(tempFilename)).createNewFile();

				// 書き込みストリームを開く
				BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(tempFilename));

				// 書き込み実行
				writeData(bos, df, startPoint, dataIntCount);

				bos.close();
			}
			catch(IOException e){
				e.printStackTrace();
				// After a stop, IO errors are not reported. Otherwise No ends with false, and Yes
				// continues to the delete-and-copy step.
				if(!SM.isThreadStopSignal()){
					int result = JOptionPane.showConfirmDialog(null,
						"\u4e0b\u8a18\u30c7\u30fc\u30bf\u30d5\u30a1\u30a4\u30eb\u306e\u66f8\u304d\u8fbc\u307f\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002\u51e6\u7406\u3092\u7d9a\u3051\u307e\u3059\u304b\u3002\n" +
						df.getLayerPath(),
						"Error",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.ERROR_MESSAGE);
					if(result == JOptionPane.NO_OPTION){
						res = false;
						break;
					}
				}
				
			}

			// 元のデータを削除
			SM.deleteFile(inputDataFolder + df.getLayerPath());

			// テンポラリデータの書き込み
			if(SM.copyFile(tempFilename, inputDataFolder + df.getLayerPath()) == false){
				// The original was already deleted before this copy. If the copy fails, the user
				// decides whether to continue with the next file.
				int result = JOptionPane.showConfirmDialog(null,
					"\u30c6\u30f3\u30dd\u30e9\u30ea\u30c7\u30fc\u30bf\u30d5\u30a1\u30a4\u30eb\u306e\u30b3\u30d4\u30fc\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002\u51e6\u7406\u3092\u7d9a\u3051\u307e\u3059\u304b\u3002\n" +
					df.getLayerPath(),
					"Error",
					JOptionPane.YES_NO_OPTION,
					JOptionPane.ERROR_MESSAGE);
				if(result == JOptionPane.NO_OPTION){
					res = false;
					break;
				}
			}

			// テンポラリデータの削除
			SM.deleteFile(tempFilename);

			// Counted even when an error was reported and the user chose to continue.
			doneFileCount ++;
		}
		dlgProc.hide();
		threadRunning = false;
		return res;
	}

}
