/*
 * Combines a DynamicCoreFilterDAO with an int roomCount. roomCount defaults to 0 and accepts any
 * int, because the setter stores its argument without checks.
 */
package com.bellarel.models.dynamic;

public class EstateFilterDAO {
    private DynamicCoreFilterDAO dynamicCoreDAO;
    private int roomCount;

    public DynamicCoreFilterDAO getDynamicCoreDAO() {
        return dynamicCoreDAO;
    }

    public void setDynamicCoreDAO(DynamicCoreFilterDAO dynamicCoreDAO) {
        this.dynamicCoreDAO = dynamicCoreDAO;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }
}
