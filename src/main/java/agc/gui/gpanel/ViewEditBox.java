/*
 * Swing panel for editing one 3D camera view: target centre, camera angles and distance, zoom,
 * model size, roll, and perspective, plus saving and loading view files in the working directory.
 * Edits flow from the text fields into the shared View3D through parseValues, and showValues
 * copies the view back into the fields. controlTargets pushes the view to Visualizer3D targets,
 * then to action listeners, then to viewing listeners. The file list shows .view and .jview files,
 * and selecting one loads it when LOAD is checked.
 */
package agc.gui.gpanel;

import agc.datatype.cg.PAVViewFile;
import agc.gui.compo.ExtTextField;
import agc.gui.compo.KKButton;
import agc.gui.compo.KKCheckBox;
import agc.gui.compo.KKComponent;
import agc.gui.compo.KKLabel;
import agc.gui.compo.NumericalTextField;
import agc.gui.g3d.ActionControler;
import agc.gui.g3d.ViewKeeper;
import agc.visual.Visualizer3D;

import com.lanlaren.pub.appl.ProcessState;
import com.lanlaren.pub.visualizer.Viewing;
import com.lanlaren.pub.visualizer.ViewingControler;
import com.lanlaren.pub.visualizer.ViewingEvent;
import com.lanlaren.pub.visualizer.ViewingListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import std.awt3d.View;
import std.awt3d.View3D;
import std.awt3d.View3DControler;

