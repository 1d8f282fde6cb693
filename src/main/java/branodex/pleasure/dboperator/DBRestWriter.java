/*
 * Rebuilds every upper layer of the database from the lowest layer "1l", on a separate thread with
 * a progress dialog. write binds the folders from the database, shows the dialog and starts the
 * thread. run calls writeData, which walks the data files of "1l" and passes each to writeLayers.
 * writeLayers walks layers 2 to layerCount and calls writeLayer, which groups the lowest-layer
 * values into blocks and writes one average, maximum and minimum value per block. The stop signal
 * on SM and the counters doneFileCount and fileCount are shared by all these steps and checked
 * between them.
 */
package branodex.pleasure.dboperator;

import branodex.common.StaticMethod;
import branodex.pleasure.database.DBException;
import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.database.PleasureDB;
import branodex.pleasure.database.TagMinMaxItem;
import branodex.pleasure.database.layerstruct.DataFile;
import branodex.pleasure.database.layerstruct.Folder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * データベースの再構築を行うクラス。
 *
 */
public class DBRestWriter extends DBWriter{
	/**
	 * Root folder of the output layer files, set by init from db.getDBFolder().
	 */
	private String dbfolder;

	/**
	 * Helper object for the stop signal, byte-order conversion and path handling.
	 */
	private StaticMethod SM;
	/**
	 * Result of the last writeData call made by run, read back through getWriteResult.
	 */
	private boolean writeResult;

	public DBRestWriter() {
		super();
	}
	/**
	 * Binds db at once, so writeData() can also be called directly without starting the thread.
	 */
	public DBRestWriter(EXPleasureDB db) {
		super();

		init(db);
	}
	
	/**
	 * Returns false and does nothing while a run is in progress. Otherwise it binds db, shows the
	 * dialog and starts the thread, so the work happens in run and not in this call.
	 */
	public boolean write(EXPleasureDB db){
		if(threadRunning)
			return false;
		init(db);
		showDlg(true);
		this.start();
		return true;
	}
	/**
	 * Copies the three folder paths from db into fields. This must happen before writeData,
	 * because writeLayer builds output paths from dbfolder and reads input from inputDataFolder.
	 */
	private void init(EXPleasureDB db){
		this.db = db;

		dbfolder = db.getDBFolder();
		sourcefolder = db.getSourceConfigFolder();
		inputDataFolder = db.getInputDataFolder();
	}
	/**
	 * Disables the modal frame for the whole run and re-enables it at the end. The stop signal is
	 * cleared both before and after, so a stop left over from one run does not end the next run at
	 * once.
	 */
	public void run(){
		if(modalFrame != null)
			modalFrame.setEnabled(false);
		threadRunning = true;
		SM.setTreadStopSignal(false);

		// データファイルを書き込む
		writeResult = writeData();

		// 処理終了の確認ダイアログを表示
		if(endConfirm){
			// The success message appears only when endConfirm is set. Failures have already been
			// reported inside writeData.
			if(writeResult)
				JOptionPane.showMessageDialog(null,
					"\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u51fa\u529b\u3092\u6b63\u5e38\u306b\u7d42\u4e86\u3057\u307e\u3057\u305f",
					"Information",
					JOptionPane.INFORMATION_MESSAGE);
		}

		threadRunning = false;
		SM.setTreadStopSignal(false);
		if(modalFrame != null)
			modalFrame.setEnabled(true);
		db.exitWait();
	}

	public boolean getWriteResult(){
		return writeResult;
	}

	/**
	 * The progress total is tags × (layers − 1): one step for each tag in each upper layer. For
	 * example, 10 tags and 4 layers give 30 steps.
	 */
	public boolean writeData(){
		doneFileCount = 0;
		fileCount = db.tagMinMax.getItemSize()
						* (db.layerDataInfo.getLayerCount() - 1);
		return writeData(db);
	}

