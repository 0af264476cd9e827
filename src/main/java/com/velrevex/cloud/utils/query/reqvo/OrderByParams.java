package com.velrevex.cloud.utils.query.reqvo;

import com.velrevex.cloud.utils.query.OrderByDirectionEnum;
import lombok.Data;

import java.util.Map;

/**
 * @ClassName OrderByParams
 * @Describe 排序入参
 **/
@Data
public class OrderByParams {

    /**
     * 排序字段
     */
    private Map<String, OrderByDirectionEnum> sortFields;

}
