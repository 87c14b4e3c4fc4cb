// Part of the backend stand-in: a refused request, answered with its code and message.
package com.ixvera.wuxianlife.server;

public class Refusal extends Exception {
    public final int code;

    public Refusal(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public Refusal(String msg) {
        this(500, msg);
    }
}
