package com.pritania.http;

/**
 * Envelope of every POST answer: resultCode 1 = success, -1 = login expired.
 */
public class Result<T> {
    private int resultCode;
    private String resultMsg;
    private T resultBody;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public T getResultBody() {
        return resultBody;
    }
}
