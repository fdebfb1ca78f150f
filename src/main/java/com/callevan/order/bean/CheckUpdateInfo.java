/*
 * Holds the result of an app update check: a force upgrade level, the new version, its description
 * and a download address. It has getters only.
 */
package com.callevan.order.bean;

public class CheckUpdateInfo {

    private int force_upgrade_level;
    private String version;
    private String desc;
    private String download_url;

    public int getForce_upgrade_level() {
        return force_upgrade_level;
    }

    public String getVersion() {
        return version;
    }

    public String getDesc() {
        return desc;
    }

    public String getDownload_url() {
        return download_url;
    }
}
