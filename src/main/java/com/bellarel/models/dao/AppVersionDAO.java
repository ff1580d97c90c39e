package com.bellarel.models.dao;

import com.bellarel.models.CoreModel;

/**
 * App version check: sends the running version and type, and gets back the newest version when
 * the running one is out of date.
 */
public class AppVersionDAO extends CoreModel {
    private String version;
    private int type;
    private String newVersion;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNewVersion() {
        return newVersion;
    }

    @Override
    public String toString() {
        return "AppVersionDAO{" +
                "version='" + version + '\'' +
                ", type=" + type +
                ", newVersion='" + newVersion + '\'' +
                '}';
    }
}
