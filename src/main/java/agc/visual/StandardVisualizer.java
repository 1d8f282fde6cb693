/*
 * Builds an AWT panel around a Shading3DBox drawer: a control box on the north, a drawer panel in
 * the center holding an optional object box, the drawer and a message line, and an optional
 * colorbar on the east. Each constructor runs makeAll, which sets colors and font, lays out the
 * components and then hands the properties to setProperties. setProperties stores them in the
 * static BaseVisualizer.prop, which every instance shares, and init pushes each recognized key
 * into the drawer, colorbar and boxes. The drawer and the colorbar report back through execute,
 * which dispatches on sender and command word. After data changes, validateColorbarValues copies
 * each object's named values into the colorbar.
 */
package agc.visual;

import com.lanlaren.pub.visualizer.ColorbarData;
import com.lanlaren.pub.visualizer.ColorbarPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;

import std.awt.WindowUtil;
import std.awt3d.ColorbarBox3D;
import std.awt3d.GeomData3D;
import std.awt3d.ObjectControlBox;
import std.awt3d.Shading3DBox;
import std.awt3d.Shading3DControlBox;
import std.awt3d.View;
import std.awt3d.ViewEditDialog;
import std.awt3d.light.Lighting;
import std.basic.Colorname;
import std.basic.CommandExecuter;
import std.basic.Minmax;
import std.basic.Msg;
import std.basic.Str;
import std.basic.Timecode;
import std.geo.Edg;
import std.geo.Solid;
import std.geo.Spt;
import std.geo.Surf;

/**
 * Standard visualizer class.
 */
public
class StandardVisualizer extends BaseVisualizer implements CommandExecuter {
	/**
	 * Defaults apply when no properties are given or when the foreground or background key is
	 * absent.
	 */
	static Color defaultForeground = new Color( 0.5f, 1.f, 1.f );
	static Color defaultBackground = new Color( 0.0f, 0.5f, 0.7f );

	/**
	 * The object box is added to and removed from this inner panel, not from the outer one, so
	 * showObjectBox and getProperties both look here.
	 */
	Panel drawerPanel = new Panel();
	/**
	 * execute treats calls whose sender is this box as data-loading and view notifications.
	 */
	Shading3DBox drawerBox = new Shading3DBox( this );
	/**
	 * Stays null until the colorbar is first shown through getColorbarBox, and colorbar work
	 * elsewhere is skipped while it is null.
	 */
	ColorbarPanel colorbarBox;
	Shading3DControlBox controlBox;
	ObjectControlBox objBox;
	ViewEditDialog viewEditDialog;
	MotionControler motionControler;
	Label messageLine;

	/**
	 * Instaniates basic objects for rendering.
	 */
	public StandardVisualizer() {
		// Passes the static prop, so this picks up whatever properties were last stored by any
		// instance; if none were stored, the default colors apply.
		super();

		makeAll( prop, true );
	}

	/**
	 * Instaniates basic objects for rendering.
	 */
	public StandardVisualizer( Properties prop ) {
		super();

		makeAll( prop, true );
	}

	/**
	 * Instaniates basic objects for rendering.
	 */
	public
	StandardVisualizer( Properties prop, boolean showObjectBox ) {
		super();
		makeAll( prop, showObjectBox );
	}

