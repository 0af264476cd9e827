/*
 * Adds a BETWEEN range condition to a MyBatis-Plus QueryWrapper. when accepts only the BETWEEN
 * rule, and then checks that the value is a two-element list, converts it with transformList and
 * passes the pair as lower and upper bounds on the column named by BeanUtil.camelToDownLine of the
 * field name.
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
public class BetweenStrategy extends AbstractMatchStrategy implements QueryMatchStrategy {

    private static final Logger log = LoggerFactory.getLogger(BetweenStrategy.class);

    @Override
    public boolean when(FilterMatchRuleEnum ruleEnum) {
        return FilterMatchRuleEnum.BETWEEN.equals(ruleEnum);
    }

    @Override
    public <T> void then(QueryWrapper<T> wrapper, Object value, Field targetField) {
        // A non-list value is rejected with a logged BusinessException, since the bounds are read
        // by index below.
        if (!(value instanceof List)) {
            log.error("当前字段：{}为{}查询，值类型必须是集合",
                    targetField.getName(), FilterMatchRuleEnum.BETWEEN.name());
            throw new BusinessException("当前字段：" + targetField.getName() + "为" + FilterMatchRuleEnum.BETWEEN.name() + "查询，值类型必须是集合");
        }
        List<Object> list = (List<Object>) value;
        if (list.size() != 2) {
            log.error("当前字段：{}为{}查询，需要包含两个合法的值",
                    targetField.getName(), FilterMatchRuleEnum.BETWEEN.name());
            throw new BusinessException("当前字段：" + targetField.getName() + "为" + FilterMatchRuleEnum.BETWEEN.name() + "查询，需要包含两个合法的值");
        }
        // Enum codes and millisecond timestamps become int codes or Dates here, while other values
        // pass through.
        List<?> newList = transformList(list, targetField);
        wrapper.between(BeanUtil.camelToDownLine(targetField.getName()), newList.get(0), newList.get(1));
    }
}
