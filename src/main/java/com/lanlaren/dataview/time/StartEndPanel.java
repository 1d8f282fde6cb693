/*
 * Lets the user edit a TimeRange through start and end text fields, each with a button that opens
 * a time picker. Edits are written straight into the range object given to setTimeRange, the
 * fields are refreshed from it, and every registered ActionListener is then told. A start edit
 * keeps the end time fixed and an end edit keeps the start fixed.
 */
package com.lanlaren.dataview.time;

import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.apputil.panels.TimeDialog;
import com.lanlaren.apputil.panels.TimeDialogFactory;
import com.lanlaren.apputil.util.Time;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class StartEndPanel extends JPanel {
	static final boolean debug = true;

	static I18NSupport i18n=I18NSupport.get(StartEndPanel.class);

	JTextField start;
	JTextField end;
	
	JButton startButton;
	JButton endButton;
	
	TimeRange dataModel;
	/**
	 * ActionListeners told by fireEvent after any edit attempt.
	 */
	Vector listeners=new Vector();
	
	public StartEndPanel(){
		super(new BorderLayout());
		initGUI();
		setTimeRange(new TimeRange());
	}
	
	void initGUI(){
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

		JPanel panel = new JPanel(new GridLayout(2, 1, 1, 1));
		JPanel startPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 6));
		JPanel endPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 6));
		
		JLabel slabel = new JLabel(i18n.s("Start"));
		JLabel elabel = new JLabel(i18n.s("End"));

		start = new JTextField(15);
		end = new JTextField(15);
		startButton = new JButton(i18n.s("Select"));
		endButton = new JButton(i18n.s("Select"));
		
		startPanel.add(slabel);
		startPanel.add(start);
		startPanel.add(startButton);
		endPanel.add(elabel);
		endPanel.add(end);
		endPanel.add(endButton);
		panel.add(startPanel);
		panel.add(endPanel);
		add(panel);
		
		startButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				TimeDialog d = TimeDialogFactory.createTimeDialog(startButton);
				d.setTime(dataModel.start);
				d.setVisible(true);
				if(d.isOK()){
					// Keeps the old end: with start 10:00 and a one-hour duration, picking 10:30
					// gives 30 minutes; picking 12:00 would give a negative span, so it becomes
					// 1000 ms.
					long fin = dataModel.start+dataModel.duration;
					dataModel.start = d.getTime();
					dataModel.duration = fin - dataModel.start;
					if(dataModel.duration < 0)
						dataModel.duration = 1000;
					updateView();
				}
				d.dispose();
				// Runs even when the dialog is cancelled, so listeners are notified whether or not
				// the range changed.
				fireEvent();
			}
		});

		endButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				TimeDialog d = TimeDialogFactory.createTimeDialog(endButton);
				d.setTime(dataModel.start + dataModel.duration);
				d.setVisible(true);
				if(d.isOK()){
					long t = d.getTime();
					dataModel.duration = t - dataModel.start;
					if(dataModel.duration < 0){
						dataModel.duration = 1000;
						dataModel.start = t - dataModel.duration;
					}
					dataModel.duration = d.getTime() - dataModel.start;
					updateView();
				}
				d.dispose();
				fireEvent();
			}
		});

		
		// Enter in a field parses it; listeners are notified even when parsing fails and the range
		// is unchanged.
		start.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				
				parseStartTime();
				fireEvent();
			}
		});

		end.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				parseEndTime();
				fireEvent();
			}
		});
	}
	
	public void setTimeRange(TimeRange range){
		dataModel = range;
		updateView();
	}
	
	/**
	 * Parses both fields first so text typed without pressing Enter is applied; the returned
	 * object is the same one the panel keeps editing.
	 */
	public TimeRange getTimeRange(){
		parseStartTime();
		parseEndTime();
		return dataModel;
	}
	
	
	void updateView(){
		Time startTime=new Time(dataModel.start);
		Time endTime=new Time(dataModel.start+dataModel.duration);
		start.setText(startTime.toString());
		end.setText(endTime.toString());
	}
	
	/**
	 * An unparsable string shows an error dialog before the range is touched.
	 */
	void parseStartTime(){
		String str=start.getText().trim();
		try{
			Time startTime=new Time(str);
			
			long fin = dataModel.start+dataModel.duration;
			dataModel.start = startTime.getTime();
			dataModel.duration = fin - dataModel.start;
			if(dataModel.duration < 0)
				dataModel.duration = 1000;

			updateView();
		}catch(Exception ex){
			ex.printStackTrace();
			JOptionPane.showMessageDialog(start,ex.toString()
				,i18n.s("Time format error"),JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Keeps the start; if the parsed end precedes it, the span becomes 1000 ms ending at the
	 * parsed time, e.g. end 09:00 with start 10:00 gives start 08:59:59.
	 */
	void parseEndTime(){
		String str=end.getText().trim();
		try{
			Time endTime=new Time(str);
			long t = endTime.getTime();
			dataModel.duration = endTime.getTime() - dataModel.start;
			if(dataModel.duration < 0){
				dataModel.duration = 1000;
				dataModel.start = t - dataModel.duration;
			}
			updateView();
		}catch(Exception ex){
			ex.printStackTrace();
			JOptionPane.showMessageDialog(start,ex.toString()
				,i18n.s("Time format error"),JOptionPane.ERROR_MESSAGE);
		}
	}

	public void addActionListener(ActionListener l){
		listeners.addElement(l);
	}

	public void removeActionListener(ActionListener l){
		listeners.removeElement(l);
	}
	
	protected void fireEvent(){
		if(listeners.size()>0){
			// The event has id 0 and no command string, so listeners can only tell which panel
			// fired it.
			ActionEvent e = new ActionEvent(this, 0, null);
			for(int i=0;i<listeners.size();i++)
				((ActionListener)listeners.elementAt(i)).actionPerformed(e);
		}
	}
	
	/**
	 * Shows the panel alone in a frame, starting from a default TimeRange.
	 */
	public static void main(String[] args){
		JFrame f=new JFrame();
		StartEndPanel panel=new StartEndPanel();
		f.getContentPane().add(panel);
		f.pack();
		f.setVisible(true);
	}
}
