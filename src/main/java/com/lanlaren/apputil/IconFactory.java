/*
 * Hands out Swing icons through static methods, most of which lazily build one instance on first
 * request, keep it in a static field, and return that same object on every later call. The drawn
 * icons come from no-argument constructors of the icon classes. The last group loads images with
 * ResourceIcon.create from fixed "resource:/" paths under the package's icons/images folder.
 * createAppIcon delegates to createCircleIcon, so it shares the cached circle, while the Color
 * overload builds a fresh icon each time. No call order is required; whichever caller asks first
 * pays the construction cost. A shared zero-width Insets is also exposed.
 */
package com.lanlaren.apputil;

import com.lanlaren.apputil.icons.CircleIcon;
import com.lanlaren.apputil.icons.CrossIcon;
import com.lanlaren.apputil.icons.Graph3DIcon;
import com.lanlaren.apputil.icons.GraphIcon;
import com.lanlaren.apputil.icons.GridIcon;
import com.lanlaren.apputil.icons.HGridGraphIcon;
import com.lanlaren.apputil.icons.HandIcon;
import com.lanlaren.apputil.icons.LGraph3DIcon;
import com.lanlaren.apputil.icons.ListIcon;
import com.lanlaren.apputil.icons.MagnifierIcon;
import com.lanlaren.apputil.icons.OverlayGraphIcon;
import com.lanlaren.apputil.icons.PointingIcon;
import com.lanlaren.apputil.icons.ResourceIcon;
import com.lanlaren.apputil.icons.SGraph3DIcon;
import com.lanlaren.apputil.icons.SearchIcon;
import com.lanlaren.apputil.icons.SelectionIcon;
import com.lanlaren.apputil.icons.TrendGraph2xIcon;
import com.lanlaren.apputil.icons.TrendGraph4xIcon;
import com.lanlaren.apputil.icons.TrendGraphIcon;
import com.lanlaren.apputil.icons.V2GridGraphIcon;
import com.lanlaren.apputil.icons.V3GridGraphIcon;
import com.lanlaren.apputil.icons.VGraph3DIcon;
import com.lanlaren.apputil.icons.VGridGraphIcon;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.Icon;

/**
 * A static factory for icons.
 */
public class IconFactory
{
  /**
   * Create an icon for this application. Reuses the icon if possible.
   */
  public static Icon createAppIcon()
    {return createCircleIcon();}

  /**
   * Create a circle icon. Reuses the icon if possible.
   */
  public static Icon createCircleIcon()
  {
    // A null field means no circle icon exists yet. The first call builds it, and every later call
    // returns that same object, so all callers share one instance rather than each owning its own.
    if (sharedCircleIcon == null)
      sharedCircleIcon = new CircleIcon();

    return sharedCircleIcon;
  }
  /**
   * Package-private and static, so code in this package can read or replace the cached circle.
   * Setting it back to null makes the next call build a new one.
   */
  static Icon sharedCircleIcon;

  /**
   * Create a new circle icon in the given color.
   */
  public static Icon createCircleIcon(Color color)
    {return new CircleIcon(color);}

  /**
   * Create a generic grid/table icon. Reuses the icon if possible.
   */
  public static Icon createGridIcon()
  {
    // Built once on first request and then reused, like the circle.
    if (sharedGridIcon == null)
      sharedGridIcon = new GridIcon();

    return sharedGridIcon;
  }
  static Icon sharedGridIcon;

  /**
   * Create a generic graph/plot icon. Reuses the icon if possible.
   */
  public static Icon createGraphIcon()
  {
    if (sharedGraphIcon == null)
      sharedGraphIcon = new GraphIcon();

    return sharedGraphIcon;
  }
  static Icon sharedGraphIcon;

  /**
   * The H, V, V2 and V3 grid graph methods below each have their own cache field, so asking for
   * one never builds or replaces another.
   */
  public static Icon createHGridGraphIcon()
  {
    if (sharedHGridGraphIcon == null)
      sharedHGridGraphIcon = new HGridGraphIcon();

    return sharedHGridGraphIcon;
  }
  static Icon sharedHGridGraphIcon;

