/*
 * Request-side filter: it has only setters, so callers fill it and it is read back only through
 * serialization or toString. Every field is boxed, so a filter that is never set stays null rather
 * than 0, and a serializer can leave it out.
 */
package com.bellarel.models.dynamic;

/**
 * The filter fields shared by the type 3 channels: category, location, city and price range.
 */
public class DynamicCoreFilterDAO {
    private Integer categoryId;
    /**
     * The type of the category, kept apart from its id.
     */
    private Integer categoryType;
    /**
     * location and locationName pair an id with its display name, as do cityId and cityName; set
     * both halves of a pair together so they describe the same place.
     */
    private Integer location;
    private String locationName;
    private Integer cityId;
    private String cityName;
    /**
     * The two ends of the price range. Nothing here keeps startPrice at or below endPrice.
     */
    private Integer startPrice;
    private Integer endPrice;

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryType(Integer categoryType) {
        this.categoryType = categoryType;
    }

    public void setLocation(Integer location) {
        this.location = location;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setStartPrice(Integer startPrice) {
        this.startPrice = startPrice;
    }

    public void setEndPrice(Integer endPrice) {
        this.endPrice = endPrice;
    }

    @Override
    public String toString() {
        return "DynamicCoreFilterDAO{" +
                "categoryId=" + categoryId +
                ", categoryType=" + categoryType +
                ", location=" + location +
                ", locationName='" + locationName + '\'' +
                ", cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", startPrice=" + startPrice +
                ", endPrice=" + endPrice +
                '}';
    }
}
