/*
 * Adds an IN condition to an MPJLambdaWrapper when the rule is IN. then() checks that the value is
 * a Collection and copies it into an ArrayList. It passes that list and the field to the inherited
 * transformList. The result goes to wrapper.in on the column formed from tableAlias plus the
 * converted field name.
 */
package com.velrevex.cloud.utils.query.strategy.mpj.impl;

import com.github.yulichang.wrapper.MPJLambdaWrapper;
import com.velrevex.cloud.utils.bean.BeanUtil;
import com.velrevex.cloud.utils.exception.BusinessException;
import com.velrevex.cloud.utils.query.FilterMatchRuleEnum;
import com.velrevex.cloud.utils.query.strategy.AbstractMatchStrategy;
import com.velrevex.cloud.utils.query.strategy.mpj.MpjQueryMatchStrategy;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * IN
 */
@Service
public class MpjInStrategy extends AbstractMatchStrategy implements MpjQueryMatchStrategy {

    private static final Logger log = LoggerFactory.getLogger(MpjInStrategy.class);

    @Override
    public boolean when(FilterMatchRuleEnum ruleEnum) {
        return FilterMatchRuleEnum.IN.equals(ruleEnum);
    }

    @Override
    public <T> void then(MPJLambdaWrapper<T> wrapper, String tableAlias, Object value, Field targetField) {
        // A null value also fails this instanceof test. Null and non-collection values both log an
        // error and throw BusinessException before the wrapper is changed.
        if (!(value instanceof Collection<?>)) {
            log.error("当前字段：{}为{}查询，值类型必须是集合", targetField.getName(), FilterMatchRuleEnum.IN.name());
            throw new BusinessException("当前字段：" + targetField.getName() + "为" + FilterMatchRuleEnum.IN.name() + "查询，值类型必须是集合");
        }

        // The ArrayList copy lets any Collection, such as a Set, reach transformList. tableAlias
        // is joined with no separator, so it must carry its own dot.
        wrapper.in(tableAlias + BeanUtil.camelToDownLine(targetField.getName()), transformList(new ArrayList<Object>((Collection<?>) value), targetField));
    }
}
