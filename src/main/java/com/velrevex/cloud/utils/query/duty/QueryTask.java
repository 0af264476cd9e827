/*
 * Carries the state that the QueryTask handlers pass along. Validation reads entity and tClass,
 * and the filter and order-by handlers then add conditions to the shared wrapper, which is used as
 * given and so must be set before the chain runs.
 */
package com.velrevex.cloud.utils.query.duty;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.velrevex.cloud.utils.bean.BeanUtil;
import com.velrevex.cloud.utils.query.FilterMatchRuleEnum;
import com.velrevex.cloud.utils.query.reqvo.OrderByParams;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;

@Data
public class QueryTask<S,T> {

    /**
     * Name of the sort-map property. Each of the three handlers treats a field with this name as
     * ordering, never as a filter.
     */
    public final static String sortFields = BeanUtil.getBeanFieldName(OrderByParams::getSortFields);

    public final static List<FilterMatchRuleEnum> nullAboutList = Arrays.stream(FilterMatchRuleEnum.values())
            .filter(x -> FilterMatchRuleEnum.IS_NULL.equals(x) || FilterMatchRuleEnum.NOT_NULL.equals(x))
            .collect(Collectors.toList());

    /**
     * 业务查询参数实体
     */
    private S entity;

    /**
     * 参数实体对象对应的数据库实体Class
     */
    private Class<T> tClass;

    /**
     * 扩展查询条件（mybatisplus构造器）
     */
    private QueryWrapper<T> wrapper;
}
