/*
 * Modeless dialog for editing the minimum and maximum of a Colorbar. Two text fields start at the
 * given range. OK parses them, passes them to colorBar.setRange and asks the attached
 * DrawableObject to redraw, while Cancel only hides the dialog. The shorter constructors delegate
 * to the full one, and the first takes both values from the colorbar's current data.
 */
package std.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//
// [RangeSetDialog.java]
//    最大最小値の設定ダイアログ
//

public class RangeSetDialog extends CoolDialog
implements ActionListener {
    FrameBox mainFrame, paramFrame;
    Label minLabel, maxLabel;           // パラメータ指定用ラベル
    TextField minText, maxText;         // パラメータ値
    Panel minPanel, maxPanel;
    Panel buttonBar;                    // ボタンバー
    Button okButton, cancelButton;      // OKボタンとキャンセルボタン
    DrawableObject drawableObject;      // 描画オブジェクトの参照
    Colorbar colorBar;                  // カラーバーの参照

    // デフォルトのコンストラクタ
    public RangeSetDialog(Frame parent, DrawableObject _tr, Colorbar _c) {
        // _c must be non-null here, since its data supplies the initial values.
        this(parent, "Range Set Dialog", _tr, _c,
		_c.getColorbarData().getMin(),
		_c.getColorbarData().getMax(),
		_c.getColorbarData().getMin(),
		_c.getColorbarData().getMax());
	}

    // コンストラクタ
    public RangeSetDialog(Frame parent, DrawableObject _tr, Colorbar _c,
	double min, double max, double dmin, double dmax) {
        this(parent, "Range Set Dialog", _tr, _c, 
		min, max, dmin, dmax);
	}

    // 実際のコンストラクタ
    public RangeSetDialog(Frame parent, String title,
			DrawableObject _T, Colorbar _c,
			double min, double max, double dmin, double dmax) {
        super(parent, title, false);        // モードレス
        drawableObject = _T;
        colorBar = _c;
        // The contents must exist before listeners are attached, because createContents is what
        // creates the buttons and fields.
        createContents(min, max);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        // Enter in a field reaches actionPerformed but matches neither branch, so it does not
        // apply the range.
        minText.addActionListener(this);
        maxText.addActionListener(this);
    }

    // 物体を作る
    private void createContents(double min, double max) {
        mainFrame = new FrameBox(3, true);
	paramFrame = new FrameBox("Min/Max Range");
        minLabel = new Label("Min:");
        maxLabel = new Label("Max:");
        minText = new TabTextField(String.valueOf(min), 10);
        maxText = new TabTextField(String.valueOf(max), 10);

        // ボタンバーを作成する
        Container buttonBar = new Panel(new GridLayout(1, 2));
        okButton = new Button("OK");
        cancelButton = new Button("CANCEL");
        buttonBar.add(okButton);
        buttonBar.add(cancelButton);

        // 主パネルに対して入力フィールド群をつける
        minPanel = new Panel();
        maxPanel = new Panel();
        paramFrame.setLayout(new GridLayout(2, 1, 0, 0));
        mainFrame.setLayout(new BorderLayout());
        minPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 2));
        maxPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 2));

        minPanel.add(minLabel);
        minPanel.add(minText);
        maxPanel.add(maxLabel);
        maxPanel.add(maxText);
        // Max is added before min, so the upper field appears on the top row of the two-row grid.
        paramFrame.add(maxPanel);
        paramFrame.add(minPanel);

        // 主パネルに対してボタンをつける
        mainFrame.add("Center", paramFrame);
        mainFrame.add("South", buttonBar);
        add("Center", mainFrame);
        pack();
    }

    // アクションイベントハンドラ
    public void actionPerformed(ActionEvent e) {
        if(e.getSource() == okButton) {
            // doAction runs first, so a value that does not parse throws NumberFormatException
            // before hide, and the dialog stays open.
            doAction();
            hide();
        }
        else if(e.getSource() == cancelButton) {
            hide();
        }
    }

    // 最小値の入力値を取得する
    private float getMin() {
        // Float.valueOf accepts forms such as "1e3" and ignores surrounding whitespace; any other
        // text throws.
        float f = Float.valueOf(minText.getText()).floatValue();
        return f;
    }

    // 最大値の入力値を取得する
    private float getMax() {
        float f = Float.valueOf(maxText.getText()).floatValue();
        return f;
    }

    // OKボタンを押した時の処理
    private void doAction() {
        // Both values are read before setRange is called, and nothing checks that min is below
        // max.
        colorBar.setRange(getMin(), getMax());
        if(drawableObject != null) {
            // The redraw is skipped when no drawable object was given.
            drawableObject.redraw();
        }
    }
 }
