package com.qualalix.huigujia2.api2.exception;

/**
 * An answer that is not a success, or a failed request; code is the envelope's, or -1.
 */
public class ApiException extends Exception {
    /**
     * Marks a request that failed before any envelope was read.
     */
    public static final int CODE_NETWORK = -1;

    /**
     * The envelope's code, or CODE_NETWORK.
     */
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ApiException{code=" + code + ", message=" + getMessage() + "}";
    }
}
