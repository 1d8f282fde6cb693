/*
 * An AWT panel that lets the user pick a modeling mode and passes button and field events on to a
 * VisualModelingBox. Five checkboxes in one group choose the mode. Each tells the visual box which
 * action string to use and switches a CardLayout to the option panel that the create helpers build
 * for it. One action(Event, Object) handler compares the event target by reference against the
 * stored components and calls the matching visual box method. The constructor must build every
 * option panel before the card panel is filled and before the point edit box is handed to the
 * visual box.
 */
package agc.prepost.kcad;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Panel;

import std.awt.FrameBox;
import std.awt.PushButton;
import std.awt3d.PointEditBox;
import std.awt3d.Vector3Box;

public class ModelingToolBar extends Panel {

    //------------------------------------------
    // variables

    private FrameBox aButtonBox;
    private FrameBox optionBox;
    private FrameBox aButt1Box;
    private FrameBox aButt2Box;
    private FrameBox aButt4Box;
    private FrameBox aButt5Box;
    private FrameBox delBox;

    private PushButton aUndo;

    private Checkbox aNone;
    private Checkbox aAppend;
    private Checkbox aDelete;
    private Checkbox aAll;
    private Checkbox aEdit;

    private PushButton clear;
    private PushButton mainButton;

    private PushButton aPointButton;
    private PushButton aViewButton;

    private PushButton moveButton;
    private PushButton revMoveButton;
    private PushButton mv10Button;
    private PushButton revMv10Button;
    private PushButton vDelButton1;
    private PushButton vInsertButton1;
    private PushButton divButton1;
    private PushButton reverseButton;

    private CardLayout modelCard;
    private Panel pAction;
    private Choice action;

    private PushButton delButton;
    private PushButton delUndo;

    private TranslationBox translationBox;
    private AttribSetBox attribSetBox;

    private FrameBox showNoshowBox;
    private VisibilityToolBar visibilityToolBar;

    private Vector3Box vBox;
    private PointEditBox pointEditBox;
    private VisualModelingBox visualBox;

    /**
     * Vertex index sent with each point entered in vBox. It starts at 0 and goes up by one after
     * every entry, so the first three points carry indices 0, 1 and 2. Nothing in this class
     * resets it.
     */
    private int curIndex = 0;

    public ModelingToolBar(VisualModelingBox vBox) {
        visualBox = vBox;

        FrameBox actionButtons = new FrameBox(2, false);
        CheckboxGroup cbg = new CheckboxGroup();

        aUndo = new PushButton("Undo");
        aUndo.setForeground(new Color(255, 100, 50));
        // ATTR starts selected, which agrees with the card panel. CardLayout shows the first card
        // added, and that card is "ATTRIB".
        aNone = new Checkbox("ATTR", cbg, true);
        aAppend = new Checkbox("CREAT", cbg, false);
        aDelete = new Checkbox("DEL", cbg, false);
        aAll = new Checkbox("TRNS", cbg, false);
        aEdit = new Checkbox("EDIT", cbg, false);

        // Three rows of two in add order: Undo beside ATTR, then CREAT beside DEL, then TRNS
        // beside EDIT.
        actionButtons.setLayout(new GridLayout(3, 2, 0, 0));
        actionButtons.add(aUndo);
        actionButtons.add(aNone);

        actionButtons.add(aAppend);
        actionButtons.add(aDelete);

        actionButtons.add(aAll);
        actionButtons.add(aEdit);

        showNoshowBox = new FrameBox("Show/Noshow");
        visibilityToolBar = new VisibilityToolBar(visualBox);
        showNoshowBox.add(visibilityToolBar);
        //------------------------------------------
        createAttibBox();
        createCreateBox();
        createDelBox();
        createTransBox();
        createEditBox();
        pAction = new Panel();
        modelCard = new CardLayout();
        pAction.setLayout(modelCard);
        // The card names are the strings that action passes to updateOptionFrame. They differ from
        // the checkbox labels ("ATTR" against "ATTRIB", "TRNS" against "TRANS"), so renaming a
        // card means changing the matching call in action.
        pAction.add("ATTRIB", aButt1Box);
        pAction.add("CREAT", aButt2Box);
        pAction.add("DEL", delBox);
        pAction.add("TRANS", aButt4Box);
        pAction.add("EDIT", aButt5Box);

        aButtonBox = new FrameBox("Modeling");
        aButtonBox.add(actionButtons);
        optionBox = new FrameBox("Option");
        optionBox.add(pAction);

        this.setLayout(new BorderLayout());
        add("South", showNoshowBox);
        add("North", aButtonBox);
        add("Center", optionBox);
        // pointEditBox only exists after createEditBox has run, so this call has to come after the
        // helpers.
        visualBox.setPointEditBox(pointEditBox);
    }
    //---------------------------------------------

