package com.qualalix.huigujia2.api2.result;

/**
 * Envelope of every answer: {"code": 0, "msg": "...", "body": T}; code 0 is success.
 */
public class ApiResult<T> {
    public static final int CODE_SUCCESS = 0;
    /**
     * Compared with the envelope's code, not the HTTP status.
     */
    public static final int CODE_LOGIN_EXPIRE = 401;

    /**
     * Gson fills these from the JSON; an answer without "code" leaves 0 and counts as success.
     */
    private int code;
    private String msg;
    private T body;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getBody() {
        return body;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
