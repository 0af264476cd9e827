/*
 * Adds a strictly-less condition to an MPJLambdaWrapper when the rule is LT. The column is
 * tableAlias followed by the name BeanUtil.camelToDownLine derives from the field.
 */
package com.velrevex.cloud.utils.query.strategy.mpj.impl;

import com.github.yulichang.wrapper.MPJLambdaWrapper;
import com.velrevex.cloud.utils.bean.BeanUtil;
import com.velrevex.cloud.utils.query.FilterMatchRuleEnum;
import com.velrevex.cloud.utils.query.strategy.mpj.MpjQueryMatchStrategy;

import java.lang.reflect.Field;

import org.springframework.stereotype.Service;

/**
 * LT
 */
@Service
public class MpjLtStrategy implements MpjQueryMatchStrategy {

    @Override
    public boolean when(FilterMatchRuleEnum ruleEnum) {
        return FilterMatchRuleEnum.LT.equals(ruleEnum);
    }

    @Override
    public <T> void then(MPJLambdaWrapper<T> wrapper, String tableAlias, Object value, Field targetField) {
        // The value is passed unchanged, without transformList. tableAlias is joined with no
        // separator, so it must carry its own dot.
        wrapper.lt(tableAlias + BeanUtil.camelToDownLine(targetField.getName()), value);
    }
}
