package agc.pleasure.TrendGraph;
import agc.pleasure.gui.CommandController;

import com.lanlaren.pub.appl.Launchable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import javax.swing.JOptionPane;

/**
 * Trend window: each tag slot i ties TIP[i] to curve i of gcanvas, and SD supplies the buffered
 * samples that back every curve.
 */
public class TrendGraph extends TrendGraphFrame implements Launchable {

	public ReadScaleButtonInfo RSBI;

	public int SamplingTime = 0;

	int DrawDataSize = 0;

	public DataReaderBuffer SD;

	public DateRangeSetFrame2 DRSF = new DateRangeSetFrame2(this);

	public String path;

	public boolean isStandAlone = false;

	int x1Capture = 0;
	int x2Capture = 0;

	public static int tagPushNumber = 0;

	/**
	 * Applies the scale limits of the given slot to its curve. A limit at or below -9999999 counts
	 * as unset and is taken from SD.Min/Max.
	 */
	void minMaxChange(int tagPushNumber) {
		int index = SD.searchCashData(TIP[tagPushNumber].getTag());
		// The outer test uses <= but the inner ones use <, so a limit of exactly -9999999 beeps
		// and is left unchanged.
		if (((TIP[tagPushNumber].getMin() <= -9999999.000f)) || ((TIP[tagPushNumber].getMax() <= -9999999.000f))) {
			Toolkit.getDefaultToolkit().beep();
			if (TIP[tagPushNumber].getMin() < -9999999.000f)
				TIP[tagPushNumber].SetMin((float) SD.Min[index]);
			if (TIP[tagPushNumber].getMax() < -9999999.000f)
				TIP[tagPushNumber].SetMax((float) SD.Max[index]);
		}
		gcanvas.YaxisDrawMin = TIP[tagPushNumber].getMin();
		gcanvas.YaxisDrawMax = TIP[tagPushNumber].getMax();
		gcanvas.setTrendData(tagPushNumber, gcanvas.dataLocationSD[tagPushNumber], TIP[tagPushNumber].getMin() * 1.0,
				TIP[tagPushNumber].getMax() * 1.0, scrollbar.getValue(), DrawDataSize);
		gcanvas.repaint();
		return;
	}

