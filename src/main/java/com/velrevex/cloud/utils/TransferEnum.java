package com.velrevex.cloud.utils;

/**
 * 业务枚举接口：数据库以整型业务码存储枚举
 *
 */
public interface TransferEnum {

    /**
     * @return 数据库存储码
     */
    Integer getCode();
}
