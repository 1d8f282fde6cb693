/*
 * Card model for a database, which shows the database's own icon when it has one and a shared
 * default icon otherwise.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.apputil.IconFactory;
import com.lanlaren.dataview.dataset.Database;

import javax.swing.Icon;

/**
 * データベースのアイコンカードモデル。
 **/

public class DBIconCardModel extends DatasetCardModel {
    /**
     * One default icon instance serves every database card.
     */
    static Icon dbIcon = IconFactory.createIDBIcon ();

    public DBIconCardModel (Database data) {
	super (data, data.getIcon () != null ? data.getIcon () : dbIcon);
    }

}
