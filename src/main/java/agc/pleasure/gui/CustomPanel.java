/*
 * A two-list editor that lets the user sort channels into named groups and pass the result back to
 * the TagSelectorButton that owns it. The constructor places every sub-panel at fixed pixel
 * positions, and setParent must then run to load the existing groups and the channel table from
 * that parent before any event handler is used. Four containers are kept aligned by index:
 * GroupListVector, GroupNameVector, GroupItemVector and groupItem all hold entry i for the i-th
 * group. The buttons and the checkbox move channels between the right-hand list of free channels
 * and the left-hand list of the selected group, and save hands the names and quoted items to the
 * parent.
 */
package agc.pleasure.gui;

import agc.pleasure.TrendGraph.ReadMinMaxFile;

import com.lanlaren.pub.appl.I18N;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import brivolor.awt.BorderPanel;

/**
 * Uses absolute positioning, so its size is set by its container; getMinimumFrameSize gives the
 * frame size this layout needs.
 */
public class CustomPanel extends BorderPanel {
    JPanel leftPanel = new JPanel();
    JPanel leftBtmPanel = new JPanel();
    JPanel makeItemPanel = new JPanel();
    JPanel ButtomPanel = new JPanel();
    /**
     * Channel table read from the parent's min/max file in setParent; Tag[i] and Koumoku[i] form
     * one channel, shown as "Tag  Koumoku".
     */
    ReadMinMaxFile RMMF;

    JButton makeGroup = new JButton(I18N.get("make"));
    JButton delGroup = new JButton(I18N.get("delete"));
    JButton registerButton = new JButton("<<");
    JButton delButton = new JButton(">>");
    JButton save = new JButton(I18N.get("Save these settings"));
    JButton close = new JButton(I18N.get("Restore settings"));

    BorderPanel allListPanel = new BorderPanel();
    BorderPanel selectedListPanel = new BorderPanel();
    /**
     * Lists the group names, mirroring GroupListVector; its selected index picks the entry used in
     * the three group vectors.
     */
    ListEmulator GroupList = new ListEmulator();
    /**
     * Channels not shown in the current group's list; which channels are left out depends on
     * isSelectedItemDraw.
     */
    ListEmulator allList = new ListEmulator();
    /**
     * Display strings of the selected group's channels; it stays disabled until a group is
     * selected.
     */
    ListEmulator selectedList = new ListEmulator();
    Vector allListVector = new Vector();
    Vector selectedListVector = new Vector();
    Vector GroupListVector = new Vector();
    BorderPanel makeItemCenterPanel = new BorderPanel();
    BorderPanel makeItemButtonPanel = new BorderPanel();
    JLabel allListLabel = new JLabel(I18N.get("All Channels"),SwingConstants.CENTER);
    JLabel selectedListLabel = new JLabel(I18N.get("Select Group"),SwingConstants.CENTER);
    TagSelectorButton parent;

    /**
     * One String[1] holding the name per group, same index as GroupList.
     */
    Vector GroupNameVector = new Vector();
    /**
     * Per group, the display strings of its channels, in the same form as the list entries.
     */
    Vector GroupItemVector = new Vector();
    /**
     * Per group, the same channels in quoted form "\"tag\"\"name\""; this form is what gets saved
     * and what the filters tokenize on the quote character.
     */
    Vector groupItem = new Vector();

    /**
     * When checked, channels already in any group are left out of allList; when unchecked, only
     * the current group's channels are left out.
     */
    JCheckBox isSelectedItemDraw = new JCheckBox(I18N.get("Don't show registered channels"));

    static final boolean debug = false;

    /**
     * Pixel sizes for the absolute layout: the group column is leftWidth wide and the channel
     * editor is cenWidth by cenHeight, both inset by leftBrank and topBrank.
     */
    int leftWidth = 130;

    int cenWidth = 400;
    int cenHeight = 240;

    int leftBrank = 5;
    int topBrank = 15;
    int btmHeight = 50;


