/*
 * Acts as a doubly linked node of the handler chain and holds one IHandler. next runs this node's
 * handler, then recurses into the following node, and stops at a node with no successor.
 */
package com.velrevex.cloud.utils.designpatterns.dutychain;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * @description 责任链上下文，中间维护了上下节点的指向，并构造真正的handler
 *
 */
@Component
@Scope("prototype")
public class HandlerContext<T> {
    /**
     * 上一个节点
     */
    public HandlerContext<T> preContext;
    /**
     * 下一个节点
     */
    public HandlerContext<T> nextContext;

    /**
     * 单业务处理器
     */
    private IHandler<T> handler;


    public void next(T targetBiz) {
        // The tail sentinel has no successor, so recursion ends there without running its handler.
        // Recursion depth grows with chain length.
        if (nextContext == null) {
            return;
        }
        handler.execute(targetBiz);
        nextContext.next(targetBiz);
    }

//-----------------------------------------------------------------  get/set ----------------------------------------------------------------

    public IHandler<T> getHandler() {
        return handler;
    }

    public void setHandler(IHandler<T> handler) {
        this.handler = handler;
    }


}