	/**
	 * Returns false when db is null or the "1l" folder is missing. Otherwise it stops after the
	 * first file during which the stop signal was raised.
	 */
	public boolean writeData(EXPleasureDB db){
		if(db == null)
			return false;

		boolean res = true;
		Folder lowestLayerFolder = db.layerStructFactory.getFolder("1l");
		if(lowestLayerFolder == null){
			JOptionPane.showMessageDialog(null,
				"\u6700\u4e0b\u5c64\u30d5\u30a9\u30eb\u30c0\"1l\"\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002",
				"Error",
				JOptionPane.ERROR_MESSAGE);
			return false;
		}

		Iterator i = lowestLayerFolder.getIterator();
		try{
			while(i.hasNext()){
				DataFile df = (DataFile)i.next();
				// Entries that are not data files, and the item named "pattern", are not
				// aggregated.
				if(df.isDataFile() && !df.getName().equals("pattern")){
					writeLayers(db, df);
				}
				if(SM.isThreadStopSignal()){
					res = false;
					JOptionPane.showMessageDialog(null,
						"\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u51fa\u529b\u3092\u505c\u6b62\u3057\u307e\u3057\u305f\u3002",
						"Information",
						JOptionPane.INFORMATION_MESSAGE);
					break;
				}
			}
		}
		catch(DBException e){
			JOptionPane.showMessageDialog(null,
				e.getMessage(),
				"Error",
				JOptionPane.ERROR_MESSAGE);
			res = false;
		}

		// The dialog is hidden and threadRunning is cleared here, so a direct call leaves the same
		// state as a threaded run.
		dlgProc.hide();
		threadRunning = false;
		return res;
	}

	/**
	 * 最下層データから各階層のデータを計算して書き込む
	 * @param plainItemFile	 最下層/作業のアイテムファイル
	 */
	public void writeLayers(EXPleasureDB db, DataFile plainItemFile) throws DBException{
		boolean res = true;

		// 最下層のサンプリングタイムを取得
		long plainSamplingTime = db.layerDataInfo.getSamplingTime("1l")
										* db.layerDataInfo.getTimeUnit();
		// Sampling times are multiplied by the time unit so the two layers are compared in the
		// same unit. A value of zero or less would make the ratio meaningless, so it throws.
		if(plainSamplingTime <= 0)
			throw new DBException("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u30b5\u30f3\u30d7\u30ea\u30f3\u30b0\u30bf\u30a4\u30e0\u304c\u4e0d\u6b63\u3067\u3059\u3002");


		// i runs from 2 to layerCount inclusive, and the folder names are built as "2l", "3l" and
		// so on.
		for(int i=2; i<db.layerDataInfo.getLayerCount()+1; i++){
			Folder layerFolder = db.layerStructFactory
							.getFolder((new Integer(i)).toString() + "l");
			if(layerFolder == null)
				throw new DBException("\u968e\u5c64\u30d5\u30a9\u30eb\u30c0\"" + (new Integer(i)).toString() + "l" + "\"" + "\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002");
			// 書き込み階層のサンプリングタイムを取得
			long destSamplingTime = db.layerDataInfo.getSamplingTime(layerFolder.getName())
											* db.layerDataInfo.getTimeUnit();
			// destSamplingTime/plainSamplingTime is the number of lowest-layer values per output
			// value. For example, 60000 over 1000 gives 60. Integer division drops any remainder.
			if(destSamplingTime <= 0)
				throw new DBException("\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u30b5\u30f3\u30d7\u30ea\u30f3\u30b0\u30bf\u30a4\u30e0\u304c\u4e0d\u6b63\u3067\u3059\u3002");


			// 現在の作業状態を更新
			dlgProc.setText("\u968e\u5c64\u30c7\u30fc\u30bf\u3092\u518d\u69cb\u7bc9\u3057\u3066\u3044\u307e\u3059\u3002\n\n" +
						"\u30a2\u30a4\u30c6\u30e0 : " + plainItemFile.getName() + "\n" +
						"\u968e\u5c64 : " + layerFolder.getLayerPath());
			// Integer percentage. For example, 7 of 30 steps gives 7*100/30 = 23.
			dlgProc.changeProgressBar(doneFileCount*100/fileCount);
			if(dlgProc.isWaitSignal())
				dlgProc.enterWait();
			// A stop from the dialog also sets the shared stop signal, so the item loop in
			// writeData ends too.
			if(dlgProc.isStopSignal()){
				res = false;
				SM.setTreadStopSignal(true);
				break;
			}

			// 一ファイル書き込み
			if(writeLayer(db, plainItemFile, destSamplingTime/plainSamplingTime, layerFolder) == false){
				// When a layer fails, the user is asked whether to continue. No skips the
				// remaining layers for this item. Yes goes on to the next layer.
				int result = JOptionPane.showConfirmDialog(null,
					"\u6b21\u306e\u30a2\u30a4\u30c6\u30e0\u66f8\u304d\u8fbc\u307f\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002\u51e6\u7406\u3092\u7d9a\u3051\u307e\u3059\u304b\u3002\n\n" +
					"\u30a2\u30a4\u30c6\u30e0 : " + plainItemFile.getName() + "\n" +
					"\u968e\u5c64 : " + layerFolder.getLayerPath() + "\n\n",
					"Error",
					JOptionPane.YES_NO_OPTION,
					JOptionPane.ERROR_MESSAGE);
				if(result == JOptionPane.NO_OPTION){
					res = false;
					break;
				}
			}
			// The step is counted even when it failed and the user chose to continue.
			doneFileCount++;
			// The stop signal may have been raised inside writeLayer. It ends the remaining
			// layers.
			if(SM.isThreadStopSignal()){
				break;
			}
		}
	}

