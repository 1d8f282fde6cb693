/*
 * Plugin module named "Value" that supplies the shared static ValueLogic and exposes an OK/Cancel
 * dialog for editing the sample count. Each createEvaluationLogic call resets the shared instance
 * to this builder's preferred count before returning it. As a result, every holder of that
 * instance sees the latest setting, even when several builders exist.
 */
package com.lanlaren.pleasure.pps.evaluators;

import com.lanlaren.apputil.AppUtilities;
import com.lanlaren.apputil.panels.OkCancelDialog;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.dataset.EvaluationLogic;
import com.lanlaren.dataview.dataset.EvaluationLogicBuilder;

import java.awt.Component;

public class ValueLogicBuilder
extends PluginModule
implements EvaluationLogicBuilder {
    /**
     * One ValueLogic is shared across all builders of this type.
     */
    static ValueLogic instance;
    ValueLogicControlPanel controlPanel;
    int preferredSampleCount = 512;

    public ValueLogicBuilder() {
        super("Value", "Value");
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
     * Reuses one panel and fills it with the current preference. The new count is read after
     * setVisible returns and is kept only when isOK is true.
     */
    public void showControlPanel(Component owner) {
        if (controlPanel == null) {
            controlPanel = new ValueLogicControlPanel();
        }
        controlPanel.setSampleCount(preferredSampleCount);

        OkCancelDialog d = new OkCancelDialog(owner,
            "ValueLogic Settings");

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
            instance = new ValueLogic();
        }
        instance.setSampleCount(preferredSampleCount);
        return instance;
    }
}
