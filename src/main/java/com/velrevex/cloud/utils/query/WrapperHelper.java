/*
 * Creates MyBatis-Plus query wrappers, either empty from the static factories or filled from a
 * request object by the injected pipelines. buildWrapperWithoutLambda and buildMpjWrapper each
 * pack the request, the classes and a fresh wrapper into a task, start the matching pipeline, and
 * return that same wrapper object. The single-table path uses QueryChainPipeline and the join path
 * uses MpjQueryChainPipeline. The instance methods need the Spring-managed bean because the
 * pipelines are injected; the static methods do not.
 */
package com.velrevex.cloud.utils.query;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.yulichang.toolkit.MPJWrappers;
import com.github.yulichang.wrapper.MPJLambdaWrapper;
import com.velrevex.cloud.utils.query.duty.MpjQueryChainPipeline;
import com.velrevex.cloud.utils.query.duty.MpjQueryTask;
import com.velrevex.cloud.utils.query.duty.QueryChainPipeline;
import com.velrevex.cloud.utils.query.duty.QueryTask;

import java.util.Objects;
import java.util.function.Consumer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WrapperHelper {

    /**
     * Both pipelines are filled by Spring field injection, so a WrapperHelper created with new has
     * them null.
     */
    @Autowired
    private QueryChainPipeline queryChainPipeline;
    @Autowired
    private MpjQueryChainPipeline mpjQueryChainPipeline;

    // --------------------------------------------------------------- 静态CDI方式 ----------------------------------------------------------

    /**
     * 构建LambdaQueryWrapper包装器
     * <p>
     * 实体类泛型  eg：WrapperHelper.&lt;User&gt;lambdaQueryWrapper().orderByDesc(User::getId)
     */
    public static <T> LambdaQueryWrapper<T> lambdaQueryWrapper() {
        // Each static factory call returns a new wrapper, so callers never share condition state.
        return Wrappers.lambdaQuery();
    }

    /**
     * 构建QueryWrapper包装器
     * <p>
     * 实体类泛型  eg：WrapperHelper.&lt;User&gt;queryWrapper().orderByDesc("id")
     */
    public static <T> QueryWrapper<T> queryWrapper() {
        return Wrappers.query();
    }

    /**
     * 获取一个MPJLambdaWrapper
     */
    public static <T> MPJLambdaWrapper<T> mpjLambdaQueryWrapper() {
        return MPJWrappers.lambdaJoin();
    }

    /**
     * 动态构造一个MPJLambdaWrapper
     *
     * @param joinConsumer 设置多表关联的关联关系，调用者协助添加关联关系
     * @param request      入参mpj的请求映射对象
     * @param <S>          关联类中各个表的入参请求映射
     *                     例如： UserReq、DeptReq、RoleReq
     * @return MPJLambdaWrapper
     * 前提条件：
     * 1、入参和查询对象的各个表都有@TableName表实体类。其中，S表VO时，查询对象为Q，Q中所有字段都是需要的ID字段和动态匹配字段。需搭配@FilterParam食用
     * 2、需要调用者协助添加关联关系
     */
    public <S, MASTER> MPJLambdaWrapper<MASTER> buildMpjWrapper(Consumer<MPJLambdaWrapper<MASTER>> joinConsumer, S request, Class<MASTER> tMasterClass) {
        // Passes a null targetClass, so the task carries no target return type.
        return buildMpjWrapper(joinConsumer, request, null, tMasterClass);
    }

    /**
     * 动态构造一个MPJLambdaWrapper
     *
     * @param joinConsumer 设置多表关联的关联关系，调用者协助添加关联关系
     * @param request      入参mpj的请求映射对象
     * @param <S>          关联类中各个表的入参请求映射
     *                     例如： UserReq、DeptReq、RoleReq
     * @param targetClass  目标返回对象类型，自动填充加租处理。
     *                     测试单表自动填充传空即可
     * @return MPJLambdaWrapper
     * 前提条件：
     * 1、入参和查询对象的各个表都有@TableName表实体类。其中，S表VO时，查询对象为Q，Q中除了ID字段和动态匹配字段@FilterParam其它字段都要有@FilterParam注解才生效。
     * 2、需要调用者协助添加关联关系
     */
    public <S, T, MASTER> MPJLambdaWrapper<MASTER> buildMpjWrapper(Consumer<MPJLambdaWrapper<MASTER>> joinConsumer, S request, Class<T> targetClass, Class<MASTER> tMasterClass) {
        MPJLambdaWrapper<MASTER> wrapper = MPJWrappers.lambdaJoin();
        // A missing join setup or a null request returns a bare wrapper, with no join, no
        // selectAll and no pipeline conditions.
        if (joinConsumer == null || Objects.isNull(request)) {
            return wrapper;
        }
        // 1、多表关联
        joinConsumer.accept(wrapper);
        MpjQueryTask<S, T, MASTER> queryTask = new MpjQueryTask<>();
        // 主表字段自动映射
        if (CollectionUtils.isEmpty(wrapper.getSelectColum())) {
            // selectAll on the master class runs only when the join consumer selected no columns,
            // so an explicit select list from the caller is kept as is.
            wrapper.selectAll(tMasterClass);
        }
        queryTask.setEntity(request);
        queryTask.setTargetClass(targetClass);
        queryTask.setTMasterClass(tMasterClass);
        // The task holds this same wrapper, so the changes the pipeline makes show up in the
        // returned object.
        queryTask.setWrapper(wrapper);
        // 2、执行构造流程
        mpjQueryChainPipeline.start(queryTask);
        return wrapper;
    }

    /**
     * 动态构造一个LambdaQueryWrapper，支持select字段
     *
     * @param request    入参映射对象
     * @param tableClass 搜索字段对应的表名
     * @return LambdaQueryWrapper
     * <p>
     * 如果字段名称与对应的表对应的字段名称不一致时，需要使用将@FilterParam中
     * matchField字段设置为对应表是字段名称才可实现动态匹配
     * <p>
     * 如果业务需要select部分字段：
     * 可使用此方式可以满足  query.lambda()... .select()测试方法签名处理。
     * <p>
     * 如果业务需要select全部字段，但是排除部分字段时：
     * 可使用此方式可以满足query.select(class,pre...)测试方法签名处理
     */
    public <S, T> LambdaQueryWrapper<T> buildWrapper(S request, Class<T> tableClass) {
        // Conditions are built on a QueryWrapper and then converted with lambda(), which carries
        // them into a LambdaQueryWrapper.
        return buildWrapperWithoutLambda(request, tableClass).lambda();
    }

    /**
     * 获取不Lambda机制的QueryWrapper
     */
    public <S, T> QueryWrapper<T> buildWrapperWithoutLambda(S request, Class<T> tableClass) {
        QueryWrapper<T> query = Wrappers.query();
        // A null request skips the pipeline entirely and yields a wrapper with no conditions.
        if (Objects.isNull(request)) {
            return query;
        }
        // The task bundles the table class, the request and the wrapper to be filled.
        QueryTask<S, T> queryTask = new QueryTask<>();
        queryTask.setTClass(tableClass);
        queryTask.setEntity(request);
        queryTask.setWrapper(query);
        // 开始执行责任链任务
        queryChainPipeline.start(queryTask);
        return query;
    }


}
