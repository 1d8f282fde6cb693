/*
 * Shows one day's schedule as a null-layout container whose children are ScheduleItem components
 * placed vertically by time, with the hour range and pixel scale taken from a shared
 * TimeScaleComponent. Items come from three sources: a stored ScheduleFile (showSchedule, then
 * showValues, then addScheduleItem), pasted text lines, or a drop through dragItemAtMouse. Each
 * new item is reshaped against this box and added to the DragActionManager's selection. On mouse
 * release every item is written back into the day's ScheduleFile. Several helpers cast every child
 * to ScheduleItem, so only ScheduleItems may be added.
 */
package agc.pp.infra;

import agc.app.text.Wide2ShortConverter;
import agc.gui.compo.PrintableComponent;
import agc.gui.draw.DefaultDragActionManager;
import agc.gui.draw.SnapManager;

import com.lanlaren.pub.modeling.DragActionManager;
import com.lanlaren.pub.modeling.DragSnapper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import std.basic.DateTimeData;
import std.basic.Minmax;
import std.basic.Str;

public class ScheduleBox extends Container
	implements TimeScaleComponent,
			PrintableComponent,
			MouseListener {
	/**
	 * Minutes given to a new item when its text names no duration; also sets the height of the
	 * drop preview box.
	 */
	public static int defaultDuration = 30;
	TimeScaleComponent scale;
	
	int leftMargin = 0;
	int rightMargin = 1;
	Dimension minimumSize = new Dimension(100, 200);
	int titleLeftMargin = 0;
	int titleTopMargin = 15;
	/**
	 * Preview rectangle drawn by paint during a drag that has not yet been dropped; null hides it.
	 */
	Rectangle boundingBox;
	Color boundingBoxColor = Color.red;
	String draggingText;
	/**
	 * Snap step in minutes for drops and drags; setZooming replaces it with the scale's value.
	 */
	int deltaMinute = 15;
	/**
	 * Day being shown; new items copy it and then overwrite only hour and minute.
	 */
	DateTimeData curDate = new DateTimeData();
	/**
	 * Set only when showSchedule finds no file for the day, so that updateScheduleFile can
	 * register a new one there.
	 */
	DatabaseFile db;

	ScheduleFile scheduleFile;
	DragActionManager dm;
	DragSnapper snap;
	Dimension lastSize;
	/**
	 * Selection list used by the nested mouse adapters, kept apart from the DragActionManager's
	 * own selection.
	 */
	Vector<ScheduleItem> selectedComponents = new Vector<ScheduleItem>();
	/**
	 * Hour offset from the scale start at the last press; drags are measured from it.
	 */
	float baseMouseHour;
	/**
	 * Snapped minutes of drag already applied, so each drag step moves items only by the
	 * difference.
	 */
	int lastMin;
	boolean movedAny;
	boolean expanding;
	/**
	 * A press within this many pixels of the left edge resizes the item instead of moving it.
	 */
	int expandXMargin = 10;
	

	/**
	 * Null layout because each item positions itself in reshape; the drag manager receives this
	 * box's key and mouse events.
	 */
	public ScheduleBox(TimeScaleComponent scale) {
		setLayout(null);
		this.scale = scale;
		setSize(250,700);
		dm = new DefaultDragActionManager(this);
		dm.setXControl(false);
		addKeyListener(dm); 
		addMouseListener(dm); 
		addMouseMotionListener(dm); 
	}
	public void addScheduleItem(ScheduleSpec spec) {
		addScheduleItem(spec.td, spec.duration, spec.text, 
				""+spec.category, spec.note);
	}
	/**
	 * Each CR/LF-separated line becomes one item, stacked an hour apart from the latest end hour
	 * given by getMinmax. If that hour is within half an hour of the scale end, stacking starts
	 * two hours before the end instead. With maxHour 10.5, the second line (i=1) gets 11.5, which
	 * is 11:30. A line that fails is printed and skipped, and the other lines are still added.
	 */
	public void addScheduleItem(String s) {
		dm.deselectAllComponents();
		if (s == null) {
			return;
		}
		float maxHour = getMinmax().max;
		if (maxHour > getEndHour() - 0.5f) {
			maxHour = getEndHour()  - 2;
		}
		
		String[] ss = Str.toArray(s, "\n\r");

		for (int i = 0; i < ss.length; i++) {
			try {
				String s0 = ss[i];
				SP sp = figureOutScheduleParam(s0, new SP());
				DateTimeData td = new DateTimeData(curDate);
				float curHour = maxHour + i ;
				td.hour = (int)curHour;
				td.minute = (int)((curHour - td.hour) * 60);
				
				addScheduleItem(td, s0, sp);
			} catch(Exception ex) {
				ex.printStackTrace();
			}

		}
		
	}
	/**
	 * The stored text has its parenthesised suffix removed. The item goes in at child index 0, is
	 * laid out at once, and is added to the current selection.
	 */
	public void addScheduleItem(DateTimeData td, int duration,
			String text, String category, String note) {
		String scheduleText = toScheduleText(text);
		ScheduleItem c = new ScheduleItem(
				td, duration, scheduleText, category, note);
		c.setFont(getFont());
		add(c, 0);
		reshape(c);
		dm.addSelectedComponent(c);
		repaint();
	}
	public void addScheduleItem(DateTimeData td, String text, SP sp) {
		addScheduleItem(td, sp.duration, text, sp.category, null);
	}
	/**
	 * Asks every child to fire its alarm for the given time; any child that is not a ScheduleItem
	 * would throw ClassCastException.
	 */
	public void checkForAlarm(int startHour, int startMinute) {
		Component[] cs = getComponents();
		for (int i = 0; i < cs.length; i++) {
			ScheduleItem c = (ScheduleItem)cs[i];
			c.fireAlarmIfNeeded(startHour, startMinute);
		}
	}
	void addSelectedComponent(ScheduleItem c) {
		selectedComponents.addElement(c);
		dm.addSelectedComponent(c);
	}
	public void deselectAllComponents() {
		dm.deselectAllComponents();
	}
	/**
	 * mouseX and mouseY are screen coordinates, converted here to local ones. The pointer's hour
	 * offset is floored to a multiple of deltaMinute, held in minutes despite the name intHour.
	 * With a step of 15, offset 2.3h gives 138 minutes, which floors to 135. When not fixed, only
	 * the preview box moves. When fixed, the offset is added to the start hour: start 8 plus 135
	 * minutes gives 615 minutes, which is 10:15. obj is a String array with the text at 0 and the
	 * category at 1.
	 */
	public void dragItemAtMouse(int mouseX, int mouseY, 
			Object obj, boolean fixed) {
		Point p = getLocationOnScreen();
		int screenX = mouseX - p.x;
		int screenY = mouseY - p.y;
		int x = getXBase();
		float hour = getHourFromY(screenY - getYBase());
		int intHour = (int)(hour * 60 / deltaMinute) * deltaMinute;
		int y = getYBase() + getYFromHours(intHour / 60f);
		if (! fixed) {
			int w = getXSize();
			int h = getYFromHours(defaultDuration/60f);
			boundingBox = new Rectangle(x, 
				y, w, h);
			draggingText = (obj == null)?null:((String[])obj)[0];
		} else {
			boundingBox = null;
			int minutes = (int)(intHour + getStartHour() * 60);
			int hh = minutes/60;
			int mm = minutes - hh * 60;
			DateTimeData td = new DateTimeData(curDate);
			td.hour = hh;
			td.minute = mm;
			dm.deselectAllComponents();
			if (obj == null) {
				addScheduleItem(td, defaultDuration, null, ""+0, null);
			} else {
				SP sp = new SP(((String[])obj)[1]);
				String text = ((String[])obj)[0];
				if (text != null) {
					sp = figureOutScheduleParam(text, sp);
				}
				addScheduleItem(td, text, sp);
			}
		}
		repaint();
	}
	// A trailing "(n)" or "(nh, category)" gives the duration in minutes
	// (or hours with "h"/"H") and optionally the category.
	SP figureOutScheduleParam(String text, SP initSP) {
		// Wide characters are converted first, then the last "(" and the first ")" after it are
		// used. The content is split on space, comma, tab, h and H, and the first token is parsed
		// as minutes. An h anywhere in the content multiplies by 60, so "(2h)" gives 120. A
		// non-numeric first token leaves initSP unchanged.
		String key = "(";
		Wide2ShortConverter charConverter = new Wide2ShortConverter();
		text = charConverter.convert(text);
		int pos = text.lastIndexOf(key);
		if (pos != -1) {
			int endPos = text.indexOf(")", pos);
			if (endPos != -1) {
				int contentLen = endPos - pos - 1;
				if (contentLen > 0) {
					String s = text.substring(pos + 1, endPos);
					String[] tt = Str.toArray(s, " ,\t"+"hH");
					if (tt.length > 0) {
						try {
							int duration = Integer.parseInt(tt[0]);
							int minutePos = s.indexOf("h");
							if (minutePos == -1) {
								minutePos = s.indexOf("H");
							}
							if (minutePos != -1) {
								duration *= 60;
							}
							if (tt.length >= 2) {
								return new SP(duration, tt[1]);
							} else {
								return new SP(duration, initSP.category);
							}
						}catch(NumberFormatException ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		}
		
		return initSP;
	}
	
	/**
	 * Only month and day are zero-padded: year Y, month 3, day 7 gives "Y,03/07".
	 */
	public static String getDBKey(int year, int month, int day) {
		StringBuffer sb = new StringBuffer(year+"");
		sb.append(",");
		sb.append((month < 10)?"0":"");
		sb.append(""+month+"/");
		sb.append((day < 10)?"0":"");
		sb.append(""+day);
		String keyForDate = sb.toString();
		return keyForDate;
	}
	public static String getDBKey(DateTimeData td) {
		return getDBKey(td.year, td.month, td.day);
	}
	public int getDeltaMinute() {
		return deltaMinute;
	}
	public float getEndHour() {
		return scale.getEndHour();
	}
	float getHoursFromY(int y) {
		return getHourFromY(y);
	}
	/**
	 * Linear map from pixels below the Y base to hours after the start hour, not clock hours. With
	 * YSize 700 and a 14-hour range, y 350 gives 7.0.
	 */
	float getHourFromY(int y) {
		float h = (getEndHour() - getStartHour()); 
		return y / (float)getYSize() * h;
	}
	public Dimension getMininumSize() {
		return minimumSize;
	}
	/**
	 * Starts from 8–9 so an empty box still has a range, then unions in every item's hours.
	 */
	public Minmax getMinmax() {
		Minmax m;
		Component[] cs = getComponents();
		m = new Minmax(8f,9f);
		for (int i = 0; i < cs.length; i++) {
			ScheduleItem c = (ScheduleItem)cs[i];
			Minmax m1 = c.getMinmax();
			m = m1.union(m);
		}
		return m;
	}
	public Dimension getPreferredSize() {
		return minimumSize;
	}
	int getSelectedComponentCount() {
		return selectedComponents.size();
	}
	public Component[] getSelectedComponents() {
		return dm.getSelectedComponents(); 
	}
	public float getStartHour() {
		return scale.getStartHour();
	}
	public int getXBase() {
		return leftMargin;
	}
	public int getXSize() {
		return getSize().width - leftMargin - rightMargin;
	}
	public int getYBase() {
		return scale.getYBase();
	}
	/**
	 * Inverse of getHourFromY, rounded to the nearest pixel.
	 */
	int getYFromHours(float hours) {
		float h = (getEndHour() - getStartHour());
		return (int)(getYSize() * hours / h + 0.5f);
	}
	public int getYSize() {
		return scale.getYSize();
	}
	/**
	 * A double-click on an item opens its editor at the click's screen position.
	 */
	public void mouseClicked(MouseEvent evt) {
		if (evt.getClickCount() > 1) {
			Component c = getComponentAt(evt.getX(), evt.getY());
			if ((c != null) && (c instanceof ScheduleItem)) {
				Point loc = getLocationOnScreen();
				loc.x += evt.getX();
				loc.y += evt.getY();
				((ScheduleItem)c).showEditor(loc.x, loc.y);
			}
		}	
	}
	public void mouseEntered(MouseEvent evt) {
	}
	public void mouseExited(MouseEvent evt) {
	}
	public void mousePressed(MouseEvent evt) {
	}
	public void mouseReleased(MouseEvent evt) {
		for (int i = 0; i < dm.getSelectedComponentCount(); i++) {
			ScheduleItem c = (ScheduleItem)dm.getSelectedComponent(i);
			Rectangle r = c.getBounds();
			float hour = 0;
			float endHour = 0;
			c.setFloatHour(hour);
			c.setFloatDurHour(endHour - hour);
			c.showValues();
		}
		repaint();	
		// Persists all items, then lets a SchedulePanel parent refresh from this box.
		updateScheduleFile();
		Container p = getParent();
		if ((p != null) && (p instanceof SchedulePanel)) {
			((SchedulePanel)p).updateContents(this);
		}
	}
	public void paint(Graphics g) {
		Dimension d = getSize();
		// Children are re-laid out only when the size has changed since the last paint.
		if ((lastSize == null) || (! d.equals(lastSize))) {
			reshapeAll();
			lastSize = d;
		}

		g.setColor(Color.blue);
		String title = "" + curDate.getDayOfWeekString() + "  " 
		+ curDate.year + " " +curDate.month+" / " + curDate.day;
		g.drawString(title, titleLeftMargin, titleTopMargin);
		if (boundingBox != null) {
			g.setColor(boundingBoxColor);
			g.drawRect(boundingBox.x, boundingBox.y, boundingBox.width, 
			boundingBox.height);
			if (draggingText != null) {
				g.drawString(draggingText, boundingBox.x, boundingBox.y);
			}
		}
		// The drag manager paints its own overlay last, above the title and preview.
		dm.paint(g);
	}
	/**
	 * The page rectangle is ignored; the whole container is printed as it is.
	 */
	public void print(Graphics g, Rectangle pf) {
		printAll(g);
	}
	void reshape(ScheduleItem c) {
		c.reshape(this);
	}
	void reshapeAll() {
		Component cs[] = getComponents();
		for (int i = 0; i < cs.length; i++) {
			reshape((ScheduleItem)cs[i]);
		}
		Rectangle r = new Rectangle(0, getYBase(), 0, getYSize());
	
		double h = deltaMinute / 60.0;
		
		
	}
	public void selectAllComponents() {
		dm.selectAllComponents();
	}
	public void setBoundingBox(Rectangle r) {
		boundingBox = r;
		repaint();
	}
	void setSelectedComponent(Component c) {
		selectedComponents.removeAllElements();
		dm.deselectAllComponents();
		if (c != null) {
			addSelectedComponent((ScheduleItem)c);
		}
	}
	/**
	 * Changes only the date; showSchedule must follow to load that day's items.
	 */
	public void setCurrentDate(int year, int month, int day) {
		curDate.year = year;
		curDate.month = month;
		curDate.day = day;
	}
	/**
	 * Zooming changes both the pixels per hour and the snap step, so every item is laid out again.
	 */
	public void setZooming(String mode) {
		scale.setZooming(mode);
		deltaMinute = scale.getDeltaMinute();
		reshapeAll();
		repaint();
	}
	/**
	 * Returns whether a file exists for curDate. When none does, the box is emptied and db is kept
	 * for creating one later.
	 */
	public boolean showSchedule(DatabaseFile db) {
		String keyForDate = getDBKey(curDate);
		ScheduleFile f = (ScheduleFile)db.get(keyForDate);
		scheduleFile = f;
		if (f == null) {
			this.db = db;
			removeAll();
			dm.deselectAllComponents();
			return false;
		}
		showValues();
		return true;
	}
	private void showValues() {
		showValues(scheduleFile);
	}
	/**
	 * Each key is an item's text and each value is parsed by ScheduleSpec; entries without a time
	 * are skipped. Adding an item selects it, hence the deselect afterwards.
	 */
	private void showValues(Properties p) {
		removeAll();
		Enumeration enum_ = p.keys();
		while (enum_.hasMoreElements()) {
			String keyName = (String)enum_.nextElement();
			String value = p.getProperty(keyName);
			ScheduleSpec spec = new ScheduleSpec(value, keyName);
			if (spec.td != null) {
				addScheduleItem(spec);
			}
		}
		dm.deselectAllComponents();
		repaint();
	}
	/**
	 * Cuts at the first "(", while figureOutScheduleParam reads the last one, so "a (b) (30)"
	 * keeps "a ".
	 */
	static String toScheduleText(String text) {
		Wide2ShortConverter charConverter = new Wide2ShortConverter();
		text = charConverter.convert(text);
		String key = "(";
		int pos = text.indexOf(key);
		if (pos != -1) {
			return text.substring(0, pos);
		} else {
			return text;
		}
	}
	/**
	 * A value is the date-time string, then "-duration", "-categoryNum" and an optional "-note".
	 * Entries are keyed by item text, so two items with the same text leave only the later one.
	 */
	public void updateScheduleFile() {
		if (scheduleFile == null) {
			scheduleFile = new ScheduleFile();
			String keyForDate = getDBKey(curDate);
			db.put(keyForDate, scheduleFile);
		} else {
			scheduleFile.clear();
		}
		Hashtable f = scheduleFile;
		Component cs[] = getComponents();
		for (int i = 0; i < cs.length; i++) {
			Component c = cs[i];
			if (c instanceof ScheduleItem) {
				ScheduleItem i2 = (ScheduleItem)c;
				String key = i2.getText();
				DateTimeData td = i2.getDateTimeData();
				int duration = i2.getDurationMinutes();
				StringBuffer sb = new StringBuffer(""+td);
				sb.append("-");
				sb.append(""+duration);
				sb.append("-"+i2.categoryNum);
				String note = i2.getNote();
				if (note != null) {
					sb.append("-" + ScheduleSpec.toExternalText(note));
				}
				String value = sb.toString();
				f.put(key, value);
			}

		}

		
	}
	/**
	 * The drag position becomes minutes since the press, floored to deltaMinute. With a step of
	 * 15, a press at 2.0h and a drag to 2.6h give 36, which floors to 30, a diff of 0.5h.
	 * Expanding changes each selected item's duration instead of its start.
	 */
	static class MouseDrg extends MouseMotionAdapter {
		private ScheduleBox owner;
		public void mouseDragged(MouseEvent evt) {
		
			int actualY = evt.getY();
			int selectedComponentCount = owner.getSelectedComponentCount();
			if (selectedComponentCount == 0) {
				return;
			}
			owner.movedAny = true;
			float mouseHour = owner.getHoursFromY(actualY - owner.getYBase());
			int curMin = (int)((mouseHour - owner.baseMouseHour)
					* 60 / owner.deltaMinute) * owner.deltaMinute;
			if (curMin == owner.lastMin) {
				return;
			}
			float diff = (curMin - owner.lastMin) / 60f;
			owner.lastMin = curMin;
			for (int i = 0; i < owner.selectedComponents.size(); i++) {
				ScheduleItem c = owner.selectedComponents.elementAt(i);
				if (owner.expanding) {
					c.expandFloatHour(diff);
				} else {
					c.addFloatHour(diff);
				}
				owner.reshape(c);
			}
			
			owner.repaint();
	
		}
		MouseDrg(ScheduleBox owner) {
			super();
			this.owner =  owner;
		}
	}
	static class MousePrs extends MouseAdapter {
		private ScheduleBox owner;
		public void mouseClicked(MouseEvent evt) {
			if (evt.getClickCount() > 1) {
				Component c = owner.getComponentAt(evt.getX(), evt.getY());
				if ((c != null) && (c instanceof ScheduleItem)) {
					Point loc = owner.getLocationOnScreen();
					loc.x += evt.getX();
					loc.y += evt.getY();
					((ScheduleItem)c).showEditor(loc.x, loc.y);
				}
			}
		}
		public void mousePressed(MouseEvent evt) {

			// Shift-press selects every item ending at or after the pressed clock hour, or with
			// Ctrl every item starting at or before it. A plain press selects only the item under
			// the pointer.
			owner.baseMouseHour = owner.getHoursFromY(evt.getY() - owner.getYBase());
	
			if (evt.isShiftDown()) {
				boolean ctrlDown = evt.isControlDown();
				boolean bottom = ! ctrlDown;
				Component cs[] = owner.getComponents();
				owner.setSelectedComponent(null);
				float hour = owner.baseMouseHour + owner.getStartHour();
	
				for (int i = 0; i < cs.length; i++) {
					ScheduleItem c = (ScheduleItem)cs[i];
					Minmax m = c.getMinmax();
					if (bottom) {
						if (m.max >= hour) {
							owner.addSelectedComponent(c);
						}
					} else {
						if (m.min <= hour) {
							owner.addSelectedComponent(c);
						}
					}
				}
			} else {
			
				Component comp = owner.getComponentAt(evt.getX(), evt.getY());
				if (comp instanceof ScheduleItem) {
					owner.expanding = (evt.getX() < owner.expandXMargin);
					owner.setSelectedComponent(comp);	
				} else {
					owner.setSelectedComponent(null);	
				}
			}
			// Each new press starts the drag difference from zero.
			owner.lastMin = 0;
	
		}
		public void mouseReleased(MouseEvent evt) {
			// Saves only when some drag moved items.
			if (owner.movedAny) {
				owner.updateScheduleFile();
			}
		}
		MousePrs(ScheduleBox owner) {
			super();
			this.owner =  owner;
		}
	}
	/**
	 * Duration in minutes and category name parsed from item text, defaulting to defaultDuration
	 * and the default category.
	 */
	class SP {
		int duration = ScheduleBox.defaultDuration;
		String category = CategoryList.getDefaultCategory();
		
		SP() {
		}
		SP(int duration) {
			this.duration = duration;
		}
		SP(String category) {
			this.category = category;
		}
		SP(int duration, String category) {
			this.duration = duration;
			this.category = category;
		}
	}
	static class Snap extends SnapManager {
		
		private ScheduleBox owner;
		
		Snap(ScheduleBox owner) {
			super();
			this.owner = owner;
			reshape();
		}
	
		void reshape() {
			// Snapping covers the box's full height, in hours from the scale start, with a step of
			// deltaMinute as hours.
			setYScale(owner.getHoursFromY(- owner.getYBase()),
					owner.getHoursFromY(owner.getSize().height - owner.getYBase()), 
					owner.deltaMinute / 60.0);
		}
	}
	
	static final boolean debug = false;

}
