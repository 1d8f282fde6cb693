/*
 * Builds and runs the main window of a solar power simulation application. The window has a 3D
 * viewer in the center, a memory monitor along the bottom, and pop-up panels reached from the menu
 * for location, PV properties, preferences, power results and time batches. A model is either read
 * from a PVS model file or converted from a DXF file. Its geometry and layer table are rebuilt by
 * a GeometryMaker, and setModelToChildren then hands the model's property tables to each panel and
 * to a new PowerComputerData. The inner Updater is the viewer's screen updater: it recomputes
 * power for the viewer's time and location and pushes the results into the power table and level
 * indicator. Preferences and the command-line screen geometry are static and shared by every
 * window, so main must set them before any window is built.
 */
package agc.pvs.main;

import agc.datatype.dxf.DXFFile;
import agc.datatype.text.TextTableFile;
import agc.datatype.text.YUTableViewer;
import agc.gui.base.PreferencesPanel;
import agc.gui.compo.DXFModelData;
import agc.gui.compo.DefaultMenuBar;
import agc.gui.compo.FileManageableComponent;
import agc.gui.compo.KKComponent;
import agc.gui.compo.LEDLamp;
import agc.gui.compo.ModelManager;
import agc.gui.compo.OpeningWindow;
import agc.gui.compo.PrintableComponent;
import agc.gui.compo.TransferableComponent;
import agc.gui.compo.WindowComponent;
import agc.gui.g3d.GeometryGroup;
import agc.gui.timeview.RuntimeMonitor;

import com.lanlaren.pub.appl.AppAttribute;
import com.lanlaren.pub.appl.AttributeData;
import com.lanlaren.pub.appl.ClassInstanceGenerator;
import com.lanlaren.pub.appl.DialogPopper;
import com.lanlaren.pub.appl.DialogPopperLoader;
import com.lanlaren.pub.appl.FileOpener;
import com.lanlaren.pub.appl.FrameManager;
import com.lanlaren.pub.appl.I18N;
import com.lanlaren.pub.appl.ModelData;
import com.lanlaren.pub.appl.TaskLauncher;
import com.lanlaren.pub.components.GUIInitializerLoader;
import com.lanlaren.pub.components.ScreenCapture;
import com.lanlaren.pub.components.ScreenCaptureable;
import com.lanlaren.pub.components.ScreenRecordable;
import com.lanlaren.pub.controlpanel.LocaleControler;
import com.lanlaren.pub.controlpanel.PopperWindow;
import com.lanlaren.pub.controlpanel.PopperWindowLoader;
import com.lanlaren.pub.controlpanel.TimeMatrixControler;
import com.lanlaren.pub.controlpanel.event.LocaleEvent;
import com.lanlaren.pub.controlpanel.event.LocaleListener;
import com.lanlaren.pub.controlpanel.event.TimeEvent;
import com.lanlaren.pub.controlpanel.event.TimeListener;
import com.lanlaren.pub.controlpanel.event.TimeMatrixEvent;
import com.lanlaren.pub.controlpanel.event.TimeMatrixListener;
import com.lanlaren.pub.display.MultiValueDisplay;
import com.lanlaren.pub.enterprize.DatabaseEditor;
import com.lanlaren.pub.enterprize.RelationalDatabase;
import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.visualizer.ScreenUpdater;
import com.lanlaren.pub.visualizer.Solar3DViewer;
import com.lanlaren.pub.visualizer.Solar3DViewerLoader;
import com.lanlaren.pub.visualizer.SolarSimulator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JOptionPane;

import std.awt3d.light.Lighting;
import std.basic.Cmdline;
import std.basic.Debug;
import std.basic.Msg;
import std.basic.Preferences;
import std.basic.ScreenGeometry;

/**
 * PVS application main window.
 */
