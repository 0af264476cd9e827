/*
 * Result row: same-named properties copy from User, deptName comes from a joined select, and
 * statusName comes from a setter.
 */
package com.velrevex.cloud.utils.example;

import com.velrevex.cloud.utils.query.anno.FilterParam;
import lombok.Data;

@Data
public class UserVo {

    private Long id;

    private String userName;

    private Integer age;

    /**
     * 按 deptName 排序时取关联表 sys_dept 的列
     */
    @FilterParam(tableClass = Dept.class)
    private String deptName;

    private String statusName;
}
