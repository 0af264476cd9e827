/*
 * Collects the declared fields of a class and its superclasses by reflection, subclass fields
 * first, and offers name lookups over that list. getField and getAllFieldsName both go through
 * getAllFields. Fields of Object, and of an optional excluded ancestor and everything above it,
 * are left out. Private and static fields are included.
 */
package com.velrevex.cloud.utils.query;

import com.google.common.collect.Lists;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;

/**
 * 类中的字段帮助类
 *
 */
public class ClazzFieldsUtil {

    /**
     * 获取一个field字段， 若父类有同名则优先使用子类的field
     *
     * @param targetClazz  类
     * @return 字段集合
     */
    public static List<Field> getAllFields(Class targetClazz) {
        // A null exclusion never equals a superclass, so the walk runs up to, but not including,
        // Object.
        return getAllFields(targetClazz, null);
    }

    /**
     * 获取一个类的field字段， 若父类有同名则优先使用子类的field
     *
     * @param targetClazz 类
     * @param fieldName   字段名
     * @return 结果field
     */
    public static Field getField(Class targetClazz, String fieldName) {
        List<Field> allFields = getAllFields(targetClazz);
        if(CollectionUtils.isEmpty(allFields)) {
            return null;
        }
        // Subclass fields come first in the list, so the first match is the most-derived
        // declaration when a parent has a field of the same name. When nothing matches, the method
        // returns null.
        List<Field> collect = allFields.stream().filter(x -> x.getName().equals(fieldName)).collect(Collectors.toList());
        if(CollectionUtils.isEmpty(collect)) {
            return null;
        }

        return collect.get(0);
    }

    /**
     * 获取一个类所有的字段名称
     *
     * @param targetClazz 类
     * @return 字段名称集合
     */
    public static List<String> getAllFieldsName(Class targetClazz) {
        List<Field> allFields = getAllFields(targetClazz);
        if(CollectionUtils.isEmpty(allFields)) {
            return Lists.newArrayListWithCapacity(0);
        }

        return allFields.stream().map(Field :: getName).collect(Collectors.toList());
    }

    /**
     * 获取一个类的field字段， 若父类有同名则优先使用子类的field
     *
     * @param targetClazz  类
     * @param excludeClass 排除的父类
     * @return 字段集合
     */
    public static List<Field> getAllFields(Class targetClazz, Class excludeClass) {
        // A null class yields an empty list rather than null.
        if(targetClazz == null) {
            return Lists.newArrayListWithCapacity(0);
        }

        // 获取所有字段,包括父类(直接到Object的field方法)
        List<Field> list = Lists.newArrayList();
        // 获取所有私有自定义对象字段。
        list.addAll(Arrays.asList(targetClazz.getDeclaredFields()));
        // For example, with C extends B extends A and B excluded, only C's fields are returned:
        // the walk stops before adding B or anything above it.
        while(targetClazz.getSuperclass() != Object.class) {
            // 获取父类field
            targetClazz = targetClazz.getSuperclass();
            if(targetClazz.equals(excludeClass)) {
                break;
            }
            list.addAll(Arrays.asList(targetClazz.getDeclaredFields()));
        }
        return list;
    }

}
