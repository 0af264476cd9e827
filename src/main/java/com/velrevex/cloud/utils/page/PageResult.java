package com.velrevex.cloud.utils.page;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.List;

/**
 * 分页结果
 *
 */
@Data
@AllArgsConstructor(staticName = "of")
public class PageResult<T> {

    /**
     * 所有页的总行数
     */
    private long total;

    /**
     * 当前页数据
     */
    private List<T> rows;
}
