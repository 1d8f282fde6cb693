/*
 * Replaces the separate date fields with one masked field that takes only digits in the pattern
 * ####/##/## ##:##:## ###.###. setDate(Date, String) writes a formatted date followed by the
 * second string into the field. getDateWithString hands back the field's current value.
 */
package agc.pleasure.Event;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraph;

import java.awt.FlowLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.text.MaskFormatter;

public class EventEditorForCustmizeTimeTypeDB extends AbstractEventEditor{

	JFormattedTextField formattedtextfield;

	public EventEditorForCustmizeTimeTypeDB(TrendGraph tg){
		dialog = new JDialog(tg,"",true);
	 	trendgraph = tg;
		makeTopPanel();
		initCommonComponent();
	}

	/**
		 * 日付、コメント登録JDialogのTopPanel作成
		 *　(日付登録用)
		 */
	protected void makeTopPanel(){
		try {
			// Each # accepts one digit, and positions not yet typed show the placeholder 0.
			MaskFormatter maskformatter = new MaskFormatter("####/##/## ##:##:## ###.###");
			maskformatter.setPlaceholderCharacter('0');
			formattedtextfield = new JFormattedTextField(maskformatter);
			formattedtextfield.setValue("2003/08/13 17:10:00 100.200");
		}
		catch (ParseException parseexception) {
			JOptionPane.showMessageDialog(null,"FormattedTextField can not be constructed.\n" + parseexception.toString(),"Error",JOptionPane.ERROR_MESSAGE);
			return;
		}

		topPanel.setLayout(new FlowLayout());
		topPanel.add(formattedtextfield);

	}

	public void setDate(Date dateData,String rowMilliseconds){
		String date = "";
		TimeZone tz = TimeZone.getDefault();
		SimpleDateFormat dateToString = new SimpleDateFormat(PropertyList.secDBDateFormat);
		// Uses PropertyList.secDBDateFormat in the default zone; rowMilliseconds is appended after
		// a space, unchanged.
		date = dateToString.format(dateData);

		System.out.println(date + " " + rowMilliseconds);
		formattedtextfield.setValue(date + " " + rowMilliseconds);

	}

	/**
	 *　カレンダーの時間を設定する
	 * @param d 時間
	 */
	public void setDate(Date d){
	}

	/**
	 *　TextFieldから取得した時間をString型で返す。
	 *
	 */
	public String getDateWithString(){
		// No checks are made here; the result is the formatted field's value, cast to String.
		return (String)formattedtextfield.getValue();
	}
}
