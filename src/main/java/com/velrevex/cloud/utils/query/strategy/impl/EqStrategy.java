/*
 * Adds an equality condition to a MyBatis-Plus QueryWrapper for the EQ rule, using the column
 * named by BeanUtil.camelToDownLine of the field name.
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
public class EqStrategy extends AbstractMatchStrategy implements QueryMatchStrategy {
    @Override
    public boolean when(FilterMatchRuleEnum ruleEnum) {
        return FilterMatchRuleEnum.EQ.equals(ruleEnum);
    }

    @Override
    public <T> void then(QueryWrapper<T> wrapper, Object value, Field targetField) {
        // The value is passed as is, without transformList, so enum or timestamp values are not
        // converted here.
        wrapper.eq(BeanUtil.camelToDownLine(targetField.getName()), value);
    }
}
