/*
 * Reads the applet's HTML parameters, builds either an animation or a standard visualizer from
 * them, and feeds it a view, named motions and data file URLs. init drives the whole sequence.
 * getParamProperties copies the known parameters into a Properties that is passed to the
 * visualizer constructor. Next the optional view and motion files are loaded, and doSetData
 * gathers data URLs into the shared urls vector. doStartLoad then hands them to the visualizer in
 * one call, so every doSetData call must come before it.
 */
package agc.visual;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

import std.awt3d.View;
import std.awt3d.View3D;
import std.awt3d.ViewMotion;
import std.basic.Str;

public class Standard3DApplet extends Applet {
    
    /**
     * Stays null until init runs, which is why showMessage checks it first.
     */
    BaseVisualizer visualizer;
    
    /**
     * A BorderLayout lets init place the visualizer under "Center", so it fills the whole applet
     * area.
     */
    public Standard3DApplet(){
               
        setLayout(new BorderLayout()); // has the center

    }
    
    /**
     * Messages sent before init has created the visualizer are dropped without any error.
     */
    public void showMessage(String msg){
        if(visualizer != null){
            visualizer.showMessage(msg);
        }
    }
    
    public void init() {
        
        String type_string = getParameter("type");

        // instanceof is false for null, so a missing "type" parameter falls back to "Standard".
        // Any value other than exactly "Animation" also gives the standard visualizer.
        if( !(type_string instanceof String)){
            type_string = "Standard";
        }

        // The properties are built before the visualizer because its constructor is the only place
        // they are passed.
        Properties prop2 = getParamProperties();

        if(type_string.equals("Animation")){
            visualizer = new AnimationVisualizer(prop2);
        }else{
            visualizer = new StandardVisualizer(prop2);
        }

        add("Center",visualizer);

        String view_str = getParameter("view");
        String motion_str = getParameter("motion");

        if(view_str instanceof String) {
            try{

                View view = new View3D();
                // The view path resolves against the code base, while motion and data files
                // resolve against the document base. An IOException, which includes a malformed
                // URL, is printed and the visualizer keeps whatever view it already had.
                view.load( new URL(getCodeBase(),view_str));
                visualizer.setView(view);

            }catch(IOException e){
                System.err.println(e);
            }
        }

                
        if(motion_str instanceof String) {

            // The motion list is split with space, tab, colon, semicolon, comma, slash and newline
            // as separators.
            String[] motion_str_s = Str.toArray(motion_str," \t:;,/\n");
            MotionControler m = visualizer.getMotionControler();

            for(int i=0;i< motion_str_s.length;i++){

                try{
                    // Each motion file is loaded on its own, so one failing file is printed and
                    // skipped without stopping the rest. Each motion is registered under the name
                    // read from its file.
                    ViewMotion v = new ViewMotion(new URL(getDocumentBase(),motion_str_s[i]));
                    m.addNamedMotion(v.getName(),v);

                }catch(IOException e){
                    System.err.println(e);
                }
            }
        }

        // The outline has no directory parameter, so its name resolves straight against the
        // document base. URLs are queued in this order: outline, data, then data2.
        doSetData(null,getParameter("outline"));        
        doSetData( getParameter("dir")  , getParameter("data") );
        doSetData( getParameter("dir2") , getParameter("data2"));

        doStartLoad();
    }
    
    
    /**
     * Grows across the doSetData calls and is read once by doStartLoad.
     */
    Vector urls = new Vector();
    