	/**
	 * 各階層の平均値・最大値・最小値ファイルを書き込む
	 * @param db
	 * @param plainItemFile	最下層のアイテムファイル
	 * @param plainUnitCount	書き込むデータのデータ単位（最下層何単位分）
	 * @param layerFolder	書き込み先の階層フォルダ
	 * @return	書き込みの成否
	 */
	private boolean writeLayer(EXPleasureDB db,
		DataFile plainItemFile, long plainUnitCount, Folder layerFolder){
		boolean res = true;

		// ファイルを開く
		StringBuffer aveBuffer = new StringBuffer();
		// The average file sits directly in the layer path. The min and max files sit in "min" and
		// "max" subfolders, all under the item's own file name.
		String avefilename = aveBuffer.append(SM.addLastDelim(dbfolder))
							.append(layerFolder.getLayerPath())
							.append(File.separator)
							.append(plainItemFile.getName())
							.toString();
		StringBuffer minBuffer = new StringBuffer();
		String minfilename = minBuffer.append(SM.addLastDelim(dbfolder))
							.append(layerFolder.getLayerPath())
							.append(File.separator + "min" + File.separator)
							.append(plainItemFile.getName())
							.toString();
		StringBuffer maxBuffer = new StringBuffer();
		String maxfilename = maxBuffer.append(SM.addLastDelim(dbfolder))
							.append(layerFolder.getLayerPath())
							.append(File.separator + "max" + File.separator)
							.append(plainItemFile.getName())
							.toString();

		try {
			// All three outputs are opened before the input and the tag are checked. If either is
			// missing, the method returns false.
			BufferedOutputStream osAverage = new BufferedOutputStream(new FileOutputStream(avefilename));
			BufferedOutputStream osMax = new BufferedOutputStream(new FileOutputStream(maxfilename));
			BufferedOutputStream osMin = new BufferedOutputStream(new FileOutputStream(minfilename));

			InputStream inputStream
				= getInputStream(inputDataFolder, plainItemFile);
			if(inputStream==null)
				return false;

			// タグフィルタ
			float limitMin = -9999.0f;
			// By default the filter accepts any value from -9999 upward. The tag's range filter
			// replaces these limits when it is enabled.
			float limitMax = Float.MAX_VALUE;

			// Block size in bytes: plainUnitCount 4-byte values. For example, 60 gives 240 bytes.
			int plainUnitLength = (int)plainUnitCount * 4;
			byte[] plainData = new byte[plainUnitLength];
			// The first 8 bytes of the input are a header and are skipped.
			inputStream.skip(8); // ヘッダを読み飛ばす

			TagMinMaxItem tmmi = db.tagMinMax.getTag(plainItemFile.getName());
			if(tmmi == null)
				return false;
			if(tmmi.getRangeFilter().isEnabled()){
				limitMin = tmmi.getRangeFilter().getMinValue();
				limitMax = tmmi.getRangeFilter().getMaxValue();
			}

			// Tracks the output byte position: 8 header bytes, then 4 for each value written.
			long destPointer = 8;

			// 値はとりあえず書いておく。
			writeFixedData(SM.chendB2L(0), 2, osAverage);
			// Provisional header values are written first. writeHeader rewrites the headers once
			// the streams are closed.
			writeFixedData(SM.chendB2L(0), 2, osMax);
			writeFixedData(SM.chendB2L(0), 2, osMin);

			int readCount;

			BasicAggregate ba = new BasicAggregate();
			byte[] tmpData;
			// Each pass reads one block. A short read, including end of stream (-1), ends the
			// loop, so a trailing partial block produces no output.
			while(true){
				readCount = inputStream.read(plainData);	// 1ブロック分読み込む
				if(readCount != plainUnitLength)
					break;
				// 平均・最大・最小を求める
				getBasicAggregate(plainData, limitMin, limitMax, ba);

				// 各ファイルに値を書き込む
				tmpData = SM.chandBFloat2L(ba.average);
				// Each block yields one 4-byte value in each of the three files, converted by SM.
				osAverage.write(tmpData);
				tmpData = SM.chandBFloat2L(ba.max);
				osMax.write(tmpData);
				tmpData = SM.chandBFloat2L(ba.min);
				osMin.write(tmpData);

				destPointer += 4;
				if(SM.isThreadStopSignal()){
					break;
				}
			}
			// PleasureDB.blankData is appended to each file after the last block.
			osAverage.write(PleasureDB.blankData);
			osMax.write(PleasureDB.blankData);
			osMin.write(PleasureDB.blankData);

			inputStream.close();
			osAverage.close();
			osMin.close();
			osMax.close();
		}
		catch(IOException e){
			e.printStackTrace();
			System.out.println("File error: " + e);
			res = false;
		}

		if(res){
			// ヘッダの更新
			writeHeader(avefilename);
			writeHeader(maxfilename);
			writeHeader(minfilename);
		}

		return res;
	}

