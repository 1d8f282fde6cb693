/*
 * A task that searches the items chosen in the search panel. It first counts units of work, where
 * a database counts as its channels and any other item as one, and sets that as the progress
 * total. For each item it opens a search session with the time slicer and sample evaluator,
 * limited to the item's channel name when the item is not a database. Session progress arrives
 * through updateAction, which also aborts the session once a stop is issued. Results are merged,
 * sorted by mark, cut to maxResultCount and sent to an item list view app launched on the first
 * item.
 */
package com.lanlaren.pleasure.app.search;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.generic.AppOpenHelper;
import com.lanlaren.apputil.task.TaskModel;
import com.lanlaren.apputil.task.TaskUpdateEvent;
import com.lanlaren.dataview.dataset.ChannelNameSelector;
import com.lanlaren.dataview.dataset.Database;
import com.lanlaren.dataview.dataset.DatabaseManager;
import com.lanlaren.dataview.dataset.Dataset;
import com.lanlaren.dataview.dataset.Evaluator;
import com.lanlaren.dataview.dataset.ItemList;
import com.lanlaren.dataview.dataset.MarkedDataFragment;
import com.lanlaren.dataview.dataset.ResultSet;
import com.lanlaren.dataview.dataset.SearchCondition;
import com.lanlaren.dataview.dataset.SearchSession;
import com.lanlaren.dataview.dataset.Slicer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JOptionPane;

public class RunModel extends TaskModel {

  SearchPanel searchPanel;
  /**
   * Replaced for each item, so updateAction always aborts the session currently running.
   */
  SearchSession session;
  ActionListener updateAction;

  /**
   * Cap on merged results, shared by all instances because it is static.
   */
  static int maxResultCount = 100;

  public RunModel(SearchPanel searchPanel) {
    this.searchPanel = searchPanel;

    updateAction = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // A stop is acted on only at the next progress update from the session.
        if (isStopIssued()) {
          session.abortSearching();
        }

        // The cast requires the session to send TaskUpdateEvent instances.
        TaskUpdateEvent event = (TaskUpdateEvent)e;
        float increase = event.getIncreaseValue();
        increaseProgress(increase);
      }
    };
  }

  public void execute() {
    AppOpenHelper h = null;

    try {
      ItemList list = searchPanel.dbSelectionPanel.getItemList();
      final int size = list.getItemCount();

      int totalCount = 0;
      // For example, one database with 8 channels plus two single channels gives a total of 10.
      for (int i = 0; i < size; i++) {
        Dataset item = list.getItemAt(i);
        if (item instanceof Database) {
          totalCount += ((Database)item).getChannelCount();
        } else {
          totalCount++;
        }
      }
 
      setTotalMark(totalCount);

      ItemList resultList = new ItemList();
      
      Slicer timeSlicer = searchPanel.timeSelectionPanel.getSlicer();

      D.b("******************************************");
      D.b("RunModel slicer=" + timeSlicer);
      D.b("******************************************");

      Evaluator sampleEvaluator = searchPanel.sampleSelectionPanel.getEvaluator();

      // Show something
      increaseProgress(0.001);

      for (int i = 0; i < size; i++) {
        Dataset item = list.getItemAt(i);
        
        ResultSet itemResult = null;

        if (!(item instanceof Database)) {
          Dataset parent = item.getParent();
          if ((parent == null) || !(parent instanceof Database)) {
            D.bug("Unsupported data type." + item);
          }

          Database database = (Database)parent;

          // A non-database item is searched as a channel of its parent database, selected by its
          // name.
          ChannelNameSelector channelSelector = new ChannelNameSelector(item.getName());
          
          SearchCondition condition = new SearchCondition();
          condition.setSelector(channelSelector);
          condition.setSlicer(timeSlicer);
          condition.setEvaluator(sampleEvaluator); 

          session = DatabaseManager.openSearchSession(database);
          session.setSearchCondition(condition);
          session.setUpdateAction(updateAction);
          session.startSearching();
          itemResult = session.getResultSet();
        } else {
          Database database = (Database)item;
          
          // With no selector, every channel of the database is searched.
          SearchCondition condition = new SearchCondition();
          condition.setSlicer(timeSlicer);
          condition.setEvaluator(sampleEvaluator); 

          session = DatabaseManager.openSearchSession(database);
          session.setSearchCondition(condition);
          session.setUpdateAction(updateAction);

          session.startSearching();
          itemResult = session.getResultSet();
        }
        
        if (h == null) {
          // launch the item list view app once, on the first result
          h = new AppOpenHelper(
            "com.lanlaren.dataview.GRAPH_APP_BUILDER", "ItemListView");
          h.launchApp(searchPanel);
        }

        // The list builds up across items: 60 results and then 70 give 130, sorted and trimmed to
        // 100, and the whole list is sent again after each item.
        resultList.addItemsOf(itemResult.getItemList());
        resultList.sortBy(MarkedDataFragment.MARK_COMPARATOR);
        resultList.removeItemsFrom(maxResultCount);

        h.openInputAsResource(resultList);
      }
    } catch(IOException e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(searchPanel, e.getMessage(),
                                    "Error",
                                    JOptionPane.ERROR_MESSAGE);
    }
  }
}
