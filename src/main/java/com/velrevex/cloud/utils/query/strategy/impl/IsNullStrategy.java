/*
 * Adds an IS NULL condition for the IS_NULL rule, and the column name comes from
 * BeanUtil.camelToDownLine of the field name.
 */
package com.velrevex.cloud.utils.query.strategy.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.velrevex.cloud.utils.bean.BeanUtil;
import com.velrevex.cloud.utils.query.FilterMatchRuleEnum;
import com.velrevex.cloud.utils.query.strategy.AbstractMatchStrategy;
import com.velrevex.cloud.utils.query.strategy.QueryMatchStrategy;

import java.lang.reflect.Field;

import org.springframework.stereotype.Service;

@Service
public class IsNullStrategy extends AbstractMatchStrategy implements QueryMatchStrategy {
    @Override
    public boolean when(FilterMatchRuleEnum ruleEnum) {
        return FilterMatchRuleEnum.IS_NULL.equals(ruleEnum);
    }

    @Override
    public <T> void then(QueryWrapper<T> wrapper, Object value, Field targetField) {
        // The value argument is ignored, so any value, including null, yields the same condition.
        wrapper.isNull(BeanUtil.camelToDownLine(targetField.getName()));
    }
}
