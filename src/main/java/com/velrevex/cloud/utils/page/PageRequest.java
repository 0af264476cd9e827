/*
 * Holds paging parameters, defaulting to page 1 with 20 rows; the page size is capped when read.
 */
package com.velrevex.cloud.utils.page;

import lombok.Data;

@Data
public class PageRequest {

    protected int pageSize = 20;

    protected int pageNo = 1;

    public PageRequest() {
    }

    public PageRequest(int pageSize, int pageNo) {
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    /**
     * The arguments are swapped to fit the constructor order: of(2, 50) means page 2 of 50 rows.
     */
    public static PageRequest of(int pageNo, int pageSize) {
        return new PageRequest(pageSize, pageNo);
    }

    public int getPageSize() {
        // A stored size of 500 reads as 200, while 20 reads as 20.
        return Math.min(pageSize, 200);
    }
}
