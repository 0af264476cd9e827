/*
 * Turns a field's FilterParam annotation and its value into a FilterFieldEntity that says how to
 * match the field. A missing annotation gets defaults, and an EQ rule becomes IN whenever the
 * value is a Collection.
 */
package com.velrevex.cloud.utils.query;

import com.velrevex.cloud.utils.query.anno.FilterParam;
import com.velrevex.cloud.utils.query.reqvo.FilterFieldEntity;

import java.util.Collection;

/**
 * 动态匹配对象FilterParam注解转换成FilterFieldEntity
 *
 */
public class TransFilterParamUtil {

    public static <T> FilterFieldEntity buildQueryParamEntity(FilterParam filterParam, Object value, Class<T> tMasterClass) {
        FilterFieldEntity filterFieldEntity = new FilterFieldEntity();
        // Without an annotation the field is always matched, against the master table, and
        // matchField stays unset.
        if (filterParam == null) {
            filterFieldEntity.setNeedMatch(true);
            filterFieldEntity.setTableClass(tMasterClass);
            // 根据字段类型动态匹配
            if (value instanceof Collection) {
                filterFieldEntity.setMatchRule(FilterMatchRuleEnum.IN);
            } else {
                filterFieldEntity.setMatchRule(FilterMatchRuleEnum.EQ);
            }
            return filterFieldEntity;
        }
        filterFieldEntity.setMatchField(filterParam.matchField());
        filterFieldEntity.setNeedMatch(filterParam.needMatch());
        // Object.class marks that no table was given, so tMasterClass is used instead.
        filterFieldEntity.setTableClass(filterParam.tableClass() == Object.class ? tMasterClass : filterParam.tableClass());
        // 根据字段类型动态匹配
        if (FilterMatchRuleEnum.EQ.equals(filterParam.matchRule())) {
            if (value instanceof Collection) {
                filterFieldEntity.setMatchRule(FilterMatchRuleEnum.IN);
            } else {
                filterFieldEntity.setMatchRule(FilterMatchRuleEnum.EQ);
            }
        } else {
            filterFieldEntity.setMatchRule(filterParam.matchRule());
        }
        return filterFieldEntity;
    }


}
