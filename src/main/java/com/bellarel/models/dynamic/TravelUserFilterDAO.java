package com.bellarel.models.dynamic;

/**
 * One travel user filter of TravelUserFilterListDAO. No member is read yet.
 */
public class TravelUserFilterDAO {
}
