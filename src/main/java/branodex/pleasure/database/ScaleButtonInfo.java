/*
 * Builds the list of time-range buttons, choosing for each range the layer to show and how many
 * points it covers. make scans the label and termSec tables from the shortest range that covers
 * the whole recording. It stops at the shortest range that is not below the smallest sampling
 * period, and keeps at most 20 buttons. For each button, the layer is the first whose point count
 * for that range stays below 6000. The result replaces the item list and buttonCount, which
 * getHeaderString writes along with the three label strings.
 */
package branodex.pleasure.database;

import branodex.common.StaticMethod;

import java.util.Vector;

public class ScaleButtonInfo extends DBParameter {

	private StaticMethod SM;

	/**
	 * label and termSec are parallel arrays of 30 entries, longest first, and make indexes both
	 * with the same k.
	 */
	final String[] label =
			{"30years", "10years", "5years", "3years", "1year", "6months",
			"3months", "1month", "2weeks",
			"1week", "3days", "1day", "12hours", "6hours", "3hours",
			"1hour", "30min", "10min", "5min", "1min", "30sec", "10sec", "5sec",
			"1sec", "500msec", "200msec", "100msec", "50msec", "20msec", "10msec"
	};

	/**
	 * A year counts as 366 days and a month as 32 days, so each term is at least as long as the
	 * span it names.
	 */
	final long year = 1000L * 60 * 60 * 24 * 366;
	final long month = 1000L * 60 * 60 * 24 * 32;
	final long week = 1000L * 60 * 60 * 24 * 7;
	final long day = 1000L * 60 * 60 * 24;
	final long hour = 1000L * 60 * 60;
	final long minite = 1000L * 60;
	final long second = 1000L;
	final long msec = 1L;

	final long[] termSec =
			{
			30L * 366 * day,
			10L * 366 * day,
			5L * 366 * day,
			3L * 366 * day,
			366 * day,
			6 * month,
			3 * month,
			32 * day,
			14 * day,
			week,
			3 * day,
			day,
			12 * hour,
			6 * hour,
			3 * hour,
			hour,
			30 * minite,
			10 * minite,
			5 * minite,
			minite,
			30 * second,
			10 * second,
			5 * second,
			second,
			500 * msec,
			200 * msec,
			100 * msec,
			50 * msec,
			20 * msec,
			10 * msec
	};

	/**
	 * A layer is chosen for a range only if it gives fewer points than this.
	 */
	final int dataCountInDisplay = 6000;

	private int buttonCount;
	private String labelTitle;
	private String labelNumber;
	private String labelLayerNumber;

	public ScaleButtonInfo() {
	}

	public ScaleButtonInfo(ScaleButtonInfo sbi) {
		super(sbi);

		buttonCount = sbi.buttonCount;
		labelTitle = sbi.labelTitle;
		labelNumber = sbi.labelNumber;
		labelLayerNumber = sbi.labelLayerNumber;

	}

	public String getHeaderString() {

		//ボタン数
		return new StringBuffer()
				.append(new Integer(buttonCount).toString())
				.append(",")
				.append(labelTitle).append(",").append(labelNumber)
				.append(",")
				.append(labelLayerNumber)
				.toString();
	}

	public void setHeader(int buttonCount, String labelTitle,
			String labelNumber, String labelLayerNumber) {
		this.buttonCount = buttonCount;
		this.labelTitle = labelTitle;
		this.labelNumber = labelNumber;
		this.labelLayerNumber = labelLayerNumber;
	}

	/**
	 * Null is ignored, and buttonCount tracks the list size.
	 */
	public void addItem(ScaleButtonInfoItem i) {
		if (i != null) {
			item.add(i);
			buttonCount = item.size();
		}
	}

	/**
	 *
	 * 現在のアルゴリズムは，一番上のボタンから順番にスケールボタンとして格納していく．
	 * 展開されているレイヤによって配置している．
	 *
	 */
	public void make(LayerDataInfo ldi) {

		SM.chDate2Str(ldi.getStartDate());
		SM.chDate2Str(ldi.getEndDate());

		// The absolute value keeps the span positive even if the dates are reversed.
		long recordTerm = Math.abs(ldi.getEndDate().getTime()
				- ldi.getStartDate().getTime());

		int startIndex = -1;

		//短い期間から長い期間に向かって，記録期間以上となる最初の期間を探す
		for (int k = 0; k < termSec.length; k++) {
			// Scans from the shortest term upward. Example: a 2-day recording stops at "3days",
			// index 10. A recording over 30 years matches nothing and falls back to index 0.
			if (termSec[termSec.length - k - 1] >= recordTerm) {
				startIndex = termSec.length - k - 1;
				break;
			}
		}

		if (startIndex < 0) {
			startIndex = 0;
		}

		int endIndex = 0;
		//最小サンプリング周期以上の期間までをボタンの対象とする．
		long minSamp = ldi.getMinSamplingTime() * ldi.getTimeUnit();
		for (int k = 0; k < termSec.length; k++) {

			if (termSec[k] >= minSamp) {
				continue;
			} else {
				if (k > 0) {
					endIndex = k - 1;
				}
				break;
			}

		}
		if (endIndex < 0) {
			endIndex = (termSec.length - 1);
		}
		// Caps the count at 20, starting from the longest range. Example: a start of 0 and an end
		// of 23 become an end of 19, "1min".
		if (endIndex - startIndex + 1 > 20) {
			endIndex = startIndex + 20 - 1;
		}

		Vector newItem = new Vector();
		long samplingTime;
		long numberInPage;
		int layerNumber;

		for (int k = startIndex; k <= endIndex; k++) {

			//表示レイヤーを得る
			layerNumber = getLayerNumber(termSec[k], ldi);

			//表示1回あたりの間隔
			samplingTime = ( (LayerDataInfoItem) ldi.item.get(layerNumber)).
					getSamplingTime() * ldi.getTimeUnit();

			//1ページあたりのデータ表示回数
			numberInPage = (termSec[k] / samplingTime);

			// The extra one counts both ends. Example: one hour at 1000 ms gives 3600 + 1 = 3601.
			newItem.add(new ScaleButtonInfoItem(label[k], (int) numberInPage + 1,
					layerNumber));

		}

		item = newItem;

		//ボタン個数を確定させる．
		buttonCount = item.size();
	}

	/**
	 * Returns the index of the first layer in ldi.item with fewer than 6000 points for the term,
	 * or the last index if none qualifies. Example: a 1-hour term at 1000 ms gives 3600, so that
	 * layer is chosen; a 1-day term at 1000 ms gives 86400, so the scan moves on. A sampling time
	 * of zero throws ArithmeticException.
	 */
	private int getLayerNumber(long useButtonTerm, LayerDataInfo ldi) {
		int layerNumber;

		long samplingTime;
		long numberInPage;

		Vector ldii = ldi.item;

		layerNumber = ldii.size() - 1;
		LayerDataInfoItem tmp;

		for (int i = 0; i < ldii.size(); i++) {
			tmp = (LayerDataInfoItem) ldii.get(i);

			samplingTime = tmp.getSamplingTime() * ldi.getTimeUnit();
			//指定ボタン1ページに含まれるデータ数が表示上限より少なければ
			//そのレイヤを採用する．
			numberInPage = (useButtonTerm / samplingTime);
			if (numberInPage < dataCountInDisplay) {

				layerNumber = i;

				break;
			}
		}
		return layerNumber;
	}

}
