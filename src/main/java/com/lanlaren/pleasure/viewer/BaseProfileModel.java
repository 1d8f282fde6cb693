/*
 * Wraps a Profile as a display model that holds the chosen layer, the profile type, a viewport
 * over the x axis, a valueport over the value axis and per-content display settings. Most setters
 * end in fireEvent, which sends one ProfileModelEvent to the registered ProfileModelListeners, and
 * profile callbacks through profileUpdated reach the same listeners. The per-content arrays
 * (visible, color, min, max) are built lazily and rebuilt with defaults whenever their length
 * differs from the content count. getScaledValuesAt crops one layer to the viewport, scales it
 * into the valueport and keeps it in per-content buffers that are reused between calls.
 */
package com.lanlaren.pleasure.viewer;

import com.lanlaren.dataview.Rect2D;
import com.lanlaren.pleasure.DataFormatException;
import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.ProfileData;
import com.lanlaren.pleasure.ProfileEvent;
import com.lanlaren.pleasure.ProfileListener;
import com.lanlaren.pleasure.Region;
import com.lanlaren.pleasure.util.D;
import com.lanlaren.pleasure.util.MemoryAllocator;
import com.lanlaren.pleasure.util.ValueArray;

import java.awt.Color;
import java.util.Vector;

public
  class
