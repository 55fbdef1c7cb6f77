package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents attribute style list.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface StyleStyleAttlist extends ODFAttribute
{

    /**
     * These are the style:family values exactly as written in ODF documents. A comparison made
     * with String.equals is case-sensitive, so Paragraph or PARAGRAPH would not match. No accessor
     * in this interface takes a family value; the constants only name the strings.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String PARAGRAPH = "paragraph";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String GRAPHIC = "graphic";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String PRESENTATION = "presentation";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String CHART = "chart";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String TABLE = "table";
    /**
     * Constant names use an underscore where the written value uses a hyphen. TABLE_COLUMN is
     * table-column, not table_column, and the same holds for TABLE_ROW, TABLE_CELL and
     * DRAWING_PAGE.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String TABLE_COLUMN = "table-column";

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String TABLE_ROW = "table-row";

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String TABLE_CELL = "table-cell";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String DRAWING_PAGE = "drawing-page";
    /**
     * TEXT and TABLE are common field names. A class that also implements another interface
     * declaring a field of the same name must qualify it, for example StyleStyleAttlist.TEXT, or
     * the reference is ambiguous and does not compile.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String TEXT = "text";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String SECTION = "section";
    /**
     * The list ends here. Family values such as default, control and table-page have no constant
     * in this interface.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String RUBY = "ruby";

    //ODF STRICT VALUES ATTLIST

    /**
     * get the style Name.
     * @return style Name.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleName();

    /**
     * set the style Name.
     * @param styleName is style Name.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleName(String styleName);

    /**
     * Gets the style display name.
     * @return style display name.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleDisplayName();

    /**
     * Sets the style display name.
     * @param styleDisplayName is style display name.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleDisplayName(String styleDisplayName);

    /**
     * get parent style Name.
     * @return parent style Name.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleParentStyleName();

    /**
     * set parent style Name.
     * @param styleParentStyleName is parent style Name.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleParentStyleName(String styleParentStyleName);

    /**
     * get next style Name.
     * @return next style Name.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleNextStyleName();

    /**
     * set next style Name.
     * @param styleNextStyleName is next style Name.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleNextStyleName(String styleNextStyleName);

    /**
     * get list style Name.
     * @return list style Name.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleListStyleName();

    /**
     * set list style Name.
     * @param styleListStyleName is list style Name.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleListStyleName(String styleListStyleName);

    /**
     * get master pageName.
     * @return master pageName.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleMasterPageName();

    /**
     * Sets the master page name.
     * @param masterPageName is master page name.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleMasterPageName(String masterPageName);

    /**
     * Gets the auto update value.
     * @return auto update value.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleAutoUpdate();

    /**
     * Sets the auto update value.
     * @param styleAutoUpdate is auto update value.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleAutoUpdate(String styleAutoUpdate);

    /**
     * Gets the data style name.
     * @return data style name.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleDataStyleName();

    /**
     * Sets the data style name.
     * @param styleDataStyleName is data style name.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleDataStyleName(String styleDataStyleName);

    /**
     * Gets the style class.
     * @return style class.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleClass();

    /**
     * Sets the style class.
     * @param styleClass is style class.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleClass(String styleClass);

    /**
     * Gets the default outline level.
     * @return default outline level.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleDefaultOutlineLevel();

    /**
     * Sets the default outline level.
     * @param styleDefaultOutlineLevel is outline level.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleDefaultOutlineLevel(String styleDefaultOutlineLevel);
}
