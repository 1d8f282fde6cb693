/*
 * Builds a File and Edit menu bar for a frame and sends each menu action to one target component,
 * based on which of the window, file, print and transfer interfaces that target implements. Items
 * whose interface the target lacks are disabled. The static windowInstances list holds every
 * window-capable target passed to any bar. closeWindow and doExitApp remove entries from it and,
 * once it is empty and baseApp is set, end the process through doSystemExit. Lookups by original
 * menu name let callers attach listeners or control panels to items by path. The clipboard actions
 * move plain strings between the system clipboard and the transfer target.
 */
package agc.gui.compo;

import agc.app.util.SysResource;

import com.lanlaren.pub.appl.DialogPopperLoader;
import com.lanlaren.pub.appl.FrameManager;
import com.lanlaren.pub.controlpanel.PopperWindow;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.Vector;

import std.basic.Msg;

public class OldMenuBar extends MenuBar implements WindowComponent {

	Menu fileMenu = new KMenu("File");
	Menu editMenu = new KMenu("Edit");
	KMenuItem newWindowM=new KMenuItem("New Window");
	KMenuItem newFileM=new KMenuItem("New");
	KMenuItem open=new KMenuItem("Open",new MenuShortcut('O'));
	//Closeで閉じられるのはWindowだけとする
	KMenuItem closeWindow=new KMenuItem("Close",new MenuShortcut('W'));

	KMenuItem save=new KMenuItem("Save", new MenuShortcut('S'));
	KMenuItem saveAs=new KMenuItem("Save as", new MenuShortcut('S',true));
	KMenuItem saveCopyAs=new KMenuItem("Save copy as");

	KMenuItem printM=new KMenuItem("Print", new MenuShortcut('P'));

	KMenuItem exit=new KMenuItem("Exit", new MenuShortcut('Q'));

	KMenuItem selectAllM=new KMenuItem("Select All", new MenuShortcut('A'));
	KMenuItem cutM=new KMenuItem("Cut", new MenuShortcut('X'));
	KMenuItem copyM=new KMenuItem("Copy", new MenuShortcut('C'));
	KMenuItem pasteM=new KMenuItem("Paste", new MenuShortcut('V'));

	/**
	 * Each typed field below is the target cast to one interface, or null when the target does not
	 * implement it; a null field disables the matching menu items.
	 */
	Component target;
	Frame frame;
	WindowComponent windowTarget;
	FileManageableComponent fileTarget;
	PrintableComponent printTarget;
	TransferableComponent transferTarget;

	/**
	 * When true, closing the last tracked window ends the process; when false, the windows close
	 * but the process keeps running.
	 */
	boolean baseApp=true;
	/**
	 * Shared by all bars and grown in each constructor, so it tracks window targets across every
	 * frame and not just this one.
	 */
	static Vector windowInstances= new Vector();

