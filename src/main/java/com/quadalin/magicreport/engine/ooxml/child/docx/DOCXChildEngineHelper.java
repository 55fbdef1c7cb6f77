package com.quadalin.magicreport.engine.ooxml.child.docx;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicreport.Template;
import com.quadalin.magicreport.TemplateEngineFactory;
import com.quadalin.magicreport.engine.ITemplateEngine;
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
    private static Logger logger = Logger.getLogger("REPORTS");

    /**
     * Setup the sub-engine for new sub-document parsing
     *
     * @param engine engine
     * @param childEngine child engine
     * @param file child report file (subdocument file)
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setupChildEngine(ITemplateEngine engine, ITemplateEngine childEngine, File file)
    {
        if (engine instanceof DOCXEngine && childEngine instanceof DOCXEngine)
        {
            DOCXEngine docEngine = (DOCXEngine) engine;
            DOCXEngine docChildEngine = (DOCXEngine) childEngine;
            TemplateEngineFactory.getInstance().copy(docEngine, docChildEngine, true, true);
            cloneInternalVariables(docEngine, docChildEngine);
       }
        
    }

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

                String filePath=file.getAbsolutePath();
                if(!childPathAndIDMap.containsKey(filePath))
                {
                    String id="";
                    if(docInfo.getId()!=null)
                    {
                        id+=docInfo.getId()+"_";
                    }
                    id+="child"+childDocumentInfoMap.size();
                    documentInfo=new DocumentInfo(id,docInfo,filePath);
                    childPathAndIDMap.put(filePath, id);
                    childDocumentInfoMap.put(id, documentInfo);
                    docInfo.setChildPathAndIDMap(childPathAndIDMap);
                    docInfo.setChildDocumentInfoMap(childDocumentInfoMap);
                }
                else
                {
                    documentInfo=childDocumentInfoMap.get(childPathAndIDMap.get(filePath));
                }
            }
        }
        return documentInfo;
    }

    /**
     * @param templateEngine teplate engine
     * @param engine child engine
     * @param template template
     * @param docInfo docment info
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void manageArtifactFiles(ITemplateEngine templateEngine, ITemplateEngine engine,
        Template template, DocumentInfo docInfo)
    {
        if(templateEngine instanceof DOCXEngine &&
            docInfo!=null)
        {
            DOCXEngine docxEngine=(DOCXEngine)templateEngine;
            try
            {
                docxEngine.getDocumentSubFileInfo(template,"[Content_Types].xml",
                    new DOCXEngine.ContentTypeProcess(docInfo));
            }
            catch(Exception ex)
            {
                logger.debug("Cannot process content_type file : "+ex.getMessage());
            }

            try
            {
                docxEngine.getDocumentSubFileInfo(template,"word/_rels/document.xml.rels",
                    new DOCXEngine.DocumentRelationshipProcess(docInfo));
            }
            catch(Exception ex)
            {
                logger.debug("Cannot process relationship file : "+ex.getMessage());
            }

            DOCXEngine ngine = null;
            boolean isExist=false;
            if (engine instanceof DOCXEngine)
            {
                ngine = (DOCXEngine) engine;
            }
            else if (templateEngine instanceof DOCXEngine)
            {
                ngine = (DOCXEngine) templateEngine;
            }
            if (ngine != null)
            {
                Map<String, String> pathAndIdMap = null;
                pathAndIdMap = ngine.getDocInfo().getChildPathAndIDMap();
                for (String path : pathAndIdMap.keySet())
                {
                    if (path.equalsIgnoreCase(docInfo.getFilePath()))
                    {
                        String id = pathAndIdMap.get(path);
                        DocumentInfo info = ngine.getDocInfo().getChildDocumentInfoMap().get(id);
                        if (info.isUpdateChildStyleAndNumbering())
                        {
                            isExist = true;
                        }
                        break;
                    }
                }
            }
            if(!isExist)
            {
                try
                {
                    DOCXEngine.NumberingUpdateProcess numPro=
                        new DOCXEngine.NumberingUpdateProcess(docInfo,docxEngine);
                    docxEngine.getDocumentSubFileInfo(template,"word/numbering.xml",numPro);
                    docInfo.setNumberingContent(numPro.getContent());
                    docInfo.setUpdateChildStyleAndNumbering(true);
                    if (engine instanceof DOCXEngine)
                    {
                        DOCXEngine docxEngine1 = (DOCXEngine) engine;
                        docxEngine1.setAbStractId(numPro.getAbstractNumId());
                        docxEngine1.setNumId(numPro.getNumId());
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
                        docxEngine.getDocumentSubFileInfo(template,"word/styles.xml",styPro);
                        docInfo.setStyleContent(styPro.getContent());
                        docInfo.setChildStyleIdMap(styPro.getChildStyleIdMap());
                        docInfo.setUpdateChildStyleAndNumbering(true);
                        if (engine instanceof DOCXEngine)
                        {
                            DOCXEngine docxEngine1 = (DOCXEngine) engine;
                            docxEngine1.setStyleIds(styPro.getParentStyleIds());
                            docxEngine1.setStyleNameMap(styPro.getParentStyleNameMap());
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
     * @param engine one engine
     * @param childEngine another engine
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void cloneInternalVariables(ITemplateEngine engine, ITemplateEngine childEngine)
    {
        if (childEngine instanceof DOCXEngine && engine instanceof DOCXEngine)
        {
            DOCXEngine source = (DOCXEngine) engine;
            DOCXEngine target = (DOCXEngine) childEngine;
            source.setImageFormat(target.getImageFormat());
            source.setHyperLinkMap(target.getHyperLinkMap());
            source.setImageMap(target.getImageMap());
            source.setBookmarkList(target.getBookmarkList());
            source.setBookmarkListMap(target.getBookmarkListMap());
            source.setNumberingDef(target.getNumberingDef());
            source.setAbstractNumbering(target.getAbstractNumbering());
            source.setAbStractId(target.getAbStractId());
            source.setNumId(target.getNumId());
            source.setBookmarkN(source.getBookmarkList().size());
            source.setStyleIds(target.getStyleIds());
            source.setStyleNameMap(target.getStyleNameMap());
        }
        
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DOCXChildEngineHelper()
    {
        //do nothing
    }

}
