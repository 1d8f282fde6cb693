/*
 * An AWT frame that shows content above an optional row of buttons, and that blocks its caller
 * until a button is pressed. setContents fills the panels and packs the frame. open() clears the
 * answer, centres and shows the frame, and then polls stateHolder. A button press stores the
 * button's label as the answer and hides the frame. The caller then reads getAnswer, isCancel or
 * isBack, and calls close to dispose of the frame. Because open() sleeps in a loop, it must run
 * off the event dispatch thread; otherwise button events cannot be delivered until the wait ends.
 */
package agc.pleasure.view;

import com.lanlaren.pub.appl.I18N;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class NavigationWizard extends Frame {
    JPanel basePanel;
    JPanel mainPanel;
    JPanel lowerPanel;

    /**
     * getTextAt reads this array, and setContents keeps it together with navigations.
     */
    Object[] panels;
    Object[] navigations;

    ActionListener navigationListener = new ActionListener() {
        public void actionPerformed(ActionEvent event) {
            String answer = event.getActionCommand();
            performNavigation(answer);
        }
    };

    /**
     * Null means no answer yet: open() resets it and performNavigation sets it to the pressed
     * button's label.
     */
    Object stateHolder;

    public NavigationWizard(){
        initGUI();
    }
    public NavigationWizard(String panel){
        initGUI();
        setContents(panel);
    }
    public NavigationWizard(String panel, String navigation){
        initGUI();
        setContents(panel, navigation);
    }
    public NavigationWizard(Object[] panels, Object[] navigations){
        initGUI();
        setContents(panels, navigations);
    }

    /**
     * Initialize GUI
     */
    void initGUI(){
        basePanel = new
            JPanel(){
                public Insets getInsets(){
                    return(new Insets(5,5,5,5));
                }
            };
        basePanel.setLayout(new BorderLayout(5,5));
        // Frame's default BorderLayout places basePanel in the centre, so it fills the window.
        add(basePanel);
        mainPanel = new JPanel( new BorderLayout(5,5));
        basePanel.add(mainPanel);
        lowerPanel = new JPanel( new BorderLayout(5,5));
        basePanel.add(lowerPanel, BorderLayout.SOUTH);
    }

    public void setContents(String panel){
        setContents(panel, null);
    }

    public void setContents(String panel, String navigation){
        if(navigation == null)
            setContents(new Object[]{panel}, null);
        else
            setContents(new Object[]{panel}, new Object[]{navigation});
    }

    public void setContents(Object[] panels, Object[] navigations){
        this.panels = panels;
        this.navigations = navigations;
        // Old content is removed first, so calling setContents again replaces the content instead
        // of adding to it.
        mainPanel.removeAll();
        addContents(panels);

        lowerPanel.removeAll();
        // A null navigations array leaves the lower panel empty, with no separator and no buttons.
        if(navigations != null) {
            Panel navigationPanel;
            lowerPanel.add(new Separator(), BorderLayout.NORTH);
            navigationPanel = makeButtonBar(navigations);
            lowerPanel.add(navigationPanel);
        }
        // pack sets the frame size that showUp uses for centring, so contents must be set before
        // open().
        pack();
    }

    void addContents(Object[] contents) {
        // mainPanel uses BorderLayout, so each add without a constraint takes the centre slot and
        // only the last element is laid out. An element that is neither a String nor a Component
        // throws, but only after the earlier elements have been added.
        for(int i = 0 ; i < contents.length ; i++){
            Object obj = contents[i];
            if(obj instanceof String)
                obj = new Label((String)obj);
            if(obj instanceof Component)
                mainPanel.add((Component)obj);
            else
                throw new IllegalArgumentException("Bad content:" + obj);
        }
    }


    Panel makeButtonBar(Object[] objs){
        int size = objs.length;
        Panel buttonbar = new Panel();
        Container buttonPanel =
            new Panel(new GridLayout(1,size,30,30));
        for(int i = 0 ; i < size ; i++) {
            // Each navigation entry must be a String, and its label is also used as the action
            // command, so the stored answer is the button text.
            String lbl = (String)objs[i];
            Button button = new Button(lbl);
            button.addActionListener(navigationListener);
            button.setActionCommand(lbl);
            buttonPanel.add(button);
        }
        buttonbar.add(buttonPanel);
        return buttonbar;
    }

    void performNavigation(String answer){
        stateHolder = answer;
        setVisible(false);
    }
    Object waitSync = new Object();

    public void open(){
        open(-1);
    }

    public void open(int timeout){
        stateHolder = null;
        showUp();
        waitForInput(timeout);
    }

    public void close(){
        setVisible(false);
        dispose();
    }

    public void showUp(){
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = getSize();
        // For example, a 1920x1080 screen and a 400x300 frame give the location (760, 390).
        setLocation(d.width/2-size.width/2, d.height/2-size.height/2);
        setVisible(true);
        try{
            Thread.sleep(100);
        }catch(InterruptedException ex){}
    }

    /**
     * Polls until an answer is set or the timeout (ms) passes; a timeout of 0 or less waits forever.
     */
    void waitForInput(int timeout){
        int time = 0;
        do {
            try{
                Thread.sleep(100);
            }catch(InterruptedException ex){
                ex.printStackTrace();
            }
            // The answer is checked only after each sleep, so even an immediate click returns
            // after about 100 ms.
            Object obj = stateHolder;
            if(obj != null){
                break;
            }
            // With a timeout of 250, the loop sleeps three times and ends when time reaches 300.
            // The frame stays visible after a timeout, and getAnswer returns null.
            time += 100;
        }while(timeout <= 0 || time <= timeout);
    }

    public boolean isCancel(){
        String str = getAnswer();
        // The answer is upper-cased before the prefix test but the looked-up text is not, so it
        // matches only when that text is already in upper case.
        if(str != null &&
            str.toUpperCase().startsWith(I18N.get("CANCEL")))
            return(true);
        return(false);
    }

    public boolean isBack(){
        String str = getAnswer();
        if(str != null &&
            str.toUpperCase().startsWith(I18N.get("BACK")))
            return(true);
        return(false);
    }

    public String getAnswer(){
        // This returns null before any button has been pressed, or after open() timed out.
        return((String)stateHolder);
    }

    public String getTextAt(int index){
        // The index refers to the array last given to setContents; an out-of-range index throws,
        // and a Component element yields null.
        Object obj = panels[index];
        return((obj instanceof String) ? (String)obj : null);
    }
}
