/*
 * A variant of the event dialog whose date row adds a millisecond field. setDate splits a Date
 * into seven text fields. getDateWithString checks them and joins them as "y/M/d H:m:s:ms", or
 * returns null if a check fails. Saving checks the comment first and then the date, appends a
 * comma-joined record to the graph's comment vector, rewrites the whole event file in
 * DateRenumbering order, and redraws. MenuEvent applies or deletes stored shortcut comments, and
 * rewrites the shortcut file on delete.
 */
package agc.pleasure.Event;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraph;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import brivolor.File.WriteStringToFile;

/**
 * ミリ秒まで設定できるようにしたもの。
 * 
 */

public class EventEditorForMsec extends AbstractEventEditor{
	public JTextField year = new JTextField(3);
	public JTextField month = new JTextField(2);
	public JTextField date = new JTextField(2);
	public JTextField hour = new JTextField(2);
	public JTextField min = new JTextField(2);
	public JTextField sec = new JTextField(2);
	public JTextField msec = new JTextField(3);
	
	/**
	 * Builds a modal dialog owned by the TrendGraph window; the seven fields are placed in
	 * topPanel before initCommonComponent runs.
	 */
	public EventEditorForMsec(TrendGraph tg){
	    	dialog = new JDialog(tg,"",true);
	    	trendgraph = tg;
		makeTopPanel();
		initCommonComponent();
		
	}
	
	
	/**
	 * 日付、コメント登録JDialogのTopPanel作成
	 *　(日付登録用)
	 */
	protected void makeTopPanel(){
		topPanel.setLayout(new FlowLayout());
		
		topPanel.add(year);
		topPanel.add(new JLabel("/"));
		topPanel.add(month);
		topPanel.add(new JLabel("/"));
		topPanel.add(date);
		topPanel.add(new JLabel("  "));
		topPanel.add(hour);
		topPanel.add(new JLabel(":"));
		topPanel.add(min);
		topPanel.add(new JLabel(":"));
		topPanel.add(sec);
		topPanel.add(new JLabel("."));
		topPanel.add(msec);
				
	}

	/**
	 * The second argument is ignored; only the Date sets the fields.
	 */
	public void setDate(Date dateData,String rowDate){
		setDate(dateData);
	}
	/**
	 *　カレンダーの時間を設定する
	 * @param d 時間
	 */
	public void setDate(Date d){
		// Fields are read in the default time zone, without zero padding; Calendar.MONTH counts
		// from 0, hence the added 1.
		TimeZone tz = TimeZone.getDefault();
		Calendar cal = new GregorianCalendar(tz);
		cal.setTime(d);
		year.setText(cal.get(Calendar.YEAR) + "");
		month.setText((cal.get(Calendar.MONTH) + 1) + "");
		date.setText(cal.get(Calendar.DATE) + "");
		hour.setText(cal.get(Calendar.HOUR_OF_DAY) + "");
		min.setText(cal.get(Calendar.MINUTE) + "");
		sec.setText(cal.get(Calendar.SECOND) + "");
		// Milliseconds are what remains after cutting getTime() down to whole seconds, e.g.
		// 1234567 gives 567; before the epoch the result is negative, e.g. -1500 gives -500, which
		// getDateWithString then rejects.
		msec.setText(d.getTime()- ((long)(d.getTime()/1000L)*1000L) + "");
	}

	/**
	 *　TextFieldから取得した時間をString型で返す。
	 * 
	 */
	public String getDateWithString(){
		String dateDBString = "";
		// Each field must parse as an int and lie in range: year not negative, month 1 to 12, day
		// 1 to 31, hour 0 to 24, minute and second 0 to 59, milliseconds 0 to 999.
		try{	
			if (Integer.parseInt(year.getText()) < 0) {
				return null;
			}
			if (Integer.parseInt(month.getText()) > 12 || Integer.parseInt(month.getText()) <= 0) {
				return null;
			}
			if (Integer.parseInt(date.getText()) <= 0 || Integer.parseInt(date.getText()) > 31) {
				return null;
			}
			if (Integer.parseInt(hour.getText()) < 0 || Integer.parseInt(hour.getText()) > 24) {
				return null;
			}
			if (Integer.parseInt(min.getText()) < 0 || Integer.parseInt(min.getText()) > 59) {
				return null;
			}
			if (Integer.parseInt(sec.getText()) < 0 || Integer.parseInt(sec.getText()) > 59) {
				return null;
			}

			if (Integer.parseInt(msec.getText()) < 0 || Integer.parseInt(msec.getText()) > 999) {
				return null;
			}
		} catch (NumberFormatException nfe) {
			return null;
		}

		String fullDate = year.getText() + "/" + month.getText() + "/" + date.getText() + " ";
		// Milliseconds follow a colon, not the dot shown in the dialog, e.g. "2003/8/13
		// 17:10:5:250".
		fullDate = fullDate + hour.getText() + ":" + min.getText() + ":" + sec.getText() + ":" + msec.getText();
		return fullDate;
	}

