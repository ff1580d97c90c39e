package com.bellarel.models.dynamic;

import com.bellarel.models.CoreModel;

/**
 * A location search by the start of a city name. It extends CoreModel, so SPProvider adds the
 * token and signature to the request.
 */
public class CitySearchDAO extends CoreModel {
    private String cityName;

    public CitySearchDAO(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public String toString() {
        return "CitySearchDAO{" +
                "cityName='" + cityName + '\'' +
                '}';
    }
}
