/*
 * Carries only its source object to each TriggerListener callback.
 */
package com.lanlaren.dataview;

import java.util.EventObject;

/**
 * 例えば画像取得の場合に「フレーム取得」する時に、発行される。
 */
public class TriggerEvent extends EventObject {
	public TriggerEvent(Object source) {
        super(source);
    }

}
