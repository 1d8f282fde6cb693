/*
 * A lightweight AWT container that shows one timed schedule entry as a colored block holding a
 * thin bar, a start-time label, a title and a multi-line note. reshape maps the entry's start hour
 * and duration in minutes onto the pixel area of a TimeScaleComponent, then showValues places the
 * children and refreshes the time text. fireAlarmIfNeeded compares the start time with a given
 * clock time and beeps, and two flags keep each alarm from repeating while calls keep matching.
 * The nested modal Editor dialog edits title, category and note and writes them back through
 * updateParents, which needs the parent to be a ScheduleBox.
 */
package agc.pp.infra;

import agc.gui.box.MultiLabelBox;

import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import std.awt.TabTextField;
import std.basic.DateTimeData;
import std.basic.Minmax;

public class ScheduleItem extends Container {
    /**
     * Shared by all items: each item built with a null title takes the next number, so the first
     * is "Undefined1" and the second "Undefined2".
     */
    static int defaultCount = 1;
    DateTimeData dateTime;
    /**
     * Duration in whole minutes; both float-hour duration setters round to the nearest minute
     * before storing here.
     */
    int minutes;
    /**
     * Category index parsed by setCategory; it picks categoryColor, edgeColor and the alarm rule.
     */
    int categoryNum;
    Color categoryColor;
    Color edgeColor;
    ScheduleItemBar bar;
    JLabel timeText;
    JLabel titleLabel;
    MultiLabelBox note;
    int ttWidth=40;
    int ttHeight=12;
    Font dialogFont;
    static Font inputFont = new Font("DialogInput", Font.PLAIN, 10);
    /**
     * Set once an alarm has beeped so repeated calls in the same matching minute stay silent;
     * cleared when the time no longer matches, so the alarm can fire again later.
     */
    boolean preAlarmDone, alarmDone;// フラグ。
    
    public ScheduleItem(DateTimeData startT, int duration, 
      String text, String catN, String noteT) {
	// No layout manager: showValues sets every child's bounds by hand.
	setLayout(null);
	this.dateTime = startT;
	this.minutes = duration;
	bar = new ScheduleItemBar();
	add(bar);
	timeText = new JLabel();
	timeText.setForeground(Color.black);
	add(timeText);
	if (text == null)
	    titleLabel = new JLabel("Undefined" + defaultCount++);
	else titleLabel = new JLabel(text);
	titleLabel.setForeground(Color.black);
	add(titleLabel);
	note = new MultiLabelBox(noteT,Label.LEFT);
	add(note);
	// Runs last so categoryNum and both colors are set before the first paint.
	setCategory(catN);
    }
    public void addFloatHour(float dt) {
	dateTime.addFloatHour(dt);
    }
    
    /** dtだけ終端を動かす。 */
    public void expandFloatHour(float dt) {
	// Rounds to whole minutes, so dt 0.25 gives 15; for negatives the cast cuts toward zero, so
	// -0.25 gives -14.
	int dMin = (int)(60*dt + 0.5f);
	minutes += dMin;
    }
    
    /** アラームが必要ならアラームを鳴らす。
        アラーム設定時刻は引数で与えられる。 */
    public void fireAlarmIfNeeded(int hour, int min) {
	// カテゴリによって、もし時刻になったら、あるいは時刻の前に、
        // アラームを発する。
	int asetTime = hour*60 + min;
	// Start of this item in minutes since midnight; only hour and minute take part in the
	// comparison.
	int nowtime = dateTime.hour*60 + dateTime.minute;
	// Category 1 gets a two-stage warning before the start; every other category beeps only at the
	// exact time.
	switch(categoryNum) {
	case 1:
                // 3分前になったらbeep3回
	    if (nowtime == asetTime + 3) {
		if (!preAlarmDone) {
		    Toolkit toolkit = Toolkit.getDefaultToolkit();
		    toolkit.beep();
		    toolkit.beep();
		    toolkit.beep();
		    preAlarmDone = true;
		}
		// Clearing the other flag lets the 1-minute alarm sound after this warning.
		alarmDone = false;
	    }
                // 1分前前になったらbeep5回
	    else if (nowtime ==asetTime + 1) {
		if (!alarmDone) {
		    Toolkit toolkit = Toolkit.getDefaultToolkit();
		    toolkit.beep();
		    toolkit.beep();
		    toolkit.beep();
		    toolkit.beep();
		    toolkit.beep();
		    alarmDone = true;
		}
		preAlarmDone = false;
	    }
	    else {
		// Outside both windows both flags reset, so the next pass through the windows beeps again.
		alarmDone = false;
		preAlarmDone = false;
	    }
	    break;
	default:
                // 時刻になったらbeep2回
	    if (nowtime == asetTime) {
		if (!alarmDone) {
		    Toolkit toolkit = Toolkit.getDefaultToolkit();
		    toolkit.beep();
		    toolkit.beep();
		    alarmDone = true;
		}
	    }
	    else alarmDone = false;
	}
    }
    
    public DateTimeData getDateTimeData() {
	return(dateTime);
    }
    
