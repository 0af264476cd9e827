/*
 * Checks the query entity against the master class and the joined classes before any condition is
 * built, and signals every problem with BusinessException. A master class and at least one node in
 * the wrapper's table list are required. Then each non-static entity field, as collected by
 * ClazzFieldsUtil.getAllFields with PageRequest.class, goes through two checks. One checks that a
 * filter field's column exists on its target class, and the other checks that every key in the
 * sort map names a field. Its @Order(1) is the lowest of the three handlers.
 */
package com.velrevex.cloud.utils.query.duty.handler.mpj;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.github.yulichang.toolkit.TableList;
import com.google.common.collect.Maps;
import com.velrevex.cloud.utils.designpatterns.dutychain.IHandler;
import com.velrevex.cloud.utils.exception.BusinessException;
import com.velrevex.cloud.utils.page.PageRequest;
import com.velrevex.cloud.utils.query.ClazzFieldsUtil;
import com.velrevex.cloud.utils.query.OrderByDirectionEnum;
import com.velrevex.cloud.utils.query.anno.FilterParam;
import com.velrevex.cloud.utils.query.duty.MpjQueryTask;
import com.velrevex.cloud.utils.query.duty.QueryTask;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * 校验入参合理性
 * 
 */
@Order(1)
@Component
public class MpjValidateQueryParamsHandler<S, T, MASTER> implements IHandler<MpjQueryTask<S, T, MASTER>> {

	private static final Logger log = LoggerFactory.getLogger(MpjValidateQueryParamsHandler.class);

	@Override
	public void execute(MpjQueryTask<S, T, MASTER> task) {
		if (task.getTMasterClass() == null) {
			throw new BusinessException("主表不能为空");
		}
		
		List<TableList.Node> all = task.getWrapper().getTableList().getAll();
		// An empty table list is rejected, so at least one joined table must be present even when
		// every filter targets the master.
		if (CollectionUtils.isEmpty(all)) {
			throw new BusinessException("副表不能为空");
		}
		
		validateParams(new BeanWrapperImpl(task.getEntity()), task, all.stream()
				.map(TableList.Node::getClazz)
				.collect(Collectors.toList()));
	}
	

	private void validateParams(BeanWrapperImpl sourceBeanWrapper,
			MpjQueryTask<S, T, MASTER> task, List<Class<?>> tSlaveClasses) {

		// Field-name lists are built once for the master and for each joined class, so each
		// per-field check is only a list lookup.
		List<String> tMasterFields = ClazzFieldsUtil.getAllFieldsName(task.getTMasterClass());
		Map<Class<?>, List<String>> tSlaveClassFieldsMap = Maps.newHashMap();
		for (Class<?> c : tSlaveClasses) {
			tSlaveClassFieldsMap.put(c, ClazzFieldsUtil.getAllFieldsName(c));
		}

		List<Field> sourceFields = ClazzFieldsUtil.getAllFields(sourceBeanWrapper.getRootClass(), PageRequest.class);
		for (Field sourceField : sourceFields) {
			if (Modifier.isStatic(sourceField.getModifiers())) {
				continue;
			}
			
			// Both checks run on every field, and each returns at once for fields it does not
			// handle: the filter check skips the sort field, and the sort check handles only it.
			handleFilterFields(sourceField, task, tSlaveClasses, tMasterFields, tSlaveClassFieldsMap);

			//排序
			handleSortFields(sourceField, sourceBeanWrapper, task);
		}
	}


	private void handleFilterFields(Field sourceField, MpjQueryTask<S, T, MASTER> task,
			List<Class<?>> tSlaveClasses, List<String> tMasterFields,
			Map<Class<?>, List<String>> tSlaveClassFieldsMap) {
		
		// 获取注解信息，排序字段不进行属性匹配
		FilterParam filterParam = sourceField.getAnnotation(FilterParam.class);
		if (QueryTask.sortFields.equals(sourceField.getName())) {
			return;
		}
		// needMatch false skips the check. A field with no annotation is still checked, by its own
		// name, against the master class.
		if (filterParam != null && !filterParam.needMatch()) {
			return;
		}
		// matchField, when non-blank, replaces the field name as the column to look for; for
		// example a field "name" with matchField "userName" must find "userName".
		String sourceFieldName = "";
		if (filterParam != null && StringUtils.isNotBlank(filterParam.matchField())) {
			sourceFieldName = filterParam.matchField();
		} else {
			sourceFieldName = sourceField.getName();
		}
		
		// 注解处理
		if (filterParam != null && filterParam.tableClass()!= Object.class 
				&& !task.getTMasterClass().equals(filterParam.tableClass())) {

			//以外部关联 优先
			for (Class<?> tSlaveClass : tSlaveClasses) {
				if (!tSlaveClass.equals(filterParam.tableClass())) {
					continue;
				}
				List<String> tSlaveFields = tSlaveClassFieldsMap.get(tSlaveClass);
				if (!tSlaveFields.contains(sourceFieldName)) {
					throw new BusinessException("字段" + sourceFieldName + "不在类" + tSlaveClass.getSimpleName()+"中");
				}
			}
			
		} else { 
			//主表 默认
			if (!tMasterFields.contains(sourceFieldName)) {
				throw new BusinessException("字段" + sourceFieldName + "不在类" + task.getTMasterClass().getSimpleName()+"中");
			}
		}
	}


	private void handleSortFields(Field sourceField, BeanWrapperImpl beanWrapper,
			MpjQueryTask<S, T, MASTER> task) {
		if (!QueryTask.sortFields.equals(sourceField.getName())) {
			return;
		}
		// This is an unchecked cast, as in the order-by handler. A null or empty map has nothing
		// to check.
		Map<String, OrderByDirectionEnum> sortFieldMap = (Map<String, OrderByDirectionEnum>) beanWrapper
				.getPropertyValue(sourceField.getName());
		if (CollectionUtils.isEmpty(sortFieldMap)) {
			return;
		}
		
		// Each sort key must name a field on the annotation's tableClass when the target field is
		// annotated with one. Otherwise, the default Object.class included, it must name a field
		// on the master class. The key itself is checked, not matchField. A miss is logged, then
		// thrown.
		sortFieldMap.forEach((k,v) -> {
			Field field = ClazzFieldsUtil.getField(task.getTargetClass(), k);
			FilterParam annotation = field == null ? null : field.getAnnotation(FilterParam.class);
			if (annotation != null && annotation.tableClass() != Object.class) {
				if (ClazzFieldsUtil.getField(annotation.tableClass(), k) == null) {
					log.error("排序字段{},不在实体类{}中", k, annotation.tableClass());
					throw new BusinessException("排序字段" + k + "有误");
				}
			} else if (ClazzFieldsUtil.getField(task.getTMasterClass(), k) == null) {
				log.error("排序字段{},不在实体类{}中", k, task.getTMasterClass());
				throw new BusinessException("排序字段" + k + "有误");
			}
		});
	}
}
