/*
 * Wires AWT controls to a command receiver. establishLink walks a component or container tree,
 * attaches one shared listener to every leaf control and records a Link naming it. When a control
 * fires, processAWTEvent looks up its Link, builds a Command whose instruction carries the
 * control's name, and dispatchCommand hands it to the destination if that is a CommandListener.
 * Names come from a button's label or from the lowercased class name plus a counter shared by all
 * links, and the caller's table can rename either one. A component can be linked only once.
 */
package agc.gui.base;

import com.lanlaren.pub.command.Command;
import com.lanlaren.pub.command.CommandException;
import com.lanlaren.pub.command.CommandListener;
import com.lanlaren.pub.command.CommandReport;
import com.lanlaren.pub.command.Instruction;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.ItemSelectable;
import java.awt.TextComponent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Hashtable;

import std.basic.D;

public class MessageCenter {
  GenericListener genericListener=new GenericListener();
  Hashtable linkList=new Hashtable();
  int componentCount=0;
  public static final int ACTION_PERFORMED=1;
  /**
   * Each row of nameTable must hold exactly two strings: the name the control produces and the
   * name to use instead. A row of any other length throws with its index.
   */
  public void establishLink(Object source,Object commandListener,String[][] nameTable) {
    Hashtable hashTable=new Hashtable();
    for (int i=0;i<nameTable.length;i++) {
      if (nameTable[i].length!=2) {
        throw new IllegalArgumentException("Line:"+i);
      }
      hashTable.put(nameTable[i][0],nameTable[i][1]);
    }
    _establishLink(source,commandListener,hashTable);
  }
  public void establishLink(Object source,Object commandListener,Hashtable hashTable) {
    _establishLink(source,commandListener,hashTable);
  }
  /**
   * The casts steer overload resolution to the Container or the Component version; any other
   * source throws.
   */
  private void _establishLink(Object source,Object commandListener,Hashtable hashTable) {
    if (source instanceof Container) {
      establishLink((Container)source,commandListener,hashTable);
    } else if (source instanceof Component) {
      establishLink((Component)source,commandListener,hashTable);
    } else {
      throw new IllegalArgumentException("Unsupported source:"+source.getClass());
    }
  }
  //overload
  void establishLink(Container container,Object commandListener,Hashtable hashTable) {
    int count=container.getComponentCount();
    for (int i=0;i<count;i++) {
      Component component=container.getComponent(i);
      if (component instanceof Container) {
        establishLink((Container)component,commandListener,hashTable);
      } else {
        establishLink(component,commandListener,hashTable);
      }
    }
  }
  //overload
  void establishLink(Component component,Object commandListener,Hashtable hashTable) {
    establishLink(null,component,commandListener,hashTable);
  }
  /**
   * Each leaf must be a Button, an ItemSelectable or a TextComponent, otherwise a RuntimeException
   * is thrown. Both names are computed before that check, so the counter has already advanced.
   */
  void establishLink(String name1,Component component,Object commandListener,Hashtable hashTable) {
    name1=getName1Of(component,name1,hashTable);
    String name2=getName2Of(component,hashTable);
    if (component instanceof Button) {
      ((Button)component).addActionListener(genericListener);
    } else if (component instanceof ItemSelectable) {
      ((ItemSelectable)component).addItemListener(genericListener);
    } else if (component instanceof TextComponent) {
      ((TextComponent)component).addTextListener(genericListener);
    } else {
      throw new RuntimeException("Bug!");
    }
    Link link=new Link(component,name1,name2,commandListener);
    addEstablishedLink(component,link);
  }
  /**
   * An explicit name wins. Otherwise only a Button supplies a name, its label, which the table may
   * replace; other components get null.
   */
  String getName1Of(Component component,String name1,Hashtable hashTable) {
    if (name1!=null) {
      return name1;
    } else {
      String name=null;
      if (component instanceof Button) {
        name=((Button)component).getLabel();
      }
      if (name!=null&&hashTable!=null) {
        String actName=(String)hashTable.get(name);
        if (actName!=null) {
          name=actName;
        }
      }
      return name;
    }
  }
  String getName2Of(Component component,Hashtable hashTable) {
    // The counter rises on every call. The first linked Button becomes "button0" and a TextField
    // linked next becomes "textfield1", and each result is then looked up as a key in the table.
    String name=getBaseName(component)+(componentCount++);
    if (name!=null&&hashTable!=null) {
      String actName=(String)hashTable.get(name);
      if (actName!=null) {
        name=actName;
      }
    }
    return name;
  }
  static String getBaseName(Object object) {
    // Class.toString yields "class java.awt.Button"; the text after the last dot, lowercased, is
    // "button".
    String name=object.getClass().toString();
    int dotPos=name.lastIndexOf(".");
    if (dotPos!=-1) {
      name=name.substring(dotPos+1);
    }
    return name.toLowerCase();
  }
  class Link {
    Object source;
    String name1;
    String name2;
    Object destination;
    Link(Object source,String name1,String name2,Object destination) {
      this.source     =source	   ;
      this.name1      =name1       ;
      this.name2      =name2       ;
      this.destination=destination ;
    }
    public String toString() {
      return "Link source="+source+"name1="+name1
        +"name2="+name2+"destination="+destination;
    }
  }
  void addEstablishedLink(Object object,Link link) {
    // The keys are the component objects themselves, and registering the same one a second time
    // throws.
    if (linkList.get(object)!=null) {
      throw new RuntimeException("Source "+object+" is already registered!");
    }
    linkList.put(object,link);
  }
  Link getEstablishedLink(Object source) {
    Link link=(Link)linkList.get(source);
    if (link==null) {
      System.err.println("Unregisted message source: "+source);
    }
    return link;
  }
  class GenericListener implements ActionListener,ItemListener,TextListener {
    public void actionPerformed(ActionEvent evt) {
      processAWTEvent(evt);
    }
    public void itemStateChanged(ItemEvent evt) {
      processAWTEvent(evt);
    }
    public void textValueChanged(TextEvent evt) {
      processAWTEvent(evt);
    }
  }
  void processAWTEvent(AWTEvent awtEvent) {
    // An action sends one bare instruction, and an item change sends the selected objects with it.
    // The name used is name1, falling back to name2.
    Link source=getEstablishedLink(awtEvent.getSource());
    Command comm=new Command(source.source);
    if (awtEvent instanceof ActionEvent) {
      Instruction instruction;
      if (source.name1!=null) {
        instruction=new Instruction(source.name1);
      } else {
        instruction=new Instruction(source.name2);
      }
      comm.addInstruction(instruction);
    } else if (awtEvent instanceof ItemEvent) {
      ItemEvent event=(ItemEvent)awtEvent;
      Object[] data=event.getItemSelectable().getSelectedObjects();
      Instruction instruction;
      if (source.name1!=null) {
        instruction=new Instruction(source.name1,"??",data);
      } else {
        instruction=new Instruction(source.name2,"??",data);
      }
      comm.addInstruction(instruction);
    } else if (awtEvent instanceof TextEvent) {
      // Text changes build no instruction, but the empty Command is still dispatched.
      D.b("MessageCenter:TextEvent dispatched.");
      // NOP
    } else {
      throw new RuntimeException("Unsupported Event !"+awtEvent);
    }
    dispatchCommand(source,comm);
  }
  void dispatchCommand(Link source,Command comm) {
    try {
      // Destinations that are not CommandListeners receive nothing. A CommandException is printed
      // and not passed on.
      if (source.destination instanceof CommandListener) {
        CommandReport report=((CommandListener)source.destination).execute(comm);
        D.b("MessageCenter:report="+report);
      }
    } catch (CommandException ce) {
      ce.printStackTrace();
    }
  }
}
