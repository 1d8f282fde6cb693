/*
 * Adds behaviour to the inherited database form: the constructor runs setup, which fills the retry
 * combo with 1 to 1000 and prepares a csv file filter, and then setupActions, which attaches one
 * shared BAction listener to the write, CSV and browse buttons. Pressing write or CSV switches the
 * output field between cleared-and-locked and editable, and browse opens a file dialog whose
 * chosen path lands in that field. The layer combo is filled by setNumOfLayer or setUpperLayer and
 * emptied by removeAllInfo.
 */
package agc.customer.htchz.gui;

import agc.pleasure.std.ExtensionFilenameFilter;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DatabaseInfoWrapper extends DatabaseInfo {
	/**
	 * Holds the numOfLayer most recently passed to setNumOfLayer or setUpperLayer.
	 */
	int layerNum;
	/**
	 * Replaced by a new dialog on every press of the browse button.
	 */
	FileDialog fd;
	ExtensionFilenameFilter filter;
	/**
	 * One instance is kept so removeFormatActionListener can detach exactly the object that was
	 * attached.
	 */
	BAction baction;
	
    public DatabaseInfoWrapper() {
        setup();
        setupActions();
    }
    
    public void setup() {
        // FileDialog 設定　フィルタリングを行う
        filter = new ExtensionFilenameFilter();
        filter.addExtension("csv");
        // リトライ数の選択肢 1〜1000
        for ( int i = 0; i < 1000; i++ ) {
            // Items are in order, so combo index i holds the Integer i+1.
            retryCombo.addItem( new Integer(i+1));
        }
    }
    
    public void setupActions() {
        // ボタンに BAction を追加 csvButtonにも追加 
        baction = new BAction();
        writeButton.addActionListener(baction);
        csvButton.addActionListener(baction);
        // File参照のaction 追加
        outputRefButton.addActionListener(baction);
    }
    
    class BAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Sources are compared by identity and each check is separate, so one event triggers
            // only the branch for its own button.
            Object source = e.getSource();
            // 書き込み/CSV モードの切り替え
            if (source == writeButton) {
                setWriteMode();
            }
            if (source == csvButton) {
                setCSVMode();
            }
            // ファイルを参照ボタン
            if (source == outputRefButton) {
                // FileDialog is modal, so setVisible blocks here until the user picks a file or
                // cancels.
                fd = new FileDialog(new Frame());
                fd.setFile("*.csv");
                fd.setFilenameFilter(filter);
                fd.setMode(FileDialog.LOAD);
                fd.setVisible(true);
                // ファイル選択のダイアログでキャンセルが押された場合はreturn
                if (fd.getFile() == null) {
                    return;
                }
                // The directory and file name are joined as returned; for example "/data/" and
                // "a.csv" give "/data/a.csv".
                setFileName(fd.getDirectory() + fd.getFile());
            }
        }
    }
    
    /**
     * Write mode also forces the site option, because the center option is disabled here.
     */
    public void setWriteMode() {
        centerButton.setEnabled(false);
        siteButton.setSelected(true);
        // csvmodeで設定したfilenameを削除
        outputTextField.setText("");
        outputTextField.setEnabled(false);
        outputTextField.setEditable(false);
        outputTextField.setBackground(Color.lightGray);
        outputRefButton.setEnabled(false);
    }
    
    /**
     * CSV mode re-enables the controls but leaves the text and the center/site selection as they
     * were.
     */
    public void setCSVMode() {
        centerButton.setEnabled(true);
        outputTextField.setEnabled(true);
        outputTextField.setEditable(true);
        outputTextField.setBackground(Color.white);
        outputRefButton.setEnabled(true);
    }
    
    // useLayer より上の層だけを選択肢に追加する
    public void setNumOfLayer(int numOfLayer, int useLayer) {
        this.layerNum = numOfLayer;
        // Items are appended without clearing the combo first; for numOfLayer 5 and useLayer 2,
        // only i = 3 and 4 pass, adding 4 and 5.
        for ( int i = 0; i < numOfLayer; i++ ) {
            if (i > useLayer) {
            layerCombo.addItem(new Integer(i+1));
            }
        }
    }

/**
 * Adds only the single layer useLayer + 2, for example 4 when useLayer is 2, without checking it
 * against numOfLayer.
 */
public void setUpperLayer(int numOfLayer, int useLayer) {
	this.layerNum = numOfLayer;
		layerCombo.addItem(new Integer(useLayer + 2));
}
    
    public void setFileName(String file) {
        outputTextField.setText(file);
    }
    
    public String getFileName() {
        return outputTextField.getText();
    }
    
    /**
     * The retry combo and the mode buttons are left untouched.
     */
    public void removeAllInfo() {
        inputTextField.setText("");
        outputTextField.setText("");
        layerCombo.removeAllItems();
    }
    
    /**
     * The browse button keeps its listener, so file selection still works after this call.
     */
    public void removeFormatActionListener() {
        writeButton.removeActionListener(baction);
        csvButton.removeActionListener(baction);
    }
    
}
