/*
 * Adds a NOT LIKE condition to a plain QueryWrapper when the rule is NOT_LIKE. The column name is
 * the one BeanUtil.camelToDownLine derives from the field name.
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
 * NOT LIKE
 */
@Service
public class NotLikeStrategy extends AbstractMatchStrategy implements QueryMatchStrategy {

    @Override
    public boolean when(FilterMatchRuleEnum ruleEnum) {
        return FilterMatchRuleEnum.NOT_LIKE.equals(ruleEnum);
    }

    @Override
    public <T> void then(QueryWrapper<T> wrapper, Object value, Field targetField) {
        // The value goes to notLike as given. Unlike the collection-based strategies, there is no
        // type check and no transformList call.
        wrapper.notLike(BeanUtil.camelToDownLine(targetField.getName()), value);
    }
}
