package com.velrevex.cloud.utils.designpatterns.dutychain;

/**
 * @description 责任链模板设计持行者接口
 *
 */
public interface IHandler<T> {


    /**
     * 执行处理器
     * @param targetBiz  目标业务对象
     */
    void execute(T targetBiz);
}