  public static Icon createVGridGraphIcon()
  {
    if (sharedVGridGraphIcon == null)
      sharedVGridGraphIcon = new VGridGraphIcon();

    return sharedVGridGraphIcon;
  }
  static Icon sharedVGridGraphIcon;

  public static Icon createV2GridGraphIcon()
  {
    if (sharedV2GridGraphIcon == null)
      sharedV2GridGraphIcon = new V2GridGraphIcon();

    return sharedV2GridGraphIcon;
  }
  static Icon sharedV2GridGraphIcon;

  public static Icon createV3GridGraphIcon()
  {
    if (sharedV3GridGraphIcon == null)
      sharedV3GridGraphIcon = new V3GridGraphIcon();

    return sharedV3GridGraphIcon;
  }
  static Icon sharedV3GridGraphIcon;

  /**
   * Graph3DIcon and its L, S and V variants are cached in separate fields. A call for one variant
   * leaves the others null until they are requested.
   */
  public static Icon createGraph3DIcon()
  {
    if (sharedGraph3DIcon == null)
      sharedGraph3DIcon = new Graph3DIcon();

    return sharedGraph3DIcon;
  }
  static Icon sharedGraph3DIcon;

  public static Icon createLGraph3DIcon()
  {
    if (sharedLGraph3DIcon == null)
      sharedLGraph3DIcon = new LGraph3DIcon();

    return sharedLGraph3DIcon;
  }
  static Icon sharedLGraph3DIcon;

  public static Icon createSGraph3DIcon()
  {
    if (sharedSGraph3DIcon == null)
      sharedSGraph3DIcon = new SGraph3DIcon();

    return sharedSGraph3DIcon;
  }
  static Icon sharedSGraph3DIcon;

  public static Icon createVGraph3DIcon()
  {
    if (sharedVGraph3DIcon == null)
      sharedVGraph3DIcon = new VGraph3DIcon();

    return sharedVGraph3DIcon;
  }
  static Icon sharedVGraph3DIcon;

  /**
   * The plain, 2x and 4x trend graph icons are three separate instances, each made from its own
   * class.
   */
  public static Icon createTrendGraphIcon()
  {
    if (sharedTrendGraphIcon == null)
      sharedTrendGraphIcon = new TrendGraphIcon();

    return sharedTrendGraphIcon;
  }
  static Icon sharedTrendGraphIcon;

  public static Icon createTrendGraph2xIcon()
  {
    if (sharedTrendGraph2xIcon == null)
      sharedTrendGraph2xIcon = new TrendGraph2xIcon();

    return sharedTrendGraph2xIcon;
  }
  static Icon sharedTrendGraph2xIcon;

  public static Icon createTrendGraph4xIcon()
  {
    if (sharedTrendGraph4xIcon == null)
      sharedTrendGraph4xIcon = new TrendGraph4xIcon();

    return sharedTrendGraph4xIcon;
  }
  static Icon sharedTrendGraph4xIcon;

  /**
   * The overlay graph icon follows the same build-once pattern.
   */
  public static Icon createOverlayGraphIcon()
  {
    if (sharedOverlayGraphIcon == null)
      sharedOverlayGraphIcon = new OverlayGraphIcon();

    return sharedOverlayGraphIcon;
  }
  static Icon sharedOverlayGraphIcon;

  /**
   * Create a generic list icon. Reuses the icon if possible.
   */
  public static Icon createListIcon()
  {
    if (sharedListIcon == null)
      sharedListIcon = new ListIcon();

    return sharedListIcon;
  }
  static Icon sharedListIcon;

  /**
   * Create a generic search icon. Reuses the icon if possible.
   */
  public static Icon createSearchIcon()
  {
    if (sharedSearchIcon == null)
      sharedSearchIcon = new SearchIcon();

    return sharedSearchIcon;
  }
  static Icon sharedSearchIcon;

