package com.velrevex.cloud.utils.query.anno;

import com.velrevex.cloud.utils.query.FilterMatchRuleEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description: 规则匹配参数设置
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FilterParam {

    /**
     * @return 映射的数据库字段名，默认驼峰转换为下划线命名法
     */
    String matchField() default "";

    /**
     * @return 构建查询的过滤表达式
     */
    FilterMatchRuleEnum matchRule() default FilterMatchRuleEnum.EQ;

    /**
     * @return 真实的数据对象class
     */
    Class<?> tableClass() default Object.class;

    /**
     * @return 是否参与逻辑
     */
    boolean needMatch() default true;
}
