package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/**
 * Interface represents attlist of paragraph properties,
 * all attributes are optional for this interface.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface StyleParagraphPropertiesAttlist extends CommonHorizontalMarginAttlist,
                                                         CommonTextAlign,
                                                         CommonMarginAttlist,
                                                         CommonVerticalMarginAttlist,
                                                         CommonBreakAttlist,
                                                         CommonBackgroundColorAttlist,
                                                         CommonBorderAttlist,
                                                         CommonBorderLineWidthAttlist,
                                                         CommonPaddingAttlist,
                                                         CommonShadowAttlist,
                                                         CommonKeepWithNextAttlist,
                                                         CommonWritingModeAttlist,
                                                         CommonPageNumberAttlist,
                                                         CommonBackgroundTransparencyAttlist
{
    /**
     * Sets the line height to normal.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String NORMAL = "normal";

    //Plain ones
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String START = "start";
    /**
     * START, CENTER and JUSTIFY are the three values fo:text-align-last accepts, and all three are
     * also valid for fo:text-align. No constant is declared for end, left or right, which
     * fo:text-align also allows. Like every interface field these are implicitly public static
     * final. Each is initialised with a literal, so it is a compile-time constant copied into the
     * class files that use it. Changing a value has no effect on callers that are already compiled
     * until they are recompiled.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String CENTER = "center";
    /**
     * JUSTIFY also affects isStyleJustifySingleWord. That flag only applies to a last line that is
     * justified, so it has no visible effect unless text-align-last is JUSTIFY. Every implementing
     * class inherits these short names. If another interface in the same hierarchy declares a
     * field with the same name, an unqualified reference in the implementing class is ambiguous
     * and does not compile. Qualify it, for example as StyleParagraphPropertiesAttlist.JUSTIFY.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String JUSTIFY = "justify";

    /**
     * The automatic value.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String AUTO = "auto";

    /**
     * The always value.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String ALWAYS = "always";
    /**
     * The page value.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String PAGE = "page";

    /**
     * fo:hyphenation-ladder-count takes this keyword besides a positive integer. That is why
     * getFoHyphenationLadderCount and its setter use String rather than int: a limit of 3 is held
     * as the text 3, while no-limit removes the cap on consecutive hyphenated lines. Code that
     * reads the value as a number must test for this keyword first, or Integer.parseInt throws
     * NumberFormatException. PAGE above pairs with AUTO as the values of style:hyphenation-keep.
     * ALWAYS pairs with AUTO for fo:keep-together.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String NO_LIMIT = "no-limit";

    /**
     * The none value.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String NONE = "none";

    /**
     * ideograph-alpha and NONE are the two values of style:text-autospace. The setter takes any
     * String, so nothing here rejects other text.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String IDEOGRAPH_ALPHA = "ideograph-alpha";

    /**
     * SIMPLE and HANGING are the values of style:punctuation-wrap, which decides whether
     * punctuation may hang past the end of a line (hanging) or not (simple). STRICT pairs with
     * NORMAL as the values of style:line-break. NORMAL therefore has two uses in this interface:
     * it is a line height keyword and a line-breaking keyword.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String SIMPLE = "simple";
    /**
     * The hanging value.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String HANGING = "hanging";

    /**
     * The strict value.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String STRICT = "strict";

    /**
     * The top alignment.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String TOP = "top";

    /**
     * The middle alignment.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String MIDDLE = "middle";

    /**
     * Specifies bottom alignment.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String BOTTOM = "bottom";

    /**
     * Specifies baseline alignment.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String BASELINE = "baseline";

    /**
     * get height in following form {@code <length> } or  {@code <percent>  }.
     * @return height value.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoLineHeight();

    /**
     * set height as  {@code <length> } or  {@code <percent>}  .
     * @param foLineHeight is value of height to be set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoLineHeight(String foLineHeight);

    /**
     * get height in following form {@code <length> } or  {@code <percent>  }.
     * @return height value.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleLineHeightAtLeast();

    /**
     * set height as  {@code <length> } or  {@code <percent>}  .
     * @param styleLineHeightAtLeast is value of height to be set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleLineHeightAtLeast(String styleLineHeightAtLeast);

    /**
     * Gets the line spacing.
     * @return the line spacing.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleLineSpacing();

    /**
     * Sets the line spacing.
     * @param styleLineSpacing is the line spacing value to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleLineSpacing(String styleLineSpacing);

    /**
     * Gets the font-independent line spacing flag.
     * @return the font-independent line spacing flag.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Boolean isStyleFontIndependentLineSpacing();

    /**
     * Sets the font-independent line spacing.
     * @param styleFontIndependentLineSpacing is the font-independent line spacing flag to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleFontIndependentLineSpacing(Boolean styleFontIndependentLineSpacing);

    /**
     * Gets the {@code fo:text-align-last} property information.
     * @return the {@code fo:text-align-last} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoTextAlignLast();

    /**
     * Sets the fo:text-align-last property information.
     * @param foTextAlignLast is the {@code fo:text-align-last} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoTextAlignLast(String foTextAlignLast);

    /**
     * Gets the justify single word information.
     * @return the justify single word information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Boolean isStyleJustifySingleWord();

    /**
     * Sets the justify single word property.
     * @param styleJustifySingleWord is the justify single word property to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleJustifySingleWord(Boolean styleJustifySingleWord);

    /**
     * Gets the keep-together property information.
     * @return the {@code fo:keep-together} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoKeepTogether();

    /**
     * Sets the {@code fo:keep-together} property information.
     * @param foKeepTogether is the {@code fo:keep-together} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoKeepTogether(String foKeepTogether);

    /**
     * Gets the {@code fo:widows} property information.
     * @return the {@code fo:widows} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    int getFoWidows();

    /**
     * Sets the {@code fo:widows} property information.
     * @param foWidows is the {@code fo:widows} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoWidows(int foWidows);

    /**
     * Gets the {@code fo:orphans} property information.
     * @return the {@code fo:orphans} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    int getFoOrphans();

    /**
     * Sets the {@code fo:orphans} property information.
     * @param foOrphans is the {@code fo:orphans} property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoOrphans(int foOrphans);

    /**
     * Gets the tab stop distance.
     * @return the tab stop distance.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleTabStopDistance();

    /**
     * Sets the tab stop distance.
     * @param styleTabStopDistance is the tab stop distance to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleTabStopDistance(String styleTabStopDistance);

    /**
     * Gets the hyphenation keep information.
     * @return the hyphenation keep information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleHyphenationKeep();

    /**
     * Sets the hyphenation keep information.
     * @param styleHyphenationKeep is the hyphenation keep information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleHyphenationKeep(String styleHyphenationKeep);

    /**
     * Gets the hyphenation ladder count.
     * @return the hyphenation ladder count.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getFoHyphenationLadderCount();

    /**
     * Sets the hyphenation ladder count.
     * @param foHyphenationLadderCount is the hyphenation ladder count to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFoHyphenationLadderCount(String foHyphenationLadderCount);

    /**
     * Gets the register true flag.
     * @return the register true flag.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Boolean isStyleRegisterTrue();

    /**
     * Sets the register true information.
     * @param styleRegisterTrue is the register true information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleRegisterTrue(Boolean styleRegisterTrue);

    /**
     * Gets the auto text indent flag.
     * @return the auto text indent flag.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Boolean isStyleAutoTextIndent();

    /**
     * Sets the auto text indent flag.
     * @param styleAutoTextIndent is the auto text indent flag to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleAutoTextIndent(Boolean styleAutoTextIndent);

    /**
     * Gets the join border information.
     * @return the join border information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Boolean isStyleJoinBorder();

    /**
     * Sets the join border information.
     * @param styleJoinBorder is the join border information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleJoinBorder(Boolean styleJoinBorder);

    /**
     * Gets the {@code text:number-lines} flag.
     * @return the {@code text:number-lines} flag.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Boolean isTextNumberLines();

    /**
     * Sets the {@code text:number-lines} flag.
     * @param textNumberLines is the {@code text:number-lines} flag to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setTextNumberLines(Boolean textNumberLines);

    /**
     * Gets the {@code text:line-number} information.
     * @return the {@code text:line-number} information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    int getTextLineNumber();

    /**
     * Sets the {@code text:line-number} information.
     * @param textLineNumber is the {@code text:line-number} information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setTextLineNumber(int textLineNumber);

    /**
     * Gets the {@code style:text-autospace} information.
     * @return the {@code style:text-autospace} information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleTextAutospace();

    /**
     * Sets the {@code style:text-autospace} information.
     * @param styleTextAutospace is the {@code style:text-autospace} information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleTextAutospace(String styleTextAutospace);

    /**
     * Gets the {@code style:punctuation-wrap} property information.
     * @return the {@code style:punctuation-wrap} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStylePunctuationWrap();

    /**
     * Sets the {@code style:punctuation-wrap} property information.
     * @param stylePunctuationWrap is the punctuation-wrap property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStylePunctuationWrap(String stylePunctuationWrap);

    /**
     * Gets the {@code style:line-break} property information.
     * @return the {@code style:line-break} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleLineBreak();

    /**
     * Sets the {@code style:line-break} property information.
     * @param styleLineBreak is the line-break property information to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleLineBreak(String styleLineBreak);

    /**
     * Gets the {@code style:vertical-align} property information.
     * @return the {@code style:vertical-align} property information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getStyleVerticalAlign();

    /**
     * Sets the {@code style:vertical-align} property information.
     * @param styleVerticalAlign is the {@code style:vertical-align} property information to set.
     * @see #TOP
     * @see #MIDDLE
     * @see #BOTTOM
     * @see #BASELINE
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleVerticalAlign(String styleVerticalAlign);

    /**
     * Returns a boxed Boolean, so null is a possible result. Assigning it to a boolean unboxes it
     * and throws NullPointerException when it is null. By contrast, getFoWidows, getFoOrphans and
     * getTextLineNumber return int and cannot represent an absent value at all.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Boolean isStyleWritingModeAutomatic();

    /**
     * Accepts null as well as true and false. The implementing class decides what a null value
     * means.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleWritingModeAutomatic(Boolean styleWritingModeAutomatic);

    /**
     * Gets the snap to layout Grid information.
     * @return the snap to layout Grid information.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Boolean isStyleSnapToLayoutGrid();

    /**
     * Sets the snap to layout Grid information.
     * @param styleSnapToLayoutGrid is the snap to layout Grid flag to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setStyleSnapToLayoutGrid(Boolean styleSnapToLayoutGrid);
}
