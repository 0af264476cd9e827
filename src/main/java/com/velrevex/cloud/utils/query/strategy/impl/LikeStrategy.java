/*
 * Adds a LIKE condition for the LIKE rule on the column named by BeanUtil.camelToDownLine of the
 * field name.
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
public class LikeStrategy extends AbstractMatchStrategy implements QueryMatchStrategy {
    @Override
    public boolean when(FilterMatchRuleEnum ruleEnum) {
        return FilterMatchRuleEnum.LIKE.equals(ruleEnum);
    }

    @Override
    public <T> void then(QueryWrapper<T> wrapper, Object value, Field targetField) {
        // MyBatis-Plus like wraps the value in wildcards on both sides, so "abc" matches any text
        // that contains abc.
        wrapper.like(BeanUtil.camelToDownLine(targetField.getName()), value);
    }
}