    /**
     * Builds the widget tree with null layouts. Group column at (5,15,130,240), channel editor at
     * (135,15,400,240), save/restore bar at (5,255,530,50). Inside the editor: the group list at x
     * 0, the arrow buttons at x 170 and the free channels at x 220, each 230 high.
     */
    CustomPanel() {
        /*************** costructor ***************/
        //全体をボーダーに
        this.makeItemPanel.setBorder(BorderFactory.createEtchedBorder());
        this.leftPanel.setBorder(BorderFactory.createEtchedBorder());
        this.ButtomPanel.setBorder(BorderFactory.createEtchedBorder());

        //ボタンの大きさ整える
        this.makeGroup.setMargin(new Insets(0, 0, 0, 0));
        this.delGroup.setMargin(new Insets(0, 0, 0, 0));
        this.registerButton.setMargin(new Insets(0, 0, 0, 0));
        this.delButton.setMargin(new Insets(0, 0, 0, 0));

        this.save.setMargin(new Insets(0, 0, 0, 0));
        this.close.setMargin(new Insets(0, 0, 0, 0));

        //保存・復元ボタンをボーダーパネルに追加
        ButtomPanel.setLayout(new FlowLayout());
        ButtomPanel.add(save);
        ButtomPanel.add(close);

        GroupList.setEnabled(true);
        allList.setEnabled(true);
        selectedList.setEnabled(false);
        selectedList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        GroupList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        //グループリスト
        parent = parent;
        setLayout(null);
        add(leftPanel);
        this.leftPanel.setBounds(leftBrank, topBrank, leftWidth, this.cenHeight);
        this.leftPanel.setLayout(new BorderLayout());
        JScrollPane Gscroll = new JScrollPane(GroupList);
        leftPanel.add(Gscroll, BorderLayout.CENTER);

        this.leftBtmPanel.setLayout(new FlowLayout());
        this.leftBtmPanel.add(makeGroup);
        this.leftBtmPanel.add(delGroup);

        Font f = new Font("SansSerif", Font.PLAIN, 12);
        this.makeGroup.setFont(f);
        this.delGroup.setFont(f);
        JLabel groupLabel = new JLabel(I18N.get("Group"), SwingConstants.CENTER);
        groupLabel.setFont(f);
        GroupList.setFont(f);
        leftPanel.add(groupLabel, "North");
        setFont(new Font("SansSerif", Font.PLAIN, 12));
        leftPanel.add(leftBtmPanel, BorderLayout.SOUTH);

        // 保存・復元ボタンのフォント変更
        Font f1 = new Font("SansSerif", Font.PLAIN, 14);
        this.save.setFont(f1);
        this.close.setFont(f1);

        //成分選択リスト構成
        this.makeItemPanel.setLayout(new BorderLayout());
        this.makeItemButtonPanel.setLayout(new FlowLayout());
        this.makeItemCenterPanel.setLayout(null);
        this.makeItemPanel.add(makeItemCenterPanel, "Center");

        // A 7-row grid with blank panels in rows 1-3 and 6-7 places the two arrow buttons near the
        // vertical middle of the 50-pixel column.
        makeItemButtonPanel.setLayout(new GridLayout(7, 1, 5, 5));
        makeItemButtonPanel.add(new JPanel());
        makeItemButtonPanel.add(new JPanel());
        makeItemButtonPanel.add(new JPanel());
        makeItemButtonPanel.add(registerButton);
        makeItemButtonPanel.add(delButton);
        makeItemButtonPanel.add(new JPanel());
        makeItemButtonPanel.add(new JPanel());

        this.allListPanel.setLayout(new BorderLayout());
        selectedListPanel.setLayout(new BorderLayout());

        this.makeItemCenterPanel.add(selectedListPanel);
        this.selectedListPanel.setBounds(0, 0, 170, this.cenHeight - 10);
        this.makeItemCenterPanel.add(makeItemButtonPanel);
        this.makeItemButtonPanel.setBounds(170, 0, 50, this.cenHeight - 10);
        this.makeItemCenterPanel.add(allListPanel);
        this.allListPanel.setBounds(220, 0, 170, this.cenHeight - 10);
        //scrollpane
        allList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        JScrollPane Sscroll = new JScrollPane(selectedList);
        this.selectedListPanel.add(Sscroll, BorderLayout.CENTER);

        JScrollPane Ascroll = new JScrollPane(allList);
        this.allListPanel.add(Ascroll, BorderLayout.CENTER);
        this.isSelectedItemDraw.setFont(new Font("SansSerif", Font.PLAIN, 10));
        this.allListPanel.add(isSelectedItemDraw, "South");
        // Starts checked, so allList first hides every channel that is already in some group,
        // matching what setParent loads.
        this.isSelectedItemDraw.setSelected(true);

        allListPanel.add(this.allListLabel, "North");
        selectedListPanel.add(this.selectedListLabel, "North");

        //選択リストの高さを設定して位置決め
        this.add(this.makeItemPanel);
        this.makeItemPanel.setBounds(this.leftBrank + this.leftWidth, this.topBrank, this.cenWidth, this.cenHeight);

        this.add(ButtomPanel);
        ButtomPanel.setBounds(this.leftBrank, this.topBrank + this.cenHeight, this.leftWidth + this.cenWidth, this.btmHeight);

        // A single listener of each kind serves all sources and dispatches on the event source.
        listitemEvent itemListener = new listitemEvent();
        GroupList.addListSelectionListener(itemListener);

        ActionEvent aListener = new ActionEvent();
        this.makeGroup.addActionListener(aListener);
        this.delGroup.addActionListener(aListener);
        this.registerButton.addActionListener(aListener);
        this.delButton.addActionListener(aListener);
        this.save.addActionListener(aListener);
        this.close.addActionListener(aListener);
        itemEvent iListener = new itemEvent();
        this.isSelectedItemDraw.addItemListener(iListener);
    }