public class ViewEditBox extends JPanel implements ViewingControler,
	View3DControler, ActionListener, ListSelectionListener, ActionControler,
	ViewKeeper{
	protected JPanel xyzPanel;
	protected JButton xzb;
	protected JButton yzb;
	protected JButton xyb;

	protected NumericalTextField xText;
	protected NumericalTextField yText;
	protected NumericalTextField zText;

	protected NumericalTextField zoomText;
	protected NumericalTextField dimText;

	protected NumericalTextField hText;
	protected NumericalTextField vText;
	protected NumericalTextField dText;
	protected NumericalTextField rcText;
	protected JButton dimUpButton;
	protected JButton dimDownButton;

	protected KKCheckBox persCheck;

	protected KKCheckBox loadButton;
	protected KKButton saveButton;
	protected KKButton newButton;
	protected KKButton updateButton;
	protected JList fileList;
	protected JTextField newText;

	/**
	 * Single model mirrored by every field; the setView methods copy into it rather than replacing
	 * it.
	 */
	protected View3D view=new View3D();

	/**
	 * Prefix for the suggested name of a new view file.
	 */
	protected String baseViewName="view";
	protected ProcessState processState=ProcessState.getDefault();


	/**
	 * Name of the file last loaded or saved, so that reselecting the same entry does not reload
	 * it. CREATE and toggling LOAD clear it, so the next selection loads again.
	 */
	String lastChoice="";
	protected Vector viewingListeners=new Vector();
	protected Vector actionListeners=new Vector();
	/**
	 * Receive the view on controlTargets, but only entries that are Visualizer3D get setView.
	 */
	protected Vector targets=new Vector();
	public ViewEditBox(){
		setLayout(new BorderLayout());
		Container box=new Box(BoxLayout.Y_AXIS);

		xyzPanel=new JPanel(new GridLayout(1,3));
		xyzPanel.add(xzb=new JButton("XZ"));
		xyzPanel.add(yzb=new JButton("YZ"));
		xyzPanel.add(xyb=new JButton("XY"));
		add(xyzPanel,BorderLayout.NORTH);

		// Preset orientations set as (angz, angup): XZ is (0,0), YZ is (-90,0) and XY is (0,90).
		xzb.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				setRotation(0f,0f);
			}
		});

		yzb.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				setRotation(-90f,0f);
			}
		});
		xyb.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				setRotation(0f,90f);
			}
		});

		box.add(xyzPanel);
		JPanel p=new JPanel();
		p.setBorder(BorderFactory.createTitledBorder(
			KKComponent.get("View Point")));
		Container bbox=new Box(BoxLayout.Y_AXIS);
		p.add(bbox);
		bbox.add(new KKLabel("Target Center:"));
		Container pbox=new JPanel();

		xText=new NumericalTextField();
		yText=new NumericalTextField();
		zText=new NumericalTextField();
		pbox.add(new KKLabel("X"));
		pbox.add(xText);
		pbox.add(new KKLabel("Y"));
		pbox.add(yText);
		pbox.add(new KKLabel("Z"));
		pbox.add(zText);
		bbox.add(pbox);
		bbox.add(new KKLabel("Camera Location:"));
		pbox=new JPanel();
		hText=new NumericalTextField();
		vText=new NumericalTextField();
		dText=new NumericalTextField();
		pbox.add(new KKLabel("H"));
		pbox.add(hText);
		pbox.add(new KKLabel("V"));
		pbox.add(vText);
		pbox.add(new KKLabel("D"));
		pbox.add(dText);
		bbox.add(pbox);
		box.add(p);
		p=new JPanel();
		p.setBorder(BorderFactory.createTitledBorder(
			KKComponent.get("Camera Parameter")));

		bbox=new Box(BoxLayout.Y_AXIS);
		p.add(bbox);
		pbox=new JPanel();
		zoomText=new NumericalTextField();
		dimText=new NumericalTextField();
		pbox.add(new KKLabel("Zoom"));
		pbox.add(zoomText);
		pbox.add(new KKLabel("Dim"));
		pbox.add(dimText);
		pbox.add(dimUpButton=new JButton("<"));
		pbox.add(dimDownButton=new JButton(">"));
		bbox.add(pbox);
		pbox=new JPanel();
		rcText=new NumericalTextField();
		persCheck=new KKCheckBox("Perspective");
		pbox.add(new KKLabel("Rote"));
		pbox.add(rcText);
		pbox.add(persCheck);
		bbox.add(pbox);
		box.add(p);
		Container fbox=new JPanel();
		newText=new ExtTextField(8);
		newText.setText("view0");
		updateButton=new KKButton("UPDATE");
		newButton=new KKButton("CREATE ");

		fbox.add(new KKLabel("New File"));
		fbox.add(newText);
		fbox.add(newButton);
		box.add(fbox);
		add(BorderLayout.EAST,box);

		JPanel fileWrapper=new JPanel(new BorderLayout());
		fileWrapper.setBorder(BorderFactory.createTitledBorder(
			KKComponent.get("File")));
		Container fw=new JPanel(new BorderLayout());
		fileWrapper.add(BorderLayout.CENTER,fw);

		JPanel fupb=new JPanel(new FlowLayout(FlowLayout.RIGHT,0,0));
		fupb.add(updateButton);
		fw.add(fupb,BorderLayout.NORTH);

		ListModel listModel=getListModel();
		fileList=new JList(listModel);

		fw.add(BorderLayout.CENTER,new JScrollPane(fileList));
		fbox=new JPanel();
		// Checked at start. When cleared, list selections no longer load files.
		loadButton=new KKCheckBox("LOAD",true);
		saveButton=new KKButton("SAVE");
		saveButton.setBackground(java.awt.Color.red.darker());
		saveButton.setForeground(java.awt.Color.white);
		fbox.add(loadButton);
		fbox.add(saveButton);
		fw.add(BorderLayout.SOUTH,fbox);
		add(BorderLayout.CENTER,fileWrapper);
		// Listeners are attached first. updateFileList also fills newText with a free name, and
		// showValues then copies the default view into the fields.
		setEventListener();
		updateFileList();
		showValues();
	}
	public void actionPerformed(ActionEvent e){
		try{
			if(e.getSource()==dimUpButton){
				Viewing v=getViewing();
				// Model size and view distance are scaled together by about √2, so their ratio
				// stays the same and two clicks double both, e.g. 10 to 14.14 to 20. getViewing
				// parses the fields first, so values not yet confirmed are included.
				v.modeldim*=1.4142135381698608;
				v.viewdist*=1.4142135381698608;
				setViewing(v);
				performAction();
			}else if(e.getSource()==dimDownButton){
				Viewing v=getViewing();
				v.modeldim/=1.4142135381698608;
				v.viewdist/=1.4142135381698608;
				setViewing(v);
				performAction();
			}else if(e.getSource()==newButton||e.getSource()==newText){
				String 	vfname=newText.getText();
				if(!vfname.endsWith(".jview")&&!vfname.endsWith(".view")){
					vfname=vfname+".view";
				}
				vfname=toFullPath(vfname);
				PAVViewFile vf=new PAVViewFile();
				parseValues();
				showValues();
				vf.view.set(view);
				vf.save(vfname);
				updateFileList();
				lastChoice="";
			}else if(e.getSource()==loadButton){
				lastChoice="";
				loadSelectedView();
			}else if(e.getSource()==saveButton){
				// Overwrites the selected file with the current view. Recording it as lastChoice
				// keeps a later reselection from reloading it.
				Object select=fileList.getSelectedValue();
				if(select!=null){
					PAVViewFile vf=new PAVViewFile();
					parseValues();
					showValues();
					vf.view.set(view);
					vf.save(toFullPath(select.toString()));
					lastChoice=select.toString();
				}
			}else if(e.getSource()==updateButton){
				updateFileList();
			}else if(e.getSource() instanceof ExtTextField){
				performAction();
			}else if(e.getSource() instanceof KKCheckBox){  //perspect
				performAction();
			}else{
				performAction();
			}
		}catch(IOException exp){
			exp.printStackTrace();
		}
	}
	//ActionControler
	public void addActionListener(ActionListener a){
		actionListeners.addElement(a);
	}
	// View3DControler Interface
	public void addTarget(Object t){
		// Duplicates are found with indexOf, which uses equals, and are rejected with an
		// IllegalArgumentException.
		if(targets.indexOf(t)==-1)
			targets.addElement(t);
		else
			throw new IllegalArgumentException(
				"Adding same target twice!"+t);
	}
	public void addViewingListener(ViewingListener vl){
		viewingListeners.addElement(vl);
	}
	/**
	 * Order is targets first, then action listeners with "VIEW-UPDATED", then viewing listeners.
	 */
	public void controlTargets(){
		for(int i=0;i<targets.size();i++){
			Object t=targets.elementAt(i);
			if(t instanceof Visualizer3D){
				((Visualizer3D)t).setView(view);
			}
		}
		fireActionEvent();
		fireViewingEvent();
	}
	private void fireActionEvent(){
		ActionEvent e=new ActionEvent(this,0,"VIEW-UPDATED");

		for(int i=0;i<actionListeners.size();i++){
			((ActionListener)actionListeners.elementAt(i)).actionPerformed(e);
		}
	}
	private void fireViewingEvent(){
		// Skips building a Viewing snapshot when nobody listens.
		if(viewingListeners.size()==0)return;
		Viewing v=view.toViewing();
		ViewingEvent e=new ViewingEvent(this,0,"VIEW-UPDATED",v);

		for(int i=0;i<viewingListeners.size();i++){
			((ViewingListener)viewingListeners.elementAt(i)).viewingChanged(
				e);
		}
	}
	/**
	 * updateFileList casts the list model to DefaultListModel, so an override must return that
	 * type.
	 */
	ListModel getListModel(){
		return new DefaultListModel();
	}
	public Vector getTargets(){
		return targets;
	}
	public View3D getView(){
		return view;
	}
	public View3D getView3D(){
		return view;
	}
	/**
	 * Parses the fields first, so the result includes pending edits and the shared view is updated
	 * as a side effect.
	 */
	public Viewing getViewing(){
		parseValues();
		return view.toViewing();
	}
	/**
	 * Loads only when LOAD is checked and the selection differs from lastChoice. The loaded view
	 * replaces the current one, fills the fields and is pushed to targets.
	 */
	void loadSelectedView()throws IOException{
		if(loadButton.isSelected()){
			Object select=fileList.getSelectedValue();
			if(select!=null&&!select.toString().equals(lastChoice)){
				PAVViewFile vf=new PAVViewFile();
				vf.load(toFullPath(select.toString()));
				view.set(vf.view);
				showValues();
				controlTargets();
				lastChoice=select.toString();
			}
		}
	}
	//Test
	public static void main(String s[]){
		JFrame frame=new JFrame();
		frame.getContentPane().add(new ViewEditBox());
		frame.pack();
		frame.setVisible(true);
	}
	/**
	 * The fields are refilled from the view on every repaint, so text typed but not yet confirmed
	 * with Enter is replaced.
	 */
	public void paint(Graphics g){
		showValues();
		super.paint(g);
	}
	/**
	 * For unparsable text the old value is returned and written back into the field: "abc" with
	 * old 2.5 leaves the field at "2.5".
	 */
	protected float parseFloat(JTextField tf,float old){
		try{
			return Float.valueOf(tf.getText()).floatValue();
		}catch(Exception e){
			tf.setText(String.valueOf(old));
			return old;
		}
	}
	/**
	 * Field-to-view mapping is H to angz, V to angup, D to viewdist, Rote to angc, and Dim to
	 * modeldim. Doubles are narrowed to float.
	 */
	public void parseValues(){
		view.center.x=(float)xText.getValue();
		view.center.y=(float)yText.getValue();
		view.center.z=(float)zText.getValue();
		view.zoom=(float)zoomText.getValue();
		view.angz=(float)hText.getValue();
		view.angup=(float)vText.getValue();
		view.viewdist=(float)dText.getValue();
		view.modeldim=(float)dimText.getValue();
		view.perspective=persCheck.isSelected();
		view.angc=(float)rcText.getValue();
	}

	/**
	 * Parsing and then showing normalises the text in the fields before the view is broadcast.
	 */
	public void performAction(){
		parseValues();
		showValues();
		controlTargets();
	}
	public void removeViewingListener(ViewingListener vl){
		viewingListeners.removeElement(vl);
	}
	void setEventListener(){
		xText.addActionListener(this);
		yText.addActionListener(this);
		zText.addActionListener(this);
		hText.addActionListener(this);
		vText.addActionListener(this);
		dText.addActionListener(this);
		zoomText.addActionListener(this);
		dimText.addActionListener(this);
		dimUpButton.addActionListener(this);
		dimDownButton.addActionListener(this);
		rcText.addActionListener(this);
		persCheck.addActionListener(this);
		newText.addActionListener(this);
		updateButton.addActionListener(this);
		loadButton.addActionListener(this);
		saveButton.addActionListener(this);
		fileList.addListSelectionListener(this);
		newButton.addActionListener(this);
	}
	public void setProperties(Properties prop){
	}
	/**
	 * Writes the angles without parsing the other fields. showValues then overwrites those fields
	 * with the view's stored values.
	 */
	public void setRotation(float z,float up){
		view.angz=z;
		view.angup=up;
		showValues();
		controlTargets();
	}
	/**
	 * These setters copy into the view and refresh the fields only while the panel is on screen.
	 * They do not notify targets or listeners.
	 */
	public void setView(View v){
		view.set(v);
		if(isShowing())showValues();
	}
	public void setView3D(View3D v){
		view.set(v);
		if(isShowing())showValues();
	}
	public void setViewing(Viewing v){
		view.set(v);
		if(isShowing())showValues();
	}
	public void showValues(){
		xText.setValue(view.center.x);
		yText.setValue(view.center.y);
		zText.setValue(view.center.z);
		hText.setValue(view.angz);
		vText.setValue(view.angup);
		dText.setValue(view.viewdist);
		zoomText.setValue(view.zoom);
		dimText.setValue(view.modeldim);
		persCheck.setSelected(view.perspective);
		rcText.setValue(view.angc);
	}
	/**
	 * With no process state or working directory, the name is returned as is and is therefore
	 * relative to the process's current directory.
	 */
	String toFullPath(String vfname){
		String path=null;
		if(processState!=null){
			path=processState.getWorkingDirectory();
		}
		if(path==null)return vfname;
		return new File(path,vfname).getPath();
	}
	/**
	 * Lists .view and .jview files in the working directory, or "." when none is set. The list
	 * shows the original names, while the lowercased copies make the name check case-insensitive.
	 */
	public void updateFileList(){
		DefaultListModel model=(DefaultListModel)fileList.getModel();
		String path=null;
		if(processState!=null){
			path=processState.getWorkingDirectory();
		}
		if(path==null)path=".";
		File f=new File(path);
		String vfs[]=f.list(new FilenameFilter(){
			public boolean accept(File dir,String f){
				if(f==null)return false;
				if(f.endsWith(".view"))return true;
				if(f.endsWith(".jview"))return true;
				return false;
			}
		});
		model.clear();
		for(int i=0;i<vfs.length;i++){
			model.add(i,vfs[i]);
			vfs[i]=vfs[i].toLowerCase();
		}
		// pick the first base name + index not taken by an existing file
		int index=0;
		// With view0.view and View1.jview present, index moves past 0 and 1 and "view2" is
		// suggested. Matching on vbn+"." keeps view10.view from blocking view1.
		while(true){
			String vbn=baseViewName+index;
			boolean canUse=true;
			for(int i=0;i<vfs.length;i++){
				if(vfs[i].startsWith(vbn+".")){
					canUse=false;
					index++;
					break;
				}
			}
			if(canUse){
				newText.setText(vbn);
				return;
			}
		}
	}
	/**
	 * Runs on every selection event; the lastChoice check keeps repeated events from reloading the
	 * same file.
	 */
	public void valueChanged(javax.swing.event.ListSelectionEvent e){
		try{
			if(e.getSource()==fileList){
				loadSelectedView();
			}
		}catch(IOException exp){
			exp.printStackTrace();
		}
	}
}
