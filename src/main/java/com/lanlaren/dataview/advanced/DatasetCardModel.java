/*
 * Base card model for any dataset: it records the dataset's URL representation, fixes the card
 * size at 300 by 25, adds the icon, name and type, and adds two index strings when the dataset has
 * indexing. All cards share one proportional grid layout.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.apputil.layouts.ProportionalGridLayout;
import com.lanlaren.apputil.panels.IconCardModel;
import com.lanlaren.dataview.Indexing;
import com.lanlaren.dataview.dataset.Dataset;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * データ・セットアクセサ・カードモデル
 **/

public class DatasetCardModel extends IconCardModel {

    /**
     * Every card uses this one size instance.
     */
    static Dimension dflCardSize = new Dimension (300, 25);

    /**
     * A single static layout is shared by all cards; its weights arrange the content items in
     * order.
     */
    static LayoutManager layout = new ProportionalGridLayout (new float[] {0.25f, 0.1f, 0.7f,
										    1.8f, 1f, 0f, 4f, 1f, 5f,
										    0f, 4f, 1f, 1f, 1f, 4f, 1f, 5f,
										    1f, 4f, 1f, 9f,
										    0f, 2f, 2f, 11f,
										    0f, 2f, 1f, 11f, 1f, 2f, 1f
    });

    public DatasetCardModel (Dataset data, Icon icon) {
	super ();
	setURLRepresentation (data.getURLRepresentation ()); // urlRepresentation
	setCardSize (dflCardSize);
	// Content order matters: the layout places items by the order in which they are added.
	addContent (new JLabel (icon));    // 0
	addContent (data.getName ()); // 1
	addContent (data.getType ());  // 2
	Indexing idx = data.getIndexing ();
	// Without indexing, the card holds only the first three entries.
	if (idx != null) {
	    String s1, s2;
	    s1 = idx.getStringAt (0., 0.1);
	    s2 = idx.getStringAt (1., 0.1);
	    addContent (s1); // 3
	    addContent (s2); // 4
	}
	setLayout (layout);
    }
}
