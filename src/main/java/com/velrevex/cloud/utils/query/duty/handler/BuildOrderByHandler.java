/*
 * Adds ORDER BY terms to the QueryTask wrapper from the request's sort-field map. getFields
 * gathers the entity's own fields, and also the fields of OrderByParams when the entity's direct
 * superclass is OrderByParams or OrderByWithPageRequest. buildOrderBy then picks the field named
 * QueryTask.sortFields, and buildOrderByParams adds one order term per map entry in the map's
 * iteration order.
 */
package com.velrevex.cloud.utils.query.duty.handler;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.common.collect.Lists;
import com.velrevex.cloud.utils.bean.BeanUtil;
import com.velrevex.cloud.utils.designpatterns.dutychain.IHandler;
import com.velrevex.cloud.utils.exception.BusinessException;
import com.velrevex.cloud.utils.query.OrderByDirectionEnum;
import com.velrevex.cloud.utils.query.duty.QueryTask;
import com.velrevex.cloud.utils.query.reqvo.OrderByParams;
import com.velrevex.cloud.utils.query.reqvo.OrderByWithPageRequest;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * Runs last of the three QueryTask handlers when Spring orders them.
 */
@Order(3)
@Component
public class BuildOrderByHandler<S,T> implements IHandler<QueryTask<S,T>> {

    @Override
    public void execute(QueryTask<S,T> task) {
        //构建排序参数
        buildOrderBy(task.getWrapper(), new BeanWrapperImpl(task.getEntity()));
    }

    private void buildOrderBy(QueryWrapper<T> wrapper, BeanWrapperImpl beanWrapper) {
        // 构建排序参数
        List<Field> sourceFields = getFields(beanWrapper);
        // 遍历当前类的字段
        for (Field sourceField : sourceFields) {
            if (Modifier.isStatic(sourceField.getModifiers())) {
                continue;
            }
            // Only the sort-map field counts here; filters are built by BuildFiltersHandler.
            if (!QueryTask.sortFields.equals(sourceField.getName())) {
                continue;
            }
            buildOrderByParams(wrapper, beanWrapper.getPropertyValue(sourceField.getName()));
        }
    }

    private void buildOrderByParams(QueryWrapper<T> wrapper, Object propertyValue) {
        // 普通排序构造
        Map<String, OrderByDirectionEnum> map = (Map<String, OrderByDirectionEnum>) propertyValue;
        if (CollectionUtils.isEmpty(map)) {
            return;
        }
        for (Map.Entry<String, OrderByDirectionEnum> entry : map.entrySet()) {
            // The key becomes a column name in the SQL, so only a plain field name is taken, even
            // when no target class was given to validate it against.
            if (!entry.getKey().matches("\\w+")) {
                throw new BusinessException("排序字段" + entry.getKey() + "有误");
            }
            // Only ASC sorts ascending; DESC or a null direction sorts descending. The key goes
            // through BeanUtil.camelToDownLine before it becomes the column.
            wrapper.orderBy(true, OrderByDirectionEnum.ASC.equals(entry.getValue()), BeanUtil.camelToDownLine(entry.getKey()));
        }
    }

    private static List<Field> getFields(BeanWrapperImpl beanWrapper) {
        Class<?> rootClass = beanWrapper.getRootClass();
        // 构建排序参数
        List<Field> list = Lists.newArrayList();
        list.addAll(Arrays.asList(rootClass.getDeclaredFields()));
        // Parent fields are merged only when the superclass is directly one of these two types; a
        // deeper hierarchy yields the root class's own fields alone.
        if (!rootClass.getSuperclass().equals(OrderByParams.class) && !rootClass.getSuperclass().equals(OrderByWithPageRequest.class)) {
            return list;
        }
        // The OrderByParams fields are used for both superclasses.
        Field[] superDeclaredFields = OrderByParams.class.getDeclaredFields();
        // An entity that declares no fields of its own takes all the parent fields.
        if (CollectionUtils.isEmpty(list)) {
            list.addAll(Arrays.asList(superDeclaredFields));
        } else {
            coverSuperFields(beanWrapper, list, superDeclaredFields);
        }
        return list;
    }

    /**
     * A parent field is appended when the root list has no field of that name, or when it has one
     * but the bean's property of that name is null. For example, a subclass that declares only a
     * filter field gets OrderByParams.sortFields appended.
     */
    private static void coverSuperFields(BeanWrapperImpl beanWrapper, List<Field> rootFieldList, Field[] superDeclaredFields) {
        // 下游未配置，父类有配置，则使用父类的配置
        List<String> rootFieldsName = rootFieldList.stream().map(Field::getName).collect(Collectors.toList());
        for (Field superField : superDeclaredFields) {
            if (!CollectionUtils.containsInstance(rootFieldsName, superField.getName())) {
                rootFieldList.add(superField);
            } else if (Objects.isNull(beanWrapper.getPropertyValue(superField.getName()))) {
                rootFieldList.add(superField);
            }
        }
    }
}
