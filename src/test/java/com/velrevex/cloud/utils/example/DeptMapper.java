/*
 * Mapper for Dept; MPJBaseMapper supplies the join-capable query methods.
 */
package com.velrevex.cloud.utils.example;

import com.github.yulichang.base.MPJBaseMapper;

public interface DeptMapper extends MPJBaseMapper<Dept> {
}