BaseProfileModel
  implements
    ProfileModel, ProfileListener
{
  Profile profObj;
  // 1: layered profile, 2: spectrum profile
  int profileType = 1;
  int layer;
  Region viewport = new Region( 0.0, 1.0 );
  Region valueport = new Region( 0.0, 1.0 );
  Vector selectedRegions = new Vector( );

// constructor
public
  BaseProfileModel(
    )
  {
  }
public
  BaseProfileModel(
    Profile profObj
  )
{
  setData( profObj );
}

//methods
public
  void
setData(
    Profile profObj
    )
{
  this.profObj = profObj;
  // -1 means no layer is chosen yet; the first layered read in getScaledValuesAt replaces it with
  // the content's default layer.
  layer = -1;
  fireEvent();
}

public
  Profile
getProfile(
    )
{
return profObj;
}

public
  Profile
getMainProfile(
    )
{
  return profObj;
}

public
  void
setProfile(
    Profile profObj
    )
  {
  setData( profObj );
  }

public
  int
getProfileType(
    )
  {
  return profileType;
  }

public
  void
setProfileType(
  int profileType
    )
{
  this.profileType = profileType;
  fireEvent();
}

public
  String
getName(
    )
{
  if ( profObj == null )
    return null;
  return profObj.getName();
}

public
  int
getContentCount(
    )
{
  if ( profObj == null )
    return 0;
  else
    return profObj.getProfileCount();
}

public
  String
getUnitAt(
    int i
    )
{
  return profObj.getProfileAt( i ).getUnit();
}

public
  String
getContentAt(
    int i
    )
{
  return profObj.getProfileAt( i ).getDescription();
}

/**
 * The array is reused while the content count stays the same, so an array returned earlier is
 * overwritten by the next call.
 */
String contents[];
public
  String[]
getContents(
    )
{
  int n = getContentCount();
  if ( contents == null || contents.length != n )
    contents = new String[ n ];
  for ( int i = 0; i < n; i++ )
    contents[ i ] = getContentAt( i );
  return contents;
}

public
  int
getLayer(
    )
{
  return layer;
}

public
  void
setLayer(
    int layer
    )
{
  // Negative layers are clamped to 0, so only setData brings back the -1 "not chosen" state.
  if ( layer < 0 )
    layer = 0;
  this.layer = layer;
  fireEvent();
}

public
  void
setViewport(
    Rect2D v
    )
{
  // Rectangle x and width go to the viewport, y and height to the valueport; getViewport rebuilds
  // the same rectangle. Unlike the single-field setters, this fires no event.
  viewport.x = v.x;
  viewport.width = v.width;
  valueport.x = v.y;
  valueport.width = v.height;
}

public
  Rect2D
getViewport(
  )
{
  return new Rect2D( 
           viewport.x, valueport.x, viewport.width, valueport.width
           );
}

public
  double
getViewportX(
    )
{
  return viewport.x;
}

public
  void
setViewportX(
    double v
    )
{
  viewport.x = v;
  fireEvent();
}

public
  double
getViewportWidth(
    )
{
  return viewport.width;
}

public
  void
setViewportWidth(
    double v
    )
{
  viewport.width = v;
  fireEvent();
}

public
  double
getValueportX(
    )
{
  return valueport.x;
}

public
  void
setValueportX(
    double v
    )
{
  valueport.x = v;
  fireEvent();
}

public
  double
getValueportWidth(
    )
{
  return valueport.width;
}

public
  void
setValueportWidth(
    double v
    )
{
  valueport.width = v;
  fireEvent();
}


// per content attributes
boolean visible[];
public boolean
isVisibleAt(
    int i
    )
{
  ensureVisible();
  // The index is not range checked; an i outside 0..count-1 throws ArrayIndexOutOfBoundsException.
  return visible[ i ];
}

public void
setVisibleAt(
    int i,
  boolean v
    )
{
  ensureVisible();
  visible[ i ] = v;
  fireEvent();
}

Color color[];
public Color
getColorAt(
    int i
    )
{
  ensureColor();
  return color[ i ];
}

public void
setColor(
    Color v
    )
{
  ensureColor();
  for ( int i = 0; i < color.length; i++ ){
    color[ i ] = v;
  }
  fireEvent();
}

public void
setColorAt(
    int i, Color v
    )
{
  ensureColor();
  color[ i ] = v;
  fireEvent();
}

double min[];
public double
getMinAt(
    int i
    )
{
  ensureMin();
  return min[ i ];
}

double max[];
public double
getMaxAt(
    int i
    )
{
  ensureMax();
  return max[ i ];
}

public void
setMinAt(
    int i,
  double v
    )
{
  ensureMin();
  // No event is fired here, so listeners only see a new range after some other change.
  min[ i ] = v;
}

public void
setMaxAt(
    int i,
  double v
    )
{
  ensureMax();
  max[ i ] = v;
}

public void
setMin(
    double v
    )
{
  ensureMin();
  for ( int i = 0, n = getContentCount(); i < n; i++ )
    setMinAt( i, v );
}

public void
setMax(
    double v
    )
{
  ensureMax();
  for ( int i = 0, n = getContentCount(); i < n; i++ )
    setMaxAt( i, v );
}

// selected regions
public
  int
getSelectedRegionCount(
    )
  {
  if ( profObj == null )
    return 0;
  return profObj.getSelectedRegionCount();
  }

public
  Region
getSelectedRegionAt(
    int i
  )
{
  return profObj.getSelectedRegionAt(i );
}

public
  void
addSelectedRegion( 
    Region region )
{
  profObj.addSelectedRegion( region );
  fireEvent();
}

public
  void
removeSelectedRegion(
    Region region )
  {
  profObj.removeSelectedRegion( region );
 }

public
  void
removeAllSelectedRegions(
    )
{
profObj.removeAllSelectedRegions();
}

public
  Vector
getSelectedRegions(
   )
{
  return profObj.getSelectedRegions();
}

// scaled values
float currentValue[];
int currentIndex;
public double
getCurrentValueAt(
    int i
  )
{
  // Gives 0 before any layered read, for negative i, or when i is past the cache.
  if ( currentValue == null ) return 0;
  if ( i < 0 ) return 0;
  if ( currentValue.length <= i ) return 0;
  return currentValue[ i ];
}

/**
 * Indexed as [content][layer][kind][item]; kind uses the 0..4 numbering of getScaledValuesAt.
 */
float scaledLayeredValues[][][][];
float scaledSpectrumValues[][][];

// values of content i, scaled to the valueport;
// kind 0: average, 1: vmin, 2: vmax, 3: min, 4: max
public FloatBuffer
getScaledValuesAt(
  int i,
    int kind
    )
{
  ProfileData p = profObj.getProfileAt( i );
  if ( p == null ){
    D.b(
     "profObj at " + i + " is " + p );
    return null;
  }

  switch ( profileType ){
  case 1:
try {
    ProfileData.LayeredProfileValues prof;
    if (( prof = profObj.getProfileAt( i ).getLayeredProfile()) == null )
      return null;
    int lmax = prof.getLayerCount();
    // layer is one field shared by all contents, so the default of the first content read stays in
    // effect for the others.
    if ( layer == -1 )
      layer = profObj.getProfileAt( i ).getDefaultLayer();
    // fall back to lower layers until one has values
    for ( ;; layer-- ){
      ValueArray v;
      switch ( kind ){
      case 3:
	v = prof.getMin( layer );
	break;
      case 4:
	v = prof.getMax( layer );
	break;
      case 1:
	v = prof.getVmin( layer );
	break;
      case 2:
	v = prof.getVmax( layer );
	break;
      case 0:
	v = prof.getAverage( layer );
	break;
      default:
	D.bug();
	return null;
      }
      if ( v == null ){
	if ( layer == 0 )
	  break;
	continue;
      }
      int n = v.getNitem(); 
      // Clamping keeps layer a valid index into the cache, which is sized to lmax layers.
      if ( layer >= lmax ) layer = lmax - 1;
      double a = getViewportX();
      double b = getViewportWidth();
      // Example: sindex -4, nitem 10, n 20 gives center 1; clipping makes sindex 0 and nitem 6,
      // and currentIndex becomes 1 - 0 = 1.
      int sindex = v.getOffsetOf( a );
      int nitem = v.getNitemsOf( b );
      int center = sindex + nitem / 2;
      if ( sindex < 0 ){
        nitem += sindex;
	sindex = 0;
        }
      if ( sindex + nitem > n ){
	nitem = n - sindex;
        }

      // The max kind asks MemoryAllocator for a shared array (flag 1), the other kinds for a plain
      // one (flag 0).
      int shared = kind == 4 ? 1 : 0;
      ensureLayeredScaledValuesAt(
	i, layer, kind, nitem, lmax, 5, shared );
      float s[] = scaledLayeredValues[ i ][ layer ][ kind ];
      v.copyInto( s, sindex, nitem, 0 );
      currentIndex = center - sindex;
      if ( currentValue == null
	  || currentValue.length < getContentCount()
          )
        currentValue = new float [ getContentCount() ];
      // When the viewport center falls outside the buffer, the current value for this content is
      // reset to 0.
      if ( 0 <= currentIndex && currentIndex < s.length )
        currentValue[ i ] = s[ currentIndex ];
      else
        currentValue[ i ] = 0.0f;
      // The valueport selects a fraction of the content's min..max range. Example: min 0, max 100,
      // valueport x 0.25 and width 0.5 give vmin 25 and span 50, so a raw 50 scales to 0.5 and a
      // raw 25 to 0.
      double min = getMinAt( i );
      double r = getMaxAt( i ) - min;
      double a0 = getValueportX();
      double a1 = a0 + getValueportWidth();
      double vmax = min + r * a1;
      double vmin = min + r * a0;
      vmax = vmax - vmin;
if ( vmax == 0 ){
  D.bug();
  }
      for ( int j = 0; j < nitem; j++ )
        s[ j ] = (float)(( s[ j ] - vmin ) / vmax);
      // The FloatBuffer carries the scaled array, the nitem valid items, the layer's total item
      // count n and the start offset sindex.
      return new FloatBuffer( s, 0, nitem, n, sindex );
    }
    return null;
} catch ( DataFormatException e ){
  e.printStackTrace();
}
    break;
  case 2:
 try {
    ProfileData.SpectrumProfileValues prof;
    if (( prof = profObj.getProfileAt( i ).getSpectrumProfile()) == null )
      return null;
    int lmax = prof.getDataCount();
    ValueArray a = prof.getData( kind );
    ensureSpectrumScaledValuesAt( i, kind, a.getNitem(), lmax );
} catch ( DataFormatException e ){
    e.printStackTrace();
}
    break;
  default:
    D.bug();
  }
  return null;
}

// lazily sized per content arrays
private
  void
ensureVisible(
    )
{
int i, n;

  n = getContentCount();
  if ( visible == null || visible.length != n ){
    visible = new boolean[ n ];
    for ( i = 0; i < n; i++ )
      visible[ i ] = true;
  }
}

final static Color colorList[] = {
  Color.blue,
  Color.cyan,
  Color.green,
  Color.yellow,
  Color.orange,
  Color.red
  };
private
  void
ensureColor(
    ){
int i, n;

  n = getContentCount();
  if ( color == null || color.length != n ){
    color = new Color[ n ];
    for ( i = 0; i < n; i++ )
      color[ i ] = colorList[ i % colorList.length ];
  }
}

private
  void
ensureMin(
    ){
int i, n;

  n = getContentCount();
  if ( min == null || min.length != n ){
    min = new double[ n ];
    // Ranges start from each content's default min and max and are reset to them when the content
    // count changes.
    for ( i = 0; i < n; i++ )
      min[ i ] = profObj.getProfileAt( i ).getDefaultMin();
  }
}

private
  void
ensureMax(
    ){
int i, n;

  n = getContentCount();
  if ( max == null || max.length != n ){
    max = new double[ n ];
    for ( i = 0; i < n; i++ )
      max[ i ] = profObj.getProfileAt( i ).getDefaultMax();
  }
}

private
  void
ensureLayeredScaledValuesAt(
    int i,
    int level,
    int type,
    int nitem,
    int levelCount,
    int kindCount,
    int shared
    )
{
  int ncontent = getContentCount();
  int nlevel = levelCount;
  int nkind = kindCount;
  // A level is rebuilt when its length differs from the expected count, which drops every buffer
  // cached under it.
  if ( scaledLayeredValues == null || scaledLayeredValues.length != ncontent )
    scaledLayeredValues = new float[ ncontent ][][][];
  if ( scaledLayeredValues[ i ] == null
      || scaledLayeredValues[ i ].length != nlevel )
    scaledLayeredValues[ i ] = new float[ nlevel ][][];
  if ( scaledLayeredValues[ i ][ level ] == null
      || scaledLayeredValues[ i ][ level ].length != nkind )
    scaledLayeredValues[ i ][ level ] = new float[ nkind ][];
  // The item array is only replaced when it is too short, so it may be longer than nitem; readers
  // must use the nitem count. The old array goes back to MemoryAllocator with the same shared
  // flag.
  if ( scaledLayeredValues[ i ][ level ][ type ] == null
      || scaledLayeredValues[ i ][ level ][ type ].length < nitem ){
    float a[] = scaledLayeredValues[ i ][level][type];
    if ( a != null )
      MemoryAllocator.freeSharedFloatArray( a, shared );
    scaledLayeredValues[ i ][level][type] = MemoryAllocator.getSharedFloatArray( nitem, shared );
    }
}

private
  void
ensureSpectrumScaledValuesAt(
    int i,
    int type,
    int dataLen,
    int dataCount
    )
{
  int ncontent = getContentCount();
  int ndata = dataCount;
  if ( scaledSpectrumValues == null || scaledSpectrumValues.length != ncontent )
    scaledSpectrumValues = new float[ ncontent ][][];
  if ( scaledSpectrumValues[ i ] == null
      || scaledSpectrumValues[ i ].length != ndata )
    scaledSpectrumValues[ i ] = new float[ ndata ][];
  if ( scaledSpectrumValues[ i ][ type ] == null
      || scaledSpectrumValues[ i ][ type ].length != dataLen )
    scaledSpectrumValues[ i ][ type ] = new float[ dataLen ];
}

// listeners
Vector profileModelListeners = new Vector();

public void
dispose(
    ){
  // Only the listeners are cleared; the profile and cached arrays are kept.
  profileModelListeners.removeAllElements();
}

public void
addProfileModelListener(
    ProfileModelListener listener
  )
{
  profileModelListeners.addElement( listener );
}

public void
removeProfileModelListener(
    ProfileModelListener listener
    )
{
  profileModelListeners.removeElement( listener );
}

protected void
fireProfileModelEvent(
    )
{
int i;

  if ( profileModelListeners.size() > 0 ){
    // One event object is built only when there are listeners and is passed to each in
    // registration order.
    ProfileModelEvent event = new ProfileModelEvent( this );
    for ( i = 0; i < profileModelListeners.size(); i++ )
      ((ProfileModelListener)profileModelListeners.elementAt( i )).profileChanged( event );
  }
}

void
fireEvent(
    )
{
  fireProfileModelEvent();
}

public
  void
updateNotify(
    )
{
  fireProfileModelEvent();
}

//callback from the profile
public
  void
profileUpdated(
    ProfileEvent event
    )
{
  // Changes in the underlying profile are passed on as model events, so views need only listen to
  // the model.
  fireProfileModelEvent();
}
}
