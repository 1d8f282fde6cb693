/*
 * AWT frame that steps an integer through a fixed range, using Prev and Next buttons or a typed
 * entry. After each change it asks a CommandExecuter to show that number. The request is the
 * window name, then "-Show ", then the number. The string that comes back is displayed in the
 * middle label. Events arrive through the AWT 1.0 action method, which returns true for the events
 * it handles.
 */
package agc.prepost.meshfit;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import std.basic.CommandExecuter;

public class NextButtonWindow extends Frame {
    /**
     * Public; it starts at 0, the int default, and only the handlers in action keep it within
     * minNum to maxNum.
     */
    public int currentNumber;

    private String winName;
    private int minNum, maxNum;
    private TextField curText;
    private Button prevButton;
    private Button nextButton;
    private Label answerLine;
    private CommandExecuter master;

    public NextButtonWindow(CommandExecuter master_, String winN_,
                            int min_, int max_)
    {
        super(winN_);
        master = master_;
        winName = winN_;
        minNum = min_;
        maxNum = max_;

        Panel w1 = new Panel();
        w1.setLayout(new BorderLayout());
        w1.add("North", new Label(winName+" "
                                  +minNum+" - "+maxNum));
        curText = new TextField(String.valueOf(currentNumber));
        w1.add("Center", curText);

        Panel w2 = new Panel();
        w2.setLayout(new FlowLayout());
        prevButton = new Button("Prev");
        w2.add(prevButton);
        nextButton = new Button("Next");
        w2.add(nextButton);
        answerLine = new Label();

        add("North", w1);
        add("Center", answerLine);
        add("South", w2);

        resize(200, 120);
    }

    public boolean action(Event evt, Object obj) {
        if (evt.target instanceof Button) {
            if (evt.target == prevButton) {
                // At the lower bound the number stays put, but the master is still asked to show
                // it again; Next behaves the same at the upper bound.
                if (currentNumber > minNum) currentNumber--;
                invokeAction();
                return true;
            }
            else if (evt.target == nextButton) {
                if (currentNumber < maxNum) currentNumber++;
                invokeAction();
                return true;
            }
        }
        else if (evt.target instanceof TextField) {
            if (evt.target == curText) {
                currentNumber = Integer.valueOf(curText.getText()).intValue();
                // Typed values are clamped: with a range of 1 to 10, entering 15 shows 10.
                if (currentNumber < minNum) {
                    currentNumber = minNum;
                }
                else if (currentNumber > maxNum) {
                    currentNumber = maxNum;
                }
                invokeAction();
                return true;
            }
        }
        return false;
    }

    private void invokeAction() {
        curText.setText(String.valueOf(currentNumber));
        String answer = master.execute(this, winName+"-Show "+currentNumber);
        answerLine.setText(answer);
    }
}