	/**
	 * Loads the slot's tag starting from SD.InitialDateInBuffer. It returns false and clears the
	 * slot when the tag is empty or not found. An IOException is only printed, and the slot is
	 * then handled as not found.
	 */
	boolean dataRequestFromTag(int tagPushNumber) {
		this.tagPushNumber = tagPushNumber;

		if (TIP[tagPushNumber].getTag().equals("")) {
			eraseData(tagPushNumber);
			return false;
		}
		// 99999 marks a tag that was not found
		int index = 99999;
		try {
			index = SD.SearchDataToStartDate(TIP[tagPushNumber].getTag(), SD.InitialDateInBuffer);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		if (index != 99999) {
			TIP[tagPushNumber].SetKoumoku(SD.Koumoku[index]);

			if (TIP[tagPushNumber].getMin() < -9999999.000f) {
				if (SD.RMF.getIsFixedMinMax(TIP[tagPushNumber].getTag()))
					TIP[tagPushNumber].SetMin((float) SD.RMF.getFixedMin(TIP[tagPushNumber].getTag()));
				else
					TIP[tagPushNumber].SetMin((float) SD.Min[index]);
			}
			if (TIP[tagPushNumber].getMax() < -9999999.000f) {
				if (SD.RMF.getIsFixedMinMax(TIP[tagPushNumber].getTag()))
					TIP[tagPushNumber].SetMax((float) SD.RMF.getFixedMax(TIP[tagPushNumber].getTag()));
				else {
					TIP[tagPushNumber].SetMax((float) SD.Max[index]);
					// A flat series (min equal to max) is widened by 1 on each side so the Y axis
					// never has a zero range. An inverted range falls back to -1..1.
					if (Math.abs(((float) SD.Min[index] - (float) SD.Max[index])) < 0.0001) {
						TIP[tagPushNumber].SetMin((float) (SD.Min[index] - 1.0));
						TIP[tagPushNumber].SetMax((float) (SD.Max[index] + 1.0));
					} else if (SD.Min[index] > SD.Max[index]) {
						TIP[tagPushNumber].SetMin(-1.0f);
						TIP[tagPushNumber].SetMax(1.0f);
					}
				}
			}

			setData(tagPushNumber, index, TIP[tagPushNumber].getMin() * 1.0, TIP[tagPushNumber].getMax() * 1.0,
					scrollbar.getValue(), SD.Koumoku[index]);
			setCenterLineValue(tagPushNumber);
			if (TIP[tagPushNumber].Disp.isSelected()) {
				gcanvas.SetDisp(tagPushNumber);
			} else {
				gcanvas.SetNonDisp(tagPushNumber);
			}
			// When SD.mode is set, repainting is left to the caller.
			if (!SD.mode)
				gcanvas.repaint();

			if (!AutoDrive.isSelected())
				gcanvas.requestFocus();
			return true;
		} else {
			System.out.println("TagName is mistaked!");
			eraseData(tagPushNumber);
			informationTextField.setText(PropertyList.fileNotFoundMessage);
			return false;
		}
	}

	/**
	 * Same as dataRequestFromTag, except that a search failure is thrown to the caller instead of
	 * being handled as a missing tag.
	 */
	boolean dataRequestFromTag2(int tagPushNumber) throws Exception {
		this.tagPushNumber = tagPushNumber;
		if (TIP[tagPushNumber].getTag().equals("")) {
			eraseData(tagPushNumber);
			return false;
		}
		int index = 99999;
		index = SD.SearchDataToStartDate(TIP[tagPushNumber].getTag(), SD.InitialDateInBuffer);

		if (index != 99999) {
			TIP[tagPushNumber].SetKoumoku(SD.Koumoku[index]);
			if (TIP[tagPushNumber].getMin() < -9999999.000f) {
				if (SD.RMF.getIsFixedMinMax(TIP[tagPushNumber].getTag()))
					TIP[tagPushNumber].SetMin((float) SD.RMF.getFixedMin(TIP[tagPushNumber].getTag()));
				else
					TIP[tagPushNumber].SetMin((float) SD.Min[index]);
			}
			if (TIP[tagPushNumber].getMax() < -9999999.000f) {
				if (SD.RMF.getIsFixedMinMax(TIP[tagPushNumber].getTag()))
					TIP[tagPushNumber].SetMax((float) SD.RMF.getFixedMax(TIP[tagPushNumber].getTag()));
				else {
					TIP[tagPushNumber].SetMax((float) SD.Max[index]);
					if (Math.abs(((float) SD.Min[index] - (float) SD.Max[index])) < 0.0001) {
						TIP[tagPushNumber].SetMin((float) (SD.Min[index] - 1.0));
						TIP[tagPushNumber].SetMax((float) (SD.Max[index] + 1.0));
					} else if (SD.Min[index] > SD.Max[index]) {
						TIP[tagPushNumber].SetMin(-1.0f);
						TIP[tagPushNumber].SetMax(1.0f);
					}
				}
			}

			setData(tagPushNumber, index, TIP[tagPushNumber].getMin() * 1.0, TIP[tagPushNumber].getMax() * 1.0,
					scrollbar.getValue(), SD.Koumoku[index]);
			setCenterLineValue(tagPushNumber);
			if (TIP[tagPushNumber].Disp.isSelected()) {
				gcanvas.SetDisp(tagPushNumber);
			} else {
				gcanvas.SetNonDisp(tagPushNumber);
			}
			if (!SD.mode)
				gcanvas.repaint();

			if (!AutoDrive.isSelected())
				gcanvas.requestFocus();
			return true;
		} else {
			System.out.println("TagName is mistaked!");
			eraseData(tagPushNumber);
			informationTextField.setText(PropertyList.fileNotFoundMessage);
			return false;
		}
	}

	/**
	 * Here index is the slot number and dataLocation is the position in SD. koumokuInfo is not
	 * used.
	 */
	void setData(int index, int dataLocation, double min, double max, int scrollPosition, String koumokuInfo) {
		gcanvas.DispFlag[index] = 1;
		gcanvas.DataReadFlag[index] = 1;
		gcanvas.setTrendData(index, dataLocation, min, max, scrollPosition, DrawDataSize);
	}

	/**
	 * Resets every field of the slot and removes its data from SD, so the slot number can be
	 * loaded again.
	 */
	public void eraseData(int index) {
		gcanvas.DispFlag[index] = 0;
		gcanvas.DataReadFlag[index] = 0;
		TIP[index].SetMin();
		TIP[index].SetMax();
		TIP[index].SetKoumoku();
		TIP[index].SetTag();
		TIP[index].SetNowValue();

		SD.remove(index);
		gcanvas.repaint();
	}

	public Color trendBackgroundColor = PropertyList.TrendGraphBackGround;

	float centerValue;

	/**
	 * A state of 0 selects the normal palette and any other value the reverse palette.
	 */
	void setColor(int state) {
		if (state == 0) {
			trendBackgroundColor = PropertyList.TrendGraphBackGround;
			TitleLabel.setTitleAllBackground(trendBackgroundColor);
			TitleLabel.setAllTextFieldBackground(PropertyList.TagInfoPanelUnEditableTextFieldBackgroundColor);
			TitleLabel.setAllTextFieldForeground(PropertyList.TagInfoTitleNormalTextColor);

			for (int i = 0; i < NumOfMaxDataSet; i++) {
				TIP[i].setAllBackground(trendBackgroundColor);
				TIP[i].setAllTextAreaBackground(PropertyList.GraphDrawArea);
			}
			rightpanel.setBackground(trendBackgroundColor);
			toppanel.setBackground(trendBackgroundColor);

			gcanvas.GraphBackColor = PropertyList.GraphDrawArea;
			gcanvas.FrameColor = PropertyList.TrendGraphBackGround;
			gcanvas.XaxisMeasureColor = PropertyList.StringColor;
			gcanvas.YaxisMeasureColor = PropertyList.StringColor;
			gcanvas.TopDateDisplayColor = PropertyList.TopDateDisplayColor;
			gcanvas.repaint();
		} else {
			trendBackgroundColor = PropertyList.reverseTrendGraphBackGround;
			TitleLabel.setTitleAllBackground(trendBackgroundColor);
			TitleLabel.setAllTextFieldBackground(PropertyList.TagInfoPanelUnEditableTextFieldUnNormalBackgroundColor);
			TitleLabel.setAllTextFieldForeground(PropertyList.TagInfoTitleUnNormalTextColor);

			for (int i = 0; i < NumOfMaxDataSet; i++) {
				TIP[i].setAllBackground(trendBackgroundColor);
				TIP[i].setAllTextAreaBackground(PropertyList.reverseGraphDrawArea);
			}
			rightpanel.setBackground(trendBackgroundColor);
			toppanel.setBackground(trendBackgroundColor);
			gcanvas.GraphBackColor = PropertyList.reverseGraphDrawArea;
			gcanvas.FrameColor = PropertyList.reverseTrendGraphBackGround;
			gcanvas.XaxisMeasureColor = PropertyList.reverseGraphXStrigColor;
			gcanvas.YaxisMeasureColor = PropertyList.reverseGraphXStrigColor;
			gcanvas.TopDateDisplayColor = PropertyList.reverseTopDateDisplayColor;
			gcanvas.repaint();
		}
	}

	private int oldScrollbarPosition;

	void SimpleLayoutButton_ActionPerformed() {
		if (SimpleLayoutButton.isSelected()) {
			TitleLabel.setSimpleLayout();
			TitleLabel.setAllTextAreaBackground(PropertyList.TagInfoPanelUnEditableTextFieldBackgroundColor);
			TitleLabel.setAllTextFieldForeground(PropertyList.TagInfoTitleNormalTextColor);

			for (int i = 0; i < NumOfMaxDataSet; i++) {
				TIP[i].setSimpleLayout();
			}
		} else {
			TitleLabel.defaultLayout();
			TitleLabel.setAllTextAreaBackground(PropertyList.TagInfoPanelUnEditableTextFieldBackgroundColor);
			TitleLabel.setAllTextFieldForeground(PropertyList.TagInfoTitleNormalTextColor);
			for (int i = 0; i < NumOfMaxDataSet; i++) {
				TIP[i].defaultLayout();
			}

		}
	}

	/**
	 * When the box is selected the scale-button panel is hidden, and the menu state is set to the
	 * opposite.
	 */
	void isScaleButtonPanelDrawing_ActionPerformed() {
		if (isScaleButtonPanelDrawing.isSelected()) {
			GraphPanel.remove(toppanel);
			ScaleButtonPanelDraw.setState(false);
		} else {
			GraphPanel.add(toppanel, BorderLayout.NORTH);
			ScaleButtonPanelDraw.setState(true);

		}
	}

	void isKoumokuPanelDrawing_ActionPerformed() {
		if (isKoumokuPanelDrawing.isSelected()) {
			parentPanel.remove(rightpanel);
			GraphKoumokuPanelDraw.setState(false);
		} else {
			parentPanel.add(rightpanel, BorderLayout.EAST);
			GraphKoumokuPanelDraw.setState(true);

		}
	}

	class WindowClose extends WindowAdapter {
		public void windowClosing(WindowEvent e) {
			if (e.getSource() == TrendGraph.this) {
				exit_ActionPerformed();
			}
		}
	}


	public void exit_ActionPerformed() {
		if (isStandAlone) {
			// Standalone mode ends the whole JVM. When embedded, the window is only hidden and
			// dropped from the list of open windows.
			System.exit(1);
		} else {
			setVisible(false);
			CommandController.nowOpenTrendWindowVector.removeElement(this);
			System.out.println("now Open Window is " + CommandController.nowOpenTrendWindowVector.size());
		}
	}

	ScaleButtonEnvironmentFrame SBEF;

	void ScaleButtonEnv_ActionPerformed(ActionEvent e) {
		// A trailing separator is added so "layerdata" is resolved inside the directory. If the
		// directory itself is missing, nothing is shown.
		String realPath = path;
		if (!realPath.endsWith(File.separator))
			realPath = realPath + File.separator;
		File pathFile = new File(realPath);
		File layerfile = new File(realPath + "layerdata");
		if (pathFile.exists() && layerfile.exists()) {
			SBEF = null;
			SBEF = new ScaleButtonEnvironmentFrame(RSBI, this);
			SBEF.setVisible(true);

		} else if (pathFile.exists() && !layerfile.exists()) {
			JOptionPane.showMessageDialog(this, PropertyList.scaleButtonEnvMessage,
					PropertyList.scaleButtonEnvTitle, JOptionPane.WARNING_MESSAGE);
			return;
		}
		return;
	}

	/**
	 * With drawFilterType 2 active, a center value outside the thresholds is shown in parentheses.
	 * The value -9999 is shown as "-".
	 */
	private void setCenterLineValue(int DispNum) {

		centerValue = gcanvas.getValueAtCenterLine(DispNum);
		if ((TIP[DispNum].getDrawFilterParameterClass().isDrawFilterOn)
				&& (TIP[DispNum].getDrawFilterParameterClass().drawFilterType == 2)) {
			if ((TIP[DispNum].getDrawFilterParameterClass().minThreashhold <= centerValue)
					&& (TIP[DispNum].getDrawFilterParameterClass().maxThreashhold >= centerValue)) {
				TIP[DispNum].SetNowValue(centerValue);
			} else {
				if (centerValue == -9999.0f)
					TIP[DispNum].SetNowValue("-");
				else
					TIP[DispNum].SetNowValue("(" + centerValue + ")");
			}
		} else {
			TIP[DispNum].SetNowValue(centerValue);
		}

	}

	void scrollbar_ValueChange() {
		// The long cast keeps scroll position times sampling seconds from overflowing int.
		gcanvas.setInitialDate(calcDate(SD.InitialDateInBuffer, ((long) scrollbar.getValue()) * SamplingTime));
		gcanvas.setSDArrayInitialPosition(scrollbar.getValue());
		gcanvas.repaint();
		for (int i = 0; i < NumOfMaxDataSet; i++) {
			if (gcanvas.DataReadFlag[i] == 1) {
				setCenterLineValue(i);
			}
		}
	}

	public void setScrollPosition(int scrollVal) {
		scrollbar.setValue(scrollVal);
		gcanvas.setInitialDate(calcDate(SD.InitialDateInBuffer, ((long) scrollVal) * SamplingTime));
		gcanvas.setSDArrayInitialPosition(scrollbar.getValue());
		return;
	}

	public void setScrollPosition(String pinchPosition, Date pinchPosTime) {
		int index = 0;
		long initDateInBuffer = SD.InitialDateInBuffer.getTime();
		// Both times are floored to a multiple of SD.baseScale so their difference counts whole
		// steps; e.g. with baseScale 1000, 12345 ms becomes 12000 ms.
		initDateInBuffer = initDateInBuffer / SD.baseScale * SD.baseScale;
		long nowPositionDate = pinchPosTime.getTime();
		nowPositionDate = nowPositionDate / SD.baseScale * SD.baseScale;
		double currentPointDouble;
		// The four pinch modes shift the target time by a fraction of the visible span,
		// SamplingTime*(DrawDataSize-1) seconds: "LEFT" by 0, "CENTER" by half (500 ms per
		// second), "UPDATE" by 0.8 and anything else by all of it, which leaves the time at the
		// right edge.
		if (pinchPosition.equals("LEFT"))
			currentPointDouble = (double) (nowPositionDate - initDateInBuffer) / 1000.0;
		else if (pinchPosition.equals("CENTER"))
			currentPointDouble = (double) (nowPositionDate - SamplingTime * (DrawDataSize - 1.0) * 500
					- initDateInBuffer) / 1000.0;
		else if (pinchPosition.equals("UPDATE")) {
			currentPointDouble = (double) (nowPositionDate - SamplingTime * (DrawDataSize - 1.0) * 800 - initDateInBuffer)
					/ 1000.0;
			// The center line sits at 80% of the span; e.g. DrawDataSize 101 gives round(80)=80
			// and a location of 80/100 = 0.8.
			int ircenterLineLocation = (int) Math.round((double) SamplingTime * (DrawDataSize - 1.0) * 0.8
					/ (double) SamplingTime);
			gcanvas.centerLineLocation = (double) ircenterLineLocation / (double) (DrawDataSize - 1.0);

		}

		else
			currentPointDouble = (double) (nowPositionDate - SamplingTime * (DrawDataSize - 1.0) * 1000 - initDateInBuffer)
					/ 1000.0;

		// The index is clamped to 0..getDataBufferSize()-DrawDataSize so a full screen of samples
		// always stays inside the buffer.
		if ((currentPointDouble / (double) SamplingTime) < 0.0) {
			index = 0;
		} else if ((currentPointDouble / (double) SamplingTime) > (SD.getDataBufferSize() - DrawDataSize)) {
			index = SD.getDataBufferSize() - DrawDataSize;
		} else {
			index = (int) Math.round(currentPointDouble / (double) SamplingTime);
		}

		// index*SamplingTime*1000 is computed in int and can overflow on long buffers, before it
		// is widened by the addition.
		long tempTime = (index * SamplingTime * 1000 + SD.InitialDateInBuffer.getTime() / SD.baseScale
				* SD.baseScale);
		Date tempTime2 = new Date(tempTime + (long) SamplingTime * (DrawDataSize - 1L) * 800L);

		scrollbar.setValue(index);
		gcanvas.setInitialDate(calcDate(SD.InitialDateInBuffer, ((long) index) * SamplingTime));
		gcanvas.setSDArrayInitialPosition(scrollbar.getValue());
		return;
	}

	void CaptureRangeSet(Date x1, Date x2, int CapturePitch1) {
		// The incoming pitch is one less than the step actually used, so 0 becomes 1 and the
		// division below never sees zero.
		CapturePitch1++;
		double x1Capture1 = (double) x1.getTime() * 1.0;
		double x2Capture1 = (double) x2.getTime() * 1.0;
		// The visible window runs from scrollbar value v to v+DrawDataSize samples, at 1000 ms per
		// second of SamplingTime.
		long scrollpause = scrollbar.getValue() * SamplingTime * 1000L;
		double datexx1 = (new Date(SD.InitialDateInBuffer.getTime() + scrollpause)).getTime() * 1.0;

		scrollpause = (scrollbar.getValue() + DrawDataSize) * SamplingTime * 1000L;
		double datexx2 = (new Date(SD.InitialDateInBuffer.getTime() + scrollpause)).getTime() * 1.0;
		// A capture time maps linearly to a sample column; e.g. with DrawDataSize 100, a time
		// halfway across the window gives column 50.
		x1Capture = (int) (DrawDataSize * (x1Capture1 - datexx1) / (datexx2 - datexx1));
		x2Capture = (int) (DrawDataSize * (x2Capture1 - datexx1) / (datexx2 - datexx1));
		CapturePitch = CapturePitch1;
		// Integer division, so a trailing partial pitch is dropped; e.g. columns 10..55 with pitch
		// 10 give 4.
		CaptureDataNo = (x2Capture - x1Capture) / CapturePitch;
		DRSF.setDataNumber("" + CaptureDataNo);
	}

	String filenamec = "";
	int CapturePitch = 0;
	int CaptureDataNo = 0;

}
