/*
 * Join query input: userName and age filter the master User table, while deptName's tableClass
 * sends its LIKE to the joined Dept table, which the wrapper must therefore join.
 */
package com.velrevex.cloud.utils.example;

import com.velrevex.cloud.utils.query.FilterMatchRuleEnum;
import com.velrevex.cloud.utils.query.anno.FilterParam;
import com.velrevex.cloud.utils.query.reqvo.OrderByWithPageRequest;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * 用户关联部门查询入参：deptName 匹配关联表 sys_dept
 */
@Getter
@Setter
public class UserDeptQuery extends OrderByWithPageRequest {

    @FilterParam(matchRule = FilterMatchRuleEnum.LIKE)
    private String userName;

    @FilterParam(matchRule = FilterMatchRuleEnum.BETWEEN)
    private List<Integer> age;

    private UserStatus status;

    @FilterParam(matchRule = FilterMatchRuleEnum.LIKE, tableClass = Dept.class)
    private String deptName;
}
