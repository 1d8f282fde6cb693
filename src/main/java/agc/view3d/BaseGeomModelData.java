/*
 * Wraps one geometry file as model data and pushes geometry built from it to registered viewers.
 * load picks a GeomFile implementation by file suffix, reads it, makes this object its target,
 * carries over the selected attribute name, then rebuilds. Colorbar actions recolor the file and
 * rebuild without resetting dimensions. Every rebuild asks the file for a fresh geometry and hands
 * it to each viewer, optionally with that geometry's primary dimension; with no file loaded the
 * getters return null and viewers receive null geometry.
 */
package agc.view3d;

import com.lanlaren.pub.appl.FileIntegrator;
import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.appl.ModelDataListener;
import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.visualizer.ColorbarData;
import com.lanlaren.pub.visualizer.GeomFile;
import com.lanlaren.pub.visualizer.GeomModelData;
import com.lanlaren.pub.visualizer.GeomViewer;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import std.awt.ColorbarBox;

/**
 * GeomModelDataの基本的な実装を提供するクラス．
 */
public class BaseGeomModelData implements GeomModelData{
    // 幾何形状ファイル
    GeomFile geomFile;
    // モデルの名前
    String name;
    // 表示部の集合
    Vector viewers=new Vector();
    // 幾何形状ファイル生成クラスのテーブル
    Hashtable geomFileAssigner;
    // 現在選択されている属性名
    String currentValueName;
    // 現在選択されている等値リング
    ColorbarData currentColorbar;

    /**
     * geomFile stays null until load is called, so actionPerformed needs a loaded file before a
     * colorbar event arrives.
     */
    public BaseGeomModelData(){}
    /**
     * 幾何形状データを読み込むGeomModelDataを作成する．
     */
    public BaseGeomModelData(String fname) throws IOException{
	load(fname);
    }

    /**
     * データをクリアする．
     */
    public void clear(){
	geomFile=null;
	name=null;
	// With the file gone, createNewGeometry returns null, so viewers get null geometry and no
	// dimension is pushed.
	updateViewers(true);
    }

    public Object getData(){
	return geomFile;
    }

    /**
     * モデルデータの名前を返す．
     *
     * @return モデルデータの名前．
     */
    public String getName(){
	return name;
    }

    /**
     * データをロードする．
     */
    public void load(String fname) throws IOException{
	// An unknown suffix falls back to the generic loader type rather than failing here.
	geomFile=GeomFileLoader.newInstance(fname);
	geomFile.load(fname);
	geomFile.setTarget(this);
	name=geomFile.getName();
	// The attribute chosen before loading, for example through setValueName, is applied before the
	// rebuild so the first geometry is already colored by it.
	geomFile.setValueName(currentValueName);
	updateViewers(true);
    }

    public void save(String filePath) throws IOException{}

    public void setData(Object data){
	this.geomFile=(GeomFile)data;
    }

    /**
     * モデルの名前をセットする．
     *
     * @param name モデルの名前．
     */
    public void setName(String name){
	this.name=name;
    }

    public long getChecksum(){return 0L;
 }

    public Hashtable getValueList(){
	if(geomFile==null){
	    return null;
	}else{
	    return geomFile.getValueList();
	}
    }

    public FileIntegrator getFileIntegrator(String fname){
	return FileIntegratorLoader.newInstance(fname);
    }

    /**
     * このモデルデータの表示部を登録する．
     *
     * @param viewer 表示部．
     */
    public void addViewer(GeomViewer viewer){
	viewers.addElement(viewer);
    }

    public Object getControlPanel(){
	if(geomFile==null){
	    return null;
	}else{
	    return geomFile.getControlPanel();
	}
    }

    public Minmax3D getModelDimension(){
	if(geomFile==null){
	    return null;
	}else{
	    return geomFile.getModelDimension();
	}
    }

    /**
     * 表示属性が変化した場合に呼び出される．
     *
     * @param ev イベント
     */
    public void actionPerformed(ActionEvent ev){
	Object src=ev.getSource();
	if(src instanceof ColorbarBox){
	    ColorbarBox colorbarBox=(ColorbarBox)src;
	    currentValueName=colorbarBox.getSelectedItem();
	    currentColorbar=colorbarBox.getColorbarData();
	    geomFile.setColoring(currentValueName,currentColorbar);
	    // false keeps each viewer's current model dimension, so a recolor does not reframe the
	    // view.
	    updateViewers(false);
	}
    }

    /**
     * モデルデータを更新した場合に呼び出される．
     */
    public void updateViewers(boolean setGlobalDim){
	// A new geometry is built on every call and shared by all viewers.
	Geometry3D scene=createNewGeometry();
	Minmax3D dim=null;
	if(scene!=null){
	    dim=scene.getPrimaryDimension();
	}
	for(int i=0;i<viewers.size();i++){
	    GeomViewer viewer=(GeomViewer)viewers.elementAt(i);
	    // The dimension is sent only when requested and when a geometry exists to supply it.
	    if(setGlobalDim){
		if(dim!=null){
		    viewer.setModelDimension(dim);
		}
	    }
	    // Viewers are notified in registration order.
	    viewer.setGeometry(scene);
	}
    }

    public void setValueName(String name){
	// Stored even with no file loaded, so the next load applies it.
	currentValueName=name;
	if(geomFile!=null){
	    geomFile.setValueName(name);
	}
    }

    /**
     * 表示属性名の変更などによって，modelDataから新たな幾何形状を
     * 生成する場合，このメソッドを呼び出す．
     *
     * @return 生成された幾何形状
     */
    Geometry3D createNewGeometry(){
	if(geomFile==null){
	    return null;
	}else{
	    return geomFile.createGeometry();
	}
    }

    /**
     * Listener registration is not supported and always throws.
     */
    public void addModelDataListener(ModelDataListener listener){
	throw new RuntimeException("Unsupported method!");
    }

    public void removeModelDataListener(ModelDataListener listener){
	throw new RuntimeException("Unsupported method!");
    }
}
