/*
 * Stand-in for the osbcp css-parser library (com.osbcp.cssparser), which no registry here serves.
 * Written from its callers in MagicReport; the parsing is handed on to net.sourceforge.cssparser.
 */
package com.osbcp.cssparser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.CSSParseException;
import org.w3c.css.sac.InputSource;
import org.w3c.css.sac.LexicalUnit;
import org.w3c.css.sac.Locator;
import org.w3c.css.sac.SelectorList;

import com.steadystate.css.parser.HandlerBase;
import com.steadystate.css.parser.SACParserCSS3;

/**
 * Parses a style sheet such as <code>sel { color: red; font-size: 12pt; }</code> into rules.
 * Uses the SAC layer of cssparser: its DOM layer needs org.w3c.dom.css, which javac --release 8 does not offer.
 */
public final class CSSParser {

    private CSSParser() {
    }

    /**
     * Parses a style sheet.
     *
     * @param css the style sheet.
     * @return the style rules, in source order.
     * @throws Exception if the style sheet cannot be parsed.
     */
    public static List<Rule> parse(String css) throws Exception {
        final List<Rule> rules = new ArrayList<Rule>();
        HandlerBase handler = new HandlerBase() {
            private List<PropertyValue> values;

            @Override
            public void startSelector(SelectorList selectors, Locator locator) {
                values = new ArrayList<PropertyValue>();
            }

            @Override
            public void endSelector(SelectorList selectors) {
                rules.add(new Rule(values));
                values = null;
            }

            @Override
            public void property(String name, LexicalUnit value, boolean important, Locator locator) {
                if (values != null) {
                    values.add(new PropertyValue(name, toText(value)));
                }
            }

            @Override
            public void warning(CSSParseException e) {
            }

            @Override
            public void error(CSSParseException e) {
                // the parser recovers by dropping the broken declaration
            }

            @Override
            public void fatalError(CSSParseException e) throws CSSException {
                throw e;
            }
        };
        SACParserCSS3 parser = new SACParserCSS3();
        parser.setDocumentHandler(handler);
        parser.setErrorHandler(handler);
        parser.parseStyleSheet(new InputSource(new StringReader(css)));
        return rules;
    }

    /**
     * Writes a value, e.g. <code>"Times New Roman", Arial</code> or <code>1px 2px</code>, from its chain of lexical units.
     */
    private static String toText(LexicalUnit value) {
        StringBuilder sb = new StringBuilder();
        String separator = "";
        for (LexicalUnit unit = value; unit != null; unit = unit.getNextLexicalUnit()) {
            if (unit.getLexicalUnitType() == LexicalUnit.SAC_OPERATOR_COMMA) {
                sb.append(',');
                separator = " ";
            } else if (unit.getLexicalUnitType() == LexicalUnit.SAC_OPERATOR_SLASH) {
                sb.append('/');
                separator = "";
            } else {
                sb.append(separator).append(unit);
                separator = " ";
            }
        }
        return sb.toString();
    }
}
