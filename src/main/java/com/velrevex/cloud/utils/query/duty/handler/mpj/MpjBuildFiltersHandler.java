/*
 * Turns the task's query entity into WHERE conditions on its join wrapper. Each non-static field
 * declared on the entity class, except the sort field, is read through a bean wrapper. Its
 * FilterParam and value go through TransFilterParamUtil, which gives the match rule and target
 * table class. Values that are not set are dropped, a column alias is resolved from the wrapper's
 * table list, and every injected MpjQueryMatchStrategy whose when() accepts the rule writes the
 * condition through then(). Its @Order(2) sits between the validation handler's 1 and the order-by
 * handler's 3.
 */
package com.velrevex.cloud.utils.query.duty.handler.mpj;

import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.github.yulichang.toolkit.TableList;
import com.github.yulichang.wrapper.MPJLambdaWrapper;
import com.velrevex.cloud.utils.TransferEnum;
import com.velrevex.cloud.utils.bean.BeanUtil;
import com.velrevex.cloud.utils.designpatterns.dutychain.IHandler;
import com.velrevex.cloud.utils.exception.BusinessException;
import com.velrevex.cloud.utils.query.ClazzFieldsUtil;
import com.velrevex.cloud.utils.query.TransFilterParamUtil;
import com.velrevex.cloud.utils.query.anno.FilterParam;
import com.velrevex.cloud.utils.query.duty.MpjQueryTask;
import com.velrevex.cloud.utils.query.duty.QueryTask;
import com.velrevex.cloud.utils.query.reqvo.FilterFieldEntity;
import com.velrevex.cloud.utils.query.strategy.mpj.MpjQueryMatchStrategy;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 通过方案构造Wrapper
 * 
 */
@Order(2)
@Component
public class MpjBuildFiltersHandler<S, T, MASTER> implements IHandler<MpjQueryTask<S, T, MASTER>> {

	/**
	 * Spring injects every MpjQueryMatchStrategy bean; a rule accepted by several strategies gets
	 * a condition from each of them.
	 */
	@Autowired
	private List<MpjQueryMatchStrategy> mpjQueryMatchStrategies ;
	
	@Override
	public void execute(MpjQueryTask<S, T, MASTER> task) {
		
		// BeanWrapperImpl reads each value through the property named like the field, so a field
		// without a matching readable property makes Spring's wrapper throw.
		buildParams(new BeanWrapperImpl(task.getEntity()), task);
	}

	/**
	 * 构造参数
	 * @param beanWrapper
	 */
	private void buildParams(BeanWrapperImpl beanWrapper, MpjQueryTask<S, T, MASTER> task) {
		// getDeclaredFields returns only fields declared on the entity's own class, so fields
		// inherited from a superclass produce no filter here.
		Field[] declaredFields = beanWrapper.getRootClass().getDeclaredFields();
		for (Field field : declaredFields) {
			if (!Modifier.isStatic(field.getModifiers())) {
				// The sort map is not a filter; the order-by handler reads it.
				if (QueryTask.sortFields.equals(field.getName())) {
					//排序条件类型，在排序handler中处理
					continue;
				}
				Object value = beanWrapper.getPropertyValue(field.getName());
				buildWrapperByField(field, value, task);
			}
		}
	}

