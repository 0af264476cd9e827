/*
 * Adds a strict less-than condition (column < value) to a MyBatis-Plus QueryWrapper for the LT
 * rule, and the column comes from BeanUtil.camelToDownLine of the field name.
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
public class LtStrategy extends AbstractMatchStrategy implements QueryMatchStrategy {
    @Override
    public boolean when(FilterMatchRuleEnum ruleEnum) {
        return FilterMatchRuleEnum.LT.equals(ruleEnum);
    }

    @Override
    public <T> void then(QueryWrapper<T> wrapper, Object value, Field targetField) {
        // The raw value is used, and unlike the list-based strategies no transformList conversion
        // runs.
        wrapper.lt(BeanUtil.camelToDownLine(targetField.getName()), value);
    }
}
