package branodex.pleasure.appl.conditionextractor;

public class CCore {

	/**
	 * タグ抽出のメインクラス
	 */
	ConditionExtractor extractor;

	/** Creates a new instance of CCore */
	public CCore(final String[] arg) throws Exception {
	}

}
