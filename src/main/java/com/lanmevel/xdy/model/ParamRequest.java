/*
 * Subclasses print as JSON, built by fastjson from their readable properties.
 */
package com.lanmevel.xdy.model;

import com.alibaba.fastjson.JSON;

public abstract class ParamRequest {
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
