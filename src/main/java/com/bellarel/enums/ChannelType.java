/*
 * Three channel types, each carrying the integer code 1, 2 or 3.
 */
package com.bellarel.enums;

public enum ChannelType {
    TYPE_1(1), TYPE_2(2), TYPE_3(3);


    int type;

    ChannelType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
