/*
 * Puts a text area box on the drawing canvas as a draw component. Text reads and writes are
 * forwarded to the wrapped content, which must implement TextDocument. encode and decode go
 * through a codec that is created on first use. A popup menu with an Edit item opens a window
 * holding an editor that is pointed at the content.
 */
package agc.gui.draw;

import agc.datatype.comporeps.Codec;
import agc.datatype.comporeps.ComporepsComponent;
import agc.gui.base.TextDocumentEditor;
import agc.gui.box.TextAreaBox;

import com.lanlaren.pub.appl.I18N;
import com.lanlaren.pub.appl.TextDocument;
import com.lanlaren.pub.controlpanel.PopperWindow;
import com.lanlaren.pub.controlpanel.PopperWindowLoader;

import java.awt.Color;
import java.awt.Component;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* TextDrawComponent

	■概要
	agc.gui.box.TextAreaBox を コンポーネントとして持っている
	DrawComponent

*/

public class TextDrawComponent
extends AWTDrawComponent
implements TextDocument,ComporepsComponent{




	//-----------------------------------------
	//
	// TextDrawComponent（コンストラクタ）
	//
	//-----------------------------------------


	public TextDrawComponent(){
		// The default content is an empty TextAreaBox with a gray ruler.
		super(new TextAreaBox(""));
		((TextAreaBox)content).setRulerColor(Color.gray);
	}


	/**
	 * document must also be a Component, or the cast throws ClassCastException.
	 */
	public TextDrawComponent(TextDocument document){
		super((Component)document);
	}



	//-----------------------------------------
	//
	// ComporepsComponent Interface
	//
	//-----------------------------------------
	/** 符号化と復号化 */
	protected transient Codec codec;
	/**
	 * The codec is transient, so it is null after deserialization; encode and decode rebuild it
	 * before use.
	 */
	protected void setupCodec(){
		codec = new TextDrawComponentCodec();
	}

	public String encode(){
		if(codec == null) setupCodec();
		return codec.encode(this);
	}
	public void decode(String objectString){
		if(codec == null) setupCodec();
		codec.decode(objectString,this);
	}


	
	//-----------------------------------------
	//
	// TextDocument Interface
	//
	//-----------------------------------------

	public String getText(){
		return((TextDocument)content).getText();
	}

	public void   setText(String text){
		((TextDocument)content).setText(text);
	}



	//-----------------------------------------
	//
	// TextDocumentEditor
	// ポップアップメニュー
	//
	//-----------------------------------------

	TextDocumentEditor editor;
	PopperWindow win;
	PopupMenu popupMenu;


	/**
	 * The editor, window and menu are built once and then reused, but the editor is retargeted at
	 * the current content on every call.
	 */
	public PopupMenu getPopupMenu(String atext){
		TextDocument text_document = (TextDocument)content;

		if(popupMenu == null){
			editor  = new TextDocumentEditor();
			win = PopperWindowLoader.newInstance(this); // owner =this
			win.setContent(editor);
			popupMenu = new Popup(this);
		}
		editor.setTarget(text_document);
		return popupMenu;
	}


	//-----------------------------------------
	//
	// Popup
	//
	//-----------------------------------------

	static class Popup  extends PopupMenu implements ActionListener{
		MenuItem edit;

		private final  TextDrawComponent owner;

		Popup(TextDrawComponent component){
			this.owner = component;
			edit = new MenuItem(I18N.get("Edit"));
			add(edit);
			edit.addActionListener(this);
		}


		/**
		 * Shows the owner's window, which getPopupMenu creates before it constructs this menu.
		 */
		public  void actionPerformed(ActionEvent e){
			owner.win.setVisible(true); // 編集ウィンドウを表示する
		}
	}//Popup



}//TextDrawComponent
