/*
 * Shows a modal dialog for editing up to twenty trend-graph scale buttons, each with a title and a
 * display period, and writes them back to the scale button file. The constructor builds the rows
 * and fills per-row layer settings from ReadScaleButtonInfo, and one shared listener routes the
 * save, cancel and detail clicks. A detail click opens a layer chooser whose selection listener
 * writes the chosen layer straight into layerNumber and isDetail, which save later reads. Save
 * validates the titles, checks that every auto row has a fitting layer, orders the rows by period,
 * writes one line per selected row and may end the process.
 */
package agc.pleasure.TrendGraph;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import brivolor.File.WriteStringToFile;

//スケールボタン編集環境を表示する
public class ScaleButtonEnvironmentFrame extends JDialog {
	/**
	 * Holds the number of rows filled from the loaded info; it also limits which rows' detail
	 * buttons the dispatcher answers.
	 */
	int NumberOfScaleButton = 5; //実際のボタンの個数
	/**
	 * Fixed row capacity that sizes rowPanel, isDetail, layerNumber and the grid.
	 */
	int MaxSettableButtonNumber =
	20;
	ScrollPane scrollpane = new ScrollPane();
	JPanel centerPanel = new JPanel();
	ScaleButtonEnvRowPanel[] rowPanel;

	JButton save = new JButton(PropertyList.scaleSettingSaveButton);
	JButton cancel = new JButton(PropertyList.scaleSettingCancelButton);
	JPanel underPanel = new JPanel();
	ReadScaleButtonInfo RSBI;
	TrendGraph parent;
	boolean[] isDetail; //真ならばそのボタンでは詳細設定で選んだ階層を使う
	/**
	 * Sampling layer index for each row, or -1 where the loaded info gave none.
	 */
	public int[] layerNumber;
	/**
	 * Swap slots used only by the period ordering in save_ActionPerformed.
	 */
	public int tempInt;
	public boolean tempBool;
	public ScaleButtonEnvRowPanel tempPanel;
	/**
	 * The detail dialog most recently opened; its Number field tells ItemEvent which row to
	 * update.
	 */
	public detailScaleCustmize dsc;
	class dscEvent implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent ae) {
			Object o;
			o = ae.getSource();
		}
	}
	public ScaleButtonEnvironmentFrame(ReadScaleButtonInfo RSBI,
			TrendGraph parent) {
		super(parent, PropertyList.scaleSettingWindowTitle, true);
		this.parent = parent;
		this.RSBI = RSBI;
		NumberOfScaleButton = RSBI.ButtonNumber;

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// These arrays must exist before initFrame, because initFrame fills rowPanel.
		rowPanel = new ScaleButtonEnvRowPanel[MaxSettableButtonNumber];
		isDetail = new boolean[MaxSettableButtonNumber];
		layerNumber = new int[MaxSettableButtonNumber];
		initFrame();
		// Rows past the loaded count keep layer -1 and auto mode.
		for (int i = 0; i < MaxSettableButtonNumber; i++) {
			layerNumber[i] = -1;
			isDetail[i] = false;
		}
		// Copies as many entries as isManualSetting holds, so that count must not exceed
		// MaxSettableButtonNumber.
		for (int i = 0; i < RSBI.isManualSetting.length; i++) {
			layerNumber[i] = RSBI.LayerNumber[i];
			isDetail[i] = RSBI.isManualSetting[i];
		}

		ActionEvent AE = new ActionEvent();
		save.addActionListener(AE);
		cancel.addActionListener(AE);
		setSize(400, 400);
	}
	public void initFrame() {
		scrollpane.add(centerPanel);
		getContentPane().add(scrollpane, BorderLayout.CENTER);
		// The extra grid row holds the header panel, which is added first.
		centerPanel.setLayout(new GridLayout(MaxSettableButtonNumber + 1, 1));
		JPanel dmmy = new JPanel();
		centerPanel.add(new ScaleButtonEnvRowPanel(true, parent));
		ActionEvent AE = new ActionEvent();
		for (int i = 0; i < MaxSettableButtonNumber; i++) {
			rowPanel[i] = new ScaleButtonEnvRowPanel();
			centerPanel.add(rowPanel[i]);
			rowPanel[i].setSelected(false);
			rowPanel[i].detailButton.addActionListener(AE);
		}
		//ボタン情報を自分のパーツに関係づける
		for (int i = 0; i < NumberOfScaleButton; i++) {
			rowPanel[i].setSelected(true);
			rowPanel[i].setButtonTitle(RSBI.ButtonTitle[i]);
			// The shown period is (DrawSize - 1) sampling intervals, computed in long; for
			// example, DrawSize 601 at sampling time 10 gives 6000, the inverse of save's count =
			// period / sampling + 1.
			rowPanel[i].setSecond(""
					+ (1L * (RSBI.DrawSize[i] - 1) * parent.SD.SamplingTime[RSBI.LayerNumber[i]]));
		}
		underPanel.setLayout(new FlowLayout());

		underPanel.add(save);
		underPanel.add(cancel);
		getContentPane().add(underPanel, BorderLayout.SOUTH);
	}
	/**
	 * Switches the look and feel by index 0 to 3 and refreshes this dialog. Any other index
	 * changes nothing but still refreshes, and load failures are only printed.
	 */
	void setLookAndFeel(int i) {
		Properties props = System.getProperties();

		try {
			switch (i) {
				case (0) :
					UIManager
					.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
					break;
				case (1) :
					UIManager
					.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
					break;
				case (2) :

					// os.name is overridden once this look and feel has loaded, and is never
					// restored afterwards.
					UIManager
					.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
					props.put("os.name", "Mac");
					System.setProperties(props);
					break;

				case (3) :

					UIManager
					.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
					props.put("os.name", "Windows");
					System.setProperties(props);
					break;

			}

			SwingUtilities.updateComponentTreeUI(this);

		} catch (UnsupportedLookAndFeelException e) {
			System.out.println(e);

		} catch (ClassNotFoundException e) {
			System.out.println(e);

		} catch (InstantiationException e) {
			System.out.println(e);

		} catch (IllegalAccessException e) {
			System.out.println(e);

		}

	}

	/**
	 * One listener, shared by save, cancel and every detail button, tells the sources apart by
	 * identity.
	 */
	class ActionEvent implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent ae) {
			Object o;
			o = ae.getSource();
			if (o == save) {
				save_ActionPerformed(ae);
			}
			if (o == cancel) {
				cancel_ActionPerformed(ae);
			}
			// Only rows loaded at construction dispatch detail clicks; rows ticked afterwards have
			// listeners, but their clicks match nothing here.
			for (int i = 0; i < NumberOfScaleButton; i++) {
				if (o == rowPanel[i].detailButton) {
					detailButtonEvent(i);
				}
			}
		}
	}
	void save_ActionPerformed(java.awt.event.ActionEvent e) {
		java.io.File f = null;

		//まず、素直に確認する
		for (int i = 0; i < MaxSettableButtonNumber; i++) {
			if (rowPanel[i].ButtonNumber.isSelected()) {
				// ボタンのタイトルにカンマは使えない
				StringTokenizer stToken = new StringTokenizer(rowPanel[i].ButtonTitle.getText(),
						",");
				// A title such as "a,b" yields two tokens and is refused, since commas separate
				// the fields in the saved file.
				if (stToken.countTokens() > 1) {
					Toolkit.getDefaultToolkit().beep();
					rowPanel[i].ButtonTitle.grabFocus();
					JOptionPane.showMessageDialog(this, "カンマは使用できません。", "Error",
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				// タイトルが空でないか確認する
				if (rowPanel[i].ButtonTitle.getText().trim().equals("")) {
					Toolkit.getDefaultToolkit().beep();
					rowPanel[i].ButtonTitle.grabFocus();
					JOptionPane.showMessageDialog(this, "タイトルを入力して下さい。", "Error",
							JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
		}

		// Only an explicit No stops the save here.
		int i = JOptionPane.showConfirmDialog(this,
				PropertyList.MayIChangeScaleSetting, "An Inane Question",
				JOptionPane.YES_NO_OPTION);
		if (i == JOptionPane.NO_OPTION) {
			return;
		}

		int NumberOfRealScale = 0;
		// Counts the ticked rows for the file header.
		for (int j = 0; j < MaxSettableButtonNumber; j++) {
			System.out.println(j + "------");
			if (rowPanel[j].ButtonNumber.isSelected()) {
				String Save;
				Save = rowPanel[j].ButtonTitle.getText();
				String Save2;
				Save2 = Save + "   " + rowPanel[j].SecondInput.getText();
				Save2 += "   " + isDetail[j];
				if (isDetail[j]) {
					Save2 += "  layer=" + layerNumber[j];
				} else {
					try {
						Save2 += "  autolayer=" + autoLayerCalculator(j);
					} catch (java.lang.NumberFormatException ex) {
						Toolkit.getDefaultToolkit().beep();
						return;
					}
				}
				NumberOfRealScale++;
			}
		}
		//自動階層で表示できる期間か確認する
		System.out.println("########################Check");
		// Refuses to save when autoLayerCalculator finds no layer for an auto row's period; detail
		// rows keep their chosen layer.
		for (int j = 0; j < MaxSettableButtonNumber; j++) {
			if (rowPanel[j].ButtonNumber.isSelected()) {
				int custmizeDatanumber;
				if (isDetail[j]) {

					custmizeDatanumber = (int) (Long.parseLong(rowPanel[j].SecondInput.getText()) / parent.SD.SamplingTime[layerNumber[j]]) + 1;

				} else {
					try {
						if (autoLayerCalculator(j) >= 0) {
							custmizeDatanumber = (int) (Long.parseLong(rowPanel[j].SecondInput.getText()) / parent.SD.SamplingTime[autoLayerCalculator(j)]) + 1;
						} else {
							Toolkit.getDefaultToolkit().beep();
							JOptionPane.showMessageDialog(this,
									"This seconds(or msec) is too long or too short.");
							return;
						}
					} catch (java.lang.NumberFormatException ex) {

						Toolkit.getDefaultToolkit().beep();
						return;
					}

				}
			}
		}

		WriteStringToFile WS = new WriteStringToFile();
		WS.OpenFile(parent.SD.ScaleButtonInfoFile);

		// The header carries the row count; each following line holds title, data count, layer
		// index and the detail flag.
		WS.add(NumberOfRealScale + ",title,N,LayerNumber");
		String SaveAll = null;
		int k = 0;

		for (int m = 0; m < MaxSettableButtonNumber; m++) {
			System.out.println("save i=" + m);
			if (rowPanel[m].ButtonNumber.isSelected()) {
				long NumForSetting = -1;
				int custmizeDatanumber = -1;
				NumForSetting = Long.parseLong(rowPanel[m].SecondInput.getText());
				//期間の長いものを前に入れ替える
				for (int jj = m + 1; jj < NumberOfRealScale; jj++) {
					if (NumForSetting < Long.parseLong(rowPanel[jj].SecondInput.getText())) {
						tempInt = layerNumber[m];
						tempBool = isDetail[m];
						tempPanel = rowPanel[m];
						layerNumber[m] = layerNumber[jj];
						isDetail[m] = isDetail[jj];
						rowPanel[m] = rowPanel[jj];
						layerNumber[jj] = tempInt;
						isDetail[jj] = tempBool;
						rowPanel[jj] = tempPanel;
					}
				}
				SaveAll = rowPanel[m].ButtonTitle.getText() + ",";
				System.out.println("check 1");
				if (isDetail[m]) {
					System.out.println("check 2");
					// Data count is period / sampling time + 1; a period of 600 at sampling time 1
					// gives 601 points.
					custmizeDatanumber = (int) (Long.parseLong(rowPanel[m].SecondInput.getText()) / parent.SD.SamplingTime[layerNumber[m]]) + 1;
					SaveAll += (custmizeDatanumber + "," + layerNumber[m] + "," + isDetail[m]);
				} else {
					try {

						System.out.println("check 3");
						System.out.println("autoLayerResult="
								+ autoLayerCalculator(m));
						custmizeDatanumber = (int) (Long.parseLong(rowPanel[m].SecondInput.getText()) / parent.SD.SamplingTime[autoLayerCalculator(m)]) + 1;
						System.out.println("check 4");
						SaveAll += (custmizeDatanumber + ","
								+ autoLayerCalculator(m) + "," + isDetail[m]);
						System.out.println("check 5");
					} catch (java.lang.NumberFormatException ex) {
						Toolkit.getDefaultToolkit().beep();
						return;
					}
				}

				System.out.println(SaveAll);
				WS.add(SaveAll);
			}
		}

		WS.close();
		setVisible(false);
		dispose();
		// Yes ends the process with exit status 1; No leaves it running.
		int j = JOptionPane.showConfirmDialog(this,
				PropertyList.pleasureRestartMessage, "An Inane Question",
				JOptionPane.YES_NO_OPTION);
		if (j == JOptionPane.NO_OPTION) {
			return;
		}
		System.exit(1);
	}
	//入力された期間に合う階層を求める。見つからなければ-1を返す
	int autoLayerCalculator(int index) {
		try {
			int combine = 0;
			System.out.println("autoLayer 1");
			long NumForSetting = Long.parseLong(rowPanel[index].SecondInput.getText());
			System.out.println("autoLayer 2");
			int[] samplingCustmize = new int[parent.SD.SamplingTime.length];
			for (int k = 0; k < parent.SD.SamplingTime.length; k++) {
				samplingCustmize[k] = (int) (NumForSetting / parent.SD.SamplingTime[k]);
			}
			System.out.println("autoLayer 3");
			for (int k = 0; k < parent.SD.SamplingTime.length; k++) {
				if (samplingCustmize[k] > 800 && samplingCustmize[k] < 5000) {
					combine = k;
					System.out.println("return Layer=" + combine);
					return combine;
				}
			}
			System.out.println("autoLayer 4");
			// The fallback takes the first layer whose count is above 1 and below DataBufferSize;
			// a period of 100 at sampling 1 gives 100, so layer 0 when the buffer exceeds 100.
			for (int k = 0; k < parent.SD.SamplingTime.length; k++) {
				if (samplingCustmize[k] > 1
						&& samplingCustmize[k] < parent.SD.DataBufferSize) {
					combine = k;
					System.out.println("return Layer=" + combine);
					return combine;
				}
			}

			return -1;
		} catch (java.lang.NumberFormatException ex) {
			System.out.println(ex.toString());
			return -1;
		}
	}
	/**
	 * Closes without writing, although layer choices already made in the detail dialog remain in
	 * layerNumber and isDetail.
	 */
	void cancel_ActionPerformed(java.awt.event.ActionEvent e) {
		setVisible(false);
		dispose();
	}
	/**
	 * Opens the layer chooser for one row, seeded with the row's current layer, period and mode;
	 * the real edits happen in ItemEvent.
	 */
	void detailButtonEvent(int index) {
		//前提は　スケール編集画面中でそのエディットボックスが数字のみを取得しての行動
		System.out.println(index);
		dsc = new detailScaleCustmize(parent,
				rowPanel[index].ButtonTitle.getText(), true);
		dsc.Number = index;
		dsc.choice.addItemListener(new ItemEvent());
		System.out.println("SD.SamplingTime "
				+ parent.SD.SamplingTime.length);
		// Adds one entry per layer, numbered from 1, with its sampling time and a msec or sec
		// unit.
		for (int i = 0; i < parent.SD.SamplingTime.length; i++) {

			if (parent.SD.LDI.isMsec) {
				dsc.choice
				.add(PropertyList.detailScaleSettingLayerChoiceHeader
						+ (i + 1) + " ; " + parent.SD.SamplingTime[i]
								+ PropertyList.detailScaleSettingLayerChoicemsecFooder);
			} else {
				dsc.choice
				.add(PropertyList.detailScaleSettingLayerChoiceHeader
						+ (i + 1) + " ; " + parent.SD.SamplingTime[i]
								+ PropertyList.detailScaleSettingLayerChoiceFooder);
			}
		}
		//現在の階層を選択しておく
		dsc.choice.select(layerNumber[index]);
		int dataNumberint = 0;
		// The current data count is period / sampling time, shown below plus 1 to match the saved
		// count; a non-numeric period beeps and the dialog is never shown.
		try {
			dataNumberint = (int) (Float.valueOf(rowPanel[index].SecondInput.getText())
					/ parent.SD.SamplingTime[layerNumber[index]]);
		} catch (java.lang.NumberFormatException ex) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		// Auto mode is shown when the row is not using a detail layer.
		dsc.setAuto(!isDetail[index]);

		if (parent.SD.LDI.isMsec) {
			dsc.message.setText(
					PropertyList.detailScaleSettingPeriodOfDrawingData
					+ " " + rowPanel[index].SecondInput.getText() + "[msec]");
		} else {
				dsc.message.setText(
						PropertyList.detailScaleSettingPeriodOfDrawingData
						+ " " + rowPanel[index].SecondInput.getText() + "[sec]");	
		}
		dsc.dataNumber.setText(PropertyList.detailScaleSettingNumberOfDrawingData
				+ " " + (dataNumberint + 1) + "個");
		dsc.setVisible(true);
	}
	class ItemEvent implements ItemListener {
		/**
		 * Recomputes the data count for the newly chosen layer and either accepts it into this
		 * frame's arrays or refuses it with a message in the configured language.
		 */
		public void itemStateChanged(java.awt.event.ItemEvent ie) {
			if (ie.getSource() == dsc.choice) {
				int temp;
				temp = dsc.choice.getSelectedIndex();
				System.out.println("select Layouer=" + temp);
				long NumForSetting = Long.parseLong(rowPanel[dsc.Number].SecondInput.getText());
				int samplingCustmize = (int) (NumForSetting / parent.SD.SamplingTime[temp]) + 1;
				dsc.dataNumber.setText(PropertyList.detailScaleSettingNumberOfDrawingData
						+ " " + samplingCustmize + "個");
				// The count must lie within 2 to DataBufferSize; a period of 600 at sampling 1
				// needs 601, which a buffer of 500 refuses.
				if (samplingCustmize < 2
						|| samplingCustmize > parent.SD.DataBufferSize) {
					Toolkit.getDefaultToolkit().beep();
					if (PropertyList.WhatLanguageIsUsed == 0) {
						if (parent.SD.LDI.isMsec) {
							JOptionPane
							.showMessageDialog(
									dsc,
									"サンプリング周期"
									+ parent.SD.SamplingTime[temp]
											+ "[msec]で\n"
											+ NumForSetting
											+ "[msec]の期間をグラフ表示するためには\n"
											+ samplingCustmize
											+ "個のデータを表示する必要があります。\n\n"
											+ "トレンド画面に表示できるデータ数は、2～"
											+ parent.SD.DataBufferSize
											+ "個までです。\n"
											+ "この階層は選択できません。"
									);
						} else {
							JOptionPane
							.showMessageDialog(
									dsc,
									"サンプリング周期"
									+ parent.SD.SamplingTime[temp]
											+ "[sec]で\n"
											+ NumForSetting
											+ "[sec]の期間をグラフ表示するためには\n"
											+ samplingCustmize
											+ "個のデータを表示する必要があります。\n\n"
											+ "トレンド画面に表示できるデータ数は、2～"
											+ parent.SD.DataBufferSize
											+ "個までです。\n"
											+ "この階層は選択できません。"
									);

						}
					}
					if (PropertyList.WhatLanguageIsUsed == 1) {
						if (parent.SD.LDI.isMsec) {
							JOptionPane.showMessageDialog(dsc,
									"This layer is not able to select.\n\n"
									+ samplingCustmize
									+ " pieces of data is needed\n"
									+ ",to display the data in "
									+ NumForSetting
									+ " [msec] in sampling cycle "
									+ parent.SD.SamplingTime[temp]
											+ " [msec].\n\n"
											+ "The number of the data that is able to display in a trend screen is from 2 to "
											+ parent.SD.DataBufferSize + " pieces."
									);
						} else {
							JOptionPane.showMessageDialog(dsc,
									"This layer is not able to select.\n\n"
									+ samplingCustmize
									+ " pieces of data is needed\n"
									+ ",to display the data in "
									+ NumForSetting
									+ " [sec] in sampling cycle "
									+ parent.SD.SamplingTime[temp]
											+ " [sec].\n\n"
											+ "The number of the data that is able to display in a trend screen is from 2 to "
											+ parent.SD.DataBufferSize + " pieces."
									);

						}
					}
					// A refused layer puts the row back in auto mode and disables the dialog's
					// save button, but layerNumber keeps its earlier value.
					isDetail[dsc.Number] = false;
					dsc.save.setEnabled(false);
				} else {
					// An accepted layer is stored at once, so save uses it even if the detail
					// dialog is later closed another way.
					layerNumber[dsc.Number] = temp;
					isDetail[dsc.Number] = true;
					dsc.save.setEnabled(true);
				}
			}
		}
	}

	public static void main(String arg[]) {
	}
}
