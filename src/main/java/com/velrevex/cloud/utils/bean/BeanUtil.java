/*
 * Turns MyBatis-Plus getter method references into property and column names, and maps lists of
 * source beans to new instances of a target class by copying same-named properties. respTransform
 * passes a do-nothing setter to respTransformWithCustomPropertiesSet, so both share one copy path.
 */
package com.velrevex.cloud.utils.bean;

import com.baomidou.mybatisplus.core.toolkit.LambdaUtils;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import org.apache.ibatis.reflection.property.PropertyNamer;
import org.springframework.beans.BeanUtils;

/**
 * Bean工具类
 *
 */
public class BeanUtil {

    /**
     * 获取getter方法引用对应的属性名，eg：OrderByParams::getSortFields 得到 sortFields
     */
    public static <T> String getBeanFieldName(SFunction<T, ?> getter) {
        // The serialized lambda yields its implementation method name, e.g. getSortFields, and
        // PropertyNamer strips the get or is prefix and lowercases the next letter.
        return PropertyNamer.methodToProperty(LambdaUtils.extract(getter).getImplMethodName());
    }

    /**
     * 驼峰转下划线，eg：deptName 得到 dept_name
     */
    public static String camelToDownLine(String name) {
        return StringUtils.camelToUnderline(name);
    }

    /**
     * 按同名属性复制，逐行转换为目标类型
     */
    public static <S, T> List<T> respTransform(List<S> srcList, Class<T> clazz) {
        return respTransformWithCustomPropertiesSet(srcList, clazz, (s, t) -> {
        });
    }

    /**
     * 按同名属性复制，逐行转换为目标类型后，再由setter自定义设置特定字段
     */
    public static <S, T> List<T> respTransformWithCustomPropertiesSet(List<S> srcList, Class<T> clazz, BiConsumer<S, T> setter) {
        return srcList.stream().map(src -> {
            T target = BeanUtils.instantiateClass(clazz);
            // Copying runs before the setter, so anything the setter writes overrides a copied
            // value of the same name.
            BeanUtils.copyProperties(src, target);
            setter.accept(src, target);
            return target;
        }).collect(Collectors.toList());
    }
}
