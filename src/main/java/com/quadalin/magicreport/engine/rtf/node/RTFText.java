package com.quadalin.magicreport.engine.rtf.node;

import com.quadalin.annotation.OpenApiAll;

/**
 * A plain text run between RTF control words. The text is stored exactly as set.
 */
@OpenApiAll
public class RTFText implements RTFNode{

    private static final long serialVersionUID = -5962646798596952918L;

    /** text inside tag. ex. hello world */
    private String textContent;

    /**
     * @return the textContent
     */
    public String getTextContent() {
        return textContent;
    }
    /**
     * @param textContent the textContent to set
     */
    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

}
