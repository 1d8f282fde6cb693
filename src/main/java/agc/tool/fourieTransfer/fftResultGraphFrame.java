/*
 * Plots the result of a Fourier transform as an XY graph and lets the user pick the frequency
 * unit, amplitude or power on the Y axis, and linear or log scaling for each axis. setData stores
 * the raw frequency and value arrays. drawGraph then rebuilds the plotted arrays from them and the
 * current radio-button choices and passes them to the XYPlotCanvas; each radio button reruns
 * drawGraph. The File menu's save writes the public descriptive fields and the arrays last plotted
 * to a CSV-style file, so callers should fill those fields before the user saves. The constructor
 * must build the components before grouping them and applying defaults.
 */
package agc.tool.fourieTransfer;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import brivolor.File.WriteStringToFile;

public class
fftResultGraphFrame
extends JFrame {
    
    /** Creates new form FFTResultGraphFrame */
    public
    fftResultGraphFrame() {
        // The title goes to the JFrame constructor; field initializers such as graphCanvas, the
        // menu items and kommentLabel have already run by the time the body below executes, even
        // those declared further down.
        super( "Fourie Transfer Result" );
        setDefaultCloseOperation( javax.swing.WindowConstants.EXIT_ON_CLOSE );
        // The radio buttons and panels are created only inside initComponents, so it must run
        // before they are grouped and before defaultSetting selects them.
        initComponents();
        constructJRadioButtonGroup();
        defaultSetting();
        // The layout is absolute, and the bounds set in initComponents fit this 670 by 470 size;
        // the frame is also made non-resizable.
        setSize( 670, 470 );
    }

    /**
     * FFTorDFT and the date, tag, channel and sampling-time fields below are never shown in the
     * frame; they are copied into the header of a saved file, so the caller must set them before a
     * save.
     */
    public
    String FFTorDFT = "";
    public
    String startDate = "";
    public
    String endDate = "";
    public
    String tagName = "";
    public
    String channelName = "";
    public
    float samplingTime;

    private
    void 
    defaultSetting () {
        // setSelected does not fire the buttons' action listeners, so the matching axis titles are
        // set directly here rather than through the handlers. No redraw happens because no data
        // exists yet.
        xsecJRadioButton.setSelected( true );
        alltitudeJRadioButton.setSelected( true );
        graphCanvas.setXaxisTitle( "[1/sec]" );
        graphCanvas.setYaxisTitle( agc.tool.capture.PropertyList.amplitude );
        // Giving the canvas the frame's background colour makes the plot area blend with the
        // surrounding window.
        graphCanvas.setBackground( getBackground() );
        liniearlinearJRadioButton.setSelected( true );
    }

    public
    JLabel kommentLabel = new JLabel( "", JLabel.CENTER );

    WriteStringToFile WSTF = new WriteStringToFile();
    /**
     * Built once at field initialization with this frame as its second argument; the Range menu
     * item refills it with the canvas's current limits each time before showing it.
     */
    XYRangeSetJFrame xyrangeframe = new XYRangeSetJFrame( PropertyList.xyRangeButton, this );

    /**
     * One listener instance is shared by the save, close and range menu items, and it tells them
     * apart by comparing the event source against each item by reference.
     */
    class 
    menuAction
    implements ActionListener {
        public
        void
        actionPerformed( ActionEvent ae ) {
            Object source = ae.getSource();                
            if( source== saveMenuItem){
                System.out.println("save");
                // A SAVE-mode FileDialog is modal, so setVisible blocks until the user confirms or
                // cancels; on cancel the directory or file name comes back null and the method
                // returns without writing.
                FileDialog dialog = new FileDialog( fftResultGraphFrame.this, "save", FileDialog.SAVE );
                dialog.setVisible( true );
                String dir = dialog.getDirectory();
                String fname = dialog.getFile();
                if( dir==null || fname==null ) {
                    return;
                }
                String filename = dir + fname;
                // The full path is split on dots, and ".csv" is appended only when there is no dot
                // at all. For example "/data/result" gives one token and becomes
                // "/data/result.csv", while "/data/result.txt" gives two and is kept. A dot in a
                // directory name also counts.
                StringTokenizer ST13 = new StringTokenizer( filename, "." );
                if( ST13.countTokens()<2 ){
                     filename = filename + ".csv";
                }
                WSTF.OpenFile( filename );
                // The header has a bracketed section name followed by "label,value" rows for the
                // algorithm, date range, tag, channel and sampling time, then a blank line.
                WSTF.add( "[" + agc.tool.capture.PropertyList.fourieCSVDataName + "]" );
                WSTF.add( agc.tool.capture.PropertyList.fourieAlgorithm + "," + FFTorDFT );
                WSTF.add( agc.tool.capture.PropertyList.fromDateString + "," + startDate );
                WSTF.add( agc.tool.capture.PropertyList.toDateString + "," + endDate );
                WSTF.add( agc.tool.capture.PropertyList.tagname + "," + tagName );
                WSTF.add( agc.tool.capture.PropertyList.channelname + "," + channelName );
                WSTF.add( agc.tool.capture.PropertyList.samplingTimeString + "[sec]," + samplingTime );
                WSTF.add( "" );
                WSTF.add( "[XY-axis]" );
                // The buttons in each ButtonGroup are mutually exclusive, so each of these if-else
                // chains writes at most one line describing the scale, the X unit and the Y
                // quantity.
                if( liniearlinearJRadioButton.isSelected() ){
                    WSTF.add( "Linear-Linear" );
                }else if( loglinearJRadioButton.isSelected() ) {
                    WSTF.add( "Log-Linear" );
                }else if( linearlogJRadioButton.isSelected() ) {
                    WSTF.add( "Linear-Log" );
                }else if( loglogJRadioButton.isSelected() ) {
                    WSTF.add( "Log-Log" );
                }
                if( xmsecjRadioButton.isSelected() ){
                    WSTF.add( "X-axis,[1/msec]" );
                }else if( xsecJRadioButton.isSelected() ) {
                    WSTF.add( "X-axis,[1/sec]" );
                }else if( xminJRadioButton.isSelected() ) {
                    WSTF.add( "X-axis,[1/min]" );
                }else if( xhourJRadioButton.isSelected() ) {
                    WSTF.add( "X-axis,[1/hour]" );
                }else if( xdayJRadioButton.isSelected() ) {
                    WSTF.add( "X-axis,[1/day]" );
                }else if( xWeekJRadioButton.isSelected() ) {
                    WSTF.add( "X-axis,[1/week]" );
                }else if( xMonthJRadioButton.isSelected() ) {
                    WSTF.add( "X-axis,[1/month]" );
                }else if( xYearJRadioButton.isSelected() ) {
                    WSTF.add( "X-axis,[1/year]" );
                }
                if( alltitudeJRadioButton.isSelected() ){
                    WSTF.add( "Y-axis," + agc.tool.capture.PropertyList.amplitude );
                }else if( powerJRadioButton.isSelected() ) {
                    WSTF.add( "Y-axis," + agc.tool.capture.PropertyList.powerspectrum );
                }
                WSTF.add( "" );
                WSTF.add( "[Data]" );
                // The rows are the values last plotted, not the raw input. They have already been
                // unit-scaled, squared for power and log-transformed when those options are
                // selected, so a Log-Log save holds base-10 logarithms.
                for( int i=0; i<drawx.length; i++ ){
                    WSTF.add( drawx[ i ] + "," + drawy[ i ] );
                }
                WSTF.close();
            }
            
            if( source== closeMenuItem){
                System.out.println("close");
                // Exits the whole JVM, not just this frame, unlike the window-close handler, which
                // only hides the frame.
                System.exit( 0 );
            }
            if( source== setRangeMenuItem){
                // The canvas's current X and Y minimum, maximum and division values prefill the
                // range dialog so the user edits the limits now in effect.
                xyrangeframe.setXaxisValue( graphCanvas.xmindata,
                                            graphCanvas.xmaxdata,
                                            graphCanvas.xDiv );
                xyrangeframe.setYaxisValue( graphCanvas.ymindata,
                                            graphCanvas.ymaxdata,
                                            graphCanvas.yDiv );
                xyrangeframe.setVisible( true );
            }
        }
    }
    
    /**
     * Sets the centred caption text above the plot; the label is placed in initComponents.
     */
    public
    void
    setKomment( String komment ){
        kommentLabel.setText( komment );
    }

    /**
     * Created at field initialization so that initComponents can attach them to menus and register
     * the shared listener.
     */
    private JMenuItem saveMenuItem  =new JMenuItem( agc.tool.capture.PropertyList.save );
    private JMenuItem closeMenuItem =new JMenuItem( agc.tool.capture.PropertyList.exitMenuString);
    private JMenuItem setRangeMenuItem = new JMenuItem( PropertyList.xyRangeButton );
    
    /**
     * Builds the menu bar and three option panels and registers one action handler per radio
     * button, each of which sets a canvas title or log flag and redraws. Every component is placed
     * with absolute bounds.
     */
    private void initComponents() {
        jMenuBar1 = new JMenuBar();
        fileMenu = new JMenu( agc.tool.capture.PropertyList.fileMenuString );
        fileMenu.add( saveMenuItem );
        fileMenu.addSeparator();
        fileMenu.add( closeMenuItem );
        menuAction mA = new menuAction();
        saveMenuItem.addActionListener( mA );
        closeMenuItem.addActionListener( mA );

        rangeMenu = new JMenu( agc.tool.capture.PropertyList.range );
        rangeMenu.add( setRangeMenuItem );
        setRangeMenuItem.addActionListener( mA );

        xUnitSetJPanel = new JPanel();
        xmsecjRadioButton = new JRadioButton();
        xsecJRadioButton = new JRadioButton();
        xminJRadioButton = new JRadioButton();
        xhourJRadioButton = new JRadioButton();
        xdayJRadioButton = new JRadioButton();
        xWeekJRadioButton = new JRadioButton();
        xMonthJRadioButton = new JRadioButton();
        xYearJRadioButton = new JRadioButton();
        logSettingJPanel = new JPanel();
        jLabel1 = new JLabel();
        liniearlinearJRadioButton = new JRadioButton();
        loglinearJRadioButton = new JRadioButton();
        linearlogJRadioButton = new JRadioButton();
        loglogJRadioButton = new JRadioButton();
        yUnitJPanel = new JPanel();
        alltitudeJRadioButton = new JRadioButton();
        powerJRadioButton = new JRadioButton();
        
        jMenuBar1.add( fileMenu );
        jMenuBar1.add( rangeMenu );
        // With a null layout, nothing is sized automatically; each component added below must get
        // explicit setBounds or it stays invisible at zero size.
        getContentPane().setLayout( null );
        
        setResizable( false );
        // Closing the window only hides the frame; its data and settings stay, so a later
        // setVisible(true) shows the same graph.
        addWindowListener( new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        }
         );
        
        // Eight rows, one per frequency-unit button, so each button fills a full-width cell.
        xUnitSetJPanel.setLayout( new java.awt.GridLayout( 8, 1 ) );
        
        xUnitSetJPanel.setBorder( javax.swing.BorderFactory.createTitledBorder( javax.swing.BorderFactory.createEtchedBorder(), agc.tool.capture.PropertyList.xaxisUnit ) );
        xmsecjRadioButton.setFont( new java.awt.Font( "SansSerif", 0, 12 ) );
        xmsecjRadioButton.setText( "[1/msec]" );
        xmsecjRadioButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                xmsecjRadioButtonActionPerformed();
            }
        }
         );
        
        xUnitSetJPanel.add( xmsecjRadioButton );
        
        xsecJRadioButton.setFont( new java.awt.Font( "SansSerif", 0, 12 ) );
        xsecJRadioButton.setText( "[1/sec]" );
        xsecJRadioButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                xsecjRadioButtonActionPerformed();
            }
        }
         );
        
        xUnitSetJPanel.add( xsecJRadioButton );
        
        xminJRadioButton.setFont( new java.awt.Font( "SansSerif", 0, 12 ) );
        xminJRadioButton.setText( "[1/min]" );
        xminJRadioButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                xminjRadioButtonActionPerformed();
            }
        }
         );
        
        xUnitSetJPanel.add( xminJRadioButton );
        
        xhourJRadioButton.setLabel( "[1/hour]" );
        xhourJRadioButton.setFont( new java.awt.Font( "SansSerif", 0, 12 ) );
        xhourJRadioButton.setText( "[1/hour]" );
        xhourJRadioButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                xhourRadioButtonActionPerformed();
            }
        }
         );
        
        xUnitSetJPanel.add( xhourJRadioButton );
        
        xdayJRadioButton.setFont( new java.awt.Font( "SansSerif", 0, 12 ) );
        xdayJRadioButton.setText( "[1/day]" );
        xdayJRadioButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                xdayRadioButtonActionPerformed();
            }
        }
         );
        
        xUnitSetJPanel.add( xdayJRadioButton );
        
        xWeekJRadioButton.setFont( new java.awt.Font( "SansSerif", 0, 12 ) );
        xWeekJRadioButton.setText( "[1/week]" );
        xWeekJRadioButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                xWeekRadioButtonActionPerformed();
            }
        }
         );
        
        xUnitSetJPanel.add( xWeekJRadioButton );
        
        xMonthJRadioButton.setLabel( "[1/month]" );
        xMonthJRadioButton.setFont( new java.awt.Font( "SansSerif", 0, 12 ) );
        xMonthJRadioButton.setText( "[1/month]" );
        xMonthJRadioButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                xMonthRadioButtonActionPerformed();
            }
        }
         );
        
        xUnitSetJPanel.add( xMonthJRadioButton );
        
        xYearJRadioButton.setFont( new java.awt.Font( "SansSerif", 0, 12 ) );
        xYearJRadioButton.setText( "[1/year]" );
        xYearJRadioButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                xYearRadioButtonActionPerformed();
            }
        }
         );
        
        xUnitSetJPanel.add( xYearJRadioButton );
        
        getContentPane().add( kommentLabel );
        kommentLabel.setFont( new java.awt.Font( "SansSerif", 0, 10 ) );
        // The caption spans x 150 to 520 across the top band, above the plot, which starts at y
        // 70.
        kommentLabel.setBounds( 150, 5, 370, 55 );
        
        getContentPane().add( xUnitSetJPanel );
        // The right-hand column at x 530, 120 wide, stacks three panels: X units from y 60 to 230,
        // Y units from 230 to 300, and axis scaling from 300 to 420.
        xUnitSetJPanel.setBounds( 530, 60, 120, 170 );
        
        // Five rows: the "X-Y" heading label followed by the four scaling buttons.
        logSettingJPanel.setLayout( new java.awt.GridLayout( 5, 1 ) );
        logSettingJPanel.setBorder( javax.swing.BorderFactory.createTitledBorder( javax.swing.BorderFactory.createEtchedBorder(), agc.tool.capture.PropertyList.graphType ) );
        jLabel1.setText( "X-Y" );
        jLabel1.setForeground( Color.black );
        jLabel1.setHorizontalAlignment( javax.swing.SwingConstants.CENTER );
        jLabel1.setFont( new java.awt.Font( "SansSerif", 0, 12 ) );
        logSettingJPanel.add( jLabel1 );
        
        liniearlinearJRadioButton.setFont( new java.awt.Font( "SansSerif", 0, 12 ) );
        liniearlinearJRadioButton.setText( "Linear-Linear" );
        liniearlinearJRadioButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                linearlinearRadioButtonActionPerformed();
            }
        }
         );
        
        logSettingJPanel.add( liniearlinearJRadioButton );
        
        loglinearJRadioButton.setFont( new java.awt.Font( "SansSerif", 0, 12 ) );
        loglinearJRadioButton.setText( "Log-Linear" );
        loglinearJRadioButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                loglinearRadioButtonActionPerformed();
            }
        }
         );
        
        logSettingJPanel.add( loglinearJRadioButton );
        
        linearlogJRadioButton.setFont( new java.awt.Font( "SansSerif", 0, 12 ) );
        linearlogJRadioButton.setText( "Linear-Log" );
        linearlogJRadioButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                linearlogRadioButtonActionPerformed();
            }
        }
         );
        
        logSettingJPanel.add( linearlogJRadioButton );
        
        loglogJRadioButton.setFont( new java.awt.Font( "SansSerif", 0, 12 ) );
        loglogJRadioButton.setText( "Log-Log" );
        loglogJRadioButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                loglogRadioButtonActionPerformed();
            }
        }
         );
        
        logSettingJPanel.add( loglogJRadioButton );
        
        getContentPane().add( logSettingJPanel );
        logSettingJPanel.setBounds( 530, 300, 120, 120 );
        
        // Two rows, for the amplitude and power-spectrum buttons.
        yUnitJPanel.setLayout( new java.awt.GridLayout( 2, 1 ) );
        
        yUnitJPanel.setBorder( javax.swing.BorderFactory.createTitledBorder( javax.swing.BorderFactory.createEtchedBorder(), agc.tool.capture.PropertyList.yaxisUnit ) );
        alltitudeJRadioButton.setFont( new java.awt.Font( "SansSerif", 0, 12 ) );
        alltitudeJRadioButton.setText( agc.tool.capture.PropertyList.amplitude );
        alltitudeJRadioButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                jRadioButton8ActionPerformed();
            }
        }
         );
        
        yUnitJPanel.add( alltitudeJRadioButton );
        
        powerJRadioButton.setFont( new java.awt.Font( "SansSerif", 0, 12 ) );
        powerJRadioButton.setText( agc.tool.capture.PropertyList.powerspectrum );
        powerJRadioButton.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                jRadioButton9ActionPerformed();
            }
        }
         );
        
        yUnitJPanel.add( powerJRadioButton );
        
        getContentPane().add( yUnitJPanel );
        yUnitJPanel.setBounds( 530, 230, 120, 70 );
        
        getContentPane().add( graphCanvas );
        // The plot takes x 10 to 520 and y 70 to 430, leaving the right column for the option
        // panels.
        graphCanvas.setBounds( 10, 70, 510, 360 );
        
        setJMenuBar( jMenuBar1 );
        
    }
    
    private
    void
    loglinearRadioButtonActionPerformed() {
        // Only the canvas title flags are set here; the actual logarithm of the data is applied in
        // drawGraph based on which scaling button is selected.
        graphCanvas.setXaxisLogTitle( true );
        graphCanvas.setYaxisLogTitle( false );
        drawGraph();
    }
    
    private
    void
    loglogRadioButtonActionPerformed() {
        graphCanvas.setXaxisLogTitle( true );
        graphCanvas.setYaxisLogTitle( true );
        drawGraph();
    }
    
    private
    void
    linearlogRadioButtonActionPerformed() {
        graphCanvas.setXaxisLogTitle( false );
        graphCanvas.setYaxisLogTitle( true );
        drawGraph();
    }
    
    private
    void
    linearlinearRadioButtonActionPerformed() {
        graphCanvas.setXaxisLogTitle( false );
        graphCanvas.setYaxisLogTitle( false );
        drawGraph();
    }
    
    private
    void
    jRadioButton10ActionPerformed() {
        drawGraph();
    }
    
    private
    void
    jRadioButton9ActionPerformed() {
        // Switching to power changes only the title here; drawGraph squares each value because
        // this button is now selected.
        graphCanvas.setYaxisTitle( agc.tool.capture.PropertyList.powerspectrum );
        drawGraph();
    }
    
    private
    void
    jRadioButton8ActionPerformed() {
        graphCanvas.setYaxisTitle( agc.tool.capture.PropertyList.amplitude );
        drawGraph();
    }
    
    /**
     * Each X-unit handler below only relabels the axis and redraws, and drawGraph picks the
     * conversion factor from whichever unit button is selected.
     */
    private
    void
    xYearRadioButtonActionPerformed() {
        graphCanvas.setXaxisTitle( "[1/year]" );
        drawGraph();
    }
    
    private
    void
    xMonthRadioButtonActionPerformed() {
        graphCanvas.setXaxisTitle( "[1/month]" );
        drawGraph();
    }
    
    private
    void
    xWeekRadioButtonActionPerformed() {
        graphCanvas.setXaxisTitle( "[1/week]" );
        drawGraph();
    }
    
    private
    void
    xdayRadioButtonActionPerformed() {
        graphCanvas.setXaxisTitle( "[1/day]" );
        drawGraph();
    }
    
    private
    void
    xhourRadioButtonActionPerformed() {
        graphCanvas.setXaxisTitle( "[1/hour]" );
        drawGraph();
    }
    
    private
    void
    xminjRadioButtonActionPerformed() {
        graphCanvas.setXaxisTitle( "[1/min]" );
        drawGraph();
    }
    
    private
    void
    xsecjRadioButtonActionPerformed() {
        graphCanvas.setXaxisTitle( "[1/sec]" );
        drawGraph();
    }
    
    private
    void
    xmsecjRadioButtonActionPerformed() {
        graphCanvas.setXaxisTitle( "[1/msec]" );
        drawGraph();
    }
    
    /**
     * Hides the frame when its window is closed.
     */
    final
    void
    exitForm( java.awt.event.WindowEvent evt ) {
        // Hides rather than disposes, so the frame can be shown again with its data and settings
        // kept.
        setVisible( false );
    }
    
    /**
    * @param args the command line arguments
    */
    public
    static
    void
    main( String args[] ) {
        // Demo data: in Linear-Linear all four points are plotted, while any log mode drops the
        // first point because its x is 0.
        float[] xData = { 0.0f, 0.1f, 0.2f, 0.3f };
        float[] yData = { 1.0f, 0.1f, 0.2f, 0.5f };
        
        fftResultGraphFrame fftdemo123 = new fftResultGraphFrame();
        fftdemo123.setData( xData, yData );
        fftdemo123.setVisible( true );
    }

    /**
     * These groups make each set of radio buttons mutually exclusive; they are filled in
     * constructJRadioButtonGroup after initComponents has created the buttons.
     */
    private ButtonGroup xUnitgroup = new ButtonGroup();
    private ButtonGroup yUnitgroup = new ButtonGroup();
    private ButtonGroup loggroup = new ButtonGroup();
    /**
     * Public so callers can reach the plot directly; the range handler also reads its current
     * minimum, maximum and division fields.
     */
    public XYPlotCanvas graphCanvas = new XYPlotCanvas();
    private JMenuBar jMenuBar1;
    private JMenu fileMenu;
    private JMenu rangeMenu;
    private javax.swing.JPanel xUnitSetJPanel;
    private javax.swing.JRadioButton xmsecjRadioButton;
    private javax.swing.JRadioButton xsecJRadioButton;
    private javax.swing.JRadioButton xminJRadioButton;
    private javax.swing.JRadioButton xhourJRadioButton;
    private javax.swing.JRadioButton xdayJRadioButton;
    private javax.swing.JRadioButton xWeekJRadioButton;
    private javax.swing.JRadioButton xMonthJRadioButton;
    private javax.swing.JRadioButton xYearJRadioButton;
    private javax.swing.JPanel logSettingJPanel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JRadioButton liniearlinearJRadioButton;
    private javax.swing.JRadioButton loglinearJRadioButton;
    private javax.swing.JRadioButton linearlogJRadioButton;
    private javax.swing.JRadioButton loglogJRadioButton;
    private javax.swing.JPanel yUnitJPanel;
    private javax.swing.JRadioButton alltitudeJRadioButton;
    private javax.swing.JRadioButton powerJRadioButton;

    /**
     * Must run after initComponents, since the buttons it adds are created there.
     */
    private
    void
    constructJRadioButtonGroup() {
        xUnitgroup.add( xmsecjRadioButton );
        xUnitgroup.add( xsecJRadioButton );
        xUnitgroup.add( xminJRadioButton );
        xUnitgroup.add( xhourJRadioButton );
        xUnitgroup.add( xdayJRadioButton );
        xUnitgroup.add( xWeekJRadioButton );
        xUnitgroup.add( xMonthJRadioButton );
        xUnitgroup.add( xYearJRadioButton );
        yUnitgroup.add( alltitudeJRadioButton );
        yUnitgroup.add( powerJRadioButton );
        loggroup.add( liniearlinearJRadioButton );
        loggroup.add( loglinearJRadioButton );
        loggroup.add( linearlogJRadioButton );
        loggroup.add( loglogJRadioButton );
    }

    /**
     * Raw frequencies, expected in 1/sec since the 1/sec unit uses them unchanged. setData stores
     * the caller's array reference, not a copy, so later changes by the caller appear at the next
     * redraw.
     */
    private
    float[] xorigdata;

    private
    float[] yorigdata;

    /**
     * In Linear-Linear mode, xsamp and ysamp are the same arrays as the originals. In other modes
     * they are new arrays holding only the points where both x and y are non-zero.
     */
    private
    float[] xsamp;

    private
    float[] ysamp;

    /**
     * The values actually plotted and saved. They are rebuilt as new arrays on every drawGraph
     * call, after unit scaling, the amplitude or power choice and any logarithm.
     */
    private
    float[] drawx;
    
    private
    float[] drawy;
    
    /**
     * Stores the arrays and draws immediately. drawGraph reads these arrays, so data must be set
     * before the user changes any option, and yorigdata must be at least as long as xorigdata.
     */
    public
    void
    setData( float[] xorigdata, float[] yorigdata ){
        this.xorigdata = xorigdata;
        this.yorigdata = yorigdata;
        drawGraph();
    }

    /**
     * The steps run in a fixed order: drop zero points for log modes, build Y as amplitude or its
     * square, scale X to the chosen unit, optionally take base-10 logs, then hand the arrays to
     * the canvas and repaint. Squaring happens before the logarithm, so Log power is log10 of the
     * squared value.
     */
    private
    void
    drawGraph() {
        // Points are dropped whenever any log mode is selected, because the logarithm of 0 is
        // negative infinity. A point is removed if either coordinate is zero, even in modes that
        // log only one axis.
        if( liniearlinearJRadioButton.isSelected() ){
            xsamp = xorigdata;
            ysamp = yorigdata;
        }else{
            // keep only points whose x and y are both non-zero
            int count = 0;
            // A first pass counts the surviving points so the second pass can fill exactly sized
            // arrays. For the demo data, x 0.0 is removed, which leaves 3 points.
            for( int i=0; i<xorigdata.length; i++ ){
                if( xorigdata[ i ] != 0.0f && yorigdata[ i ] != 0.0f ) {
                    count ++;
                }
            }
            xsamp = new float[ count ];
            ysamp = new float[ count ];
            int index = 0;
            for( int i=0; i<xorigdata.length; i++ ){
                if( xorigdata[ i ] != 0.0f && yorigdata[ i ] != 0.0f ) {
                    xsamp[ index ] = xorigdata[ i ];
                    ysamp[ index ] = yorigdata[ i ];
                    index ++;
                }
            }
        }

        drawx = new float[ xsamp.length ];
        drawy = new float[ ysamp.length ];
        // Amplitude copies each value as is; otherwise each value is squared for power, so 0.5
        // becomes 0.25.
        if( alltitudeJRadioButton.isSelected() ){
            for( int i=0; i<ysamp.length; i++ ){
                drawy[ i ] = ysamp[ i ];
            }
        }else{
            for( int i=0; i<ysamp.length; i++ ){
                drawy[ i ] = ysamp[ i ] * ysamp[ i ];
            }
        }
        // Input frequencies are per second, so per millisecond divides by 1000: 0.1 becomes
        // 0.0001. The larger units multiply by the seconds in that unit.
        if( xmsecjRadioButton.isSelected() ){
            for( int i=0; i<xsamp.length; i++ ){
                drawx[ i ] = xsamp[ i ] / 1000.0f;
            }
        }
        if( xsecJRadioButton.isSelected() ){
            for( int i=0; i<xsamp.length; i++ ){
                drawx[ i ] = xsamp[ i ];
            }
        }
        if( xminJRadioButton.isSelected() ){
            for( int i=0; i<xsamp.length; i++ ){
                // One per second equals 60 per minute, so 0.1 becomes 6.
                drawx[ i ] = xsamp[ i ] * 60.0f;
            }
        }
        if( xhourJRadioButton.isSelected() ){
            for( int i=0; i<xsamp.length; i++ ){
                drawx[ i ] = xsamp[ i ] * 3600.0f;
            }
        }
        if( xdayJRadioButton.isSelected() ){
            for( int i=0; i<xsamp.length; i++ ){
                drawx[ i ] = xsamp[ i ] * 3600.0f * 24;
            }
        }
        if( xWeekJRadioButton.isSelected() ){
            for( int i=0; i<xsamp.length; i++ ){
                drawx[ i ] = xsamp[ i ] * 3600.0f * 24 * 7;
            }
        }
        if( xMonthJRadioButton.isSelected() ){
            for( int i=0; i<xsamp.length; i++ ){
                // A month is taken as 30 days and, below, a year as 365 days, so 0.1 per second
                // becomes 259200 per month.
                drawx[ i ] = xsamp[ i ] * 3600.0f * 24 * 30;
            }
        }
        if( xYearJRadioButton.isSelected() ){
            for( int i=0; i<xsamp.length; i++ ){
                drawx[ i ] = xsamp[ i ] * 3600.0f * 24 * 365;
            }
        }

        // Linear-Linear sends the scaled values unchanged and returns before any logarithm branch.
        if( liniearlinearJRadioButton.isSelected() ){
            graphCanvas.setData( drawx, drawy );
            graphCanvas.repaint();
            return;
        }

        if( loglinearJRadioButton.isSelected() ){
            for( int i=0; i<drawx.length; i++ ){
                // The natural log divided by the natural log of 10 gives the base-10 logarithm:
                // 0.1 becomes -1 and 1000 becomes 3. A negative input would give NaN, since only
                // zeros were removed.
                drawx[ i ] = (float)( Math.log( (double)drawx[ i ] * 1.0 )/Math.log( 10.0 ) );
            }
            graphCanvas.setData( drawx, drawy );
            graphCanvas.repaint();
            return;
        }

        if( linearlogJRadioButton.isSelected() ){
            for( int i=0; i<drawx.length; i++ ){
                drawy[ i ] = (float)( Math.log( (double)drawy[ i ] * 1.0 )/Math.log( 10.0 ) );
            }
            graphCanvas.setData( drawx, drawy );
            graphCanvas.repaint();
            return;
        }

        // Log-Log takes the base-10 logarithm of both coordinates in the same pass. The earlier
        // filter guarantees neither coordinate is zero.
        if( loglogJRadioButton.isSelected() ){
            for( int i=0; i<drawx.length; i++ ){
                drawx[ i ] = (float)( Math.log( (double)drawx[ i ] * 1.0 )/Math.log( 10.0 ) );
                drawy[ i ] = (float)( Math.log( (double)drawy[ i ] * 1.0 )/Math.log( 10.0 ) );
            }
            graphCanvas.setData( drawx, drawy );
            graphCanvas.repaint();
            return;
        }
    }
}
