/*
 * Wraps a nested holder of a version string and an address string. Callers reach both through
 * getKeyOnlineMsgBO, which returns null until it is set, so the nested getters need a null check
 * first.
 */
package com.lanmevel.xdy.model.response;

/**
 * 城市数据库的线上版本：version 与本地不同时从 address 下载。
 */
public class DBVersionBean {
    private KeyOnlineMsgBO keyOnlineMsgBO;

    public KeyOnlineMsgBO getKeyOnlineMsgBO() {
        return keyOnlineMsgBO;
    }

    public void setKeyOnlineMsgBO(KeyOnlineMsgBO keyOnlineMsgBO) {
        this.keyOnlineMsgBO = keyOnlineMsgBO;
    }

    public static class KeyOnlineMsgBO {
        private String version;
        private String address;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
