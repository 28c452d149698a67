/*
 * Holds one code string; callers must handle it being null.
 */
package cn.calrorix.hh.base.net.model;

/**
 * Reply of the coroutine WalletApi.sendSmsCode: the code itself when the server hands it back (a
 * test environment does), else null.
 */
public class CodeModel {
    private String code;

    public String getCode() {
        return code;
    }
}