	/**
	 * Scratch buffer reused for every value, so getBasicAggregate relies on being called from one
	 * thread at a time.
	 */
	private byte [] tmpDataLt = new byte[4];
	/**
	 * Fills aggregate with the mean, min and max of the block's floats, skipping -9999.0f and
	 * values outside [limitMin, limitMax]. For example, with values 2, -9999, 5, 8 and limits
	 * [0,6], the result is avg 3.5, min 2, max 5. If no value is accepted, all three are set to
	 * -9999.0f. Arrays shorter than 3 bytes give null.
	 */
	private BasicAggregate getBasicAggregate(byte[] plainDataLt, float limitMin, float limitMax, BasicAggregate aggregate){
		float plainData;
		if(plainDataLt.length < 3)
			return null;
		double sigma = 0;
		int sigmaCount = 0;

		boolean first = true;
		// Steps 4 bytes at a time. The callers always pass a length that is a multiple of 4.
		for(int i=0; i<plainDataLt.length; i+=4){
			tmpDataLt[0] = plainDataLt[i];
			tmpDataLt[1] = plainDataLt[i+1];
			tmpDataLt[2] = plainDataLt[i+2];
			tmpDataLt[3] = plainDataLt[i+3];

			plainData = SM.chendL2BFloat(tmpDataLt);
			if(plainData != -9999.0f
				&& plainData >= limitMin && plainData <= limitMax){
				// The first accepted value seeds the sum, min and max, so the initial contents of
				// aggregate never leak into the result.
				if(first){
					sigma = plainData;
					aggregate.min = plainData;
					aggregate.max = plainData;
					first = false;
				}
				else{
					sigma += plainData;
					if(plainData > aggregate.max)
						aggregate.max = plainData;
					if(plainData < aggregate.min)
						aggregate.min = plainData;
				}
				sigmaCount ++;
			}
			// When stopped partway through a block, the result covers only the values read so far.
			if(SM.isThreadStopSignal())
				break;
		}
		if(sigmaCount > 0)
			aggregate.average = (float)(sigma / (double)sigmaCount);
		else{
			aggregate.average = aggregate.max = aggregate.min = -9999.0f;
		}
		return aggregate;
	}


}
