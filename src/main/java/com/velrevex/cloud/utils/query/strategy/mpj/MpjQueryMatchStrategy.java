package com.velrevex.cloud.utils.query.strategy.mpj;

import com.github.yulichang.wrapper.MPJLambdaWrapper;
import com.velrevex.cloud.utils.query.FilterMatchRuleEnum;

import java.lang.reflect.Field;

/**
 * 查询匹配策略
 */
public interface MpjQueryMatchStrategy {

    /**
     * 当什么情况下进入then
     *
     * @param ruleEnum 过滤条件匹配枚举
     *
     * @return 是否为当前策略
     */
    boolean when(FilterMatchRuleEnum ruleEnum);

    /**
     * 当when的返回值为true时，进入then的判断
     *
     * @param wrapper     查询条件包装器
     * @param tableAlias  字段所属表别名
     * @param value       过滤条件值
     * @param targetField 被注解的字段
     * @param <T>         范型类
     */
    <T> void then(MPJLambdaWrapper<T> wrapper, String tableAlias, Object value, Field targetField);
}
