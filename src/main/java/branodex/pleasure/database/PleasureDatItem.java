/*
 * One layer's entry in pleasure.dat. getLineString writes its directory, its sampling ratio to
 * layer 1 and its data count as three CRLF-separated lines, the last with no line break. The
 * fields are package-private, so PleasureDat reads and sets them directly.
 */
package branodex.pleasure.database;

public class PleasureDatItem extends ParamItem {

	//レイヤー番号
	int layerNo;
	//そのレイヤーが格納されるディレクトリ
	String dir;
	//レイヤーのサンプリング周期（レイヤー1に対する倍率）
	long samplingTime;
	//レイヤーのデータ個数
	long size;

	public PleasureDatItem(int _layerNo, String _dir, long _samplingTime,
						   long _size) {

		layerNo = _layerNo;
		dir = _dir;
		samplingTime = _samplingTime;
		size = _size;
	}

	public void setSize(long value) {
		size = value;
	}

	public long getSize() {
		return size;
	}

	public String getLineString() {

		// Example: layer 2 with a ratio of 60 gives the middle line "Layer2Save    ,60".
		String res =

			"Layer" + Integer.toString(layerNo) + "Dir     ," + dir + "\r\n"
			+ "Layer" + Integer.toString(layerNo) + "Save    ,"
			+ Long.toString(samplingTime) + "\r\n"
			+ "Layer" + Integer.toString(layerNo) + "Size    ,"
			+ Long.toString(size)
			;

		return res;
	}

}