	/**
	 * Colors and font are set before the components are built, and setProperties runs last so that
	 * init finds controlBox and drawerBox already in place.
	 */
	void makeAll( Properties prop, boolean showObjectBox ) {
		if ( prop != null ) {
			String tmpForeground = prop.getProperty( "foreground" );
			String tmpBackground = prop.getProperty( "background" );
			String tmpFontSize = prop.getProperty( "fontsize" );

			if ( tmpForeground != null ) {
				setForeground( Colorname.parse( tmpForeground ) );
			} else {
				setForeground( defaultForeground );
			}
			if ( tmpBackground != null ) {
				setBackground( Colorname.parse( tmpBackground ) );
			} else {
				setBackground( defaultBackground );
			}
			if ( tmpFontSize != null ) {
				// A "fontsize" of "14", for example, gives a 14-point plain TimesRoman font.
				Font tmpFont = new Font( "TimesRoman", Font.PLAIN, Str.parseInt( tmpFontSize ) );
				setFont( tmpFont );
			}
		} else {
			setForeground( defaultForeground );
			setBackground( defaultBackground );
		}

		drawerPanel.setLayout(new BorderLayout());
		messageLine = new Label();

		controlBox = new Shading3DControlBox( drawerBox );
		// When false, objBox stays null until an "object-box" property of "On" creates it through
		// getObjBox.
		if ( showObjectBox ) {
			objBox = new ObjectControlBox( Standard3DMain.mainTitle, this.drawerBox );

			drawerPanel.add( "North", objBox );
		}
		drawerPanel.add( "Center", this.drawerBox );

		drawerPanel.add( "South", this.messageLine );

		setLayout( new BorderLayout() );

		add( "North", controlBox );
		add( "Center", drawerPanel );

		// Accept property parameters here
		if ( prop != null )	setProperties( prop );
	}

	/**
	 * Creates the colorbar once and reuses it; its action events reach execute with the colorbar
	 * as sender, which recolors the drawer.
	 */
	ColorbarPanel getColorbarBox() {
		if ( colorbarBox != null ) {
			return colorbarBox;
		}

		colorbarBox = new ColorbarBox3D();
		colorbarBox.addActionListener( new ActionListener() {
			public
			void actionPerformed( ActionEvent o ) {
				StandardVisualizer.this.execute( o.getSource(), o.getActionCommand() );
			}
		} );

		return colorbarBox;
	}

	/**
	 * Creates the object box on first use; later calls return the same instance.
	 */
	ObjectControlBox getObjBox() {
		if ( objBox != null ) {
			return objBox;
		}

		objBox = new ObjectControlBox( Standard3DMain.mainTitle, drawerBox );

		return objBox;
	}

	/**
	 * Chooses the drawer overload by runtime type, then redraws, refreshes the object box and
	 * feeds the new named values to the colorbar.
	 */
	public
	void addData( String name, Object o ) {
		if ( o instanceof Solid ) {
			drawerBox.addData( name, (Solid) o );
		} else if ( o instanceof Surf ) {
			drawerBox.addData( name, (Surf) o );
		} else if ( o instanceof Edg ) {
			drawerBox.addData( name, (Edg) o );
		} else if ( o instanceof Spt ) {
			drawerBox.addData( name, (Spt) o );
			// The name is only added if the colorbar already exists; a colorbar created later does
			// not get it from here.
			if ( colorbarBox != null ) {
				colorbarBox.addName( "Temperature" );
			}
		} else {
			// A null object also ends up here, because instanceof is false for null, and nothing
			// is redrawn.
			throw new IllegalArgumentException( "Unsupported data type: " + o );
		}

		drawerBox.redrawAll();
		if ( objBox != null ) {
			objBox.updateState();
		}

		validateColorbarValues();
	}

	public
	void removeAllData() {
		drawerBox.removeAllData();
		if ( objBox != null ) {
			objBox.removeAllData();
		}

		// The colorbar is refreshed from whatever objects remain in the drawer.
		validateColorbarValues();
	}

	public
	void removeData( String name ) {
		drawerBox.removeData( name );
		if ( objBox != null ) {
			objBox.removeData( name );
		}

		validateColorbarValues();
	}

	public
	Object[] getAllData() {
		return drawerBox.getAllData();
	}

	public
	void showMessage( String message ) {
		messageLine.setText( message );
	}

	public
	void loadData( String[] list, boolean erase ) {
		drawerBox.setData( list, erase );
	}

	public
	void loadData( URL[] list, boolean erase ) {
		drawerBox.setData( list, erase );
	}

	public
	void setView( View v ) {
		drawerBox.setView( v );
		// The view change only appears after this redraw.
		drawerBox.redrawForView();
	}