  /**
   * Create a generic pointing icon. Reuses the icon if possible.
   */
  public static Icon createPointingIcon()
  {
    if (sharedPointingIcon == null)
      sharedPointingIcon = new PointingIcon();

    return sharedPointingIcon;
  }
  static Icon sharedPointingIcon;

  /**
   * The selection, hand, cross and magnifier icons below are likewise created on first use and
   * shared afterwards.
   */
  public static Icon createSelectionIcon()
  {
    if (sharedSelectionIcon == null)
      sharedSelectionIcon = new SelectionIcon();

    return sharedSelectionIcon;
  }
  static Icon sharedSelectionIcon;

  public static Icon createHandIcon()
  {
    if (sharedHandIcon == null)
      sharedHandIcon = new HandIcon();

    return sharedHandIcon;
  }
  static Icon sharedHandIcon;

  public static Icon createCrossIcon()
  {
    if (sharedCrossIcon == null)
      sharedCrossIcon = new CrossIcon();

    return sharedCrossIcon;
  }
  static Icon sharedCrossIcon;

  public static Icon createMagnifierIcon()
  {
    if (sharedMagnifierIcon == null)
      sharedMagnifierIcon = new MagnifierIcon();

    return sharedMagnifierIcon;
  }
  static Icon sharedMagnifierIcon;

  public static Icon createFindIcon()
  {
    // Unlike the icons above, this one comes from an image file via ResourceIcon.create. Whatever
    // create returns is cached, and if it returns null the field stays null, so the next call
    // tries to load again.
    if (sharedFindIcon == null)
      sharedFindIcon = ResourceIcon.create("resource:/com/lanlaren/apputil/icons/images/find.gif");

    return sharedFindIcon;
  }
  static Icon sharedFindIcon;

  /**
   * Loads pc.gif. The path is fixed in code, so moving or renaming the image means changing this
   * string.
   */
  public static Icon createIPWSIcon()
  {
    if (sharedIPWSIcon == null)
      sharedIPWSIcon = ResourceIcon.create("resource:/com/lanlaren/apputil/icons/images/pc.gif");

    return sharedIPWSIcon;
  }
  static Icon sharedIPWSIcon;

  public static Icon createIListIcon()
  {
    if (sharedIListIcon == null)
      sharedIListIcon = ResourceIcon.create("resource:/com/lanlaren/apputil/icons/images/list.gif");

    return sharedIListIcon;
  }
  static Icon sharedIListIcon;

  public static Icon createIGraphIcon()
  {
    if (sharedIGraphIcon == null)
      sharedIGraphIcon = ResourceIcon.create("resource:/com/lanlaren/apputil/icons/images/graph.gif");

    return sharedIGraphIcon;
  }
  static Icon sharedIGraphIcon;

  public static Icon createISearchIcon()
  {
    if (sharedISearchIcon == null)
      sharedISearchIcon = ResourceIcon.create("resource:/com/lanlaren/apputil/icons/images/search.gif");

    return sharedISearchIcon;
  }
  static Icon sharedISearchIcon;

  /**
   * Loads plant.gif into its own cache field, separate from every other icon.
   */
  public static Icon createIDBIcon()
  {
    if (sharedIDBIcon == null)
      sharedIDBIcon = ResourceIcon.create("resource:/com/lanlaren/apputil/icons/images/plant.gif");

    return sharedIDBIcon;
  }
  static Icon sharedIDBIcon;

  public static Icon createIChannelIcon()
  {
    if (sharedIChannelIcon == null)
      sharedIChannelIcon = ResourceIcon.create("resource:/com/lanlaren/apputil/icons/images/channel.gif");

    return sharedIChannelIcon;
  }
  /**
   * This is the last resource-backed field. Like the others, it keeps the loaded icon for the rest
   * of the run unless code in this package resets it.
   */
  static Icon sharedIChannelIcon;

  /**
   * Just for compactness.
   */
  public static Insets zeroMargin = new Insets(0,0,0,0);
}
