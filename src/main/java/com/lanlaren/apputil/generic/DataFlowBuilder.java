/*
 * Builds the data-flow tree from an AppConfig's flat string description. PropertiesTree converts
 * the array to Properties, the value under key "/" names the root node, and a FunctionUnitFactory
 * creates each node's object.
 */
package com.lanlaren.apputil.generic;

import com.lanlaren.apputil.tree.PropertiesTree;
import com.lanlaren.apputil.tree.Tree;

import java.util.Properties;

public
class DataFlowBuilder 
{
    String[] dataFlowTreeDescription;

    public DataFlowBuilder(AppConfig appConfig){
        // The array is taken once, here, so replacing the config's description later does not
        // reach this builder.
        this.dataFlowTreeDescription = appConfig.getDataFlowTreeDescription();
    }

    public Tree create() {
        Properties p_dataFlowTreeDescription = PropertiesTree.toPropertiesForm(dataFlowTreeDescription);
        String dataFlowRootId = p_dataFlowTreeDescription.getProperty("/");
        return new PropertiesTree(p_dataFlowTreeDescription,dataFlowRootId,
            new FunctionUnitFactory());
    }

}
