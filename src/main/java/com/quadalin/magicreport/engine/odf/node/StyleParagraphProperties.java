/*
 * Models the paragraph-properties element of an ODF paragraph style as a mutable bean and turns it
 * into XML text. Callers fill the fields through the setters, then call beginTag and endTag in
 * that order and join the two strings. beginTag writes the start tag with every attribute that is
 * set, followed by the complete markup of any child nodes; endTag only closes the element. A field
 * counts as unset when it is null, or, for the two int fields, when it is zero or below, and an
 * unset field produces no attribute at all.
 */
package com.quadalin.magicreport.engine.odf.node;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.attribute.StyleParagraphPropertiesContentStrict;

/**
 * Holds one value per supported attribute plus up to three child nodes, and renders them on
 * demand. Nothing is cached: each beginTag call reads the fields as they are at that moment, so
 * setters may be called in any order and any number of times before rendering.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated()
public class StyleParagraphProperties implements ODFNode, StyleParagraphPropertiesContentStrict
{

	/**
	 * Java serialization compares this id when reading a stored instance, so changing it makes
	 * previously serialized instances of this class unreadable.
	 */
	private static final long serialVersionUID = -3160914541207856198L;

	/**
	 * The String attribute fields hold the attribute text exactly as it will be written between
	 * the quotes. Null means the attribute is omitted. An empty string is still non-null, so it is
	 * written as an empty value, for example fo:line-height="".
	 */
	private String foLineHeight;
	private String styleLineHeightAtLeast;
	private String styleLineSpacing;
	/**
	 * The Boolean fields are three-state. Null omits the attribute, while TRUE or FALSE is written
	 * as the text true or false.
	 */
	private Boolean styleFontIndependentLineSpacing;

	private String foTextAlignLast;
	private Boolean styleJustifySingleWord;

	private String foKeepTogether;
	/**
	 * Unlike the other attributes these are primitive ints, so they can never be null. Their
	 * default of 0 doubles as the unset marker: beginTag writes them only when the value is
	 * greater than zero, so neither 0 nor a negative count can ever appear in the output.
	 */
	private int foWidows;
	private int foOrphans;

	private String styleTabStopDistance;

	private String styleHyphenationKeep;
	private String foHyphenationLadderCount;

	private Boolean styleRegisterTrue;
	private Boolean styleAutoTextIndent;
	private Boolean styleJoinBorder;

	private Boolean textNumberLines;
	/**
	 * Same int convention as the widows and orphans counts: the value is written only when it is
	 * positive, so a line number of 0 cannot be emitted.
	 */
	private int textLineNumber;
	private String styleTextAutospace;
	private String stylePunctuationWrap;

	private String styleLineBreak;
	private String styleVerticalAlign;

	private Boolean styleWritingModeAutomatic;
	private Boolean styleSnapToLayoutGrid;

	private String foMarginLeft;
	private String foMarginRight;
	private String foTextAlign;
	/**
	 * The shorthand margin and the four per-side margins are independent fields. Setting one does
	 * not clear the others, and when several are set, beginTag writes all of them.
	 */
	private String foMargin;
	private String foMarginTop;
	private String foMarginBottom;
	private String foBreakBefore;
	private String foBreakAfter;
	private String foBackgroundColor;

	/**
	 * As with margins, the shorthand border and the four per-side borders are stored and written
	 * independently of each other.
	 */
	private String foBorder;

	private String foBorderLeft;
	private String foBorderRight;
	private String foBorderTop;
	private String foBorderBottom;

	/**
	 * Stored as opaque strings; no parsing or unit checking happens anywhere in this class.
	 */
	private String styleBorderLineWidth;
	private String styleBorderLineWidthTop;
	private String styleBorderLineWidthBottom;
	private String styleBorderLineWidthLeft;
	private String styleBorderLineWidthRight;

	private String foPadding;
	private String foPaddingLeft;
	private String foPaddingRight;
	private String foPaddingTop;
	private String foPaddingBottom;
	private String styleShadow;
	private String foKeepWithNext;
	private String styleWritingMode;
	/**
	 * The field name carries no prefix, but beginTag writes it as the style:page-number attribute.
	 */
	private String pageNumber;
	private String styleBackgroundTransparency;
	/**
	 * The child nodes are rendered inside the element after the attributes. A null reference means
	 * that child element is left out.
	 */
	private StyleTabStops styleTabStops;
	private StyleDropCap styleDropCap;
	private StyleBackgroundImage styleBackgroundImage;

	/**
	 * Leaves every reference field null and both int fields 0. A fresh instance therefore renders
	 * as the bare element with no attributes and no children.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public StyleParagraphProperties()
	{

	}

	/**
	 * Like every getter here, this returns the stored field unchanged. Null means the attribute
	 * will not be written.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getFoLineHeight()
	{
		return foLineHeight;
	}

	/**
	 * Like every String setter here, this stores the argument without validation. Passing null
	 * removes the attribute from later output, and any other text, including an empty string, is
	 * written verbatim on the next beginTag.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoLineHeight(String foLineHeight)
	{
		this.foLineHeight = foLineHeight;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getStyleLineHeightAtLeast()
	{
		return styleLineHeightAtLeast;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleLineHeightAtLeast(String styleLineHeightAtLeast)
	{
		this.styleLineHeightAtLeast = styleLineHeightAtLeast;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getStyleLineSpacing()
	{
		return styleLineSpacing;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleLineSpacing(String styleLineSpacing)
	{
		this.styleLineSpacing = styleLineSpacing;
	}

	/**
	 * Returns the Boolean object, which may be null when unset. A caller that assigns the result
	 * to a primitive boolean triggers auto-unboxing and gets a NullPointerException in that case.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public Boolean isStyleFontIndependentLineSpacing()
	{
		return styleFontIndependentLineSpacing;
	}

	/**
	 * Passing null returns the flag to its unset state, so beginTag drops the attribute. TRUE or
	 * FALSE makes beginTag write true or false.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleFontIndependentLineSpacing(Boolean styleFontIndependentLineSpacing)
	{
		this.styleFontIndependentLineSpacing = styleFontIndependentLineSpacing;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getFoTextAlignLast()
	{
		return foTextAlignLast;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoTextAlignLast(String foTextAlignLast)
	{
		this.foTextAlignLast = foTextAlignLast;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public Boolean isStyleJustifySingleWord()
	{
		return styleJustifySingleWord;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleJustifySingleWord(Boolean styleJustifySingleWord)
	{
		this.styleJustifySingleWord = styleJustifySingleWord;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getFoKeepTogether()
	{
		return foKeepTogether;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoKeepTogether(String foKeepTogether)
	{
		this.foKeepTogether = foKeepTogether;
	}

	/**
	 * Returns 0 both when the count was never set and when 0 was set explicitly; the two cases
	 * cannot be told apart.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public int getFoWidows()
	{
		return foWidows;
	}

	/**
	 * Setting 3 makes beginTag write fo:widows="3". Setting 0 or any negative number makes
	 * beginTag skip the attribute, so this setter also serves as the way to clear it.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoWidows(int foWidows)
	{
		this.foWidows = foWidows;
	}

	/**
	 * Same positive-only rule as the widows count applies when this value is rendered.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public int getFoOrphans()
	{
		return foOrphans;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoOrphans(int foOrphans)
	{
		this.foOrphans = foOrphans;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getStyleTabStopDistance()
	{
		return styleTabStopDistance;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleTabStopDistance(String styleTabStopDistance)
	{
		this.styleTabStopDistance = styleTabStopDistance;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getStyleHyphenationKeep()
	{
		return styleHyphenationKeep;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleHyphenationKeep(String styleHyphenationKeep)
	{
		this.styleHyphenationKeep = styleHyphenationKeep;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getFoHyphenationLadderCount()
	{
		return foHyphenationLadderCount;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoHyphenationLadderCount(String foHyphenationLadderCount)
	{
		this.foHyphenationLadderCount = foHyphenationLadderCount;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public Boolean isStyleRegisterTrue()
	{
		return styleRegisterTrue;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleRegisterTrue(Boolean styleRegisterTrue)
	{
		this.styleRegisterTrue = styleRegisterTrue;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public Boolean isStyleAutoTextIndent()
	{
		return styleAutoTextIndent;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleAutoTextIndent(Boolean styleAutoTextIndent)
	{
		this.styleAutoTextIndent = styleAutoTextIndent;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public Boolean isStyleJoinBorder()
	{
		return styleJoinBorder;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleJoinBorder(Boolean styleJoinBorder)
	{
		this.styleJoinBorder = styleJoinBorder;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public Boolean isTextNumberLines()
	{
		return textNumberLines;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setTextNumberLines(Boolean textNumberLines)
	{
		this.textNumberLines = textNumberLines;
	}

	/**
	 * Returns 0 when unset, the same value beginTag treats as "do not write".
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public int getTextLineNumber()
	{
		return textLineNumber;
	}

	/**
	 * Setting 5 yields text:line-number="5" in the start tag, while 0 or a negative value omits
	 * the attribute.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setTextLineNumber(int textLineNumber)
	{
		this.textLineNumber = textLineNumber;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getStyleTextAutospace()
	{
		return styleTextAutospace;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleTextAutospace(String styleTextAutospace)
	{
		this.styleTextAutospace = styleTextAutospace;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getStylePunctuationWrap()
	{
		return stylePunctuationWrap;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStylePunctuationWrap(String stylePunctuationWrap)
	{
		this.stylePunctuationWrap = stylePunctuationWrap;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getStyleLineBreak()
	{
		return styleLineBreak;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleLineBreak(String styleLineBreak)
	{
		this.styleLineBreak = styleLineBreak;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getStyleVerticalAlign()
	{
		return styleVerticalAlign;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleVerticalAlign(String styleVerticalAlign)
	{
		this.styleVerticalAlign = styleVerticalAlign;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public Boolean isStyleWritingModeAutomatic()
	{
		return styleWritingModeAutomatic;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleWritingModeAutomatic(Boolean styleWritingModeAutomatic)
	{
		this.styleWritingModeAutomatic = styleWritingModeAutomatic;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public Boolean isStyleSnapToLayoutGrid()
	{
		return styleSnapToLayoutGrid;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleSnapToLayoutGrid(Boolean styleSnapToLayoutGrid)
	{
		this.styleSnapToLayoutGrid = styleSnapToLayoutGrid;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getFoBackgroundColor()
	{
		return foBackgroundColor;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoBackgroundColor(String foBackgroundColor)
	{
		this.foBackgroundColor = foBackgroundColor;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getFoBreakBefore()
	{
		return foBreakBefore;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoBreakBefore(String foBreakBefore)
	{
		this.foBreakBefore = foBreakBefore;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getFoBreakAfter()
	{
		return foBreakAfter;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoBreakAfter(String foBreakAfter)
	{
		this.foBreakAfter = foBreakAfter;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getFoTextAlign()
	{
		return foTextAlign;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoTextAlign(String foTextAlign)
	{
		this.foTextAlign = foTextAlign;
	}

	/**
	 * Returns only the shorthand value. Per-side margins set separately are not folded into it.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getFoMargin()
	{
		return foMargin;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoMargin(String foMargin)
	{
		this.foMargin = foMargin;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getFoMarginLeft()
	{
		return foMarginLeft;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoMarginLeft(String foMarginLeft)
	{
		this.foMarginLeft = foMarginLeft;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getFoMarginRight()
	{
		return foMarginRight;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoMarginRight(String foMarginRight)
	{
		this.foMarginRight = foMarginRight;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getFoMarginTop()
	{
		return foMarginTop;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoMarginTop(String foMarginTop)
	{
		this.foMarginTop = foMarginTop;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getFoMarginBottom()
	{
		return foMarginBottom;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoMarginBottom(String foMarginBottom)
	{
		this.foMarginBottom = foMarginBottom;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getFoPadding()
	{
		return foPadding;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoPadding(String foPadding)
	{
		this.foPadding = foPadding;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getFoPaddingLeft()
	{
		return foPaddingLeft;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoPaddingLeft(String foPaddingLeft)
	{
		this.foPaddingLeft = foPaddingLeft;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getFoPaddingRight()
	{
		return foPaddingRight;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoPaddingRight(String foPaddingRight)
	{
		this.foPaddingRight = foPaddingRight;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getFoPaddingTop()
	{
		return foPaddingTop;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoPaddingTop(String foPaddingTop)
	{
		this.foPaddingTop = foPaddingTop;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getFoPaddingBottom()
	{
		return foPaddingBottom;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoPaddingBottom(String foPaddingBottom)
	{
		this.foPaddingBottom = foPaddingBottom;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getFoBorder()
	{
		return foBorder;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoBorder(String foBorder)
	{
		this.foBorder = foBorder;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getFoBorderLeft()
	{
		return foBorderLeft;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoBorderLeft(String foBorderLeft)
	{
		this.foBorderLeft = foBorderLeft;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getFoBorderRight()
	{
		return foBorderRight;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoBorderRight(String foBorderRight)
	{
		this.foBorderRight = foBorderRight;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getFoBorderTop()
	{
		return foBorderTop;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoBorderTop(String foBorderTop)
	{
		this.foBorderTop = foBorderTop;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getFoBorderBottom()
	{
		return foBorderBottom;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoBorderBottom(String foBorderBottom)
	{
		this.foBorderBottom = foBorderBottom;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getStyleBorderLineWidth()
	{
		return styleBorderLineWidth;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleBorderLineWidth(String styleBorderLineWidth)
	{
		this.styleBorderLineWidth = styleBorderLineWidth;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getStyleBorderLineWidthTop()
	{
		return styleBorderLineWidthTop;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleBorderLineWidthTop(String styleBorderLineWidthTop)
	{
		this.styleBorderLineWidthTop = styleBorderLineWidthTop;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getStyleBorderLineWidthBottom()
	{
		return styleBorderLineWidthBottom;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleBorderLineWidthBottom(String styleBorderLineWidthBottom)
	{
		this.styleBorderLineWidthBottom = styleBorderLineWidthBottom;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getStyleBorderLineWidthLeft()
	{
		return styleBorderLineWidthLeft;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleBorderLineWidthLeft(String styleBorderLineWidthLeft)
	{
		this.styleBorderLineWidthLeft = styleBorderLineWidthLeft;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getStyleBorderLineWidthRight()
	{
		return styleBorderLineWidthRight;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleBorderLineWidthRight(String styleBorderLineWidthRight)
	{
		this.styleBorderLineWidthRight = styleBorderLineWidthRight;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getStyleShadow()
	{
		return styleShadow;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleShadow(String styleShadow)
	{
		this.styleShadow = styleShadow;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getFoKeepWithNext()
	{
		return foKeepWithNext;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setFoKeepWithNext(String foKeepWithNext)
	{
		this.foKeepWithNext = foKeepWithNext;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getStyleWritingMode()
	{
		return styleWritingMode;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleWritingMode(String styleWritingMode)
	{
		this.styleWritingMode = styleWritingMode;
	}

	/**
	 * The value returned here is what beginTag writes under the style:page-number attribute name.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getPageNumber()
	{
		return pageNumber;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setPageNumber(String pageNumber)
	{
		this.pageNumber = pageNumber;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String getStyleBackgroundTransparency()
	{
		return styleBackgroundTransparency;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleBackgroundTransparency(String styleBackgroundTransparency)
	{
		this.styleBackgroundTransparency = styleBackgroundTransparency;
	}

	/**
	 * Returns the same child object the setter stored, so changes made through this reference show
	 * up in the next beginTag output.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public StyleTabStops getStyleTabStops()
	{
		return styleTabStops;
	}

	/**
	 * Stores the reference as given. beginTag calls the child's beginTag and endTag at render
	 * time, so any later change to that child object is reflected in the output. Null removes the
	 * child element.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleTabStops(StyleTabStops styleTabStops)
	{
		this.styleTabStops = styleTabStops;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public StyleDropCap getStyleDropCap()
	{
		return styleDropCap;
	}

	/**
	 * Same reference-holding behaviour as the tab stops child. The drop cap is rendered second
	 * among the children, whatever order the setters were called in.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleDropCap(StyleDropCap styleDropCap)
	{
		this.styleDropCap = styleDropCap;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public StyleBackgroundImage getStyleBackgroundImage()
	{
		return styleBackgroundImage;
	}

	/**
	 * Same reference-holding behaviour. The background image is always rendered last among the
	 * children.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public void setStyleBackgroundImage(StyleBackgroundImage styleBackgroundImage)
	{
		this.styleBackgroundImage = styleBackgroundImage;
	}

	/**
	 * Builds the start tag and also the full content of the element. It appends
	 * "<style:paragraph-properties", then each set attribute as a space, the attribute name, =,
	 * and the value in double quotes, then the closing bracket, and finally each non-null child's
	 * begin and end markup. The element itself is left open, so the result is well-formed only
	 * after endTag's string is appended.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String beginTag()
	{

		// 132 is only the starting capacity. StringBuilder grows as needed, so many attributes or
		// long values simply cause reallocation, not truncation.
		StringBuilder builder = new StringBuilder(132);
		// The bracket of the start tag is deliberately left open here so the attribute appends
		// below can extend it. The matching > is appended only after the last attribute.
		builder.append('<').append("style:paragraph-properties");
		// Each attribute follows the same pattern: skip it when null, otherwise emit a leading
		// space and name="value". For example, foLineHeight set to 150% yields
		// fo:line-height="150%".
		if(foLineHeight != null)
		{
			builder.append(" fo:line-height=\"").append(foLineHeight).append('"');
		}

		if(styleLineHeightAtLeast != null)
		{
			builder.append(" style:line-height-at-least=\"").append(styleLineHeightAtLeast).append('"');
		}

		if(styleLineSpacing != null)
		{
			builder.append(" style:line-spacing=\"").append(styleLineSpacing).append('"');
		}

		// Appending a Boolean uses its string form, so TRUE becomes
		// style:font-independent-line-spacing="true".
		if(styleFontIndependentLineSpacing != null)
		{
			builder.append(" style:font-independent-line-spacing=\"").append(styleFontIndependentLineSpacing).append('"');
		}

		if(foTextAlignLast != null)
		{
			builder.append(" fo:text-align-last=\"").append(foTextAlignLast).append('"');
		}

		if(styleJustifySingleWord != null)
		{
			builder.append(" style:justify-single-word=\"").append(styleJustifySingleWord).append('"');
		}

		if(foKeepTogether != null)
		{
			builder.append(" fo:keep-together=\"").append(foKeepTogether).append('"');
		}

		// The int counts use > 0 instead of a null test. foWidows = 2 adds  fo:widows="2", while
		// the default 0 adds nothing.
		if(foWidows > 0)
		{
			builder.append(" fo:widows=\"").append(foWidows).append('"');
		}

		if(foOrphans > 0)
		{
			builder.append(" fo:orphans=\"").append(foOrphans).append('"');
		}

		if(styleTabStopDistance != null)
		{
			builder.append(" style:tab-stop-distance=\"").append(styleTabStopDistance).append('"');
		}

		if(styleHyphenationKeep != null)
		{
			builder.append(" style:hyphenation-keep=\"").append(styleHyphenationKeep).append('"');
		}

		if(foHyphenationLadderCount != null)
		{
			builder.append(" fo:hyphenation-ladder-count=\"").append(foHyphenationLadderCount).append('"');
		}

		if(styleRegisterTrue != null)
		{
			builder.append(" style:register-true=\"").append(styleRegisterTrue).append('"');
		}

		if(styleAutoTextIndent != null)
		{
			builder.append(" style:auto-text-indent=\"").append(styleAutoTextIndent).append('"');
		}

		if(styleJoinBorder != null)
		{
			builder.append(" style:join-border=\"").append(styleJoinBorder).append('"');
		}

		if(textNumberLines != null)
		{
			builder.append(" text:number-lines=\"").append(textNumberLines).append('"');
		}

		// Same positive-only test as the widows and orphans counts, applied to the line number.
		if(textLineNumber > 0)
		{
			builder.append(" text:line-number=\"").append(textLineNumber).append('"');
		}

		if(styleTextAutospace != null)
		{
			builder.append(" style:text-autospace=\"").append(styleTextAutospace).append('"');
		}

		if(stylePunctuationWrap != null)
		{
			builder.append(" style:punctuation-wrap=\"").append(stylePunctuationWrap).append('"');
		}

		if(styleLineBreak != null)
		{
			builder.append(" style:line-break=\"").append(styleLineBreak).append('"');
		}

		if(styleVerticalAlign != null)
		{
			builder.append(" style:vertical-align=\"").append(styleVerticalAlign).append('"');
		}

		if(styleWritingModeAutomatic != null)
		{
			builder.append(" style:writing-mode-automatic=\"").append(styleWritingModeAutomatic).append('"');
		}

		if(styleSnapToLayoutGrid != null)
		{
			builder.append(" style:snap-to-layout-grid=\"").append(styleSnapToLayoutGrid).append('"');
		}

		// Attributes are written in this fixed order, which is not the order in which the fields
		// are declared. Changing the order of these blocks changes the output text, though not
		// which attributes appear.
		if(foBreakBefore != null)
		{
			builder.append(" fo:break-before=\"").append(foBreakBefore).append('"');
		}
		if(foBreakAfter != null)
		{
			builder.append(" fo:break-after=\"").append(foBreakAfter).append('"');
		}

		if(foTextAlign != null)
		{
			builder.append(" fo:text-align=\"").append(foTextAlign).append('"');
		}

		// The shorthand margin is written before the side margins. When both foMargin and
		// foMarginLeft are set, both attributes appear, in that order.
		if(foMargin != null)
		{
			builder.append(" fo:margin=\"").append(foMargin).append('"');
		}
		if(foMarginLeft != null)
		{
			builder.append(" fo:margin-left=\"").append(foMarginLeft).append('"');
		}

		if(foMarginRight != null)
		{
			builder.append(" fo:margin-right=\"").append(foMarginRight).append('"');
		}
		if(foMarginTop != null)
		{
			builder.append(" fo:margin-top=\"").append(foMarginTop).append('"');
		}
		if(foMarginBottom != null)
		{
			builder.append(" fo:margin-bottom=\"").append(foMarginBottom).append('"');
		}

		// The border line widths are written before padding and borders in this method's fixed
		// order.
		if(styleBorderLineWidth != null)
		{
			builder.append(" style:border-line-width=\"").append(styleBorderLineWidth).append('"');
		}
		if(styleBorderLineWidthTop != null)
		{
			builder.append(" style:border-line-width-top=\"").append(styleBorderLineWidthTop).append('"');
		}
		if(styleBorderLineWidthBottom != null)
		{
			builder.append(" style:border-line-width-bottom=\"").append(styleBorderLineWidthBottom).append('"');
		}
		if(styleBorderLineWidthLeft != null)
		{
			builder.append(" style:border-line-width-left=\"").append(styleBorderLineWidthLeft).append('"');
		}
		if(styleBorderLineWidthRight != null)
		{
			builder.append(" style:border-line-width-right=\"").append(styleBorderLineWidthRight).append('"');
		}

		// The padding shorthand and per-side values follow the same independent-field pattern as
		// the margins.
		if(foPadding != null)
		{
			builder.append(" fo:padding=\"").append(foPadding).append('"');
		}
		if(foPaddingLeft != null)
		{
			builder.append(" fo:padding-left=\"").append(foPaddingLeft).append('"');
		}

		if(foPaddingRight != null)
		{
			builder.append(" fo:padding-right=\"").append(foPaddingRight).append('"');
		}
		if(foPaddingTop != null)
		{
			builder.append(" fo:padding-top=\"").append(foPaddingTop).append('"');
		}
		if(foPaddingBottom != null)
		{
			builder.append(" fo:padding-bottom=\"").append(foPaddingBottom).append('"');
		}

		if(foBackgroundColor != null)
		{
			builder.append(" fo:background-color=\"").append(foBackgroundColor).append('"');
		}

		// The border shorthand is written before the four per-side borders, and all set values are
		// emitted.
		if(foBorder != null)
		{
			builder.append(" fo:border=\"").append(foBorder).append('"');
		}
		if(foBorderLeft != null)
		{
			builder.append(" fo:border-left=\"").append(foBorderLeft).append('"');
		}

		if(foBorderRight != null)
		{
			builder.append(" fo:border-right=\"").append(foBorderRight).append('"');
		}
		if(foBorderTop != null)
		{
			builder.append(" fo:border-top=\"").append(foBorderTop).append('"');
		}
		if(foBorderBottom != null)
		{
			builder.append(" fo:border-bottom=\"").append(foBorderBottom).append('"');
		}

		if(styleShadow != null)
		{
			builder.append(" style:shadow=\"").append(styleShadow).append('"');
		}

		if(foKeepWithNext != null)
		{
			builder.append(" fo:keep-with-next=\"").append(foKeepWithNext).append('"');
		}

		if(styleWritingMode != null)
		{
			builder.append(" style:writing-mode=\"").append(styleWritingMode).append('"');
		}

		// The pageNumber field is written under the style:page-number name here.
		if(pageNumber != null)
		{
			builder.append(" style:page-number=\"").append(pageNumber).append('"');
		}

		if(styleBackgroundTransparency != null)
		{
			builder.append(" style:background-transparency=\"").append(styleBackgroundTransparency).append('"');
		}

		// The start tag must be closed before any child markup is appended, because the children
		// are element content, not attributes. All attributes therefore have to be appended above
		// this line.
		builder.append('>');
		// Each child is written complete, its beginTag immediately followed by its endTag, so it
		// is fully nested inside this element. The children always appear in the order tab stops,
		// drop cap, background image.
		if(styleTabStops != null)
		{
			builder.append(styleTabStops.beginTag());
			builder.append(styleTabStops.endTag());
		}

		if(styleDropCap != null)
		{
			builder.append(styleDropCap.beginTag());
			builder.append(styleDropCap.endTag());
		}

		if(styleBackgroundImage != null)
		{
			builder.append(styleBackgroundImage.beginTag());
			builder.append(styleBackgroundImage.endTag());
		}
		// The returned text ends inside the open element. The caller must append endTag's result
		// after it, even when no attributes or children were written, because the element is never
		// self-closed.
		return builder.toString();
	}

	/**
	 * Returns only the closing tag. It does not depend on any field, so it gives the same text for
	 * every instance.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated()
	public String endTag()
	{
		// 29 is the exact output length: 2 characters for "</", 26 for
		// "style:paragraph-properties", and 1 for ">", so the builder never needs to grow.
		StringBuilder builder = new StringBuilder(29);
		builder.append("</").append("style:paragraph-properties").append('>');
		return builder.toString();
	}

}
