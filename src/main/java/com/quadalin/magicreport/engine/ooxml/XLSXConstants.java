/*
 * Gathers the string constants for Excel template handling: a SAX feature identifier, file
 * suffixes, temporary-file affixes, fixed part paths inside the XLSX zip package, and marker
 * names. Every marker begins with "mr_" except the pair CUSTOM_XML_NAMESPACKE_TEMP and
 * CUSTOM_XML_NAMESPACKE. All fields are implicitly public, static and final. Each CUSTOM_ name
 * that PPTXConstants also declares has the same value here.
 */
package com.quadalin.magicreport.engine.ooxml;

import com.quadalin.annotation.OpenApiAll;

/**
 * AOAPI
 *
 */
@OpenApiAll
public interface XLSXConstants
{

	/**
	 * Same SAX feature identifier as in PPTXConstants; it makes xmlns attributes visible as
	 * ordinary attributes.
	 */
	public static final String NAMESPACE_PREFIX = "http://xml.org/sax/features/namespace-prefixes";

	public static final String FILE_SUFFIX = ".xml";

	/**
	 * Matches relationship part names by suffix. FILE_SUFFIX_RELATION_XML is the narrower form,
	 * for parts like "_rels/workbook.xml.rels" whose source part ends in .xml.
	 */
	public static final String FILE_SUFFIX_RELATION = ".rels";

	/**
	 * As in PPTXConstants, this field is public even though the modifier is omitted.
	 */
	static final String TEMP_FILE_NAME_PREFIX = "mr_xlsx_";

	public static final String TEMP_FILE_NAME_SUFFIX = ".ooxml";

	public static final String FILE_WORKBOOK = "xl/workbook.xml";
	public static final String FILE_SUFFIX_RELATION_XML = ".xml.rels";
	public static final String FILE_SHAREDSTRINGS = "xl/sharedStrings.xml";
	public static final String FILE_STYLES = "xl/styles.xml";
	public static final String FILE_PROP = "docProps/";
	public static final String FILE_MEDIA = "xl/media";
	/**
	 * The square brackets are literal characters of this part name, so it has to be quoted before
	 * use in a regular expression or glob.
	 */
	public static final String FILE_CONTENTTYPE = "[Content_Types].xml";

