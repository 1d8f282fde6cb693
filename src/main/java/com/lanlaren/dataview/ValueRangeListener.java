package com.lanlaren.dataview;

/**
 * ValueRangeEvent のリスナ
 * <p>
 */
public interface ValueRangeListener {

    /**
     * ValueRange が変更されたときに呼ばれる
     * @param event ValueRangeEvent
     */
    public void valueRangeChanged(ValueRangeEvent event);

}