	public
	View getView() {
		return drawerBox.getView();
	}

	public
	MotionControler getMotionControler() {
		// Builds one LinearMotionControler aimed at this visualizer; later calls return that same
		// controller.
		if ( motionControler != null ) {
			return motionControler;
		}

		motionControler = new LinearMotionControler();
		motionControler.setTarget( this );

		return motionControler;
	}

	public
	void setLighting( Lighting l ) {
		drawerBox.setLighting( l );
	}

	public
	void setDetailLevel( int level ) {
	}

	public
	Lighting getLighting() {
		return drawerBox.getLighting();
	}

	/**
	 * Holds the last timecode passed to setTimecode; getTimecode returns this field rather than
	 * asking the drawer.
	 */
	Timecode t = new Timecode();
	public
	void setTimecode( Timecode tv, boolean essential ) {
		this.t = tv;
		drawerBox.setTimecode( tv, essential );
	}

	public
	Timecode getTimecode() {
		return this.t;
	}

	public
	Object[] select( Object xy ) {
		// not implemented yet
		return null;
	}

	public
	void setProperties( Properties prop ) {
		// Writes the static field, so the properties become shared by every instance; init then
		// re-reads every key from them.
		BaseVisualizer.prop = prop;
		init();
	}

	public
	Properties getProperties() {
		// This refers to the stored Properties object itself, so the keys written below also
		// change the stored properties. On or Off reflects whether each component is currently
		// inside its container.
		Properties result = prop;

		if ( isAncestorOf( controlBox ) ) {
			result.put( "control-box", "On" );
		} else {
			result.put( "control-box", "Off" );
		}

		// The colorbar and object-box keys are only written when those components have been
		// created.
		if ( colorbarBox != null ) {
			if ( isAncestorOf( (Component) colorbarBox ) ) {
				result.put( "colorbar", "On" );
			} else {
				result.put( "colorbar", "Off" );
			}
		}

		if ( objBox != null ) {
			if ( drawerPanel.isAncestorOf( objBox ) ) {
				result.put( "object-box", "On" );
			} else {
				result.put( "object-box", "Off" );
			}
		}

		return result;
	}

	//-------------------------------------------
	//--- Parameters                          ---

	String getParameter( String key ) {
		// Reads from the static prop, so setProperties must be given a non-null Properties before
		// init runs.
		return prop.getProperty( key );
	}

	//-------------------------------------------

