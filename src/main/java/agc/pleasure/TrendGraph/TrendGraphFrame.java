/*
 * Builds the main trend-graph window. It loads the trend and colour settings, sizes the
 * per-data-set arrays from them, switches the look and feel, and then lays out a toolbar, a menu
 * bar, the graph canvas and a column of tag panels. The constructor fixes this order: PropertyList
 * must be filled before NumOfMaxDataSet sizes TIP, drawfilterparam, graphLineColor and the canvas,
 * and initFrame runs last because it fills those arrays and reads PropertyList flags. No listeners
 * are attached to any button or menu item in this class.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.TrendGraph.drawFilter.DrawFilterParameter;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.BevelBorder;


/**
 * Window holding one TagInfoPanel per data set beside a GraphCanvas2. The array fields are filled
 * once, by the constructor and initFrame, so code that uses them needs initFrame to have run.
 */
public class TrendGraphFrame extends JFrame {

    /**
     * This initial value is read before the property file is loaded. The constructor assigns it
     * again after readTrendPropertyFile, and that later value sizes every per-data-set array.
     */
    public int NumOfMaxDataSet = PropertyList.NumOfMaxDataSet;
    /**
     * One info panel per data set, where index i matches graphLineColor[i] and drawfilterparam[i];
     * the entries stay null until initFrame fills them.
     */
    public TagInfoPanel[] TIP;
    public GraphCanvas2 gcanvas;
    /**
     * Holds the first NumOfMaxDataSet entries of PropertyList.TrendLineColor, copied in the
     * constructor and handed one by one to the TIP panels.
     */
    public Color[] graphLineColor;
    /**
     * Header row that initFrame places above the data-set panels in rightpanel.
     */
    public TagInfoPanel TitleLabel;
    JButton OpenButton = new JButton(new ImageIcon(PropertyList.ToolbarOpenFileIcon));
    JButton SaveButton = new JButton(new ImageIcon(PropertyList.ToolbarSaveFileIcon));
    JButton PrintButton = new JButton(new ImageIcon(PropertyList.ToolbarPrintIcon));
    JButton TableButton = new JButton(new ImageIcon(PropertyList.ToolbarTableIcon));
    JButton searchButton = new JButton(new ImageIcon(PropertyList.ToolbarSearchIcon));
    JButton viewer3DButton = new JButton(new ImageIcon(PropertyList.ToolbarViewer3DIcon));
    JButton reNew = new JButton(new ImageIcon(PropertyList.reNew));
    public JToggleButton AutoDrive = new JToggleButton(new ImageIcon(PropertyList.AutoDrive));
    public JToggleButton isScaleButtonPanelDrawing = new JToggleButton(new ImageIcon(PropertyList.ScalePanelDraw));
    public JToggleButton isKoumokuPanelDrawing = new JToggleButton(new ImageIcon(PropertyList.KoumokuPanelDraw));
    public JToggleButton SimpleLayoutButton = new JToggleButton(new ImageIcon(PropertyList.KoumokuKani));
    public JToggleButton minMaxDetailDrawButton = new JToggleButton(new ImageIcon(PropertyList.detailMinMaxDraw));
    /**
     * Root of the central area, with rightpanel on the east and GraphPanel in the centre.
     */
    public JPanel parentPanel = new JPanel();
    public JPanel rightpanel = new JPanel();
    /**
     * Holds toppanel at the top, with the canvas filling the rest.
     */
    public JPanel GraphPanel = new JPanel();
    public JPanel toppanel = new JPanel();
    public JToolBar toolBar;
    Choice allTagList = new Choice();
    /**
     * Read-only status field at the right end of the toolbar.
     */
    JTextField informationTextField = new JTextField();
    JPanel btmpanel = new JPanel();
    /**
     * Orientation 0 is JScrollBar.HORIZONTAL.
     */
    JScrollBar scrollbar = new JScrollBar(0);

