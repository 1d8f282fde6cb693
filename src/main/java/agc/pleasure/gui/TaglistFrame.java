/*
 * Shows one group's tags in an AWT List window. Choosing an item stores its first
 * whitespace-separated token, the tag number, in the static select shared by all frames, and
 * writes it after the path already in image/pws.prop.
 */
package agc.pleasure.gui;

import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.List;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.StringTokenizer;

import brivolor.File.WriteStringToFile;

public class TaglistFrame extends Frame{
	List list1; 
	public static String select;
	Action action;
	Adapter adapter;
	static final boolean debug = false;
	
	String text;
	StringTokenizer token;
	public TaglistFrame(int size,String[] listdata,String listBoxtitle){ 
		super(listBoxtitle);
		// Creating the peer first lets getPreferredSize reflect the list's real size before
		// setSize.
		addNotify();
		int length = 0;
		int maxlength=0;

		list1 = new List(size, false);

		for(int i=0; i<size; i++){ 
			list1.add(listdata[i]);
			length=listdata[i].length();
			if(length > maxlength){
				maxlength = length;
			}
		}
		list1.setBackground(new Color(0,20,50));
		list1.setForeground(Color.cyan);
		this.add("Center", list1);
		this.setSize( getPreferredSize().width + 20 , getPreferredSize().height + 20);
		

		
				action = new Action();
				list1.addItemListener(action);
				

				adapter = new  Adapter(this);
				addWindowListener(adapter);									
	} 

	/**
	 * Colors are reset on every show in case they were changed; the frame is moved before it
	 * becomes visible.
	 */
	void myshow(int x,int y){
		this.list1.setForeground(Color.cyan);
	    this.list1.setBackground(new Color(0,20,50));
		this.setLocation(x, y);
		this.getSize();
		this.setVisible(true);
	}

	/**
	 * Multiple mode is switched off first. The item "P101  Inlet pump" stores "P101".
	 */
	public void select(){
		this.setMultipleMode(false);
		text=new String(this.list1.getItem( this.list1.getSelectedIndex() ) );
		token=new StringTokenizer(text);
		select =token.nextToken();


		savePWSProperty(select);
	}

	class Action implements ItemListener{
		public void itemStateChanged(ItemEvent e){
			if( e.getSource() == list1) select();
		}
	}


	/**
	 * Closing disposes the frame; myshow can still make it visible again later.
	 */
	static class Adapter extends WindowAdapter{
		TaglistFrame f;
		Adapter(TaglistFrame f){
			this.f=f;
		}
		public void windowClosing(WindowEvent e){
			f.setVisible(false);
			f.dispose();
		}
	}

	/**
	 * Standalone demo with 5000 generated items.
	 */
	public static void main(String[] args) {

		final int max = 5000;
		String[] data1;
		data1= new String[max];
		for(int i=0; i<max; i++){

			data1[i] = "Tag-"+(i+1) + " Channel-" +(i+1);
		}

		TaglistFrame f = new TaglistFrame(max,data1,"Number");

		f.setMultipleMode(true);

		f.selectItem("one");
		f.selectItem("six");

		f.myshow(100,100);
	}

		public void selChangeList1(Event evt){
			System.out.println(evt.target);
		}



		/**
		 * Turning multiple mode on first clears the earlier selection, so search results replace a
		 * clicked choice.
		 */
		public void setMultipleMode(boolean flag){
			if(flag) this.deselectAll();

			this.list1.setMultipleMode(flag);
			this.list1.setForeground(Color.cyan);
		    this.list1.setBackground(new Color(0,20,50));
		}


		/**
		 * Needs an exact match with the full item text, such as "P101  Inlet pump"; with no match,
		 * neither the list nor select changes.
		 */
		public void selectItem(String tag){
			for(int i=0; i<this.list1.getItemCount(); i++ ){
				if( tag.equals( this.list1.getItem(i)) ){
					this.list1.select(i);

					this.token = new StringTokenizer(this.list1.getItem(i));
					this.select = token.nextToken();
					}
			} 
		}

		/**
		 * Does nothing unless the file exists. It keeps the first line and writes text after it,
		 * so "C:/data/" becomes "C:/data/" followed by "P101".
		 */
		public void savePWSProperty(String text) {
			File file = new File("image/pws.prop");
			if (file.exists() ){
				try{
					String s;
					LineNumberReader lnr0 = new LineNumberReader(new InputStreamReader(new FileInputStream(file)));
					
					s = lnr0.readLine();
					
					WriteStringToFile wStrFile = new WriteStringToFile();
					wStrFile.OpenFile("image/pws.prop");
					wStrFile.add(s);
					wStrFile.add(text);
					wStrFile.close(); wStrFile = null;
					lnr0.close(); lnr0 = null;
				}
				catch(IOException ioe) {
					ioe.printStackTrace();
				}

			}
		}

		/**
		 * Clears every selected index in multiple mode, or the single selection otherwise, and
		 * resets the shared select to null.
		 */
		public void deselectAll(){
			int[] EaSelectedInt;
			if(this.list1.isMultipleMode() ){
			    EaSelectedInt= this.list1.getSelectedIndexes();
				for (int i=0; i<EaSelectedInt.length; i++){
					this.list1.deselect(EaSelectedInt[i]);
				}
			}else{
				this.list1.deselect( this.list1.getSelectedIndex());
			}
			this.select =null;
		}
	}
