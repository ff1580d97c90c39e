package com.bellarel.models.dynamic;

/**
 * One location search result: a location (country) and a city in it, each with id and name.
 */
public class LocationSearchDAO {
    private Integer location;
    private String locationName;
    private Integer cityId;
    private String cityName;

    public LocationSearchDAO() {
    }

    public LocationSearchDAO(Integer location, String locationName, Integer cityId, String cityName) {
        this.location = location;
        this.locationName = locationName;
        this.cityId = cityId;
        this.cityName = cityName;
    }

    /**
     * The text the location spinner shows, e.g. "Baku, Azerbaijan".
     */
    @Override
    public String toString() {
        return cityName + ", " + locationName;
    }
}
