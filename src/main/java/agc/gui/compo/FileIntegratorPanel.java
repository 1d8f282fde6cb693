/*
 * Shows a FileIntegrator model for editing: a recommendation message and overview text, one row
 * per input file with a file chooser, and an output file chooser plus a type Choice. showValues
 * copies the model into the widgets and parseValues copies them back, so showValues must have run
 * for the current file count before parseValues. controlPerformed with 1 or 8 parses, integrates
 * and then notifies action listeners, while 4 restores the model's default integration and
 * redisplays it. Changing the type Choice writes the new type to the model, resets defaults and
 * redisplays.
 */
package agc.gui.compo;

import agc.gui.base.FileChooserButton;
import agc.gui.base.Separator;

import com.lanlaren.pub.appl.DialogPopperLoader;
import com.lanlaren.pub.appl.FileIntegrator;
import com.lanlaren.pub.appl.I18N;
import com.lanlaren.pub.controlpanel.ControlPanel;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import std.awt.FrameBox;

/*
 * display result of FileIntegrator.getIntegrationOverview()
 * get bundled input-files when getting integratedFile
 * integrate input-files and create integratedFile by calling FileIntegrator.integrate()
 */
public class FileIntegratorPanel extends Panel implements ControlPanel {
    FileIntegrator	 model;
    Label			 messageLabel=new Label("No FileIntegrator installed!",Label.CENTER),
            overview=new Label("",Label.CENTER);

    FrameBox		 inputFrame=new FrameBox("Input Files");
    /**
     * Rows are cached in these fixed arrays of 20, so the model's file count must be at most 20 or
     * showValues indexes past the end.
     */
    Container[]      inputItemBox=new Container[20];
    Label[]			 inputLabel=new Label[20];
    FileChooserButton[] inputFile=new FileChooserButton[20];

    FrameBox		 outputFrame=new FrameBox("Ouput File");
    FileChooserButton integratedFile;
    Choice			integratedType;
    Panel			inputPanel=new Panel(),outputPanel=new Panel(new GridLayout(2,1));
    /**
     * getInsets returns this shared object, giving a 5-pixel margin on every side.
     */
    Insets			insets=new Insets(5,5,5,5);

