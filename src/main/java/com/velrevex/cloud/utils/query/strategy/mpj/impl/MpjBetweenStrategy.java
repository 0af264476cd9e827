/*
 * Adds a BETWEEN condition to an MPJLambdaWrapper when the rule is BETWEEN. then() requires a List
 * of exactly two values and runs it through the inherited transformList with the target field. The
 * first and second results become the lower and upper bounds. The column is tableAlias followed by
 * the field's converted name.
 */
package com.velrevex.cloud.utils.query.strategy.mpj.impl;

import com.github.yulichang.wrapper.MPJLambdaWrapper;
import com.velrevex.cloud.utils.bean.BeanUtil;
import com.velrevex.cloud.utils.exception.BusinessException;
import com.velrevex.cloud.utils.query.FilterMatchRuleEnum;
import com.velrevex.cloud.utils.query.strategy.AbstractMatchStrategy;
import com.velrevex.cloud.utils.query.strategy.mpj.MpjQueryMatchStrategy;

import java.lang.reflect.Field;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * BETWEEN
 */
@Service
public class MpjBetweenStrategy extends AbstractMatchStrategy implements MpjQueryMatchStrategy {

    private static final Logger log = LoggerFactory.getLogger(MpjBetweenStrategy.class);

    @Override
    public boolean when(FilterMatchRuleEnum ruleEnum) {
        return FilterMatchRuleEnum.BETWEEN.equals(ruleEnum);
    }

    @Override
    public <T> void then(MPJLambdaWrapper<T> wrapper, String tableAlias, Object value, Field targetField) {
        // Only a List passes this test. A Set, any other Collection, or a null value logs an error
        // and throws BusinessException.
        if (!(value instanceof List<?>)) {
            log.error("当前字段：{}为{}查询，值类型必须是集合", targetField.getName(), FilterMatchRuleEnum.BETWEEN.name());
            throw new BusinessException("当前字段：" + targetField.getName() + "为" + FilterMatchRuleEnum.BETWEEN.name() + "查询，值类型必须是集合");
        }

        List<Object> list = (List<Object>) value;
        // Exactly two elements are needed. For example, [1, 10] leads to between(column, 1, 10),
        // while [1] or [1, 5, 10] throws.
        if (list.size() != 2) {
            log.error("当前字段：{}为{}查询，需要包含两个合法的值", targetField.getName(), FilterMatchRuleEnum.BETWEEN.name());
            throw new BusinessException("当前字段：" + targetField.getName() + "为" + FilterMatchRuleEnum.BETWEEN.name() + "查询，需要包含两个合法的值");
        }

        // 转字段名和类型
        List<?> newList = transformList(list, targetField);

        // tableAlias is joined to the column name with no separator, so any dot between them must
        // already be in tableAlias. A null tableAlias would become the text "null".
        wrapper.between(tableAlias + BeanUtil.camelToDownLine(targetField.getName()), newList.get(0), newList.get(1));
    }
}
