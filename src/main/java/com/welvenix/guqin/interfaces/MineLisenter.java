package com.welvenix.guqin.interfaces;

public interface MineLisenter {
    void updateMember(boolean isYesorNo);
    void startPayPop();
    void cancleLoginOrPay(int currentPosition);
}
