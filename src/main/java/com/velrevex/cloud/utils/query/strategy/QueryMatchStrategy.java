package com.velrevex.cloud.utils.query.strategy;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.velrevex.cloud.utils.query.FilterMatchRuleEnum;

import java.lang.reflect.Field;

/**
 * Each implementation claims one rule in when, and then appends that rule's condition to the
 * wrapper.
 */
public interface QueryMatchStrategy {

    /**
     * @see：判断当前策略类是否处理该匹配规则
     * @param: [ruleEnum]
     * @return: boolean
     **/
    boolean when(FilterMatchRuleEnum ruleEnum);

    /**
     * @see：处理当前策略类的功能
     * @param: [wrapper, value, targetField]
     * @return: void
     **/
    <T> void then(QueryWrapper<T> wrapper, Object value, Field targetField);

}
