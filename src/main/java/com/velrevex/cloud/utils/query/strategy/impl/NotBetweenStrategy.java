/*
 * Adds a NOT BETWEEN condition to a MyBatis-Plus QueryWrapper for the NOT_BETWEEN rule, so rows
 * whose column lies outside the two bounds match. Its checks mirror the BETWEEN strategy.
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
public class NotBetweenStrategy extends AbstractMatchStrategy implements QueryMatchStrategy {

    private static final Logger log = LoggerFactory.getLogger(NotBetweenStrategy.class);

    @Override
    public boolean when(FilterMatchRuleEnum ruleEnum) {
        return FilterMatchRuleEnum.NOT_BETWEEN.equals(ruleEnum);
    }

    @Override
    public <T> void then(QueryWrapper<T> wrapper, Object value, Field targetField) {
        // The value must be a list. Otherwise the error is logged and a BusinessException stops
        // query building.
        if (!(value instanceof List)) {
            log.error("当前字段：{}为{}查询，值类型必须是集合",
                    targetField.getName(), FilterMatchRuleEnum.NOT_BETWEEN.name());
            throw new BusinessException("当前字段：" + targetField.getName() + "为" + FilterMatchRuleEnum.NOT_BETWEEN.name() + "查询，值类型必须是集合");
        }
        List<Object> list = (List<Object>) value;
        // Exactly two elements are required because index 0 and index 1 become the lower and upper
        // bounds, so one or three values are rejected.
        if (list.size() != 2) {
            log.error("当前字段：{}为{}查询，需要包含两个合法的值",
                    targetField.getName(), FilterMatchRuleEnum.NOT_BETWEEN.name());
            throw new BusinessException("当前字段：" + targetField.getName() + "为" + FilterMatchRuleEnum.NOT_BETWEEN.name() + "查询，需要包含两个合法的值");
        }
        // 枚举值，毫秒时间戳处理
        List<?> newList = transformList(list, targetField);
        // Example: [10, 20] gives a not-between on the field's column with lower bound 10 and
        // upper bound 20.
        wrapper.notBetween(BeanUtil.camelToDownLine(targetField.getName()), newList.get(0), newList.get(1));
    }
}
