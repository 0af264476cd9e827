/*
 * Sort directions ascending and descending, each carrying a Chinese display message from
 * getMessage.
 */
package com.velrevex.cloud.utils.query;

public enum OrderByDirectionEnum {
    /**
     * 升序
     */
    ASC("升序"),
    /**
     * 降序
     */
    DESC("降序");

    OrderByDirectionEnum(String message) {
        this.message = message;
    }

    private String message;

    public String getMessage() {
        return message;
    }
}