    public boolean action(Event evt, Object arg) {
        // AWT 1.0 event handling: returning true marks the event as handled, and returning false
        // lets it go on to the parent container. Each branch matches one component by identity.
        if (evt.target == aUndo) {
            visualBox.undoAction();
            return true;
        }
        if (evt.target == aNone) {
            visualBox.setModelingAction("None");
            updateOptionFrame("ATTRIB");
            return true;
        }
        if (evt.target == aAppend) {
            visualBox.setModelingAction("Create");
            updateOptionFrame("CREAT");
            return true;
        }
        if (evt.target == aDelete) {
            visualBox.setModelingAction("Delete");
            updateOptionFrame("DEL");
            return true;
        }
        // TRNS and EDIT both put the visual box in "Edit" mode. They differ only in which option
        // card is shown.
        if (evt.target == aAll) {
            visualBox.setModelingAction("Edit");
            updateOptionFrame("TRANS");
            return true;
        }
        if (evt.target == aEdit) {
            visualBox.setModelingAction("Edit");
            updateOptionFrame("EDIT");
            return true;
        }

        //------------------------------------------
        if (evt.target == action) {
            // Sends the chosen object type as its display string, such as "LINE" or "TRIMESH",
            // exactly as added in createCreateBox.
            visualBox.setModelingObject(action.getSelectedItem());
            return true;
        }
        if (evt.target == vBox) {
            // The point typed into vBox becomes vertex number curIndex of the object being built.
            // The index is read before it is incremented.
            visualBox.setNextVertex(vBox.getPoint(), curIndex);
            curIndex++;
            return true;
        }
        if (evt.target == clear) {
            visualBox.clearAction();
            return true;
        }
        if (evt.target == mainButton) {
            visualBox.mainAction();
            return true;
        }

        if (evt.target == aPointButton) {
            // PICK loads the visual box's current point into the edit box. VIEW loads the view
            // centre instead. In both cases setAction is then called on the edit box.
            pointEditBox.showXYZ(visualBox.getCurPoint());
            pointEditBox.setAction();
            return true;
        }
        if (evt.target == aViewButton) {
            pointEditBox.showXYZ(visualBox.getView().center);
            pointEditBox.setAction();
            return true;
        }
        if (evt.target == moveButton) {
            // Move steps: the two large buttons move by +1.0 and -1.0, and the two fine buttons
            // move by +0.1 and -0.1.
            visualBox.moveAction(1.0f);
            return true;
        }
        if (evt.target == revMoveButton) {
            visualBox.moveAction(-1.0f);
            return true;
        }
        if (evt.target == mv10Button) {
            visualBox.moveAction(0.1f);
            return true;
        }
        if (evt.target == revMv10Button) {
            visualBox.moveAction(-0.1f);
            return true;
        }
        //#########################
        if (evt.target == vDelButton1) {
            visualBox.vertDeleteAction();
            return true;
        }
        if (evt.target == vInsertButton1) {
            visualBox.vertInsertAction();
            return true;
        }

        if (evt.target == divButton1) {
            visualBox.divideAction();
            return true;
        }

        if (evt.target == reverseButton) {
            visualBox.reverseAction();
            return true;
        }

        if (evt.target == delButton) {
            visualBox.deleteAction();
            return true;
        }
        if (evt.target == delUndo) {
            visualBox.undoAction();
        }

        return false;
    }
    //--------------------------------------------
    // create optionBox frame

