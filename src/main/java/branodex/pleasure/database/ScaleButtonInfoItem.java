/*
 * One button produced by ScaleButtonInfo.make: its label, how many points its range shows and
 * which layer index supplies them. getLineString writes these as "name,numberInPage,layerNumber".
 */
package branodex.pleasure.database;

public class ScaleButtonInfoItem extends ParamItem {

	/**
	 * ボタン名
	 */
	private String name;

	/**
	 * １ページにボタンに対して表示要素数
	 * ボタン名の期間には表示上最大 最大 何点のデータが表示されるか．
	 */
	private int numberInPage;

	/**
	 * 表示のために，どのレイヤーを選択するのか
	 */
	private int layerNumber;

	public ScaleButtonInfoItem(String name, int numberInPage, int layerNumber) {
		this.name = name;
		this.numberInPage = numberInPage;
		this.layerNumber = layerNumber;

	}

	public String getName() {
		return name;
	}

	public int getNumberInPage() {
		return numberInPage;
	}

	/**
	 * An index into LayerDataInfo's item list, as chosen by ScaleButtonInfo.
	 */
	public int getLayerNumber() {
		return layerNumber;
	}

	public String getLineString() {

		return new StringBuffer().append(name)
				.append(",")
				.append(new Integer(numberInPage).toString())
				.append(",")
				.append(new Integer(layerNumber).toString())
				.toString();
	}
}