    /**
     * Has to be called after construction, because RMMF and parent are only set here. For each of
     * the parent's ntitle groups it adds the name, the display titles and the quoted tag/name
     * pairs to the three group vectors. It then fills allList with every table channel whose tag
     * is in no group.
     */
    public void setParent(TagSelectorButton p) {
        this.parent = p;
        this.RMMF = new ReadMinMaxFile(p.minmaxFile);

        //全データ読み込み
        allListVector.removeAllElements();
        // Clears any earlier content; the group vectors themselves are not cleared here, so
        // calling this twice without close() appends the groups again.
        allList.setListData(allListVector);

        for (int i = 0; i < parent.ntitle; i++) {
            //グループ読み込み
            String[] g = new String[1];
            g[0] = parent.ListBoxtitle[i];
            this.GroupNameVector.addElement(g);

            String[]TempStr = new String[ parent.nTag[i] ];
            String[]TempStr2 = new String[ parent.nTag[i] ];
            // Create initial group data; each entry of TempStr2 has the form "tag""name"
            for (int c = 0; c < parent.nTag[i]; c++) {
                TempStr[c] = parent.Tagtitle[i][c];
              TempStr2[c] = new StringBuffer().append("\"")
                                             .append(parent.Tag[i][c])
                                             .append("\"")
                                             .toString();
              // The name is taken as the title after the tag and one separator character. For
              // example Tag "T01" and title "T01 Temp" give "\"T01\"\"Temp\"".
              TempStr2[c] = new StringBuffer().append(TempStr2[c])
                                             .append("\"")
                                             .append(parent.Tagtitle[i][c].substring(parent.Tag[i][c].length()+1))
                                             .append("\"")
                                             .toString();
            }

            //選択項目読み込み
            this.GroupItemVector.addElement(TempStr);
            groupItem.addElement(TempStr2);
        }

        // 残りのチャネル設定
      HashMap<String, String> uiItems = new HashMap<String, String>();
      for (int i = 0; i < GroupNameVector.size(); i++) {
          String[] strings = (String[]) groupItem.elementAt(i);
          for (int c = 0; c < strings.length; c++) {
            // StringTokenizer skips empty tokens between adjacent quotes, so "\"T01\"\"Temp\""
            // yields just "T01" and "Temp"; fewer than two tokens means an item has no name part.
            StringTokenizer st = new StringTokenizer(strings[c], "\"");
            if (st.countTokens() < 2) {
                JOptionPane.showMessageDialog(this,
                                              "Logic error (1) in CustomPanel.setParent method.",
                                               "",
                                               JOptionPane.ERROR_MESSAGE
                                             );
                // Returning here leaves allList empty even though the group vectors are already
                // filled.
                return;
            } else {
                uiItems.put(st.nextToken(), st.nextToken());
            }
          }
      }

      for (int i = 0; i < RMMF.Tag.length; i++) {
          if (! uiItems.containsKey(RMMF.Tag[i])) {
              allListVector.addElement(new StringBuffer().append(RMMF.Tag[i])
                                                         .append("  ")
                                                         .append(RMMF.Koumoku[i])
                                                         .toString()
                                      );
              allList.add(new StringBuffer().append(RMMF.Tag[i])
                                            .append("  ")
                                            .append(RMMF.Koumoku[i])
                                            .toString()
                         );
          }
      }
    }