public class AppMain extends Frame implements WindowComponent,
    FileManageableComponent, TransferableComponent, PrintableComponent, FileOpener, ScreenCaptureable, ScreenRecordable {
    /**
     * APPLICATION_NAME and VERSION are joined with a space for the splash title, e.g. "PVS
     * ver.1.0", and are passed to the command-line parser in main.
     */
    final static String APPLICATION_NAME = "PVS";
    final static String VERSION = "ver.1.0";
    /**
     * Used as the default for the -pref option in main.
     */
    final static String PREFERENCES_FILE = "pvs.pref";
    final static boolean debug = false;
    String fileName;
    DefaultMenuBar menuBar;
    /** 3D model data as ModelData. */
    PVSModelData pvsModel; //// model manager has this member
    /**
     * Wraps pvsModel for file handling: model name, modified flag, new, open and save. It is
     * created after the model is chosen in the constructor and is given each model that open
     * loads.
     */
    ModelManager modelManager;
    /** Names of layers. */
    String layerNames[];
    Solar3DViewer solar3D;
    LocaleControler localeControler;
    /** GUI to edit properties of PV panels. */
    DatabaseEditor pvpropPanel, pvpropDBPanel;
    PreferencesPanel preferencesPanel;
    /** Indicator for instantaneous power. */
    MultiValueDisplay powerIndicator;
    /** Panel to show values of computed instantaneous power. */
    DatabaseEditor powerTable;
    /** The user interface for setting computation periods. */
    TimeMatrixControler timeBatchPanel;
    TaskLauncher taskLauncher;
    SolarSimulator solarSimulator;
    SolarSimulator lightSimulator;
    /**
     * Does the power calculation inside Updater; its settings are loaded from preferences at start
     * and again on every preferences change.
     */
    PowerComputer powerComputer;
    /**
     * Rebuilt by setModelToChildren for each model, then read by Updater and
     * updateForPVPropsChange, so those rely on a model having been set first.
     */
    PowerComputerData powercomData;
    /**
     * Holds the latest power results, replaced on every Updater run; it is null until a
     * computation returns results.
     */
    RelationalDatabase resultData;
    TimeBatchTask timeBatchTask;
    /**
     * Created with the field so the constructor can give it preferences before any model file is
     * rebuilt.
     */
    GeometryMaker geometryMaker = new GeometryMaker();
    /** Panel to monitor current memory consumption. */
    RuntimeMonitor runMon;
    /**
     * Counts constructions across all windows; shown code only increments it.
     */
    static int instanceCount = 0;
    /**
     * Target of print, capture, recording and edit delegation; createPlaggableGUI sets it to the
     * 3D viewer.
     */
    Object currentSheet;
    DialogPopper dialogPopper;
    /**
     * A manager kept apart from modelManager, used only for DXF imports; it is created on first
     * use.
     */
    ModelManager dxfModelManager;
    /**
     * Converts DXF contents into model geometry; it is created on the first import and reused
     * after that.
     */
    DXFExtractor ext;
    /**
     * Shared by every window; main must assign it before the first AppMain, because the
     * constructor reads it right away.
     */
    static Preferences preferences;
    /**
     * Optional window geometry from the command line; when it is non-null it takes the place of
     * the stored main.bounds for every window built.
     */
    static ScreenGeometry screenGeom;

    /** Constructs an object. */
    public AppMain() throws IOException {
        // A null file starts an empty model.
        this(null);
    }

    /** Constructs an object. */
    public AppMain(String modelFile) throws IOException {
        instanceCount++;
        
        dialogPopper = DialogPopperLoader.getDefault();
        this.setTitle("Undefined"); //// メインウインドウの名前のセット
        // Panels are built first, because the menu bar and createEventControl below attach menu
        // items and listeners to them.
        createPlaggableGUI(); //各Preferenceウインドウのセット  ColorPreferencesPage
        menuBar = new MainMenuBar(this); //メインメニュー編集行う
        this.setMenuBar(menuBar); //メニューのセット
        createEventControl(); //メニュー各項目のcall バック、個々のパネル上でのイベントコントロール
        // The geometry maker reads its settings while a model file is rebuilt below.
        geometryMaker.setPreferences(preferences); 
        
        // With no file, the model starts empty and setModelToChildren is not called, so the panels
        // keep their initial data until a model is opened, created or imported.
        if (modelFile == null) { //新規モデル
            pvsModel = new PVSModelData();
        } else {
          // Only the exact suffixes .DXF and .dxf choose the import path; for example, "site.Dxf"
          // is read as a PVS model file.
          if(!(modelFile.endsWith(".DXF") || modelFile.endsWith(".dxf"))){

            try {
                pvsModel = new PVSModelData(modelFile);//既存モデル　再構成されたmodelFile
                // The geometry maker reworks the model's geometry. The layer table is then passed
                // through getModelLayer and stored back under model.layer, so the panels get a
                // table that matches the rebuilt geometry. The same sequence runs in open,
                // openFile and the preferences listener.
                Geometry3D g3d = pvsModel.getModelGeometry();
                geometryMaker.makeGeometry(g3d);
                RelationalDatabase layerDB = (RelationalDatabase)pvsModel.getProperties()
                .get("model.layer");
                layerDB = geometryMaker.getModelLayer(layerDB);
                pvsModel.getProperties().put("model.layer", layerDB);
                setModelToChildren(pvsModel.getProperties(), true); //再表示
            } catch (ClassNotFoundException ex) {
                throw new IOException("Class not found:"
                        + ex.getMessage());
            }
          }
          else{      //// DXF ファイル
              // The DXF import fills geometry and layers into a fresh empty model.
              pvsModel = new PVSModelData();
              loadDXFFile(modelFile);       
          }
        }
        
        // The manager must be built after the branch above, because it wraps whichever pvsModel
        // that branch chose.
        modelManager = new ModelManager(this, pvsModel);
        modelManager.setPreferences(preferences);
        modelManager.setDefaultSuffix(PVSModelData.getDefaultSuffix());
        // モデル名はmodelManager生成後にセットする
        if (modelFile != null && !(modelFile.endsWith(".DXF") || modelFile.endsWith(".dxf")))
            this.setTitle(modelManager.getModelName());
        runMon = new RuntimeMonitor(true);       /// メモリの表示パネル
        add(runMon, BorderLayout.SOUTH);

        // Uses the bounds stored by the component listener in an earlier session, or 0,0,800,600
        // if none are stored; the command-line geometry wins when present.
        ScreenGeometry sg = preferences.getScreenGeometryProperty(
                "main.bounds", new ScreenGeometry(0, 0, 800, 600));
        FrameManager.setBoundsAppropriately(this, (screenGeom != null)? 
        		screenGeom: sg, null);        
    } // end public AppMain()
    
    /**
     * Gets the preferred size of the component.
     * 
     * @return  size of the component.
     */
    public Dimension getPreferredSize() {
        // Fixed size, matching the default bounds used when no geometry is stored.
        return new Dimension(800, 600);
    }

    /** Creates plaggable GUI components. */  //各プリファレンスの新規インスタンス生成のみ
    private void createPlaggableGUI() {
        solar3D = Solar3DViewerLoader.newInstance();        //3次元イメージ表示画面
        currentSheet = (Object) solar3D;
        // Each panel is created from a key name through ClassInstanceGenerator, which main
        // configures from preferences before any window exists.
        localeControler = (LocaleControler) ClassInstanceGenerator
                .getInstance("LocaleControler");        ///////地域設定パネルの作成
        pvpropPanel = (DatabaseEditor) ClassInstanceGenerator
                .getInstance("DatabaseEditor");
        pvpropDBPanel = (DatabaseEditor) ClassInstanceGenerator
                .getInstance("DatabaseEditor");
        boolean appService;
            // appServiceMode defaults to true; when it is false, the GRAPHICS-SETTINGS and
            // PLUG-INS standard panels are left out.
            appService = preferences.getBooleanProperty("appServiceMode", true);
        preferencesPanel = new PreferencesPanel();
        preferencesPanel.addControlPanel(new ModelPrefPage());
        preferencesPanel.addControlPanel(new ColorPreferencesPage());        
        preferencesPanel.addControlPanel(new PVPrefPage());
        preferencesPanel.addControlPanel(new ReflectPrefPage());
        preferencesPanel.addControlPanel(new ShadowPrefPage());
        if (appService) {
        	preferencesPanel.addStandardPanel("GRAPHICS-SETTINGS");
        	preferencesPanel.addStandardPanel("PLUG-INS");
        }
        preferencesPanel.setPreferences(preferences);
        powerIndicator = (MultiValueDisplay) ClassInstanceGenerator
                .getInstance("MultiValueDisplay");        ////featuring power level pannel
        powerTable = (DatabaseEditor) ClassInstanceGenerator
                .getInstance("DatabaseEditor");
        timeBatchPanel = (TimeMatrixControler)ClassInstanceGenerator
                .getInstance("TimeMatrixControler");                //// タイム・バッチ・パネル
        taskLauncher = (TaskLauncher) ClassInstanceGenerator
                .getInstance("TaskLauncher");
        solarSimulator = (SolarSimulator) ClassInstanceGenerator
                .getInstance("SolarSimulator");
        // Makes this window the owner of the launcher that launchTimeBatch uses.
        taskLauncher.setOwner(this);
        this.add((Component)solar3D, BorderLayout.CENTER);//////セットして画面に投影
        // Gives the viewer the Updater, whose updateScreen computes power and then calls the
        // viewer's defaultUpdateAction.
        solar3D.setScreenUpdater(new Updater());
        solar3D.addSolarSimulator(solarSimulator);
        lightSimulator = (SolarSimulator) ClassInstanceGenerator
                .getInstance("LightSimulator");
        solar3D.addSolarSimulator(lightSimulator);
        // The light simulator is registered with the viewer and also takes the viewer as its
        // target.
        lightSimulator.setTarget(solar3D);
        powerComputer = new PowerComputer();//発電量計測
        powerComputer.loadSettingsFrom(preferences);
        // The time listener for this task is added in createEventControl, which the constructor
        // calls after this method.
        timeBatchTask = new TimeBatchTask(this);
        solar3D.loadSettingsFrom(preferences);
        float lat, lng;
        // The viewer starts at the locale controller's current latitude and longitude, before any
        // model is loaded.
        lat = localeControler.getLatitude();
        lng = localeControler.getLongitude();
        solar3D.setLocation(lat, lng);
    }

    /** Creates event control objects and threads to them. */ //各プリファレンスとメニュー、本体との関係付け
    private void createEventControl() {            ////call backの設定
    	// Each panel is wrapped in its own popper and tied to a menu item; all but the condition
    	// window also get a default placement relative to this window.
    	PopperWindow localPop, peditPop, pedit2Pop, preferPop, pStatPop, powerPop, timeBatPop;
    	menuBar.assignControlPanel("Edit", "Condition Window", localPop = newPopper(localeControler));
        menuBar.assignControlPanel("Edit", "Edit PV Properties", peditPop = newPopper(pvpropPanel));
        peditPop.setDefaultLocation(this, 3);
        menuBar.assignControlPanel("Edit", "Edit PV Database", pedit2Pop = newPopper(pvpropDBPanel));
        pedit2Pop.setDefaultLocation(this, 4);
        menuBar.assignControlPanel("Edit", "Preferences", preferPop = newPopper(preferencesPanel));
        preferPop.setDefaultLocation(this, 0);
        menuBar.assignControlPanel("Compute", "Power Level Panel", pStatPop = newPopper(powerIndicator));
        pStatPop.setDefaultLocation(this, 12);
        menuBar.assignControlPanel("Compute", "Power Level Table", powerPop = newPopper(powerTable));
        powerPop.setDefaultLocation(this, 14);
        menuBar.assignControlPanel("Compute", "Time Batch", timeBatPop = newPopper(timeBatchPanel));
        timeBatPop.setDefaultLocation(this, 12);
        
        //////////////////////// ここまで各ウインドウの表示合わせ　///////////////////////////////
        menuBar.addActionListenerAt("File", "Open CSV", new ActionListener() {
             public void actionPerformed(ActionEvent ev) {    
            	 new YUTableViewer(null, true).setVisible(true);
             }
         });

        // Import from the menu goes through loadDXF, while a DXF file named at startup goes
        // through loadDXFFile.
        menuBar.addActionListenerAt("File/Import", "DXF", new ActionListener() {
            public void actionPerformed(ActionEvent ev) {    
                 loadDXF();
            }
        });

        menuBar.addActionListenerAt("File/Import", "UDS", new ActionListener() {
            public void actionPerformed(ActionEvent ev) {               //使っていない
            }
        });

        menuBar.addActionListenerAt("File/Import", "MARC", new ActionListener() {
            public void actionPerformed(ActionEvent ev) {               //使っていない
            }
        });
        
        //// 各部分モジュール表示の制御
        localeControler.addLocaleListener(new LocaleListener() {
            // A location change moves the viewer's sun position and then asks for a fresh power
            // computation.
            public void localeChanged(LocaleEvent ev) {
                float lat = ev.getLatitude();
                float lng = ev.getLongitude();
                solar3D.setLocation(lat, lng); ////////////太陽シュミレーションにもセット
                executeSingleComputation();   
            }
        });
        // Both PV editors share the same handler, which rebuilds the PV settings and recomputes.
        pvpropPanel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                updateForPVPropsChange();
            }
        });
        pvpropDBPanel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                updateForPVPropsChange();
            }
        });
        timeBatchPanel.addTimeMatrixListener(new TimeMatrixListener() {
            public void timeMatrixUpdated(TimeMatrixEvent ev) {
                // The panel's event supplies both the batch name and its time matrix.
                launchTimeBatch(ev.getName(), ev.getTimeMatrix());
            }
        });
        timeBatchTask.addTimeListener(new TimeListener() {
            public void timeUpdated(TimeEvent ev) {
                // Each time step of the batch sets the viewer's time and refreshes it, which is
                // the same call executeSingleComputation uses.
                solar3D.setTime(ev.getTime());
                solar3D.updateScreen();
            }
        });
        this.addWindowListener(new WindowAdapter() {                    ////main windowに対するwindow listener
        	// The memory monitor is in running mode only while this window is active.
        	public void windowActivated(WindowEvent e) {
                runMon.setRunningMode(true);
            }
            public void windowDeactivated(WindowEvent e) {
                runMon.setRunningMode(false);
            }
            public void windowClosing(WindowEvent event) {
                // Closing is routed through processWindowEvent, and preferences are then updated.
                processWindowEvent(event);
                preferences.update();
            }
        });  
        this.addComponentListener(new ComponentListener() {
            public void componentHidden(ComponentEvent e) {
            }
            public void componentShown(ComponentEvent e) {
            }
            // Every move or resize stores the current bounds as main.bounds in the shared
            // preferences, which the constructor reads later as the default placement.
            public void componentMoved(ComponentEvent e) {
                Rectangle r = AppMain.this.getBounds();
                preferences.setScreenGeometryProperty("main.bounds", r);
            }
            public void componentResized(ComponentEvent e) {
                Rectangle r = AppMain.this.getBounds();
                preferences.setScreenGeometryProperty("main.bounds", r);
            }
        });
        preferencesPanel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Applying preferences reloads settings into the viewer, power computer and
                // geometry maker, then rebuilds geometry and layers. The false flag refreshes the
                // children without resetting the viewer or reapplying the saved scene.
                solar3D.loadSettingsFrom(preferences); 
                powerComputer.loadSettingsFrom(preferences);
                Geometry3D g3d = pvsModel.getModelGeometry();
                geometryMaker.loadSettingsFrom(preferences);
                geometryMaker.makeGeometry(g3d);
                RelationalDatabase layerDB = (RelationalDatabase)pvsModel.getProperties()
                        .get("model.layer");
                layerDB = geometryMaker.getModelLayer(layerDB);
                pvsModel.getProperties().put("model.layer", layerDB);
                setModelToChildren(pvsModel.getProperties(), false);
            }
        });
    }

    /** Executing associated work when properties of PV panels were changed. */
    void updateForPVPropsChange() {
        // The layer and PV tables come from the current model properties, and setPVProps updates
        // the existing powercomData in place.
        Hashtable h = pvsModel.getProperties();
        RelationalDatabase layerDB = (RelationalDatabase)h.get("model.layer");
        RelationalDatabase pvDB = (RelationalDatabase)h.get("pv.database");
        try {
            powercomData.setPVProps(layerDB, pvDB);
            executeSingleComputation();
        } catch (RuntimeException rex) { // Invalid PV setup name
             dialogPopper.error(this, "Unregistered setup name: "
                            + rex.getMessage());
        }
    }
    
    private PopperWindow newPopper(Object content) {
        // Each popper is owned by this window and holds one panel as its content.
        PopperWindow popper = PopperWindowLoader.newInstance(this);
    	popper.setContent(content);
    	return popper;    
    }    

    boolean show_shadow_on_pv() {
        // The show_shadow_on_pv preference defaults to false.
        return preferences.getBooleanProperty("show_shadow_on_pv", false);
    }

    /** Sets the model data to the child components. */
    private void setModelToChildren(Properties p, boolean clearViewer) {
        // Steps run in order, and any exception stops the rest and is printed to Msg.out. For
        // example, a missing model.layer table makes getStringColumn throw NullPointerException
        // before any panel is updated.
        try {
            RelationalDatabase localeDB = (RelationalDatabase)p.get("model.locale"); //// 太陽情報
            RelationalDatabase layerDB = (RelationalDatabase)p.get("model.layer");//// 所属するレイヤー情報
            Geometry3D g3d = pvsModel.getModelGeometry();
            RelationalDatabase pvDB = (RelationalDatabase)p.get("pv.database");///// データベース（PV Properties)
            AttributeData data = (AttributeData)p.get("scene");///// scene データ
            layerNames = layerDB.getStringColumn(0);///////layerの名前 
            // A null column becomes an empty array, so the indicator and the batch task never
            // receive null.
            if (layerNames == null) layerNames = new String[0];
            // A new PowerComputerData replaces the previous one for every model set here.
            powercomData = new PowerComputerData(g3d, layerNames, layerDB, pvDB);
            ((DatabaseEditor)localeControler).setData(localeDB); 
            float lat, lng;
            // The model's locale table goes to the controller first, and the viewer location is
            // then read back from the controller, so the model's stored location takes effect.
            lat = localeControler.getLatitude(); /// テーブルから選択された項目からの抽出
            lng = localeControler.getLongitude();
            solar3D.setLocation(lat, lng); /// 太陽conditionを設定
            pvpropPanel.setData(layerDB);
            // This is a static call on GeometryGroup and is not tied to this window: null when
            // shadows on PV are wanted, otherwise the prefixes pv and sec.
            if (show_shadow_on_pv()) {
                GeometryGroup.setNoShadowPrefix(null);
            } else {
                GeometryGroup.setNoShadowPrefix(
                   new String[] {"pv", "sec"});        //////////// 影をかけるか否かの条件制御
            }
            solar3D.setGeometry(g3d);///////////三次元形状をset
            pvpropDBPanel.setData(pvDB);
            powerIndicator.setItems(layerNames);
            // With clearViewer, a saved scene is applied around the refresh, or the viewer is
            // reset when the model has no scene.
            if (clearViewer) {
                if (data != null) solar3D.setScene(data);
                else solar3D.reset();
                solar3D.updateScreen();
                if (data != null) solar3D.setScene(data);// 更新後にシーンを再設定
            } else {
                solar3D.updateScreen();
            }
        } catch (Exception ex) {
            ex.printStackTrace(Msg.out);
        }
    }

    void updateModelDataForSaving() {
        // Replaces any previous scene entry with a new AttributeData holding only the current
        // viewing as a string. Every save path calls this first, and setModelToChildren hands the
        // entry back to the viewer when the model is loaded.
        Hashtable p = pvsModel.getProperties();
        AttributeData data = new AttributeData();
        data.setString("viewing", solar3D.getViewing().toString()); //保存するviewingデータのセット
        p.put("scene", data);
    }

    /** Schedules update of display contents. */
    class Updater implements ScreenUpdater {
        public void updateScreen() {
            // Time and location are copied from the viewer, so the power figures always match what
            // the viewer shows.
            powerComputer.setTime(solar3D.getTime());
            powerComputer.setLocation(solar3D.getLatitude(),
                    solar3D.getLongitude());
            powerComputer.setData(powercomData); ///PVD関係　パワーデータ
            powerComputer.compute();

            resultData = powerComputer.getResults();
            // The viewer's own update runs after the computation and before the result panels are
            // filled.
            solar3D.defaultUpdateAction();
            // When there are no results, the table and indicator keep their previous values; the
            // indicator gets the Unit Power column only if it exists.
            if (resultData != null) {
                powerTable.setData(resultData); ////各table editor
                double values[] = resultData.getDoubleColumn("Unit Power");
                if (values != null) powerIndicator.setValues(values); ////level pannel
            }
        }
    }
    
    public RelationalDatabase getResultData(){
        return resultData;
    }

    void executeSingleComputation() {
        // A recomputation is requested as a viewer refresh.
        solar3D.updateScreen();
    }

    /** Starts time batch task.*/
    private void launchTimeBatch(String name, long timeMatrix[][]) {
        // The sun value table is passed on as stored, so a model without model.sunvalue gives
        // null.
        RelationalDatabase sunValue = (RelationalDatabase)pvsModel.getProperties()
                .get("model.sunvalue");
        timeBatchTask.setName(name);
        timeBatchTask.setLayerNames(layerNames);
        timeBatchTask.setTimeMatrix(timeMatrix); 
        timeBatchTask.setSunvalue(sunValue);
        // The task is fully configured before it is handed to the launcher whose owner is set in
        // createPlaggableGUI.
        this.taskLauncher.launchTask(timeBatchTask);
    }

    /////// from FileOpener
    public void open(String modelFile, AppAttribute coop) throws IOException {
            // Loads a model handed over through FileOpener: the new model replaces pvsModel and is
            // given to modelManager as unmodified. It is then rebuilt as in the constructor and
            // shown with its name as the title.
            try {
                pvsModel = new PVSModelData(modelFile);
            } catch (ClassNotFoundException ex) {
                throw new IOException("Class not found:"
                        + ex.getMessage());
            }
            modelManager.setModel(pvsModel);//////////モデルセット
            modelManager.setModified(false);
            Geometry3D g3d = pvsModel.getModelGeometry();
            geometryMaker.makeGeometry(g3d);
            RelationalDatabase layerDB = (RelationalDatabase)pvsModel.getProperties()
                  .get("model.layer");
            layerDB = geometryMaker.getModelLayer(layerDB);
            pvsModel.getProperties().put("model.layer", layerDB);
            setModelToChildren(pvsModel.getProperties(), true);
            this.setTitle(modelManager.getModelName());
            this.setVisible(true);
    }

    ///////////////////////////////////////////////////////////////////////////
    public void processWindowEvent(WindowEvent ev) {
        // Closing is passed to the menu bar instead of the default handling. All other window
        // events take the normal path, which also reaches the listeners added in
        // createEventControl.
        if (ev.getID() == WindowEvent.WINDOW_CLOSING) { ///WindowsのCloseを済ませる（メニューバー側で処理）
            menuBar.closeWindow();
        } else {
            super.processWindowEvent(ev);
        }
    }
