/*
 * Pairs a database browser with a Generate Profile button that runs a profile operation on the
 * browser's database and its selected channels. Data-flow input, input type and URL representation
 * all pass straight through to the browser, and drops on the button bar are handled by this
 * component.
 */
package com.lanlaren.pleasure.ProfManager;

import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.dataview.dataset.Channel;
import com.lanlaren.pleasure.DBBrawser.DBBrawser;
import com.lanlaren.pleasure.pldb.PleasureDatabase;

import java.awt.BorderLayout;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ProfManager extends DNDEnabledVisualComponent implements DestinationUnit
{
  DBBrawser dbBrawser;
  JButton lowerizeButton;
  /**
   * Only index 0 is used, by the button handler.
   */
  AbstractProfOperation operation[] = new AbstractProfOperation[] 
    {
      new ProfileUpdater(),
    };
    
    
  public ProfManager()
  {
    super(new BorderLayout());
    JPanel bottomPanel = new JPanel();
    
    add(dbBrawser = new DBBrawser());
    bottomPanel.add(lowerizeButton = new JButton("Generate Profile"));
    add(bottomPanel, BorderLayout.SOUTH); 

    new DropTarget(bottomPanel, this);
    
    lowerizeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        PleasureDatabase pldb = dbBrawser.getDatabase();
        Channel sel[] = dbBrawser.getSelectedChannels();
        try {
          // An IOException is reported through reportException rather than thrown out of the event
          // handler; channels processed before the failure stay processed.
          operation[0].execute(pldb, sel);
        } catch (IOException ex) {
          reportException(ex);
        }
      }
    });
  }

  public Class getInputType() {
    return dbBrawser.getInputType();
  }
  public void setInputObject(DataFlow obj)
  {
    dbBrawser.setInputObject(obj);
  }

  public URLRepresentation getURLRepresentation() { return dbBrawser.getURLRepresentation(); }
      
}