    /**
     * Replaces the group-name list with the given names. It does not touch the three per-group
     * vectors, so the caller must keep their counts in step.
     */
    public void addGroupList(String[] str) {
        GroupListVector.removeAllElements();
        GroupList.setListData(GroupListVector);

        for (int i = 0; i < str.length; i++) {
            GroupListVector.addElement(str[i]);
            GroupList.add(str[i]);
        }
    }

    /**
     * Adds an empty group with the given name to all four aligned containers and selects it.
     * Because the group is new, the channel list ends up empty and enabled.
     */
    public void MakeGroup(String gr) {
        String[] g = new String[1];
        g[0] = gr;
        this.GroupNameVector.addElement(g);
        String[] empty = new String[0];
        this.GroupItemVector.addElement(empty);
        this.groupItem.addElement(empty);

        GroupListVector.addElement(gr);
        GroupList.setListData(GroupListVector);
        GroupList.select(GroupList.getItemCount() - 1);

        selectedList.setEnabled(true);
        selectedListLabel.setText(GroupList.getSelectedItem() + I18N.get("channel list"));

        String[] selText = (String[]) this.GroupNameVector.elementAt(GroupList.getSelectedIndex());
        // Overwrites the label set just above with the stored name for the same index.
        selectedListLabel.setText(selText[0] + I18N.get("channel list"));

        String[] selGroup = (String[]) this.GroupItemVector.elementAt(GroupList.getSelectedIndex());
        selectedListVector.removeAllElements();
        selectedList.setListData(selectedListVector);

        for (int i = 0; i < selGroup.length; i++) {
            selectedListVector.addElement(selGroup[i]);
            selectedList.setListData(selectedListVector);
        }
    }

    /*****************  EVENT ******************/
    class listitemEvent implements ListSelectionListener {
        /**
         * Any selection change in the group list reloads the channel list for the newly selected
         * group.
         */
        public void valueChanged(ListSelectionEvent e) {
            if (e.getSource() == GroupList) {
                GroupListEvent();
            }
        }
    }