    public int getDurationMinutes() {
	return(minutes);
    }
    
    public final float getEndFloatHour() {
	// Example: a start of 9.5 with 90 minutes gives 9.5 + 1.5 = 11.0.
	return(getStartFloatHour() + minutes/60.f);
    }
    
    Frame getFrame() {
	Container c = getParent();
	// Precondition: the item must sit somewhere under a Frame, or the walk reaches a null parent
	// and throws NullPointerException.
	while (!(c instanceof Frame))
	    c = c.getParent();
	return((Frame)c);
    }
    
    public final Minmax getMinmax() {
	return(new Minmax(getStartFloatHour(), getEndFloatHour()));
    }
    
    public String getNote() {
	return(note.getText());
    }
    
    public final float getStartFloatHour() {
	return(dateTime.getFloatHour());
    }
    
    public String getText() {
	return(titleLabel.getText());
    }
    
    public void paint(Graphics g) {
	Dimension s = getSize();
	// Background first, then an outline one pixel inside the bounds; super.paint comes last so the
	// children draw on top.
	g.setColor(categoryColor);
	g.fillRect(0, 0, s.width, s.height);
	g.setColor(edgeColor);
	g.drawRect(0, 0, s.width-1, s.height-1);
	super.paint(g);
    }
    
    public void removeMyself() {
	Container parent = getParent();
	parent.remove(this);
    }
    
    public void reshape(TimeScaleComponent comp) {
	float start = dateTime.hour + dateTime.minute/60.f;
	float end = comp.getEndHour();
	float begin = comp.getStartHour();
	int xbase = comp.getXBase();
	int ybase = comp.getYBase();
	int xsize = comp.getXSize();
	int ysize = comp.getYSize();
	int x = xbase;
	// Linear map of the start into the vertical span: begin 8, end 20, ysize 600 and start 10.5
	// give ybase + 600*2.5/12 = ybase + 125; the + 0.5 rounds.
	int y = (int)(ybase + ysize*(start - begin)/(end - begin) + 0.5f);
	int w = xsize;
	// Height uses the same scale: 90 minutes in that span gives 600*1.5/12 = 75 pixels.
	int h = (int)(ysize*minutes/60.f/(end - begin) + 0.5f);
	setBounds(x, y, w, h);
	// Called after setBounds so the children are laid out against the new size.
	showValues();
    }
    
    public void setCategory(String catN) {
	try {
	    // On text that is not an integer the stack trace is printed and the previous categoryNum
	    // is kept (0 for a new item), so the colors follow that value.
	    categoryNum = Integer.parseInt(catN);
	} catch (Exception th) {
	    th.printStackTrace();
	}
	int cat = categoryNum;
	categoryColor = CategoryList.getCategoryColor(cat);
	edgeColor = CategoryList.getEdgeColor(cat);
    }
    
    public void setFloatDurHour(float dhour) {
	// Rounds to the nearest minute: 1.5 gives 90.
	minutes = (int)(60*dhour + 0.5f);
    }
    
    public void setFloatHour(float hour) {
	dateTime.setFloatHour(hour);
    }
    
    public void setFont(Font font) {
	super.setFont(font);
	timeText.setFont(font);
	titleLabel.setFont(font);
	note.setFont(font);
	// Kept so Editor dialogs opened later use the same font.
	dialogFont = font;
    }
    
    /**
     * 編集ダイアログを表示する。
     */
    void showEditor(int x, int y) {
	Frame fr = getFrame();
	Editor ed = new Editor(this,
			       fr,
			       titleLabel.getText(),
			       categoryNum,
			       note.getText());
	// Puts the dialog 30 pixels left of and 25 above the given point.
	ed.setLocation(x - 30, y - 25);
	ed.show();
	ed.text.requestFocus();
    }
    
    public void showValues() {
	Dimension s = getSize();
	// The bar takes its minimum width at the left at full height; the time label sits beside it,
	// and the title fills the rest of the top row, ttHeight pixels high.
	int bw = bar.minSize.width;
	bar.setBounds(0, 0, bw, s.height);
	timeText.setBounds(bw, 0, ttWidth, ttHeight);
	titleLabel.setBounds(bw + ttWidth, 0, s.width - bw - ttWidth, ttHeight);
	// The note fills the area below the top row, starting at x 15.
	note.setBounds(15, ttHeight, s.width - bw - 15, s.height - ttHeight);
	// Example: hour 9, minute 5 and 30 minutes give " 9:05(30)"; the leading space pads one-digit
	// hours.
	timeText.setText(
	    ((dateTime.hour < 10) ? " " : "")
		+ dateTime.hour + ":"
		+ (dateTime.minute < 10	? "0" : "") +
		dateTime.minute + "(" + minutes + ")");
	repaint();
    }
    
    public String toString() {
	return toTransferString();
    }
    
    public String toTransferString() {
	String str = titleLabel.getText();
	// Example: title "Meeting", 30 minutes and category 2 give "Meeting(30,2)".
	str += "(" + minutes + "," + categoryNum + ")";
	return str;
    }
    