	public static final String CUSTOM_TYPE = "mr_type";
	/**
	 * Several markers extend this value, such as "mr_mergetype", "mr_mergeid" and "mr_mergeStart".
	 * A startsWith test on it therefore accepts all of them, while equality tells them apart.
	 */
	public static final String CUSTOM_TYPE_VALUE_MERGE = "mr_merge";
	public static final String CUSTOM_CMD_START = "mr_scmd";
	public static final String CUSTOM_CMD_END = "mr_ecmd";
	public static final String CUSTOM_PAR_START = "mr_par_s";
	public static final String CUSTOM_PAR_END = "mr_par_e";
	public static final String CUSTOM_NEW_LINE = "mr_newline";
	public static final String CUSTOM_NAME = "mr_name";
	public static final String CUSTOM_COMMENT = "mr_comment";
	public static final String CUSTOM_ERROR = "mr_error";
	public static final String CUSTOM_NOT_SUPPORT = "mr_notSupport";
	public static final String CUSTOM_FORCOL = "mr_forcol";
	public static final String CUSTOM_IMAGE = "mr_image";
	public static final String CUSTOM_DRAWING = "mr_drawing";
	public static final String CUSTOM_MACRO = "mr_macro";
	public static final String CUSTOM_ID = "mr_id";
	public static final String CUSTOM_DELETE = "mr_delete";
	//link element to XLSX file
	public static final String CUSTOM_LINK = "mr_link";
	public static final String CUSTOM_LINK_BOOKMARK = "mr_bookmark";
	public static final String CUSTOM_LINK_HYPERLINK = "mr_hyperlink";
	public static final String CUSTOM_LINK_LOCALLINK = "mr_locallink";
	//merged fields
	public static final String CUSTOM_MERGE_TYPE = "mr_mergetype";
	public static final String CUSTOM_MERGE_ID = "mr_mergeid";
	public static final String CUSTOM_MERGE_VALUE = "mr_mergevalue";
	public static final String CUSTOM_MERGE_GRID_SIZE = "mr_mergegridsize";
	public static final String CUSTOM_MERGE_GRID_ID = "mr_mergegridid";
	public static final String CUSTOM_MERGE_COL = "mr_mergecol";
	//grid fields
	public static final String CUSTOM_GRID = "mr_grid";
	public static final String CUSTOM_GRID_SIZE = "mr_gridsize";
	public static final String CUSTOM_GRID_ID = "mr_gridid";
	public static final String CUSTOM_GRIDSPAN = "mr_gridspan";
	public static final String CUSTOM_GRIDSPAN_ROW = "mr_gridrowspan";
	//merged cell fields
	public static final String CUSTOM_MERGE_START = "mr_mergeStart";
	public static final String CUSTOM_MERGE_START_COL = "mr_mergeStart_col";
	public static final String CUSTOM_MERGE_START_ROW = "mr_mergeStart_row";
	public static final String CUSTOM_MERGE_STOP = "mr_mergeStop";
	public static final String CUSTOM_MERGE_SHEET_ID = "mr_merge_sheet_id";
	public static final String CUSTOM_MERGE_ROW_MERGE = "mr_mergeRowMerge";
	public static final String CUSTOM_MERGE_ROW_MERGE_ID = "mr_mergeRowMergeId";
	public static final String CUSTOM_MERGE_COL_STATIC = "mr_merge_col_static";
	public static final String CUSTOM_MERGE_COL_DYNAMIC = "mr_merge_col_dynamic";
	public static final String CUSTOM_MERGE_ROW_STATIC = "mr_merge_row_static";
	public static final String CUSTOM_MERGE_ROW_DYNAMIC = "mr_merge_row_dynamic";

	public static final String CUSTOM_MERGE_TAG = "mr_mergetag";

	/**
	 * This is the only marker without the "mr_" prefix or an underscore. CUSTOM_XML_NAMESPACKE
	 * next to it holds the reserved XML attribute name that declares a default namespace.
	 */
	public static final String CUSTOM_XML_NAMESPACKE_TEMP = "mrTempXMLNS";
	public static final String CUSTOM_XML_NAMESPACKE = "xmlns";
	//page break pipe fields
	public static final String CUSTOM_ROWBREAK = "mr_rowBreak";
	//skip element
	public static final String CUSTOM_SKIP = "mr_skip";
	//define cell names
	public static final String CUSTOM_TABLE_NAME = "mr_tableName";
	public static final String CUSTOM_BUILTIN_DEFINEDNAME = "mr_builtInDefinedName";
	public static final String CUSTOM_DEFINED_ID = "mr_definedId";

	public static final String CUSTOM_MARK_ID = "mr_markID";
	//XLSX option fields
	public static final String CUSTOM_FIX_TO_TEXT = "mr_fixToText";
	public static final String CUSTOM_FIX_TO_NUMBER = "mr_fixToNumber";
	public static final String CUSTOM_COLUMN_TEXT = "mr_columnText";

	public static final String CUSTOM_SEPARATE = "mr_separate";
	public static final String CUSTOM_HTML_CONVERSION = "mr_htmlConversion";

	public static final String CUSTOM_SPACIAL_BOOKMARK = "mr_specialBookmark";
	public static final String CUSTOM_SHEET_RELATION = "mr_sheetRelation";
	public static final String CUSTOM_DRAWING_PATH = "mr_drawingPath";

	/**
	 * String.equals is case-sensitive, so "mr_hyperLinkId" differs from CUSTOM_LINK_HYPERLINK
	 * ("mr_hyperlink"). By contrast, "mr_hyperlink_html" below does start with that value.
	 */
	public static final String CUSTOM_HYPERLINK_ID = "mr_hyperLinkId";
	public static final String CUSTOM_HYPERLINK_MAP = "mr_hyperLinkMap";
	public static final String CUSTOM_HYPERLINK_HTML = "mr_hyperlink_html";

}