    JMenuBar menuBar = new JMenuBar();
    /**
     * Menu and item labels come from static PropertyList strings, and the int passed to an item is
     * its mnemonic key.
     */
    JMenu file = new JMenu(PropertyList.FileMenuString);
    JMenuItem openFile = new JMenuItem(PropertyList.OpenFileMenuItemString, KeyEvent.VK_O);
    JMenuItem outAsFile = new JMenuItem(PropertyList.SaveAsMenuItemString, KeyEvent.VK_A);
    JMenuItem outFile = new JMenuItem(PropertyList.SaveMenuItemString, KeyEvent.VK_S);
    JMenuItem print = new JMenuItem(PropertyList.PrintMenuItemString, KeyEvent.VK_P);
    JMenuItem printSetting = new JMenuItem(PropertyList.printSettingMenuString);
    JMenuItem imgExport = new JMenuItem(PropertyList.trendImageExportMenuTitle);
    JMenuItem exit = new JMenuItem(PropertyList.ExitMenuItemString, KeyEvent.VK_X);
    JMenu edit = new JMenu(PropertyList.editMenuString);
    JMenuItem valueCapture = new JMenuItem(PropertyList.ValueCaptureMenuItemString, KeyEvent.VK_V);
    JMenuItem powerSearchItem = new JMenuItem(PropertyList.powerSearchMenuItemString, KeyEvent.VK_T);
    JMenuItem conditionSearchItem = new JMenuItem(PropertyList.conditionSearchMenuItemString, KeyEvent.VK_F);
    JMenuItem fftItem = new JMenuItem(PropertyList.fftMenuItemString);
    JMenuItem viewer3DItem = new JMenuItem(PropertyList.viewer3DItemString);
    JMenu draw = new JMenu(PropertyList.DrawMenuString);
    JMenuItem reNewMenuItem = new JMenuItem(PropertyList.reNewToolTip, KeyEvent.VK_N);
    public JCheckBoxMenuItem ToolBarDraw = new JCheckBoxMenuItem(PropertyList.ToolBarDrawMenuString, true);
    public JCheckBoxMenuItem ScaleButtonPanelDraw = new JCheckBoxMenuItem(PropertyList.ScaleButtonDrawMenuString, true);
    public JCheckBoxMenuItem GraphKoumokuPanelDraw = new JCheckBoxMenuItem(PropertyList.KoumokuPanelDrawMenuString, true);
    /**
     * Unlike the three draw checkboxes above, which start checked, this one has a fixed label and
     * starts unchecked.
     */
    public JCheckBoxMenuItem alarm = new JCheckBoxMenuItem("Alarm", false);
    JMenuItem AllClear = new JMenuItem(PropertyList.AllClearMenuString, KeyEvent.VK_D);
    JMenu subMenuRelocation = new JMenu(PropertyList.WindowReLocationMenuString);
    JMenuItem cascade = new JMenuItem(PropertyList.cascade);
    JMenuItem horizontal = new JMenuItem(PropertyList.horizontal);
    JMenuItem vertical = new JMenuItem(PropertyList.vertical);
    JMenuItem div4 = new JMenuItem(PropertyList.div4);
    JMenu subScaleChangeMenu = new JMenu(PropertyList.scaleChangeMenuString);
    JMenuItem RangeTouituMenu = new JMenuItem(PropertyList.RangeTouituMenuString, KeyEvent.VK_R);
    JMenuItem RangeUndoMenu = new JMenuItem(PropertyList.RangeUndoMenuString);
    JMenuItem RangeEqualPitchMenu = new JMenuItem(PropertyList.RangeEqualPitchString);
    JMenu allTrendGraphControllMenu = new JMenu(PropertyList.AllTrendControlMenuString);
    JMenu allToolBarDraw = new JMenu(PropertyList.ToolBarDrawMenuString);
    JMenuItem allToolBarDoDraw = new JMenuItem(PropertyList.doDraw);
    JMenuItem allToolBarNotDraw = new JMenuItem(PropertyList.notDraw);
    JMenu allScaleButtonPanelDraw = new JMenu(PropertyList.ScaleButtonDrawMenuString);
    JMenuItem allScaleButtonPanelDoDraw = new JMenuItem(PropertyList.doDraw);
    JMenuItem allScaleButtonPanelNotDraw = new JMenuItem(PropertyList.notDraw);
    JMenu allGraphKoumokuPanelDraw = new JMenu(PropertyList.KoumokuPanelDrawMenuString);
    JMenuItem allKoumokuPanelDoDraw = new JMenuItem(PropertyList.doDraw);
    JMenuItem allKoumokuPanelNotDraw = new JMenuItem(PropertyList.notDraw);
    JMenu allSimpleKoumokuPanelDraw = new JMenu(PropertyList.SimpleKoumokuPanelDrawMenuString);
    JMenuItem allSimpleKoumokuPanelDoDraw = new JMenuItem(PropertyList.doDraw);
    JMenuItem allSimpleKoumokuPanelNotDraw = new JMenuItem(PropertyList.notDraw);