    /**
     * 表示を更新し、ScheduleBoxのスケジュールファイルを更新する。
     */
    private void updateParents() {
	// The parent must be a ScheduleBox, or the cast throws ClassCastException.
	showValues();
	((ScheduleBox)getParent()).updateScheduleFile();
    }
    
    /**
     * A vertical Box with a text field, the current category shown by name and color, and one
     * button per category in a grid.
     */
    static class Editer extends Box {
	ScheduleItem owner;
	TabTextField text;
	JLabel categoryLabel;
	
	Editer(ScheduleItem appBar, String str) {
	    super(BoxLayout.Y_AXIS);
	    owner = appBar;
	    text = new TabTextField(32);
	    categoryLabel = new JLabel();
	    
	    text.setText(str);
	    add(new JLabel("Key in text"));
	    add(text);
	    categoryLabel.setText(
		CategoryList.getText(owner.categoryNum));
	    categoryLabel.setBackground(
		CategoryList.getCategoryColor(
		    owner.categoryNum));
	    add(categoryLabel);
	    JPanel panel = new JPanel(new GridLayout(3, 2));
	    panel.add(new JLabel("Select:"));
	    JButton[] buttons =
		new JButton[CategoryList.getNumCategories()];
	    ActionListener al = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		}
	    };
	    for (int i = 0; i < buttons.length; i++) {
		buttons[i] = new JButton(CategoryList.getText(i));
		buttons[i].setForeground(CategoryList.getCategoryColor(i));
		buttons[i].addActionListener(al);
		buttons[i].setActionCommand(String.valueOf(i));
		panel.add(buttons[i]);
	    }
	    add(panel);
	}
    }

    /**
     * A modal dialog for the title, note and category; OK, Enter in the title field, and Cancel
     * all end through done.
     */
    static class Editor extends Dialog {
	private final ScheduleItem owner;
	Box box;
	TextField text;
	TextArea noteArea;
	Label categoryLabel;
	String catNumString;
	Button ok, cancel;
	
	Editor(ScheduleItem owner, Frame frame, String str, int catIndex, String notestr) {
	    super(frame, true);
	    this.owner = owner;
	    text = new TabTextField(17);
	    noteArea = new TextArea(3, 16);
	    categoryLabel = new Label();
	    ok = new Button("OK");
	    cancel = new Button("Cancel");
	    box = new Box(BoxLayout.Y_AXIS);
	    add("Center", box);
	    // Takes the font set through ScheduleItem.setFont, if there was one.
	    if (owner.dialogFont != null)
		setFont(owner.dialogFont);
	    text.setText(str);
	    text.setFont(inputFont);
	    text.setForeground(Color.black);
	    text.setBackground(Color.white);
	    text.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    done(true);
		}
	    });
	    box.add(text);
	    noteArea.setText(notestr);
	    noteArea.setFont(inputFont);
	    noteArea.setForeground(Color.black);
	    noteArea.setBackground(Color.white);
	    box.add(noteArea);
	    categoryLabel.setText(
		CategoryList.getText(catIndex));
	    categoryLabel.setForeground(Color.black);
	    categoryLabel.setBackground(Color.white);
	    // Starts as the current index; a category button click replaces it.
	    catNumString = String.valueOf(catIndex);
	    box.add(categoryLabel);
	    Container cont = new Panel(new GridLayout(3, 2));
	    Button[] buttons = new Button[CategoryList.getNumCategories()];
	    // A click shows the button's command on the label and stores it in catNumString, which
	    // done hands to setCategory.
	    ActionListener al = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    String cmd = e.getActionCommand();
		    categoryLabel.setText(cmd);
		    catNumString = e.getActionCommand();
		}
	    };
	    for (int i = 0; i < buttons.length; i++) {
		String catStr = CategoryList.getText(i);
		
		buttons[i] = new Button(catStr);
		buttons[i].setBackground(CategoryList.getCategoryColor(i));
		buttons[i].addActionListener(al);
		buttons[i].setActionCommand(catStr);
		cont.add(buttons[i]);
	    }
	    box.add(cont);
	    Container ocont = new Panel(new GridLayout(1, 2, 0, 30));
	    ocont.add(ok);
	    ocont.add(cancel);
	    ok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    done(true);
		}
	    });
	    cancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    done(false);
		}
	    });
	    box.add(ocont);
	    setSize(170, 200);
	}
	
	/**
	 * On proceed, copies title, category and note to the owner before updateParents, so the
	 * refresh and file update see the new values; in both cases the dialog is hidden and disposed.
	 */
	void done(boolean proceed) {
	    if (proceed) {
		owner.titleLabel.setText(text.getText());
		owner.setCategory(catNumString);
		owner.note.setText(noteArea.getText());
		owner.updateParents();
	    }
	    setVisible(false);
	    dispose();
	}
	
	/**
	 * Fixed preferred size, separate from the 170 by 200 size the constructor sets.
	 */
	public Dimension getPreferredSize() {
	    return(new Dimension(300, 170));
	}
    }

}
