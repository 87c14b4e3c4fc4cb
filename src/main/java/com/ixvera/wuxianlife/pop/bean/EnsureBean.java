/*
 * Serializable holder for one service guarantee, exposing only its name.
 */
package com.ixvera.wuxianlife.pop.bean;

import java.io.Serializable;

/**
 * 服务保障
 */
public class EnsureBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