	private void init() {
		// Keys are read up front, and only keys that are present change anything, so an absent key
		// leaves the current setting as it is.
		String P_dataDir = getParameter( "dir" );
		String P_data = getParameter( "data" );
		String P_fileList = getParameter( "file-list" );
		String P_outline = getParameter( "outline-file" );
		String P_quickMoveMode = getParameter( "quick-flag" );
		String P_offscreenMode = getParameter( "offscreen-flag" );
		String P_screenColor = getParameter( "screencolor" );
		String P_stringColor = getParameter( "stringcolor" );
		String P_lineColor = getParameter( "linecolor" );
		String P_nodeMode = getParameter( "node-flag" );
		String P_arrowDrawMode = getParameter( "arrow-flag" );
		String P_outlineMode = getParameter( "outline-flag" );
		String P_threadedDraw = getParameter( "thread-flag" );
		String P_numberDrawMode = getParameter( "number-flag" );
		String P_fillFlag = getParameter( "fill-flag" );
		String P_edgeFlag = getParameter( "edge-flag" );
		String P_zsortFlag = getParameter( "zsort-flag" );
		String P_vrMode = getParameter( "vr-mode" );
		String P_cullMode = getParameter( "cull-mode" );
		String P_lightingType = getParameter( "lighting-type" );
		String P_lineWidth = getParameter( "linewidth" );
		String P_indexBase = getParameter( "indexbase" );
		String P_arrowHeadSize = getParameter( "arrowheadsize" );
		String P_viewEditDialog = getParameter( "view-dialog" );
		String P_controlBox = getParameter( "control-box" );
		String P_colorbar = getParameter( "colorbar" );
		String P_objBox = getParameter( "object-box" );
		String P_view = getParameter( "view" );
		String P_colorSelection = getParameter( "data-selection" );
		String P_startSelection = getParameter( "anim-start" );
		String P_colors = getParameter( "colors" );

		// The show toggles run before the colorbar setup because the colorbar settings below are
		// skipped unless a colorbar exists by this point.
		if ( P_viewEditDialog != null ) showViewEditDialog( P_viewEditDialog.equalsIgnoreCase( "On" ) );

		if ( P_controlBox != null ) showControlBox( P_controlBox.equalsIgnoreCase( "On" ) );

		if ( P_objBox != null ) showObjectBox( P_objBox.equalsIgnoreCase( "On" ) );

		if ( P_colorbar != null ) showColorbar( P_colorbar.equalsIgnoreCase( "On" ) );

		// Colorbar setup
		String P_minmax = getParameter( "minmax" );
		if ( P_minmax != null ) {
			// Entries are split on colons, commas and whitespace. An entry with one "=" yields two
			// tokens and sets the range for that key. An entry without "=" sets the range for the
			// whole colorbar. "a=b=c" yields three tokens and is reported as an error.
			// StringTokenizer skips empty tokens, so "=X" counts as one token and is handled as an
			// unkeyed range.
			String[] list = Str.toArray( P_minmax, ":, \t\n" );
			// The try surrounds the whole loop, so an exception in one entry stops the entries
			// after it, while the entries before it have already been applied.
			try {
				for ( int i = 0; i < list.length; i++ ) {
					String s = list[i];
					StringTokenizer st = new StringTokenizer( s, "=" );

					switch ( st.countTokens() ) {
						case 1:
							Minmax minmax = new Minmax( st.nextToken() );
							if ( colorbarBox != null ) {
								colorbarBox.setMinmax( minmax.min, minmax.max );
							}

							Msg.infoln( "minmax=" + minmax );
							break;
						case 2:
							String key = st.nextToken();
							minmax = new Minmax( st.nextToken() );
							if ( colorbarBox != null ) {
								colorbarBox.setMinmax( key, minmax.min, minmax.max );
							}

							Msg.infoln( "key=" + key + " minmax=" + minmax );
							break;
						default:
							System.err.println( "param error: (minmax) " + s );
							break;
					}
				}
			} catch ( Exception e ) {
				System.err.println( e );
			}
		}

		if ( colorbarBox != null ) {
			String P_valuename = getParameter( "value-selection" );
			if ( P_valuename != null ) {
				colorbarBox.setDefaultSelection( P_valuename );
			}

			String P_colorset = prop.getProperty( "colorset" );
			if ( P_colorset != null ) {
				colorbarBox.setColorset( P_colorset );
			}

			if ( P_colors != null ) {
				// Parsed with Str.parseInt; "colors" sets the number of colors in the colorbar.
				int numColors = Str.parseInt( P_colors );
				colorbarBox.setNumColors( numColors );
			}
		}

		// Parameter Setup
		if ( P_colorSelection != null ) drawerBox.setDefaultSelection( P_colorSelection );

		if ( P_outline != null ) drawerBox.setOutline( P_outline );

		if ( P_fileList != null )
			drawerBox.setData( new String[] { P_fileList }, true );

		// Each flag becomes true only for "On", ignoring case; any other value switches it off.
		if ( P_quickMoveMode != null ) drawerBox.quickMoveMode = P_quickMoveMode.equalsIgnoreCase( "On" );

		if ( P_offscreenMode != null ) drawerBox.offscreenMode = P_offscreenMode.equalsIgnoreCase( "On" );

		if ( P_screenColor != null ) drawerBox.setBackground( Colorname.parse( P_screenColor ) );

		if ( P_lineColor != null ) drawerBox.outlineColor = Colorname.parse( P_lineColor );

		if ( P_stringColor != null ) drawerBox.stringColor = Colorname.parse( P_stringColor );

		if ( P_nodeMode != null ) drawerBox.nodeDrawMode = P_nodeMode.equalsIgnoreCase( "On" );

		if ( P_arrowDrawMode != null ) drawerBox.arrowDrawMode = P_arrowDrawMode.equalsIgnoreCase( "On" );

		if ( P_outlineMode != null ) drawerBox.outlineAlways = P_outlineMode.equalsIgnoreCase( "On" );

		if ( P_threadedDraw != null ) drawerBox.threadedDraw = P_threadedDraw.equalsIgnoreCase( "On" );

		if ( P_numberDrawMode != null ) drawerBox.numberDrawMode = P_numberDrawMode.equalsIgnoreCase( "On" );

		if ( P_fillFlag != null ) drawerBox.fillFlag = P_fillFlag.equalsIgnoreCase( "On" );

		if ( P_edgeFlag != null ) drawerBox.edgeFlag = P_edgeFlag.equalsIgnoreCase( "On" );

		if ( P_zsortFlag != null ) drawerBox.zsortFlag = P_zsortFlag.equalsIgnoreCase( "On" );

		if ( P_vrMode != null ) drawerBox.vrMode = P_vrMode.equalsIgnoreCase( "On" );

		// cull mode: 3 = back, 2 = front, 1 = front and back
		if ( P_cullMode != null )
			drawerBox.cullMode
					= ( P_cullMode.equalsIgnoreCase( "BACK" ) ) ? 3 : ( ( P_cullMode.equalsIgnoreCase( "FRONT" ) ) ? 2 : 1 );

		// lighting type: 0 = no shading, 1 = with lighting
		if ( P_lightingType != null )
			drawerBox.lightingType = ( P_lightingType.equalsIgnoreCase( "NONE" ) ) ? 0 : 1;

		// lineWidth, indexBase and arrowHeadSize are parsed the same way with Str.parseInt.
		if ( P_lineWidth != null ) drawerBox.lineWidth = Str.parseInt( P_lineWidth );

		if ( P_indexBase != null ) drawerBox.indexBase = Str.parseInt( P_indexBase );

		if ( P_arrowHeadSize != null ) drawerBox.arrowHeadSize = Str.parseInt( P_arrowHeadSize );

		if ( P_startSelection != null ) {
			// Starting the animation creates the motion controller if it does not exist yet.
			if ( P_startSelection.equalsIgnoreCase( "On" ) ) getMotionControler().play();
		}

		// Cascade to others
		controlBox.updateState();
		// Redraws and refreshes the boxes last so that they show all the settings applied above.
		drawerBox.redrawAll();
		if ( objBox != null ) {
			objBox.updateState();
		}
	}

