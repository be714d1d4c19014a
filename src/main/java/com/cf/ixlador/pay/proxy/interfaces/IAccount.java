package com.cf.ixlador.pay.proxy.interfaces;

/**
 * The account the pay SDK works with, given by the host app (AccountProxy).
 */
public interface IAccount {
    void refreshUserInfo();

    void checkToken();

    String getUserId();

    String getToken();

    String getPhoneNum();

    String getNickname();

    String getAvatar();

    String getloginHistoryListGsonString();

    void refreshToken();

    void paylogin(IPayLoginCallBack callBack);

    void payloginWithPhoneNum(String phoneNum, IPayLoginCallBack callBack);
}
