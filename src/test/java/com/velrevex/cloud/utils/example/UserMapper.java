/*
 * Mapper for User; MPJBaseMapper adds the selectJoinList used by the join examples.
 */
package com.velrevex.cloud.utils.example;

import com.github.yulichang.base.MPJBaseMapper;

public interface UserMapper extends MPJBaseMapper<User> {
}
