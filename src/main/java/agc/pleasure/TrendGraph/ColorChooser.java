/*
 * A modal dialog for editing colors held in PropertyList.RCF. The upper grid has one row per data
 * set (label, swatch, button) for trend-line colors. The lower panel has a list of six other color
 * items, with a swatch, a customize button and a reset-to-default button. A chosen color is
 * written into RCF (and, for line colors, also into PropertyList.TrendLineColor and the parent's
 * TIP entry) as soon as it is picked. Save writes everything to the color info file, closes the
 * dialog, pushes the colors to the parent and the static PropertyList fields, and repaints. Cancel
 * only closes, so colors already picked stay in RCF. setParent must be called before save or a
 * line-color button is used.
 */
package agc.pleasure.TrendGraph;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import brivolor.File.WriteStringToFile;

class ColorChooser extends JDialog
{

	ImageIcon icon = null;

	Container content;

	JLabel panel = new JLabel();

	JPanel backCustumPanel = new JPanel();

	JLabel title[];

	JPanel colorP[];

	JButton button[];

	JPanel buttomP = new JPanel();

	JButton save = new JButton("save");

	JButton cancel = new JButton("cancel");

	/**
	 * Row count for the line-color grid, taken from PropertyList.NumOfMaxDataSet when the dialog
	 * is built; title, colorP and button are all sized by it.
	 */
	int Number = 0;

	public static void main(String args[])
	{
	}

	JPanel centerPanel = new JPanel();

