package com.quadalin.magicreport.engine;

import com.quadalin.annotation.InternalApi;

import org.apache.velocity.runtime.RuntimeInstance;

/**
 * Gives access to the current Velocity {@link RuntimeInstance} of an engine.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface IRuntimeInstanceVelocityEngine
{
    /**
     * Returns the Velocity runtime instance this engine currently works with. It can be replaced
     * through setCurrentRuntimeInstance.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    RuntimeInstance getCurrentRuntimeInstance();

    /**
     * @param runtimeInstance {@link RuntimeInstance} to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setCurrentRuntimeInstance(RuntimeInstance runtimeInstance);
}
