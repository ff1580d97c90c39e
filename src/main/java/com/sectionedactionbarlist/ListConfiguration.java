/*
 * Settings holder built with a Resources object and filled through setters, each of which stores a
 * resource id. The dropdown text and background colours are set together in one call. A value that
 * is never set stays 0, which Android treats as no resource.
 */
package com.sectionedactionbarlist;

import android.content.res.Resources;

/**
 * Colours and indicator of the action-bar section list, as resource ids.
 */
public class ListConfiguration {

    private Resources resources;
    /**
     * Each field holds a resource id (a colour or drawable from R), not a resolved colour or
     * drawable.
     */
    private int actionBarItemColorResource;
    private int indicatorDrawableResource;
    private int sectionTitleColorResource;
    private int bigTitleColorRes;
    private int dropdownItemColorResource;
    private int dropdownItemBackgroundColorResource;

    public ListConfiguration(Resources resources) {
        this.resources = resources;
    }

    public void setActionBarItemColorResource(int actionBarItemColorResource) {
        this.actionBarItemColorResource = actionBarItemColorResource;
    }

    public void setIndicatorDrawableResource(int indicatorDrawableResource) {
        this.indicatorDrawableResource = indicatorDrawableResource;
    }

    public void setSectionTitleColorResource(int sectionTitleColorResource) {
        this.sectionTitleColorResource = sectionTitleColorResource;
    }

    public void setBigTitleColorRes(int bigTitleColorRes) {
        this.bigTitleColorRes = bigTitleColorRes;
    }

    /**
     * Takes both dropdown colours at once, so text and background are always set as a pair.
     */
    public void setDropdownItemColorResources(int dropdownItemColorResource, int dropdownItemBackgroundColorResource) {
        this.dropdownItemColorResource = dropdownItemColorResource;
        this.dropdownItemBackgroundColorResource = dropdownItemBackgroundColorResource;
    }
}
