/*
 * Spring bean that binds the shared chain pipeline to MpjQueryTask, so handlers for that task type
 * run through it.
 */
package com.velrevex.cloud.utils.query.duty;

import com.velrevex.cloud.utils.designpatterns.dutychain.AbstractChainPipeline;

import org.springframework.stereotype.Component;

@Component
public class MpjQueryChainPipeline<S,T,MASTER> extends AbstractChainPipeline<MpjQueryTask<S,T,MASTER>> {
}
