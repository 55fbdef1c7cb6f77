/*
 * Abstract base for one level entry inside a list style. It holds the level number and an optional
 * level-properties node that subclasses share. Rendering the entry's tags, required by ODFNode, is
 * left to subclasses. TextListStyle calls those tags when it builds its own markup.
 */
package com.quadalin.magicreport.engine.odf.node;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.attribute.TextListLevelStyleAttr;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public abstract class TextListStyleContent implements ODFNode, TextListLevelStyleAttr {
	private static final long serialVersionUID = 8877220899325094765L;
	/**
	 * Defaults to 0 until setTextLevel is called. The setter accepts any int without a range
	 * check.
	 */
	private int textLevel;
    /**
     * Null until set. Nothing here renders this node, so whether it appears in the output depends
     * on the subclass.
     */
    private StyleListLevelProperties styleListLevelProperties;


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public TextListStyleContent() {
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public int getTextLevel() {
		return textLevel;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setTextLevel(int textLevel) {
		this.textLevel = textLevel;
	}


	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public StyleListLevelProperties getStyleListLevelProperties() {
		return styleListLevelProperties;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setStyleListLevelProperties(StyleListLevelProperties styleListLevelProperties) {
		this.styleListLevelProperties = styleListLevelProperties;
	}

}
