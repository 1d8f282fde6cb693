package com.lanlaren.apputil.ipc;

/**
 * IPCSettings は IPC の設定値を提供するインターフェースです。
 */
public interface IPCSettings {
  /**
   * These values are the modes accepted by both factories and IPCManager.setIPCMode.
   */
  public static final int EMULATED = 0; // 同じjava仮想マシン内で実行する
  public static final int LOCAL = 1; // 同じホスト内の異なるjava仮想マシンか同じjava仮想マシンで実行する
  public static final int REMOTE = 2; // 異なるホストで実行する
}
