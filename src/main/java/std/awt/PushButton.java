/*
 * Lightweight push button drawn as a FrameBox with an optional text label. A press arms it and
 * repaints it with frame type 2. Releasing while still armed fires an ActionEvent carrying
 * actionCommand to the listeners chained through AWTEventMulticaster, and leaving the button
 * disarms it without firing. The preferred size comes from the label unless setSize has fixed it.
 */
package std.awt;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

//
// [PushButton.java]  シンプルなプッシュボタン
//


public class PushButton extends FrameBox
implements MouseListener {
    protected boolean armed = false;
    /**
     * These stay zero until setSize is called; a non-zero ww makes getPreferredSize return exactly
     * ww by hh.
     */
    protected int ww, hh;                // アプリによる指定サイズ

    public static final int CENTER = 0;
    public static final int RIGHT = 1;
    public static final int LEFT = 2;

    protected String labelString;       // ラベル文字列
    protected int alignment = CENTER;

    private int labelWidth;     // ラベルの幅
    private int labelHeight;    // ラベルの高さ

    protected ActionListener actionListener;
    protected String actionCommand;             // アクションコマンド

    public PushButton() {
        super(2, true);
        margin = new Insets(0, 0, 0, 0);
        innerMargin = new Insets(0, 0, 0, 0);
        setup();
    }

    public PushButton(String s) {
        this();
        labelString = s;
	// appropriate initial size should be tuned
        labelWidth = s.length() * 8;
        labelHeight = 15;
        setup();
    }

    private void setup() {
        addMouseListener(this);
    }

    public Dimension getPreferredSize() {
        if(ww == 0) {
            if(labelString != null) {
                // Label size plus both margins and the border on each side; with zero insets and
                // borderWidth 2, a 16 by 15 label asks for 20 by 19.
                return new Dimension(
                    labelWidth + innerMargin.left +
                                 innerMargin.right +
                                 margin.left + margin.right +
                                 borderWidth * 2, labelHeight +
                                 innerMargin.top + innerMargin.bottom +
                                 margin.top + margin.bottom +
                                 borderWidth * 2);
            }
            else {
                return new Dimension(20, 20);
            }
        }
        else {
            return new Dimension(ww, hh);
        }
    }

    public void paint(Graphics g) {
        if(armed) {
            frameType = 2;
        }
        else {
            frameType = 1;
        }
        // frameType is set before super.paint so that the parent paints with the current armed
        // state, and the label is drawn afterwards.
        super.paint(g);
        if(labelString != null) {
            drawLabel(g);
        }
    }

    // アクションリスナの追加, 削除
    public void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public void removeActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    // アクションイベントの発生
    protected void fireActionEvent() {
        ActionEvent e = new ActionEvent(this, 0, actionCommand);
        // With no listeners the event is built and dropped. The command is null unless
        // setActionCommand was called.
        if (actionListener != null)
            actionListener.actionPerformed(e);
    }

    // アクションコマンドの設定
    public void setActionCommand(String command) {
        this.actionCommand = command;
    }

    // マウスアクションのイベントハンドラ
    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        armed = true;
        repaint();
    }

    public void mouseReleased(MouseEvent e) {
        if(armed) {
            fireActionEvent();
        }
        armed = false;
        repaint();
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
        // Disarming here means that a release outside the button fires nothing.
        armed = false;
        repaint();
    }

    // サイズを求める．アプリから指定される場合はそれを優先する
    public void setSize(int w, int h) {
        super.setSize(w, h);
        ww = w;
        hh = h;
    }

    private void drawLabel(Graphics g) {
        int wx = getSize().width;
        int wy = getSize().height;
        // sl is the width left inside the margins and the border on both sides.
        int sl = wx -
            (innerMargin.left + innerMargin.right +
             margin.left + margin.right + borderWidth * 2);
        int tl = wy -
            (innerMargin.top + innerMargin.bottom +
             margin.top + margin.bottom + borderWidth * 2);
        FontMetrics fm = g.getFontMetrics();
        labelWidth = fm.stringWidth(labelString);
        labelHeight = fm.getHeight();

        int lx = innerMargin.left + margin.left + borderWidth;
        // ly adds the font ascent because drawString takes the baseline, not the top.
        int ly = innerMargin.top + margin.top + borderWidth + fm.getAscent();

        switch(alignment) {
        case PushButton.CENTER:
            // Centring example: width 100, zero insets and borderWidth 2 give sl 96 and lx 2, so a
            // 20-pixel label starts at 2 + 48 - 10 = 40.
            lx = lx + sl / 2 - labelWidth / 2;
            break;
        case PushButton.LEFT:
            break;
        case PushButton.RIGHT:
            lx = lx + sl - labelWidth;
            break;
        }
        g.setColor(getForeground());
        g.drawString(labelString, lx, ly);
    }
}
