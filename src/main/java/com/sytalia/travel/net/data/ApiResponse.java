/*
 * Carries a success flag and a message. successk and fail build the two outcomes, and subclasses
 * add a payload.
 */
package com.sytalia.travel.net.data;

/**
 * The server's answer envelope: a success flag and a message.
 */
public class ApiResponse {
    protected boolean success;
    protected String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    /**
     * On success the message is left null.
     */
    public static ApiResponse successk() {
        ApiResponse response = new ApiResponse();
        response.success = true;
        return response;
    }

    public static ApiResponse fail(String message) {
        return new ApiResponse().failure(message);
    }

    /**
     * Package-private and returns this, so the call adapter can mark its own typed empty response
     * as failed in one expression.
     */
    ApiResponse failure(String message) {
        this.success = false;
        this.message = message;
        return this;
    }

    @Override
    public String toString() {
        return "success=" + success + ", message=" + message;
    }
}
