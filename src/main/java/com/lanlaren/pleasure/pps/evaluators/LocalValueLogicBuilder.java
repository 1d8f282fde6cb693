/*
 * Plugin module named "Shape" that supplies LocalValueLogic and lets the user edit the sample
 * count in an OK/Cancel dialog. One static instance is shared by every builder. Each
 * createEvaluationLogic call resets that instance's sample count to this builder's preference, so
 * references returned earlier also see the new count.
 */
package com.lanlaren.pleasure.pps.evaluators;

import com.lanlaren.apputil.AppUtilities;
import com.lanlaren.apputil.panels.OkCancelDialog;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.dataset.EvaluationLogic;
import com.lanlaren.dataview.dataset.EvaluationLogicBuilder;

import java.awt.Component;

public class LocalValueLogicBuilder
extends PluginModule
implements EvaluationLogicBuilder {
    /**
     * Static, so one LocalValueLogic is shared across all builders of this type.
     */
    static LocalValueLogic instance;
    LocalValueLogicControlPanel controlPanel;
    int preferredSampleCount = 512;

    public LocalValueLogicBuilder() {
        super("Shape", "Shape");
    }

    public void setPreferredSampleCount(int preferredSampleCount) {
        this.preferredSampleCount = preferredSampleCount;
    }

    public int getPreferredSampleCount() {
        return preferredSampleCount;
    }

    public boolean isControlPanelAvailable() {
        return true;
    }

    /**
     * The panel is created once and reused, and it is filled with the current preference. After
     * setVisible returns, the new count is kept only if isOK reports true.
     */
    public void showControlPanel(Component owner) {
        if (controlPanel == null) {
            controlPanel = new LocalValueLogicControlPanel();
        }
        controlPanel.setSampleCount(preferredSampleCount);

        OkCancelDialog d = new OkCancelDialog(owner,
            "LocalValueLogic Settings");

        d.getUserPane().add(controlPanel);
        d.pack();
        AppUtilities.moveToCenterOf(owner, d);
        d.setVisible(true);

        if (d.isOK()) {
            preferredSampleCount = controlPanel.getSampleCount();
        }
    }

    public EvaluationLogic createEvaluationLogic() {
        if (instance == null) {
            instance = new LocalValueLogic();
        }
        instance.setSampleCount(preferredSampleCount);
        return instance;
    }
}
