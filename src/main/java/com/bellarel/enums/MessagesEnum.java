package com.bellarel.enums;

/**
 * Result codes carried in CoreModel.messageId. The codes are distinct and none is 0, so a reply
 * without a code never reads as one of them. InformativeDialog maps them to texts.
 */
public enum MessagesEnum {
    SUCCESSFUL(1),
    UN_SUCCESSFUL(2),
    TOKEN_ERROR(3),
    APP_VERSION_INCORRECT(4),
    APP_SIGNATURE_ERROR(5),
    SERVER_CONNECTION_PROBLEM(6),
    NO_INTERNET_CONNECTION(7),
    NO_NETWORK_CONNECTION(8),
    SERVER_ERROR_1(9),
    SERVER_ERROR_2(10),
    SERVER_ERROR_3(11),
    EXCEPTION_ERROR(12),
    EMPTY_EMAIL(13);

    private int code;

    MessagesEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
