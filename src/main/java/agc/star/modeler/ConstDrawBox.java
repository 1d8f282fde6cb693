/*
 * Edits a drawing whose data lives in a model Properties object shared with a ModelInfoBox.
 * loadSettingsFrom must run before the first openSession, because init fills the combo from
 * modelSettings; setModel must also precede it, since doSetModel and setupSetting read modelData.
 * openSession builds the GUI once and applies the selected setting, and closeSession copies the
 * drawn objects back under "modeler.obj". registerCurrentPicture renders the visible canvas,
 * rotates the image to match any direction indicator, and stores it under "modeler.topview", which
 * doSetModel later shows on the register button.
 */
package agc.star.modeler;

import agc.gui.box.ButtonBox;
import agc.gui.box.LabelBox;
import agc.gui.compo.KKComboBox;
import agc.gui.compo.KKComponent;
import agc.gui.draw.DrawPanel;
import agc.gui.draw.SplittedDrawBox;
import agc.gui.meta2d.GraphicsMetaData;
import agc.gui.meta2d.Matrix;
import agc.gui.meta2d.Rotation;
import agc.gui.meta2d.Scaling;
import agc.gui.meta2d.Translation;
import agc.star.unit.DirectionIndicator;

import com.lanlaren.pub.appl.ClassInstanceGenerator;
import com.lanlaren.pub.appl.FunctionSheet;
import com.lanlaren.pub.appl.Picture;
import com.lanlaren.pub.components.ScreenCapture;
import com.lanlaren.pub.components.ScreenCaptureable;
import com.lanlaren.pub.modeling.Rectangle2D;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JViewport;

import std.basic.Preferences;
import std.basic.Str;
import std.io.Fopen;

/**
 *
 * <br>
 *
 * @see agc.star.unit.BasicStreet
 * @see agc.star.unit.GroundField
 * @see agc.star.unit.HeimUnit
 */
@SuppressWarnings("serial")
public class ConstDrawBox extends SplittedDrawBox implements FunctionSheet, ScreenCaptureable
{
	static final boolean debug = false;

	/**
	 * Set only in init; null means the GUI has not been built, which openSession and setModel
	 * test.
	 */
	ModelInfoBox infoBox;

	/**
	 * Keys read and written here are "modeler.obj", "modeler.setting" and "modeler.topview".
	 */
	Properties modelData;

	KKComboBox settingCombo;
	ButtonBox registerButton;

	// Picture
	Picture draftPicture;

	/**
	 * 各設定のプロパティ。
	 * <dl>
	 *   <dd><b>modelSettings</b>: 使用できる設定名を スペースで区切って ひとつの文字列で指定。
	 *   <dd><b>modelSettingProp.</b><i>設定名</i>:
	 *     <i>設定名</i>のプロパティ。
	 * </dl>
	 */
	Properties settings;

	/**
	 * モデルの設定。
	 */
	String modelSettings[];
	/**
	 * Parallel to modelSettings: entry i is the property-file location for setting i.
	 */
	String modelSettingProp[];

	/**
	 * Shared by init and setupSetting, so every reset restores the same 400x400 area centred on
	 * the origin.
	 */
	static Rectangle2D defaultCanvasBounds2D
		= new Rectangle2D(-200.0, -200.0, 400.0, 400.0);
	static Dimension defaultCanvasSize
		= new Dimension(4000, 4000);

	@Override
	public void loadSettingsFrom(Properties p)
	{
		settings = p;

		String msettings;

		msettings = Preferences.getString(p, "modelSettings", null);
		if (msettings == null) {
			throw new RuntimeException
			("ConstDrawBox.loadSettingsFrom: modelSetting property not set!");
		}
		// Splits on spaces and tabs, so "Heim 2U" gives {"Heim", "2U"}.
		modelSettings = Str.toArray(msettings, " \t");
		modelSettingProp = new String[modelSettings.length];

		for (int i=0; i<modelSettings.length; i++) {

			String key, def, loc;

			key = "modelSettingProp." + modelSettings[i];
			def = null;
			loc = Preferences.getString(p, key, def);
			if (loc == null) {
				// Stops at the first listed name that has no "modelSettingProp." entry.
				throw new RuntimeException("Property: " + key + " not defined!");
			}
			modelSettingProp[i] = loc;
		}

		DrawPanel canvas;

		canvas = getDrawPanel();
		// Before init there is no panel yet; init then loads the stored settings itself.
		if (canvas != null) {
			canvas.loadSettingsFrom(p);
		}
	}

