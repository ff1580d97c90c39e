/*
 * CoreModel subclass wrapping a list of RegionDAO entries; it has no add helper, so the list
 * exists only once setRegionDAOs supplies one.
 */
package com.bellarel.models.dao;

import com.bellarel.models.CoreModel;

import java.util.ArrayList;

public class RegionDAOList extends CoreModel {
    private ArrayList<RegionDAO> regionDAOs;

    public ArrayList<RegionDAO> getRegionDAOs() {
        return regionDAOs;
    }

    public void setRegionDAOs(ArrayList<RegionDAO> regionDAOs) {
        this.regionDAOs = regionDAOs;
    }

    @Override
    public String toString() {
        return "RegionDAOList{" +
                "regionDAOs=" + regionDAOs +
                '}';
    }
}
