/*
 * Generates docbook output and then rewrites it with a SAX pass that re-parents nested block
 * elements and drops empty ones. postProcess reads the template's reader, parses it, and streams
 * the result to the template's writer through PostProcessHandler. Outside a book or article root,
 * the handler echoes start tags as they arrive and writes end tags while no tree is open. Inside
 * one, it builds an ElementNode tree on the openElements stack and writes a tree only when it is
 * closed or displaced. The characters and endElement callbacks read currentTag, tagStack and
 * lastElement, which startElement and endElement set, so they depend on SAX delivering events in
 * document order.
 */
package com.quadalin.magicreport.engine.velocity;

import com.quadalin.annotation.InternalApi;
import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.ParseErrorException;
import com.quadalin.magicreport.Template;
import com.quadalin.magicreport.TemplateException;
import com.quadalin.magicreport.engine.xml.ElementNode;
import com.quadalin.magicreport.engine.xml.Node;
import com.quadalin.magicreport.engine.xml.TextNode;
import com.quadalin.magicreport.engine.xml.XMLDataHandler;
import com.quadalin.magicreport.format.DocBookFormatter;
import com.quadalin.magicreport.helper.XMLUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Docbook engine works like {@link XMLEngine} but uses {@link DocBookFormatter}
 * with docbook as the template input format.
 */
@OpenApiAll
public class DocBookEngine extends XMLEngine
{

    /**
     * Elements treated as blocks: any of these opened inside another block is moved up beside it
     * rather than nested, unless its parent is a listitem.
     */
    static final List<String> blockTags = new ArrayList<String>(4);

    static
    {
        blockTags.add("para");
        blockTags.add("itemizedlist");
        blockTags.add("orderedlist");
        blockTags.add("table");
    }

    /**
     * Constructor.
     */
    public DocBookEngine()
    {
        // The input format property is set before the formatter is built, so the DocBookFormatter
        // receives a properties object that already names docbook.
        properties.put("template.input.format", "docbook");
        setFormatter(new DocBookFormatter(properties));
    }

