/*
 * Combines several single-file models into one model that viewers see as a single merged geometry.
 * Each load creates a BaseGeomModelData with a private pseudo viewer registered on it. When the
 * child pushes geometry, the pseudo viewer stores that scene and triggers updateViewers, which
 * merges the scenes of the models whose checkbox is on and sends the result to the real viewers.
 * geomModelDataList, pseudoViewerList and the control panel rows are kept index-aligned: load adds
 * to all three together, and clear and non-merge loads empty all three together.
 */
package agc.view3d;

import com.lanlaren.pub.appl.FileIntegrator;
import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.appl.ModelDataListener;
import com.lanlaren.pub.geom.BaseGeometry3D;
import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.visualizer.ColorbarData;
import com.lanlaren.pub.visualizer.GeomModelData;
import com.lanlaren.pub.visualizer.GeomViewer;
import com.lanlaren.pub.visualizer.Lightings;
import com.lanlaren.pub.visualizer.Viewing;
import com.lanlaren.pub.visualizer.ViewingListener;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import std.awt.ColorbarBox;
import std.basic.OrderedHashtable;
import std.io.Filename;

/**
 * 複数の幾何形状データを扱う．
 *
 */
public class MultiGeomModelData implements GeomModelData{
    // 個々のモデルデータ
    Vector geomModelDataList=new Vector();
    /**
     * One pseudo Viewer per model, at the same index as its model in geomModelDataList and its row
     * in the control panel.
     */
    Vector pseudoViewerList=new Vector();
    // マージモード
    boolean mergeMode=false;
    // 表示部の集合
    Vector viewers=new Vector();
    // 現在選択されている属性名
    String currentValueName;
    // 現在選択されている等値リング
    ColorbarData currentColorbar;
    // コントロールパネル
    MultiModelControlPanel controlPanel;
    // Modelの大きさ
    Minmax3D currentModelDimension;
    // 複数のModelをマージした形状
    Geometry3D mergedGeometry;
    /**
     * True while a colorbar event is forwarded to the children, so each child's callback does not
     * rebuild the merged geometry on its own.
     */
    boolean updatingDisabled;

    /**
     * マルチモデルを構成する．
     */
    public MultiGeomModelData(){
	init();
    }

    /**
     * マルチモデルを構成し，ファイルからモデルを読み込む．
     *
     * @param fname モデルを記述したファイル
     */
    public MultiGeomModelData(String fname) throws IOException{
	init();
	try{
	    load(fname);
	}catch(ClassNotFoundException ex){
	    ex.printStackTrace();
	    throw new IOException(fname+": bad data format("+ex.getMessage()+" )");
	}
    }

    void init(){
	controlPanel=new MultiModelControlPanel();
	// Toggling a model's visibility checkbox fires this listener, which rebuilds the merged view
	// without pushing a new dimension.
	controlPanel.addActionListener(
	    new ActionListener(){
		public void actionPerformed(ActionEvent ev){
		    updateViewers(false);
		}
	    }
	);
    }


    /**
     * データをクリアする．
     */
    public void clear(){
	geomModelDataList.removeAllElements();
	// All three lists are emptied together so their indices stay aligned.
	pseudoViewerList.removeAllElements();
	controlPanel.removeAllElements();
	updateViewers(true);
    }

    public Object getData(){
	return geomModelDataList;
    }

    /**
     * モデルデータの名前を返す．
     *
     * @return モデルデータの名前．
     */
    public String getName(){
	// Uses the name of the first loaded model.
	if(geomModelDataList.size()>0){
	    GeomModelData data=(GeomModelData)geomModelDataList.elementAt(0);
	    return data.getName();	    
	}
	return null;
    }

    /**
     * マージモードを設定する．マージモードにすると，load実行時に，
     * 以前のデータが保持される．
     */
    public void setMergeMode(boolean flag){
	mergeMode=flag;
    }

    //  各モデルデータの表示部になりすます
    class Viewer implements GeomViewer{
	Geometry3D scene;
	Viewing viewing;

