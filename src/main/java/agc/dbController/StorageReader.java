/*
 * Reads one 20-byte frame from a storage file into public fields: an int address at offset 0, a
 * float total at 4, an int count at 8, a float max at 12 and a float min at 16. Each read call
 * opens and closes the file. For little-endian files, the floats are built from single bytes
 * through EndianTranslator.byteToFloat, and the ints are read big-endian by RandomAccessFile and
 * then byte-swapped.
 */
package agc.dbController;

import java.io.IOException;
import java.io.RandomAccessFile;

//**********************************************
//
//     ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
//     ＊　 StorageReaderクラス  ＊
//     ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
//
//ストレージリード　をする。　１フレーム分のストレージデータを読みだす
//



public class StorageReader{


	//変数の割り当て
	//直接読み出しファイルを開く

	//ファイルアクセス

	 RandomAccessFile RAF;
	 /**
	  * Path stored by the constructor; the file is opened only inside read.
	  */
	 String storageFileName=null;

	//エンディアン
	boolean isBigEndian=false;
	EndianTranslator endian=new EndianTranslator();

	//フレーム構成
	public int address;
	/**
	 * These fields hold the most recent frame; a read that fails partway leaves some of them from
	 * the earlier frame.
	 */
	public float total;
	public int number;
	public float max;
	public float min;

	//データバッファー
	private byte[] bytedata=new byte[4];

//***********************************************
//initializer//コンストラクター
//***********************************************
	public StorageReader(String storageFileName,boolean iEndian) {

		//変数をアサイン
		this.storageFileName=storageFileName;
		// false means the file is little-endian.
		isBigEndian=iEndian;
	}

//***********************************************
//1フレーム（20バイト）分を読み出す
//***********************************************
	public boolean read(int flameNumber){



		// Returns false only when opening or closing the file throws; errors while reading, such
		// as a frame past the end of the file, are printed or swallowed and still return true.
		try{
			//ファイルを開く
			RAF=new RandomAccessFile(storageFileName,"r");

			try{
			//リトルエンディアンの場合
			if(!isBigEndian){

				//アドレス
				RAF.seek(flameNumber*20);
				address=RAF.readInt();

				//トータル
				//ブロックを読み出す
				for(int i=0;i<4;i++){
					// Bytes are stored in file order, and byteToFloat with false treats data[0] as
					// the lowest byte.
					RAF.seek(flameNumber*20+4+i);
					bytedata[i]=RAF.readByte();
				}
				total=endian.byteToFloat(bytedata,isBigEndian);

				//データ数
				RAF.seek(flameNumber*20+8);
				number=RAF.readInt();

				//マックス
				//ブロックを読み出す
				for(int i=0;i<4;i++){
					RAF.seek(flameNumber*20+12+i);
					bytedata[i]=RAF.readByte();
				}
				max=endian.byteToFloat(bytedata,isBigEndian);

				//ミニマム
				//ブロックを読み出す
				for(int i=0;i<4;i++){
					RAF.seek(flameNumber*20+16+i);
					bytedata[i]=RAF.readByte();
				}
				min=endian.byteToFloat(bytedata,isBigEndian);



			}else{

				//アドレス
				RAF.seek(flameNumber*20);
				address=RAF.readInt();

				//トータル
				RAF.seek(flameNumber*20+4);
				total=RAF.readFloat();

				//データ数
				RAF.seek(flameNumber*20+8);
				number=RAF.readInt();

				//マックス
				RAF.seek(flameNumber*20+12);
				max=RAF.readFloat();

				//ミニマム
				RAF.seek(flameNumber*20+16);
				min=RAF.readFloat();
			}

			//リトルエンディアンの場合にはイントのエンディアンを変換する必要がある。
			//フロートはバイトで読み出しているので、自動的に適正になっている
			if(!isBigEndian){
				// readInt assumed big-endian order, so swapping the bytes gives the little-endian
				// value.
				address=endian.translateEndianBigToLittle(address);
				number=endian.translateEndianBigToLittle(number);
			}

			}catch(IOException ee){System.err.println("IO error");}
			catch(Throwable ee){
				//その他の例外は無視してファイルを閉じる
			}
			finally{RAF.close();}

		}catch(IOException ee){ System.err.println("error");return false;}

    		return true;

	}


//**************************************
//**************************************
//main

static public void main(String[] s){

		// Test run: reads frame 2 of a little-endian file and prints its fields.
		StorageReader fsr=new StorageReader("d:\\adddb\\layerdata\\db\\DT-1",false);

		fsr.read(2);
		//アドレス
		System.out.println("address="+fsr.address);
		//トータル
		System.out.println("total="+fsr.total);
		//データ数
		System.out.println("number="+fsr.number);
		//ミニマム
		System.out.println("min="+fsr.min);
		//マックス
		System.out.println("max="+fsr.max);



}
}