    @Override
    protected void postProcess(Template templateArg) throws TemplateException
    {
        // post process, remove invalid paragraph elements
        BufferedReader in = null;
        BufferedWriter out = null;
        try
        {
            // With a null template, nothing is read or written and the method returns without
            // error.
            if(templateArg != null)
            {
                in = new BufferedReader(templateArg.getReader());
                out = new BufferedWriter(templateArg.getWriter());

                InputSource is = new InputSource(in);
                // Called on the reader after the InputSource wraps it but before parse, so it runs
                // ahead of the parser's first read.
                XMLUtils.skipBOM(in);
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setNamespaceAware(true);
                // With namespace prefixes enabled, SAX passes prefixed qualified names and xmlns
                // declarations to startElement, so writeAttributes can write them back out
                // unchanged.
                factory.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
                factory.setValidating(false);
                SAXParser parser = factory.newSAXParser();
                // The handler writes the rewritten document into out as events arrive; nothing is
                // buffered here beyond the BufferedWriter.
                parser.parse(is, new PostProcessHandler(out));
            }
        }
        catch (SAXException e)
        {
            // Each parse, I/O or parser setup failure is rethrown as a ParseErrorException, so
            // callers see only that type.
            throw new ParseErrorException(e);
        }
        catch (IOException e)
        {
            throw new ParseErrorException(e);
        }
        catch (TransformerFactoryConfigurationError e)
        {
            throw new ParseErrorException(e);
        }
        catch (ParserConfigurationException e)
        {
            throw new ParseErrorException(e);
        }
        finally
        {
            // The reader is closed, but out below is only flushed, leaving the template's writer
            // open; close errors are ignored so they cannot hide an exception from the try block.
            try
            {
                if(in != null)
                {
                    in.close();
                }
            }
            catch (IOException e)
            {
                // ignore
            }
            try
            {
                if(out != null)
                {
                    out.flush();
                }
            }
            catch (IOException e)
            {
                // ignore
            }
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private static class PostProcessHandler extends XMLDataHandler
    {
        /**
         * Elements still being built; the bottom entry is the root of the current tree, and the
         * tree is written once that root is popped.
         */
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
                protected Stack<ElementNode> openElements = new Stack<ElementNode>();
        /**
         * True between the start and end of a book or article element; only then are elements
         * collected into trees instead of echoed.
         */
        private boolean inBook;
        /**
         * Name of the last element event, with a leading "/" for an end tag; characters uses it to
         * decide where text belongs.
         */
        private String currentTag;
        /**
         * Element whose name and attributes are copied to wrap text that no longer has an open
         * parent.
         */
        private ElementNode lastElement;
        /**
         * Raw names of elements opened inside the book, kept apart from openElements because moved
         * or removed elements no longer match that stack.
         */
        private Stack<String> tagStack = new Stack<String>();

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
                public PostProcessHandler(Writer writer)
        {
            super(writer);
        }

        /**
         * Tells whether the nodes hold text or an empty element such as imagedata, which is content too.
         */
        private static boolean hasContent(Collection<Node> nodes)
        {
            for(Node node : nodes)
            {
                // An element with no children counts as content, so an empty tag like imagedata
                // keeps its block; an empty collection returns false.
                if(node instanceof TextNode || node.getChildNodes().isEmpty() || hasContent(node.getChildNodes()))
                {
                    return true;
                }
            }
            return false;
        }

        @Override
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
                public void startElement(String uri, String local, String tagName, Attributes attributes) throws SAXException
        {
            // Recorded before anything else so the following characters call knows the last event
            // was this start tag.
            currentTag = tagName;

            ElementNode newElement = new ElementNode(tagName, attributes);
            if(inBook)
            {
                // Pushed for every element inside the book, even when it becomes a top-level
                // element of a new tree.
                tagStack.push(tagName);
                if(!openElements.isEmpty())
                {
                    // Example: inside a section, a para opened while another para is open is moved
                    // up to the section as a sibling of the outer para, unless the outer para has
                    // no content, in which case the outer one is removed.
                    if(blockTags.contains(tagName))
                    {
                        ElementNode parentElement = openElements.peek();
                        // Blocks directly under a listitem are valid docbook, so they stay nested.
                        if("listitem".equals(parentElement.getName()))
                        {
                            parentElement.appendChild(newElement);
                        }
                        else
                        {
                            // Walks up from the open parent through non-block ancestors until a
                            // block ancestor is found.
                            while (parentElement != null)
                            {
                                if(blockTags.contains(parentElement.getName()))
                                {
                                    ElementNode grandParent = (ElementNode)parentElement.getParentNode();
                                    // If there is no grandparent, close the element, else move the new element into the grandparent
                                    if(grandParent != null)
                                    {
                                        Collection childNodes = parentElement.getChildNodes();
                                        // The displaced block is dropped only when it holds
                                        // nothing; otherwise it stays in the grandparent, ahead of
                                        // the new element.
                                        if(!hasContent(childNodes))
                                        {
                                            openElements.pop();
                                            grandParent.removeChild(parentElement);
                                        }
                                        // Read after any removal, so lastElement is the sibling
                                        // just before the new element, used later to wrap trailing
                                        // text.
                                        lastElement = (ElementNode)grandParent.getLastChild();
                                        grandParent.appendChild(newElement);
                                        break;
                                    }
                                    // A block with no grandparent is a tree root; it is popped and
                                    // written immediately if it has content, and then the walk
                                    // ends because the root has no parent.
                                    parentElement = openElements.pop();
                                    Collection childNodes = parentElement.getChildNodes();
                                    lastElement = parentElement;
                                    if(hasContent(childNodes))
                                    {
                                        write(parentElement.toString());
                                    }
                                }

                                parentElement = (ElementNode)parentElement.getParentNode();
                            }
                            // If the walk found no block ancestor, the new element goes under the
                            // current top of the stack; if the root was written and popped, the
                            // stack may be empty and the new element starts a new tree.
                            if(parentElement == null && !openElements.isEmpty())
                            {
                                ElementNode topElement = openElements.peek();
                                topElement.appendChild(newElement);
                            }
                        }
                    }
                    else
                    {
                        openElements.peek().appendChild(newElement);
                    }
                }
                // The new element is always pushed, so every start tag inside the book has a
                // matching entry for endElement to pop.
                openElements.push(newElement);
            }
            else
            {
                // The book or article start tag itself takes this branch, so it is echoed directly
                // before collection begins.
                if("book".equals(tagName) || "article".equals(tagName))
                {
                    inBook = true;
                }
                write("<" + tagName);
                writeAttributes(attributes);
                write(">");
            }
        }

        @Override
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
                public void characters(char[] ch, int start, int length) throws SAXException
        {
            // The untrimmed text is kept in the buffer so it can be restored below.
            StringBuffer cBuffer = new StringBuffer();
            cBuffer.append(ch, start, length);
            String value = cBuffer.toString().trim();
            // blanks after an inline element, e.g. between two links, are kept
            if(value.length() != 0 || (currentTag.charAt(0) == '/' && !blockTags.contains(currentTag.substring(1)) && !openElements.isEmpty()))
            {
                // Text is kept untrimmed when it is not blank, or when it directly follows the end
                // of an inline element inside an open tree. Otherwise blank text becomes empty and
                // is dropped below.
                value = cBuffer.toString();
            }

            if("".equals(value))
            {
                return;
            }

            // With no open tree, text is written at once: raw if no element has been written yet,
            // otherwise inside a fresh element named like lastElement.
            if(openElements.isEmpty())
            {
                if(lastElement == null)
                {
                    write(ch, start, length);
                }
                else
                {
                    ElementNode parentElement = new ElementNode(lastElement.getName(), lastElement.getAttributes());
                    parentElement.appendContent(ch, start, length);
                    write(parentElement.toString());
                }
            }
            else
            {
                // Text after an end tag while a para is still open in tagStack.
                if(currentTag.charAt(0) == '/' && "para".equalsIgnoreCase(tagStack.peek()))
                {
                    ElementNode topElement = openElements.peek();
                    if(topElement == null)
                    {
                        return;
                    }
                    // Example: for <section><para>a<para>b</para>c</para></section>, the inner
                    // para was already moved beside the outer one. The text "c" is then wrapped in
                    // a new element named like lastElement and appended to the section, so the
                    // result is para a, para b, para c.
                    if(currentTag.equalsIgnoreCase("/para"))
                    {
                        ElementNode grandParent = (ElementNode)topElement.getParentNode();
                        if(grandParent == null)
                        {
                            // The open element is a tree root, so the text simply stays in it.
                            topElement.appendChild(new TextNode(value));
                        }
                        else
                        {
                            // Create a copy of the last element, or a new para
                            ElementNode parentElement;
                            if(lastElement != null)
                            {
                                parentElement = new ElementNode(lastElement.getName(), lastElement.getAttributes());
                            }
                            else
                            {
                                parentElement = new ElementNode("para");
                            }
                            parentElement.appendChild(new TextNode(value));

                            Collection topChildNodes = topElement.getChildNodes();
                            // The open element is removed from its parent if it has no text
                            // content of its own, so an emptied wrapper is not written.
                            if(!topElement.hasTextContent(topChildNodes))
                            {
                                grandParent.removeChild(topElement);
                            }
                            grandParent.appendChild(parentElement);
                        }
                    }
                    else
                    {
                        topElement.appendChild(new TextNode(value));
                    }
                }
                else if(currentTag.charAt(0) != '/')
                {
                    // Text right after a start tag goes into the deepest element on the chain of
                    // last children that ends in a text node or in no child; each non-text child
                    // on that chain is cast to ElementNode.
                    ElementNode topElement = openElements.peek();
                    ElementNode lastNode = topElement;
                    Node tempNode = lastNode.getLastChild();
                    while(lastNode != null && (tempNode != null && !(tempNode instanceof TextNode)))
                    {
                        lastNode = (ElementNode)tempNode;
                        tempNode = lastNode.getLastChild();
                    }
                    if(lastNode != null)
                    {
                        lastNode.appendChild(new TextNode(value));
                    }
                }
                else
                {
                    // Text after any other end tag goes into the current open element.
                    ElementNode topElement = openElements.peek();
                    if(topElement != null)
                    {
                        topElement.appendChild(new TextNode(value));
                    }
                }
            }
        }

        @Override
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
                public void endElement(String uri, String local, String tagName) throws SAXException
        {
            // Marks the last event as an end tag, which characters checks by the leading "/".
            currentTag = "/" + tagName;
            // Closing book or article clears inBook before the branch below, so its end tag takes
            // the echo path.
            if("book".equals(tagName) || "article".equals(tagName))
            {
                inBook = false;
            }

            if(inBook)
            {
                // tagStack is popped only on a case-insensitive name match, so an unbalanced end
                // tag leaves it unchanged.
                String peek = tagStack.peek();
                if(tagName.equalsIgnoreCase(peek))
                {
                    tagStack.pop();
                }

                // Remove last element
                if(!openElements.isEmpty() && tagName.equals(openElements.peek().getName()))
                {
                    // The element is popped only if it is the top entry by exact name. An element
                    // that was displaced and popped earlier is skipped here.
                    ElementNode element = openElements.pop();
                    // Closing the root writes the whole tree, unless it has no content, in which
                    // case nothing is written.
                    if(openElements.isEmpty())
                    {
                        Collection childNodes = element.getChildNodes();
                        if(hasContent(childNodes))
                        {
                            write(element.toString());
                        }
                    }
                }
            }
            else
            {
                // Outside the book, end tags are echoed only while no tree is open.
                if(openElements.isEmpty())
                {
                    write("</" + tagName + ">");
                }
            }
        }

    }

}