        /**
         * 立体形状を設定する．
         *
         * @param scene 立体形状．
         */
	public void setGeometry(Geometry3D scene){
	    this.scene=scene;
	    // Any child update rebuilds the whole merge from every visible model's stored scene.
	    updateViewers(true);
	}

        /**
         * 観察の対象となるモデルデータの最大最小空間を設定する．
         *
         * @param minmax モデルデータの最大最小空間
         */
        public void setModelDimension(Minmax3D minmax){
	    // The dimension is held on the outer object as pending, and the next updateViewers
	    // delivers it to the real viewers.
	    currentModelDimension=minmax;
	}

        /**
         * 仮想カメラの視野などの設定を行う．
         *
         * @param viewing 仮想カメラの設定
         */
        public void setViewing(Viewing viewing){
	    this.viewing=viewing;
	}

        /**
         * 現在の視点情報を返す．
         *
         * @return 視点情報
         */
        public Viewing getViewing(){
		return viewing;
	}

        /**
         * 表示スクリーンを返す．
         *
         * @return 表示スクリーン
         */
        public Component getScreen(){
	    return null;
	}

        /**
         * このGeomViewerの状態が変化した際に発生するイベントの
         * リスナーを追加する．
         *
         * @param listener ViewingListener
         */
        public void addViewingListener(ViewingListener listener){
	}

        /**
         * 登録されている ViewingListener を削除する
         *
         * @param listener 登録オブジェクト
         */
        public void removeViewingListener(ViewingListener listener){
	}

        /**
         * 背景色を設定する．
         *
         * @param r 背景色のRGB
         */
        public void setBackgroundColor(float r,float g,float b){
	}

        /**
         * モデルの照明条件を設定する．
         *
         * @param param 照明条件
         */
        public void setLightings(Lightings param){
	}

        /**
         * Propertiesからviewerの設定情報を読み込む．
         *
         * @param props GeomViewerの設定情報
         */
        public void loadSettingsFrom(Properties props){
	}

        /**
         * Propertiesに各viewerに対する設定情報を保存する．
         *
         * @param props GeomViewerの設定情報
         */
        public void saveSettingsTo(Properties props){
	}

        /**
         * 画像キャプチャモードを設定する．
         *
         * @param flag  trueなら画像キャプチャ可能
         */
        public void setImageCaptureMode(boolean flag){
	}

        /**
         * viewerの画面を画像として読み込む．
         *
         * @return  viewerを画像化したもの
         */
        public Image captureImage(){
	    return null;
	}

        /**
         * 画面のRGB情報を取得する．
         *
         * @param imageBuffer 画面のRGB情報を格納するバッファ
         * @return RGB情報
         */
        public int[] getRGB(int[] imageBuffer){
	    return null;
	}

        /**
         * 画面が更新されているか否かのフラグや関連する情報を返す．
         *
         * @return 画面が更新されている場合はtrueを返す．
         */
        public boolean isScreenUpdated(){
	    return true;
	}

	/**
	 * 画面をリフレッシュする．
	 */
	public void updateScreen(){
	}
    }

    /**
     * データをロードする．
     */
    public void load(String fname) throws IOException, ClassNotFoundException{
	BaseGeomModelData modelData=new BaseGeomModelData();

	// 現在の表示属性を新しくロードするファイルに継承させる
	modelData.setValueName(currentValueName);
	// The file is read before old models are dropped, so a failing load leaves the current models
	// in place.
	modelData.load(fname);
	// Outside merge mode a load replaces all previous models; in merge mode it appends.
	if(!mergeMode){
	    geomModelDataList.removeAllElements();
	    pseudoViewerList.removeAllElements();
	    controlPanel.removeAllElements();
	}
	geomModelDataList.addElement(modelData);
	Viewer viewer=new Viewer();
	pseudoViewerList.addElement(viewer);
	// The pseudo viewer is registered only after the child has loaded, so the child's load-time
	// update reaches no one here. The explicit updateViewers below sends the first geometry and
	// dimension.
	modelData.addViewer(viewer);
	// コントロールパネル
	String lname=Filename.getFilename(modelData.getName());
	controlPanel.addElement(lname, modelData);
	// Through the pseudo viewer, this sets the pending dimension and then triggers a merged update
	// that delivers it.
	modelData.updateViewers(true);
    }

