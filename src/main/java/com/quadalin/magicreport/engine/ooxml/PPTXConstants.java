/*
 * Gathers the string constants for PowerPoint template handling: a SAX feature identifier, file
 * suffixes, temporary-file affixes, part paths inside the PPTX zip package, and marker names
 * starting with "mr_". Each CUSTOM_ name here also exists in XLSXConstants with the same value.
 */
package com.quadalin.magicreport.engine.ooxml;

import com.quadalin.annotation.OpenApiAll;

/**
 * AOAPI
 *
 */
@OpenApiAll
public interface PPTXConstants
{

	/**
	 * Standard SAX feature identifier; when it is enabled on a parser, namespace declarations
	 * (xmlns attributes) are reported as ordinary attributes.
	 */
	public static final String NAMESPACE_PREFIX = "http://xml.org/sax/features/namespace-prefixes";

	public static final String FILE_SUFFIX = ".xml";

	/**
	 * Public despite the missing modifier, since interface fields always are; XLSXConstants uses
	 * "mr_xlsx_" here instead.
	 */
	static final String TEMP_FILE_NAME_PREFIX = "mr_pptx_";

	public static final String TEMP_FILE_NAME_SUFFIX = ".ooxml";


	public static final String FILE_PRESENTATION = "ppt/presentation.xml";
	/**
	 * Only the stem of a handout master part path, with neither an index nor the .xml extension.
	 */
	public static final String FILE_HANDOUT_MASTER = "ppt/handoutMasters/handoutMaster";
	/**
	 * The trailing slash makes this a folder prefix; FILE_MEDIA below has none, so a prefix test
	 * with it would also accept a sibling such as "ppt/mediaX".
	 */
	public static final String FILE_PROP = "docProps/";
	public static final String FILE_MEDIA = "ppt/media";


	public static final String CUSTOM_TYPE = "mr_type";
	public static final String CUSTOM_TYPE_VALUE_MERGE = "mr_merge";
	public static final String CUSTOM_CMD_START = "mr_scmd";
	public static final String CUSTOM_CMD_END = "mr_ecmd";
	public static final String CUSTOM_PAR_START = "mr_par_s";
	public static final String CUSTOM_PAR_END = "mr_par_e";
	public static final String CUSTOM_NEW_LINE = "mr_newline";
	public static final String CUSTOM_NAME = "mr_name";
	public static final String CUSTOM_SKIP = "mr_skip";
	public static final String CUSTOM_COMMENT = "mr_comment";
	public static final String CUSTOM_ERROR = "mr_error";
	public static final String CUSTOM_NOT_SUPPORT = "mr_notSupport";
	public static final String CUSTOM_FORCOL = "mr_forcol";
	public static final String CUSTOM_IMAGE = "mr_image";
	public static final String CUSTOM_MACRO = "mr_macro";
	public static final String CUSTOM_ID = "mr_id";
	public static final String CUSTOM_LINK = "mr_link";
	public static final String CUSTOM_LINK_BOOKMARK = "mr_bookmark";
	public static final String CUSTOM_LINK_HYPERLINK = "mr_hyperlink";
	public static final String CUSTOM_LINK_LOCALLINK = "mr_locallink";
	public static final String CUSTOM_DELETE = "mr_delete";

	public static final String CUSTOM_MERGE_TYPE = "mr_mergetype";
	public static final String CUSTOM_MERGE_ID = "mr_mergeid";
	public static final String CUSTOM_MERGE_VALUE = "mr_mergevalue";
	public static final String CUSTOM_MERGE_GRID_SIZE = "mr_mergegridsize";
	public static final String CUSTOM_MERGE_GRID_ID = "mr_mergegridid";
	public static final String CUSTOM_MERGE_COL = "mr_mergecol";

	public static final String CUSTOM_GRID = "mr_grid";
	public static final String CUSTOM_GRID_SIZE = "mr_gridsize";
	public static final String CUSTOM_GRID_ID = "mr_gridid";
	public static final String CUSTOM_GRIDSPAN = "mr_gridspan";

}
