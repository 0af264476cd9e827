/*
 * Links every IHandler<T> bean that Spring injects into a chain and runs one business object
 * through them in list order. afterPropertiesSet creates no-op head and tail sentinel nodes, then
 * inserts each handler just before the tail. start passes the object to head, whose next walks the
 * chain. setApplicationContext must run before afterPropertiesSet because new nodes are fetched
 * from the context, and Spring's bean lifecycle calls them in that order.
 */
package com.velrevex.cloud.utils.designpatterns.dutychain;

import java.util.List;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * @description 抽象的责任链流水线构建
 *
 */
public abstract class AbstractChainPipeline<T> implements ApplicationContextAware, InitializingBean {

    /**
     * 默认构造handler
     */
    private static final IHandler DEFAULT_HANDLER = t -> {
    };
    /**
     * 上下文
     */
    private ApplicationContext applicationContext;
    /**
     * 所有的单处理器
     */
    @Autowired
    private List<IHandler<T>> handlers;
    /**
     * 责任链头部
     */
    protected HandlerContext<T> head;

    /**
     * 责任链尾部
     */
    private HandlerContext<T> tail;

    /**
     * 开启流水线
     */
    public void start(T targetBiz) {
        // Requires afterPropertiesSet to have run, since head is assigned there. The head runs its
        // no-op handler, then each injected handler runs in turn. The tail's handler never runs
        // because the tail has no nextContext.
        head.next(targetBiz);
    }

//---------------------------------------------------------------  spring 接口实现区 --------------------------------------------------------------

    @Override
    public void afterPropertiesSet() {
        // 先构造头部head handler和尾部tail handler，并操作其相互指向。为了保证在两者中间添加节点的时候双方都指向正确。
        head = newHandlerContext(DEFAULT_HANDLER);
        tail = newHandlerContext(DEFAULT_HANDLER);
        head.nextContext = tail;
        tail.preContext = head;

        // 构建责任链
        for (IHandler<T> handler : handlers) {
            // Handlers are appended in the order of the injected list. For example, [A, B] gives
            // head -> A -> B -> tail.
            buildHandlerChain(handler);
        }

    }

    /**
     * 构建Handler责任链
     *
     * @param handler 处理器
     */
    public void buildHandlerChain(IHandler<T> handler) {
        // 创建新的节点nodeContext
        HandlerContext<T> handlerContext = newHandlerContext(handler);
        // nodeContext前指向tail的前，nodeContext后指向tail
        tail.preContext.nextContext = handlerContext;
        // tail.preContext must be read here, before it is reassigned on the last step. Reassigning
        // it earlier would make the new node point back at itself.
        handlerContext.preContext = tail.preContext;
        handlerContext.nextContext = tail;
        // 调整tail的前指向新的nodeContext
        tail.preContext = handlerContext;
    }

    /**
     * 构造Handler上下文
     */
    private HandlerContext<T> newHandlerContext(IHandler<T> handler) {
        // HandlerContext is prototype-scoped, so each call returns a fresh node. A shared instance
        // would make head, tail and every handler node the same object.
        HandlerContext<T> context = applicationContext.getBean(HandlerContext.class);
        context.setHandler(handler);
        return context;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }


}