    public void save(String filePath) throws IOException{
    }

    public void setData(Object data){
    }

    public void setName(String name){
    }

    public long getChecksum(){return 0L;
 }

    public FileIntegrator getFileIntegrator(String fname){
	return FileIntegratorLoader.newInstance(fname);
    }

    /**
     * Merges the attribute lists of all loaded models, hidden ones included. Models without data
     * return null and contribute nothing.
     */
    public Hashtable getValueList(){
	OrderedHashtable table=new OrderedHashtable();
	for(int i=0;i<geomModelDataList.size();i++){
	    GeomModelData modelData=(GeomModelData)geomModelDataList.elementAt(i);
	    Hashtable t=modelData.getValueList();
	    if(t!=null){
		table.merge(t);
	    }
	}

	return table;
    }

    public boolean isModelVisible(int i){
	// Index i refers to the same model in the model and viewer lists because the panel rows are
	// added in the same order.
	return controlPanel.isModelVisible(i);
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
	return controlPanel;
    }

    public Minmax3D getModelDimension(){
	// Once a merged geometry exists its primary dimension is reported; before the first update,
	// the pending dimension is reported.
	if(mergedGeometry!=null){
	    return mergedGeometry.getPrimaryDimension();
	}else{
	    return currentModelDimension;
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
	    // Suppresses the merged rebuild until every visible child has recolored, so one rebuild
	    // follows instead of one per child.
	    updatingDisabled=true;
	    for(int i=0;i<geomModelDataList.size();i++){
		// Only visible models are recolored; hidden ones keep their earlier coloring.
		if(isModelVisible(i)){
		    GeomModelData modelData=(GeomModelData)geomModelDataList.elementAt(i);
		    modelData.actionPerformed(ev);
		}
	    }
	    updatingDisabled=false;
	}
	// Runs for events from any source, not only colorbars.
	updateViewers(false);
    }

    /**
     * モデルデータを更新した場合に呼び出される．
     */
    public void updateViewers(boolean setGlobalDim){
	// 表示中の全てのモデルデータの幾何形状をマージし，
	// GeomViewerには，マージした１つの幾何形状のみを伝える．
	if(updatingDisabled) return;
	// The merged geometry is created once and reused, and its contents are replaced on each
	// update.
	if(mergedGeometry==null){
	    mergedGeometry=new BaseGeometry3D();
	}
	mergedGeometry.removeAllModelObjects();
	for(int i=0;i<pseudoViewerList.size();i++){
	    if(isModelVisible(i)){
		Viewer viewer=(Viewer)pseudoViewerList.elementAt(i);
		if(viewer.scene!=null){
		    Geometry3D scene=viewer.scene;
		    mergedGeometry.merge(scene);
		}
	    }
	}
	// A pending dimension overrides the extent computed from the merged scenes.
	if(currentModelDimension!=null){
	    mergedGeometry.setPrimaryDimension(currentModelDimension);
	}

	boolean dimensionSet=false;
	// The dimension is sent whenever one is pending, whatever setGlobalDim says.
	for(int i=0;i<viewers.size();i++){
	    GeomViewer viewer=(GeomViewer)viewers.elementAt(i);
	    viewer.setGeometry(mergedGeometry);
	    if(currentModelDimension!=null){
		viewer.setModelDimension(currentModelDimension);
		dimensionSet=true;
	    }
	}
	// A pending dimension is consumed once at least one viewer has received it; with no viewers it
	// stays pending. For example, after a load with two viewers both get the dimension, and a
	// later checkbox toggle sends geometry only.
	if(dimensionSet){
	    currentModelDimension=null;
	}
    }

    public void setValueName(String name){
	// Only stored, so it affects the next loaded model and is not forwarded to models already
	// loaded.
	currentValueName=name;
    }

    public void addModelDataListener(ModelDataListener listener){
	throw new RuntimeException("Unsupported method!");
    }

    public void removeModelDataListener(ModelDataListener listener){
	throw new RuntimeException("Unsupported method!");
    }
}
