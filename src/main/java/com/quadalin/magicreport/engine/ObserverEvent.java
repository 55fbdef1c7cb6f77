package com.quadalin.magicreport.engine;

import com.quadalin.annotation.OpenApiAll;

import java.text.MessageFormat;

/**
 * Progress event sent to the engine observers, e.g. "TASK_RENDER_REPORT" with the template being rendered.
 */
@OpenApiAll
public class ObserverEvent extends ObserverMessageWrapper
{
	private static final long serialVersionUID = -2312404718733447316L;
	private transient Object source;
	private String message;

	/**
	 * Creates an event.
	 *
	 * @param source the object that sends the event.
	 * @param name the task name.
	 * @param messagePattern the message, where {0} is the name of the argument.
	 * @param argument the template, image or other subject of the task.
	 */
	public ObserverEvent(Object source, String name, String messagePattern, IObserverMessage argument)
	{
		super(name);
		this.source = source;
		this.message = MessageFormat.format(messagePattern, argument == null ? "" : argument.getName());
	}

	public Object getSource()
	{
		return source;
	}

	public String getMessage()
	{
		return message;
	}
}
