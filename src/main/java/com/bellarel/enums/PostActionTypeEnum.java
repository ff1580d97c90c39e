/*
 * Numeric action codes stored on post action records: READ 2, IMPRESSION 1.
 */
package com.bellarel.enums;

public enum PostActionTypeEnum {

    READ (2),
    IMPRESSION (1);

    private Integer id;

    PostActionTypeEnum(int id){
        this.id=id;
    }

    public int getId(){
        return this.id;

    }
}
