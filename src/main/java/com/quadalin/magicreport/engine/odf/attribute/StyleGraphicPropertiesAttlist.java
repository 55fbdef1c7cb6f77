/*
 * Declares, as a Java contract, the attributes an ODF style:graphic-properties element can carry,
 * so that drawing and frame styles can be read and written without touching XML directly. Shared
 * attribute groups such as borders, margins, padding, background and writing mode come from the
 * extended Common interfaces and HorizontalMirror, while this type adds the stroke, marker,
 * text-animation, measure, caption, 3D, image-adjustment, wrapping and frame attributes. Each
 * attribute has a getter and setter pair, and the String constants hold the literal value text
 * that those String setters take and the getters return. The interface keeps no state and imposes
 * no order of calls, so an implementation decides storage, defaults and whether an unset attribute
 * reads as null. Every member is deprecated, so each use of a member compiles with a deprecation
 * warning.
 */
package com.quadalin.magicreport.engine.odf.attribute;

import com.quadalin.annotation.InternalApi;

/** This interface represents the style:graphic-properties attlist 
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface StyleGraphicPropertiesAttlist extends CommonDrawRelSizeAttlist,
    CommonHorizontalMarginAttlist, CommonVerticalMarginAttlist, CommonMarginAttlist,
    CommonVerticalPosAttlist, CommonVerticalRelAttlist, CommonTextAnchorAttlist,
    CommonBorderAttlist, CommonBorderLineWidthAttlist, CommonPaddingAttlist, CommonShadowAttlist, 
    CommonBackgroundColorAttlist, CommonBackgroundTransparencyAttlist, 
    CommonEditableAttlist, CommonWritingModeAttlist, HorizontalMirror {

  /**
   * Value text shared by several accessors: in ODF, "none" is a draw:stroke value meaning no line,
   * and also a value of style:wrap, style:mirror and style:protect. Interface fields are
   * implicitly public, static and final, and a literal initializer makes each one a compile-time
   * constant that callers copy into their own class files, so editing any value text here needs
   * every caller recompiled.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String NONE = "none";
  
  /**
   * With NONE and SOLID this forms the draw:stroke value set; when a style uses "dash", ODF looks
   * up the dash pattern by the name held in the getDrawStrokeDash pair.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String DASH = "dash";

  /**
   * Continuous-line draw:stroke value; unlike DASH it needs no dash style name to be set alongside
   * it.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String SOLID = "solid";
  
  /**
   * Line-join values for draw:stroke-linejoin are MITER, ROUND and BEVEL here, with NONE above;
   * they shape the corner where two stroke segments meet.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String MITER = "miter";
  
  /**
   * Used by two attributes: as a draw:stroke-linejoin value next to MITER and BEVEL, and as an
   * svg:stroke-linecap value next to BUTT and SQUARE, so one constant serves both setters.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String ROUND = "round";
  
  /**
   * Line-join value that cuts the outer corner off flat instead of extending it to a point as
   * MITER does.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String BEVEL = "bevel";
  
  /**
   * Line-cap value for setSvgStrokeLinecap; the stroke ends flush at its endpoint, adding no
   * length.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String BUTT = "butt";
  
  /**
   * Line-cap value that extends the stroke past each endpoint by half its width, so a line of
   * width 2 grows by 1 at each end.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String SQUARE = "square";
  
  /**
   * First of the text:animation values SCROLL, ALTERNATE and SLIDE; NONE stands for no animation,
   * and the direction is then read through getTextAnimationDirection.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String SCROLL = "scroll";
  
  /**
   * Animation value where the text moves back and forth rather than leaving on one side as with
   * SCROLL.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String ALTERNATE = "alternate";
  
  /**
   * Animation value where the text slides in and then stays in place.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String SLIDE = "slide";
  
  /**
   * Shared text used by text:animation-direction with RIGHT, UP and DOWN, and also by style:wrap,
   * style:horizontal-pos and draw:textarea-horizontal-align, all of which accept "left".
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String LEFT = "left";
  
  /**
   * Counterpart of LEFT, reused by the same animation, wrap, horizontal-position and horizontal
   * text-area attributes.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String RIGHT = "right";
  
  /**
   * Vertical direction for text:animation-direction; only UP and DOWN here describe vertical
   * motion.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String UP = "up";

  /**
   * Downward direction for text:animation-direction, paired with UP.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String DOWN = "down";
  
  /**
   * First of the draw:textarea-vertical-align values TOP, MIDDLE, BOTTOM and JUSTIFY, which place
   * text inside a shape's text area.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String TOP = "top";
  
  /**
   * Vertical centring value for draw:textarea-vertical-align; horizontal centring uses CENTER
   * instead, so the two must not be swapped.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String MIDDLE = "middle";
  
  /**
   * Bottom placement value for draw:textarea-vertical-align.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String BOTTOM = "bottom";
  
  /**
   * Valid for both draw:textarea-vertical-align and draw:textarea-horizontal-align, stretching
   * text over the area in that direction.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String JUSTIFY = "justify";

  /**
   * fo:wrap-option pair with WRAP; "no-wrap" keeps text on one line. These differ from style:wrap
   * values such as PARALLEL, which control how page text flows around the frame.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String NO_WRAP = "no-wrap";

  /**
   * fo:wrap-option value that lets text break onto further lines.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String WRAP = "wrap";
  
  /**
   * draw:color-mode values GREYSCALE, MONO, WATERMARK and STANDARD select how an image's colors
   * are rendered.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String GREYSCALE = "greyscale";

  /**
   * Color mode that renders an image in two tones only.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String MONO = "mono";

  /**
   * Color mode that renders an image faded, as a watermark.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String WATERMARK = "watermark";
  
  /**
   * Shadow switch value used by draw:shadow and dr3d:shadow together with HIDDEN; the offsets,
   * color and opacity accessors describe the shadow drawn when it is visible.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String VISIBLE = "visible";

  /**
   * Off value for the same two shadow attributes, paired with VISIBLE.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String HIDDEN = "hidden";
  
  /**
   * draw:placing value with ABOVE, giving which side of the measure line the text is placed on;
   * both are also draw:measure-vertical-align values.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String BELOW = "below";
  
  /**
   * Counterpart of BELOW for draw:placing and draw:measure-vertical-align.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String ABOVE = "above";

  /**
   * Shared by draw:measure-align, draw:measure-vertical-align and draw:unit, where it lets the
   * application choose the placement or the unit itself.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String AUTOMATIC = "automatic";
  
  /**
   * draw:measure-align value placing the measure text outside the left guide, paired with
   * RIGHT_OUTSIDE.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String LEFT_OUTSIDE = "left-outside";
  
  /**
   * draw:measure-align value placing the measure text between the guides; also a
   * style:horizontal-pos value.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String INSIDE = "inside";
  
  /**
   * draw:measure-align value placing the measure text outside the right guide.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String RIGHT_OUTSIDE = "right-outside";
  
  /**
   * Shared centring text for draw:textarea-horizontal-align, draw:measure-vertical-align and
   * style:horizontal-pos; vertical text-area centring uses MIDDLE instead.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String CENTER = "center";
  
  /**
   * First of the draw:unit values MM through MI, chosen for the measured length shown on a measure
   * shape when isDrawShowUnit yields true.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String MM = "mm";
  
  /**
   * Centimetre unit value for draw:unit.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String CM = "cm";
  
  /**
   * Metre unit value for draw:unit; the constant name is a single letter, matching the value text
   * exactly.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String M = "m";
  
  /**
   * Kilometre unit value for draw:unit.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String KM = "km";
  
  /**
   * Point unit value for draw:unit.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String PT = "pt";
  
  /**
   * Pica unit value for draw:unit.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String PC = "pc";
  
  /**
   * Spelled as the whole word "inch", unlike the short abbreviations around it; draw:unit expects
   * this spelling rather than "in".
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String INCH = "inch";
  
  /**
   * Foot unit value for draw:unit.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String FT = "ft";
  
  /**
   * Mile unit value for draw:unit.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String MI = "mi";
  
  /**
   * First of the draw:caption-type values, paired with ANGLED_LINE and ANGLED_CONNECTOR_LINE, that
   * set the shape of a caption's connecting line.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String STRAIGHT_LINE = "straight-line";
  
  /**
   * Caption-type value whose line is drawn at an angle.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String ANGLED_LINE = "angled-line";
  
  /**
   * Caption-type value whose line bends through a connector segment.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String ANGLED_CONNECTOR_LINE = "angled-connector-line";
  
  /**
   * draw:caption-angle-type value with FREE; when fixed, the angle is taken from the
   * getDrawCaptionAngle pair.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String FIXED = "fixed";
  
  /**
   * Caption angle type that lets the angle follow the caption position instead of a fixed angle.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String FREE = "free";
  
  /**
   * draw:caption-escape-direction value with VERTICAL and AUTO; HORIZONTAL and VERTICAL are also
   * style:mirror values, so the same text serves both setters.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String HORIZONTAL = "horizontal";

  /**
   * Counterpart of HORIZONTAL for caption escape direction and mirroring.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String VERTICAL = "vertical";

  /**
   * Caption escape direction value that lets the application choose; "auto" is also a fo:clip
   * value.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String AUTO = "auto";

  /**
   * dr3d:edge-rounding-mode value with ATTRACTIVE, choosing how rounded 3D edges are computed.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String CORRECT = "correct";

  /**
   * Second dr3d:edge-rounding-mode value, paired with CORRECT.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String ATTRACTIVE = "attractive";

  /**
   * On value for dr3d:backface-culling and dr3d:texture-filter; both attributes are typed String
   * here, so this text is passed rather than a Boolean.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String ENABLED = "enabled";
  
  /**
   * Off value for the same two 3D attributes, paired with ENABLED.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String DISABLED = "disabled";

  /**
   * Shared by draw:color-mode, where it leaves image colors unchanged, and dr3d:lighting-mode,
   * paired with DOUBLE_SIDE.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String STANDARD = "standard";

  /**
   * The Java name ends in SIDE but the value text is "double-sided"; it is the second
   * dr3d:lighting-mode value, lighting both sides of a surface, and searches by value text will
   * not match the name.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String DOUBLE_SIDE = "double-sided";

  /**
   * Shared by dr3d:texture-generation-mode-x and -y, with PARALLEL and SPHERE, and by
   * dr3d:normals-kind, with FLAT and SPHERE.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String OBJECT = "object";

  /**
   * dr3d:normals-kind value giving flat shading across each face.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String FLAT = "flat";

  /**
   * Used both as a normals kind and as a texture generation mode, next to OBJECT.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String SPHERE = "sphere";
  
  /**
   * dr3d:normals-direction value with INVERSE; it keeps normals pointing their usual way.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String NORMAL = "normal";

  /**
   * Reverses the normals, paired with NORMAL for dr3d:normals-direction.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String INVERSE = "inverse";

  /**
   * dr3d:texture-kind values LUMINANCE, INTENSITY and COLOR select which part of the texture image
   * is applied.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String LUMINANCE = "luminance";
  
  /**
   * Second dr3d:texture-kind value.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String INTENSITY = "intensity";
  
  /**
   * Third dr3d:texture-kind value, applying the texture's full color.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String COLOR = "color";
  
  /**
   * dr3d:texture-mode values REPLACE, MODULATE and BLEND set how texture and surface color
   * combine.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String REPLACE = "replace";
  
  /**
   * Texture mode that multiplies texture and surface color.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String MODULATE = "modulate";
  
  /**
   * Texture mode that mixes texture and surface color.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String BLEND = "blend";
  
  /**
   * Shared by style:protect, with POSITION and SIZE, and by draw:draw-aspect, with THUMBNAIL, ICON
   * and PRINT_VIEW.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String CONTENT = "content";
  
  /**
   * style:protect takes a space-separated list, so protecting both position and size means passing
   * "position size", built from these constants, as the single String of setStyleProtect.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String POSITION = "position";

  /**
   * Third style:protect list item, next to CONTENT and POSITION.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String SIZE = "size";

  /**
   * style:horizontal-pos value with which the horizontal offset is read from the getSvgX pair
   * instead of being derived from alignment.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String FROM_LEFT = "from-left";
  
  /**
   * Shared by style:horizontal-pos and style:wrap-contour-mode, where it wraps only around the
   * outer contour, in contrast to FULL.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String OUTSIDE = "outside";

  /**
   * Mirrored counterpart of FROM_LEFT for style:horizontal-pos, also taking its offset from svg:x.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String FROM_INSIDE = "from-inside";
  
  /**
   * First of the style:horizontal-rel values, PAGE through CHAR, which name the area the
   * horizontal position is measured against.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String PAGE = "page";

  /**
   * Horizontal-rel value measuring against the page content area rather than the whole page.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String PAGE_CONTENT = "page-content";
  
  /**
   * Horizontal-rel value measuring against the page's start margin.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String PAGE_START_MARGIN = "page-start-margin";
  
  /**
   * Horizontal-rel value measuring against the page's end margin.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String PAGE_END_MARGIN = "page-end-margin";
  
  /**
   * Horizontal-rel value measuring against the enclosing frame.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String FRAME = "frame";

  /**
   * Horizontal-rel value measuring against the frame's content area.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String FRAME_CONTENT = "frame-content";
  
  /**
   * Horizontal-rel value measuring against the frame's start margin.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String FRAME_START_MARGIN = "frame-start-margin";
  
  /**
   * Horizontal-rel value measuring against the frame's end margin.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String FRAME_END_MARGIN = "frame-end-margin";
  
  /**
   * Horizontal-rel value measuring against the paragraph.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String PARAGRAPH = "paragraph";

  /**
   * Horizontal-rel value measuring against the paragraph content area.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String PARAGRAPH_CONTENT = "paragraph-content";
  
  /**
   * Horizontal-rel value measuring against the paragraph start margin.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String PARAGRAPH_START_MARGIN = "paragraph-start-margin";
  
  /**
   * Horizontal-rel value measuring against the paragraph end margin.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String PARAGRAPH_END_MARGIN = "paragraph-end-margin";
  
  /**
   * Horizontal-rel value measuring against the anchor character.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String CHAR = "char";
  
  /**
   * Shared by style:wrap, where text flows on both sides, and by the dr3d texture generation
   * modes, next to OBJECT and SPHERE.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String PARALLEL = "parallel";

  /**
   * style:wrap value whose behaviour depends on the threshold from getStyleWrapDynamicThreshold.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String DYNAMIC = "dynamic";

  /**
   * style:wrap value where text runs through the object; whether it sits in front or behind is
   * read through getStyleRunThrough, FOREGROUND or BACKGROUND.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String RUN_THROUGH = "run-through";
  
  /**
   * style:wrap value that wraps text on the wider side of the object only.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String BIGGEST = "biggest";

  /**
   * style:wrap-contour-mode value with OUTSIDE, wrapping also into contour gaps.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String FULL = "full";
  
  /**
   * style:run-through value with BACKGROUND, placing the object over the text.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String FOREGROUND = "foreground";

  /**
   * style:run-through value placing the object behind the text.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String BACKGROUND = "background";
  
  /**
   * style:overflow-behavior value with AUTO_CREATE_NEW_FRAME, cutting off content that does not
   * fit.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String CLIP = "clip";

  /**
   * Overflow behaviour that continues content in a newly created frame instead of clipping it.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String AUTO_CREATE_NEW_FRAME = "auto-create-new-frame";

  /**
   * First of the draw:wrap-influence-on-position values ITERATIVE, ONCE_CONCURRENT and
   * ONCE_SUCCESSIVE.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String ITERATIVE = "iterative";

  /**
   * Second wrap-influence-on-position value.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String ONCE_CONCURRENT = "once-concurrent";

  /**
   * Third wrap-influence-on-position value.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String ONCE_SUCCESSIVE = "once-successive";
  
  /**
   * draw:draw-aspect value with CONTENT, ICON and PRINT_VIEW, choosing how an embedded object is
   * drawn.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String THUMBNAIL = "thumbnail";
  
  /**
   * draw:draw-aspect value drawing the object as an icon.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String ICON = "icon";
  
  /**
   * draw:draw-aspect value drawing the object as it would print; the value text is hyphenated
   * though the constant name uses an underscore.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String PRINT_VIEW = "print-view";
  
  /**
   * Reads draw:stroke as raw text; the String type accepts anything, so a misspelled value is
   * never rejected here and NONE, DASH or SOLID should be passed to keep it valid.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawStroke();

  /**
   * Writes draw:stroke; the dash name from setDrawStrokeDash only matters once this value is DASH.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawStroke(String value);

  /**
   * Dash style name used when the stroke is DASH; it refers to a dash definition by name rather
   * than holding the pattern itself.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawStrokeDash();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawStrokeDash(String value);
  
  /**
   * One String holds the whole draw:stroke-dash-names list, so several names go in
   * space-separated, not as separate calls.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawStrokeDashNames();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawStrokeDashNames(String value);

  /**
   * Stroke width kept as length text with its unit, such as "0.05cm"; nothing here parses or
   * converts it.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getSvgStrokeWidth();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setSvgStrokeWidth(String value);

  /**
   * Stroke color as text; the same text form is used for the symbol, shadow and dr3d color
   * accessors.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getSvgStrokeColor();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setSvgStrokeColor(String value);
  
  /**
   * Name of the marker drawn at the line start; its size and centring come from the StartWidth and
   * StartCenter pairs.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawMarkerStart();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawMarkerStart(String value);

  /**
   * Name of the marker drawn at the line end, mirrored by the EndWidth and EndCenter pairs.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawMarkerEnd();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawMarkerEnd(String value);

  /**
   * Start marker width as length text; it has effect only when a start marker name is set.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawMarkerStartWidth();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawMarkerStartWidth(String value);

  /**
   * End marker width as length text, paired with getDrawMarkerEnd.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawMarkerEndWidth();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawMarkerEndWidth(String value);

  /**
   * Typed String rather than Boolean, unlike the is-accessors below, so the caller supplies the
   * literal value text.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawMarkerStartCenter();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawMarkerStartCenter(String value);

  /**
   * End-marker counterpart of getDrawMarkerStartCenter, also String-typed.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawMarkerEndCenter();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawMarkerEndCenter(String value);
  
  /**
   * Stroke opacity as text, such as a percentage, kept unparsed.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getSvgStrokeOpacity();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setSvgStrokeOpacity(String value);

  /**
   * Line join text; expected values are MITER, ROUND, BEVEL or NONE.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawStrokeLinejoin();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawStrokeLinejoin(String value);
  
  /**
   * Line cap text; expected values are BUTT, ROUND or SQUARE.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getSvgStrokeLinecap();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setSvgStrokeLinecap(String value);

  /**
   * Symbol color as text, in the same form as getSvgStrokeColor.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawSymbolColor();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawSymbolColor(String value);

  /**
   * Text animation kind: SCROLL, ALTERNATE, SLIDE or NONE, with direction, start/stop, repeat,
   * delay and steps set by the accessors that follow.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getTextAnimation();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setTextAnimation(String value);

  /**
   * Direction text using LEFT, RIGHT, UP or DOWN.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getTextAnimationDirection();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setTextAnimationDirection(String value);
  
  /**
   * The return type is the boxed Boolean, so the type admits null; unboxing a null result, as in
   * an if condition, throws NullPointerException, which callers must guard against.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  Boolean isTextAnimationStartInside();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setTextAnimationStartInside(Boolean value);

  /**
   * Boolean-typed like the start flag, with the same null caution when unboxing.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  Boolean isTextAnimationStopInside();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setTextAnimationStopInside(Boolean value);

  /**
   * Primitive int, so unlike the Boolean accessors it has no null state and cannot by type signal
   * that the attribute is unset.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  int getTextAnimationRepeat();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setTextAnimationRepeat(int value);

  /**
   * Delay before the animation starts, kept as duration text.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getTextAnimationDelay();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setTextAnimationDelay(String value);

  /**
   * Step size of the animation as length text.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getTextAnimationSteps();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setTextAnimationSteps(String value);

  /**
   * Boolean flag, nullable by type like the other is-accessors.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  Boolean isDrawAutoGrowWidth();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawAutoGrowWidth(Boolean value);

  /**
   * Height counterpart of isDrawAutoGrowWidth, same nullable Boolean contract.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  Boolean isDrawAutoGrowHeight();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawAutoGrowHeight(Boolean value);

  /**
   * Nullable Boolean for draw:fit-to-size; unboxing a null value throws NullPointerException.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  Boolean isDrawFitToSize();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawFitToSize(Boolean value);

  /**
   * Nullable Boolean paired with isDrawFitToSize.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  Boolean isDrawFitToContour();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawFitToContour(Boolean value);

  /**
   * Vertical text-area alignment: TOP, MIDDLE, BOTTOM or JUSTIFY.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawTextareaVerticalAlign();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawTextareaVerticalAlign(String value);

  /**
   * Horizontal text-area alignment: LEFT, CENTER, RIGHT or JUSTIFY; note CENTER rather than
   * MIDDLE.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawTextareaHorizontalAlign();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawTextareaHorizontalAlign(String value);

  /**
   * fo:wrap-option text, NO_WRAP or WRAP.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getFoWrapOption();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setFoWrapOption(String value);

  /**
   * Nullable Boolean for style:shrink-to-fit.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  Boolean isStyleShrinkToFit();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setStyleShrinkToFit(Boolean value);

  /**
   * Image color mode text: GREYSCALE, MONO, WATERMARK or STANDARD.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawColorMode();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawColorMode(String value);

  /**
   * Nullable Boolean for color inversion of an image.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  Boolean isDrawColorInversion();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawColorInversion(Boolean value);  
  
  /**
   * Image luminance adjustment as text, such as a signed percentage; contrast, gamma and the red,
   * green and blue accessors use the same unparsed text form.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawLuminance();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawLuminance(String value);

  /**
   * Contrast adjustment text.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawContrast();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawContrast(String value);

  /**
   * Gamma adjustment text.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawGamma();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawGamma(String value);

  /**
   * Red channel adjustment text.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawRed();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawRed(String value);

  /**
   * Green channel adjustment text.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawGreen();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawGreen(String value);

  /**
   * Blue channel adjustment text.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawBlue();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawBlue(String value);

  /**
   * Image opacity as text, kept separate from the stroke and shadow opacity accessors.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawImageOpacity();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawImageOpacity(String value);

  /**
   * Shadow switch text, VISIBLE or HIDDEN; the offset, color and opacity accessors below describe
   * the shadow when it is visible.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawShadow();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawShadow(String value);
  
  /**
   * Horizontal shadow offset as length text.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawShadowOffsetX();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawShadowOffsetX(String value);

  /**
   * Vertical shadow offset as length text.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawShadowOffsetY();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawShadowOffsetY(String value);
  
  /**
   * Shadow color text.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawShadowColor();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawShadowColor(String value);

  /**
   * Shadow opacity text.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawShadowOpacity();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawShadowOpacity(String value);

  /**
   * Measure-shape spacing group: start and end line spacing, each with horizontal and vertical
   * parts, all held as length text.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawStartLineSpacingHorizontal();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawStartLineSpacingHorizontal(String value);

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawStartLineSpacingVertical();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawStartLineSpacingVertical(String value);

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawEndLineSpacingHorizontal();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawEndLineSpacingHorizontal(String value);

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawEndLineSpacingVertical();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawEndLineSpacingVertical(String value);

  /**
   * Line distance of a measure shape as length text; guide overhang, guide distance and the start
   * and end guides follow in the same form.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawLineDistance();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawLineDistance(String value);

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawGuideOverhang();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawGuideOverhang(String value);

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawGuideDistance();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawGuideDistance(String value);

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawStartGuide();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawStartGuide(String value);

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawEndGuide();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawEndGuide(String value);
  
  /**
   * Placement text for the measure text, BELOW or ABOVE.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawPlacing();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawPlacing(String value);

  /**
   * Nullable Boolean for draw:parallel.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  Boolean isDrawParallel();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawParallel(Boolean value);

  /**
   * Measure alignment text: AUTOMATIC, LEFT_OUTSIDE, INSIDE or RIGHT_OUTSIDE.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawMeasureAlign();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawMeasureAlign(String value);

  /**
   * Measure vertical alignment text: AUTOMATIC, ABOVE, BELOW or CENTER.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawMeasureVerticalAlign();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawMeasureVerticalAlign(String value);
  
  /**
   * Measure unit text, AUTOMATIC or one of MM through MI.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawUnit();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawUnit(String value);

  /**
   * Nullable Boolean deciding whether the unit is shown.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  Boolean isDrawShowUnit();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawShowUnit(Boolean value);

  /**
   * Primitive int with no null state, like the repeat count above.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  int getDrawDecimalPlaces();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawDecimalPlaces(int value);
  
  /**
   * Caption line shape text: STRAIGHT_LINE, ANGLED_LINE or ANGLED_CONNECTOR_LINE.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawCaptionType();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawCaptionType(String value);

  /**
   * Caption angle type text, FIXED or FREE.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawCaptionAngleType();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawCaptionAngleType(String value);

  /**
   * Caption angle as text; it is used when the angle type is FIXED.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawCaptionAngle();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawCaptionAngle(String value);

  /**
   * Gap between caption and line as length text.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawCaptionGap();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawCaptionGap(String value);

  /**
   * Escape direction text: HORIZONTAL, VERTICAL or AUTO.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawCaptionEscapeDirection();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawCaptionEscapeDirection(String value);

  /**
   * Caption escape as text, which may be a length or a percentage.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawCaptionEscape();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawCaptionEscape(String value);

  /**
   * Caption line length as length text.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawCaptionLineLength();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawCaptionLineLength(String value);

  /**
   * Nullable Boolean for fitting the caption line length.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  Boolean isDrawCaptionFitLineLength();
  
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawCaptionFitLineLength(Boolean value);

  /**
   * Primitive int segment count, without a null state.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  int getDr3dHorizontalSegments();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDr3dHorizontalSegments(int value);
  
  /**
   * Vertical segment count, also primitive int.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  int getDr3dVerticalSegments();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDr3dVerticalSegments(int value);

  /**
   * Edge rounding amount as text; how it is applied is chosen by the rounding mode, CORRECT or
   * ATTRACTIVE.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDr3dEdgeRounding();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDr3dEdgeRounding(String value);

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDr3dEdgeRoundingMode();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDr3dEdgeRoundingMode(String value);

  /**
   * Back scale of a 3D extrusion as text.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDr3dBackScale();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDr3dBackScale(String value);
  
  /**
   * Extrusion depth as length text.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDr3dDepth();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDr3dDepth(String value);

  /**
   * String-typed, so it takes ENABLED or DISABLED as text rather than a Boolean.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDr3dBackfaceCulling();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDr3dBackfaceCulling(String value);
  
  /**
   * End angle of a 3D rotation body as text.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDr3dEndAngle();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDr3dEndAngle(String value);
  
  /**
   * Nullable Boolean for closing the front of a 3D body.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  Boolean isDr3dCloseFront();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDr3dCloseFront(Boolean value);

  /**
   * Nullable Boolean for closing the back, paired with isDr3dCloseFront.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  Boolean isDr3dCloseBack();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDr3dCloseBack(Boolean value);

  /**
   * Lighting mode text, STANDARD or DOUBLE_SIDE.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDr3dLightingMode();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDr3dLightingMode(String value);
  
  /**
   * Normals kind text: OBJECT, FLAT or SPHERE.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDr3dNormalsKind();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDr3dNormalsKind(String value);
  
  /**
   * Normals direction text, NORMAL or INVERSE.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDr3dNormalsDirection();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDr3dNormalsDirection(String value);

  /**
   * Texture generation mode along X: OBJECT, PARALLEL or SPHERE; Y has its own pair.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDr3dTextureGenerationModeX();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDr3dTextureGenerationModeX(String value);
  
  /**
   * Texture generation mode along Y, using the same three values as X.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDr3dTextureGenerationModeY();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDr3dTextureGenerationModeY(String value);

  /**
   * Texture kind text: LUMINANCE, INTENSITY or COLOR.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDr3dTextureKind();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDr3dTextureKind(String value);
  
  /**
   * Texture filter text, ENABLED or DISABLED.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDr3dTextureFilter();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDr3dTextureFilter(String value);

  /**
   * Texture mode text: REPLACE, MODULATE or BLEND.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDr3dTextureMode();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDr3dTextureMode(String value);

  /**
   * 3D material colors as text: ambient, emissive, specular and diffuse each have a pair.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDr3dAmbientColor();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDr3dAmbientColor(String value);

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDr3dEmissiveColor();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDr3dEmissiveColor(String value);

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDr3dSpecularColor();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDr3dSpecularColor(String value);

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDr3dDiffuseColor();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDr3dDiffuseColor(String value);
  
  /**
   * Shininess of the 3D material as text, kept unparsed.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDr3dShininess();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDr3dShininess(String value);
  
  /**
   * 3D shadow text, VISIBLE or HIDDEN, separate from draw:shadow.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDr3dShadow();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDr3dShadow(String value);

  /**
   * Minimum width as text, which may be a length or a percentage; the min and max height and width
   * pairs share this form.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getFoMinWidth();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setFoMinWidth(String value);

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getFoMinHeight();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setFoMinHeight(String value);

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getFoMaxWidth();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setFoMaxWidth(String value);

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getFoMaxHeight();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setFoMaxHeight(String value);

  /**
   * Nullable Boolean for whether the content is printed.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  Boolean isStylePrintContent();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setStylePrintContent(Boolean value);

  /**
   * Protection as one space-separated String: NONE, or a list built from CONTENT, POSITION and
   * SIZE.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getStyleProtect();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setStyleProtect(String value);

  /**
   * Horizontal position text; with FROM_LEFT or FROM_INSIDE the offset comes from getSvgX.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getStyleHorizontalPos();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setStyleHorizontalPos(String value);

  /**
   * Horizontal offset as length text, used with the from-left and from-inside positions.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getSvgX();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setSvgX(String value);

  /**
   * Area the horizontal position is measured against, one of the PAGE through CHAR values.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getStyleHorizontalRel();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setStyleHorizontalRel(String value);

  /**
   * Text wrap around the object: NONE, LEFT, RIGHT, PARALLEL, DYNAMIC, RUN_THROUGH or BIGGEST.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getStyleWrap();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setStyleWrap(String value);
  
  /**
   * Threshold text used with the DYNAMIC wrap value.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getStyleWrapDynamicThreshold();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setStyleWrapDynamicThreshold(String value);

  /**
   * Kept as String so it can hold either a count or a non-numeric value in one type.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getStyleNumberWrappedParagraphs();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setStyleNumberWrappedParagraphs(String value);

  /**
   * Nullable Boolean for wrapping along the contour; the contour mode, FULL or OUTSIDE, is a
   * separate pair.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  Boolean isStyleWrapContour();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setStyleWrapContour(Boolean value);

  /**
   * Contour wrap mode text, FULL or OUTSIDE.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getStyleWrapContourMode();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setStyleWrapContourMode(String value);

  /**
   * Run-through layer text, FOREGROUND or BACKGROUND, relevant with the RUN_THROUGH wrap.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getStyleRunThrough();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setStyleRunThrough(String value);
  
  /**
   * Nullable Boolean for whether the object flows with the text.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  Boolean isStyleFlowWithText();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setStyleFlowWithText(Boolean value);
  
  /**
   * Overflow behaviour text, CLIP or AUTO_CREATE_NEW_FRAME.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getStyleOverflowBehavior();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setStyleOverflowBehavior(String value);

  /**
   * Mirror setting as text, such as NONE, HORIZONTAL or VERTICAL.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getStyleMirror();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setStyleMirror(String value);

  /**
   * Clip as text, such as AUTO or a clip rectangle written out as text.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getFoClip();  
  
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setFoClip(String value);

  /**
   * Wrap influence text: ITERATIVE, ONCE_CONCURRENT or ONCE_SUCCESSIVE.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawWrapInfluenceOnPosition();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawWrapInfluenceOnPosition(String value);

  /**
   * Nullable Boolean for showing a frame scrollbar.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  Boolean isDrawFrameDisplayScrollbar();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawFrameDisplayScrollbar(Boolean value);

  /**
   * Nullable Boolean for showing a frame border.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  Boolean isDrawFrameDisplayBorder();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawFrameDisplayBorder(Boolean value);

  /**
   * Horizontal frame margin as length text; the vertical margin has its own pair.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawFrameMarginHorizontal();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawFrameMarginHorizontal(String value);
  
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawFrameMarginVertical();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawFrameMarginVertical(String value);

  /**
   * Visible area of an embedded object: left, top, width and height, each as length text.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawVisibleAreaLeft();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawVisibleAreaLeft(String value);

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawVisibleAreaTop();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawVisibleAreaTop(String value);

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawVisibleAreaWidth();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawVisibleAreaWidth(String value);

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawVisibleAreaHeight();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawVisibleAreaHeight(String value);

  /**
   * Draw aspect text: CONTENT, THUMBNAIL, ICON or PRINT_VIEW.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawDrawAspect();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawDrawAspect(String value);

  /**
   * Also String-typed, but no constant here is tied to it, so the caller supplies its value text
   * directly.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  String getDrawOleDrawAspect();

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void setDrawOleDrawAspect(String value);
}
