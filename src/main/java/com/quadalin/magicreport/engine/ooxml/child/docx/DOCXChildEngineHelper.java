/*
 * Prepares DOCX template engines for rendering sub-documents (child reports) inside a parent
 * document, and merges each sub-document's package parts into shared bookkeeping. setupChildEngine
 * copies the parent engine into the child through TemplateEngineFactory, then passes image,
 * hyperlink, bookmark, numbering and style state across with cloneInternalVariables.
 * createDocumentInfo registers a sub-document file once under the engine's main DocumentInfo,
 * keyed by absolute path, and returns the existing record when the same file comes again.
 * manageArtifactFiles runs a sub-document's DocumentInfo through the child engine's content type,
 * relationship, numbering and style processors, and writes the resulting numbering and style ids
 * back to the parent engine. Each method does nothing, or returns null, unless the engines
 * involved are DOCXEngine instances.
 */
package com.quadalin.magicreport.engine.ooxml.child.docx;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.Template;
import com.quadalin.magicreport.TemplateEngineFactory;
import com.quadalin.magicreport.engine.ITemplateEngine;
import com.quadalin.magicreport.engine.ooxml.DOCXConstants;
import com.quadalin.magicreport.engine.velocity.DOCXEngine;

import java.io.File;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Helper class for setting up the child engine for child reports
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class DOCXChildEngineHelper
{
    /**
     * Shared by every method here; failures while processing sub-document parts are logged at
     * debug level only and are never rethrown.
     */
    private static Logger logger = Logger.getLogger("REPORTS");

    /**
     * Setup the sub-engine for new sub-document parsing
     *
     * @param childEngine child engine
     * @param parentEngine parent engine
     * @param file child report file (subdocument file)
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setupChildEngine(ITemplateEngine childEngine, ITemplateEngine parentEngine, File file)
    {
        // Both engines must be DOCX engines; for any other pair the child engine is left
        // untouched.
        if (childEngine instanceof DOCXEngine && parentEngine instanceof DOCXEngine)
        {
            DOCXEngine docxChildEngine = (DOCXEngine) childEngine;
            DOCXEngine docxParentEngine = (DOCXEngine) parentEngine;
            TemplateEngineFactory.getInstance().copy(docxChildEngine, docxParentEngine, true, true);
            // Runs after the factory copy, so for every field that cloneInternalVariables sets,
            // the child ends up with the parent's value, with the parent as source and the child
            // as target.
            cloneInternalVariables(docxChildEngine, docxParentEngine);
       }
        
    }

    /**
     * Returns the DocumentInfo registered for the given sub-document file, creating and
     * registering it on the first call; returns null when the engine is not a DOCX engine or has
     * no main document info.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static DocumentInfo createDocumentInfo(ITemplateEngine engine, File file)
    {
        DocumentInfo documentInfo=null;
        if(engine instanceof DOCXEngine)
        {
            DOCXEngine docxEngine=(DOCXEngine)engine;
            DocumentInfo docInfo=docxEngine.getMainDocInfo();
            if(docInfo!=null)
            {
                Map<String,String> childPathAndIDMap=docInfo.getChildPathAndIDMap();
                Map<String,DocumentInfo> childDocumentInfoMap=docInfo.getChildDocumentInfoMap();

                // The absolute path string is the lookup key and is matched exactly, so two
                // spellings of one file that give different absolute paths get separate records.
                String filePath=file.getAbsolutePath();
                if(!childPathAndIDMap.containsKey(filePath))
                {
                    String id="";
                    if(docInfo.getId()!=null)
                    {
                        id+=docInfo.getId()+"_";
                    }
                    // The index is the number of children already registered, so ids run child0,
                    // child1 and so on; with a main id of "r" and two existing children, the new
                    // id is "r_child2".
                    id+="child"+childDocumentInfoMap.size();
                    documentInfo=new DocumentInfo(id,docInfo,filePath);
                    // Both maps are updated together, so the path leads to the id and the id leads
                    // to the record; a later call with the same path takes the else branch.
                    childPathAndIDMap.put(filePath, id);
                    childDocumentInfoMap.put(id, documentInfo);
                    // The maps were changed in place, so these setters store the same instances
                    // back.
                    docInfo.setChildPathAndIDMap(childPathAndIDMap);
                    docInfo.setChildDocumentInfoMap(childDocumentInfoMap);
                }
                else
                {
                    // A repeated file yields the same DocumentInfo instance that its first call
                    // created.
                    documentInfo=childDocumentInfoMap.get(childPathAndIDMap.get(filePath));
                }
            }
        }
        return documentInfo;
    }

    /**
     * @param childEngine child engine
     * @param parentEngine parent engine
     * @param template template
     * @param docInfo docment info
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void manageArtifactFiles(ITemplateEngine childEngine, ITemplateEngine parentEngine,
        Template template, DocumentInfo docInfo)
    {
        // Nothing is done for a non-DOCX child engine or a null docInfo.
        if(childEngine instanceof DOCXEngine &&
            docInfo!=null)
        {
            DOCXEngine docxEngine=(DOCXEngine)childEngine;
            // Each part is processed in its own try block, so a failure in one part is logged and
            // the following parts are still processed.
            try
            {
                docxEngine.getDocumentSubFileInfo(template,DOCXConstants.FILE_CONTENT_TYPE_NAME,
                    new DOCXEngine.ContentTypeProcess(docInfo));
            }
            catch(Exception ex)
            {
                logger.debug("Cannot process content_type file : "+ex.getMessage());
            }

            try
            {
                docxEngine.getDocumentSubFileInfo(template,DOCXConstants.FILE_DOCUMENT_RELATION,
                    new DOCXEngine.DocumentRelationshipProcess(docInfo));
            }
            catch(Exception ex)
            {
                logger.debug("Cannot process relationship file : "+ex.getMessage());
            }

            // The parent engine's document info is searched when the parent is a DOCX engine;
            // otherwise the child engine's own document info is used.
            DOCXEngine infoEngine = null;
            boolean isExist=false;
            if (parentEngine instanceof DOCXEngine)
            {
                infoEngine = (DOCXEngine) parentEngine;
            }
            else if (childEngine instanceof DOCXEngine)
            {
                infoEngine = (DOCXEngine) childEngine;
            }
            if (infoEngine != null)
            {
                Map<String, String> pathAndIdMap = infoEngine.getDocInfo().getChildPathAndIDMap();
                for (String path : pathAndIdMap.keySet())
                {
                    // This match ignores case, whereas createDocumentInfo matches paths exactly.
                    if (path.equalsIgnoreCase(docInfo.getFilePath()))
                    {
                        String id = pathAndIdMap.get(path);
                        DocumentInfo info = infoEngine.getDocInfo().getChildDocumentInfoMap().get(id);
                        // isExist becomes true only when the matching record's styles and
                        // numbering were already merged; the loop stops at the first path match
                        // either way.
                        if (info.isUpdateChildStyleAndNumbering())
                        {
                            isExist = true;
                        }
                        break;
                    }
                }
            }
            // Numbering and style merging is skipped when the record found above already carries
            // the updateChildStyleAndNumbering flag that these steps set.
            if(!isExist)
            {
                try
                {
                    DOCXEngine.NumberingUpdateProcess numPro=
                        new DOCXEngine.NumberingUpdateProcess(docInfo,docxEngine);
                    // The numbering processor reads the sub-document's numbering part; its content
                    // is stored on docInfo, and its abstract numbering id and numbering id are
                    // handed to the parent engine.
                    docxEngine.getDocumentSubFileInfo(template,DOCXConstants.FILE_NUMBERING,numPro);
                    docInfo.setNumberingContent(numPro.getContent());
                    // The flag is set as soon as numbering succeeds, so a later failure in the
                    // style step does not clear it.
                    docInfo.setUpdateChildStyleAndNumbering(true);
                    if (parentEngine instanceof DOCXEngine)
                    {
                        DOCXEngine docxParentEngine = (DOCXEngine) parentEngine;
                        docxParentEngine.setAbStractId(numPro.getAbstractNumId());
                        docxParentEngine.setNumId(numPro.getNumId());
                    }
                }
                catch(Exception ex)
                {
                    logger.debug("Cannot process numbering file : "+ex.getMessage());
                }
                if(!isExist)
                {
                    try
                    {
                        DOCXEngine.StyleUpdateProcess styPro=
                            new DOCXEngine.StyleUpdateProcess(docInfo,docxEngine);
                        // The style processor reads the sub-document's styles part; docInfo keeps
                        // the resulting content and the child style id map, and the parent engine
                        // receives the processor's parent style ids and style name map.
                        docxEngine.getDocumentSubFileInfo(template,DOCXConstants.FILE_STYLE,styPro);
                        docInfo.setStyleContent(styPro.getContent());
                        docInfo.setChildStyleIdMap(styPro.getChildStyleIdMap());
                        docInfo.setUpdateChildStyleAndNumbering(true);
                        if (parentEngine instanceof DOCXEngine)
                        {
                            DOCXEngine docxParentEngine = (DOCXEngine) parentEngine;
                            docxParentEngine.setStyleIds(styPro.getParentStyleIds());
                            docxParentEngine.setStyleNameMap(styPro.getParentStyleNameMap());
                        }
                    }
                    catch(Exception ex)
                    {
                        logger.debug("Cannot process style file : "+ex.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Clone internal variable map from one engine to another
     *
     * @param target the engine that receives the variables
     * @param source the engine whose variables are copied
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void cloneInternalVariables(ITemplateEngine target, ITemplateEngine source)
    {
        if (source instanceof DOCXEngine && target instanceof DOCXEngine)
        {
            DOCXEngine docxTarget = (DOCXEngine) target;
            DOCXEngine docxSource = (DOCXEngine) source;
            docxTarget.setImageFormat(docxSource.getImageFormat());
            docxTarget.setHyperLinkMap(docxSource.getHyperLinkMap());
            docxTarget.setImageMap(docxSource.getImageMap());
            docxTarget.setBookmarkList(docxSource.getBookmarkList());
            docxTarget.setBookmarkListMap(docxSource.getBookmarkListMap());
            docxTarget.setNumberingDef(docxSource.getNumberingDef());
            docxTarget.setAbstractNumbering(docxSource.getAbstractNumbering());
            docxTarget.setAbStractId(docxSource.getAbStractId());
            docxTarget.setNumId(docxSource.getNumId());
            // This call must follow setBookmarkList, because the count is taken from the target's
            // list just assigned; a source with 3 bookmarks gives setBookmarkN a value of 3.
            docxTarget.setBookmarkN(docxTarget.getBookmarkList().size());
            docxTarget.setStyleIds(docxSource.getStyleIds());
            docxTarget.setStyleNameMap(docxSource.getStyleNameMap());
        }
        
    }

    /**
     * All methods are static, so this constructor holds no state.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DOCXChildEngineHelper()
    {
        //do nothing
    }

}
