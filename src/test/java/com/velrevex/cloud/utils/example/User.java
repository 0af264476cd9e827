/*
 * Entity for sys_user; deptId joins to Dept.id, and status stores a UserStatus code rather than
 * the enum.
 */
package com.velrevex.cloud.utils.example;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

@Data
@TableName("sys_user")
public class User {

    private Long id;

    private String userName;

    private Integer age;

    /**
     * 存 UserStatus 的业务码
     */
    private Integer status;

    private Long deptId;

    private String email;

    private Date createTime;
}