    void doSetData(String base_dir, String fname){
        
        // A null base becomes empty, and a missing trailing slash is added. For example, dir
        // "data" with the file "a.dat" gives "data/a.dat", resolved against the document base.
        if( base_dir == null){
            base_dir= "";
        }else if(!base_dir.endsWith("/")){
            base_dir = base_dir +"/";
        }
        
        if(fname instanceof String){

            // A single parameter may name several files, separated by comma, colon, tab, newline
            // or space.
            String fname_s[] = Str.toArray(fname,",:\t\n ");
            
            for(int i=0; i< fname_s.length;i++) {
                try{
                    // A malformed entry is printed and left out, so the remaining names still
                    // load.
                    urls.addElement(new URL(getDocumentBase(), base_dir + fname_s[i] )) ;
                }catch(MalformedURLException e){
                    System.err.println(e);
                } 
            }            
        }
    }
    
    
    void doStartLoad(){
        // If no data names were given, an empty array is passed on.
        URL[] data_urls = new URL[urls.size()];
        urls.copyInto(data_urls);
        visualizer.loadData(data_urls,true);
    }
    
    
    /**
     * Only parameters that are present are added, each under its own parameter name, so the
     * visualizer can tell an absent setting from a given one.
     */
    Properties getParamProperties(){
        
        Properties param_prop = new Properties();
        
        String	quick_flag = getParameter("quick-flag");
        String	offscreen_flag = getParameter("offscreen-flag");
        String	screencolor = getParameter("screencolor");
        
        String	foreground = getParameter("foreground");
        String	background = getParameter("background");
        String	linecolor = getParameter("linecolor");
        String	fontsize = getParameter("fontsize");
        
        String	node_flag = getParameter("node-flag");
        String	arrow_flag = getParameter("arrow-flag");
        String	outline_flag = getParameter("outline-flag");
        
        String	thread_flag = getParameter("thread-flag");
        String	fill_flag = getParameter("fill-flag");
        
        String	edge_flag = getParameter("edge-flag");
        String	zsort_flag = getParameter("zsort-flag");
        String	cull_mode = getParameter("cull-mode");
        String	lighting_type = getParameter("lighting-type");
        
        String minmax = getParameter("minmax");
        String value_selection = getParameter("value-selection");
        String data_selection = getParameter("data-selection");
        String colors = getParameter("colors");
        String colorset = getParameter("colorset");
        
        String linewidth = getParameter("linewidth");
        String arrowheadsize = getParameter("arrowheadsize");
        
        String view_dialog = getParameter("view-dialog");
        String control_box = getParameter("control-box");
        String colorbar = getParameter("colorbar");
        String objectbox = getParameter("object-box");
        String developper = getParameter("developper");

        String anim_start = getParameter("anim-start");
        
        if( quick_flag instanceof String) param_prop.put("quick-flag",quick_flag);
        if( offscreen_flag instanceof String) param_prop.put("offscreen-flag",offscreen_flag);
        if( screencolor instanceof String) param_prop.put("screencolor",screencolor);
        
        if( foreground instanceof String) param_prop.put("foreground",foreground);
        if( background instanceof String) param_prop.put("background",background);
        if( linecolor instanceof String) param_prop.put("linecolor",linecolor);
        if( fontsize instanceof String) param_prop.put("fontsize",fontsize);
        
        if( node_flag instanceof String) param_prop.put("node-flag",node_flag);
        if( arrow_flag instanceof String) param_prop.put("arrow-flag",arrow_flag);
        if( outline_flag instanceof String) param_prop.put("outline-flag",outline_flag);
        
        if( thread_flag instanceof String) param_prop.put("thread-flag",thread_flag);
        if( fill_flag instanceof String) param_prop.put("fill-flag",fill_flag);
        
        if( edge_flag instanceof String) param_prop.put("edge-flag",edge_flag);
        if( zsort_flag instanceof String) param_prop.put("zsort-flag",zsort_flag);
        if( cull_mode instanceof String) param_prop.put("cull-mode",cull_mode);
        if( lighting_type instanceof String) param_prop.put("lighting-type",lighting_type);
        if( linewidth instanceof String) param_prop.put("linewidth",linewidth);
        if( arrowheadsize instanceof String) param_prop.put("arrowheadsize",arrowheadsize);

        if( minmax instanceof String) param_prop.put("minmax",minmax);
        if( value_selection instanceof String) param_prop.put("value-selection",value_selection);
        if( data_selection instanceof String) param_prop.put("data-selection",data_selection);
        if( colors instanceof String) param_prop.put("colors",colors);
        if( colorset instanceof String) param_prop.put("colorset",colorset);
        
        if(view_dialog instanceof String) param_prop.put("view-dialog",view_dialog);
        if(control_box instanceof String) param_prop.put("control-box",control_box);
        if(colorbar instanceof String) param_prop.put("colorbar",colorbar);
        if(objectbox instanceof String) param_prop.put("object-box",objectbox);
        if(anim_start instanceof String) param_prop.put("anim-start",anim_start);

        if(developper instanceof String) param_prop.put("developper",developper);
        
        return param_prop;
    }
        
}
