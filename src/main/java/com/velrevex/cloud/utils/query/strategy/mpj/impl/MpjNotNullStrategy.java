/*
 * Adds an IS NOT NULL condition to a join query wrapper for filters whose match rule is NOT_NULL;
 * when picks the rule, then writes the condition.
 */
package com.velrevex.cloud.utils.query.strategy.mpj.impl;

import com.github.yulichang.wrapper.MPJLambdaWrapper;
import com.velrevex.cloud.utils.bean.BeanUtil;
import com.velrevex.cloud.utils.query.FilterMatchRuleEnum;
import com.velrevex.cloud.utils.query.strategy.mpj.MpjQueryMatchStrategy;

import java.lang.reflect.Field;

import org.springframework.stereotype.Service;

/**
 * 非空校验
 */
@Service
public class MpjNotNullStrategy implements MpjQueryMatchStrategy {

    @Override
    public boolean when(FilterMatchRuleEnum ruleEnum) {
        return FilterMatchRuleEnum.NOT_NULL.equals(ruleEnum);
    }

    @Override
    public <T> void then(MPJLambdaWrapper<T> wrapper, String tableAlias, Object value, Field targetField) {
        // The filter value is ignored, and tableAlias is prepended with no separator, so any dot
        // must already be part of it.
        wrapper.isNotNull(tableAlias + BeanUtil.camelToDownLine(targetField.getName()));
    }
}
