/*
 * Shared base for match strategies. Its one helper adapts a list of filter values to the entity
 * field's type, and the between, not-between and in strategies call it before building their
 * condition.
 */
package com.velrevex.cloud.utils.query.strategy;

import com.google.common.collect.Lists;
import com.velrevex.cloud.utils.TransferEnum;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

public abstract class AbstractMatchStrategy {

    /**
     * @see：转换集合类型
     * @param: [list, targetField]
     * @return: java.util.List
     **/
    protected List<?> transformList(List<?> list, Field targetField) {
        // The first element alone decides the conversion for the whole list, and an empty list
        // throws IndexOutOfBoundsException here.
        Object firstValue = list.get(0);
        // 传入值为枚举，字段类型为int类型
        if (firstValue instanceof TransferEnum
                && (targetField.getType().equals(Integer.class) || targetField.getType().equals(int.class))) {
            List<Integer> result = Lists.newArrayList();
            for (Object value : list) {
                result.add(((TransferEnum) value).getCode());
            }
            return result;
        // 传入值为毫秒时间戳，字段类型为date类型
        } else if (firstValue instanceof Long && targetField.getType().equals(Date.class)) {
            List<Date> result = Lists.newArrayList();
            for (Object value : list) {
                result.add(new Date((Long) value));
            }
            return result;
        }
        // Any other combination returns the same list unchanged.
        return list;
    }

}