	public ConstDrawBox()
	{
		super();
	}

	public void openSession()
	{
		// Only the first call builds the GUI and loads the model; later calls only reapply the
		// setting and refresh the info box.
		if (infoBox == null) {
			init();
			doSetModel();
		}
		setupSetting();
		infoBox.setup();

		drawPanel.requestFocus();
	}

	/**
	 * モデル・データを更新します。
	 */
	public void closeSession()
	{
		Object o;

		o = getObjects();
		if (o != null) {
			// Removing the key instead of storing null is needed because Hashtable, and so
			// Properties, rejects null values.
			modelData.put("modeler.obj", o);
		} else {
			modelData.remove("modeler.obj");
		}
	}

	protected void init()
	{
		super.init();
		if (settings != null) {
			drawPanel.loadSettingsFrom(settings);
		}
		drawPanel.setSheet(defaultCanvasBounds2D, defaultCanvasSize, 1.0);

		/*
		 * 基本情報欄
		 */
		infoBox = new ModelInfoBox();
		rightPane.add(infoBox, BorderLayout.NORTH);

		/*
		 * GUI設定
		 */

		/*
		 * 設定・モード:
		 * modelSettings
		 */
		settingCombo = new KKComboBox();
		// Items are added in modelSettings order, so a combo index is also a setting index.
		for (int i=0; i<modelSettings.length; i++) {
			settingCombo.addItem(modelSettings[i]);
		}
		settingCombo.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {

					switch (e.getStateChange()) {
					// Only SELECTED events are handled; the index is stored as a string, so
					// setupSetting can read it back from modelData.
					case ItemEvent.SELECTED:
						modelData.put("modeler.setting",
							String.valueOf(settingCombo.getSelectedIndex()));
						setupSetting();
						break;
					}
				}
			});
		settingBar.add(new LabelBox(KKComponent.get("Setting")));
		settingBar.add(settingCombo);

		/*
		 * 登録: 最新画像
		 */
		registerButton = new ButtonBox(KKComponent.get("Register Picture"));
		// An empty 20x20 picture serves as a placeholder until a top view is loaded or registered.
		registerButton.setPicture(new GraphicsMetaData(new Dimension(20, 20)), 0);
		registerButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					registerCurrentPicture();
				}
			});
		graphicsBar.add(registerButton);

		invalidate();
		validate();
	}

	public void setModel(Properties model)
	{
		// When the GUI is not built yet, loading is deferred to openSession.
		modelData = model;
		if (infoBox != null) {
			doSetModel();
		}
	}

	/**
	 * IN: modelData
	 */
	void doSetModel()
	{
		Object o;

		o = modelData.get("modeler.obj");
		drawPanel.setObjects(o);
		infoBox.setModel(modelData);

		Object v;

		v = modelData.get("modeler.topview");
		// Only a byte-array value is accepted; it is decoded and shrunk to a 20x20 thumbnail.
		if (v != null && (v instanceof byte[])) {

			GraphicsMetaData img;

			img = GraphicsMetaData.fromByteArray((byte[])v);
			img.setSize(new Dimension(20, 20));
			registerButton.setPicture(img, 0);
		}
	}

	public Object getObjects()
	{
		// Before init there is no panel, so the objects come straight from the model.
		if (drawPanel == null) {
			return (modelData == null) ? null : modelData.get("modeler.obj");
		} else {
			return drawPanel.getObjects();
		}
	}

	public DrawPanel getDrawPanel()
	{
		return super.getDrawPanel();
	}

	/*****************************************************************************
	 * 変数
	 *****************************************************************************/

	/* 選択を参照: int */
	int currentSetting = -1;

	/**
	 * Shown as 1000 in the grid box and passed to the panel divided by 1000, that is 1.0.
	 */
	double defaultGridSize = 1000.0;

	/*****************************************************************************
	 * Initialization
	 *****************************************************************************/

	static Properties loadTreeProp(String loc) throws IOException
	{
		Fopen fo;
		Properties p;

		fo = new Fopen(loc, "r");
		p = new Properties();
		p.load(fo.in());
		fo.close();

		return p;
	}

	void setupSetting()
	{
		String s;
		int sel;

		s = modelData.getProperty("modeler.setting");
		// An absent value or "0" gives setting 0; any other value, such as "2", gives 1.
		if (s == null || s.equals("0")) {
			sel = 0;
		} else {
			sel = 1;
		}
		// The reset below runs only when the setting actually changes.
		if (sel == currentSetting)
			return;

		try {
			// 部品リストは常に最初の設定のものを使う
			setTree(loadTreeProp(modelSettingProp[0]), "PartsList/");

			double gridsize2;

			gridsize2 = 900.0;

			// Resets the sheet, the grid sizes and 100% zoom, then centres the scroll view on the
			// canvas.
			drawPanel.setSheet(defaultCanvasBounds2D, defaultCanvasSize, 1.0);
			gridSizingBox.setGrid2Value(gridsize2);
			gridSizingBox.setValue(defaultGridSize);
			drawPanel.setGridSize(defaultGridSize / 1000.0);
			zoomingBox.setZoom(100.0);
			makeScrollCenter(defaultCanvasSize);
		} catch (IOException ioe) {
			// A load failure is only printed; currentSetting is still updated below.
			ioe.printStackTrace();
		}

		int nsel;

		nsel = settingCombo.getItemCount();
		// If the combo has too few items, for example only one setting with sel 1, currentSetting
		// falls back to 0 and the combo selection is left unchanged.
		if (sel < 0 || sel >= nsel) {
			currentSetting = 0;
		} else {
			currentSetting = sel;
			// This may fire the item listener, which calls setupSetting again; that call returns
			// at once because currentSetting already equals sel.
			settingCombo.setSelectedIndex(currentSetting);
		}
	}

	/****************************************************************************
	 * 印刷
	 ****************************************************************************/

	public void print(Graphics g, Rectangle r)
	{
		Rectangle infoR;
		Rectangle canvasR;

		// The model information takes a strip of one twelfth of the height at the top.
		infoR = new Rectangle(r.x, r.y, r.width, r.height / 12);
		infoBox.print(g, infoR);

		canvasR = new Rectangle
		(
			r.x,
			r.y + (r.height / 8),
			r.width,
			r.height * 11 / 12
		);

		Graphics gc;

		gc = g.create(canvasR.x, canvasR.y, canvasR.width, canvasR.height);
		gc.setFont(getFont());

		Dimension sz;		// drawPanel size and gap size
		JViewport vp;
		Dimension vpsz;		// view port size
		Point vpos;

		sz = drawPanel.getSize();
		vp = scrollPane.getViewport();
		vpsz = vp.getExtentSize();
		vpos = vp.getViewPosition();

		float vpxscale, vpyscale;

		// Maps the viewport extent onto canvasR; a 400-pixel-wide viewport printed 800 pixels wide
		// gives 2.0, which also scales the panel size and scroll offset.
		vpxscale = (float)canvasR.width / vpsz.width;
		vpyscale = (float)canvasR.height / vpsz.height;

		int rw, rh;		// drawPanel size after scaled
		int x0, y0;		// view point position after scaled

		rw = Math.round(sz.width * vpxscale);
		rh = Math.round(sz.height * vpyscale);
		x0 = Math.round(vpos.x * vpxscale);
		y0 = Math.round(vpos.y * vpyscale);

		Rectangle canvasRect2;	// (x, y) is negative position of view point

		// The negative origin shifts the scaled panel so that the part scrolled into view starts
		// at gc's origin.
		canvasRect2 = new Rectangle(-x0, -y0, rw, rh);
		try {
			drawPanel.print(gc, canvasRect2);
		} finally {
			gc.dispose();
		}
	}

	/****************************************************************************
	 * 登録
	 ****************************************************************************/

	/**
	 * IN: GUI
	 * OUT: modelData
	 */
	public void registerCurrentPicture()
	{
		Dimension sz;		// drawPanel size and gap size
		JViewport vp;
		Dimension vpsz;		// view port size
		Point vpos;

		sz = drawPanel.getSize();
		vp = scrollPane.getViewport();
		vpsz = vp.getExtentSize();
		vpos = vp.getViewPosition();

		/*
		 * MetaData作成
		 */

		GraphicsMetaData data;

		// The picture is exactly as large as the visible viewport.
		data = new GraphicsMetaData(vpsz);
		data.setBaseColor(Color.white);

		/**
		 * Print
		 */

		Graphics g;
		Rectangle rect2;

		g = data.getSimpleGraphics();
		// Same shift as in print but unscaled: only the visible region lands inside the picture.
		drawPanel.print(g, rect2 = new Rectangle(-vpos.x, -vpos.y, sz.width, sz.height));
		g.dispose();

		/*
		 * 方位表示の向きに合わせて，
		 * 画像の中心を軸に回転する。
		 */
		int ncc;
		float dir = 0f;

		ncc = drawPanel.getComponentCount();
		// If several direction indicators exist, the last child wins; with none, dir stays 0 and
		// no rotation happens.
		for (int i=0; i<ncc; i++) {

			Component c;

			c = drawPanel.getComponent(i);
			if (c instanceof DirectionIndicator) {
				dir = ((DirectionIndicator)c).getDirection();
			}
		}
		if (dir != 0f) {

			float w, h;

			w = data.getWidth();
			h = data.getHeight();

			Translation t1, t2;
			Scaling s1, s2;
			Rotation r;
			Matrix m1, m2;

			// Chained through m1 and m2 in this order: shift by -0.5, scale by width and height,
			// rotate by dir, scale back, and shift by +0.5, so the image turns about its centre;
			// scaling first keeps both axes in equal units when width and height differ.
			t1 = new Translation(-0.5, -0.5);
			s1 = new Scaling(w, h);
			r = new Rotation(dir);
			s2 = new Scaling(1f / w, 1f / h);
			t2 = new Translation(0.5, 0.5);

			m1 = new Matrix();
			m2 = new Matrix();

			m1.mul(t1, s1);
			m2.mul(m1, r);
			m1.mul(m2, s2);
			m2.mul(m1, t2);

			data.transform(m2);
		}

		/*
		 * 保存
		 */

		draftPicture = data;

		/*
		 * Modelerへ登録する
		 */
		ByteArrayOutputStream out;

		out = new ByteArrayOutputStream();
		try {
			GraphicsMetaData.save(out, data);
			out.close();
		} catch (IOException ioe) {
			// Writing to a ByteArrayOutputStream does no real I/O, so an exception here is not
			// expected.
			throw new RuntimeException("Bug");
		}

		byte b[];

		b = out.toByteArray();
		// These bytes are what doSetModel reads back to rebuild the thumbnail.
		modelData.put("modeler.topview", b);
			
		GraphicsMetaData img;

		// A decoded copy is resized for the thumbnail, so draftPicture keeps its full size.
		img = GraphicsMetaData.fromByteArray(b);
		img.setSize(new Dimension(20, 20)); // 20x20
		registerButton.setPicture(img, 0);
	}

	public Picture getDraftPicture()
	{
		return draftPicture;
	}

	/*****************************************************************************
	 * 画面の保存
	 *****************************************************************************/

	public ScreenCapture captureScreen()
	{
		return ScreenCapture.getInstance(this);
	}

	/*************************************************************************
	 * Test
	 *************************************************************************/

	static final String list[][] =
	{
		{"basic_street",		"agc.star.unit.BasicStreet"},
		{"direction_indicator",	"agc.star.unit.DirectionIndicator"},
		{"extra_const",			"agc.star.unit.ExtraConst"},
		{"ground_field",		"agc.star.unit.GroundField"},
		{"ex_ground_field",		"agc.star.unit.ExtGroundField"},
		{"heim_unit",			"agc.star.unit.HeimUnit"},
		{"s2u_unit",			"agc.star.unit.S2UUnit"},
		{"single_tree",			"agc.star.unit.SingleTree"},
	};

	/**
	 * Test launcher: registers the unit classes, shows the box in a frame, supplies two settings
	 * and an empty model, then opens the session.
	 */
	public static void main(String args[]) throws IOException
	{
		JFrame frame;

		frame = new JFrame();

		ClassInstanceGenerator.installPlugIn(list);

		ConstDrawBox box;

		frame.getContentPane().add(box = new ConstDrawBox());
		frame.getContentPane().setBackground(Color.white);
		frame.setSize(500, 500);
		frame.setVisible(true);

		/**
		 * 設定をロード
		 */
		Properties sprop;

		sprop = new Properties();
		sprop.put("modelSettings", "Heim 2U");
		sprop.put("modelSettingProp.Heim", "resource:/res/star/setting-heim.prop");
		sprop.put("modelSettingProp.2U", "resource:/res/star/setting-2u.prop");

		// Settings must come before openSession, because init fills the combo from them.
		box.loadSettingsFrom(sprop);

		// The model must be set before openSession, because doSetModel and setupSetting read it.
		box.setModel(new Properties());
		box.openSession();
	}
}
