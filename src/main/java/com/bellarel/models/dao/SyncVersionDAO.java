package com.bellarel.models.dao;

import com.bellarel.models.CoreModel;

/**
 * The server's synchronization version; a newer one than the stored version starts a sync.
 */
public class SyncVersionDAO extends CoreModel {
    private Integer version;

    public Integer getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "SyncVersionDAO{" +
                "version=" + version +
                '}';
    }
}
