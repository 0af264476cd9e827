/*
 * Adds an IS NOT NULL condition to a plain QueryWrapper when the rule is NOT_NULL. The column name
 * is the one BeanUtil.camelToDownLine derives from the field name.
 */
package com.velrevex.cloud.utils.query.strategy.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.velrevex.cloud.utils.bean.BeanUtil;
import com.velrevex.cloud.utils.query.FilterMatchRuleEnum;
import com.velrevex.cloud.utils.query.strategy.AbstractMatchStrategy;
import com.velrevex.cloud.utils.query.strategy.QueryMatchStrategy;

import java.lang.reflect.Field;

import org.springframework.stereotype.Service;

/**
 * 非空校验
 */
@Service
public class NotNullStrategy extends AbstractMatchStrategy implements QueryMatchStrategy {

    @Override
    public boolean when(FilterMatchRuleEnum ruleEnum) {
        return FilterMatchRuleEnum.NOT_NULL.equals(ruleEnum);
    }

    @Override
    public <T> void then(QueryWrapper<T> wrapper, Object value, Field targetField) {
        // The value argument is ignored here. Any value, including null, yields the same
        // condition.
        wrapper.isNotNull(BeanUtil.camelToDownLine(targetField.getName()));
    }
}
