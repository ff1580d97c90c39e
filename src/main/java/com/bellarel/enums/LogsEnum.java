package com.bellarel.enums;

/**
 * Log tags of the request sent (INPUT) and the reply read (OUTPUT).
 */
public enum LogsEnum {
    INPUT("INPUT"),
    OUTPUT("OUTPUT");

    private String logName;

    LogsEnum(String logName) {
        this.logName = logName;
    }

    public String getLogName() {
        return logName;
    }
}
