/*
 * Wraps a JList around a private DefaultListModel and offers list-style methods (add, remove,
 * getItems, select, multiple mode), each mapped onto model or selection calls. The casting getters
 * assume every stored element is a String, which holds as long as items only go in through add.
 */
package agc.pleasure.gui;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class ListEmulator extends JList
{
    private DefaultListModel myList = new DefaultListModel();

  public ListEmulator()
  {
    setModel(myList);
  }

  public void add(String listString)
  {
    myList.addElement(listString);
  }

  public void remove(String listString)
  {
    myList.removeElement(listString);
  }

  public String[] getItems()
  {
    // Returns null rather than an empty array when there are no items, so callers that take length
    // must check for null first.
    if(myList.size() == 0)return null;
    String[] str = new String[myList.size()];
    for(int i = 0; i < str.length; i++)
      str[i] = (String)myList.elementAt(i);
    return str;
  }

  public int getItemCount()
  {
    return getModel().getSize();
  }

  public String getSelectedItem()
  {
    return (String)getSelectedValue();
  }

  public String[] getSelectedItems()
  {
    // Returns an empty array when nothing is selected, and turns each value into text through
    // toString.
    Object[] selObj = getSelectedValues();
    String str[] = new String[selObj.length];
    System.out.println("String.length=" + str.length);

    for(int i = 0; i < selObj.length; i++)
      str[i] = selObj[i].toString();
    return str;
  }

  public int[] getSelectedIndexes()
  {
    return getSelectedIndices();
  }

  public String getItem(int index)
  {
    return (String)getModel().getElementAt(index);
  }

  public void select(int index)
  {
    // Selects by value and scrolls it into view, so with duplicate strings the first equal entry
    // is the one selected.
    setSelectedValue(getItem(index),true);
  }

  public void setMultipleMode(boolean mode)
  {
    if(mode == true)
      setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    else
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  public static void main(String s[])
  {
    ListEmulator listeEmu = new ListEmulator();
    JFrame frame = new JFrame();
    frame.getContentPane().add(listeEmu);
    frame.setSize(500,500);
    frame.setVisible(true);
    for(int i = 0; i < 10; i++)
      listeEmu.add("list"+i);
    listeEmu.setMultipleMode(true);
    System.out.println(listeEmu.getItemCount());
    String[] str = listeEmu.getItems();
    for(int i = 0; i < str.length; i++){
      System.out.println(i+":"+str[i]);
    }
    listeEmu.select(5);
    // removeAll comes from Container and removes child components, so the ten model entries
    // remain.
    listeEmu.removeAll();
  }
}