	class ActionEvent implements ActionListener{
    	/**
    	 * One chooser object serves every colour-button click in this listener.
    	 */
    	JColorChooser colorchooser = new JColorChooser();
		public void actionPerformed(java.awt.event.ActionEvent ae){
				Object obj = ae.getSource();
		
				if(obj == save){
					System.out.println("save");
					// Commentを入力していなければ、Messageを表示
					if(getComment().trim().equals("")){
						Toolkit.getDefaultToolkit().beep();
						JOptionPane.showMessageDialog(null,PropertyList.pleaseInputCommentMessage,"",JOptionPane.INFORMATION_MESSAGE);
						return;
					}
					
					String oneCommentData = "";
									
					if(getDateWithString() != null){
						// The record is one string of date, comment and the red, green and blue
						// values, stored as a one-element array.
						oneCommentData = getDateWithString() + "," + getComment() + "," + colorButton.getBackground().getRed() + "," +  colorButton.getBackground().getGreen() + "," + colorButton.getBackground().getBlue();
						String[] eventData = new String[1];
						eventData[0]=oneCommentData;
						trendgraph.commentAddToVector(eventData);
	
						dialog.setVisible(false);
						comment.setText("");
	
						//登録された時間を取り出す。
						int eventNumber = trendgraph.commentVector.size();
						String[] eventRowDate = new String[eventNumber];
						for(int i=0; i< eventNumber; i++){
							String[] commentLine = (String[])trendgraph.commentVector.elementAt(i);
							String date = new StringTokenizer(commentLine[0], ",").nextToken();
							eventRowDate[i] = date;
						}
	
						//イベントファイル用の時間を取得する。
						DateRenumbering renumberingForEventFile = new DateRenumbering(eventRowDate);
						renumberingForEventFile.Renumbering();
	
						//コメントファイル作成します。
						WriteStringToFile writeEventFile = new WriteStringToFile();
						// The event file is rewritten in full: a count followed by a comma, then
						// one entry per record.
						writeEventFile.OpenFile(trendgraph.eventFile.toString());
						writeEventFile.add(renumberingForEventFile.ArraySize + ",");	//総イベント数を出力
						for(int i=0; i< renumberingForEventFile.ArraySize; i++){
							String[] eventArray = (String[])trendgraph.commentVector.elementAt(renumberingForEventFile.Renumber[i]);
							// A four-element record is written as its fields joined by commas; any
							// other record is written as its first element.
							if(eventArray.length == 4){
								writeEventFile.add(eventArray[0] + "," + eventArray[1] + "," + eventArray[2] + "," + eventArray[3]);	//コメントファイル記載
							}else{
								writeEventFile.add(eventArray[0]);
							}
						}
						
						writeEventFile.close();
						trendgraph.commentDrawEvent();
						
					}else{
						// An invalid date only beeps, and the dialog stays open with its input.
						Toolkit.getDefaultToolkit().beep();
					}														
				}
				if(obj == cancel){
					System.out.println("cancel");
					comment.setText("");
					dialog.setVisible(false);
				}
			
			if(obj == colorButton){
				System.out.println("Color");
			
					// Opens over the dialog at the button's colour; null means it was cancelled,
					// and the colour is kept.
					Color c = colorchooser.showDialog(
						dialog,
						"Color",
						colorButton.getBackground()
						);
					if(c != null){
						colorButton.setBackground(c);
						System.out.println(c);
					}
			}

		}
	}

	class MenuEvent implements ActionListener{
		public void actionPerformed(java.awt.event.ActionEvent ae){
			Object obj = ae.getSource();

			if(obj == closeMenu){
				comment.setText("");
				dialog.setVisible(false);
			}
			
			if(obj == registerShortCutMenu){
				// Places the registration dialog 15 pixels right of and below this dialog.
				registerdialog.setLocation(dialog.getLocation().x+15,dialog.getLocation().y+15);
				registerdialog.setVisible(true);
				
			}
			
			// Index i selects both the apply item and the delete item of stored shortcut i.
			for(int i=0; i< registerfile.size; i++){
				if(obj == shortCutListMenu[i]){
					String dispMessage = registerfile.comment[i];
					// Each character of the delimiter string separates tokens; the tokens are
					// rejoined with real line breaks.
					StringTokenizer st = new StringTokenizer(dispMessage,"\\n");
					if(st.hasMoreTokens()){
						dispMessage = st.nextToken();
					}
					while(st.hasMoreTokens()){
						dispMessage = dispMessage + "\n" +  st.nextToken();
					}
							
					comment.setText(dispMessage);
					colorButton.setBackground(registerfile.color[i]);
					break;
				}
				
				if(obj == deleteShortCutListMenu[i]){
					//選択したコメントを本当に削除してよいかの確認メッセージを表示
					if(JOptionPane.showConfirmDialog(null,deleteShortCutListMenu[i].getText()  + PropertyList.deleteConfirm,"Confirm", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION){
						break;
					}
					
					System.out.println(i + " is selected.");
					// Reloads the shortcut file, then rewrites every entry except i as
					// "comment,red,green,blue".
					registerfile.load(eventRegisterFile);
					
					WriteStringToFile writeFile = new WriteStringToFile();
					writeFile.OpenFile(eventRegisterFile);
					for(int j=0; j< registerfile.size; j++){
						if(j != i){
							writeFile.add(registerfile.comment[j] + "," + registerfile.color[j].getRed() + "," + registerfile.color[j].getGreen() + "," + registerfile.color[j].getBlue());
						}
					}
					writeFile.close();
					
					// Detaches menuevent from the old items before the arrays are dropped and the
					// menu is rebuilt from the rewritten file.
					for(int j=0; j< shortCutMenu.getItemCount()-4; j++){
						shortCutListMenu[j].removeActionListener(menuevent);
						deleteShortCutListMenu[j].removeActionListener(menuevent);
					}
					
					shortCutListMenu = null;
					deleteShortCutListMenu = null;
	
					dialog.setVisible(false);
					makeShortCutMenu(eventRegisterFile);
					// The dialog is modal, so this call does not return until it is closed again.
					dialog.setVisible(true);
					
					
					registerfile.size = 0;
					// Leaves the loop because the menu arrays have just been replaced.
					break;
										
				}
									
			}
						
		}
	}

}