	/**
	 * Counts loads in progress. Each DATA-UPDATE-START adds one and each DATA-UPDATE-END takes one
	 * away. The loading indicator is cleared only when the count reaches zero, so overlapping
	 * loads keep it on.
	 */
	int loaderCounter;
	public
	String execute( Object o, String command ) {
		// The first space-separated word selects the command and the remaining words are its
		// arguments; an empty command gives "" and matches no branch.
		String[] args = Str.toArray( command, " " );
		String cmd = ( args.length == 0 ) ? "" : args[0];

		// Any event from the colorbar recolors the drawer with the selected value name and the
		// colorbar data; with nothing selected it changes nothing and still returns OK.
		if ( colorbarBox != null && o == colorbarBox ) {
			String s0 = colorbarBox.getSelectedItem();
			if ( s0 != null ) {
				ColorbarData cd = colorbarBox.getColorbarData();

				drawerBox.recomputeColors( s0, cd );
			}

			return "OK";
		}

		if ( o == drawerBox ) {
			if ( cmd.equals( "DATA-UPDATE" ) ) {
				validateColorbarValues();

				if ( colorbarBox != null ) {
					colorbarBox.selectDefaultData();
				}

				if ( objBox != null ) {
					objBox.updateState();
				}

				// DATA-UPDATE is expected to carry the loaded name as its second word, because
				// args[1] is read without a length check.
				showMessage( args[1] + " loaded." );

				return "OK";
			} else if ( cmd.equals( "DATA-UPDATE-START" ) ) {
				++loaderCounter;

				if ( objBox != null ) {
					objBox.setLoadingIndicator( true );
				}

				showMessage( "Loading geometry data: Please wait!" );

				return "OK";
			} else if ( cmd.equals( "DATA-UPDATE-END" ) ) {
				--loaderCounter;

				// Clamping to zero keeps extra END notices from driving the counter negative,
				// which would delay clearing the indicator on later loads.
				if ( loaderCounter <= 0 ) {
					loaderCounter = 0;

					if ( objBox != null ) {
						objBox.setLoadingIndicator( false );
					}
				}

				showMessage( "Please drag mouse on the screen to control motion." );
				this.invalidate();
				this.validate();

				return "OK";
			} else if ( cmd.equals( "DATA-SELECT" ) ) {
				if ( objBox != null ) {
					objBox.updateState();
				}

				return "OK";
			} else if ( cmd.equals( "VIEW-UPDATE" ) ) {
				if ( viewEditDialog != null && viewEditDialog.isShowing() ) {
					viewEditDialog.redraw();
				}

				return "OK";
			}
		}

		// Accepted from any sender, not only the drawer.
		if ( cmd.equals( "VIEW-CHANGED" ) ) {
			drawerBox.redrawForView();

			return "OK";
		}

		// Shows the full command text, first word included, when the sender is the string
		// "MESSAGE".
		if ( o instanceof String && ( (String) o ).equals( "MESSAGE" ) ) {
			showMessage( command );

			return "OK";
		}

		// Unrecognized commands are logged and return null instead of "OK", which lets callers
		// tell them apart.
		System.err.println( "execute() called: sender=" + o + " cmd=" + cmd );

		return null;
	}

