package com.velrevex.cloud.utils.query.reqvo;

import com.velrevex.cloud.utils.query.FilterMatchRuleEnum;
import lombok.Data;

/**
 * @ClassName FilterFieldEntity
 * @Describe 查询字段实体类
 **/
@Data
public class FilterFieldEntity {

    /**
     * 需要进行匹配的字段
     */
    private String matchField;

    /**
     * 是否需要进行匹配
     */
    private boolean needMatch;

    /**
     * 匹配规则
     */
    private FilterMatchRuleEnum matchRule;

    /**
     * 对应的表类
     */
    private Class<?> tableClass;

}
