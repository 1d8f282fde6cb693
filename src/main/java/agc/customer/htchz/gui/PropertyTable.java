/*
 * Lays out a panel with a table in a scroll pane under a titled etched border in the center, four
 * stacked buttons on the east side and a status label at the bottom. The table is created with a
 * default model here, and the buttons, table and panels are public so a subclass or caller can
 * install a model and attach listeners. jbInit does all construction; exceptions from it are
 * printed and the panel may then be only partly built.
 */
package agc.customer.htchz.gui;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

public class PropertyTable extends JPanel {
    
    String[] columnNames = {
        "設定名",
        "収録元データベース",
        "Center/Site",
        "書込み先",
        "前回実行時刻",
        "状態",
        "リトライ数",
        ""
    };
    
    Object[][] data = {
        {"A", "", "", "", "", "", "", ""},
        {"B", "", "", "", "", "", "", ""},
        {"C", "", "", "", "", "", "", ""},
        {"D", "", "", "", "", "", "", ""},
        {"E", "", "", "", "", "", "", ""},
        {"F", "", "", "", "", "", "", "" }
    };
    
    //   Construct the panel
    public PropertyTable() {
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        //   Add components to panel
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Although these fields are declared below the constructor, Java runs their initialisers
     * before the constructor body, so jbInit can use them.
     */
    public JPanel mainPanel = new JPanel();
    public JTable proptable;
    TitledBorder titledBorder1;
    
    public JPanel tablePanel = new JPanel();//レイアウト用のパネル
    public JScrollPane scrollPane;//スクロールバークラス
    
    public JButton setButton = new JButton();
    public JButton delButton = new JButton();
    public JButton startButton = new JButton();
    public JButton stopButton = new JButton();
    public JPanel buttonPanel;
    public JLabel statusLabel = new JLabel();
    public JPanel statusPanel = new JPanel();
    
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    /**
     * Nine rows, one column, 2 pixel horizontal and 5 pixel vertical gaps: the four buttons fill
     * only the top four of nine equal cells. Each button therefore stays about one ninth of the
     * panel height, less the gaps, instead of stretching.
     */
    GridLayout gridLayout1 = new GridLayout(9,1,2,5);
    
    private void jbInit() throws Exception {
        
        // Starts with a default model; PropertyTableWrapper replaces it with its own read-only
        // model.
        proptable = new JTable();
        this.titledBorder1 = new TitledBorder(
        BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
        "書込みプロセス");
        this.setLayout(borderLayout4);
        mainPanel.setLayout(borderLayout3);
        
        // JScrollPane に入れて JTable のヘッダーを表示する
        scrollPane = new JScrollPane(proptable);
        
        tablePanel.setBorder(titledBorder1);
        tablePanel.setLayout(borderLayout2);
        delButton.setText("設定削除");
        delButton.setMargin(new Insets(2, 2, 2, 2));
        delButton.setFont(new java.awt.Font("SansSerif", 0, 12));
        startButton.setText("プロセス開始");
        startButton.setMargin(new Insets(2, 2, 2, 2));
        startButton.setFont(new java.awt.Font("SansSerif", 0, 12));
        setButton.setText("設定追加");
        setButton.setMargin(new Insets(2, 2, 2, 2));
        setButton.setFont(new java.awt.Font("SansSerif", 0, 12));
        stopButton.setText("プロセス停止");
        stopButton.setMargin(new Insets(2, 2, 2, 2));
        stopButton.setFont(new java.awt.Font("SansSerif", 0, 12));
        // The overridden insets add 10 pixels above the first button and 2 on the other sides.
        buttonPanel = new JPanel(){
            public Insets getInsets() {
                return new Insets(10,2,2,2);
            }
        };
        buttonPanel.setLayout(gridLayout1);
        
        statusLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        statusLabel.setText("status :");
        statusPanel.setLayout(borderLayout1);
        // Painting the viewport white makes the space below the last row match the table
        // background.
        scrollPane.getViewport().setBackground(Color.white);
        this.add(mainPanel, BorderLayout.CENTER);
        mainPanel.add(tablePanel, BorderLayout.CENTER);
        
        tablePanel.add(scrollPane, BorderLayout.CENTER);
        // スクロール先の Viewport に JTable を追加
        scrollPane.getViewport().add(proptable, null);
        mainPanel.add(buttonPanel, BorderLayout.EAST);
        buttonPanel.add(setButton, null);
        buttonPanel.add(delButton, null);
        buttonPanel.add(startButton, null);
        buttonPanel.add(stopButton, null);
        mainPanel.add(statusPanel, BorderLayout.SOUTH);
        statusPanel.add(statusLabel, BorderLayout.CENTER);
    }
}