	/**
	 * Fields declared below this constructor, such as itemJList and custumButton, are set by their
	 * initializers before this body runs, so they can be used here.
	 */
	public ColorChooser(TrendGraph frame, String title)
	{
		// モーダルダイアログとして作成
		super(frame, title, true);

		// Replaces the title passed to super.
		setTitle("Color Custumize");

		Number = PropertyList.NumOfMaxDataSet;

		// パネルの作製

		content = getContentPane();
		// Number rows by 3 columns with 5-pixel gaps; each loop pass below adds exactly three
		// components, so it fills one row.
		panel.setLayout(new GridLayout(Number, 3, 5, 5));

		panel.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), PropertyList.trendLineColorTitleBorderString));

		backCustumPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),
				PropertyList.trendBuckColorTitleBorderString));
		
		centerPanel.setLayout(new GridLayout(2, 1));
		centerPanel.add(panel);
		centerPanel.add(backCustumPanel);

		// ContentPane(Window の大部分) に センター配置
		content.add(centerPanel, BorderLayout.CENTER);

		// パネルに文字 と 色表示と
		// ボタンを配置

		this.title = new JLabel[Number];
		colorP = new JPanel[Number];

		button = new JButton[Number];

		SetColor a = new SetColor();

		// save cancel 配置用
		buttomP.setLayout(new FlowLayout());
		buttomP.add(save);
		buttomP.add(cancel);

		// bottom に配置
		content.add(buttomP, BorderLayout.SOUTH);

		save.addActionListener(a);
		cancel.addActionListener(a);

		for (int i = 0; i < Number; i++)
		{

			StringBuffer I = new StringBuffer("Line Color ");
			I.append(i + 1);
			this.title[i] = new JLabel(I.toString(), JLabel.CENTER);

			button[i] = new JButton(PropertyList.colorCustumButtonTitle);

			// パネルの色を設定
			colorP[i] = new JPanel();

			// Requires RCF.trendColor to have at least Number entries.
			colorP[i].setBackground(PropertyList.RCF.trendColor[i]);

			colorP[i].setBorder(BorderFactory.createLineBorder(Color.black));

			// パネルに配置
			panel.add(this.title[i]);

			panel.add(colorP[i]);
			panel.add(button[i]);

			button[i].addActionListener(a);

		}

		// With no layout manager, the setBounds calls below place each child at fixed pixel
		// positions.
		backCustumPanel.setLayout(null);
		backCustumPanel.add(itemJList);
		itemJList.setBounds(50, 40, 160, 140);

		backColorDrawPanel.setBorder(BorderFactory.createLineBorder(Color.black));
		backCustumPanel.add(backColorDrawPanel);
		backColorDrawPanel.setBounds(260, 40, 80, 100);
		backColorDrawPanel.setLayout(new BorderLayout());
		
		colorLabel.setBorder(BorderFactory.createLineBorder(Color.black));
		// This red is replaced right away by setColorLabel(0) further down.
		colorLabel.setBackground(Color.red);
		backColorDrawPanel.add(colorLabel, BorderLayout.CENTER);
		backColorDrawPanel.add(custumButton, BorderLayout.SOUTH);
		backCustumPanel.add(defaultSettingButton);
		defaultSettingButton.setBounds(80, 200, 230, 25);

		// The list order must match the index mapping in setColorLabel and setReadColorFile: 0
		// draw area, 1 frame background, 2 center line, 3 date string, 4 XY string, 5 Y-axis
		// measure.
		for (int m = 0; m < PropertyList.backColorListString.length; m++)
		{
			itemJList.add(PropertyList.backColorListString[m]);
		}

		itemEvent a2 = new itemEvent();

		itemJList.addItemListener(a2);

		itemJList.select(0);

		// The swatch is set directly for the initially selected item.
		setColorLabel(0);

		custumButton.addActionListener(a);

		defaultSettingButton.addActionListener(a);

	}

	JPanel backColorDrawPanel = new JPanel();

	List itemJList = new List();

	JPanel colorLabel = new JPanel();

	JButton custumButton = new JButton(PropertyList.colorCustumButtonTitle);

	JButton defaultSettingButton = new JButton(PropertyList.defaultColorSetButtonTitle);

	TrendGraph parent = null;

	JColorChooser colorChooser;

	public void setParent(TrendGraph frame)
	{
		this.parent = frame;
	}

	/**
	 * Writes one "TrendLineColor<i>,r,g,b" line for each PropertyList.TrendLineColor index, taking
	 * the RCF value where RCF has that index and the PropertyList value otherwise. For example,
	 * i=2 in red gives "TrendLineColor2,255,0,0". A separator line and six named entries follow.
	 */
	void colorInfoFileSave()
	{
		WriteStringToFile wstf = new WriteStringToFile();

		wstf.OpenFile(PropertyList.ColorInfFileName);

		for (int i = 0; i < PropertyList.TrendLineColor.length; i++)
		{
			if (i < PropertyList.RCF.trendColor.length)
			{
				WriteStringToFile.add(new StringBuffer("TrendLineColor").append(
						i).append(",").append(
						PropertyList.RCF.trendColor[i].getRed()).append(",").append(
						PropertyList.RCF.trendColor[i].getGreen()).append(",")
						.append(PropertyList.RCF.trendColor[i].getBlue())
						.toString());
			} else
			{
				WriteStringToFile.add(new StringBuffer("TrendLineColor").append(
						i).append(",").append(
						PropertyList.TrendLineColor[i].getRed()).append(",")
						.append(PropertyList.TrendLineColor[i].getGreen())
						.append(",").append(
								PropertyList.TrendLineColor[i].getBlue())
						.toString());

			}
		}

		WriteStringToFile.add("**********");

		WriteStringToFile.add(new StringBuffer("GraphDrawAreaBackColor,")
				.append(PropertyList.RCF.GraphDrawArea.getRed()).append(",")
				.append(PropertyList.RCF.GraphDrawArea.getGreen()).append(",")
				.append(PropertyList.RCF.GraphDrawArea.getBlue()).toString());

		WriteStringToFile.add(new StringBuffer("TrendFrameBackColor,")
				.append(PropertyList.RCF.TrendGraphBackGround.getRed())
				.append(",").append(
						PropertyList.RCF.TrendGraphBackGround.getGreen())
				.append(",").append(
						PropertyList.RCF.TrendGraphBackGround.getBlue()).toString());

		WriteStringToFile.add(new StringBuffer("CenterLineColor,").append(
				PropertyList.RCF.CenterLineColor.getRed()).append(",").append(
				PropertyList.RCF.CenterLineColor.getGreen()).append(",").append(
				PropertyList.RCF.CenterLineColor.getBlue()).toString());

		WriteStringToFile.add(new StringBuffer("CenterDateStringColor,")
				.append(PropertyList.RCF.TopDateDisplayColor.getRed()).append(
						",").append(
						PropertyList.RCF.TopDateDisplayColor.getGreen())
				.append(",").append(
						PropertyList.RCF.TopDateDisplayColor.getBlue()).toString());

		WriteStringToFile.add(new StringBuffer("XYStringColor,").append(
				PropertyList.RCF.StringColor.getRed()).append(",").append(
				PropertyList.RCF.StringColor.getGreen()).append(",").append(
				PropertyList.RCF.StringColor.getBlue()).toString());

		WriteStringToFile.add(new StringBuffer("YaxisMeasureColor,").append(
				PropertyList.RCF.YaxisMeasureColor.getRed()).append(",").append(
				PropertyList.RCF.YaxisMeasureColor.getGreen()).append(",")
				.append(PropertyList.RCF.YaxisMeasureColor.getBlue())
				.toString());

		wstf.close();

		setVisible(false);
		dispose();

		// parent comes from setParent; if it is still null, this throws after the file has been
		// written and the dialog closed.
		parent.setTrendItemColor(PropertyList.RCF.trendColor);

		// Copies the edited RCF references into the static PropertyList fields, so code reading
		// those fields sees the new colors.
		PropertyList.GraphDrawArea = PropertyList.RCF.GraphDrawArea;
		PropertyList.TrendGraphBackGround = PropertyList.RCF.TrendGraphBackGround;
		PropertyList.CenterLineColor = PropertyList.RCF.CenterLineColor;
		PropertyList.TopDateDisplayColor = PropertyList.RCF.TopDateDisplayColor;
		PropertyList.StringColor = PropertyList.RCF.StringColor;
		PropertyList.YaxisMeasureColor = PropertyList.RCF.YaxisMeasureColor;

		parent.setTagInfoBackgroundColor(PropertyList.RCF.TrendGraphBackGround);

		parent.gcanvas.setAllColor(0);
		parent.gcanvas.repaint();

	}

	/**
	 * Finds the selected item by comparing its text with each list string and shows the color of
	 * every match. With duplicate strings, the last match decides the swatch.
	 */
	class itemEvent implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getSource() == itemJList)
			{
				int selectIndex = 0;
				for (int i = 0; i < PropertyList.backColorListString.length; i++)
				{

					if (itemJList.getSelectedItem().equals(
							PropertyList.backColorListString[i]))
					{
						setColorLabel(i);
					}

				}

			}

		}

	}

	/**
	 * Indexes outside 0 to 5 leave the swatch unchanged.
	 */
	void setColorLabel(int index)
	{
		if (index == 0)
			colorLabel.setBackground(PropertyList.RCF.GraphDrawArea);

		if (index == 1)
			colorLabel.setBackground(PropertyList.RCF.TrendGraphBackGround);

		if (index == 2)
			colorLabel.setBackground(PropertyList.RCF.CenterLineColor);

		if (index == 3)
			colorLabel.setBackground(PropertyList.RCF.TopDateDisplayColor);

		if (index == 4)
			colorLabel.setBackground(PropertyList.RCF.StringColor);

		if (index == 5)
			colorLabel.setBackground(PropertyList.RCF.YaxisMeasureColor);

	}

	/**
	 * Indexes outside 0 to 5 change nothing; this includes -1, which List.getSelectedIndex returns
	 * when no item is selected.
	 */
	void setReadColorFile(int index, Color myColor)
	{
		if (index == 0)
			PropertyList.RCF.GraphDrawArea = myColor;

		if (index == 1)
			PropertyList.RCF.TrendGraphBackGround = myColor;

		if (index == 2)
			PropertyList.RCF.CenterLineColor = myColor;

		if (index == 3)
			PropertyList.RCF.TopDateDisplayColor = myColor;

		if (index == 4)
			PropertyList.RCF.StringColor = myColor;

		if (index == 5)
			PropertyList.RCF.YaxisMeasureColor = myColor;

	}

	/**
	 * One listener is shared by every button and chooses what to do by comparing the event source.
	 * color keeps the last dialog result and becomes the initial color of the next dialog.
	 */
	class SetColor implements ActionListener
	{

		Color color = Color.white;

		public void actionPerformed(ActionEvent e)
		{
			Object myObject = e.getSource();

			if (myObject == save)
			{

				colorInfoFileSave();

			}
			if (myObject == cancel)
			{
				setVisible(false);
				dispose();
			}

			// 色変更
			int i;
			// Runs for save and cancel too, but no line-color button matches their source, so
			// nothing more happens there.
			for (i = 0; i < Number; i++)
			{
				if (myObject == button[i])
				{
					colorChooser = new JColorChooser();
					color = JColorChooser.showDialog(content, "Color", color);
					// A null result means the dialog was cancelled, and nothing changes.
					if (color != null)
					{
						colorP[i].setBackground(color);
						// Three stores are updated together, so the dialog grid, PropertyList and
						// the parent's TIP entry agree; parent must already be set.
						PropertyList.RCF.trendColor[i] = color;
						PropertyList.TrendLineColor[i] = color;
						parent.TIP[i].color = color;
					}
				}
			}

			if (myObject == custumButton)
			{
				colorChooser = new JColorChooser();
				color = JColorChooser.showDialog(content, "Color", color);
				if (color != null)
				{
					colorLabel.setBackground(color);
					// Keyed by list position, so the list order must match setReadColorFile's
					// indexes.
					setReadColorFile(itemJList.getSelectedIndex(), color);
				}
			}

			// Resets only the six non-line colors to the PropertyList defaults, then saves and
			// closes like the save button.
			if (myObject == defaultSettingButton)
			{
				PropertyList.RCF.GraphDrawArea = PropertyList.defaultGraphDrawArea;
				PropertyList.RCF.TrendGraphBackGround = PropertyList.defaultTrendGraphBackGround;
				PropertyList.RCF.CenterLineColor = PropertyList.defaultCenterLineColor;
				PropertyList.RCF.TopDateDisplayColor = PropertyList.defaultTopDateDisplayColor;
				PropertyList.RCF.StringColor = PropertyList.defaultStringColor;
				PropertyList.RCF.YaxisMeasureColor = PropertyList.defaultYaxisMeasureColor;

				colorInfoFileSave();

			}

		}

	}
}
