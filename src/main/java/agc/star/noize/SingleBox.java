/*
 * Diagram for one case, built from nested box sheets. The upper part holds the carImage and
 * houseImage icons, the d2 and h inputs, a gray wall with arrows, and the a1 and a2 result boxes.
 * A green ground strip sits between the upper and lower parts, and the lower part holds a source
 * choice and the d1 input. The instance initializer places the three parts, clears every grid and
 * border colour, and then gives the five text boxes, the wall and the ground their own colours. It
 * also loads the two icons and fills the choice with localized source names.
 */
package agc.star.noize;

import agc.app.util.SysResource;
import agc.gui.box.ArrowBox;
import agc.gui.box.BoxSheet;
import agc.gui.box.LabelBox;
import agc.gui.box.TextBox;
import agc.gui.box.TextBoxSheet;
import agc.gui.compo.GUIResource;
import agc.gui.compo.KKChoice;
import agc.gui.compo.KKComponent;
import agc.gui.compo.PointPickerBox;

import java.awt.Color;
import java.awt.Frame;
import java.io.IOException;

public class SingleBox extends BoxSheet {

	PointPickerBox carImage = new PointPickerBox();
	LabelBox wallImage = new LabelBox();
	LabelBox ground = new LabelBox();
	PointPickerBox houseImage = new PointPickerBox();
	KKChoice sourceChoice = new KKChoice();

	/**
	 * Assigned inside the field initializers of upper and lower. The initializer block below comes
	 * later in source order, so the boxes are set when it uses them; moving it above those fields
	 * would leave them null.
	 */
	TextBox d1, d2, h, a1, a2;

	TextBoxSheet upper = new TextBoxSheet(
		1, new int[]{4, 4, 1, 4, 5, 4},
		new Object[]{
			// 1
			new TextBoxSheet(
				new int[]{1, 1, 3}, 1, new Object[]{
				new TextBoxSheet(
					1, new int[]{4, 1}, new Object[]{
						new TextBox(2),
						new TextBox(0)
					}
				), null, carImage
			}),
			// 2
			new TextBoxSheet(
				new int[]{4, 2, 1}, 1, new Object[]{
					null,
					new TextBoxSheet(
						1, new int[]{3, 1}, new Object[]{
							d2 = new TextBox(2),
							new TextBox(0)
						}
					),new ArrowBox(0),
			}),
			// 3
			new TextBoxSheet(
				new int[]{1, 1}, 2, new Object[]{
				null, null, wallImage, new ArrowBox(1)
			}),
			// 4
			new TextBoxSheet(
				1, new int[]{1, 1, 1, 1}, new Object[]{
					null, "",
					new TextBoxSheet(
						1, new int[]{3, 2}, new Object[]{
							h = new TextBox(2),
							new TextBox(0)
					}), null

			}),
			// 5
			houseImage,
			new TextBoxSheet(
				new int[]{3, 3, 1, 3, 3, 1}, 1, new Object[]{
					new TextBox(0),
					new TextBoxSheet(
						1, new int[]{3, 1}, new Object[]{
							a2 = new TextBox(2),
							new TextBox(0)
					}), null,
					new TextBox(0),
					new TextBoxSheet(
						1, new int[]{3, 1}, new Object[]{
							a1 = new TextBox(2),
							new TextBox(0)
					}), null
			})

		}
	);
	TextBoxSheet lower = new TextBoxSheet(
		1, new int[]{4, 10, 8}, new Object[]{
			new TextBoxSheet(
				new int[]{1, 1}, 1, new Object[]{
					new TextBox(0), sourceChoice
			}),
			new TextBoxSheet(
				new int[]{1, 2, 1}, 1, new Object[]{
					new ArrowBox(0),
					new TextBoxSheet(
						1, new int[]{1, 1, 1}, new Object[]{
							null,
							d1 = new TextBox(2),
							new TextBox(0),
						}
					), null
			}),
			null
	});
	/**
	 * The order differs from NoizeInputParams.sl, but each entry names a spectrum there. That
	 * class registers both the raw name and its KKComponent.get form, so setSRC accepts either.
	 */
	String[] choiceList = new String[]{
		"None",
		"Idling",
		"Passenger-car",
		"Small-track",
		"Middle-track",
		"Large-track",
	};
	{
		setMargin(0.01, 0.03);
		set(upper, 0, 0);
		set(ground, 1, 0);
		set(lower, 2, 0);

		upper.setSpacing(0.1);
		// Clears all colours first; the black borders and fills set afterwards would be wiped if
		// this came later.
		setAllGridColor(null);
		setAllBorderColor(null);

		d1.setBorderColor(Color.black);
		d2.setBorderColor(Color.black);
		h.setBorderColor(Color.black);
		a1.setBorderColor(Color.black);
		a2.setBorderColor(Color.black);
		d1.setEditable(true);
		d2.setEditable(true);
		h.setEditable(true);
		a1.setEditable(true);
		a2.setEditable(true);
		wallImage.setFillColor(Color.gray);
		wallImage.setBorderColor(Color.black);
		ground.setFillColor(Color.green);
		ground.setBorderColor(Color.black);

		// Both icons share one try, so an IOException on the house icon skips loading the car
		// icon; the error is printed and construction continues.
		try {
			houseImage.setIcon(
				GUIResource.getIcon(
					"/res/star/icons/house-image.gif.gm"
			));
			carImage.setIcon(
				GUIResource.getIcon(
					"/res/star/icons/noize-car.gif.gm"
			));
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		// Adds the localized text, not the raw name, as each choice item.
		for (int i = 0; i < choiceList.length; i++) {
			String item = KKComponent.get(choiceList[i]);
			sourceChoice.addItem(item);
		}
	}

	public SingleBox() {
		// Three row weights, 10:1:5, and one column, for the upper, ground and lower rows placed
		// by the initializer.
		super(new int[]{10, 1, 5}, 1);
	}
	public static void main(String[] args) {
		SysResource.debug = true;

		Frame f = new Frame();
		SingleBox nmp;
		f.add(nmp = new SingleBox());
		f.setSize(600, 200);
		f.setVisible(true);

	}
}
