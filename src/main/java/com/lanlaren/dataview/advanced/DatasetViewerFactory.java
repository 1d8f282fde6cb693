/*
 * Opens the viewer application that matches a dataset's runtime class. Each open method creates an
 * AppOpenHelper with a fixed viewer key, launches the app for the owner component, and then hands
 * the dataset over as a shared resource. An IOException is printed and swallowed, so callers are
 * never told that the handover failed.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.apputil.generic.AppOpenHelper;
import com.lanlaren.dataview.dataset.DataFragment;
import com.lanlaren.dataview.dataset.Database;
import com.lanlaren.dataview.dataset.Dataset;
import com.lanlaren.dataview.dataset.ItemList;
import com.lanlaren.dataview.dataset.MarkedDataFragment;
import com.lanlaren.dataview.dataset.SelectedItemList;
import com.lanlaren.dataview.dataset.TrendData;

import java.awt.Component;
import java.io.IOException;

/**
 * データ・セット・ビューア・ファクトリ。
 * 各種のデータ・セットを開くアプリケーションを起動する。
 **/


public class DatasetViewerFactory {

    /** データセットのサブクラスを判別して適切なビュアーを立ち上げる。
     **/
    public static void openDataset (Dataset d, Component owner) {
	// Checks run top to bottom and the first match wins, so a more specific type must be tested
	// before any type it extends. An unmatched class throws IllegalArgumentException with its
	// name, and a null dataset fails with a NullPointerException.
	if (d instanceof SelectedItemList)
	    openSelectedItemList ((SelectedItemList)d, owner);
	else if (d instanceof ItemList)
	    openItemList ((ItemList)d, owner);

	else if (d instanceof Database)
	    openDatabase ((Database)d, owner);
	else if (d instanceof TrendData)
	    openTrendData ((TrendData)d, owner);
	else if (d instanceof MarkedDataFragment)
	    openMarkedDataFragment ((MarkedDataFragment)d, owner);
	else if (d instanceof DataFragment)
	    openDataFragment ((DataFragment)d, owner);
	else
	    throw new IllegalArgumentException (d.getClass ().getName ());
    }

    /** データセット「取捨選択アイテム一覧」ビューアの立ち上げ。
     **/
    public static void openSelectedItemList (SelectedItemList l, Component owner) {
	AppOpenHelper open = new AppOpenHelper ("DATASET_SELECTED_ITEMLIST_VIEWER");
	// The app is launched before the input is handed over.
	open.launchApp (owner);
	try {
	    open.openInputAsSharedResource (l);
	} catch (IOException e) {
	    // The caller gets no signal, and the launched viewer is not closed here.
	    e.printStackTrace ();
	}
    }

    /** データセット「アイテム一覧」ビューアの立ち上げ。
     **/
    public static void openItemList (ItemList l, Component owner) {
	// The same launch-then-share sequence as above, under the item-list viewer key.
	AppOpenHelper open = new AppOpenHelper ("DATASET_ITEMLIST_VIEWER");
	open.launchApp (owner);
	try {
	    open.openInputAsSharedResource (l);
	} catch (IOException e) {
	    e.printStackTrace ();
	}
    }

    /** データベース・ビューアの立ち上げ。
     **/
    public static void openDatabase (Database d, Component owner) {
	// The database viewer key; on an IOException the database is not delivered, but the launch has
	// already happened.
	AppOpenHelper open = new AppOpenHelper ("DATASET_DATABASE_VIEWER");
	open.launchApp (owner);
	try {
	    open.openInputAsSharedResource (d);
	} catch (IOException e) {
	    e.printStackTrace ();
	}
    }

    /** トレンド・データ・ビューアの立ち上げ。
     **/
    public static void openTrendData (TrendData td, Component owner) {
	// The trend-data viewer key; the same launch-then-share order applies.
	AppOpenHelper open = new AppOpenHelper ( "DATASET_TRENDDATA_VIEWER");
	open.launchApp (owner);
	try {
	    open.openInputAsSharedResource (td);
	} catch (IOException e) {
	    e.printStackTrace ();
	}
    }

    /** データ・フラグメント・ビューアの立ち上げ。
     **/
    public static void openDataFragment (DataFragment df, Component owner) {
	// Reached only for fragments that are not MarkedDataFragment, which openDataset tests first.
	AppOpenHelper open = new AppOpenHelper ( "DATASET_DATAFRAGMENT_VIEWER");
	open.launchApp (owner);
	try {
	    open.openInputAsSharedResource (df);
	} catch (IOException e) {
	    e.printStackTrace ();
	}
    }

    /** マーク付きデータ・フラグメント・ビューアの立ち上げ。
     **/
    public static void openMarkedDataFragment (MarkedDataFragment df, Component owner) {
	// The marked-fragment viewer key; errors are printed like the rest.
	AppOpenHelper open = new AppOpenHelper ("DATASET_MARKED_DATAFRAGMENT_VIEWER");
	open.launchApp (owner);
	try {
	    open.openInputAsSharedResource (df);
	} catch (IOException e) {
	    e.printStackTrace ();
	}
    }

}
