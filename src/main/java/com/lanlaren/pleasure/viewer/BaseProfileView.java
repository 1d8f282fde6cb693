/*
 * Lays out a SimpleProfileView canvas above a ControlBar and feeds both from the same
 * ProfileModel. setModel gives the model to both parts, while profileChanged sends the event to
 * the canvas and refreshes the bar's layer label from the event's model. The bar's buttons change
 * nothing themselves: each click is passed on to the ActionListeners added through
 * addActionListner, which must read the action command and update the model.
 */
package com.lanlaren.pleasure.viewer;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class BaseProfileView extends Panel implements ProfileView
{
  SimpleProfileView canvas = new SimpleProfileView();
  ControlBar control = new ControlBar();

  public BaseProfileView()
  {
    super( new BorderLayout() );
    add( canvas, "Center" );
    add( control, "South" );
  }

  public void setModel( ProfileModel v )
  {
    canvas.setModel( v );
    control.setModel( v );
  }

  public ProfileModel getModel()
  {
    // The canvas is taken to hold the current model; the control bar keeps none.
    return canvas.getModel();
  }

  public void profileChanged( ProfileModelEvent e )
  {
    canvas.profileChanged( e );
    control.setModel( e.getModel() );
  }

  public void addActionListner( ActionListener v )
  {
    control.addActionListener( v );
  }

  public void removeActionListner( ActionListener v )
  {
    control.removeActionListener( v );
  }

  static public class ControlBar extends Panel
  {
    Label layerLabel = new Label();
    Button upButton = new Button( "_" );
    Button downButton = new Button( "." );
    Button inButton = new Button( "+" );
    Button outButton = new Button( "-" );
    Button leftButton = new Button( "<" );
    Button rightButton = new Button( ">" );
    Dimension preferredSize = new Dimension( 200, 25 );

    public ControlBar()
    {
      // With a null layout, every child is placed by the fixed setBounds calls below, and
      // getPreferredSize supplies the size the parent sees.
      super( null );
      setBackground( Color.darkGray );
      layerLabel.setForeground( Color.cyan );
      upButton.setForeground( Color.cyan );
      downButton.setForeground( Color.cyan );
      inButton.setForeground( Color.green );
      outButton.setForeground( Color.green );
      leftButton.setForeground( Color.yellow );
      rightButton.setForeground( Color.yellow );
      add( layerLabel );
      add( upButton );
      add( downButton );
      add( inButton );
      add( outButton );
      add( leftButton );
      add( rightButton );
      layerLabel.setBounds( 2, 2, 36, 20 );
      upButton.setBounds( 42, 2, 36, 20 );
      downButton.setBounds( 82, 2, 36, 20 );
      inButton.setBounds( 162, 2, 36, 20 );
      outButton.setBounds( 202, 2, 36, 20 );
      leftButton.setBounds( 262, 2, 36, 20 );
      rightButton.setBounds( 302, 2, 36, 20 );
      ActionListener l = new ActionListener(){
        public void actionPerformed( ActionEvent e )
        {
          fireActionEvent( e );
        }
      };
      // Listeners must tell buttons apart by action command, not label: "_" sends "+", "." sends
      // "-", "+" and "-" send "in" and "out", "<" and ">" send "L" and "R".
      upButton.setActionCommand( "+" );
      upButton.addActionListener( l );
      downButton.setActionCommand( "-" );
      downButton.addActionListener( l );
      inButton.setActionCommand( "in" );
      inButton.addActionListener( l );
      outButton.setActionCommand( "out" );
      outButton.addActionListener( l );
      leftButton.setActionCommand( "L" );
      leftButton.addActionListener( l );
      rightButton.setActionCommand( "R" );
      rightButton.addActionListener( l );
    }

    public void setModel( ProfileModel m )
    {
      // The label shows only the layer number; it is not updated until setModel or profileChanged
      // runs again.
      layerLabel.setText( String.valueOf( m.getLayer() ) );
    }

    public Dimension getPreferredSize()
    {
      return preferredSize;
    }

    Vector actionListeners = new Vector();

    public void addActionListener( ActionListener l )
    {
      actionListeners.addElement( l );
    }

    public void removeActionListener( ActionListener l )
    {
      actionListeners.removeElement( l );
    }

    protected void fireActionEvent( ActionEvent me )
    {
      // The click's ActionEvent is passed unchanged, so its source is the pressed button, not this
      // bar.
      for ( int i = 0; i < actionListeners.size(); i++ )
        ((ActionListener)actionListeners.elementAt( i )).actionPerformed( me );
    }
  }
}