	/**
	 * 通过java字段，构造筛选条件对象
	 * @param sourceField
	 * @param value
	 * @param task
	 */
	private void buildWrapperByField(Field sourceField, Object value, MpjQueryTask<S, T, MASTER> task) {
		FilterParam filterParam = sourceField.getAnnotation(FilterParam.class);
		FilterFieldEntity filterFieldEntity = TransFilterParamUtil.buildQueryParamEntity(filterParam, value,
          		 task.getTMasterClass());
		
		// A field whose entity says needMatch is false adds nothing to the wrapper.
		if (!filterFieldEntity.isNeedMatch()) {
			return ;
		}
		
		// Rules listed in QueryTask.nullAboutList go on even with a null, blank or empty value.
		// For every other rule such a value means the filter was not given, so it is skipped; for
		// example "  " or an empty list adds no condition.
		if (!QueryTask.nullAboutList.contains(filterFieldEntity.getMatchRule())) {
			if (Objects.isNull(value)) {
				return ;
			}
			if (value instanceof String && StringUtils.isBlank(String.valueOf(value))) {
				return ;
			}
			if (value instanceof Collection && CollectionUtils.isEmpty((Collection<?>)value)) {
				return ;
			}
		}

		List<TableList.Node> all = task.getWrapper().getTableList().getAll();
		// When the target table class was joined more than once, the first node in the table list
		// wins.
		List<TableList.Node> filterClasses = all.stream().filter(x -> filterFieldEntity.getTableClass().equals(x.getClazz()))
				.collect(Collectors.toList());
		String tableAlias ;
		// If no joined node has the target class, the wrapper's own alias is used, which covers
		// the master table. Otherwise the node alias is followed by its index, so alias "t" with
		// index 1 gives the prefix "t1.".
		if (CollectionUtils.isEmpty(filterClasses)) {
			tableAlias = task.getWrapper().getAlias() + ".";
		} else {
			tableAlias = filterClasses.get(0).getAlias() + filterClasses.get(0).getIndex() + ".";
		}
		
		for (MpjQueryMatchStrategy matchStrategy : mpjQueryMatchStrategies) {
			if (matchStrategy.when(filterFieldEntity.getMatchRule())) {
				// getTargetField runs once for each matching strategy and can throw
				// BusinessException before any condition is added.
				handleMatch(task.getWrapper(), tableAlias, value, matchStrategy, getTargetField(sourceField, filterFieldEntity.getTableClass()));
			}
		}
	}
	
	/**
	 * 处理匹配规则
	 * @param wrapper
	 * @param tableAlias
	 * @param value
	 * @param matchStrategy
	 * @param targetField
	 */
	private void handleMatch(MPJLambdaWrapper<MASTER> wrapper, 
			String tableAlias,
			Object value, 
			MpjQueryMatchStrategy matchStrategy, 
			Field targetField) {
		// The value is converted to fit the entity column. A TransferEnum becomes its getCode()
		// when the column is Integer or int. A Long becomes a java.util.Date as epoch
		// milliseconds, so 0L gives 1970-01-01T00:00:00Z. Any other value is passed as it is.
		if (value instanceof TransferEnum && (targetField.getType().equals(Integer.class) || targetField.getType().equals(int.class))) { //枚举值
			matchStrategy.then(wrapper, tableAlias, ((TransferEnum) value).getCode(), targetField);
		} else if (value instanceof Long && targetField.getType().equals(Date.class)) { //long=>date
			matchStrategy.then(wrapper, tableAlias, new Date((Long) value), targetField);
		} else {
			matchStrategy.then(wrapper, tableAlias, value, targetField);
		}
		
	}

	/**
	 * 获取匹配字段属性对象
	 * @param sourceField
	 * @param clazz
	 * @return Field
	 */
	private static <T> Field getTargetField(Field sourceField, Class<T> clazz) {
		// The column is matchField when that is non-blank, otherwise the source field's own name.
		// It is searched among ClazzFieldsUtil.getAllFields of the table class, the first field
		// with that name is returned, and a missing field throws a BusinessException that names
		// the class and field as converted by camelToDownLine.
		FilterParam annotation = sourceField.getAnnotation(FilterParam.class);
		String fieldName ;
		if (annotation != null && !StringUtils.isBlank(annotation.matchField())) {
			fieldName = annotation.matchField();
		} else {
			fieldName = sourceField.getName();
		}
		
		List<Field> allFields = ClazzFieldsUtil.getAllFields(clazz);
		if (CollectionUtils.isEmpty(allFields)) {
	  	  throw new BusinessException("当前表" + BeanUtil.camelToDownLine(clazz.getSimpleName()) + "中不存在" + BeanUtil.camelToDownLine(fieldName) + "属性");
		}
		
		List<Field> filterFields = allFields.stream().filter(x -> x.getName().equals(fieldName))
				.collect(Collectors.toList());
		if (CollectionUtils.isEmpty(filterFields)) {
	  	  throw new BusinessException("当前表" + BeanUtil.camelToDownLine(clazz.getSimpleName()) + "中不存在" + BeanUtil.camelToDownLine(fieldName) + "属性");
		}
		return filterFields.get(0);
	}


}