	public OldMenuBar(Frame frame,Component target){
		this.frame=frame;
		this.target=target;

		if (target instanceof WindowComponent){
			windowTarget=(WindowComponent)target;
			windowInstances.addElement(windowTarget);
		}
		if (target instanceof FileManageableComponent)
			fileTarget=(FileManageableComponent)target;
		if (target instanceof PrintableComponent)
			printTarget=(PrintableComponent)target;
		if (target instanceof TransferableComponent)
			transferTarget=(TransferableComponent)target;

		add(fileMenu);
		add(editMenu);

		//Shortcut
		int newItemFlags=0;

		// newItemFlags records which "new" items were added: bit 1 for New Window and bit 2 for
		// New.
		if(windowTarget!=null && windowTarget.isNewWindowAvailable()){
			newWindowM.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					newWindow();
				}
			});
			fileMenu.add(newWindowM);
			newItemFlags|=1;
		}
		if (fileTarget!=null && fileTarget.isNewFileAvailable()){
			newFileM.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					newFile();
				}
			});
			fileMenu.add(newFileM);
			newItemFlags|=2;
		}
		// With both items present the flags are 3, so New gets plain N and New Window gets
		// shift+N; with only one present, that item gets plain N.
		switch(newItemFlags){
			case 0: break;
			case 1:
				newWindowM.setShortcut(new MenuShortcut('N'));
			break;
			case 2:
				newFileM.setShortcut(new MenuShortcut('N'));
			break;
			case 3:
				newWindowM.setShortcut(new MenuShortcut('N', true));
				newFileM.setShortcut(new MenuShortcut('N'));
			break;
		}

		open.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				openFile();
			}
		});
		if(fileTarget==null) open.setEnabled(false);
		fileMenu.add(open);

		fileMenu.addSeparator();

		closeWindow.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				closeWindow();
			}
		});
		if(windowTarget==null) closeWindow.setEnabled(false);
		fileMenu.add(closeWindow);

		save.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				saveFile();
			}
		});
		if(fileTarget==null) save.setEnabled(false);
		fileMenu.add(save);

		saveAs.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				saveFileAs();
			}
		});
		if(fileTarget==null) saveAs.setEnabled(false);
		fileMenu.add(saveAs);

		saveCopyAs.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				saveFileCopyAs();
			}
		});
		if(fileTarget==null) saveCopyAs.setEnabled(false);
		fileMenu.add(saveCopyAs);

		fileMenu.addSeparator();

		printM.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				doPrint();
			}
		});
		if(printTarget==null) printM.setEnabled(false);
		fileMenu.add(printM);

		fileMenu.addSeparator();

		exit.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				doExitApp();
			}
		});
		// Exit needs windowTarget because doExitApp starts by closing it.
		if (windowTarget==null) exit.setEnabled(false);
		fileMenu.add(exit);

		selectAllM.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				selectAll();
			}
		});
		if(transferTarget==null) selectAllM.setEnabled(false);
		editMenu.add(selectAllM);

		editMenu.addSeparator();

		cutM.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				cut();
			}
		});
		if(transferTarget==null) cutM.setEnabled(false);
		editMenu.add(cutM);

		copyM.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				copy();
			}
		});
		if(transferTarget==null) copyM.setEnabled(false);
		editMenu.add(copyM);

		pasteM.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				paste();
			}
		});
		if(transferTarget==null) pasteM.setEnabled(false);
		editMenu.add(pasteM);

		fileMenu.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
			}
		});
	}

	public void setBaseApp(boolean baseApp){
		this.baseApp=baseApp;
	}

	/**
	 * Every top-level menu is cast to KMenu, so each one added to this bar must be a KMenu; it
	 * returns the first whose original name equals key, otherwise it throws RuntimeException.
	 */
	public Menu getMenu(String key){
		int countF=getMenuCount();
		for(int ci=0;ci<countF;++ci){
			Menu mi=getMenu(ci);
			if(((KMenu)mi).getOrigName().equals(key))
				return mi;
		}
  	throw new RuntimeException(key+":no such menu!");
	} 

	/**
	 * Splits at the first slash and recurses, so "A/B/C" finds A in mm, then B in A, then C in B;
	 * each segment must resolve to a Menu or the cast fails.
	 */
	public static Menu getMenu(Menu mm,String path){
		int slash=path.indexOf('/');
		if(slash!=-1){
			Menu submm=(Menu)getMenuItem(mm,path.substring(0,slash));	
			return getMenu(submm,path.substring(slash+1));
		}
		return (Menu)getMenuItem(mm,path);
	}

	/**
	 * Only KMenuItem and KMenu entries are compared, so separators and plain items are skipped;
	 * the first match in order wins, and no match throws.
	 */
	public static MenuItem getMenuItem(Menu mm,String key){
		int count=mm.getItemCount();
		for(int ci=0;ci<count;++ci){
			MenuItem mi=mm.getItem(ci);
			String origName=null;
			if(mi instanceof KMenuItem) origName=((KMenuItem)mi).getOrigName();
			else if(mi instanceof KMenu) origName=((KMenu)mi).getOrigName();
			if(origName!=null && origName.equals(key))
				return mi;
		}
  	throw new RuntimeException(key+":no such menu!");
	} 

	public void assignControlPanel(String mnPath,String mt,PopperWindow cp){
		addActionListenerAt(mnPath,mt, new WOpener(cp));
	}

	public void addActionListenerAt(String mnPath,String mt,ActionListener ac){
		getMenuItemAt(mnPath,mt).addActionListener(ac);
	}
	/**
	 * The first segment of mnPath names a top-level menu and any rest is a submenu path inside it;
	 * mt then names the item in the resolved menu, e.g. ("File","Open") returns the Open item.
	 */
	public MenuItem getMenuItemAt(String mnPath,String mt){
		Menu mn=null;
		int slash=mnPath.indexOf('/');
		if(slash!=-1)
			mn=getMenu(getMenu(mnPath.substring(0,slash)),mnPath.substring(slash+1));	
		else
			mn=getMenu(mnPath);

		return getMenuItem(mn,mt);
	}

	/**
	 * Each time the item fires it makes the panel visible again; it never hides it.
	 */
	class WOpener implements ActionListener{
		PopperWindow target;
		WOpener(PopperWindow target){
			this.target=target;
		}
		public void actionPerformed(ActionEvent ae){
			target.setVisible(true);
		}
	}

	public void setSaveEnabled(boolean b){
		save.setEnabled(b);
	}

	public void setPrintEnabled(boolean b){
		printM.setEnabled(b);
	}

	public void setEditEnabled(boolean b){
		selectAllM.setEnabled(b);
		cutM.setEnabled(b);
		copyM.setEnabled(b);
		pasteM.setEnabled(b);
	}

	public Menu getFileMenu(){
		return fileMenu;
	}

	public Menu getEditMenu(){
		return editMenu;
	}

	//WindowComponent
	public boolean isNewWindowAvailable(){
		// These WindowComponent and file methods only delegate, so calling one whose target field
		// is null throws NullPointerException.
		return windowTarget.isNewWindowAvailable();
	}

	/**
	 * An out-of-memory error replaces the frame through processOutOfMemory, and the call returns
	 * false.
	 */
	public boolean newWindow(){
		try{
			return windowTarget.newWindow();
		}catch(OutOfMemoryError e){
			processOutOfMemory();
		}	
		return false;
	}

	public boolean isNewFileAvailable(){
		return fileTarget.isNewFileAvailable();
	}

	/**
	 * The OutOfMemoryError catch has to come before the Error catch because it is a subclass;
	 * other failures are printed to Msg.out and return false.
	 */
	public boolean newFile(){
		try{
			return fileTarget.newFile();
		}catch(OutOfMemoryError e){
			processOutOfMemory();
		}	catch(Exception e){
			e.printStackTrace(Msg.out);
		} catch(Error e){
			e.printStackTrace(Msg.out);
		}
		return false;
	}

	public boolean openFile(){
		try{
			return fileTarget.openFile();
		}catch(OutOfMemoryError e){
			processOutOfMemory();
		}	catch(Exception e){
			e.printStackTrace(Msg.out);
		} catch(Error e){
			e.printStackTrace(Msg.out);
		}
		return false;
	}

	/**
	 * The save methods catch nothing, so any exception from the target reaches the AWT event
	 * thread.
	 */
	public boolean saveFile(){
		return fileTarget.saveFile();
	}

	public boolean saveFileAs(){
		return fileTarget.saveFileAs();
	}

	public boolean saveFileCopyAs(){
		return fileTarget.saveFileCopyAs();
	}

	public boolean isModified(){
		return fileTarget.isModified();
	}

	public String getTitle(){
		return windowTarget.getTitle();
	}

	/**
	 * The bounds are read before disposal so the reserved frame can take the same place, and the
	 * error dialog appears where the failed window was.
	 */
	void processOutOfMemory(){
		Rectangle frameBounds=frame.getBounds();

		FrameManager.disposePermanently(frame);
		frame=null;

		Component reservedFrame=FrameManager.getReservedFrame();
		reservedFrame.setBounds(frameBounds);
		DialogPopperLoader.getDefault().error(reservedFrame,"Out of memory!!");
	}

	/**
	 * The window leaves windowInstances only when its target agrees to close.
	 */
	public boolean closeWindow(){
		if(windowTarget.closeWindow()){
			windowInstances.removeElement(windowTarget);
			if(windowInstances.size()<1 && baseApp) doSystemExit(0);
			return true;
		}
		return false;
	}

	/**
	 * The own target is closed first, then the remaining windows from the end of the list back.
	 * The first refusal stops the loop and returns false, leaving the rest open, while any
	 * exception forces exit.
	 */
	boolean doExitApp(){
		try{
			if(!windowTarget.closeWindow()) return false;
			int restCount=0;
			while((restCount=windowInstances.size())>0){
				WindowComponent wc=(WindowComponent)windowInstances.elementAt(restCount-1);
				if(!wc.closeWindow()) return false;
				windowInstances.removeElement(wc);
				if(windowInstances.size()<1 && baseApp) doSystemExit(0);
			}
			return true;
		}catch(Exception e){
			doSystemExit(0);
		}
		return false;
	}

  void doPrint(){
    // getPrintJob returns null when the print dialog is cancelled, so nothing prints then.
    PrintJob printJob = Toolkit.getDefaultToolkit().getPrintJob(frame, "Scheduler", null);

    if (printJob != null) {
			Dimension pijobDms = printJob.getPageDimension();
			// The area starts 35 pixels in and is 50 smaller in each dimension, e.g. a 612x792
			// page gives Rectangle(35,35,562,742).
			Rectangle printableArea = new Rectangle(35,35,pijobDms.width-50,pijobDms.height-50);

      Graphics g = printJob.getGraphics();
      printTarget.print(g,printableArea);
      // The page graphics are disposed before end() so the page is sent before the job finishes.
      g.dispose();

      printJob.end(); 
    }	
  }

	//MenuBar methods
	void selectAll(){
		transferTarget.selectAll();
	}

	/**
	 * The target's result is cast to String, and the StringSelection is both the contents and the
	 * clipboard owner.
	 */
	void cut(){
		getClippboard();
		String contents=(String)transferTarget.cut();
		StringSelection clipboardString=new StringSelection(contents);
		clipboard.setContents(clipboardString, clipboardString);
	}

	void copy(){
		getClippboard();
		String contents=(String)transferTarget.copy();
		StringSelection clipboardString=new StringSelection(contents);
		clipboard.setContents(clipboardString, clipboardString);
	}

	/**
	 * Plain text is tried first. Its lines are joined with "\n", which turns CR, LF or CRLF
	 * endings into LF and drops a final newline, e.g. "a\r\nb\n" becomes "a\nb".
	 */
	void paste(){
		getClippboard();
		Transferable clipboardString=clipboard.getContents(frame);
		boolean pasted=false;
		try{
			if(clipboardString.isDataFlavorSupported(DataFlavor.plainTextFlavor)){
				Object clipboardReader=clipboardString.getTransferData(DataFlavor.plainTextFlavor);
				String str="";
				String tmp;
				boolean firstLine=true;
				// The transfer data must be a StringReader; any other type throws, is printed, and
				// leaves pasted false so the string flavor is tried next.
				LineNumberReader in=new LineNumberReader((StringReader)clipboardReader);
				while((tmp=in.readLine())!=null){
					if(firstLine) firstLine=false;
					else str+="\n"; 
					str+=tmp;
				}
				transferTarget.paste(str);
				pasted=true;
			}	
		}catch (Exception e){
			e.printStackTrace(Msg.out);
		}
		try{
			if(!pasted && clipboardString.isDataFlavorSupported(DataFlavor.stringFlavor)){ 
				String contents=(String)clipboardString.getTransferData(DataFlavor.stringFlavor);
				// On an OS whose name contains "Mac", carriage returns become newlines, matching
				// the plain-text path.
				if(SysResource.osName.indexOf("Mac")!=-1) contents=contents.replace('\r','\n');
				transferTarget.paste(contents);
			}
		}catch (Exception e){
			//IOException or UnsupportedFlavorException
			e.printStackTrace(Msg.out);
		}
	}

	Clipboard clipboard;
	/**
	 * The system clipboard is fetched once through the frame's toolkit and cached, so frame must
	 * still be non-null on the first call.
	 */
	void getClippboard(){
		if(clipboard==null)
			clipboard = frame.getToolkit().getSystemClipboard(); 
	}

	/**
	 * When set, doSystemExit shows a choice window instead of exiting at once.
	 */
	static boolean vaioBugFix=false;
	public static void setVAIOBugFix(boolean b){
		vaioBugFix=b;
	}

	private static Frame exitDialog;
	/**
	 * Hides only the most recently built choice window, since exitDialog is static and replaced on
	 * each call.
	 */
	private static void closeExitDialog(){
		exitDialog.setVisible(false);
	}

	/**
	 * With the flag set, "Exit now" exits with status 0 whatever code was passed, and the other
	 * button only hides the window, leaving the process running.
	 */
	private static void doSystemExit(int code){
		if(vaioBugFix){
			exitDialog=new Frame();
			exitDialog.add(new Label("Which action?"),BorderLayout.CENTER);
			Button exit=new Button("Exit now");
			Button ctrlC=new Button("DOS/Control-C"); 
			Container cp=new Panel();
			cp.add(exit);
			cp.add(ctrlC);
			exitDialog.add(cp,BorderLayout.SOUTH);

			exit.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					System.exit(0);
				}
			});
			ctrlC.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					closeExitDialog();
				}
			});
			exitDialog.pack();

			Dimension dd = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension fd = exitDialog.getSize();
			// The window is centered on the screen, e.g. a 1024x768 screen and a 200x100 window
			// give (412,334).
			int x = dd.width / 2 - fd.width / 2;
			int y = dd.height / 2 - fd.height / 2;
			exitDialog.setLocation(x, y);
			exitDialog.setVisible(true);
		}else
			System.exit(code);
	}
}
