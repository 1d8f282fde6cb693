/*
 * Abstract base that opens a result file read-only for random access and records its path as both
 * URL and name.
 */
package agc.datatype.cfd;

import java.io.RandomAccessFile;

/*
	流体解析結果データファイル(抽象)
		あるフォーマットのファイルの部分的なイメージ
*/
public abstract class LESResultImageFile
	extends AbstractLESResult {
	/**
	 * Null until open runs.
	 */
	protected RandomAccessFile file;
	public LESResultImageFile() {
		setDescription("LES Result file");
	}
	public LESResultImageFile(String pathname)throws java.io.IOException {
		setDescription("LES Result file");
		open(pathname);
	}
	public void open(String pathname)throws java.io.IOException {
		//読み込み専用で開く
		file=new RandomAccessFile(pathname,"r");

		//インスタンスのデータ整備
		setURL(pathname);
		setName(pathname);
	}
}
