/*
 * Static entry point that resolves databases, search sessions, trend data and fragments through
 * plugin groups looked up by name in PluginManager. Each query fetches its group and throws
 * RuntimeException when the group is absent. It then walks the plugins in index order and uses the
 * first one that accepts the input. URL parser plugins turn a URL into a ParsedURL, whose database
 * URL and channel tag feed openDatabase. openDatabase checks DatabaseCache before asking drivers
 * and registers what a driver opens. The fragment loaders wrap a channel's trend data in
 * DataFragment or MarkedDataFragment with an optional range and mark.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.io.Fopen;
import com.lanlaren.apputil.plugin.PluginGroup;
import com.lanlaren.apputil.plugin.PluginManager;
import com.lanlaren.dataview.AlphaRange;

import java.io.IOException;
import java.net.URL;
import java.util.Vector;

public class DatabaseManager
{

    /**
     * When true, isDatabaseURL and the openDatabase cache-hit path log their steps through D.b.
     */
    static final boolean debug = true;
    /**
     * Plugin group names used for lookup; plugins must be registered under these exact strings to
     * be found.
     */
    public static final String PROPDB_PLUGIN_NAME =
     "CHANNEL_PROP_DB";
    public static final String LISTER_PLUGIN_NAME =
       "TREND_DB_LISTER";
    public static final String DRIVER_PLUGIN_NAME =
      "TREND_DB_DRIVER";
    public static final String SESSION_PLUGIN_NAME =
      "PPS_SESSION";
    public static final String URLPARSER_PLUGIN_NAME =
      "TREND_URL_PARSER";

    /**
     * Only the plugin at index 0 is used and any others in the group are ignored. A missing group
     * or an empty group raises RuntimeException, not IOException.
     */
    public static ChannelPropDB getChannelPropDB()
    {
        PluginGroup g = PluginManager.getPluginGroup(PROPDB_PLUGIN_NAME);
        if (g == null)
            throw new RuntimeException("Plugin group "
              + PROPDB_PLUGIN_NAME + ": not registered!");
        if (g.size() == 0)
            throw new RuntimeException("Plugin for "
              + PROPDB_PLUGIN_NAME + ": not registered!");
        return (ChannelPropDB)g.getPluginAt(0);
    }

    /**
     * Concatenates the arrays from every lister in group order, so an empty group gives an empty
     * array.
     */
    public static Database[] getAvailableDatabases()
    {
        PluginGroup g = PluginManager.getPluginGroup(LISTER_PLUGIN_NAME);
        if (g == null)
            throw new RuntimeException("Plugin group "
              + LISTER_PLUGIN_NAME + ": not registered!");
        int n = g.size();
        Vector v = new Vector();
        for (int i = 0; i < n; i++) {
            DatabaseLister dl = (DatabaseLister)g.getPluginAt(i);
            // Each lister must return a non-null array, since its length is read directly.
            Database[] tmp = dl.getDatabases();
            for (int k = 0; k < tmp.length; k++)
                v.addElement(tmp[k]);
        }
        Database[] ret = new Database[v.size()];
        v.copyInto(ret);
        return ret;
    }

    public static boolean isDatabaseURL(String url)
    {
        return isDatabaseURL(Fopen.createURL(url));
    }

    /**
     * True as soon as any driver's supports accepts the URL, and false when none does or the group
     * is empty. Unlike openDatabase, it never consults DatabaseCache.
     */
    public static boolean isDatabaseURL(URL url)
    {
        if (debug) D.b(
          "DatabaseManager.isDatabaseURL? url=" + url);
        PluginGroup g = PluginManager.getPluginGroup(DRIVER_PLUGIN_NAME);
        if (g == null)
            throw new RuntimeException("Plugin group "
              + DRIVER_PLUGIN_NAME + ": not registered!");
        int n = g.size();
        for (int i = 0; i < n; i++) {
            DatabaseDriver dl = (DatabaseDriver)g.getPluginAt(i);
            if (debug) D.b("   " + i + ":driver=" + dl);
            if (dl.supports(url)) {
                if (debug) D.b("         supports!");
                return true;
            }
        }
        return false;
    }

    public static boolean isTrendDataURL(String url)
    {
        return isTrendDataURL(Fopen.createURL(url));
    }

    /**
     * The first parser whose accept returns true decides the answer through isTrendData. Later
     * parsers are not tried even if they would also accept, and no accepting parser gives false.
     */
    public static boolean isTrendDataURL(URL url)
    {
        PluginGroup g = PluginManager.getPluginGroup(URLPARSER_PLUGIN_NAME);
        if (g == null)
            throw new RuntimeException("Plugin group "
              + URLPARSER_PLUGIN_NAME + ": not registered!");
        int n = g.size();
        for (int i = 0; i < n; i++) {
            URLParser dl = (URLParser)g.getPluginAt(i);
            if (dl.accept(url)) {
                ParsedURL p = dl.parse(url);
                if (p.isTrendData() == false)
                    return false;
                else
                    return true;
            }
        }
        return false;
    }

    public static boolean isDataFragmentURL(String url)
    {
        return isDataFragmentURL(Fopen.createURL(url));
    }

    /**
     * Same first-accepting-parser rule as isTrendDataURL, but the answer comes from
     * isDataFragment.
     */
    public static boolean isDataFragmentURL(URL url)
    {
        PluginGroup g = PluginManager.getPluginGroup(URLPARSER_PLUGIN_NAME);
        if (g == null)
            throw new RuntimeException("Plugin group "
              + URLPARSER_PLUGIN_NAME + ": not registered!");
        int n = g.size();
        for (int i = 0; i < n; i++) {
            URLParser dl = (URLParser)g.getPluginAt(i);
            if (dl.accept(url)) {
                ParsedURL p = dl.parse(url);
                if (p.isDataFragment() == false)
                    return false;
                else
                    return true;
            }
        }
        return false;
    }

    public static boolean isMarkedDataFragmentURL(String url)
    {
        return isMarkedDataFragmentURL(Fopen.createURL(url));
    }

    /**
     * Same first-accepting-parser rule as isTrendDataURL, but the answer comes from
     * isMarkedDataFragment.
     */
    public static boolean isMarkedDataFragmentURL(URL url)
    {
        PluginGroup g = PluginManager.getPluginGroup(URLPARSER_PLUGIN_NAME);
        if (g == null)
            throw new RuntimeException("Plugin group "
              + URLPARSER_PLUGIN_NAME + ": not registered!");
        int n = g.size();
        for (int i = 0; i < n; i++) {
            URLParser dl = (URLParser)g.getPluginAt(i);
            if (dl.accept(url)) {
                ParsedURL p = dl.parse(url);
                if (p.isMarkedDataFragment() == false)
                    return false;
                else
                    return true;
            }
        }
        return false;
    }

    /**
     * On a cache hit it returns the same Database object opened earlier for that URL string. On a
     * miss, the first driver that supports the URL opens it, and the result is registered before
     * it is returned so later calls share it. A driver's IOException propagates and nothing is
     * cached. When no driver supports the URL, an IOException is thrown.
     */
    public static Database openDatabase(URL url) throws IOException
    {
        Database ret = DatabaseCache.retrieve(url);
        if (ret != null) {
            if (debug) D.b("DatabaseManager.openDatabase:cache hit! url=" + url);
            return ret;
        }
        PluginGroup g = PluginManager.getPluginGroup(
          DRIVER_PLUGIN_NAME);
        if (g == null)
            throw new RuntimeException("Plugin group "
              + DRIVER_PLUGIN_NAME + ": not registered!");
        int n = g.size();
        for (int i = 0; i < n; i++) {
            DatabaseDriver dl
              = (DatabaseDriver)g.getPluginAt(i);
            if (dl.supports(url)) {
                ret = dl.openDatabase(url);
                DatabaseCache.register(url, ret);
                return ret;
            }
        }
        throw new IOException(url + ": database driver is not supported!");
    }

    /**
     * Nothing is cached here: each call returns what the first accepting factory's
     * getSearchSession gives. No accepting factory raises IOException.
     */
    public static SearchSession openSearchSession(Database d) throws IOException
    {
        PluginGroup g = PluginManager.getPluginGroup(
          SESSION_PLUGIN_NAME);
        if (g == null)
            throw new RuntimeException("Plugin group "
              + SESSION_PLUGIN_NAME + ": not registered!");
        int n = g.size();
        for (int i = 0; i < n; i++) {
            SearchSessionFactory sf
              = (SearchSessionFactory)g.getPluginAt(i);
            if (sf.accept(d))
                return sf.getSearchSession(d);
        }
        throw new IOException(d + ": search session is not supported!");
    }

    /**
     * A URL that parses but is not trend data raises DataMissMatchException. Otherwise its
     * database URL and channel tag go to the two-argument overload.
     */
    public static TrendData loadTrendData(
      URL trendDataURL) throws IOException
    {
        PluginGroup g = PluginManager.getPluginGroup(
          URLPARSER_PLUGIN_NAME);
        if (g == null)
            throw new RuntimeException("Plugin group "
              + URLPARSER_PLUGIN_NAME + ": not registered!");
        int n = g.size();
        for (int i = 0; i < n; i++) {
            URLParser dl = (URLParser)g.getPluginAt(i);
            if (dl.accept(trendDataURL)) {
                ParsedURL p = dl.parse(trendDataURL);
                if (p.isTrendData() == false)
                    throw new DataMissMatchException(trendDataURL.toString());
                return loadTrendData(p.getDatabaseURL(), p.getChannelTag());
            }
        }
        throw new IOException(trendDataURL + ": database driver is not supported!");
    }

    /**
     * Opens the database through openDatabase, so the cache applies, then returns the named
     * channel's trend data.
     */
    public static TrendData loadTrendData(
      URL databaseURL, String channelName) throws IOException
    {
        Database db = DatabaseManager.openDatabase(databaseURL);
        Channel ch = db.getChannel(channelName);
        return ch.getTrendData();
    }

    /**
     * Accepts any parsed URL that is not a plain database URL. When the URL is not a data
     * fragment, for example a trend data URL, range stays null and the fragment is built with a
     * null range.
     */
    public static DataFragment loadDataFragment(URL trendFragmentURL)
                  throws IOException
    {
        PluginGroup g = PluginManager.getPluginGroup(
          URLPARSER_PLUGIN_NAME);
        if (g == null)
            throw new RuntimeException("Plugin group "
              + URLPARSER_PLUGIN_NAME + ": not registered!");
        int n = g.size();
        for (int i = 0; i < n; i++) {
            URLParser dl = (URLParser)g.getPluginAt(i);
            if (dl.accept(trendFragmentURL)) {
                ParsedURL p = dl.parse(trendFragmentURL);
                if (p.isDatabase() == true)
                    throw new DataMissMatchException(trendFragmentURL.toString());
                URL dbUrl = p.getDatabaseURL();
                String chTag = p.getChannelTag();
                AlphaRange range = null;
                // Only a data fragment URL carries a range to read.
                if (p.isDataFragment())
                    range = p.getRange();
                return loadDataFragment(dbUrl, chTag, range);
            }
        }
        throw new IOException(trendFragmentURL + ": database driver is not supported!");
    }

    /**
     * Same rules as loadDataFragment(URL), plus a mark. The mark stays 0 unless the parsed URL is
     * a marked data fragment, and the range stays null unless it is a data fragment.
     */
    public static MarkedDataFragment loadMarkedDataFragment(URL fragmentURL)
                  throws IOException
    {
        PluginGroup g = PluginManager.getPluginGroup(
          URLPARSER_PLUGIN_NAME);
        if (g == null)
            throw new RuntimeException("Plugin group "
              + URLPARSER_PLUGIN_NAME + ": not registered!");
        int n = g.size();
        for (int i = 0; i < n; i++) {
            URLParser dl = (URLParser)g.getPluginAt(i);
            if (dl.accept(fragmentURL)) {
                ParsedURL p = dl.parse(fragmentURL);
                if (p.isDatabase() == true)
                    throw new DataMissMatchException(fragmentURL.toString());
                URL dbUrl = p.getDatabaseURL();
                String chTag = p.getChannelTag();
                AlphaRange range = null;
                float mark = 0;
                if (p.isDataFragment())
                    range = p.getRange();
                if (p.isMarkedDataFragment())
                    mark = p.getMark();
                return loadMarkedDataFragment(dbUrl, chTag, range, mark);
            }
        }
        throw new IOException(fragmentURL + ": database driver is not supported!");
    }

    /**
     * Builds the fragment over the channel's whole trend data, passing alpharange as given,
     * including null from the URL overload.
     */
    public static DataFragment loadDataFragment(URL databaseURL,
      String chTag, AlphaRange alpharange) throws IOException
    {
        Database db = DatabaseManager.openDatabase(databaseURL);
        Channel ch = db.getChannel(chTag);
        TrendData td = ch.getTrendData();
        DataFragment fr = new DataFragment(td, alpharange);
        return fr;
    }

    /**
     * Like the three-argument loadDataFragment, but builds a MarkedDataFragment that also carries
     * the given mark.
     */
    public static MarkedDataFragment loadMarkedDataFragment(URL databaseURL,
      String chTag, AlphaRange alpharange, float mark) throws IOException
    {
        Database db = DatabaseManager.openDatabase(databaseURL);
        Channel ch = db.getChannel(chTag);
        TrendData td = ch.getTrendData();
        MarkedDataFragment fr = new MarkedDataFragment(td, alpharange, mark);
        return fr;
    }

}
