/*
 * Single-table query input for User: userName is matched with LIKE, age with BETWEEN over a
 * two-element list, and the unannotated status by its enum code; sort keys come from the inherited
 * sortFields.
 */
package com.velrevex.cloud.utils.example;

import com.velrevex.cloud.utils.query.FilterMatchRuleEnum;
import com.velrevex.cloud.utils.query.anno.FilterParam;
import com.velrevex.cloud.utils.query.reqvo.OrderByWithPageRequest;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * 单表查询入参
 */
@Getter
@Setter
public class UserQuery extends OrderByWithPageRequest {

    @FilterParam(matchRule = FilterMatchRuleEnum.LIKE)
    private String userName;

    @FilterParam(matchRule = FilterMatchRuleEnum.BETWEEN)
    private List<Integer> age;

    private UserStatus status;
}
