package com.quadalin.magicreport.engine;

import com.quadalin.annotation.OpenApiAll;

import java.util.regex.Pattern;

/**
 * The set of string constants defining the template properties for report
 * generation needs.
 * 
 */
@OpenApiAll
public final class TemplateConstants {
	/**
	 * The 'template.process.location' property name string constant for the
	 * {@link Template} template.process.location property.
	 */
	public static final String TEMPLATE_PROCESS_LOCATION = "template.process.location";

	/**
	 * The 'template.process.size' property name string constant for the
	 * {@link Template} template.process.size property.
	 */
	public static final String TEMPLATE_PROCESS_SIZE = "template.process.size";

	/**
	 * The 'template.pool.size' property name string constant for the
	 * {@link Template} template.pool.size property.
	 */
	public static final String TEMPLATE_POOL_SIZE = "template.pool.size";

	/**
	 * The 'template.image.format' property name string constant for the
	 * {@link Template} template.image.format property.
	 */
	public static final String TEMPLATE_IMAGE_FORMAT = "template.image.format";

	/**
	 * The 'template.auto.image' property name string constant for the
	 * {@link Template} template.auto.image property.
	 */
	public static final String TEMPLATE_AUTO_IMAGE = "template.auto.image";

	
	/**
	 * The 'template.input.file' property name string constant for the
	 * {@link Template} template.input.file property.
	 */
	public static final String TEMPLATE_INPUT_FILE = "template.input.file";

	/**
	 * The 'template.input.location' property name string constant for the
	 * {@link Template} template.input.location property.
	 */
	public static final String TEMPLATE_INPUT_LOCATION = "template.input.location";

	/**
	 * The 'template.main.input.file' property name string constant for the
	 * {@link Template} template.main.input.file property.
	 */
	public static final String TEMPLATE_MAIN_INPUT_FILE = "template.main.input.file";

	/**
	 * The 'template.main.input.location' property name string constant for the
	 * {@link Template} template.main.input.location property.
	 */
	public static final String TEMPLATE_MAIN_INPUT_LOCATION = "template.main.input.location";

	/**
	 * The 'template.input.format' property name string constant for the
	 * {@link Template} template.input.format property.
	 */
	public static final String TEMPLATE_INPUT_FORMAT = "template.input.format";

	/**
	 * The 'template.output.on.blank.field' property name string constant for
	 * the {@link Template} template.output.on.blank.field property.
	 */
	public static final String TEMPLATE_OUTPUT_ON_BLANK_FIELD = "template.output.on.blank.field";

	/**
	 * The 'template.input.encoding' property name string constant for the
	 * {@link Template} template.input.encoding property.
	 */
	public static final String TEMPLATE_INPUT_ENCODING = "template.input.encoding";

	/**
	 * The 'template.output.file' property name string constant for the
	 * {@link Template} template.output.file property.
	 */
	public static final String TEMPLATE_OUTPUT_FILE = "template.output.file";

	/**
	 * The 'template.output.file' property name string constant for the
	 * {@link Template} template.output.file property.
	 */
	public static final String TEMPLATE_OUTPUT_FILENAME = "template.output.file";

	/**
	 * The 'template.output.location' property name string constant for the
	 * {@link Template} template.output.location property.
	 */
	public static final String TEMPLATE_OUTPUT_LOCATION = "template.output.location";

	/**
	 * The 'template.main.output.file' property name string constant for the
	 * {@link Template} template.main.output.file property.
	 */
	public static final String TEMPLATE_MAIN_OUTPUT_FILE = "template.main.output.file";

	/**
	 * The 'template.main.output.location' property name string constant for the
	 * {@link Template} template.main.output.location property.
	 */
	public static final String TEMPLATE_MAIN_OUTPUT_LOCATION = "template.main.output.location";

	/**
	 * The 'template.output.resources' property name string constant for the
	 * {@link Template} template.output.resources property.
	 */
	public static final String TEMPLATE_OUTPUT_RESOURCES = "template.output.resources";

	/**
	 * The 'template.latest.input.file' property name string constant for the
	 * {@link Template} template.latest.input.file property.
	 */
	public static final String TEMPLATE_LATEST_INPUT_FILE = "template.latest.input.file";

	/**
	 * The 'template.latest.input.location' property name string constant for
	 * the {@link Template} template.latest.input.location property.
	 */
	public static final String TEMPLATE_LATEST_INPUT_LOCATION = "template.latest.input.location";

	/**
	 * The 'template.latest.output.file' property name string constant for the
	 * {@link Template} template.latest.output.file property.
	 */
	public static final String TEMPLATE_LATEST_OUTPUT_FILE = "template.latest.output.file";

	/**
	 * The 'template.latest.output.location' property name string constant for
	 * the {@link Template} template.latest.output.location property.
	 */
	public static final String TEMPLATE_LATEST_OUTPUT_LOCATION = "template.latest.output.location";

