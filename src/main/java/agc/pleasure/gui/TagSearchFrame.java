/*
 * Shows a small window where the user types a keyword and sends it to a TagSelectorBase. The Start
 * button stays disabled until the field holds non-blank text. Pressing Start first closes every
 * list box of the selector and then hands over the keyword. Cancel and the window's close box both
 * hide and dispose the frame. The constructor lays out the panels and packs the frame before it
 * wires the listeners.
 */
package agc.pleasure.gui;

import com.lanlaren.pub.appl.I18N;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Frame for searching tag titles by keyword.
 */
public class TagSearchFrame extends JFrame
{
	JPanel mainPanel;
	JPanel topPanel;
	JPanel bottomPanel;

	JLabel comment = new JLabel( I18N.get( "Key Words" ) );
	TextField tf = new TextField( 25 );

	Button search;
	Button cancel;

	/**
	 * Selector that receives the search; it is set once in the constructor and used by both the
	 * Start action and searchTagTitle.
	 */
	TagSelectorBase tsb;

	final static boolean debug = true;

	/**
	 * Builds the search frame.
	 */
	public TagSearchFrame( TagSelectorBase tsb )
	{
		super( I18N.get( "Search Window" ) );

		this.tsb = tsb;

		topPanel = new JPanel();
		topPanel.add( comment );
		topPanel.add( tf );

		search = new Button( I18N.get( "Start" ) );
		cancel = new Button( I18N.get( "Cancel" ) );

		bottomPanel = new JPanel();
		bottomPanel.add( search );
		bottomPanel.add( cancel );
		// Starts disabled because the field starts empty; the text listener re-evaluates it on
		// every edit.
		search.setEnabled( false );

		mainPanel = new JPanel();
		mainPanel.setLayout( new BorderLayout() );
		getContentPane().add( mainPanel, BorderLayout.CENTER );
		mainPanel.add( topPanel, BorderLayout.CENTER );
		mainPanel.add( bottomPanel, BorderLayout.SOUTH );

		pack();

		setupActions();

	}

	/**
	 * Registers the button, text and window listeners.
	 */
	public void setupActions()
	{
		ActionListener actionListener = new ActionListener()
		{
			public void actionPerformed( ActionEvent evt )
			{
				// One listener serves both buttons, so the event source is compared by identity to
				// tell them apart.
				if ( evt.getSource() == search )
				{
					tsb.AllListBoxClose();
					searchTagTitle();
				}
				else if ( evt.getSource() == cancel )
				{
					close();
				}

			}
		};

		TextListener textListener = new TextListener()
		{
			public void textValueChanged( TextEvent evt )
			{
				if ( evt.getSource() == tf )
				{
					setEnabled();
				}

			}
		};

		search.addActionListener( actionListener );
		cancel.addActionListener( actionListener );

		tf.addTextListener( textListener );

		addWindowListener( new WindowAdapter()
		{
			public void windowClosing( WindowEvent e )
			{
				close();
				dispose();
			}


			public void windowClosed( WindowEvent e )
			{
				hide();
			}
		} );
	} // setupActions()

	/**
	 * Hides and disposes the frame.
	 */
	public void close()
	{
		setVisible( false );
		dispose();
	}

	/**
	 * Passes the entered keyword to the tag selector.
	 */
	public void searchTagTitle()
	{
		String keyword = tf.getText();
		if ( keyword != null )
		{
			if ( debug ) System.out.println( ">>>>>>>>>> searchTagTitle" );
			// The text is passed as typed, so with "  pump " the selector also receives the
			// surrounding spaces; only setEnabled trims.
			tsb.searchTagTitle( keyword );
		}
	}

	/**
	 * Enables the search button only when a non-blank keyword is entered.
	 */
	public void setEnabled()
	{
		String text = tf.getText();

		System.out.println( "written text:\t" + text );

		// Trimming makes whitespace count as empty: "   " disables Start, while " ab " enables it.
		if ( text != null && !( text.trim().equals( "" ) ) )
		{
			search.setEnabled( true );
		}
		else
		{
			search.setEnabled( false );
		}

	}

	public int getWidth()
	{
		return getBounds().width;
	}

	public int getHeight()
	{
		return getBounds().height;
	}


}
