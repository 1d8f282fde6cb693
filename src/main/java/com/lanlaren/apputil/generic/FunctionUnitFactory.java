/*
 * Creates the object for each data-flow tree node. It gets the node's Properties from the parent
 * factory and instantiates the class named by its "class" entry. UI styling is then applied to AWT
 * components, and AppConfig instances are wrapped in a GenericComponent.
 */
package com.lanlaren.apputil.generic;

import com.lanlaren.apputil.tree.DefaultUserDataFactory;

import java.awt.Component;
import java.util.Properties;

public
class FunctionUnitFactory extends DefaultUserDataFactory
{
    static final boolean debug = false;

    public Object createObject(String name){
        // A null name returns null without asking the parent factory.
        if (name == null) return null;
        Properties prop = (Properties)super.createObject(name);
        String className = prop.getProperty("class");
        Object instance = InstanceGenerator.create(className);
        if (instance instanceof Component){
            UIStyleManager.applyOn((Component)instance);
        }
        else
        if (instance instanceof AppConfig){
            instance = new GenericComponent((AppConfig)instance);
        }
        return instance;
    }


}
