/*
 * Carries one MPJLambdaWrapper query build: the request entity S, its database entity class T, the
 * master table class and the wrapper that handlers fill in. Unlike QueryTask, the wrapper is typed
 * to MASTER rather than T.
 */
package com.velrevex.cloud.utils.query.duty;

import com.github.yulichang.wrapper.MPJLambdaWrapper;
import com.velrevex.cloud.utils.bean.BeanUtil;
import com.velrevex.cloud.utils.query.FilterMatchRuleEnum;
import com.velrevex.cloud.utils.query.reqvo.OrderByParams;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;

@Data
public class MpjQueryTask<S,T,MASTER> {

    public final static String sortFields = BeanUtil.getBeanFieldName(OrderByParams::getSortFields);

    /**
     * Holds exactly IS_NULL and NOT_NULL, the rules that need no value to compare against.
     */
    public final static List<FilterMatchRuleEnum> nullAboutList = Arrays.stream(FilterMatchRuleEnum.values())
            .filter(x -> FilterMatchRuleEnum.IS_NULL.equals(x) || FilterMatchRuleEnum.NOT_NULL.equals(x))
            .collect(Collectors.toList());

    /**
     * 业务查询参数实体
     */
    private S entity;

    /**
     * 查询参数实体对象对应的数据库实体Class
     */
    private Class<T> targetClass;

    /**
     * 数据库查询实体class(主表实体class)
     */
    private Class<MASTER> tMasterClass;

    /**
     * 查询条件
     */
    private MPJLambdaWrapper<MASTER> wrapper;
}
