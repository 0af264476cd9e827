package com.velrevex.cloud.utils.query;

/**
 * 匹配规则
 *
 */

public enum FilterMatchRuleEnum {
    /**
     * 大于
     */
    GT("大于"),
    /**
     * 小于
     */
    LT("小于"),
    /**
     * 大于等于
     */
    GE("大于等于"),
    /**
     * 小于等于
     */
    LE("小于等于"),
    /**
     * 等于
     */
    EQ("等于"),
    /**
     * 不等于
     */
    NE("不等于"),
    /**
     * 模糊匹配
     */
    LIKE("模糊匹配"),
    /**
     * 模糊匹配取反
     */
    NOT_LIKE("模糊匹配取反"),
    /**
     * 包含
     */
    IN("包含"),
    /**
     * 不包含
     */
    NOT_IN("不包含"),
    /**
     * 空
     */
    IS_NULL("为空"),
    /**
     * 非空
     */
    NOT_NULL("不为空"),
    /**
     * between and 的规则
     */
    BETWEEN("两者范围之间"),
    /**
     * 非between and 的规则
     */
    NOT_BETWEEN("两者范围之外");


    FilterMatchRuleEnum(String message) {
        this.message = message;
    }

    /**
     * Chinese display text only. Matching logic compares the constants themselves. An EQ rule on a
     * Collection value is turned into IN when the filter is built.
     */
    private String message;

    public String getMessage() {
        return message;
    }
}
