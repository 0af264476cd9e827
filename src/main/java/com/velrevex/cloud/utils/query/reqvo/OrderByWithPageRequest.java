package com.velrevex.cloud.utils.query.reqvo;

import com.velrevex.cloud.utils.page.PageRequest;
import com.velrevex.cloud.utils.query.OrderByDirectionEnum;
import lombok.Data;

import java.util.Map;

/**
 * @ClassName OrderByWithPageRequest
 * @Describe 排序加分页请求参数
 **/
@Data
public class OrderByWithPageRequest extends PageRequest {

    /**
     * 排序字段
     */
    private Map<String, OrderByDirectionEnum> sortFields;

}
