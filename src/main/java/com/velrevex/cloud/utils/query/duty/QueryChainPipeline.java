/*
 * Spring bean that binds the shared chain pipeline to QueryTask, which the ordered handlers
 * process.
 */
package com.velrevex.cloud.utils.query.duty;

import com.velrevex.cloud.utils.designpatterns.dutychain.AbstractChainPipeline;

import org.springframework.stereotype.Component;

@Component
public class QueryChainPipeline<S,T> extends AbstractChainPipeline<QueryTask<S,T>> {
}