    JCheckBoxMenuItem ColorReverseMenu = new JCheckBoxMenuItem(PropertyList.ColorReverseMenuString);
    JMenuItem jumpToAppointedDateMenuItem = new JMenuItem(PropertyList.jumpToAppointedDateMenuItemString);
    JMenu comment = new JMenu(PropertyList.CommentMenuString);
    JCheckBoxMenuItem commentDraw = new JCheckBoxMenuItem(PropertyList.CommentDrawMenuItemString);
    JMenuItem commentAdd = new JMenuItem(PropertyList.CommentAddMenuItemString);
    JMenuItem commentList = new JMenuItem(PropertyList.CommentListMenuItemString);
    JMenuItem commentNew = new JMenuItem("Update comments");
    JMenu environment = new JMenu(PropertyList.EnviromentSettingMenuString);
    JMenuItem AutoDriveEnv = new JMenuItem(PropertyList.AutoDriveInterval);
    JMenuItem ScaleButtonEnv = new JMenuItem(PropertyList.ScaleButtonEnv);
    JMenuItem ColorSetting = new JMenuItem(PropertyList.ColorSettingMenuItemString);
    JMenuItem PropertySetting = new JMenuItem(PropertyList.TrendPropertyMenuItemString);
    JMenu infomenu = new JMenu(PropertyList.infoMenuString);
    JMenuItem version = new JMenuItem(PropertyList.versionMenuItemString);
    JMenuItem dbinfo = new JMenuItem(PropertyList.dbinfoMenuItemString);

    /**
     * initFrame creates one entry per data set and passes it, together with its index, to the TIP
     * panel at the same index.
     */
    DrawFilterParameter[] drawfilterparam;

