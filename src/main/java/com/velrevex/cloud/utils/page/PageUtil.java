package com.velrevex.cloud.utils.page;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.velrevex.cloud.utils.bean.BeanUtil;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

/**
 * 分页工具类
 *
 */
public class PageUtil {

    /**
     * 分页数据处理方法
     *
     * @param request   分页请求信息
     * @param supplier  通过函数式编程在supplier中依赖具体的业务Service查询
     * @param clazz     类
     * @param <S>       源数据类型
     * @param <T>       响应数据类型
     * @return 分页结果
     */
    public static <S, T> PageResult<T> getPageList(PageRequest request, Supplier<List<S>> supplier, Class<T> clazz) {
        // PageHelper pages and counts the next MyBatis query run on this thread. The first query
        // inside the supplier is therefore the one that gets limited.
        Page<S> page = PageHelper.startPage(request.getPageNo(), request.getPageSize());
        List<S> srcList = supplier.get();

        // getTotal() is the row count across all pages. srcList holds only the current page.
        return PageResult.of(page.getTotal(), BeanUtil.respTransform(srcList, clazz));

    }

    /**
     * 分页数据处理方法
     *
     * @param request   分页请求信息
     * @param supplier  通过函数式编程在supplier中依赖具体的业务Service查询
     * @param clazz     类
     * @param <S>       源数据类型
     * @param <T>       响应数据类型
     * @param setter    函数型对像的特定字段部分自定义处理
     * @return 分页结果
     */
    public static <S, T> PageResult<T> getPageList(PageRequest request, Supplier<List<S>> supplier, Class<T> clazz, BiConsumer<S, T> setter) {
        // Same paging rule as above. The setter fills target fields that a plain property copy
        // cannot fill.
        Page<S> page = PageHelper.startPage(request.getPageNo(), request.getPageSize());
        List<S> srcList = supplier.get();

        return PageResult.of(page.getTotal(), BeanUtil.respTransformWithCustomPropertiesSet(srcList, clazz, setter));

    }



}
