/*
 * Applet that loads one data set, named by the dataname parameter and resolved relative to the
 * page, and lays out the viewer around it. The tool bar with the title label goes at the top and
 * the MdataVisualizer in the centre. A panel on the right holds the function box above the colour
 * bar. The colour bar's action listener makes each colour-bar change re-render the image.
 */
package agc.prepost.odm;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import std.awt.ActiveColorbar;
import std.awt.FrameBox;
import std.awt.ImageButton;

public class OdmBox extends Applet{
    private MdataVisualizer mdataVisualizer;
    private ToolBar toolBar;
    private FrameBox control;
    private FuncBox funcBox;
    private ActiveColorbar colorBar;
    private Label titleLabel;
    
    public OdmBox(){
    }
    
    /**
     * Builds the contents at once from data already given, instead of reading it in init.
     */
    public OdmBox(OdmData data){
        createContents(data);
    }
    
    private void createContents(OdmData data){
        setBackground(Color.gray);
        setFont(new Font("Osaka", Font.PLAIN, 10));
        control = new FrameBox(2, false);
        control.setInnerMargin(new Insets(0,0,0,0));
        colorBar = new ActiveColorbar(30, 11);
        titleLabel = new Label();

        // The visualizer must exist before the listener, FuncBox and ToolBar, which all refer to
        // it.
        mdataVisualizer = new MdataVisualizer(data, colorBar, titleLabel);
        colorBar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mdataVisualizer.redraw();
            }
        });
        funcBox = new FuncBox(mdataVisualizer);
        toolBar = new ToolBar(mdataVisualizer);

        setLayout(new BorderLayout());
        control.setLayout(new BorderLayout());
        
	this.add("North", toolBar);
        this.add("Center", mdataVisualizer);
        this.add("East", control);
        toolBar.add(titleLabel);

        control.add("North", funcBox);
        control.add("Center", colorBar);

    }
    
    public void init(){
        String dataname = getParameter("dataname");
        ImageButton.setBaseURL(getDocumentBase());
        
        // A missing parameter becomes the empty name, which is resolved against the document base.
        if(dataname == null) dataname = ""; // default

        OdmData data;
        try{
            data = new OdmData(getDocumentBase(), dataname);
        }catch (IOException e){
            System.err.println(e);
            // A read failure is printed and rethrown as an Error, so no contents are built.
            throw new Error("Cannot read data!");
        }
        createContents(data);
        titleLabel.setText(dataname);
    }
}