    private void createAttibBox() {

        aButt1Box = new FrameBox(2, false);
        attribSetBox = new AttribSetBox(visualBox);
        aButt1Box.add(attribSetBox);
    }
    //----------------------------------

    private void createCreateBox() {
        // The Choice offers six object types, with POINT selected first. The visual box is only
        // told the type when the Choice fires an event. Nothing here sends the initial POINT
        // selection.
        action = new Choice();
        action.addItem("POINT");
        action.addItem("LINE");
        action.addItem("POL");
        action.addItem("BUILDING");
        action.addItem("TRIMESH");
        action.addItem("MOTION");
        action.setForeground(Color.black);

        // The coordinate field starts out showing the visual box's current point at construction
        // time.
        vBox = new Vector3Box(visualBox.getCurPoint());
        clear = new PushButton("CLR");
        mainButton = new PushButton("CREATE");

        // CREATE and CLR sit side by side, below the object type Choice and the coordinate field.
        FrameBox Buttons = new FrameBox(2, false);
        Buttons.setLayout(new GridLayout(1, 2, 0, 0));
        Buttons.add(mainButton);
        Buttons.add(clear);
        aButt2Box = new FrameBox(2, false);
        // This local panel hides the pAction field. The field is only assigned later in the
        // constructor, after all the helpers have run.
        Panel pAction = new Panel();
        pAction.setLayout(new BorderLayout(0, 0));
        pAction.add("North", action);
        pAction.add("Center", vBox);
        pAction.add("South", Buttons);
        aButt2Box.add(pAction);
    }
    //-----------------------------------------

    private void createDelBox() {

        FrameBox Buttons = new FrameBox(2, false);
        // DEL calls deleteAction on the visual box. UNDO shares undoAction with the top Undo
        // button.
        delButton = new PushButton("DEL");
        delUndo = new PushButton("UNDO");

        Buttons.setLayout(new GridLayout(1, 2, 0, 0));
        Buttons.add(delButton);
        Buttons.add(delUndo);
        delBox = new FrameBox(2, false);
        delBox.setLayout(new BorderLayout(0, 0));
        delBox.add("North", Buttons);
    }
    //-----------------------------------------

    private void createEditBox() {

        FrameBox Buttons = new FrameBox(2, false);

        aPointButton = new PushButton("PICK");
        aViewButton = new PushButton("VIEW");

        vDelButton1 = new PushButton("ND-DEL");
        vInsertButton1 = new PushButton("ND-INS");
        divButton1 = new PushButton("DIV");
        reverseButton = new PushButton("REVRS");

        // Three rows of two: PICK and VIEW, then the node delete and insert buttons, then DIV and
        // REVRS.
        Buttons.setLayout(new GridLayout(3, 2, 0, 0));
        Buttons.add(aPointButton);
        Buttons.add(aViewButton);

        Buttons.add(vDelButton1);
        Buttons.add(vInsertButton1);

        Buttons.add(divButton1);
        Buttons.add(reverseButton);

        aButt5Box = new FrameBox(2, false);
        aButt5Box.setLayout(new BorderLayout(0, 0));
        // The edit box is given the visual box and its current point. The constructor later
        // registers this same instance with the visual box through setPointEditBox.
        pointEditBox = new PointEditBox(visualBox, visualBox.getCurPoint());

        aButt5Box.add("Center", pointEditBox);
        aButt5Box.add("South", Buttons);
    }
    //----------------------------------

    private void createTransBox() {

        aButt4Box = new FrameBox(2, false);
        // The TRNS card holds only the translation box, which works on the visual box itself.
        translationBox = new TranslationBox(visualBox);
        aButt4Box.add(translationBox);
    }
    //----------------------------------

    private void updateOptionFrame(String actionName) {
        // Switches the option panel by card name. If the name matches none of the five names added
        // in the constructor, CardLayout leaves the current card showing.
        modelCard.show(pAction, actionName);
    }
}
