/*
 * Shows one database channel as a list row. The constructor creates the labels first and then
 * copies the channel's name and description into two of them. toString and toHtml build plain and
 * HTML summaries from those label texts. Drag-and-drop asks the channel for its own URL
 * representation.
 */
package com.lanlaren.pleasure.WorkShop;

import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;
import com.lanlaren.apputil.layouts.ProportionalGridLayout;
import com.lanlaren.pleasure.gui.IconLibrary;
import com.lanlaren.pleasure.pldb.PleasureChannel;

import java.awt.Dimension;

import javax.swing.JLabel;

public class ChannelView extends DNDEnabledVisualComponent {

    PleasureChannel dataModel;

    JLabel icon, name, desc;

    /**
     * The same fixed size is returned whatever the text length, so every row in the workshop list
     * gets equal space.
     */
    Dimension preferredSize = new Dimension(300, 25);

    public Dimension getPreferredSize() {
        return preferredSize;
    }

    public ChannelView(PleasureChannel channel) {
        super(
            new ProportionalGridLayout(
                new float[] {
                    0, 0, 1, 1,
                    0, 0, 6, 1,
                    1, 0, 16, 1,
            })
        );
        // initGUI must run before setModel, because setModel writes into the name and desc labels
        // it creates; a null channel fails in setModel.
        initGUI();
        setModel(channel);
    }

    public void setModel(PleasureChannel dataModel) {
        this.dataModel = dataModel;
        name.setText(dataModel.getName());
        desc.setText(dataModel.getDescription());
    }

    public PleasureChannel getModel() {
        return dataModel;
    }

    void initGUI() {

        icon = new JLabel(IconLibrary.getChannelIcon());

        name = new JLabel();

        desc = new JLabel();
    }

    public URLRepresentation getURLRepresentation() {
        return dataModel.getURLRepresentation();
    }

    public void setInputObject(Object o) {
    }

    /**
     * The card is built from the label texts rather than the model, so it reflects the last
     * setModel call.
     */
    public String toHtml() {
        String h = "<html>";
        h+="<body>";
        h+="PLEASURE CHANNEL";
        h+="Tag: "+name.getText()+"<BR>";
        h+="Spec: "+desc.getText()+"<BR>";
        h+="</body></html>";
        return h;
    }

    /**
     * The workshop's multi-selection preview uses this, one line per selected channel.
     */
    public String toString() {
        return name.getText() + "    " + desc.getText();
    }
}