	/**
	 * The 'template.output.format' property name string constant for the
	 * {@link Template} template.output.format property.
	 */
	public static final String TEMPLATE_OUTPUT_FORMAT = "template.output.format";

	/**
	 * The 'template.output.encoding' property name string constant for the
	 * {@link Template} template.output.encoding property.
	 */
	public static final String TEMPLATE_OUTPUT_ENCODING = "template.output.encoding";

	/**
	 * The 'template.output.dpi' property name string constant for the
	 * {@link Template} template.output.dpi property.
	 */
	public static final String TEMPLATE_OUTPUT_DPI = "template.output.dpi";

	/**
	 * The 'template.name' property name string constant for the
	 * {@link Template} template.name property.
	 */
	public static final String TEMPLATE_NAME = "template.name";

	/**
	 * The 'template.comment' property name string constant for the
	 * {@link Template} template.comment property.
	 */
	public static final String TEMPLATE_COMMENT = "template.comment";

	/**
	 * The 'template.force.html' property name string constant for the
	 * {@link Template} template.force.html property.
	 */
	public static final String TEMPLATE_FORCE_HTML = "template.force.html";

	/**
	 * The 'template.skip.html.all' property name string constant for the
	 * {@link Template} template.skip.html.all property.
	 */
	public static final String TEMPLATE_SKIP_HTML_ALL = "template.skip.html.all";

	/**
	 * The 'template.trim.trail.space' property name string constant for the
	 * {@link Template} template.trim.trail.space property.
	 */
	public static final String TEMPLATE_TRIM_TRAIL_SPACE = "template.trim.trail.space";

	/**
	 * The 'template.icon.retinascaling' property name string constant for the
	 * {@link Template} template.icon.retinascaling property.
	 */
	public static final String TEMPLATE_ICON_RETINALSCALE = "template.icon.retinascaling";

	/**
	 * The 'template.docx.ignorechildstyle' property name string constant for
	 * the {@link Template} template.docx.ignorechildstyle property.
	 */
	public static final String TEMPLATE_DOCX_IGNORECHILDSTYLE = "template.docx.ignorechildstyle";

	/**
	 * The 'template.docx.ignoreduplicatedchildstyle' property name string
	 * constant for the {@link Template} template.docx.ignoreduplicatedchildstyle
	 * property.
	 */
	public static final String TEMPLATE_DOCX_IGNOREDUPCHILDSTYLE = "template.docx.ignoreduplicatedchildstyle";

	/**
	 * The 'template.docx.forceapplychildstyle' property name string constant for
	 * the {@link Template} template.docx.forceapplychildstyle property.
	 */
	public static final String TEMPLATE_DOCX_FORCEAPPLYCHILDSTYLE = "template.docx.forceapplychildstyle";

	/**
	 * The 'template.docx.newline' property name string constant for
	 * the {@link Template} template.docx.newline property.
	 */
	public static final String TEMPLATE_DOCX_NEWLINE_INSERTED = "template.docx.newline";

	/**
	 * The 'template.rtf.newline' property name string constant for the
	 * {@link Template} template.rtf.newline property.
	 */
	public static final String TEMPLATE_RTF_NEWLINE = "template.rtf.newline";

	/**
	 * The 'template.rtf.rsid' property name string constant for the
	 * {@link Template} template.rtf.rsid property.
	 */
	public static final String TEMPLATE_RTF_RSID = "template.rtf.rsid";
	
	/**
	 * The 'template.odp.use.virtual.name' property name string constant for
	 * the {@link Template} template.odp.use.virtual.name property.
	 */
	public static final String TEMPLATE_ODP_USE_VIRTUAL_NAME = "template.odp.use.virtual.name";
	
	/**
	 * The 'template.xlsx.html.link' property name string constant for
	 * the {@link Template} template.xlsx.html.link property.
	 */
	public static final String TEMPLATE_XLSX_HTML_LINK = "template.xlsx.html.link";
	/**
	 * String constant represents additional flag to be applied in order to
	 * include additional parts
	 */
	public static final String ADD_ADDITIONAL_ELEMENT = "element.additional.include";

	/**
	 * Compiled regexp pattern for this same formulated context variable name.
	 */
	public static final Pattern CONTEXT_NAME_PATTERN = Pattern.compile("^[^a-zA-Z][^a-zA-Z0-9_-]*|[^\\w]");

	/**
	 * The name of the default input encoding.
	 */
	public static final String DEFAULT_INPUT_ENCODING = "utf-8";

	/**
	 * The name of the default output encoding.
	 */
	public static final String DEFAULT_OUTPUT_ENCODING = "utf-8";

	/**
	 * Default process size.
	 */
	public static final String DEFAULT_PROCESS_SIZE = "3145728"; // 3MB

	/**
	 * The 'toTest' template name string constant.
	 */
	public static final String TEMPLATE_TEST = "toTest";

	/**
	 * Prohibits to create an instance of the class.
	 */
	private TemplateConstants() {
		// empty constructor
	}
}
