/*
 * Gives the event dialog a date and time entry made of six separate text fields, and handles its
 * buttons and shortcut menu. setDate fills the fields from a Date. getDateWithString checks the
 * fields and joins them back into "y/M/d H:m:s" text, or returns null if a check fails. On save,
 * the ActionEvent listener appends a record to the graph's comment vector, rewrites the whole
 * event file in the order DateRenumbering gives, and redraws the graph. MenuEvent applies or
 * deletes stored shortcut comments, and rewrites the shortcut file on delete.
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

public class EventEditor extends AbstractEventEditor{
	public JTextField year = new JTextField(3);
	public JTextField month = new JTextField(2);
	public JTextField date = new JTextField(2);
	public JTextField hour = new JTextField(2);
	public JTextField min = new JTextField(2);
	public JTextField sec = new JTextField(2);

	
	/**
	 * Builds a modal dialog owned by the TrendGraph window and keeps the graph for the save
	 * handler; the six fields are placed in topPanel before initCommonComponent runs.
	 */
	public EventEditor(TrendGraph tg){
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
				
	}

	/**
	 * The raw string is ignored; only the Date sets the fields.
	 */
	public void setDate(Date dateData,String rawDate){
		setDate(dateData);
	}
	
	/**
	 *　カレンダーの時間を設定する
	 * @param d 時間
	 */
	public void setDate(Date d){
		// Fields are read in the default time zone, so the same Date shows different clock values
		// on machines in different zones.
		TimeZone tz = TimeZone.getDefault();
		Calendar cal = new GregorianCalendar(tz);
		cal.setTime(d);
		year.setText(cal.get(Calendar.YEAR) + "");
		// Calendar.MONTH counts from 0, so August (7) is shown as 8; values are not zero padded,
		// so 5 seconds shows as "5".
		month.setText((cal.get(Calendar.MONTH) + 1) + "");
		date.setText(cal.get(Calendar.DATE) + "");
		hour.setText(cal.get(Calendar.HOUR_OF_DAY) + "");
		min.setText(cal.get(Calendar.MINUTE) + "");
		sec.setText(cal.get(Calendar.SECOND) + "");
	}

	/**
	 *　TextFieldから取得した時間をString型で返す。
	 * 
	 */
	public String getDateWithString(){
		String dateDBString = "";
		// Each field must parse as an int and lie in range: year not negative, month 1 to 12, day
		// 1 to 31, hour 0 to 24, minute and second 0 to 59.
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
		} catch (NumberFormatException nfe) {
			return null;
		}

		// Joins the texts exactly as typed, e.g. 2003, 8, 13, 17, 10, 5 give "2003/8/13 17:10:5".
		String fullDate = year.getText() + "/" + month.getText() + "/" + date.getText() + " ";
		fullDate = fullDate + hour.getText() + ":" + min.getText() + ":" + sec.getText();

		return fullDate;
	}

	class ActionEvent implements ActionListener{
		public void actionPerformed(java.awt.event.ActionEvent ae){
		    	Object obj = ae.getSource();
			if(obj == colorButton){
				System.out.println("Color");
				// The chooser opens over the dialog at the button's current colour; null means it
				// was cancelled, and the colour stays as it was.
				Color c = JColorChooser.showDialog(
				dialog,
				"Color",
				colorButton.getBackground()
				);
				if(c != null){
				colorButton.setBackground(c);
				System.out.println(c);
				}
			}
		
			if(obj == save){
				System.out.println("save");
				
				// The date is checked before the comment, so an invalid date only beeps and leaves
				// the dialog open with its input.
				if(getDateWithString() != null){
					
					if(getComment().trim().equals("")){
						Toolkit.getDefaultToolkit().beep();
						JOptionPane.showMessageDialog(null,PropertyList.pleaseInputCommentMessage,"",JOptionPane.INFORMATION_MESSAGE);
						return;
					}
					
					System.out.println("Red=" + colorButton.getBackground().getRed());
					System.out.println("Green=" + colorButton.getBackground().getGreen());
					System.out.println("Blue=" + colorButton.getBackground().getBlue());
					
					// The record is a one-element array holding the date, the comment and the red,
					// green and blue values, joined with commas.
					String[] eventData = new String[1];
					eventData[0]=getDateWithString() + "," + getComment()+ "," + colorButton.getBackground().getRed() + "," +  colorButton.getBackground().getGreen()+ "," + colorButton.getBackground().getBlue();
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
					// The file is rewritten in full on every save: a count followed by a comma,
					// then one entry per record.
					writeEventFile.OpenFile(trendgraph.eventFile.toString());
					writeEventFile.add(renumberingForEventFile.ArraySize + ",");	//総イベント数を出力
					for(int i=0; i< renumberingForEventFile.ArraySize; i++){
						String[] eventArray = (String[])trendgraph.commentVector.elementAt(renumberingForEventFile.Renumber[i]);
						// A four-element record is written as its fields joined by commas; any
						// other record, such as the one-element arrays built on save, is written
						// as its first element.
						if(eventArray.length == 4){
							writeEventFile.add(eventArray[0] + "," + eventArray[1] + "," + eventArray[2] + "," + eventArray[3]);	//コメントファイル記載
						}else{
							writeEventFile.add(eventArray[0]);
						}
					}
					
					writeEventFile.close();
					trendgraph.commentDrawEvent();
					
				}else{
					Toolkit.getDefaultToolkit().beep();
				}
																
			}
			// Cancel clears the typed comment but keeps the date fields and the colour.
			if(obj == cancel){
				System.out.println("cancel");
				comment.setText("");
				dialog.setVisible(false);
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
				registerdialog.setLocation(dialog.getLocation().x+15,dialog.getLocation().y+15);
				registerdialog.setVisible(true);
				
			}
			
			// Entry i in shortCutListMenu and in deleteShortCutListMenu both belong to stored
			// shortcut i, so one index tests both.
			for(int i=0; i< registerfile.size; i++){
				if(obj == shortCutListMenu[i]){
					String dispMessage = registerfile.comment[i];
					// StringTokenizer treats each character of its delimiter string as a
					// separator; the tokens are rejoined with real line breaks, and empty tokens
					// are dropped.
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
					
					for(int j=0; j< shortCutMenu.getItemCount()-4; j++){
						shortCutListMenu[j].removeActionListener(menuevent);
						deleteShortCutListMenu[j].removeActionListener(menuevent);
					}
					
					shortCutListMenu = null;
					deleteShortCutListMenu = null;
	
					// The menu is rebuilt while the dialog is hidden; because the dialog is modal,
					// setVisible(true) does not return until it is closed again.
					dialog.setVisible(false);
					makeShortCutMenu(eventRegisterFile);
					dialog.setVisible(true);
					
					
					registerfile.size = 0;
					// Leaves the loop because the menu arrays have just been replaced.
					break;
										
				}
									
			}
						
		}
	}

}
