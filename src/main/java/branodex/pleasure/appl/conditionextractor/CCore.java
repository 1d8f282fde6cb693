package branodex.pleasure.appl.conditionextractor;

import branodex.common.DlgProcessing;

public class CCore {

	/**
	 * タグ抽出のメインクラス
	 */
	ConditionExtractor extractor;

	/** Creates a new instance of CCore */
	public CCore(final String[] arg) throws Exception {
		DlgProcessing dlg = new DlgProcessing(null, "ConditionExtractor", false);
		extractor = new ConditionExtractor(dlg);
		// 準備に失敗したらログを書いた後のコードで終了する
		if (!extractor.ready(arg).equals("0"))
			System.exit(extractor.getExitCode());
		dlg.setVisible(true);
		// 抽出が終わるとextractorが終了コードでexitする
		extractor.start();
	}

	/**
	 * 起動: -i 入力(条件設定)ファイル -o 出力CSVファイル ほかConditionFactoryの引数
	 */
	public static void main(String[] args) throws Exception {
		new CCore(args);
	}
}
