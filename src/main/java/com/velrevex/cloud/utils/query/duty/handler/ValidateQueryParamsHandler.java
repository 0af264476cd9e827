/*
 * Checks, before any condition is built, that every name the request would filter or sort on
 * exists as a field of the target entity class, and throws BusinessException on the first name
 * that doesn't. Filter names and sort-map keys are gathered into one set, which is then compared
 * against the target's field names.
 */
package com.velrevex.cloud.utils.query.duty.handler;

import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.google.common.collect.Sets;
import com.velrevex.cloud.utils.designpatterns.dutychain.IHandler;
import com.velrevex.cloud.utils.exception.BusinessException;
import com.velrevex.cloud.utils.page.PageRequest;
import com.velrevex.cloud.utils.query.ClazzFieldsUtil;
import com.velrevex.cloud.utils.query.OrderByDirectionEnum;
import com.velrevex.cloud.utils.query.anno.FilterParam;
import com.velrevex.cloud.utils.query.duty.QueryTask;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * Runs first of the three QueryTask handlers when Spring orders them.
 */
@Order(1)
@Component
public class ValidateQueryParamsHandler<S,T> implements IHandler<QueryTask<S, T>> {

    private static final Logger log = LoggerFactory.getLogger(ValidateQueryParamsHandler.class);

    @Override
    public void execute(QueryTask<S, T> task) {
        // Without a target class there is nothing to compare against, so validation is skipped.
        if(task.getTClass() == null){
            return;
        }
        //参数校验
        validateParams(new BeanWrapperImpl(task.getEntity()), task.getTClass());
    }


    private void validateParams(BeanWrapperImpl sourceBeanWrapper, Class<T> targetClazz) {
        List<Field> sourceFields = ClazzFieldsUtil.getAllFields(sourceBeanWrapper.getRootClass(), PageRequest.class);
        Set<String> sourceFieldsName = Sets.newHashSet();
        for (Field sourceField : sourceFields) {
            if (Modifier.isStatic(sourceField.getModifiers())) {
                continue;
            }
            // Every field passes through both helpers, and each helper returns early unless the
            // field is of its kind, filter or sort map.
            handleFilterFields(sourceFieldsName, sourceField);
            handleSortFields(sourceFieldsName, sourceField, sourceBeanWrapper);
        }
        if (targetClazz == null) {
            return;
        }
        List<Field> targetFields = ClazzFieldsUtil.getAllFields(targetClazz);
        List<String> targetFieldsName = targetFields.stream().map(Field::getName).collect(Collectors.toList());
        // Names are compared as written, before any conversion to column names. The set is a
        // HashSet, so which bad name is reported first is unspecified.
        for (String sourceFieldName : sourceFieldsName) {
            if (!targetFieldsName.contains(sourceFieldName)) {
                log.error("查询条件:{}字段有误，请重新配置入参", sourceFieldName);
                throw new BusinessException("查询条件：" + sourceFieldName + "字段有误，请重新配置入参");
            }
        }
    }

    private static void handleFilterFields(Set<String> sourceFieldsName, Field sourceField) {
        FilterParam filterParam = sourceField.getAnnotation(FilterParam.class);
        if (QueryTask.sortFields.equals(sourceField.getName())) {
            return;
        }
        // Fields marked needMatch = false are not checked.
        if (filterParam != null && !filterParam.needMatch()) {
            return;
        }
        // A non-blank matchField replaces the field name, so @FilterParam(matchField =
        // "createTime") on startTime checks createTime.
        if (filterParam != null && StringUtils.isNotBlank(filterParam.matchField())) {
            sourceFieldsName.add(filterParam.matchField());
        } else {
            sourceFieldsName.add(sourceField.getName());
        }
    }

    private static void handleSortFields(Set<String> sourceFieldsName, Field sourceField, BeanWrapperImpl beanWrapper) {
        if (!QueryTask.sortFields.equals(sourceField.getName())) {
            return;
        }
        // The cast is unchecked: a non-Map value raises ClassCastException, and an empty or null
        // map contributes no names.
        Map<String, OrderByDirectionEnum> sortFieldMap = (Map<String, OrderByDirectionEnum>) beanWrapper.getPropertyValue(sourceField.getName());
        if (CollectionUtils.isEmpty(sortFieldMap)) {
            return;
        }
        // Only the keys are checked, not the directions.
        sortFieldMap.forEach((k, v) -> sourceFieldsName.add(k));
    }
}
