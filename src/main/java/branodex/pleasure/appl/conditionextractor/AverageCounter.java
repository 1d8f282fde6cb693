package branodex.pleasure.appl.conditionextractor;

import java.util.Date;

/**
 * 平均値を取る時間間隔を判断するためのカウンター
 * 
 */
abstract class AverageCounter {

	/** カウント */
	protected long count;

	/** 判断するカウント - getLimitCountも参照 */
	protected long limitCount;

	/** 現在のデータレコードの日付 */
	protected Date curDate;

	/**
	 * コンストラクタ
	 * 
	 * @param initCount カウンターで判断する回数
	 */
	public AverageCounter(long initCount) {
		// The count always starts from zero; only the limit comes from the caller.
		limitCount = initCount;
		count = 0;
	}

	/**
	 * 判断するカウントの設定
	 * 
	 * @param c 判断するカウント
	 */
	public void setLimitCount(long c) {
		limitCount = c;
	}

	/** リミットか判断します */
	abstract public boolean isLimited();

	/** カウントの再開始 */
	abstract public void clear();

	/** カウントの + 1 */
	public void increment() {
		// Subclasses compare this value against limitCount in isLimited.
		count++;
	}

	/** @return 現在のカウント */
	public long getCount() {
		return count;
	}

	/** @return 判断するカウント */
	public long getLimitCount() {
		return limitCount;
	}

	/**
	 * 現在のデータレコードの日付を設定します
	 * 
	 * @param d 現在のデータレコードの日付
	 */
	public void putCurentDate(Date d) {
		curDate = d;
	}

}