/////// implementing WindowComponent
    public boolean isNewWindowAvailable() {
        // New windows are always offered; newWindow does the memory check.
        return true;
    }
 
    public boolean newWindow() {
        // Refuses when current use plus 10 exceeds the limit. The -mem option labels the limit as
        // MB; for example, with a limit of 64, a current value of 55 gives 65 > 64 and no window
        // is opened.
        if (runMon.getCurMemory() + 10.0f > memoryLimit) {/// windowをつくるかどうか選択 メモリ制約より
            JOptionPane.showMessageDialog(this,
                    "Cannot open new window",
                    KKComponent.get("Cannot open new window"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        try {
            // The new window starts with an empty model and is placed relative to this one.
            AppMain mw = new AppMain(null);/////別インスタンス
            FrameManager.setBoundsAppropriately(mw, mw.getBounds(), this);
            mw.menuBar.setBaseApp(true);
            mw.setVisible(true);
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    public boolean closeWindow() {
        // Preferences are updated before the model check, so this happens even when closing is
        // refused.
        preferences.update();
        // The window is hidden and disposed only when the manager allows its model to be cleared.
        if (modelManager.isClearOK()) {
            setVisible(false);
            this.dispose();
            return true;
        } else
            return false;
    }
/////////////////////////////////////////////////////////////////
///////////// implementing FileManageableComponent
    public boolean isNewFileAvailable() {
        return true;
    }

    public boolean newFile() {                     
        // After the manager creates the new model, the children are refreshed with the viewer
        // cleared, and the modified flag is reset.
        if (modelManager.newFile()) {
            setModelToChildren(pvsModel.getProperties(), true);
            modelManager.setModified(false);
            this.setTitle(modelManager.getModelName());
            return true;
        } else {
            return false;
        }
    }

    public boolean openFile() {
        // After a successful open, geometry and layers are rebuilt as in the constructor before
        // the children are refreshed.
        if (modelManager.openFile()) {
            Geometry3D g3d = pvsModel.getModelGeometry();
            geometryMaker.makeGeometry(g3d);
            RelationalDatabase layerDB = (RelationalDatabase)pvsModel.getProperties()
                    .get("model.layer");
            layerDB = geometryMaker.getModelLayer(layerDB);
            pvsModel.getProperties().put("model.layer", layerDB);
            setModelToChildren(pvsModel.getProperties(), true);
            this.setTitle(modelManager.getModelName());
            return true;
        }
        return false;
    }

    public boolean isSaveSupported() {
        return true;
    }

    public boolean saveFile() {
        // The viewing is stored first, so the saved file holds the current view.
        updateModelDataForSaving();
        if (modelManager.saveFile()) {
            this.setTitle(modelManager.getModelName());
            updateSaved();
            return true;
        } else {
            return false;
        }
    }

    public boolean saveFileAs() {
        updateModelDataForSaving();
        if (modelManager.saveFileAs()) {
            this.setTitle(modelManager.getModelName());
            updateSaved();
            return true;
        } else {
            return false;
        }
    }

    /**
     * A copy leaves the title alone, because the window still shows the current model's name.
     */
    public boolean saveFileCopyAs() {
        updateModelDataForSaving();
        if (modelManager.saveFileCopyAs()) {
            updateSaved();
            return true;
        } else {
            return false;
        }
    }

    public boolean isModified() {
        return modelManager.isModified();
    }

    public void updateSaved() {
        runMon.updateColor(2);
    }

    /////////////////////////////////////////////////////////////////////////
    /////////interface implemented
    ///////// interface  PrintableComponent
    /** Prints out the contents of the view.  印刷 */
    public void print(Graphics gs, Rectangle bounds) {
        // Each delegation below does nothing, or returns null or false, when the current sheet
        // does not implement the interface.
        if (currentSheet instanceof PrintableComponent) {
            ((PrintableComponent)currentSheet).print(gs, bounds);
        }
    }

    /////////// ScreenCaptureable
    /** Gets output image of the screen. */
    public ScreenCapture captureScreen() {
        if (currentSheet instanceof ScreenCaptureable) {
            return ((ScreenCaptureable)currentSheet).captureScreen();
        }
        return null;
 
    }

    ////////// Screen Recordable
    /** Indicates that the screen-recording is available, i.e.,
     * at least one recorders are available. */
    public boolean isRecordingAvailable() {
        if (currentSheet instanceof ScreenRecordable) {
            return ((ScreenRecordable)currentSheet).isRecordingAvailable();
        }
        return false;
    }
    /** Starts screen-recording process. */
    public void startScreenRecording() {
        if (currentSheet instanceof ScreenRecordable) {
            ((ScreenRecordable)currentSheet).startScreenRecording();
        }
    }

    /** Stops screen-recording process. */
    public void stopScreenRecording() {
        if (currentSheet instanceof ScreenRecordable) {
            ((ScreenRecordable)currentSheet).stopScreenRecording();
        }
    }

    ////////////// interface TransferableComponent
    /** Selects all of contents. */
    public void selectAll() {
        if (currentSheet instanceof TransferableComponent) {
            ((TransferableComponent)currentSheet).selectAll();
        }
    }

    /** Cuts out of selected contents. */
    public Object cut() {
        if (currentSheet instanceof TransferableComponent) {
            return ((TransferableComponent)currentSheet).cut();
        } else {
            return null;
        }
    }

    /** Copies to transferable object of selected contents. */
    public Object copy() {
        if (currentSheet instanceof TransferableComponent) {
            return ((TransferableComponent)currentSheet).copy();
        } else {
            return null;
        }
    }

    /** Pastes from transferable object of selected contents. */
    public void paste(Object transferableContents) {
        if (currentSheet instanceof TransferableComponent) {
            ((TransferableComponent)currentSheet).paste(transferableContents);
        }
    }

    //////////////////////
    void setMenuAvailability(Component firstSheet) {
        // Print and edit menu entries are enabled according to the given sheet's interfaces, not
        // currentSheet.
        menuBar.setPrintEnabled(firstSheet instanceof PrintableComponent);
        menuBar.setEditEnabled(firstSheet instanceof TransferableComponent);
    }
    
    /** DXFファイルをロードする 変換オブジェクト生成 */
    void loadDXFFile(String filepath) {
    	// The DXF manager is created on first use with the .dxf suffix and shared by both import
    	// paths. This path loads the given file path, while loadDXF uses the manager's openFile.
    	if(dxfModelManager == null){
            DXFModelData dxfModel = new DXFModelData();
            dxfModelManager = new ModelManager(this, dxfModel);
            dxfModelManager.setPreferences(preferences);
            dxfModelManager.setDefaultSuffix(".dxf");
    	}
        // The model data object is fetched before loading, and its contents are read as a DXFFile
        // after a successful load.
        ModelData data = dxfModelManager.getModelData(); //データのセット
        // If loading fails, nothing else changes and pvsModel keeps its current contents.
        if(dxfModelManager.loadFile(filepath)){ ////エラーのトラップ＆ロード
            setDXFtoModel((DXFFile)data.getData());
            setModelToChildren(pvsModel.getProperties(), true);
        }
    }
    
    /** DXFファイルをロードする 変換オブジェクト生成 */
    void loadDXF() {
    	if(dxfModelManager == null){
            DXFModelData dxfModel = new DXFModelData();
            dxfModelManager = new ModelManager(this, dxfModel);
            dxfModelManager.setPreferences(preferences);
            dxfModelManager.setDefaultSuffix(".dxf");
    	}
        ModelData data = dxfModelManager.getModelData(); //データのセット
        if(dxfModelManager.openFile()){ ////エラーのトラップ＆ロード
            setDXFtoModel((DXFFile)data.getData());
            setModelToChildren(pvsModel.getProperties(), true);
        }
    }

    void setDXFtoModel(DXFFile f){
    	// The DXF contents are extracted into the current model's geometry object. getModelLayer
    	// is given null instead of the existing layer table, and its result replaces the
    	// model.layer entry.
    	if(ext == null) ext = new DXFExtractor();
        Geometry3D g3d = pvsModel.getModelGeometry();
        ext.extract(g3d, f); //// DXFFILEから抽出
        geometryMaker.makeGeometry(g3d);
        RelationalDatabase layerDB = (RelationalDatabase) null;
        layerDB = geometryMaker.getModelLayer(layerDB);
        pvsModel.getProperties().put("model.layer", layerDB);
    }

   /**
    * Defaults to 64, can be changed with -mem, is given to RuntimeMonitor in main, and is checked
    * by newWindow.
    */
   static int memoryLimit = 64;
   /**
    * Set from -refl and passed to Customizer.apply during startup.
    */
   static boolean reflSettings;

   public static void main(String args[]) throws IOException {
       Debug.setErrorDetectionLevel(0);
        Cmdline cl = new Cmdline(APPLICATION_NAME, args, VERSION);
        String pref = cl.gs("-pref", PREFERENCES_FILE, "Preferences file name");
        reflSettings = cl.gb("-refl", "Reflection simulation mode");
        screenGeom = cl.gsgeom("-g", screenGeom, "Screen geometry");///まず画面全体セット
        String language = cl.gs("-language", "en", "Language");
        String i18nDir = cl.gs("-i18n", "i18n", "Internationalization resource directory");
        String laf = cl.gs("-plaf", null, "Look and feel[Metal Win Motif Mac]");
        String csFileName = cl.gs("-colfile", "colors.csv", "Color Setting File");        
        memoryLimit = cl.gi("-mem", memoryLimit, "Memory limit(MB)");
        // Between 0 and 99 model files may be given; none starts a single empty window.
        String modelFiles[] = cl.getArgs("Model-File", 0, 99);    ////// 空 => 新規
        cl.check();
        Window splash = new OpeningWindow(APPLICATION_NAME + " " + VERSION,
		FrameManager.getReservedFrame());
        try {        
        		// Preferences are loaded before anything else in startup reads them, including
        		// every AppMain constructor.
        		preferences = new Preferences(pref);// -prefのファイル名読み込み
            	try {
                    // The color file is optional: a read failure is only reported, and startup
                    // continues.
                    TextTableFile colorFile = new TextTableFile(csFileName);
                    colorFile.saveSettingsTo(preferences);
            	} catch (IOException ioex) {
            		Msg.err(ioex.getMessage());
            	}
            	YUTableViewer.setPreferences(preferences);
                RuntimeMonitor.setFixedMaxMemory(memoryLimit);
                Customizer.apply(preferences, reflSettings);
                // Must run before any AppMain, because the constructor creates its panels through
                // ClassInstanceGenerator.
                ClassInstanceGenerator.loadSettingsFrom(preferences);
                GUIInitializerLoader.newInstance().initialize(laf);
                I18N.setLanguage(language);    
                I18N.setResourceDir(i18nDir);
                // These are static settings, so they apply to every window created afterwards.
                Lighting.skyLightRatio = 0.3f;
                LEDLamp.defaultColor = new Color(0xFF, 0xAA, 0x00);          
                AppMain prevFrame = null;
                int i;
                if (modelFiles.length != 0) {
                    // Each file gets its own window, placed relative to the one before it; the
                    // first is placed with no reference window.
                    for (i = 0; i < modelFiles.length; i++) {/////////////////選択ファイルの数
                        AppMain mv = new AppMain(modelFiles[i]);
                        FrameManager.setBoundsAppropriately(
                                mv, mv.getBounds(), prevFrame);
                        prevFrame = mv;
                        prevFrame.menuBar.setBaseApp(true);
                        prevFrame.setVisible(true);
                    }
                } else {
                    AppMain mv = new AppMain();
                    mv.menuBar.setBaseApp(true);
                    mv.setVisible(true);
                }
                // The splash is closed only after all windows are shown; an exception above skips
                // this line.
                if (splash != null) splash.dispose(); ///// ロゴを閉じる
        } catch (Exception ex) {
        	ex.printStackTrace(Msg.out);
        } catch (Error ex) {
        	ex.printStackTrace(Msg.out);
        }
    }   

} //  end   public class AppMain
