/*
 * Holds the evaluation-logic plugin group name that PleasurePluginInit uses when it declares
 * groups.
 */
package com.lanlaren.pleasure;

public interface PleasureConstants {
    public static final String EVALUATION_LOGIC_PLUGIN = "evaluation-logic";
    //	Plugin evaluation-logic
}
