/*
 * Holds shared String constants for single punctuation and symbol characters. Where both forms
 * exist, a full-width Chinese form (prefix CN_) is paired with its ASCII form (prefix EN_), so
 * callers can compare or split text without writing the characters inline.
 */
package com.velrevex.cloud.utils.constants;

/**
 * 特殊字符常量类
 *
 */
public class SpecialCharConstant {

    public final static String EMPTY = "";

    public final static String DOWN_LINE = "_";

    /**
     * CN_COMMA is the full-width comma and differs from EN_COMMA, so splitting text on one of them
     * does not match the other.
     */
    public final static String CN_COMMA = "，";

    public final static String EN_COMMA = ",";

    public final static String SPOT = ".";

    public final static String CN_QUESTION = "？";

    public final static String EN_QUESTION = "?";

    public final static String CN_exclamation_mark = "！";

    public final static String AT = "@";

    public final static String WELL_NO = "#";

    public final static String STAR = "*";

    public final static String CN_LEFT_PARENTHESIS = "（";

    public final static String CN_RIGHT_PARENTHESIS = "）";

    public final static String EN_LEFT_PARENTHESIS = "(";

    public final static String EN_RIGHT_PARENTHESIS = ")";

    public final static String LEFT_BOOT = "《";

    public final static String RIGHT_BOOK = "》";

}