    class itemEvent implements ItemListener {
        /**
         * Rebuilds allList from the full channel table whenever the checkbox is toggled; a group
         * has to be selected first, otherwise an error dialog is shown and nothing changes.
         */
        public void itemStateChanged(ItemEvent e) {
            if (e.getSource() == isSelectedItemDraw) {
                if (GroupList.getSelectedIndex() < 0) {
                    JOptionPane.showMessageDialog(null, "Selecte group name.", "",
                         JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // Checked: a channel is excluded if its tag, the first quote-delimited token of
                // any group's item, matches. For example, with T01 in group A and T02 in group B,
                // neither appears.
                if (isSelectedItemDraw.isSelected()) {
                    allListVector.removeAllElements();
                    allList.setListData(allListVector);

                    boolean set = true;
                    for (int i = 0; i < RMMF.Tag.length; i++) {
                        set = true;
                        for (int j = 0; j < GroupNameVector.size(); j++) {
                            String[] strings = (String[]) groupItem.elementAt(j);

                            for (int k = 0; k < strings.length; k++) {
                                StringTokenizer st = new StringTokenizer(strings[k],"\"");
                                String tag = st.nextToken();
                                if (RMMF.Tag[i].equals(tag)) {
                                    set = false;
                                }
                            }
                        }
                        if (set) {
                        allListVector.addElement(RMMF.Tag[i] + "  " + RMMF.Koumoku[i]);
                        allList.add(RMMF.Tag[i] + "  " + RMMF.Koumoku[i]);
                        }
                    }

                } else {
                    // Unchecked: only exact display-string matches against the current group's
                    // list are excluded, so channels from other groups show again.
                    allListVector.removeAllElements();
                    allList.setListData(allListVector);

                    String[] selectedString = new String[selectedListVector.size()];
                    for (int i = 0; i < selectedListVector.size(); i++) {
                        selectedString[i] = selectedListVector.elementAt(i).toString();
                    }
                    boolean set = true;
                    for (int i = 0; i < RMMF.Tag.length; i++) {
                        set = true;
                        for (int j = 0; j < selectedString.length; j++) {
                            if (selectedString[j].equals(RMMF.Tag[i] + "  " + RMMF.Koumoku[i])) {
                                set = false;
                            }
                        }
                        if (set) {
                            allListVector.addElement(RMMF.Tag[i] + "  " + RMMF.Koumoku[i]);
                            allList.add(RMMF.Tag[i] + "  " + RMMF.Koumoku[i]);
                        }
                    }
                }
            }
        }
    }

    class ActionEvent implements ActionListener {
        /**
         * Each button goes to its own handler; the checks are independent, but one source matches
         * at most one branch.
         */
        public void actionPerformed(java.awt.event.ActionEvent ev) {
            Object o = ev.getSource();
            if (o == delGroup) {
                delGroupEvent(ev);
            }
            if (o == makeGroup) {
                makeGroupEvent(ev);
            }
            if (o == registerButton) {
                registerButtonEvent(ev);
            }
            if (o == delButton) {
                delButtonEvent(ev);
            }
            if (o == save) {
                saveEvent(ev);
            }
            if (o == close) {
                closeEvent(ev);
            }
        }
    }

    /**
     * Shows the channels of the selected group. While the checkbox is unchecked it also rebuilds
     * allList so that only that group's channels are left out. While it is checked, allList
     * already excludes all grouped channels and is left alone. With no selection the channel list
     * is just disabled.
     */
    void GroupListEvent() {
        if (GroupList.getSelectedIndex() >= 0) {
            selectedList.setEnabled(true);
            selectedListLabel.setText(GroupList.getSelectedItem() + I18N.get("channel list"));

            String[] selText = (String[]) this.GroupNameVector.elementAt(GroupList.
                getSelectedIndex());
            selectedListLabel.setText(selText[0] + I18N.get("channel list"));

            String[] selGroup = (String[]) this.GroupItemVector.elementAt(GroupList.
                getSelectedIndex());
            selectedListVector.removeAllElements();
            selectedList.setListData(selectedListVector);

            for (int i = 0; i < selGroup.length; i++) {
                selectedListVector.addElement(selGroup[i]);
            }
            selectedList.setListData(selectedListVector);
            if (isSelectedItemDraw.isSelected() == false) {
                allListVector.removeAllElements();
                allList.setListData(allListVector);
                String[] selectedString = new String[selectedListVector.size()];
                for (int i = 0; i < selectedString.length; i++) {
                    selectedString[i] = selectedListVector.elementAt(i).toString();
                }
                boolean set = true;
                for (int i = 0; i < RMMF.Tag.length; i++) {
                    set = true;
                    for (int j = 0; j < selectedString.length; j++) {
                        if (selectedString[j].equals(RMMF.Tag[i] + "  " + RMMF.Koumoku[i])) {
                            set = false;
                        }
                    }
                    if (set) {
                        allListVector.addElement(RMMF.Tag[i] + "  " + RMMF.Koumoku[i]);
                        allList.add(RMMF.Tag[i] + "  " + RMMF.Koumoku[i]);
                    }
                }
            }

        } else {
            selectedList.setEnabled(false);
        }
    }

    /**
     * Removes the selected group at the same index from all four aligned containers, clears and
     * disables the channel list, then rebuilds allList leaving out the channels still in other
     * groups. Without a selection it beeps.
     */
    void delGroupEvent(java.awt.event.ActionEvent e){
      if(GroupList.getSelectedIndex() != -1){
         // The index is read again before each removal; the group list is only refreshed after the
         // last of these calls, so every removal uses the same index.
         this.GroupNameVector.removeElementAt(GroupList.getSelectedIndex());
         this.GroupItemVector.removeElementAt(GroupList.getSelectedIndex());

         this.groupItem.removeElementAt(GroupList.getSelectedIndex());

         GroupListVector.removeElementAt(GroupList.getSelectedIndex());
         GroupList.setListData(GroupListVector);
         //グループリスト表示，選択不可に
         selectedListVector.removeAllElements();
         selectedList.setListData(selectedListVector);
         selectedList.setEnabled(false);
         selectedListLabel.setText(I18N.get("Select Group"));

         //全データ読み込み
         allListVector.removeAllElements();
         allList.setListData(allListVector);

         boolean set = true;
         // This filter always uses the all-groups rule, whatever the checkbox says.
         for (int i = 0; i < RMMF.Tag.length; i++) {
           set = true;
           for (int j = 0; j < GroupNameVector.size(); j++) {
             String[] strings = (String[]) groupItem.elementAt(j);
             for (int k = 0; k < strings.length; k++) {

                 //タグに変更
               StringTokenizer st = new StringTokenizer(strings[k], "\"");
               String str = st.nextToken();

               if (RMMF.Tag[i].equals(str)) {
                 set = false;
               }
             }
           }
           if (set) {
             allListVector.addElement(RMMF.Tag[i] + "  " + RMMF.Koumoku[i]);
             allList.add(RMMF.Tag[i] + "  " + RMMF.Koumoku[i]);
           }
         }

      }else{
        Toolkit.getDefaultToolkit().beep();
      }
    }

    /**
     * Created once, in the field initializer before the constructor body runs, and reused for each
     * "make" click; close() hides it.
     */
    MakeGroupNameFrame MGNF = new MakeGroupNameFrame( this );
    /**
     * Opens the name dialog 100 pixels right of and below the parent's position and puts the focus
     * in its name field.
     */
    void makeGroupEvent(java.awt.event.ActionEvent e) {
      Point p  = parent.getLocation();
      p.x += 100;
      p.y += 100;
      MGNF.setLocation( p );
      MGNF.setVisible( true );
      MGNF.groupName.grabFocus();
    }

    /**
     * Moves the selected channels from the group list back to the end of allList. The group's two
     * arrays are then rebuilt from what is left in selectedList. It beeps when no channel or no
     * group is selected.
     */
    void delButtonEvent(java.awt.event.ActionEvent e) {
      String[] str = selectedList.getSelectedItems();
      int temp = GroupList.getSelectedIndex();
      if (str.length == 0) {
        Toolkit.getDefaultToolkit().beep();
      } else if (temp == -1) {
        Toolkit.getDefaultToolkit().beep();
      } else {
        for (int i = 0; i < str.length; i++) {
          //全データリスト変更
          selectedListVector.removeElement(str[i]);
          allListVector.addElement(str[i]);
        }
        selectedList.setListData(selectedListVector);
        allList.setListData(allListVector);

        //変更ｸﾞﾙｰﾌﾟ要素抽出
        String[] selected = new String[selectedList.getItemCount()];
        String[] temp2 = new String[selectedList.getItemCount()];

        for (int i = 0; i < selectedList.getItemCount(); i++) {
          selected[i] = selectedList.getItem(i);
          // The default whitespace delimiter makes the first token the tag. For "T01  Temp" the
          // tag is "T01", and substring(4) keeps " Temp" including the second space.
          StringTokenizer tag = new StringTokenizer(selected[i]);
          String tagitem = tag.nextToken(); //tag
          temp2[i] = new StringBuffer().append("\"")
                                       .append(tagitem)
                                       .append("\"")
                                       .toString();
          temp2[i] = new StringBuffer().append(temp2[i]).
                                       append("\"").
                                       append(selected[i].substring(tagitem.length() + 1))
                                       .append("\"")
                                       .toString();
        }
        // Replaces the arrays stored for the group at its current index; the two vectors stay
        // parallel.
        GroupItemVector.setElementAt(selected, temp);

        groupItem.setElementAt(temp2, temp);
      }
    }

    void saveEvent(java.awt.event.ActionEvent e) {
      // Only the names and the quoted items are handed over; GroupItemVector holds the display
      // form and is not passed.
      parent.CustumResultSave(GroupNameVector, groupItem);
    }

    void closeEvent(java.awt.event.ActionEvent e) {
        parent.CustumResultClose();
    }

    /**
     * Appends the channels selected in allList to the selected group. It builds new display and
     * quoted arrays from the old entries plus the new ones and removes the moved channels from
     * allList. It beeps when nothing is selected in either list.
     */
    void registerButtonEvent(java.awt.event.ActionEvent e) {
        int temp = GroupList.getSelectedIndex();
        int[] str = allList.getSelectedIndexes();
        String[] allListS = allList.getSelectedItems();
        if (str.length == 0) {
            Toolkit.getDefaultToolkit().beep();
        } else if (temp == -1) {
            Toolkit.getDefaultToolkit().beep();
        } else {
            String[] temp3 = (String[]) this.GroupItemVector.elementAt(temp);
            String[] items = (String[]) this.groupItem.elementAt(temp);

            // New arrays are allocated because the stored ones have a fixed length. For example, 2
            // existing entries plus 3 selected channels make length 5, and the new ones go in at
            // positions 2 to 4.
            String[] selected = new String[temp3.length + allListS.length];
            String[] temp2 = new String[items.length + allListS.length];

            selectedListVector.removeAllElements();
            selectedList.setListData(selectedListVector);
            for (int i = 0; i < temp3.length; i++) {
                selected[i] = temp3[i];
                temp2[i] = items[i];

                selectedListVector.addElement(selected[i]);
            }
            for (int i = 0; i < allListS.length; i++) {
                selected[temp3.length + i] = allListS[i];
                selectedListVector.addElement(selected[temp3.length + i]);
                allListVector.removeElement(allListS[i]);
                StringTokenizer tag = new StringTokenizer(selected[temp3.length + i]);
                String tagitem = tag.nextToken(); //tag
                temp2[temp3.length + i] = new StringBuffer()
                                               .append("\"")
                                               .append(tagitem)
                                               .append("\"")
                                               .toString();
                temp2[temp3.length + i] = new StringBuffer()
                                               .append(temp2[temp3.length + i])
                                               .append("\"")
                                               .append(selected[temp3.length + i].
                    substring(tagitem.length() + 1))
                                               .append("\"")
                                               .toString();
            }
            allList.setListData(allListVector);
            selectedList.setListData(selectedListVector);

            GroupItemVector.setElementAt(selected, temp);
            groupItem.setElementAt(temp2, temp);
        }
    }

    /**
     * Clears the per-group data so that a later setParent starts from empty; GroupListVector and
     * the visible lists are not cleared here.
     */
    public void close() {
        //ここで全てのベクターを空にする
        GroupNameVector.removeAllElements();
        GroupItemVector.removeAllElements();
        groupItem.removeAllElements();

        MGNF.setVisible(false);
    }

    /***************   others   *******************/
    public int getWidth() {
        return this.getBounds().width;
    }

    public int getHeight() {
        return this.getBounds().height;
    }

    /**
     * Shows the panel alone in a frame; setParent is never called, so RMMF stays unset and the
     * handlers that read it cannot be used here.
     */
    public static void main(String[] args) {
        Frame frm = new Frame("sample");
        frm.setSize(500, 400);
        frm.setLayout(new BorderLayout());
        frm.add(new CustomPanel(), BorderLayout.CENTER);
        frm.setVisible(true);
    }

    /**
     * Frame size needed to show the fixed layout: 535 wide by 305 high, plus space for the frame's
     * borders.
     */
    public Dimension getMinimumFrameSize() {
        return (new Dimension(560, 380));
    }

}