    public FileIntegratorPanel() {
        super(new BorderLayout());
        // add commponetns;
        Container background,topPanel,extraPanel;

        // header
        background=new Panel(new BorderLayout());
        background.add(messageLabel,BorderLayout.NORTH);
        background.add(new Separator(),BorderLayout.CENTER);
        background.add(overview,BorderLayout.SOUTH);
        topPanel=new Panel(new BorderLayout());
        topPanel.add(background,BorderLayout.NORTH);

        inputFrame.setLayout(new BorderLayout());
        inputFrame.add(inputPanel);

        topPanel.add(inputFrame,BorderLayout.SOUTH);

        // output frame
        background=new Panel(new BorderLayout());

        extraPanel=new Panel();
        extraPanel.add(new Label("Integrated File:"));
        extraPanel.add(integratedFile=new FileChooserButton(true));
        outputPanel.add(extraPanel);
        extraPanel=new Panel();
        extraPanel.add(new Label("Integrated Type:"));
        extraPanel.add(integratedType=new Choice());
        integratedType.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent ie) {
                String s=integratedType.getSelectedItem();
                // noEventDispatch stays true while showValues rebuilds the Choice, so any item
                // event raised during that rebuild is ignored instead of resetting the model
                // again.
                if(model!=null&&!noEventDispatch) {
                    model.setIntegratedType(s);
                    model.setDefaultIntegration();
                    noEventDispatch=true;
                    showValues();
                    noEventDispatch=false;
                }
            }
        });
        outputPanel.add(extraPanel);

        outputFrame.setLayout(new BorderLayout());
        outputFrame.add(outputPanel);
        background.add(outputFrame,BorderLayout.CENTER);
        add(topPanel,BorderLayout.NORTH);
        add(background,BorderLayout.CENTER);
        add(new Label("Create an integrated file ?"),BorderLayout.SOUTH);
    }

    public FileIntegratorPanel(FileIntegrator fim) {
        this();
        setFileIntegrator(fim);
    }

    public Insets getInsets() {
        return insets;
    }

    /**
     * fim must not be null, because showValues reads it immediately.
     */
    public void setFileIntegrator(FileIntegrator fim) {
        model=fim;
        showValues();
    }

    protected void showValues() {
        int level=model.integrationRecommandLevel();
        // Clamps the level into messageList's range: 7 shows entry 4, the required message, and -2
        // shows entry 0.
        if (level<0) level=0;
        else if (level>4) level=4;
        messageLabel.setText(messageList[level]);
        overview.setText(model.getIntegrationOverview());

        int fileCount=model.getFileCount();
        // Rows are removed and re-added each time; each row's label and chooser is created once
        // and reused, and only its text and file are refreshed.
        inputPanel.removeAll();
        inputPanel.setLayout(new GridLayout(fileCount,1));
        for (int i=0;i<fileCount;++i) {
            if (inputItemBox[i]==null) {
                inputLabel[i]=new Label();
                inputFile[i]=new FileChooserButton(30);
                inputItemBox[i]=new Panel(new FlowLayout(FlowLayout.RIGHT,10,10));
                inputItemBox[i].add(inputLabel[i]);
                inputItemBox[i].add(inputFile[i]);
            }
            inputPanel.add(inputItemBox[i]);
            inputLabel[i].setText(model.getLabelAt(i)+":");
            inputFile[i].setFile(model.getFileAt(i));
        }

        // --- set model into components ---
        integratedType.removeAll();
        // The type list is rebuilt from the model each time, then the model's current type is
        // selected.
        String[] types=model.getAvailableTypes();
        for (int i=0;i<types.length;++i)
            integratedType.addItem(types[i]);
        integratedType.select(model.getIntegratedType());

        integratedFile.setFile(model.getIntegratedFile());
    }

    /**
     * Reads inputFile[i] for every i below the file count, so those choosers must exist from an
     * earlier showValues.
     */
    protected void parseValues() {
        int fileCount=model.getFileCount();
        for(int i=0;i<fileCount;++i)
            model.setFileAt(i,inputFile[i].getFile());
        model.setIntegratedFile(integratedFile.getFile());
        model.setIntegratedType(integratedType.getSelectedItem());
    }

    boolean		noEventDispatch;
    /**
     * Five messages, indexed by the recommendation level after clamping to 0..4.
     */
    static final String[] messageList={
            "File integration is not available!",
            "You can try File Integration.",
            "File integration is recommanded.",
            "File integration is strongly recommanded.",
            "File integration is required."
    };
    // ControlPanel interface's methods.
    public String getTitle() {
        return "File Integration Panel";
    }
    public int getControlPanelType() {
        return 3;
    }

    public void controlPerformed(int reqCommand) {
        // parseValues reads model before the null check below, so model must be set before command
        // 1, 8 or 4 arrives.
        switch(reqCommand) {
            case 1:
            case 8: {
                parseValues();
                if (model!=null)
                    try {
                        model.integrate();
                    } catch(java.io.IOException ioe) {
                        // A read failure is reported in a dialog, and listeners are still notified
                        // afterwards.
                        DialogPopperLoader.getDefault().error(this,I18N.get("Read error")+": "+ioe.getMessage());
                    }
                fireActionEvent();
                break;
            }
            case 4: {
                model.setDefaultIntegration();
                showValues();
                break;
            }
            default: ;
        }
    }
    // EventSource implements... (don't process GenericEvent)
    Vector			actionListeners=new Vector();
    /**
     * Duplicates are kept and each copy is called; removeActionListener removes only the first
     * match.
     */
    public void addActionListener(ActionListener listener){
        actionListeners.addElement(listener);
    }
    public void setActionListener(ActionListener listener){
        actionListeners.removeAllElements();
        addActionListener(listener);
    }
    public void removeActionListener(ActionListener listener){
        actionListeners.removeElement(listener);
    }
    /**
     * Listeners are called in the order added, with an event whose id is 0 and whose command is
     * null.
     */
    protected void fireActionEvent(){
        int		no;
        if ((no=actionListeners.size())>0){
            ActionEvent		e=new ActionEvent(this,0,null);
            for(int i=0;i<no;++i){
                ActionListener	al=(ActionListener)actionListeners.elementAt(i);
                al.actionPerformed(e);
            }
        }
    }

    public void loadSettingsFrom(Properties p) {
    }
    public void saveSettingsTo(Properties p) {
    }

    /**
     * Shows the panel with no model, so only the default header text appears.
     */
    public static void main(String[] s) {
        Frame f=new Frame();
        f.add(new FileIntegratorPanel());
        f.pack();
        f.setVisible(true);
    }
}
