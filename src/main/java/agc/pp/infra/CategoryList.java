package agc.pp.infra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * For schedule categories.<p>
 * <br>
 * CategoryList extends Box.
 */
public class CategoryList extends Box {
	static final Object[][] categories = {{"Already Fixed", Color.gray, new Color(255, 140, 170), new String[]{}}
		, {"Appointment", Color.green, new Color(255, 255, 0), new String[]{"Meeting(1h)", "SS MTG(3h)", "KCAE MTG(1h)"}
		}, {"Bussiness Trip", Color.blue, new Color(150, 255, 150), new String[]{"AGA(3h)", "HGT(6h)", "SEKISUI Tsukuba(4h)"
		}}, {"Things to do", Color.cyan, new Color(0, 255, 240), new String[]{"Scheduling(15)", "Handle E-Mails(15)"}}
		, {"Creative work", Color.yellow, new Color(120, 200, 255), new String[]{"Development(30)"}}, {"Resting time", 
		Color.pink, new Color(180, 160, 255), new String[]{"Breakfast(30)", "Lunch(30)", "Dinner(30)", "Short Rest(15)", "Sleep(30)", 
		"Tennis(60)", "Jogging(30)"}}};
	static String[] samples;
	static int[] samplesCatnum;
	static {
		try {
			Vector vec = new Vector();
			Vector vec1 = new Vector();
			for (int i = 0; i < categories.length; ++i) {
				if (categories[i].length > 2) {
					String[] strings = (String[])categories[i][3];
					for (int j = 0; j < strings.length; ++j) {
						vec.addElement(strings[j]);
						vec1.addElement(new Integer(i));
					}
				}
			}
			samples = new String[vec.size()];
			vec.copyInto(samples);
			samplesCatnum = new int[vec1.size()];
			for (int i = 0; i < samplesCatnum.length; i++) {
				samplesCatnum[i] = ((Integer)vec1.elementAt(i)).intValue();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Constructs a newly allocated CategoryList object.
	 */
	public CategoryList() {
		super(BoxLayout.Y_AXIS);
		int i = getNumCategories();
		for(int j = 0; j < i; j++) {
			JLabel jlabel = new JLabel(getText(j));
			jlabel.setForeground(Color.black);
			jlabel.setBackground(getCategoryColor(j));
			jlabel.setOpaque(true);//-- make opaque
			catList.add(jlabel);
		}
		add(catList);
		for(int k = 0; k < samples.length; k++) {
			JLabel jlabel1 = new JLabel(samples[k]);
			jlabel1.setForeground(Color.black);
			jlabel1.setBackground(getCategoryColor(samplesCatnum[k]));
			jlabel1.setOpaque(true);
			sampleList.add(jlabel1);
		}
		sampleMenu.add(sampleList);
		add(sampleMenu);
		valueTable = new Hashtable();
		for(int l = 0; l < i; l++)
			valueTable.put(getText(l), new String[] {getText(l), String.valueOf(l)});
		for(int i1 = 0; i1 < samples.length; i1++)
			valueTable.put(samples[i1], new String[] {samples[i1], String.valueOf(samplesCatnum[i1])});
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent mouseevent) {
				setSelectedValue(mouseevent.getX(), mouseevent.getY());
			}
		});
	}

	/**
	 * Returns background color of a particular category.
	 * @param i layered-index of a category.
	 * @return a background color.
	 */
	public static Color getCategoryColor(int i) {
		return i >= 0 && i < categories.length ? (Color)categories[i][2] : (Color)categories[0][2];
	}

	/**
	 * Returns a default category.
	 * @return a String represents a default category.
	 */
	public static final String getDefaultCategory() {
		return "3";
	}

	/**
	 * Returns edge color of a particular category.
	 * @param i layered-index of a category.
	 * @return an edge color.
	 */
	public static Color getEdgeColor(int i) {
		return i >= 0 && i < categories.length ? (Color)categories[i][1] : (Color)categories[0][1];
	}

	/**
	 * Returns the JLabel which holds a point designated by x and y,
	 * searching nested containers from container.
	 * @param container a container that tracks the search.
	 * @param x x-axis position.
	 * @param y y-axis position.
	 * @return a JLabel that tracks the point designated by x and y.
	 */
	static JLabel getJLabelAt(Container container, int x, int y) {
		Component acomponent = container.getComponentAt(x, y);
		if(acomponent == null)
			return null;
		if(acomponent instanceof JLabel)
			return (JLabel)acomponent;
		// no child at the point: the container returned itself
		if(acomponent == container)
			return null;
		if(acomponent instanceof Container) {
			Container container1 = (Container)acomponent;
			Point point = container1.getLocation();
			return getJLabelAt(container1, x - point.x, y - point.y);
		} else {
			return null;
		}
	}

	/**
	 * Return the number of categories that exists over Calendar GUI.
	 * @return the number of all categories.
	 */
	public static int getNumCategories() {
		return categories.length;
	}

	/**
	 * Returns the category that has been selected for the GUI.
	 * @return an Object which represents of the selected value.
	 */
	public Object getSelectedValue() {
		return selectedValue;
	}

	/**
	 * Returns name of a category which a layered index represents.
	 * @param i layered-index of a category.
	 * @return name of the category.
	 */
	public static String getText(int i) {
		return i >= 0 && i < categories.length ? (String)categories[i][0] : (String)categories[0][0];
	}

	/**
	 * Sets font to the components of a container.
	 * @param container top-level container.
	 * @param font font to set.
	 */
	void setFont(Container container, Font font) {
		Component acomponent[] = container.getComponents();
		for(int i = 0; i < acomponent.length; i++)
			acomponent[i].setFont(font);
	}

	/**
	 * Sets font to itself.
	 * @param font set it to itself.
	 */
	public void setFont(Font font) {
		super.setFont(font);
		setFont(catList, font);
		setFont(sampleMenu, font);
		setFont(sampleList, font);
	}

	void setSelectedValue(int i, int j) {
		JLabel jlabel = getJLabelAt(this, i, j);
		if(jlabel != null)
			selectedValue = valueTable.get(jlabel.getText());
	}
	JPanel catList = new JPanel(new GridLayout(getNumCategories(), 1));
	JPanel sampleMenu = new JPanel();
	JPanel sampleList = new JPanel(new GridLayout((samples.length + 1) / 2, 2));
	Hashtable valueTable;
	Object selectedValue;
}
