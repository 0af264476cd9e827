/*
 * Test entity for sys_dept; its id is the join key for User.deptId.
 */
package com.velrevex.cloud.utils.example;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

@Data
@TableName("sys_dept")
public class Dept {

    private Long id;

    private String deptName;
}
