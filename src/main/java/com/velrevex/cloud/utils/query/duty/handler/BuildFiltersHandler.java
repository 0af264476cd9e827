/*
 * Turns each non-static field that the request entity declares itself into a condition on the
 * QueryTask wrapper. buildParams pairs each request field with the target-class field of the same
 * name, or with its @FilterParam matchField. buildWrapperByField then resolves the match rule,
 * drops empty values and hands the value to every QueryMatchStrategy that accepts that rule.
 */
package com.velrevex.cloud.utils.query.duty.handler;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.velrevex.cloud.utils.TransferEnum;
import com.velrevex.cloud.utils.designpatterns.dutychain.IHandler;
import com.velrevex.cloud.utils.query.ClazzFieldsUtil;
import com.velrevex.cloud.utils.query.TransFilterParamUtil;
import com.velrevex.cloud.utils.query.anno.FilterParam;
import com.velrevex.cloud.utils.query.duty.QueryTask;
import com.velrevex.cloud.utils.query.reqvo.FilterFieldEntity;
import com.velrevex.cloud.utils.query.strategy.QueryMatchStrategy;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * Runs after ValidateQueryParamsHandler (1) and before BuildOrderByHandler (3) when Spring orders
 * these handler beans.
 */
@Order(2)
@Component
public class BuildFiltersHandler<S,T> implements IHandler<QueryTask<S,T>> {

    @Autowired
    private List<QueryMatchStrategy> queryMatchStrategies;

    @Override
    public void execute(QueryTask<S,T> task) {
        //构建过滤条件
        buildParams(task.getWrapper(), new BeanWrapperImpl(task.getEntity()), task.getTClass());
    }

    private void buildParams(QueryWrapper<T> wrapper, BeanWrapperImpl beanWrapper, Class<T> tClass) {
        // getDeclaredFields reads only the fields declared on the entity's own class, so inherited
        // request fields add no filter.
        Field[] declaredFields = beanWrapper.getRootClass().getDeclaredFields();
        List<Field> targetFields = ClazzFieldsUtil.getAllFields(tClass);
        // Collectors.toMap throws IllegalStateException if two target fields share a name.
        Map<String, Field> targetFieldTypeMap = targetFields.stream().collect(Collectors.toMap(Field::getName, Function.identity()));
        // 遍历当前类的字段
        for (Field field : declaredFields) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // The sort map is left to BuildOrderByHandler.
            if(QueryTask.sortFields.equals(field.getName())){
                continue;
            }
            Field targetField = targetFieldTypeMap.get(field.getName());
            FilterParam annotation = field.getAnnotation(FilterParam.class);
            // A field whose name is absent from the target class is looked up by its @FilterParam
            // matchField, when it has one.
            if(targetField == null && annotation != null) {
                targetField = targetFieldTypeMap.get(annotation.matchField());
            }
            // Both the annotation and targetField may still be null here, and they are passed on
            // as they are.
            buildWrapperByField(wrapper, annotation, beanWrapper.getPropertyValue(field.getName()), targetField, tClass);
        }
    }

    private void buildWrapperByField(QueryWrapper<T> wrapper, FilterParam filterParam, Object value, Field targetField, Class<T> tClass) {
        // The rule and needMatch come from the annotation through buildQueryParamEntity; a field
        // without @FilterParam passes null.
        FilterFieldEntity filterFieldEntity = TransFilterParamUtil.buildQueryParamEntity(filterParam, value, tClass);
        if(!filterFieldEntity.isNeedMatch()){
            return;
        }
        // Except under IS_NULL and NOT_NULL, a null value, a blank string or an empty collection
        // adds no condition. For example, name = "  " under EQ is dropped, while any value under
        // IS_NULL still reaches the strategies.
        if (!QueryTask.nullAboutList.contains(filterFieldEntity.getMatchRule()) && Objects.isNull(value)) {
            return;
        }
        if (!QueryTask.nullAboutList.contains(filterFieldEntity.getMatchRule()) && value instanceof String && StringUtils.isBlank(String.valueOf(value))) {
            return;
        }
        if (!QueryTask.nullAboutList.contains(filterFieldEntity.getMatchRule()) && value instanceof Collection && CollectionUtils.isEmpty((Collection<?>) value)) {
            return;
        }

        try {
            // Every strategy whose when() accepts the rule is applied, not just the first, so two
            // matching strategies both add a condition.
            for (QueryMatchStrategy matchStrategy : queryMatchStrategies) {
                if (!matchStrategy.when(filterFieldEntity.getMatchRule())) {
                    continue;
                }
                // Values are converted to the target field's Java type. A TransferEnum bound to an
                // Integer or int field is stored by its getCode(), and a Long bound to a Date
                // field is read as epoch milliseconds, so 0L becomes new Date(0).
                if(value instanceof TransferEnum && (targetField.getType().equals(Integer.class) || targetField.getType().equals(int.class))){
                    //枚举业务码转数据库存储码
                    matchStrategy.then(wrapper, ((TransferEnum) value).getCode(), targetField);
                }else if(value instanceof Long && targetField.getType().equals(Date.class)){
                    //时间戳转Date
                    matchStrategy.then(wrapper, new Date((Long)value), targetField);
                }else{
                    matchStrategy.then(wrapper, value, targetField);
                }
            }
        } catch (Exception e) {
            // Any exception from a strategy, checked or unchecked, is rethrown wrapped, so callers
            // find the original only as the cause.
            throw new RuntimeException(e);
        }
    }

}
