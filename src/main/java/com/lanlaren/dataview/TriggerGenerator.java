/*
 * Contract for something that emits trigger events repeatedly or once, can be started and stopped,
 * and reports whether it runs.
 */
package com.lanlaren.dataview;

/**
 * なにか周期的にトリガーイベントを発行するもの。
 */
public interface TriggerGenerator {
    /**
     * このインターフェイスから実装されているものが
     * 何フレームごとに、トリガを発行するかを指定する。
     * 通常は１（連続的）または０（その時だけ１トリガ発行）。
     * @param fc int
     */
    public void setFrameCount(int fc);

    public void start();
    public void stop();

    public boolean isRunning();

    public void addTriggerListener(TriggerListener listener);
    public void removeTriggerListener(TriggerListener listener);

}
