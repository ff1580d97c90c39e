/*
 * CoreModel subclass holding a list of LocationSearchDAO items; the list stays null until
 * setLocations is called.
 */
package com.bellarel.models.dynamic;

import com.bellarel.models.CoreModel;

import java.util.List;

public class LocationSearchListDAO extends CoreModel {
    private List<LocationSearchDAO> locations;

    public List<LocationSearchDAO> getLocations() {
        return locations;
    }

    public void setLocations(List<LocationSearchDAO> locations) {
        this.locations = locations;
    }
}
