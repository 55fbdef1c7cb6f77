package com.quadalin.magicreport.engine;

import com.quadalin.annotation.OpenApiAll;

import java.io.Serializable;

/**
 * Observer message has the only method that allows to get a message name. The message
 * name is used to distinguish different messages.
 */
@OpenApiAll
public interface IObserverMessage extends Serializable
{
    /**
     * @return Returns name value associated with this message.
     * Fully qualified names are recommended here, e.g. class.getName().
     */
    String getName();
}
