/*
 * Callback for member status, starting a pay popup and cancelling login or pay by type.
 */
package com.welvenix.guqin.interfaces;

public interface MineLisenter {
    void updateMember(boolean isMember);
    void startPayPop();
    void cancleLoginOrPay(int type);
}
