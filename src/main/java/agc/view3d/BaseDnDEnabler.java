package agc.view3d;

import com.lanlaren.pub.appl.DnDEnabler;

import java.awt.Component;

/**
 * コンポーネントにDrag-and-Drop機能を提供する．
 * このクラスでは，何の機能提供も行なわない．
 */
public class BaseDnDEnabler implements DnDEnabler {
    /**
     * コンポーネントを追加する．
     *
     * @param c Drag-and-Drop機能を追加したいコンポーネント
     */
    public void addComponent(Component c) {}

    /**
     * Drag-and-Drop機能を提供するクライアントユーティリティを起動する．
     */
    public void enable() {}
}