	/**
	 * The dialog is built once, on its first show, with the enclosing frame and the drawer's
	 * current view; later calls show or hide that same dialog.
	 */
	void showViewEditDialog( boolean flag ) {
		if ( flag ) {
			if ( viewEditDialog == null ) {
				Frame parent = WindowUtil.getFrame( this );
				View view = drawerBox.getView();
				viewEditDialog = new ViewEditDialog( parent, view, this );
			}
			viewEditDialog.show();
		} else {
			if ( viewEditDialog != null ) {
				viewEditDialog.hide();
			}
		}
	}

	void showControlBox( boolean flag ) {
		if ( flag ) {
			add( "North", controlBox );
			shakeScreen();
		} else {
			remove( controlBox );
			shakeScreen();
		}
	}

	/**
	 * invalidate followed by validate forces the layout to be recalculated, so added or removed
	 * boxes appear right away.
	 */
	void shakeScreen() {
		this.invalidate();
		this.validate();
	}

	void showColorbar( boolean flag ) {
		if ( flag ) {
			// The first show creates the colorbar through getColorbarBox.
			add( "East", (Component) getColorbarBox() );

			shakeScreen();
		} else {
			if ( colorbarBox != null ) {
				remove( (Component) colorbarBox );
			}

			shakeScreen();
		}
	}

	void showObjectBox( boolean flag ) {
		if ( flag ) {
			drawerPanel.add( "North", getObjBox() );
			shakeScreen();
		} else {
			if ( objBox != null ) {
				drawerPanel.remove( objBox );
			}

			shakeScreen();
		}
	}

	/**
	 * For each object name the drawer reports, the object's namedData is passed to the colorbar;
	 * names with no object are skipped, and nothing happens when there is no colorbar.
	 */
	void validateColorbarValues() {
		if ( colorbarBox == null )
			return;

		String[] list = drawerBox.getObjectNames();
		for ( int i = 0; i < list.length; i++ ) {
			GeomData3D gdata = drawerBox.getObject( list[i] );
			if ( gdata != null )
				colorbarBox.setNamedValues( gdata.namedData );
		}
	}
}
