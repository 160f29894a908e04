package com.sytalia.travel.net.data;

/**
 * The server's answer envelope with its data.
 */
public class DataResponse<T> extends ApiResponse {
    private T data;

    public T getData() {
        return data;
    }
}
