/*
 * Adds ORDER BY clauses to the task's join wrapper from the entity's sort map, the property named
 * QueryTask.sortFields. The candidate fields come from the entity class. When the direct
 * superclass is OrderByParams or OrderByWithPageRequest, the fields of OrderByParams are added as
 * well. Only the sort field is used. Each map entry becomes one orderBy call on a column made of a
 * table alias and the key converted by BeanUtil.camelToDownLine, and the map's iteration order
 * sets the order of the clauses.
 */
package com.velrevex.cloud.utils.query.duty.handler.mpj;

import com.github.yulichang.toolkit.TableList;
import com.google.common.collect.Lists;
import com.velrevex.cloud.utils.bean.BeanUtil;
import com.velrevex.cloud.utils.designpatterns.dutychain.IHandler;
import com.velrevex.cloud.utils.query.ClazzFieldsUtil;
import com.velrevex.cloud.utils.query.OrderByDirectionEnum;
import com.velrevex.cloud.utils.query.TransFilterParamUtil;
import com.velrevex.cloud.utils.query.anno.FilterParam;
import com.velrevex.cloud.utils.query.duty.MpjQueryTask;
import com.velrevex.cloud.utils.query.duty.QueryTask;
import com.velrevex.cloud.utils.query.reqvo.FilterFieldEntity;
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
 * 构造lambdaWrapper中排序条件
 * 
 */
@Order(3)
@Component
public class MpjBuildOrderByHandler<S, T, MASTER> implements IHandler<MpjQueryTask<S, T, MASTER>> {

	@Override
	public void execute(MpjQueryTask<S, T, MASTER> task) {
		
		buildOrderBy(task, new BeanWrapperImpl(task.getEntity()));
	}
	

	private void buildOrderBy(
			MpjQueryTask<S, T, MASTER> task, BeanWrapperImpl beanWrapper) {
		// getFields may list a sort field both from the entity and from OrderByParams. Each copy
		// reads the same property by name.
		List<Field> sourceFields = getFields(beanWrapper);
		
		List<TableList.Node> slaveTables = task.getWrapper().getTableList().getAll();
		for (Field sourceField : sourceFields) {
			if (Modifier.isStatic(sourceField.getModifiers())) {
				continue;
			}
			if (!QueryTask.sortFields.equals(sourceField.getName())) {
				continue;
			}
			// The value is read by name through the wrapper, so an inherited sort field is read
			// through the entity's getter.
			buildOrderByParams(task, slaveTables,
					beanWrapper.getPropertyValue(sourceField.getName()));
		}
		
	}

	
	private void buildOrderByParams(
			MpjQueryTask<S, T, MASTER> task,
			List<TableList.Node> slaveTables, Object propertyValue) {
		// This is an unchecked cast: a value that is not a Map fails here with ClassCastException.
		// A null or empty map adds no ordering.
		Map<String, OrderByDirectionEnum> map = (Map<String, OrderByDirectionEnum>) propertyValue;
		if (CollectionUtils.isEmpty(map)) {
			return ;
		}
		
		map.forEach((k,v) -> {
			// The key is looked up on the task's target class. A key with no field there has no
			// FilterParam, and its alias falls back to the wrapper's own alias.
			Field field = ClazzFieldsUtil.getField(task.getTargetClass(), k);
			FilterParam filterParam = field == null ? null : field.getAnnotation(FilterParam.class);
			String tableAlias = buildTableAlias(task, slaveTables, propertyValue,
					filterParam);
			
			if(filterParam == null || filterParam.getClass() == null) {
				// The order is ascending only when the direction equals ASC; any other value, null
				// included, sorts descending.
				task.getWrapper().orderBy(true, OrderByDirectionEnum.ASC.equals(v), tableAlias + BeanUtil.camelToDownLine(k));
			} else{
				task.getWrapper().orderBy(true, OrderByDirectionEnum.ASC.equals(v), tableAlias + BeanUtil.camelToDownLine(k));
			}
			
		});
	}

	/**
	 * 构造表别名
	 * @param task
	 * @param slaveTables
	 * @param propertyValue
	 * @param filterParam
	 * @return
	 */
	private String buildTableAlias(MpjQueryTask<S, T, MASTER> task,
			List<TableList.Node> slaveTables, Object propertyValue,
			FilterParam filterParam) {
		// The alias is resolved the same way as in the filter handler. A joined node of the table
		// class gives its alias plus its index plus ".", and otherwise the wrapper alias plus "."
		// is used.
		FilterFieldEntity filterFieldEntity = TransFilterParamUtil.buildQueryParamEntity(filterParam, propertyValue,
         		 task.getTMasterClass());
		
		List<TableList.Node> filterClasses = slaveTables.stream().filter(x -> filterFieldEntity.getTableClass().equals(x.getClazz()))
				.collect(Collectors.toList());
		String tableAlias ;
		if (CollectionUtils.isEmpty(filterClasses)) {
			tableAlias = task.getWrapper().getAlias() + ".";
		} else {
			tableAlias = filterClasses.get(0).getAlias() + filterClasses.get(0).getIndex() + ".";
		}
		return tableAlias;
	}

	

	private static List<Field> getFields(BeanWrapperImpl beanWrapper) {
		Class<?> rootClass = beanWrapper.getRootClass();
		List<Field> list = Lists.newArrayList();
		list.addAll(Arrays.asList(rootClass.getDeclaredFields()));
		
		// 查看source继承父类是否是排序定义，若是则加上sort参数
		if (!rootClass.getSuperclass().equals(OrderByParams.class) &&
				!rootClass.getSuperclass().equals(OrderByWithPageRequest.class)) {
			return list;
		}
		
		Field[] superDeclaredFields = OrderByParams.class.getDeclaredFields();
		// When the entity declares no fields of its own, every field of OrderByParams is taken.
		if (CollectionUtils.isEmpty(list)) {
			list.addAll(Arrays.asList(superDeclaredFields));
		} else {
			coverSuperFields(beanWrapper, list, superDeclaredFields);
		}
		return list;
	}

	/**
	 * 覆盖排序定义属性和自定义属性
	 * @param beanWrapper
	 * @param list
	 * @param superDeclaredFields
	 */
	private static void coverSuperFields(BeanWrapperImpl beanWrapper,
			List<Field> list, Field[] superDeclaredFields) {
		// An OrderByParams field is added when the entity has no field of that name, or when the
		// entity's property of that name is null.
		List<String> rootFieldsName = list.stream().map(Field::getName).collect(Collectors.toList());
		for (Field f: superDeclaredFields) {
			if (!CollectionUtils.containsInstance(rootFieldsName, f.getName()) ||
					 Objects.isNull(beanWrapper.getPropertyValue(f.getName()))){
				list.add(f);
			}
		}
	}
}
