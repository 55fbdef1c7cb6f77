package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;

/**
 * Html tag data class.
 */
@OpenApiAll
public class HTMLTagData {
    /**
     * An untyped payload paired with a free-form type string; neither value is checked, and both
     * may be null.
     */
    private Object htmlData;
    private String htmlDataType;

    /**
     * Constructor with parameters.
     *
     * @param htmlData
     *            object containing html tag data
     * @param htmlDataType
     *            type of html data
     */
    public HTMLTagData(Object htmlData, String htmlDataType) {
        this.htmlData = htmlData;
        this.htmlDataType = htmlDataType;
    }

    /**
     * Gets htmlData.
     *
     * @return htmlData object
     */
    public Object getHtmlData() {
        return htmlData;
    }

    /**
     * Sets htmlData.
     *
     * @param htmlData
     *            htmlData
     */
    public void setHtmlData(Object htmlData) {
        this.htmlData = htmlData;
    }

    /**
     * Gets htmlDataType.
     *
     * @return htmlDataType
     */
    public String getHtmlDataType() {
        return htmlDataType;
    }

    /**
     * Sets htmlDataType.
     *
     * @param htmlDataType
     *            htmlDataType
     */
    public void setHtmlDataType(String htmlDataType) {
        this.htmlDataType = htmlDataType;
    }

}
