/*
 * Adds an IN condition to a MyBatis-Plus QueryWrapper for the IN rule. then requires a list value,
 * converts it with transformList and passes the result as the set of allowed values for the column
 * named by BeanUtil.camelToDownLine of the field name.
 */
package com.velrevex.cloud.utils.query.strategy.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.velrevex.cloud.utils.bean.BeanUtil;
import com.velrevex.cloud.utils.exception.BusinessException;
import com.velrevex.cloud.utils.query.FilterMatchRuleEnum;
import com.velrevex.cloud.utils.query.strategy.AbstractMatchStrategy;
import com.velrevex.cloud.utils.query.strategy.QueryMatchStrategy;

import java.lang.reflect.Field;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class InStrategy extends AbstractMatchStrategy implements QueryMatchStrategy {

    private static final Logger log = LoggerFactory.getLogger(InStrategy.class);

    @Override
    public boolean when(FilterMatchRuleEnum ruleEnum) {
        return FilterMatchRuleEnum.IN.equals(ruleEnum);
    }

    @Override
    public <T> void then(QueryWrapper<T> wrapper, Object value, Field targetField) {
        // Non-list values fail with a logged BusinessException before any condition is added.
        if (!(value instanceof List)) {
            log.error("当前字段：{}为{}查询，值类型必须是集合",
                    targetField.getName(), FilterMatchRuleEnum.IN.name());
            throw new BusinessException("当前字段：" + targetField.getName() + "为" + FilterMatchRuleEnum.IN.name() + "查询，值类型必须是集合");
        }
        // An empty list fails inside transformList, which reads the first element, so at least one
        // value is required.
        wrapper.in(BeanUtil.camelToDownLine(targetField.getName()), transformList((List<?>) value, targetField));
    }
}
