/*
 * Holds the attribute values and up to three child nodes of one ODF style:graphic-properties
 * element, and turns them into XML text. Callers fill the object through its setters, which store
 * values as given, then call beginTag and endTag and place any content of their own between the
 * two strings. beginTag writes each String or Boolean attribute only when its field is non-null,
 * and each int attribute only when it is above zero. Attributes come out in the same order as the
 * field declarations; then the tag is closed and each child that is present follows as its own
 * begin and end tag. The fields are the only state and nothing is cached, so each beginTag call
 * reflects the values at that moment.
 */
package com.quadalin.magicreport.engine.odf.node;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.engine.odf.attribute.StyleGraphicPropertiesContentStrict;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class StyleGraphicProperties
  implements ODFNode, StyleGraphicPropertiesContentStrict
{
  /**
   * Fixed stream identifier for Java serialization. If instances are serialized, changing this
   * number makes streams written with the old value fail to deserialize with an
   * InvalidClassException.
   */
  private static final long serialVersionUID = -6160499281364088056L;
  /**
   * Every String and Boolean field below follows one rule: null, the value Java gives it at
   * construction, keeps its attribute out of the opening tag. drawStroke is the first attribute
   * beginTag writes, as draw:stroke.
   */
  private String drawStroke;
  /**
   * Emitted as draw:stroke-dash immediately after draw:stroke. The text is appended as stored, so
   * it must already be in the exact form wanted in the XML.
   */
  private String drawStrokeDash;
  /**
   * Written as draw:stroke-dash-names. It is independent of the single dash value above, so
   * setting both puts both attributes in the tag.
   */
  private String drawStrokeDashNames;
  /**
   * Kept as text so a length keeps its unit: storing "0.05cm" makes beginTag write
   * svg:stroke-width="0.05cm" exactly as stored.
   */
  private String svgStrokeWidth;
  /**
   * Appears as svg:stroke-color. No parsing or normalisation happens, so "#FF0000" and "#ff0000"
   * produce different output text.
   */
  private String svgStrokeColor;
  /**
   * The six marker fields are written in declaration order: draw:marker-start, draw:marker-end,
   * then both widths, then both centers. Start and end values therefore alternate in the output
   * rather than being grouped per end.
   */
  private String drawMarkerStart;
  private String drawMarkerEnd;
  /**
   * Width of the start marker as a string. It is written whenever it is non-null, whether or not
   * draw:marker-start itself is set.
   */
  private String drawMarkerStartWidth;
  private String drawMarkerEndWidth;
  /**
   * A String, not a Boolean, so any stored text reaches draw:marker-start-center, not just true or
   * false.
   */
  private String drawMarkerStartCenter;
  private String drawMarkerEndCenter;
  /**
   * Opacity stays a string, so a value such as "50%" is output in svg:stroke-opacity with its
   * percent sign intact.
   */
  private String svgStrokeOpacity;
  /**
   * Output under the draw: prefix as draw:stroke-linejoin, while the line-cap field that follows
   * is written under svg:.
   */
  private String drawStrokeLinejoin;
  private String svgStrokeLinecap;
  /**
   * draw:symbol-color closes the stroke-related run of attributes; the text-animation attributes
   * come right after it.
   */
  private String drawSymbolColor;
  /**
   * The seven animation fields map to text:animation, text:animation-direction,
   * text:animation-start-inside, text:animation-stop-inside, text:animation-repeat,
   * text:animation-delay and text:animation-steps, written in that order.
   */
  private String textAnimation;
  private String textAnimationDirection;
  /**
   * Boxed so it has three states: null omits text:animation-start-inside, Boolean.TRUE writes
   * "true" and Boolean.FALSE writes "false".
   */
  private Boolean textAnimationStartInside;
  private Boolean textAnimationStopInside;
  /**
   * Primitive int, so it can never be unset. beginTag treats 0, the default, as absent and also
   * skips negative numbers; only 1 and above reach text:animation-repeat.
   */
  private int textAnimationRepeat;
  /**
   * Delay and step size are strings, so a duration or length is written in whatever notation the
   * caller stored.
   */
  private String textAnimationDelay;
  private String textAnimationSteps;
  /**
   * The four sizing flags from here on are written as draw:auto-grow-width, draw:auto-grow-height,
   * draw:fit-to-size and draw:fit-to-contour. Each is skipped on its own when null.
   */
  private Boolean drawAutoGrowWidth;
  private Boolean drawAutoGrowHeight;
  private Boolean drawFitToSize;
  private Boolean drawFitToContour;
  /**
   * Vertical then horizontal text area alignment, written as draw:textarea-vertical-align and
   * draw:textarea-horizontal-align in that order.
   */
  private String drawTextareaVerticalAlign;
  private String drawTextareaHorizontalAlign;
  /**
   * Written as fo:wrap-option between the text area alignments and style:shrink-to-fit. The fo:
   * prefix comes from the literal in beginTag.
   */
  private String foWrapOption;
  /**
   * Boxed flag for style:shrink-to-fit. Leaving it null is the only way to omit the attribute,
   * since any non-null value is written.
   */
  private Boolean styleShrinkToFit;
  /**
   * The colour mode and the image adjustments after it (luminance, contrast, gamma, red, green,
   * blue, image opacity) are plain strings, written one after another in this declaration order.
   */
  private String drawColorMode;
  /**
   * The only Boolean in the image adjustment run; written as draw:color-inversion="true" or
   * "false" when set.
   */
  private Boolean drawColorInversion;
  private String drawLuminance;
  private String drawContrast;
  private String drawGamma;
  /**
   * Red, green and blue are three separate strings, so setting only draw:red leaves the other two
   * channels out of the tag.
   */
  private String drawRed;
  private String drawGreen;
  private String drawBlue;
  private String drawImageOpacity;
  /**
   * draw:shadow heads a run with the two offsets, colour and opacity. The offsets are independent,
   * so a stored X offset with a null Y offset writes only draw:shadow-offset-x.
   */
  private String drawShadow;
  private String drawShadowOffsetX;
  private String drawShadowOffsetY;
  private String drawShadowColor;
  private String drawShadowOpacity;
  /**
   * Four line-spacing strings, written as draw:start-line-spacing-horizontal and -vertical, then
   * draw:end-line-spacing-horizontal and -vertical.
   */
  private String drawStartLineSpacingHorizontal;
  private String drawStartLineSpacingVertical;
  private String drawEndLineSpacingHorizontal;
  private String drawEndLineSpacingVertical;
  /**
   * From draw:line-distance through draw:decimal-places, the fields are written as one block
   * between the shadow attributes and the caption attributes.
   */
  private String drawLineDistance;
  private String drawGuideOverhang;
  private String drawGuideDistance;
  private String drawStartGuide;
  private String drawEndGuide;
  private String drawPlacing;
  /**
   * Boxed flag for draw:parallel, written between draw:placing and draw:measure-align.
   */
  private Boolean drawParallel;
  private String drawMeasureAlign;
  private String drawMeasureVerticalAlign;
  /**
   * draw:unit and the draw:show-unit flag after it are separate, so a unit can be written while
   * show-unit is left null or set to false.
   */
  private String drawUnit;
  private Boolean drawShowUnit;
  /**
   * Same rule as the animation repeat count: only values above zero are written. Asking for 0
   * decimal places cannot be expressed and leaves draw:decimal-places out.
   */
  private int drawDecimalPlaces;
  /**
   * Seven caption strings and one flag, written as draw:caption-type, -angle-type, -angle, -gap,
   * -escape-direction, -escape, -line-length and draw:caption-fit-line-length.
   */
  private String drawCaptionType;
  private String drawCaptionAngleType;
  private String drawCaptionAngle;
  private String drawCaptionGap;
  private String drawCaptionEscapeDirection;
  private String drawCaptionEscape;
  private String drawCaptionLineLength;
  /**
   * Boxed flag. It is the last caption attribute and the one written just before the dr3d: block.
   */
  private Boolean drawCaptionFitLineLength;
  /**
   * Segment counts are ints, each checked against zero on its own. Horizontal 16 with vertical 0
   * yields dr3d:horizontal-segments="16" and no vertical attribute.
   */
  private int dr3dHorizontalSegments;
  private int dr3dVerticalSegments;
  /**
   * The dr3d: fields from edge rounding to shadow are written in declaration order. Each String
   * one is free-form text, so the caller controls the exact value written.
   */
  private String dr3dEdgeRounding;
  private String dr3dEdgeRoundingMode;
  private String dr3dBackScale;
  private String dr3dDepth;
  private String dr3dBackfaceCulling;
  private String dr3dEndAngle;
  /**
   * Front and back closure are boxed flags written as dr3d:close-front and dr3d:close-back, each
   * omitted while null.
   */
  private Boolean dr3dCloseFront;
  private Boolean dr3dCloseBack;
  private String dr3dLightingMode;
  private String dr3dNormalsKind;
  private String dr3dNormalsDirection;
  /**
   * Texture generation has separate X and Y modes. Storing only one writes only
   * dr3d:texture-generation-mode-x or only the -y attribute.
   */
  private String dr3dTextureGenerationModeX;
  private String dr3dTextureGenerationModeY;
  private String dr3dTextureKind;
  private String dr3dTextureFilter;
  private String dr3dTextureMode;
  /**
   * The four colour strings are written as dr3d:ambient-color, dr3d:emissive-color,
   * dr3d:specular-color and dr3d:diffuse-color, followed by dr3d:shininess.
   */
  private String dr3dAmbientColor;
  private String dr3dEmissiveColor;
  private String dr3dSpecularColor;
  private String dr3dDiffuseColor;
  private String dr3dShininess;
  /**
   * Written as dr3d:shadow. It is distinct from drawShadow and styleShadow, which produce
   * draw:shadow and style:shadow at other points in the same tag.
   */
  private String dr3dShadow;
  /**
   * Minimum and maximum sizes are written as fo:min-width, fo:min-height, fo:max-width and
   * fo:max-height. Nothing compares a minimum with its maximum.
   */
  private String foMinWidth;
  private String foMinHeight;
  private String foMaxWidth;
  private String foMaxHeight;
  /**
   * Boxed flag for style:print-content, written just before style:protect.
   */
  private Boolean stylePrintContent;
  /**
   * A String, not a Boolean, so whatever text is stored is written as style:protect.
   */
  private String styleProtect;
  /**
   * Horizontal placement is three fields written in this order: style:horizontal-pos, svg:x,
   * style:horizontal-rel. svg:x sits between the other two because of where it is declared.
   */
  private String styleHorizontalPos;
  private String svgX;
  private String styleHorizontalRel;
  /**
   * The wrap settings run from style:wrap to style:flow-with-text. Of these, wrap-contour and
   * flow-with-text are boxed flags and the rest are strings.
   */
  private String styleWrap;
  private String styleWrapDynamicThreshold;
  /**
   * Kept as a String, so any text, numeric or not, is written in style:number-wrapped-paragraphs.
   */
  private String styleNumberWrappedParagraphs;
  private Boolean styleWrapContour;
  private String styleWrapContourMode;
  private String styleRunThrough;
  private Boolean styleFlowWithText;
  /**
   * style:overflow-behavior, style:mirror and fo:clip follow the wrap block, in this order.
   */
  private String styleOverflowBehavior;
  private String styleMirror;
  private String foClip;
  /**
   * Written as draw:wrap-influence-on-position, just before the frame display flags.
   */
  private String drawWrapInfluenceOnPosition;
  /**
   * Two boxed frame flags, draw:frame-display-scrollbar and draw:frame-display-border, each
   * written only when non-null.
   */
  private Boolean drawFrameDisplayScrollbar;
  private Boolean drawFrameDisplayBorder;
  /**
   * Frame margins are horizontal and vertical strings, emitted as draw:frame-margin-horizontal and
   * draw:frame-margin-vertical.
   */
  private String drawFrameMarginHorizontal;
  private String drawFrameMarginVertical;
  /**
   * Visible area left, top, width and height are four independent strings. A partial set writes
   * only the non-null ones.
   */
  private String drawVisibleAreaLeft;
  private String drawVisibleAreaTop;
  private String drawVisibleAreaWidth;
  private String drawVisibleAreaHeight;
  /**
   * draw:draw-aspect and draw:ole-draw-aspect are kept separately, and both are written if set.
   */
  private String drawDrawAspect;
  private String drawOleDrawAspect;
  /**
   * Relative width and height come before the absolute svg:width and svg:height in the output.
   */
  private String styleRelWidth;
  private String styleRelHeight;
  /**
   * Backs getSVGWidth and setSVGWidth; written as svg:width.
   */
  private String svgWidth;
  private String svgHeight;
  /**
   * Four side margins, followed by the combined margin. beginTag follows this order, so when both
   * kinds are set, fo:margin appears after fo:margin-bottom. Nothing here reconciles the two.
   */
  private String foMarginLeft;
  private String foMarginRight;
  private String foMarginTop;
  private String foMarginBottom;
  private String foMargin;
  /**
   * Vertical placement mirrors the horizontal trio: style:vertical-pos, then svg:y, then
   * style:vertical-rel.
   */
  private String styleVerticalPos;
  private String svgY;
  private String styleVerticalRel;
  /**
   * text:anchor-type is a string. It is written before the page number, which follows a separate
   * int rule.
   */
  private String textAnchorType;
  /**
   * An int written only when positive, so page 0 and negative numbers never appear as
   * text:anchor-page-number. For example, 3 yields text:anchor-page-number="3".
   */
  private int textAnchorPageNumber;
  /**
   * A shorthand border plus four sides, written as fo:border, then fo:border-top, -bottom, -left
   * and -right. This top, bottom, left, right order differs from the left, right, top, bottom
   * order used for margins.
   */
  private String foBorder;
  private String foBorderTop;
  private String foBorderBottom;
  private String foBorderLeft;
  private String foBorderRight;
  /**
   * Border line widths repeat the border pattern: one combined value, then top, bottom, left and
   * right, all under style:border-line-width.
   */
  private String styleBorderLineWidth;
  private String styleBorderLineWidthTop;
  private String styleBorderLineWidthBottom;
  private String styleBorderLineWidthLeft;
  private String styleBorderLineWidthRight;
  /**
   * Padding uses the same combined-then-sides layout as borders. It is written as fo:padding, then
   * fo:padding-top, -bottom, -left and -right.
   */
  private String foPadding;
  private String foPaddingTop;
  private String foPaddingBottom;
  private String foPaddingLeft;
  private String foPaddingRight;
  /**
   * style:shadow is separate from the draw:shadow and dr3d:shadow fields, and all three can be
   * written into the same tag.
   */
  private String styleShadow;
  private String foBackgroundColor;
  /**
   * Background transparency is a string, written as style:background-transparency after
   * fo:background-color.
   */
  private String styleBackgroundTransparency;
  /**
   * Boxed flag written as style:editable, followed by style:writing-mode.
   */
  private Boolean styleEditable;
  private String styleWritingMode;
  /**
   * Fill settings run from draw:fill to svg:fill-rule. They are the last attributes written before
   * the tag is closed.
   */
  private String drawFill;
  private String drawFillColor;
  private String drawSecondaryFillColor;
  private String drawFillGradientName;
  /**
   * Gradient step count is an int written only when above zero. For example, 64 gives
   * draw:gradient-step-count="64", while 0 omits it.
   */
  private int drawGradientStepCount;
  private String drawFillHatchName;
  /**
   * Boxed flag for draw:fill-hatch-solid, written after draw:fill-hatch-name.
   */
  private Boolean drawFillHatchSolid;
  private String drawFillImageName;
  /**
   * style:repeat sits among the draw: fill-image fields, between draw:fill-image-name and
   * draw:fill-image-width.
   */
  private String styleRepeat;
  private String drawFillImageWidth;
  private String drawFillImageHeight;
  /**
   * The X and Y reference point offsets and the combined reference point are three separate
   * fields. Every one that is set is written: X and Y first, then draw:fill-image-ref-point.
   */
  private String drawFillImageRefPointX;
  private String drawFillImageRefPointY;
  private String drawFillImageRefPoint;
  private String drawTileRepeatOffset;
  /**
   * draw:opacity and draw:opacity-name are separate strings; storing both writes both.
   */
  private String drawOpacity;
  private String drawOpacityName;
  private String svgFillRule;
  /**
   * Child nodes, not attributes. Each non-null one is rendered after the '>' of the opening tag as
   * its own beginTag plus endTag, in the order list style, background image, columns.
   */
  private TextListStyle textListStyle;
  private StyleBackgroundImage styleBackgroundImage;
  private StyleColumns styleColumns;
  
  /**
   * Leaves every reference field null and every int field 0. beginTag on a fresh instance
   * therefore returns only "<style:graphic-properties>", with no attributes and no children.
   */
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public StyleGraphicProperties() {}
  
  /**
   * Returns the stored reference as is. A null result means beginTag will leave draw:stroke out.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawStroke()
  {
    return this.drawStroke;
  }
  
  /**
   * Stores the argument with no check or trimming. beginTag rebuilds its output from the fields on
   * every call, so setting null later removes draw:stroke from the next result.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawStroke(String drawStroke)
  {
    this.drawStroke = drawStroke;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawStrokeDash()
  {
    return this.drawStrokeDash;
  }
  
  /**
   * Overwrites any earlier dash value. There is one slot per attribute, so a second call replaces
   * the value rather than adding to it.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawStrokeDash(String drawStrokeDash)
  {
    this.drawStrokeDash = drawStrokeDash;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawStrokeDashNames()
  {
    return this.drawStrokeDashNames;
  }
  
  /**
   * No relation to setDrawStrokeDash is enforced; each setter touches only its own field.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawStrokeDashNames(String drawStrokeDashNames)
  {
    this.drawStrokeDashNames = drawStrokeDashNames;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getSvgStrokeWidth()
  {
    return this.svgStrokeWidth;
  }
  
  /**
   * The caller chooses the unit. The value is appended to the tag as stored, so it must already be
   * valid inside a double-quoted XML attribute.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setSvgStrokeWidth(String svgStrokeWidth)
  {
    this.svgStrokeWidth = svgStrokeWidth;
  }
  
  /**
   * Returns exactly what was last set. No default colour is substituted when nothing was set.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getSvgStrokeColor()
  {
    return this.svgStrokeColor;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setSvgStrokeColor(String svgStrokeColor)
  {
    this.svgStrokeColor = svgStrokeColor;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawMarkerStart()
  {
    return this.drawMarkerStart;
  }
  
  /**
   * Sets only the start marker. The end marker has its own field and setter, so each end is
   * configured separately.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawMarkerStart(String drawMarkerStart)
  {
    this.drawMarkerStart = drawMarkerStart;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawMarkerEnd()
  {
    return this.drawMarkerEnd;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawMarkerEnd(String drawMarkerEnd)
  {
    this.drawMarkerEnd = drawMarkerEnd;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawMarkerStartWidth()
  {
    return this.drawMarkerStartWidth;
  }
  
  /**
   * The width can be set without a marker name; beginTag writes it whether or not
   * draw:marker-start is present.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawMarkerStartWidth(String drawMarkerStartWidth)
  {
    this.drawMarkerStartWidth = drawMarkerStartWidth;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawMarkerEndWidth()
  {
    return this.drawMarkerEndWidth;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawMarkerEndWidth(String drawMarkerEndWidth)
  {
    this.drawMarkerEndWidth = drawMarkerEndWidth;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawMarkerStartCenter()
  {
    return this.drawMarkerStartCenter;
  }
  
  /**
   * Takes a String, so callers pass the exact text they want to appear in
   * draw:marker-start-center.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawMarkerStartCenter(String drawMarkerStartCenter)
  {
    this.drawMarkerStartCenter = drawMarkerStartCenter;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawMarkerEndCenter()
  {
    return this.drawMarkerEndCenter;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawMarkerEndCenter(String drawMarkerEndCenter)
  {
    this.drawMarkerEndCenter = drawMarkerEndCenter;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getSvgStrokeOpacity()
  {
    return this.svgStrokeOpacity;
  }
  
  /**
   * Accepts any text. There is no range check, so whatever is stored passes through to
   * svg:stroke-opacity unchanged.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setSvgStrokeOpacity(String svgStrokeOpacity)
  {
    this.svgStrokeOpacity = svgStrokeOpacity;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawStrokeLinejoin()
  {
    return this.drawStrokeLinejoin;
  }
  
  /**
   * The value ends up under the draw: prefix in the tag, unlike svg:stroke-linecap, which has the
   * next setter.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawStrokeLinejoin(String drawStrokeLinejoin)
  {
    this.drawStrokeLinejoin = drawStrokeLinejoin;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getSvgStrokeLinecap()
  {
    return this.svgStrokeLinecap;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setSvgStrokeLinecap(String svgStrokeLinecap)
  {
    this.svgStrokeLinecap = svgStrokeLinecap;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawSymbolColor()
  {
    return this.drawSymbolColor;
  }
  
  /**
   * Stores the symbol colour text; it is written as draw:symbol-color, the last attribute of the
   * stroke run.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawSymbolColor(String drawSymbolColor)
  {
    this.drawSymbolColor = drawSymbolColor;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getTextAnimation()
  {
    return this.textAnimation;
  }
  
  /**
   * The other animation fields are written even when this one is null; none of these setters
   * depends on another.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setTextAnimation(String textAnimation)
  {
    this.textAnimation = textAnimation;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getTextAnimationDirection()
  {
    return this.textAnimationDirection;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setTextAnimationDirection(String textAnimationDirection)
  {
    this.textAnimationDirection = textAnimationDirection;
  }
  
  /**
   * Uses the is prefix but returns a boxed Boolean that stays null until set. Unboxing it into a
   * primitive boolean throws NullPointerException in that case.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Boolean isTextAnimationStartInside()
  {
    return this.textAnimationStartInside;
  }
  
  /**
   * Passing null clears the flag, so text:animation-start-inside is omitted. Passing FALSE writes
   * the attribute with the value "false".
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setTextAnimationStartInside(Boolean textAnimationStartInside)
  {
    this.textAnimationStartInside = textAnimationStartInside;
  }
  
  /**
   * Three possible results: null, TRUE or FALSE. Callers must handle null before using the result
   * as a condition.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Boolean isTextAnimationStopInside()
  {
    return this.textAnimationStopInside;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setTextAnimationStopInside(Boolean textAnimationStopInside)
  {
    this.textAnimationStopInside = textAnimationStopInside;
  }
  
  /**
   * Returns 0 when never set. beginTag also treats 0 as absent, so 0 cannot be told apart from
   * unset.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public int getTextAnimationRepeat()
  {
    return this.textAnimationRepeat;
  }
  
  /**
   * Accepts any int. A negative value is stored and returned by the getter, but beginTag never
   * writes it.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setTextAnimationRepeat(int textAnimationRepeat)
  {
    this.textAnimationRepeat = textAnimationRepeat;
  }
  
  /**
   * Returns the delay text unchanged, or null when text:animation-delay will be omitted.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getTextAnimationDelay()
  {
    return this.textAnimationDelay;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setTextAnimationDelay(String textAnimationDelay)
  {
    this.textAnimationDelay = textAnimationDelay;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getTextAnimationSteps()
  {
    return this.textAnimationSteps;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setTextAnimationSteps(String textAnimationSteps)
  {
    this.textAnimationSteps = textAnimationSteps;
  }
  
  /**
   * Can return null, like the other Boolean getters; a null result means draw:auto-grow-width is
   * absent from the output.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Boolean isDrawAutoGrowWidth()
  {
    return this.drawAutoGrowWidth;
  }
  
  /**
   * Width and height growth are separate flags; setting one does not change the other.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawAutoGrowWidth(Boolean drawAutoGrowWidth)
  {
    this.drawAutoGrowWidth = drawAutoGrowWidth;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Boolean isDrawAutoGrowHeight()
  {
    return this.drawAutoGrowHeight;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawAutoGrowHeight(Boolean drawAutoGrowHeight)
  {
    this.drawAutoGrowHeight = drawAutoGrowHeight;
  }
  
  /**
   * Returns the boxed fit-to-size flag; null, TRUE and FALSE each lead to different output.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Boolean isDrawFitToSize()
  {
    return this.drawFitToSize;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawFitToSize(Boolean drawFitToSize)
  {
    this.drawFitToSize = drawFitToSize;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Boolean isDrawFitToContour()
  {
    return this.drawFitToContour;
  }
  
  /**
   * Independent of draw:fit-to-size; both flags may be set, and both are then written.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawFitToContour(Boolean drawFitToContour)
  {
    this.drawFitToContour = drawFitToContour;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawTextareaVerticalAlign()
  {
    return this.drawTextareaVerticalAlign;
  }
  
  /**
   * Stores the vertical alignment text, written as draw:textarea-vertical-align ahead of the
   * horizontal one.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawTextareaVerticalAlign(String drawTextareaVerticalAlign)
  {
    this.drawTextareaVerticalAlign = drawTextareaVerticalAlign;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawTextareaHorizontalAlign()
  {
    return this.drawTextareaHorizontalAlign;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawTextareaHorizontalAlign(String drawTextareaHorizontalAlign)
  {
    this.drawTextareaHorizontalAlign = drawTextareaHorizontalAlign;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getFoWrapOption()
  {
    return this.foWrapOption;
  }
  
  /**
   * The stored text is written under fo:wrap-option exactly as given.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setFoWrapOption(String foWrapOption)
  {
    this.foWrapOption = foWrapOption;
  }
  
  /**
   * Returns null unless a value was set, so unboxing it without a check can throw.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Boolean isStyleShrinkToFit()
  {
    return this.styleShrinkToFit;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleShrinkToFit(Boolean styleShrinkToFit)
  {
    this.styleShrinkToFit = styleShrinkToFit;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawColorMode()
  {
    return this.drawColorMode;
  }
  
  /**
   * Sets the colour mode, the first attribute of the image adjustment run.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawColorMode(String drawColorMode)
  {
    this.drawColorMode = drawColorMode;
  }
  
  /**
   * Boxed result; FALSE and null differ, because only FALSE produces draw:color-inversion="false".
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Boolean isDrawColorInversion()
  {
    return this.drawColorInversion;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawColorInversion(Boolean drawColorInversion)
  {
    this.drawColorInversion = drawColorInversion;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawLuminance()
  {
    return this.drawLuminance;
  }
  
  /**
   * Stores the luminance text with no numeric parsing; beginTag writes it unchanged.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawLuminance(String drawLuminance)
  {
    this.drawLuminance = drawLuminance;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawContrast()
  {
    return this.drawContrast;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawContrast(String drawContrast)
  {
    this.drawContrast = drawContrast;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawGamma()
  {
    return this.drawGamma;
  }
  
  /**
   * Gamma is kept as text, so its exact notation is the caller's choice.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawGamma(String drawGamma)
  {
    this.drawGamma = drawGamma;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawRed()
  {
    return this.drawRed;
  }
  
  /**
   * Sets only the red adjustment; green and blue keep their own values.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawRed(String drawRed)
  {
    this.drawRed = drawRed;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawGreen()
  {
    return this.drawGreen;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawGreen(String drawGreen)
  {
    this.drawGreen = drawGreen;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawBlue()
  {
    return this.drawBlue;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawBlue(String drawBlue)
  {
    this.drawBlue = drawBlue;
  }
  
  /**
   * Returns the image opacity string, which is written as draw:image-opacity when non-null.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawImageOpacity()
  {
    return this.drawImageOpacity;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawImageOpacity(String drawImageOpacity)
  {
    this.drawImageOpacity = drawImageOpacity;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawShadow()
  {
    return this.drawShadow;
  }
  
  /**
   * Sets draw:shadow only. The offsets, colour and opacity are written on their own, whether or
   * not this is set.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawShadow(String drawShadow)
  {
    this.drawShadow = drawShadow;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawShadowOffsetX()
  {
    return this.drawShadowOffsetX;
  }
  
  /**
   * Sets the horizontal shadow offset; for example, "0.2cm" gives draw:shadow-offset-x="0.2cm" in
   * the tag.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawShadowOffsetX(String drawShadowOffsetX)
  {
    this.drawShadowOffsetX = drawShadowOffsetX;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawShadowOffsetY()
  {
    return this.drawShadowOffsetY;
  }
  
  /**
   * The vertical offset is stored separately from the horizontal one and is checked separately by
   * beginTag.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawShadowOffsetY(String drawShadowOffsetY)
  {
    this.drawShadowOffsetY = drawShadowOffsetY;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawShadowColor()
  {
    return this.drawShadowColor;
  }
  
  /**
   * Stores the shadow colour text, written as draw:shadow-color after both offsets.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawShadowColor(String drawShadowColor)
  {
    this.drawShadowColor = drawShadowColor;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawShadowOpacity()
  {
    return this.drawShadowOpacity;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawShadowOpacity(String drawShadowOpacity)
  {
    this.drawShadowOpacity = drawShadowOpacity;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawStartLineSpacingHorizontal()
  {
    return this.drawStartLineSpacingHorizontal;
  }
  
  /**
   * Sets the first of the four line-spacing values; each of the four is tested for null on its
   * own.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawStartLineSpacingHorizontal(String drawStartLineSpacingHorizontal)
  {
    this.drawStartLineSpacingHorizontal = drawStartLineSpacingHorizontal;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawStartLineSpacingVertical()
  {
    return this.drawStartLineSpacingVertical;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawStartLineSpacingVertical(String drawStartLineSpacingVertical)
  {
    this.drawStartLineSpacingVertical = drawStartLineSpacingVertical;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawEndLineSpacingHorizontal()
  {
    return this.drawEndLineSpacingHorizontal;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawEndLineSpacingHorizontal(String drawEndLineSpacingHorizontal)
  {
    this.drawEndLineSpacingHorizontal = drawEndLineSpacingHorizontal;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawEndLineSpacingVertical()
  {
    return this.drawEndLineSpacingVertical;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawEndLineSpacingVertical(String drawEndLineSpacingVertical)
  {
    this.drawEndLineSpacingVertical = drawEndLineSpacingVertical;
  }
  
  /**
   * Returns the stored text for draw:line-distance, or null if unset.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawLineDistance()
  {
    return this.drawLineDistance;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawLineDistance(String drawLineDistance)
  {
    this.drawLineDistance = drawLineDistance;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawGuideOverhang()
  {
    return this.drawGuideOverhang;
  }
  
  /**
   * Stores draw:guide-overhang, written before draw:guide-distance.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawGuideOverhang(String drawGuideOverhang)
  {
    this.drawGuideOverhang = drawGuideOverhang;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawGuideDistance()
  {
    return this.drawGuideDistance;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawGuideDistance(String drawGuideDistance)
  {
    this.drawGuideDistance = drawGuideDistance;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawStartGuide()
  {
    return this.drawStartGuide;
  }
  
  /**
   * Start and end guides have separate setters; setting one leaves the other unchanged.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawStartGuide(String drawStartGuide)
  {
    this.drawStartGuide = drawStartGuide;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawEndGuide()
  {
    return this.drawEndGuide;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawEndGuide(String drawEndGuide)
  {
    this.drawEndGuide = drawEndGuide;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawPlacing()
  {
    return this.drawPlacing;
  }
  
  /**
   * Stores draw:placing text, written just before the draw:parallel flag.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawPlacing(String drawPlacing)
  {
    this.drawPlacing = drawPlacing;
  }
  
  /**
   * Boxed getter; null means draw:parallel is left out of the tag.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Boolean isDrawParallel()
  {
    return this.drawParallel;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawParallel(Boolean drawParallel)
  {
    this.drawParallel = drawParallel;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawMeasureAlign()
  {
    return this.drawMeasureAlign;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawMeasureAlign(String drawMeasureAlign)
  {
    this.drawMeasureAlign = drawMeasureAlign;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawMeasureVerticalAlign()
  {
    return this.drawMeasureVerticalAlign;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawMeasureVerticalAlign(String drawMeasureVerticalAlign)
  {
    this.drawMeasureVerticalAlign = drawMeasureVerticalAlign;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawUnit()
  {
    return this.drawUnit;
  }
  
  /**
   * Stores the unit text for draw:unit. Whether it is shown is controlled by the separate
   * draw:show-unit flag.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawUnit(String drawUnit)
  {
    this.drawUnit = drawUnit;
  }
  
  /**
   * Returns null, TRUE or FALSE; only a non-null value puts draw:show-unit into the tag.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Boolean isDrawShowUnit()
  {
    return this.drawShowUnit;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawShowUnit(Boolean drawShowUnit)
  {
    this.drawShowUnit = drawShowUnit;
  }
  
  /**
   * Returns the raw int, including a negative value if one was set, even though beginTag writes
   * only positive counts.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public int getDrawDecimalPlaces()
  {
    return this.drawDecimalPlaces;
  }
  
  /**
   * Example: 2 produces draw:decimal-places="2", and 0 produces nothing.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawDecimalPlaces(int drawDecimalPlaces)
  {
    this.drawDecimalPlaces = drawDecimalPlaces;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawCaptionType()
  {
    return this.drawCaptionType;
  }
  
  /**
   * Stores the caption type text, the first of the caption attributes.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawCaptionType(String drawCaptionType)
  {
    this.drawCaptionType = drawCaptionType;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawCaptionAngleType()
  {
    return this.drawCaptionAngleType;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawCaptionAngleType(String drawCaptionAngleType)
  {
    this.drawCaptionAngleType = drawCaptionAngleType;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawCaptionAngle()
  {
    return this.drawCaptionAngle;
  }
  
  /**
   * Angle is a string, so the caller picks its notation; it is written as draw:caption-angle.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawCaptionAngle(String drawCaptionAngle)
  {
    this.drawCaptionAngle = drawCaptionAngle;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawCaptionGap()
  {
    return this.drawCaptionGap;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawCaptionGap(String drawCaptionGap)
  {
    this.drawCaptionGap = drawCaptionGap;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawCaptionEscapeDirection()
  {
    return this.drawCaptionEscapeDirection;
  }
  
  /**
   * Stores draw:caption-escape-direction, written before draw:caption-escape.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawCaptionEscapeDirection(String drawCaptionEscapeDirection)
  {
    this.drawCaptionEscapeDirection = drawCaptionEscapeDirection;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawCaptionEscape()
  {
    return this.drawCaptionEscape;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawCaptionEscape(String drawCaptionEscape)
  {
    this.drawCaptionEscape = drawCaptionEscape;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawCaptionLineLength()
  {
    return this.drawCaptionLineLength;
  }
  
  /**
   * Line length text is written as draw:caption-line-length; the fit flag set by the next setter
   * is separate.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawCaptionLineLength(String drawCaptionLineLength)
  {
    this.drawCaptionLineLength = drawCaptionLineLength;
  }
  
  /**
   * Boxed caption flag; a null result means draw:caption-fit-line-length is omitted.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Boolean isDrawCaptionFitLineLength()
  {
    return this.drawCaptionFitLineLength;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawCaptionFitLineLength(Boolean drawCaptionFitLineLength)
  {
    this.drawCaptionFitLineLength = drawCaptionFitLineLength;
  }
  
  /**
   * Returns 0 when never set, the same value beginTag treats as absent.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public int getDr3dHorizontalSegments()
  {
    return this.dr3dHorizontalSegments;
  }
  
  /**
   * Any positive count is written in decimal, for example 32 as dr3d:horizontal-segments="32"; 0
   * or below is dropped.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDr3dHorizontalSegments(int dr3dHorizontalSegments)
  {
    this.dr3dHorizontalSegments = dr3dHorizontalSegments;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public int getDr3dVerticalSegments()
  {
    return this.dr3dVerticalSegments;
  }
  
  /**
   * Independent of the horizontal count; each is compared with zero separately.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDr3dVerticalSegments(int dr3dVerticalSegments)
  {
    this.dr3dVerticalSegments = dr3dVerticalSegments;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDr3dEdgeRounding()
  {
    return this.dr3dEdgeRounding;
  }
  
  /**
   * Stores edge rounding text; the rounding mode has its own field and attribute.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDr3dEdgeRounding(String dr3dEdgeRounding)
  {
    this.dr3dEdgeRounding = dr3dEdgeRounding;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDr3dEdgeRoundingMode()
  {
    return this.dr3dEdgeRoundingMode;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDr3dEdgeRoundingMode(String dr3dEdgeRoundingMode)
  {
    this.dr3dEdgeRoundingMode = dr3dEdgeRoundingMode;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDr3dBackScale()
  {
    return this.dr3dBackScale;
  }
  
  /**
   * Back scale is kept as text and written as dr3d:back-scale.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDr3dBackScale(String dr3dBackScale)
  {
    this.dr3dBackScale = dr3dBackScale;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDr3dDepth()
  {
    return this.dr3dDepth;
  }
  
  /**
   * Stores dr3d:depth text unchanged.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDr3dDepth(String dr3dDepth)
  {
    this.dr3dDepth = dr3dDepth;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDr3dBackfaceCulling()
  {
    return this.dr3dBackfaceCulling;
  }
  
  /**
   * Stored as a String, so whatever text the caller passes is written to dr3d:backface-culling.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDr3dBackfaceCulling(String dr3dBackfaceCulling)
  {
    this.dr3dBackfaceCulling = dr3dBackfaceCulling;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDr3dEndAngle()
  {
    return this.dr3dEndAngle;
  }
  
  /**
   * End angle is text, written as dr3d:end-angle ahead of the closure flags.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDr3dEndAngle(String dr3dEndAngle)
  {
    this.dr3dEndAngle = dr3dEndAngle;
  }
  
  /**
   * Boxed getter for front closure; null, TRUE and FALSE are distinct outcomes in the output.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Boolean isDr3dCloseFront()
  {
    return this.dr3dCloseFront;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDr3dCloseFront(Boolean dr3dCloseFront)
  {
    this.dr3dCloseFront = dr3dCloseFront;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Boolean isDr3dCloseBack()
  {
    return this.dr3dCloseBack;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDr3dCloseBack(Boolean dr3dCloseBack)
  {
    this.dr3dCloseBack = dr3dCloseBack;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDr3dLightingMode()
  {
    return this.dr3dLightingMode;
  }
  
  /**
   * Stores the lighting mode text for dr3d:lighting-mode.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDr3dLightingMode(String dr3dLightingMode)
  {
    this.dr3dLightingMode = dr3dLightingMode;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDr3dNormalsKind()
  {
    return this.dr3dNormalsKind;
  }
  
  /**
   * Normals kind and normals direction are separate fields and separate attributes.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDr3dNormalsKind(String dr3dNormalsKind)
  {
    this.dr3dNormalsKind = dr3dNormalsKind;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDr3dNormalsDirection()
  {
    return this.dr3dNormalsDirection;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDr3dNormalsDirection(String dr3dNormalsDirection)
  {
    this.dr3dNormalsDirection = dr3dNormalsDirection;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDr3dTextureGenerationModeX()
  {
    return this.dr3dTextureGenerationModeX;
  }
  
  /**
   * Sets only the X texture generation mode; the Y mode is unaffected.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDr3dTextureGenerationModeX(String dr3dTextureGenerationModeX)
  {
    this.dr3dTextureGenerationModeX = dr3dTextureGenerationModeX;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDr3dTextureGenerationModeY()
  {
    return this.dr3dTextureGenerationModeY;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDr3dTextureGenerationModeY(String dr3dTextureGenerationModeY)
  {
    this.dr3dTextureGenerationModeY = dr3dTextureGenerationModeY;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDr3dTextureKind()
  {
    return this.dr3dTextureKind;
  }
  
  /**
   * Texture kind text is written as dr3d:texture-kind, before the filter and mode attributes.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDr3dTextureKind(String dr3dTextureKind)
  {
    this.dr3dTextureKind = dr3dTextureKind;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDr3dTextureFilter()
  {
    return this.dr3dTextureFilter;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDr3dTextureFilter(String dr3dTextureFilter)
  {
    this.dr3dTextureFilter = dr3dTextureFilter;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDr3dTextureMode()
  {
    return this.dr3dTextureMode;
  }
  
  /**
   * Stores dr3d:texture-mode text, the last texture attribute before the colour group.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDr3dTextureMode(String dr3dTextureMode)
  {
    this.dr3dTextureMode = dr3dTextureMode;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDr3dAmbientColor()
  {
    return this.dr3dAmbientColor;
  }
  
  /**
   * Colour text for dr3d:ambient-color; no format check is made.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDr3dAmbientColor(String dr3dAmbientColor)
  {
    this.dr3dAmbientColor = dr3dAmbientColor;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDr3dEmissiveColor()
  {
    return this.dr3dEmissiveColor;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDr3dEmissiveColor(String dr3dEmissiveColor)
  {
    this.dr3dEmissiveColor = dr3dEmissiveColor;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDr3dSpecularColor()
  {
    return this.dr3dSpecularColor;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDr3dSpecularColor(String dr3dSpecularColor)
  {
    this.dr3dSpecularColor = dr3dSpecularColor;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDr3dDiffuseColor()
  {
    return this.dr3dDiffuseColor;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDr3dDiffuseColor(String dr3dDiffuseColor)
  {
    this.dr3dDiffuseColor = dr3dDiffuseColor;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDr3dShininess()
  {
    return this.dr3dShininess;
  }
  
  /**
   * Shininess is a string and is written as dr3d:shininess after the four colours.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDr3dShininess(String dr3dShininess)
  {
    this.dr3dShininess = dr3dShininess;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDr3dShadow()
  {
    return this.dr3dShadow;
  }
  
  /**
   * Sets dr3d:shadow only; the draw:shadow and style:shadow fields are untouched.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDr3dShadow(String dr3dShadow)
  {
    this.dr3dShadow = dr3dShadow;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getFoMinWidth()
  {
    return this.foMinWidth;
  }
  
  /**
   * No check against fo:max-width; a minimum larger than the maximum is written as given.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setFoMinWidth(String foMinWidth)
  {
    this.foMinWidth = foMinWidth;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getFoMinHeight()
  {
    return this.foMinHeight;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setFoMinHeight(String foMinHeight)
  {
    this.foMinHeight = foMinHeight;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getFoMaxWidth()
  {
    return this.foMaxWidth;
  }
  
  /**
   * Stores the maximum width; it is written after both minimum sizes.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setFoMaxWidth(String foMaxWidth)
  {
    this.foMaxWidth = foMaxWidth;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getFoMaxHeight()
  {
    return this.foMaxHeight;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setFoMaxHeight(String foMaxHeight)
  {
    this.foMaxHeight = foMaxHeight;
  }
  
  /**
   * Boxed getter; null means style:print-content is not written.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Boolean isStylePrintContent()
  {
    return this.stylePrintContent;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStylePrintContent(Boolean stylePrintContent)
  {
    this.stylePrintContent = stylePrintContent;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getStyleProtect()
  {
    return this.styleProtect;
  }
  
  /**
   * Stores style:protect text as given.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleProtect(String styleProtect)
  {
    this.styleProtect = styleProtect;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getStyleHorizontalPos()
  {
    return this.styleHorizontalPos;
  }
  
  /**
   * Stores style:horizontal-pos text; svg:x and style:horizontal-rel have their own setters.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleHorizontalPos(String styleHorizontalPos)
  {
    this.styleHorizontalPos = styleHorizontalPos;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getSvgX()
  {
    return this.svgX;
  }
  
  /**
   * Any text is accepted for svg:x; no conversion between units takes place.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setSvgX(String svgX)
  {
    this.svgX = svgX;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getStyleHorizontalRel()
  {
    return this.styleHorizontalRel;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleHorizontalRel(String styleHorizontalRel)
  {
    this.styleHorizontalRel = styleHorizontalRel;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getStyleWrap()
  {
    return this.styleWrap;
  }
  
  /**
   * Sets style:wrap, the first attribute of the wrap block.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleWrap(String styleWrap)
  {
    this.styleWrap = styleWrap;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getStyleWrapDynamicThreshold()
  {
    return this.styleWrapDynamicThreshold;
  }
  
  /**
   * The threshold is text and is written as style:wrap-dynamic-threshold.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleWrapDynamicThreshold(String styleWrapDynamicThreshold)
  {
    this.styleWrapDynamicThreshold = styleWrapDynamicThreshold;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getStyleNumberWrappedParagraphs()
  {
    return this.styleNumberWrappedParagraphs;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleNumberWrappedParagraphs(String styleNumberWrappedParagraphs)
  {
    this.styleNumberWrappedParagraphs = styleNumberWrappedParagraphs;
  }
  
  /**
   * Boxed getter for style:wrap-contour; null leaves the attribute out.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Boolean isStyleWrapContour()
  {
    return this.styleWrapContour;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleWrapContour(Boolean styleWrapContour)
  {
    this.styleWrapContour = styleWrapContour;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getStyleWrapContourMode()
  {
    return this.styleWrapContourMode;
  }
  
  /**
   * Written even when style:wrap-contour is null or false; beginTag checks the two fields
   * separately.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleWrapContourMode(String styleWrapContourMode)
  {
    this.styleWrapContourMode = styleWrapContourMode;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getStyleRunThrough()
  {
    return this.styleRunThrough;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleRunThrough(String styleRunThrough)
  {
    this.styleRunThrough = styleRunThrough;
  }
  
  /**
   * Boxed getter for style:flow-with-text, the last field of the wrap block.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Boolean isStyleFlowWithText()
  {
    return this.styleFlowWithText;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleFlowWithText(Boolean styleFlowWithText)
  {
    this.styleFlowWithText = styleFlowWithText;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getStyleOverflowBehavior()
  {
    return this.styleOverflowBehavior;
  }
  
  /**
   * Stores style:overflow-behavior text, written just after the wrap block.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleOverflowBehavior(String styleOverflowBehavior)
  {
    this.styleOverflowBehavior = styleOverflowBehavior;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getStyleMirror()
  {
    return this.styleMirror;
  }
  
  /**
   * Stores style:mirror text, written between style:overflow-behavior and fo:clip.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleMirror(String styleMirror)
  {
    this.styleMirror = styleMirror;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getFoClip()
  {
    return this.foClip;
  }
  
  /**
   * Clip text is written as fo:clip exactly as stored.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setFoClip(String foClip)
  {
    this.foClip = foClip;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawWrapInfluenceOnPosition()
  {
    return this.drawWrapInfluenceOnPosition;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawWrapInfluenceOnPosition(String drawWrapInfluenceOnPosition)
  {
    this.drawWrapInfluenceOnPosition = drawWrapInfluenceOnPosition;
  }
  
  /**
   * Boxed getter; only a non-null result leads to draw:frame-display-scrollbar being written.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Boolean isDrawFrameDisplayScrollbar()
  {
    return this.drawFrameDisplayScrollbar;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawFrameDisplayScrollbar(Boolean drawFrameDisplayScrollbar)
  {
    this.drawFrameDisplayScrollbar = drawFrameDisplayScrollbar;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Boolean isDrawFrameDisplayBorder()
  {
    return this.drawFrameDisplayBorder;
  }
  
  /**
   * Independent of the scrollbar flag; each frame flag is tested on its own.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawFrameDisplayBorder(Boolean drawFrameDisplayBorder)
  {
    this.drawFrameDisplayBorder = drawFrameDisplayBorder;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawFrameMarginHorizontal()
  {
    return this.drawFrameMarginHorizontal;
  }
  
  /**
   * Horizontal and vertical frame margins have separate setters and separate attributes.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawFrameMarginHorizontal(String drawFrameMarginHorizontal)
  {
    this.drawFrameMarginHorizontal = drawFrameMarginHorizontal;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawFrameMarginVertical()
  {
    return this.drawFrameMarginVertical;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawFrameMarginVertical(String drawFrameMarginVertical)
  {
    this.drawFrameMarginVertical = drawFrameMarginVertical;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawVisibleAreaLeft()
  {
    return this.drawVisibleAreaLeft;
  }
  
  /**
   * Sets the left edge of the visible area; top, width and height are unaffected.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawVisibleAreaLeft(String drawVisibleAreaLeft)
  {
    this.drawVisibleAreaLeft = drawVisibleAreaLeft;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawVisibleAreaTop()
  {
    return this.drawVisibleAreaTop;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawVisibleAreaTop(String drawVisibleAreaTop)
  {
    this.drawVisibleAreaTop = drawVisibleAreaTop;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawVisibleAreaWidth()
  {
    return this.drawVisibleAreaWidth;
  }
  
  /**
   * Stores the visible width text for draw:visible-area-width.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawVisibleAreaWidth(String drawVisibleAreaWidth)
  {
    this.drawVisibleAreaWidth = drawVisibleAreaWidth;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawVisibleAreaHeight()
  {
    return this.drawVisibleAreaHeight;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawVisibleAreaHeight(String drawVisibleAreaHeight)
  {
    this.drawVisibleAreaHeight = drawVisibleAreaHeight;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawDrawAspect()
  {
    return this.drawDrawAspect;
  }
  
  /**
   * Stores draw:draw-aspect; draw:ole-draw-aspect is kept in its own field.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawDrawAspect(String drawDrawAspect)
  {
    this.drawDrawAspect = drawDrawAspect;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawOleDrawAspect()
  {
    return this.drawOleDrawAspect;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawOleDrawAspect(String drawOleDrawAspect)
  {
    this.drawOleDrawAspect = drawOleDrawAspect;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getStyleRelWidth()
  {
    return this.styleRelWidth;
  }
  
  /**
   * Relative width is text, written as style:rel-width ahead of the absolute sizes.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleRelWidth(String styleRelWidth)
  {
    this.styleRelWidth = styleRelWidth;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getStyleRelHeight()
  {
    return this.styleRelHeight;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleRelHeight(String styleRelHeight)
  {
    this.styleRelHeight = styleRelHeight;
  }
  
  /**
   * These accessor names capitalise SVG, unlike getSvgX and getSvgY, but they read and write the
   * svgWidth field that beginTag writes as svg:width.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getSVGWidth()
  {
    return this.svgWidth;
  }
  
  /**
   * Stores the absolute width, written as svg:width after the relative sizes.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setSVGWidth(String svgWidth)
  {
    this.svgWidth = svgWidth;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getSVGHeight()
  {
    return this.svgHeight;
  }
  
  /**
   * Stores the absolute height, written as svg:height directly after svg:width.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setSVGHeight(String svgHeight)
  {
    this.svgHeight = svgHeight;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getFoMarginLeft()
  {
    return this.foMarginLeft;
  }
  
  /**
   * Sets only the left margin; the other sides and the combined margin keep their values.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setFoMarginLeft(String foMarginLeft)
  {
    this.foMarginLeft = foMarginLeft;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getFoMarginRight()
  {
    return this.foMarginRight;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setFoMarginRight(String foMarginRight)
  {
    this.foMarginRight = foMarginRight;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getFoMarginTop()
  {
    return this.foMarginTop;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setFoMarginTop(String foMarginTop)
  {
    this.foMarginTop = foMarginTop;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getFoMarginBottom()
  {
    return this.foMarginBottom;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setFoMarginBottom(String foMarginBottom)
  {
    this.foMarginBottom = foMarginBottom;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getFoMargin()
  {
    return this.foMargin;
  }
  
  /**
   * Does not clear the four side margins; if they are also set, all five attributes are written.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setFoMargin(String foMargin)
  {
    this.foMargin = foMargin;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getStyleVerticalPos()
  {
    return this.styleVerticalPos;
  }
  
  /**
   * Stores style:vertical-pos text, written before svg:y.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleVerticalPos(String styleVerticalPos)
  {
    this.styleVerticalPos = styleVerticalPos;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getSvgY()
  {
    return this.svgY;
  }
  
  /**
   * Any text is accepted for svg:y and written unchanged.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setSvgY(String svgY)
  {
    this.svgY = svgY;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getStyleVerticalRel()
  {
    return this.styleVerticalRel;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleVerticalRel(String styleVerticalRel)
  {
    this.styleVerticalRel = styleVerticalRel;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getTextAnchorType()
  {
    return this.textAnchorType;
  }
  
  /**
   * Stores text:anchor-type; the page number is set through a separate int setter.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setTextAnchorType(String textAnchorType)
  {
    this.textAnchorType = textAnchorType;
  }
  
  /**
   * Returns 0 when unset; beginTag treats 0 as absent.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public int getTextAnchorPageNumber()
  {
    return this.textAnchorPageNumber;
  }
  
  /**
   * Accepts any int, but only values above zero become text:anchor-page-number.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setTextAnchorPageNumber(int textAnchorPageNumber)
  {
    this.textAnchorPageNumber = textAnchorPageNumber;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getFoBorder()
  {
    return this.foBorder;
  }
  
  /**
   * Does not touch the side borders; setting both the shorthand and, for example, fo:border-top
   * writes both.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setFoBorder(String foBorder)
  {
    this.foBorder = foBorder;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getFoBorderTop()
  {
    return this.foBorderTop;
  }
  
  /**
   * Sets the top border only; written after the fo:border shorthand.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setFoBorderTop(String foBorderTop)
  {
    this.foBorderTop = foBorderTop;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getFoBorderBottom()
  {
    return this.foBorderBottom;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setFoBorderBottom(String foBorderBottom)
  {
    this.foBorderBottom = foBorderBottom;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getFoBorderLeft()
  {
    return this.foBorderLeft;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setFoBorderLeft(String foBorderLeft)
  {
    this.foBorderLeft = foBorderLeft;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getFoBorderRight()
  {
    return this.foBorderRight;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setFoBorderRight(String foBorderRight)
  {
    this.foBorderRight = foBorderRight;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getStyleBorderLineWidth()
  {
    return this.styleBorderLineWidth;
  }
  
  /**
   * Combined border line width; the four per-side widths are separate fields and are all written
   * if set.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleBorderLineWidth(String styleBorderLineWidth)
  {
    this.styleBorderLineWidth = styleBorderLineWidth;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getStyleBorderLineWidthTop()
  {
    return this.styleBorderLineWidthTop;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleBorderLineWidthTop(String styleBorderLineWidthTop)
  {
    this.styleBorderLineWidthTop = styleBorderLineWidthTop;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getStyleBorderLineWidthBottom()
  {
    return this.styleBorderLineWidthBottom;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleBorderLineWidthBottom(String styleBorderLineWidthBottom)
  {
    this.styleBorderLineWidthBottom = styleBorderLineWidthBottom;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getStyleBorderLineWidthLeft()
  {
    return this.styleBorderLineWidthLeft;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleBorderLineWidthLeft(String styleBorderLineWidthLeft)
  {
    this.styleBorderLineWidthLeft = styleBorderLineWidthLeft;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getStyleBorderLineWidthRight()
  {
    return this.styleBorderLineWidthRight;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleBorderLineWidthRight(String styleBorderLineWidthRight)
  {
    this.styleBorderLineWidthRight = styleBorderLineWidthRight;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getFoPadding()
  {
    return this.foPadding;
  }
  
  /**
   * Combined padding; side paddings set separately are written after it.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setFoPadding(String foPadding)
  {
    this.foPadding = foPadding;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getFoPaddingTop()
  {
    return this.foPaddingTop;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setFoPaddingTop(String foPaddingTop)
  {
    this.foPaddingTop = foPaddingTop;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getFoPaddingBottom()
  {
    return this.foPaddingBottom;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setFoPaddingBottom(String foPaddingBottom)
  {
    this.foPaddingBottom = foPaddingBottom;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getFoPaddingLeft()
  {
    return this.foPaddingLeft;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setFoPaddingLeft(String foPaddingLeft)
  {
    this.foPaddingLeft = foPaddingLeft;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getFoPaddingRight()
  {
    return this.foPaddingRight;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setFoPaddingRight(String foPaddingRight)
  {
    this.foPaddingRight = foPaddingRight;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getStyleShadow()
  {
    return this.styleShadow;
  }
  
  /**
   * Sets style:shadow, which sits between the padding attributes and fo:background-color.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleShadow(String styleShadow)
  {
    this.styleShadow = styleShadow;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getFoBackgroundColor()
  {
    return this.foBackgroundColor;
  }
  
  /**
   * Stores background colour text for fo:background-color.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setFoBackgroundColor(String foBackgroundColor)
  {
    this.foBackgroundColor = foBackgroundColor;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getStyleBackgroundTransparency()
  {
    return this.styleBackgroundTransparency;
  }
  
  /**
   * Stores style:background-transparency text, written after the background colour.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleBackgroundTransparency(String styleBackgroundTransparency)
  {
    this.styleBackgroundTransparency = styleBackgroundTransparency;
  }
  
  /**
   * Boxed getter; null means style:editable is omitted.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Boolean isStyleEditable()
  {
    return this.styleEditable;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleEditable(Boolean styleEditable)
  {
    this.styleEditable = styleEditable;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getStyleWritingMode()
  {
    return this.styleWritingMode;
  }
  
  /**
   * Stores style:writing-mode text, the attribute written just before the fill block.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleWritingMode(String styleWritingMode)
  {
    this.styleWritingMode = styleWritingMode;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawFill()
  {
    return this.drawFill;
  }
  
  /**
   * Does not clear the colour, gradient, hatch or image fields; whichever of them are set are
   * written alongside draw:fill.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawFill(String drawFill)
  {
    this.drawFill = drawFill;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawFillColor()
  {
    return this.drawFillColor;
  }
  
  /**
   * Stores fill colour text for draw:fill-color.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawFillColor(String drawFillColor)
  {
    this.drawFillColor = drawFillColor;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawSecondaryFillColor()
  {
    return this.drawSecondaryFillColor;
  }
  
  /**
   * The secondary fill colour is its own field and attribute, written after draw:fill-color.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawSecondaryFillColor(String drawSecondaryFillColor)
  {
    this.drawSecondaryFillColor = drawSecondaryFillColor;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawFillGradientName()
  {
    return this.drawFillGradientName;
  }
  
  /**
   * Stores the gradient name text; the step count is a separate int.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawFillGradientName(String drawFillGradientName)
  {
    this.drawFillGradientName = drawFillGradientName;
  }
  
  /**
   * Returns 0 when never set, matching the value beginTag skips.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public int getDrawGradientStepCount()
  {
    return this.drawGradientStepCount;
  }
  
  /**
   * Example: 16 writes draw:gradient-step-count="16"; a negative value is stored but not written.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawGradientStepCount(int drawGradientStepCount)
  {
    this.drawGradientStepCount = drawGradientStepCount;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawFillHatchName()
  {
    return this.drawFillHatchName;
  }
  
  /**
   * Stores the hatch name; the solid flag has its own setter.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawFillHatchName(String drawFillHatchName)
  {
    this.drawFillHatchName = drawFillHatchName;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Boolean isDrawFillHatchSolid()
  {
    return this.drawFillHatchSolid;
  }
  
  /**
   * null removes draw:fill-hatch-solid from the output; TRUE or FALSE writes it.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawFillHatchSolid(Boolean drawFillHatchSolid)
  {
    this.drawFillHatchSolid = drawFillHatchSolid;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawFillImageName()
  {
    return this.drawFillImageName;
  }
  
  /**
   * Stores the fill image name text for draw:fill-image-name.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawFillImageName(String drawFillImageName)
  {
    this.drawFillImageName = drawFillImageName;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getStyleRepeat()
  {
    return this.styleRepeat;
  }
  
  /**
   * Sets style:repeat, which is written inside the fill-image run.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleRepeat(String styleRepeat)
  {
    this.styleRepeat = styleRepeat;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawFillImageWidth()
  {
    return this.drawFillImageWidth;
  }
  
  /**
   * Image width text is written as draw:fill-image-width, before the height.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawFillImageWidth(String drawFillImageWidth)
  {
    this.drawFillImageWidth = drawFillImageWidth;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawFillImageHeight()
  {
    return this.drawFillImageHeight;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawFillImageHeight(String drawFillImageHeight)
  {
    this.drawFillImageHeight = drawFillImageHeight;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawFillImageRefPointX()
  {
    return this.drawFillImageRefPointX;
  }
  
  /**
   * Sets the X reference offset only; the Y offset and the combined point are separate.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawFillImageRefPointX(String drawFillImageRefPointX)
  {
    this.drawFillImageRefPointX = drawFillImageRefPointX;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawFillImageRefPointY()
  {
    return this.drawFillImageRefPointY;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawFillImageRefPointY(String drawFillImageRefPointY)
  {
    this.drawFillImageRefPointY = drawFillImageRefPointY;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawFillImageRefPoint()
  {
    return this.drawFillImageRefPoint;
  }
  
  /**
   * Does not clear the X or Y offsets; any of the three that are set are all written.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawFillImageRefPoint(String drawFillImageRefPoint)
  {
    this.drawFillImageRefPoint = drawFillImageRefPoint;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawTileRepeatOffset()
  {
    return this.drawTileRepeatOffset;
  }
  
  /**
   * Stores draw:tile-repeat-offset text, written before the opacity attributes.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawTileRepeatOffset(String drawTileRepeatOffset)
  {
    this.drawTileRepeatOffset = drawTileRepeatOffset;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawOpacity()
  {
    return this.drawOpacity;
  }
  
  /**
   * Opacity is text for draw:opacity; draw:opacity-name is set separately.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawOpacity(String drawOpacity)
  {
    this.drawOpacity = drawOpacity;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getDrawOpacityName()
  {
    return this.drawOpacityName;
  }
  
  /**
   * Stores the opacity name text for draw:opacity-name.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setDrawOpacityName(String drawOpacityName)
  {
    this.drawOpacityName = drawOpacityName;
  }
  
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getSvgFillRule()
  {
    return this.svgFillRule;
  }
  
  /**
   * This value becomes the last attribute before '>', because svg:fill-rule is the final attribute
   * check.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setSvgFillRule(String svgFillRule)
  {
    this.svgFillRule = svgFillRule;
  }
  
  /**
   * Returns the stored child reference itself, not a copy.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public TextListStyle getTextListStyle()
  {
    return this.textListStyle;
  }
  
  /**
   * Replaces the child rendered first inside the element. null removes it, and beginTag then
   * writes neither its begin nor its end tag.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setTextListStyle(TextListStyle textListStyle)
  {
    this.textListStyle = textListStyle;
  }
  
  /**
   * Returns the background image child, or null when none will be rendered.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public StyleBackgroundImage getStyleBackgroundImage()
  {
    return this.styleBackgroundImage;
  }
  
  /**
   * This child is rendered after the list style child and before the columns child.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleBackgroundImage(StyleBackgroundImage styleBackgroundImage)
  {
    this.styleBackgroundImage = styleBackgroundImage;
  }
  
  /**
   * Returns the columns child reference as stored.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public StyleColumns getStyleColumns()
  {
    return this.styleColumns;
  }
  
  /**
   * The columns child is rendered last inside the element; the node is stored by reference.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setStyleColumns(StyleColumns styleColumns)
  {
    this.styleColumns = styleColumns;
  }
  
  /**
   * Builds the opening tag in one pass over the fields: '<' and the element name, then each set
   * attribute as a space, the prefixed name, '=' and the value in double quotes, then '>' and any
   * child nodes. Example: with only drawStroke "solid", svgStrokeWidth "0.1cm",
   * textAnimationRepeat 3 and drawFill "none" set, it returns <style:graphic-properties
   * draw:stroke="solid" svg:stroke-width="0.1cm" text:animation-repeat="3" draw:fill="none">.
   * Values are appended as stored, so each must already be valid inside a double-quoted XML
   * attribute.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String beginTag()
  {
    // 368 is only the starting capacity. StringBuilder enlarges itself as attributes are appended,
    // so a tag with many attributes is not cut short.
    StringBuilder builder = new StringBuilder(368);
    // The opening angle bracket and element name go first. The closing '>' is held back until
    // every attribute has been appended.
    builder.append('<').append("style:graphic-properties");
    // Each block has the same shape: a leading space separates it from what precedes, the literal
    // holds the prefixed name and =" together, then come the value and a closing quote character.
    if (this.drawStroke != null) {
      builder.append(" draw:stroke=\"").append(this.drawStroke).append('"');
    }
    if (this.drawStrokeDash != null) {
      builder.append(" draw:stroke-dash=\"").append(this.drawStrokeDash).append('"');
    }
    if (this.drawStrokeDashNames != null) {
      builder.append(" draw:stroke-dash-names=\"").append(this.drawStrokeDashNames).append('"');
    }
    if (this.svgStrokeWidth != null) {
      // For a width of "0.1cm" this appends a space followed by svg:stroke-width="0.1cm".
      builder.append(" svg:stroke-width=\"").append(this.svgStrokeWidth).append('"');
    }
    if (this.svgStrokeColor != null) {
      builder.append(" svg:stroke-color=\"").append(this.svgStrokeColor).append('"');
    }
    if (this.drawMarkerStart != null) {
      builder.append(" draw:marker-start=\"").append(this.drawMarkerStart).append('"');
    }
    if (this.drawMarkerEnd != null) {
      builder.append(" draw:marker-end=\"").append(this.drawMarkerEnd).append('"');
    }
    if (this.drawMarkerStartWidth != null) {
      // Checked on its own; the start marker width is written even when no start marker name is
      // stored.
      builder.append(" draw:marker-start-width=\"").append(this.drawMarkerStartWidth).append('"');
    }
    if (this.drawMarkerEndWidth != null) {
      builder.append(" draw:marker-end-width=\"").append(this.drawMarkerEndWidth).append('"');
    }
    if (this.drawMarkerStartCenter != null) {
      builder.append(" draw:marker-start-center=\"").append(this.drawMarkerStartCenter).append('"');
    }
    if (this.drawMarkerEndCenter != null) {
      builder.append(" draw:marker-end-center=\"").append(this.drawMarkerEndCenter).append('"');
    }
    if (this.svgStrokeOpacity != null) {
      builder.append(" svg:stroke-opacity=\"").append(this.svgStrokeOpacity).append('"');
    }
    if (this.drawStrokeLinejoin != null) {
      builder.append(" draw:stroke-linejoin=\"").append(this.drawStrokeLinejoin).append('"');
    }
    if (this.svgStrokeLinecap != null) {
      builder.append(" svg:stroke-linecap=\"").append(this.svgStrokeLinecap).append('"');
    }
    if (this.drawSymbolColor != null) {
      builder.append(" draw:symbol-color=\"").append(this.drawSymbolColor).append('"');
    }
    if (this.textAnimation != null) {
      builder.append(" text:animation=\"").append(this.textAnimation).append('"');
    }
    if (this.textAnimationDirection != null) {
      builder.append(" text:animation-direction=\"").append(this.textAnimationDirection).append('"');
    }
    // First Boolean check. append(Object) turns the Boolean into text through String.valueOf,
    // giving "true" or "false".
    if (this.textAnimationStartInside != null) {
      builder.append(" text:animation-start-inside=\"").append(this.textAnimationStartInside).append('"');
    }
    if (this.textAnimationStopInside != null) {
      builder.append(" text:animation-stop-inside=\"").append(this.textAnimationStopInside).append('"');
    }
    // Ints cannot be null, so a value above zero is the presence test. 3 writes
    // text:animation-repeat="3", while 0 and negative values are skipped; append(int) writes the
    // decimal digits.
    if (this.textAnimationRepeat > 0) {
      builder.append(" text:animation-repeat=\"").append(this.textAnimationRepeat).append('"');
    }
    if (this.textAnimationDelay != null) {
      builder.append(" text:animation-delay=\"").append(this.textAnimationDelay).append('"');
    }
    if (this.textAnimationSteps != null) {
      builder.append(" text:animation-steps=\"").append(this.textAnimationSteps).append('"');
    }
    if (this.drawAutoGrowWidth != null) {
      // Boolean blocks differ from String blocks only in how the value becomes text; the null test
      // is the same.
      builder.append(" draw:auto-grow-width=\"").append(this.drawAutoGrowWidth).append('"');
    }
    if (this.drawAutoGrowHeight != null) {
      builder.append(" draw:auto-grow-height=\"").append(this.drawAutoGrowHeight).append('"');
    }
    if (this.drawFitToSize != null) {
      builder.append(" draw:fit-to-size=\"").append(this.drawFitToSize).append('"');
    }
    if (this.drawFitToContour != null) {
      builder.append(" draw:fit-to-contour=\"").append(this.drawFitToContour).append('"');
    }
    if (this.drawTextareaVerticalAlign != null) {
      builder.append(" draw:textarea-vertical-align=\"").append(this.drawTextareaVerticalAlign).append('"');
    }
    if (this.drawTextareaHorizontalAlign != null) {
      builder.append(" draw:textarea-horizontal-align=\"").append(this.drawTextareaHorizontalAlign).append('"');
    }
    if (this.foWrapOption != null) {
      // The only fo: attribute between the draw: text area alignments and the style:shrink-to-fit
      // flag.
      builder.append(" fo:wrap-option=\"").append(this.foWrapOption).append('"');
    }
    if (this.styleShrinkToFit != null) {
      builder.append(" style:shrink-to-fit=\"").append(this.styleShrinkToFit).append('"');
    }
    if (this.drawColorMode != null) {
      builder.append(" draw:color-mode=\"").append(this.drawColorMode).append('"');
    }
    if (this.drawColorInversion != null) {
      builder.append(" draw:color-inversion=\"").append(this.drawColorInversion).append('"');
    }
    if (this.drawLuminance != null) {
      builder.append(" draw:luminance=\"").append(this.drawLuminance).append('"');
    }
    if (this.drawContrast != null) {
      builder.append(" draw:contrast=\"").append(this.drawContrast).append('"');
    }
    if (this.drawGamma != null) {
      builder.append(" draw:gamma=\"").append(this.drawGamma).append('"');
    }
    if (this.drawRed != null) {
      // Each colour channel is tested separately, so any subset of draw:red, draw:green and
      // draw:blue can appear.
      builder.append(" draw:red=\"").append(this.drawRed).append('"');
    }
    if (this.drawGreen != null) {
      builder.append(" draw:green=\"").append(this.drawGreen).append('"');
    }
    if (this.drawBlue != null) {
      builder.append(" draw:blue=\"").append(this.drawBlue).append('"');
    }
    if (this.drawImageOpacity != null) {
      builder.append(" draw:image-opacity=\"").append(this.drawImageOpacity).append('"');
    }
    if (this.drawShadow != null) {
      // draw:shadow starts the shadow run; the offset, colour and opacity blocks after it do not
      // depend on it.
      builder.append(" draw:shadow=\"").append(this.drawShadow).append('"');
    }
    if (this.drawShadowOffsetX != null) {
      builder.append(" draw:shadow-offset-x=\"").append(this.drawShadowOffsetX).append('"');
    }
    if (this.drawShadowOffsetY != null) {
      builder.append(" draw:shadow-offset-y=\"").append(this.drawShadowOffsetY).append('"');
    }
    if (this.drawShadowColor != null) {
      builder.append(" draw:shadow-color=\"").append(this.drawShadowColor).append('"');
    }
    if (this.drawShadowOpacity != null) {
      builder.append(" draw:shadow-opacity=\"").append(this.drawShadowOpacity).append('"');
    }
    if (this.drawStartLineSpacingHorizontal != null) {
      // The four line-spacing blocks are independent null checks, written start before end and
      // horizontal before vertical.
      builder.append(" draw:start-line-spacing-horizontal=\"").append(this.drawStartLineSpacingHorizontal).append('"');
    }
    if (this.drawStartLineSpacingVertical != null) {
      builder.append(" draw:start-line-spacing-vertical=\"").append(this.drawStartLineSpacingVertical).append('"');
    }
    if (this.drawEndLineSpacingHorizontal != null) {
      builder.append(" draw:end-line-spacing-horizontal=\"").append(this.drawEndLineSpacingHorizontal).append('"');
    }
    if (this.drawEndLineSpacingVertical != null) {
      builder.append(" draw:end-line-spacing-vertical=\"").append(this.drawEndLineSpacingVertical).append('"');
    }
    if (this.drawLineDistance != null) {
      builder.append(" draw:line-distance=\"").append(this.drawLineDistance).append('"');
    }
    if (this.drawGuideOverhang != null) {
      builder.append(" draw:guide-overhang=\"").append(this.drawGuideOverhang).append('"');
    }
    if (this.drawGuideDistance != null) {
      builder.append(" draw:guide-distance=\"").append(this.drawGuideDistance).append('"');
    }
    if (this.drawStartGuide != null) {
      builder.append(" draw:start-guide=\"").append(this.drawStartGuide).append('"');
    }
    if (this.drawEndGuide != null) {
      builder.append(" draw:end-guide=\"").append(this.drawEndGuide).append('"');
    }
    if (this.drawPlacing != null) {
      builder.append(" draw:placing=\"").append(this.drawPlacing).append('"');
    }
    if (this.drawParallel != null) {
      // Boolean flag between draw:placing and draw:measure-align; written as "true" or "false"
      // when non-null.
      builder.append(" draw:parallel=\"").append(this.drawParallel).append('"');
    }
    if (this.drawMeasureAlign != null) {
      builder.append(" draw:measure-align=\"").append(this.drawMeasureAlign).append('"');
    }
    if (this.drawMeasureVerticalAlign != null) {
      builder.append(" draw:measure-vertical-align=\"").append(this.drawMeasureVerticalAlign).append('"');
    }
    if (this.drawUnit != null) {
      builder.append(" draw:unit=\"").append(this.drawUnit).append('"');
    }
    if (this.drawShowUnit != null) {
      builder.append(" draw:show-unit=\"").append(this.drawShowUnit).append('"');
    }
    // Same positive-only rule: 2 writes draw:decimal-places="2", and 0 leaves the attribute
    // absent.
    if (this.drawDecimalPlaces > 0) {
      builder.append(" draw:decimal-places=\"").append(this.drawDecimalPlaces).append('"');
    }
    // The caption group starts here and runs through draw:caption-fit-line-length.
    if (this.drawCaptionType != null) {
      builder.append(" draw:caption-type=\"").append(this.drawCaptionType).append('"');
    }
    if (this.drawCaptionAngleType != null) {
      builder.append(" draw:caption-angle-type=\"").append(this.drawCaptionAngleType).append('"');
    }
    if (this.drawCaptionAngle != null) {
      builder.append(" draw:caption-angle=\"").append(this.drawCaptionAngle).append('"');
    }
    if (this.drawCaptionGap != null) {
      builder.append(" draw:caption-gap=\"").append(this.drawCaptionGap).append('"');
    }
    if (this.drawCaptionEscapeDirection != null) {
      builder.append(" draw:caption-escape-direction=\"").append(this.drawCaptionEscapeDirection).append('"');
    }
    if (this.drawCaptionEscape != null) {
      builder.append(" draw:caption-escape=\"").append(this.drawCaptionEscape).append('"');
    }
    if (this.drawCaptionLineLength != null) {
      builder.append(" draw:caption-line-length=\"").append(this.drawCaptionLineLength).append('"');
    }
    if (this.drawCaptionFitLineLength != null) {
      builder.append(" draw:caption-fit-line-length=\"").append(this.drawCaptionFitLineLength).append('"');
    }
    // Two independent positive checks. For example, horizontal 16 and vertical 8 write
    // dr3d:horizontal-segments="16" dr3d:vertical-segments="8".
    if (this.dr3dHorizontalSegments > 0) {
      builder.append(" dr3d:horizontal-segments=\"").append(this.dr3dHorizontalSegments).append('"');
    }
    if (this.dr3dVerticalSegments > 0) {
      builder.append(" dr3d:vertical-segments=\"").append(this.dr3dVerticalSegments).append('"');
    }
    if (this.dr3dEdgeRounding != null) {
      builder.append(" dr3d:edge-rounding=\"").append(this.dr3dEdgeRounding).append('"');
    }
    if (this.dr3dEdgeRoundingMode != null) {
      builder.append(" dr3d:edge-rounding-mode=\"").append(this.dr3dEdgeRoundingMode).append('"');
    }
    if (this.dr3dBackScale != null) {
      builder.append(" dr3d:back-scale=\"").append(this.dr3dBackScale).append('"');
    }
    if (this.dr3dDepth != null) {
      builder.append(" dr3d:depth=\"").append(this.dr3dDepth).append('"');
    }
    if (this.dr3dBackfaceCulling != null) {
      builder.append(" dr3d:backface-culling=\"").append(this.dr3dBackfaceCulling).append('"');
    }
    if (this.dr3dEndAngle != null) {
      builder.append(" dr3d:end-angle=\"").append(this.dr3dEndAngle).append('"');
    }
    // Closure flags are Booleans, so their values come out as "true" or "false".
    if (this.dr3dCloseFront != null) {
      builder.append(" dr3d:close-front=\"").append(this.dr3dCloseFront).append('"');
    }
    if (this.dr3dCloseBack != null) {
      builder.append(" dr3d:close-back=\"").append(this.dr3dCloseBack).append('"');
    }
    if (this.dr3dLightingMode != null) {
      builder.append(" dr3d:lighting-mode=\"").append(this.dr3dLightingMode).append('"');
    }
    if (this.dr3dNormalsKind != null) {
      builder.append(" dr3d:normals-kind=\"").append(this.dr3dNormalsKind).append('"');
    }
    if (this.dr3dNormalsDirection != null) {
      builder.append(" dr3d:normals-direction=\"").append(this.dr3dNormalsDirection).append('"');
    }
    if (this.dr3dTextureGenerationModeX != null) {
      builder.append(" dr3d:texture-generation-mode-x=\"").append(this.dr3dTextureGenerationModeX).append('"');
    }
    if (this.dr3dTextureGenerationModeY != null) {
      builder.append(" dr3d:texture-generation-mode-y=\"").append(this.dr3dTextureGenerationModeY).append('"');
    }
    if (this.dr3dTextureKind != null) {
      builder.append(" dr3d:texture-kind=\"").append(this.dr3dTextureKind).append('"');
    }
    if (this.dr3dTextureFilter != null) {
      builder.append(" dr3d:texture-filter=\"").append(this.dr3dTextureFilter).append('"');
    }
    if (this.dr3dTextureMode != null) {
      builder.append(" dr3d:texture-mode=\"").append(this.dr3dTextureMode).append('"');
    }
    if (this.dr3dAmbientColor != null) {
      // The four dr3d colour strings are appended as stored, with no colour format check.
      builder.append(" dr3d:ambient-color=\"").append(this.dr3dAmbientColor).append('"');
    }
    if (this.dr3dEmissiveColor != null) {
      builder.append(" dr3d:emissive-color=\"").append(this.dr3dEmissiveColor).append('"');
    }
    if (this.dr3dSpecularColor != null) {
      builder.append(" dr3d:specular-color=\"").append(this.dr3dSpecularColor).append('"');
    }
    if (this.dr3dDiffuseColor != null) {
      builder.append(" dr3d:diffuse-color=\"").append(this.dr3dDiffuseColor).append('"');
    }
    if (this.dr3dShininess != null) {
      builder.append(" dr3d:shininess=\"").append(this.dr3dShininess).append('"');
    }
    if (this.dr3dShadow != null) {
      // dr3d:shadow is written here. draw:shadow and style:shadow have their own blocks, so all
      // three can appear in one tag.
      builder.append(" dr3d:shadow=\"").append(this.dr3dShadow).append('"');
    }
    // The min and max size blocks sit between the dr3d: block and style:print-content.
    if (this.foMinWidth != null) {
      builder.append(" fo:min-width=\"").append(this.foMinWidth).append('"');
    }
    if (this.foMinHeight != null) {
      builder.append(" fo:min-height=\"").append(this.foMinHeight).append('"');
    }
    if (this.foMaxWidth != null) {
      builder.append(" fo:max-width=\"").append(this.foMaxWidth).append('"');
    }
    if (this.foMaxHeight != null) {
      builder.append(" fo:max-height=\"").append(this.foMaxHeight).append('"');
    }
    if (this.stylePrintContent != null) {
      builder.append(" style:print-content=\"").append(this.stylePrintContent).append('"');
    }
    if (this.styleProtect != null) {
      builder.append(" style:protect=\"").append(this.styleProtect).append('"');
    }
    if (this.styleHorizontalPos != null) {
      builder.append(" style:horizontal-pos=\"").append(this.styleHorizontalPos).append('"');
    }
    // svg:x is written between style:horizontal-pos and style:horizontal-rel.
    if (this.svgX != null) {
      builder.append(" svg:x=\"").append(this.svgX).append('"');
    }
    if (this.styleHorizontalRel != null) {
      builder.append(" style:horizontal-rel=\"").append(this.styleHorizontalRel).append('"');
    }
    if (this.styleWrap != null) {
      builder.append(" style:wrap=\"").append(this.styleWrap).append('"');
    }
    if (this.styleWrapDynamicThreshold != null) {
      builder.append(" style:wrap-dynamic-threshold=\"").append(this.styleWrapDynamicThreshold).append('"');
    }
    if (this.styleNumberWrappedParagraphs != null) {
      builder.append(" style:number-wrapped-paragraphs=\"").append(this.styleNumberWrappedParagraphs).append('"');
    }
    if (this.styleWrapContour != null) {
      // A Boolean among the wrap strings; its value comes out as "true" or "false".
      builder.append(" style:wrap-contour=\"").append(this.styleWrapContour).append('"');
    }
    if (this.styleWrapContourMode != null) {
      builder.append(" style:wrap-contour-mode=\"").append(this.styleWrapContourMode).append('"');
    }
    if (this.styleRunThrough != null) {
      builder.append(" style:run-through=\"").append(this.styleRunThrough).append('"');
    }
    if (this.styleFlowWithText != null) {
      builder.append(" style:flow-with-text=\"").append(this.styleFlowWithText).append('"');
    }
    if (this.styleOverflowBehavior != null) {
      builder.append(" style:overflow-behavior=\"").append(this.styleOverflowBehavior).append('"');
    }
    if (this.styleMirror != null) {
      builder.append(" style:mirror=\"").append(this.styleMirror).append('"');
    }
    // fo:clip follows style:mirror and comes before draw:wrap-influence-on-position.
    if (this.foClip != null) {
      builder.append(" fo:clip=\"").append(this.foClip).append('"');
    }
    if (this.drawWrapInfluenceOnPosition != null) {
      builder.append(" draw:wrap-influence-on-position=\"").append(this.drawWrapInfluenceOnPosition).append('"');
    }
    // The two frame display flags are Booleans and are tested separately.
    if (this.drawFrameDisplayScrollbar != null) {
      builder.append(" draw:frame-display-scrollbar=\"").append(this.drawFrameDisplayScrollbar).append('"');
    }
    if (this.drawFrameDisplayBorder != null) {
      builder.append(" draw:frame-display-border=\"").append(this.drawFrameDisplayBorder).append('"');
    }
    if (this.drawFrameMarginHorizontal != null) {
      builder.append(" draw:frame-margin-horizontal=\"").append(this.drawFrameMarginHorizontal).append('"');
    }
    if (this.drawFrameMarginVertical != null) {
      builder.append(" draw:frame-margin-vertical=\"").append(this.drawFrameMarginVertical).append('"');
    }
    // The visible area blocks are written left, top, width, height, each only if set.
    if (this.drawVisibleAreaLeft != null) {
      builder.append(" draw:visible-area-left=\"").append(this.drawVisibleAreaLeft).append('"');
    }
    if (this.drawVisibleAreaTop != null) {
      builder.append(" draw:visible-area-top=\"").append(this.drawVisibleAreaTop).append('"');
    }
    if (this.drawVisibleAreaWidth != null) {
      builder.append(" draw:visible-area-width=\"").append(this.drawVisibleAreaWidth).append('"');
    }
    if (this.drawVisibleAreaHeight != null) {
      builder.append(" draw:visible-area-height=\"").append(this.drawVisibleAreaHeight).append('"');
    }
    if (this.drawDrawAspect != null) {
      builder.append(" draw:draw-aspect=\"").append(this.drawDrawAspect).append('"');
    }
    if (this.drawOleDrawAspect != null) {
      builder.append(" draw:ole-draw-aspect=\"").append(this.drawOleDrawAspect).append('"');
    }
    if (this.styleRelWidth != null) {
      builder.append(" style:rel-width=\"").append(this.styleRelWidth).append('"');
    }
    if (this.styleRelHeight != null) {
      builder.append(" style:rel-height=\"").append(this.styleRelHeight).append('"');
    }
    // svg:width and svg:height follow the relative sizes style:rel-width and style:rel-height.
    if (this.svgWidth != null) {
      builder.append(" svg:width=\"").append(this.svgWidth).append('"');
    }
    if (this.svgHeight != null) {
      builder.append(" svg:height=\"").append(this.svgHeight).append('"');
    }
    // Side margins are written left, right, top, bottom.
    if (this.foMarginLeft != null) {
      builder.append(" fo:margin-left=\"").append(this.foMarginLeft).append('"');
    }
    if (this.foMarginRight != null) {
      builder.append(" fo:margin-right=\"").append(this.foMarginRight).append('"');
    }
    if (this.foMarginTop != null) {
      builder.append(" fo:margin-top=\"").append(this.foMarginTop).append('"');
    }
    if (this.foMarginBottom != null) {
      builder.append(" fo:margin-bottom=\"").append(this.foMarginBottom).append('"');
    }
    // The combined margin is tested after the four sides. With foMarginLeft "1cm" and foMargin
    // "0cm", the tag contains fo:margin-left="1cm" fo:margin="0cm" in that order, and both stay.
    if (this.foMargin != null) {
      builder.append(" fo:margin=\"").append(this.foMargin).append('"');
    }
    if (this.styleVerticalPos != null) {
      builder.append(" style:vertical-pos=\"").append(this.styleVerticalPos).append('"');
    }
    if (this.svgY != null) {
      // svg:y is written between style:vertical-pos and style:vertical-rel.
      builder.append(" svg:y=\"").append(this.svgY).append('"');
    }
    if (this.styleVerticalRel != null) {
      builder.append(" style:vertical-rel=\"").append(this.styleVerticalRel).append('"');
    }
    if (this.textAnchorType != null) {
      builder.append(" text:anchor-type=\"").append(this.textAnchorType).append('"');
    }
    // Page numbers follow the positive-only int rule: 1 writes text:anchor-page-number="1", and 0
    // writes nothing.
    if (this.textAnchorPageNumber > 0) {
      builder.append(" text:anchor-page-number=\"").append(this.textAnchorPageNumber).append('"');
    }
    // Border shorthand first, then the sides in top, bottom, left, right order.
    if (this.foBorder != null) {
      builder.append(" fo:border=\"").append(this.foBorder).append('"');
    }
    if (this.foBorderTop != null) {
      builder.append(" fo:border-top=\"").append(this.foBorderTop).append('"');
    }
    if (this.foBorderBottom != null) {
      builder.append(" fo:border-bottom=\"").append(this.foBorderBottom).append('"');
    }
    if (this.foBorderLeft != null) {
      builder.append(" fo:border-left=\"").append(this.foBorderLeft).append('"');
    }
    if (this.foBorderRight != null) {
      builder.append(" fo:border-right=\"").append(this.foBorderRight).append('"');
    }
    // Border line widths follow the same shorthand-then-sides order as the borders.
    if (this.styleBorderLineWidth != null) {
      builder.append(" style:border-line-width=\"").append(this.styleBorderLineWidth).append('"');
    }
    if (this.styleBorderLineWidthTop != null) {
      builder.append(" style:border-line-width-top=\"").append(this.styleBorderLineWidthTop).append('"');
    }
    if (this.styleBorderLineWidthBottom != null) {
      builder.append(" style:border-line-width-bottom=\"").append(this.styleBorderLineWidthBottom).append('"');
    }
    if (this.styleBorderLineWidthLeft != null) {
      builder.append(" style:border-line-width-left=\"").append(this.styleBorderLineWidthLeft).append('"');
    }
    if (this.styleBorderLineWidthRight != null) {
      builder.append(" style:border-line-width-right=\"").append(this.styleBorderLineWidthRight).append('"');
    }
    // Padding also writes its shorthand before the four sides.
    if (this.foPadding != null) {
      builder.append(" fo:padding=\"").append(this.foPadding).append('"');
    }
    if (this.foPaddingTop != null) {
      builder.append(" fo:padding-top=\"").append(this.foPaddingTop).append('"');
    }
    if (this.foPaddingBottom != null) {
      builder.append(" fo:padding-bottom=\"").append(this.foPaddingBottom).append('"');
    }
    if (this.foPaddingLeft != null) {
      builder.append(" fo:padding-left=\"").append(this.foPaddingLeft).append('"');
    }
    if (this.foPaddingRight != null) {
      builder.append(" fo:padding-right=\"").append(this.foPaddingRight).append('"');
    }
    // style:shadow is placed between the padding blocks and fo:background-color.
    if (this.styleShadow != null) {
      builder.append(" style:shadow=\"").append(this.styleShadow).append('"');
    }
    if (this.foBackgroundColor != null) {
      builder.append(" fo:background-color=\"").append(this.foBackgroundColor).append('"');
    }
    if (this.styleBackgroundTransparency != null) {
      builder.append(" style:background-transparency=\"").append(this.styleBackgroundTransparency).append('"');
    }
    // Boolean block for style:editable, written before style:writing-mode.
    if (this.styleEditable != null) {
      builder.append(" style:editable=\"").append(this.styleEditable).append('"');
    }
    if (this.styleWritingMode != null) {
      builder.append(" style:writing-mode=\"").append(this.styleWritingMode).append('"');
    }
    // Start of the fill attributes, the last attribute group before the tag is closed.
    if (this.drawFill != null) {
      builder.append(" draw:fill=\"").append(this.drawFill).append('"');
    }
    if (this.drawFillColor != null) {
      builder.append(" draw:fill-color=\"").append(this.drawFillColor).append('"');
    }
    if (this.drawSecondaryFillColor != null) {
      builder.append(" draw:secondary-fill-color=\"").append(this.drawSecondaryFillColor).append('"');
    }
    if (this.drawFillGradientName != null) {
      builder.append(" draw:fill-gradient-name=\"").append(this.drawFillGradientName).append('"');
    }
    // The positive-only int rule again: 64 gives draw:gradient-step-count="64".
    if (this.drawGradientStepCount > 0) {
      builder.append(" draw:gradient-step-count=\"").append(this.drawGradientStepCount).append('"');
    }
    if (this.drawFillHatchName != null) {
      builder.append(" draw:fill-hatch-name=\"").append(this.drawFillHatchName).append('"');
    }
    if (this.drawFillHatchSolid != null) {
      builder.append(" draw:fill-hatch-solid=\"").append(this.drawFillHatchSolid).append('"');
    }
    if (this.drawFillImageName != null) {
      builder.append(" draw:fill-image-name=\"").append(this.drawFillImageName).append('"');
    }
    // style:repeat is written inside the fill run, between draw:fill-image-name and
    // draw:fill-image-width.
    if (this.styleRepeat != null) {
      builder.append(" style:repeat=\"").append(this.styleRepeat).append('"');
    }
    if (this.drawFillImageWidth != null) {
      builder.append(" draw:fill-image-width=\"").append(this.drawFillImageWidth).append('"');
    }
    if (this.drawFillImageHeight != null) {
      builder.append(" draw:fill-image-height=\"").append(this.drawFillImageHeight).append('"');
    }
    // The X and Y reference offsets are written before the combined reference point.
    if (this.drawFillImageRefPointX != null) {
      builder.append(" draw:fill-image-ref-point-x=\"").append(this.drawFillImageRefPointX).append('"');
    }
    if (this.drawFillImageRefPointY != null) {
      builder.append(" draw:fill-image-ref-point-y=\"").append(this.drawFillImageRefPointY).append('"');
    }
    // The combined reference point is checked after the X and Y offsets; when all three are set,
    // all three are written.
    if (this.drawFillImageRefPoint != null) {
      builder.append(" draw:fill-image-ref-point=\"").append(this.drawFillImageRefPoint).append('"');
    }
    if (this.drawTileRepeatOffset != null) {
      builder.append(" draw:tile-repeat-offset=\"").append(this.drawTileRepeatOffset).append('"');
    }
    if (this.drawOpacity != null) {
      builder.append(" draw:opacity=\"").append(this.drawOpacity).append('"');
    }
    if (this.drawOpacityName != null) {
      builder.append(" draw:opacity-name=\"").append(this.drawOpacityName).append('"');
    }
    // The final attribute check; after it the opening tag is closed.
    if (this.svgFillRule != null) {
      builder.append(" svg:fill-rule=\"").append(this.svgFillRule).append('"');
    }
    // Closes the opening tag with '>' rather than '/>'. The element is never self-closing, so the
    // caller must append endTag after any content.
    builder.append('>');
    // Each child is emitted complete, its begin tag immediately followed by its end tag, so
    // nothing is placed between a child's two tags here.
    if (this.textListStyle != null)
    {
      builder.append(this.textListStyle.beginTag());
      builder.append(this.textListStyle.endTag());
    }
    // The background image is rendered after the list style child.
    if (this.styleBackgroundImage != null)
    {
      builder.append(this.styleBackgroundImage.beginTag());
      builder.append(this.styleBackgroundImage.endTag());
    }
    // The columns child comes last. After it come the caller's own content, if any, and then this
    // node's endTag.
    if (this.styleColumns != null)
    {
      builder.append(this.styleColumns.beginTag());
      builder.append(this.styleColumns.endTag());
    }
    // The result holds the open element without its closing tag; callers pair it with endTag.
    return builder.toString();
  }
  
  /**
   * Returns the same closing tag on every call, whatever the fields hold. The capacity 27 is the
   * exact length: 2 for "</", 24 for style:graphic-properties and 1 for '>', so the builder never
   * grows.
   */
  @Override
  @InternalApi(reason="No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String endTag()
  {
    StringBuilder builder = new StringBuilder(27);
    builder.append("</").append("style:graphic-properties").append('>');
    return builder.toString();
  }
}