    /**
     * The settings files come first because the array sizes, the line colours and the
     * isAutoupdateEnabled flag read by initFrame all come from PropertyList. The look and feel is
     * set next, and the layout is built last.
     */
    public TrendGraphFrame() {
        super();

        // The path is relative to the working directory the program is started from.
        ImageIcon icon = new ImageIcon("./Image/pleasure-logo16.jpg");
        if (icon != null) {
            setIconImage(icon.getImage());
        }
        PropertyList.readTrendPropertyFile();
        PropertyList.readColorFile();
        NumOfMaxDataSet = PropertyList.NumOfMaxDataSet;
        // For example, if the property file sets NumOfMaxDataSet to 4, then TIP, drawfilterparam,
        // graphLineColor and the canvas each get 4 slots, and rightpanel later gets 5 grid rows.
        TIP = new TagInfoPanel[NumOfMaxDataSet];
        drawfilterparam = new DrawFilterParameter[NumOfMaxDataSet];
        // The canvas takes the count straight from PropertyList, which is the same value just
        // copied into NumOfMaxDataSet.
        gcanvas = new GraphCanvas2(PropertyList.NumOfMaxDataSet);

        graphLineColor = new Color[PropertyList.NumOfMaxDataSet];

        // TrendLineColor must hold at least NumOfMaxDataSet colours, or this copy throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < PropertyList.NumOfMaxDataSet; i++) {
            graphLineColor[i] = PropertyList.TrendLineColor[i];
        }
        gcanvas.setAllColor(0);
        // Argument 3 selects the Windows look and feel, which is applied before initFrame adds
        // components to the frame.
        setLookAndFeel(3);
        initFrame();
    }

    /**
     * Detaches the bar installed by setMenu, leaving the frame with no menus.
     */
    public void removeMenuBar() {
        this.setJMenuBar(null);
    }


    /**
     * Applies one inset to every icon button and toggle; initFrame passes zero insets so the icons
     * fill their buttons.
     */
    void setButtonMargine(Insets insets) {
        SaveButton.setMargin(insets);
        OpenButton.setMargin(insets);
        PrintButton.setMargin(insets);
        TableButton.setMargin(insets);
        searchButton.setMargin(insets);
        viewer3DButton.setMargin(insets);
        AutoDrive.setMargin(insets);
        reNew.setMargin(insets);
        isScaleButtonPanelDrawing.setMargin(insets);
        isKoumokuPanelDrawing.setMargin(insets);
        SimpleLayoutButton.setMargin(insets);
        minMaxDetailDrawButton.setMargin(insets);
    }


    /**
     * Gives each of the five toggle buttons a second icon, which Swing shows while that toggle is
     * in its selected state.
     */
    void setSelectedIconAll() {
        AutoDrive.setSelectedIcon(new ImageIcon(PropertyList.AutoDrive_push));
        isScaleButtonPanelDrawing.setSelectedIcon(new ImageIcon(PropertyList.ScalePanelDraw_push));
        isKoumokuPanelDrawing.setSelectedIcon(new ImageIcon(PropertyList.KoumokuPanelDraw_push));
        SimpleLayoutButton.setSelectedIcon(new ImageIcon(PropertyList.KoumokuKani_push));
        minMaxDetailDrawButton.setSelectedIcon(new ImageIcon(PropertyList.detailMinMaxDraw_push));
    }


    /**
     * Builds the whole layout. It must run after the constructor has sized TIP and drawfilterparam
     * and filled graphLineColor, because it writes to and reads from those arrays.
     */
    public void initFrame() {

        setButtonMargine(new Insets(0, 0, 0, 0));
        setSelectedIconAll();


        // The toolbar is created here rather than in a field initializer, so toolBar stays null
        // until initFrame runs.
        toolBar = new JToolBar();
        getContentPane().add(toolBar, BorderLayout.NORTH);

        toolBar.add(OpenButton);
        toolBar.add(SaveButton);
        toolBar.addSeparator();
        toolBar.add(PrintButton);
        toolBar.add(TableButton);
        toolBar.add(reNew);


        // Raised bevel borders go on these four toggles only; minMaxDetailDrawButton keeps its
        // default border.
        AutoDrive.setBorderPainted(true);
        isScaleButtonPanelDrawing.setBorderPainted(true);
        isKoumokuPanelDrawing.setBorderPainted(true);
        SimpleLayoutButton.setBorderPainted(true);
        AutoDrive.setBorder(new BevelBorder(BevelBorder.RAISED));
        isScaleButtonPanelDrawing.setBorder(new BevelBorder(BevelBorder.RAISED));
        isKoumokuPanelDrawing.setBorder(new BevelBorder(BevelBorder.RAISED));
        SimpleLayoutButton.setBorder(new BevelBorder(BevelBorder.RAISED));

        toolBar.addSeparator();
        toolBar.addSeparator();

        toolBar.add(isScaleButtonPanelDrawing);
        toolBar.add(isKoumokuPanelDrawing);
        toolBar.add(SimpleLayoutButton);
        toolBar.addSeparator();
        toolBar.add(minMaxDetailDrawButton);
        toolBar.add(AutoDrive);
        toolBar.addSeparator();

        // Added after every icon, so the status field sits at the right end of the toolbar and
        // stretches over the space the buttons leave.
        toolBar.add(informationTextField);
        informationTextField.setEditable(false);
        informationTextField.setHorizontalAlignment(JTextField.CENTER);
        informationTextField.setBackground(Color.white);

        setToolTipText();
        setMenu();

        rightpanel.setBackground(PropertyList.TrendGraphBackGround);
        // The extra row is for TitleLabel. Add order decides placement, so TitleLabel takes row 0
        // and TIP[i] takes row i+1, with a 5-pixel vertical gap between rows.
        rightpanel.setLayout(new GridLayout(NumOfMaxDataSet + 1, 1, 0, 5));
        TitleLabel = new TagInfoPanel();

        TitleLabel.setBackground(PropertyList.TrendGraphBackGround);
        TitleLabel.setTitleAllBackground(PropertyList.TrendGraphBackGround);
        TitleLabel.setAllTextFieldBackground(PropertyList.TagInfoPanelUnEditableTextFieldBackgroundColor);
        TitleLabel.setAllTextFieldForeground(PropertyList.TagInfoTitleNormalTextColor);

        rightpanel.add(TitleLabel);

        for (int i = 0; i < NumOfMaxDataSet; i++) {
            // Each panel gets its index and its graph line colour, which ties it to one data set.
            TIP[i] = new TagInfoPanel(i, graphLineColor[i]);

            TIP[i].setBackground(PropertyList.TrendGraphBackGround);
            TIP[i].setAllBackground(PropertyList.TrendGraphBackGround);
            rightpanel.add(TIP[i]);
            TIP[i].setAllEditableTextFiledBackground(PropertyList.TagInfoPanelEditableTextFieldBackgroundColor);
            TIP[i].setAllUnEditableTextFiledBackground(PropertyList.TagInfoPanelUnEditableTextFieldBackgroundColor);
            // A fresh filter parameter for each data set, handed to the panel with the same index.
            drawfilterparam[i] = new DrawFilterParameter();
            TIP[i].setDrawFilterParameterClass(i, drawfilterparam[i]);

        }


        // Nesting: the content pane holds the toolbar at NORTH and parentPanel at CENTER;
        // parentPanel holds rightpanel at EAST and GraphPanel at CENTER; GraphPanel holds toppanel
        // at NORTH and gcanvas at CENTER.
        parentPanel.setLayout(new BorderLayout());
        parentPanel.add(rightpanel, BorderLayout.EAST);
        parentPanel.add(GraphPanel, BorderLayout.CENTER);

        parentPanel.setBackground(PropertyList.TrendGraphBackGround);
        GraphPanel.setBackground(PropertyList.TrendGraphBackGround);
        GraphPanel.setLayout(new BorderLayout());
        GraphPanel.add(toppanel, BorderLayout.NORTH);
        toppanel.setBackground(PropertyList.TrendGraphBackGround);
        getContentPane().add(parentPanel, BorderLayout.CENTER);
        GraphPanel.add(gcanvas, BorderLayout.CENTER);

        System.out.println("#########################isAutoupdateEnabled="+PropertyList.isAutoupdateEnabled);
        // The auto-update toggle and its interval setting are usable only when the properties
        // enable auto update. The flag is read once here, so a later change to it does not enable
        // them.
        AutoDrive.setEnabled(PropertyList.isAutoupdateEnabled);
        AutoDriveEnv.setEnabled(PropertyList.isAutoupdateEnabled);


    }


    /**
     * Recolours only the tag column. The text fields of the panels keep their colours, and
     * GraphPanel and toppanel are left unchanged. It needs initFrame to have run, since the TIP
     * entries are null before that.
     */
    public void setTagInfoBackgroundColor(Color color) {

        rightpanel.setBackground(color);
        TitleLabel.setBackground(color);
        TitleLabel.setTitleAllBackground(color);
        for (int i = 0; i < NumOfMaxDataSet; i++) {
            TIP[i].setBackground(color);
            TIP[i].setAllBackground(color);
        }

    }
    /**
     * The tooltips reuse the menu label strings, so each button shows the same text as its
     * matching menu entry; for example, TableButton uses the value-capture label.
     */
    void setToolTipText() {
        OpenButton.setToolTipText(PropertyList.OpenFileMenuItemString);
        SaveButton.setToolTipText(PropertyList.SaveMenuItemString);
        PrintButton.setToolTipText(PropertyList.PrintMenuItemString);
        TableButton.setToolTipText(PropertyList.ValueCaptureMenuItemString);
        searchButton.setToolTipText(PropertyList.powerSearchMenuItemString);
        viewer3DButton.setToolTipText(PropertyList.viewer3DItemString);
        AutoDrive.setToolTipText(PropertyList.AutoDriveToolTip);
        reNew.setToolTipText(PropertyList.reNewToolTip);
        isScaleButtonPanelDrawing.setToolTipText(PropertyList.ScalePanelDrawToolTip);
        isKoumokuPanelDrawing.setToolTipText(PropertyList.KoumokuPanelToolTip);
        SimpleLayoutButton.setToolTipText(PropertyList.KoumokuKaniToolTip);
        minMaxDetailDrawButton.setToolTipText(PropertyList.detailMinMaxDrawToolTip);
    }


    /**
     * Installs the menu bar and fills it. In this class it is called only from initFrame, and a
     * second call would add each menu again.
     */
    void setMenu() {
        this.setJMenuBar(menuBar);

        // Each shortcut is Ctrl plus the same letter as the mnemonic passed to that item's
        // constructor.
        openFile.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
        openFile.setMnemonic(KeyEvent.VK_O);
        outAsFile.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK));
        outAsFile.setMnemonic(KeyEvent.VK_A);
        outFile.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
        outFile.setMnemonic(KeyEvent.VK_S);
        print.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK));
        print.setMnemonic(KeyEvent.VK_P);
        exit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
        exit.setMnemonic(KeyEvent.VK_X);

        valueCapture.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK));
        valueCapture.setMnemonic(KeyEvent.VK_V);
        powerSearchItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK));
        powerSearchItem.setMnemonic(KeyEvent.VK_T);
        conditionSearchItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK));
        conditionSearchItem.setMnemonic(KeyEvent.VK_F);

        reNewMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
        reNewMenuItem.setMnemonic(KeyEvent.VK_N);
        AllClear.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
        AllClear.setMnemonic(KeyEvent.VK_D);
        RangeTouituMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));
        RangeTouituMenu.setMnemonic(KeyEvent.VK_R);
        RangeTouituMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK));
        RangeTouituMenu.setMnemonic(KeyEvent.VK_I);


        jumpToAppointedDateMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_J, ActionEvent.CTRL_MASK));
        jumpToAppointedDateMenuItem.setMnemonic(KeyEvent.VK_J);


        // Menus appear left to right in the order they are added: file, edit, draw, comment,
        // environment, infomenu.
        menuBar.add(file);
        file.add(openFile);
        file.add(outFile);
        file.add(outAsFile);
        file.addSeparator();
        file.add(imgExport);

        file.addSeparator();
        file.add(print);
        file.add(printSetting);
        file.addSeparator();
        file.add(exit);

        menuBar.add(edit);
        edit.add(valueCapture);
        edit.addSeparator();
        edit.add(conditionSearchItem);
        edit.add(fftItem);

        menuBar.add(draw);

        draw.add(reNewMenuItem);
        draw.addSeparator();
        draw.add(ToolBarDraw);
        draw.add(ScaleButtonPanelDraw);
        draw.add(GraphKoumokuPanelDraw);

        draw.addSeparator();
        draw.add(AllClear);
        draw.addSeparator();
        draw.add(subMenuRelocation);
        subMenuRelocation.add(cascade);
        subMenuRelocation.add(horizontal);
        subMenuRelocation.add(vertical);
        subMenuRelocation.add(div4);
        draw.addSeparator();
        draw.add(subScaleChangeMenu);
        draw.addSeparator();
        draw.add(RangeTouituMenu);
        draw.add(RangeUndoMenu);
        draw.addSeparator();
        draw.add(RangeEqualPitchMenu);
        draw.addSeparator();
        draw.add(ColorReverseMenu);

        draw.addSeparator();
        // Each of the four submenus holds one doDraw and one notDraw item.
        draw.add(allTrendGraphControllMenu);
        allTrendGraphControllMenu.add(allToolBarDraw);
        allToolBarDraw.add(allToolBarDoDraw);
        allToolBarDraw.add(allToolBarNotDraw);

        allTrendGraphControllMenu.add(allScaleButtonPanelDraw);
        allScaleButtonPanelDraw.add(allScaleButtonPanelDoDraw);
        allScaleButtonPanelDraw.add(allScaleButtonPanelNotDraw);

        allTrendGraphControllMenu.add(allGraphKoumokuPanelDraw);
        allGraphKoumokuPanelDraw.add(allKoumokuPanelDoDraw);
        allGraphKoumokuPanelDraw.add(allKoumokuPanelNotDraw);

        allTrendGraphControllMenu.add(allSimpleKoumokuPanelDraw);
        allSimpleKoumokuPanelDraw.add(allSimpleKoumokuPanelDoDraw);
        allSimpleKoumokuPanelDraw.add(allSimpleKoumokuPanelNotDraw);

        draw.addSeparator();
        draw.add(jumpToAppointedDateMenuItem);


        menuBar.add(comment);
        comment.add(commentDraw);
        comment.addSeparator();
        comment.add(commentAdd);
        comment.add(commentList);

        menuBar.add(environment);

        environment.add(AutoDriveEnv);
        environment.add(ScaleButtonEnv);
        environment.add(ColorSetting);
        environment.add(PropertySetting);
        menuBar.add(infomenu);

        infomenu.add(version);

        // The database info item is added only when PropertyList.isPleasureViewer is false.
        if(!PropertyList.isPleasureViewer){
            infomenu.add(dbinfo);

        }
        // Add and list start disabled, which leaves the display checkbox as the only usable
        // comment entry after setMenu.
        commentAdd.setEnabled(false);
        commentList.setEnabled(false);

    }

    /**
     * Disables the search and 3D viewer menu items and buttons. It can be called at any time after
     * construction, because all five components are field-initialized.
     */
    public void for60() {

        conditionSearchItem.setEnabled(false);
        powerSearchItem.setEnabled(false);
        viewer3DItem.setEnabled(false);

        searchButton.setEnabled(false);
        viewer3DButton.setEnabled(false);

    }

    /**
     * Switches the process-wide look and feel by code: 0 is Metal, 1 Motif, 2 Mac and 3 Windows.
     * Any other value changes nothing but still refreshes the frame's component tree.
     */
    void setLookAndFeel(int os) {
        // The live system properties object, which cases 2 and 3 change in place.
        Properties sp = System.getProperties();

        try {
            switch (os) {
                case 0:
                    UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
                    break;
                case 1:
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
                    break;
                case 2:
                    // Cases 2 and 3 overwrite the JVM-wide os.name system property once the
                    // platform look and feel has loaded, which affects any other code that reads os.name
                    // afterwards.
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
                    sp.put("os.name", "Mac");
                    System.setProperties(sp);
                    break;
                case 3:
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                    sp.put("os.name", "Windows");
                    System.setProperties(sp);
                    break;
            }
            // Refreshes the components already in the frame; this is skipped when one of the
            // caught exceptions is thrown, and the previous look and feel stays in place.
            SwingUtilities.updateComponentTreeUI(this);
        } catch (UnsupportedLookAndFeelException exc) {
            System.out.println(exc);
        } catch (ClassNotFoundException exc) {
            System.out.println(exc);
        } catch (InstantiationException exc) {
            System.out.println(exc);
        } catch (IllegalAccessException exc) {
            System.out.println(exc);
        }
    }


    /**
     * Builds one frame, which reads the property and colour files through its constructor.
     */
    public static void main( String[] args ){

        TrendGraphFrame frame1 = new TrendGraphFrame();

    }
}
