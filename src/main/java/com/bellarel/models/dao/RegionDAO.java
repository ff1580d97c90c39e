package com.bellarel.models.dao;

/**
 * One region: its number, code, name, image and follower count. checked marks the chosen region.
 */
public class RegionDAO {
    private Integer region;
    private String code;
    private String name;
    private String imgUrl;
    private Integer followers;
    private boolean checked;

    public Integer getRegion() {
        return region;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Integer getFollowers() {
        return followers;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The name, which spinner drop-down rows show.
     */
    @Override
    public String toString() {
        return name;
    }
}
