/*
 * CoreModel subclass wrapping a list of TravelUserFilterDAO entries. The setter keeps the given
 * reference, and the list stays null until it is set.
 */
package com.bellarel.models.dynamic;

import com.bellarel.models.CoreModel;

import java.util.List;

public class TravelUserFilterListDAO extends CoreModel {
    private List<TravelUserFilterDAO> travelUserFilterListDAOs;

    public List<TravelUserFilterDAO> getTravelUserFilterListDAOs() {
        return travelUserFilterListDAOs;
    }

    public void setTravelUserFilterListDAOs(List<TravelUserFilterDAO> travelUserFilterListDAOs) {
        this.travelUserFilterListDAOs = travelUserFilterListDAOs;
    }
}
