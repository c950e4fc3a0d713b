/* Stand-in for KJFrame (org.kymjs.kjframe), which no registry serves: broadcast hooks of a screen. */
package org.kymjs.kjframe.ui;

public interface I_BroadcastReg {
    void registerBroadcast();

    void unRegisterBroadcast();
}
