/*
 * Combines a DynamicCoreUserFilterDAO with an int roomCount and, unlike the list holders nearby,
 * does not extend CoreModel. roomCount defaults to 0, and the filter reference stays null until
 * set.
 */
package com.bellarel.models.dynamic;

public class EstateUserFilterDAO {
    private DynamicCoreUserFilterDAO dynamicCoreUserFilterDAO;
    private int roomCount;

    public DynamicCoreUserFilterDAO getDynamicCoreUserFilterDAO() {
        return dynamicCoreUserFilterDAO;
    }

    public void setDynamicCoreUserFilterDAO(DynamicCoreUserFilterDAO dynamicCoreUserFilterDAO) {
        this.dynamicCoreUserFilterDAO = dynamicCoreUserFilterDAO;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }
}
