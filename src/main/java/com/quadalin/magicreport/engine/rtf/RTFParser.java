package com.quadalin.magicreport.engine.rtf;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.engine.rtf.node.RTFControl;
import com.quadalin.magicreport.engine.rtf.node.RTFNode;
import com.quadalin.magicreport.engine.rtf.node.RTFText;

/**
 * RTF Parser functions collection.
 */
@OpenApiAll
public final class RTFParser {

    /**
     * Prevents parser instantiating.
     */
    private RTFParser() {
    }

    /**
     * Parses string content of RTF data into RTFNode.
     *
     * @param data
     *            string content to parse
     *
     * @return RTF control whose name lasts until a space, digit or minus sign is found and whose parameter is the rest,
     *         or RTF text when data does not start with a backslash
     */
    public static RTFNode parse(CharSequence data) {
        if (data == null) {
            // Null input gives null. Empty input gives an RTFText with empty content.
            return null;
        }
        if (data.length() > 0 && data.charAt(0) == '\\') {
            //filter optional control
            int offset = 1;
            // Skips the "\*\" prefix, so "\*\foo" gets the name "foo".
            if (data.length() > 2 && data.charAt(1) == '*' && data.charAt(2) == '\\') {
                offset = 3; // *\
            }
            RTFControl control = new RTFControl();
            StringBuilder sbName = new StringBuilder();
            StringBuilder sbParameter = new StringBuilder();
            //states 0 name, 1 parameter
            int currentState = 0;
            for (int i = offset, count = data.length(); i < count; i++) {
                char c = data.charAt(i);
                // The first space ends the name and is dropped. Later spaces are kept in the
                // parameter.
                if (currentState == 0 && c == ' ') {
                    currentState = 1;
                } else if (Character.isDigit(c) || (currentState == 0 && c == '-')) {
                    currentState = 1;
                    sbParameter.append(c);
                } else if (currentState == 0) {
                    sbName.append(c);
                } else {
                    // Once the name has ended, every character, letters included, goes to the
                    // parameter.
                    sbParameter.append(c);
                }
            }
            // A lone backslash gives an empty name and an empty parameter.
            control.setName(sbName.toString());
            control.setParameter(sbParameter.toString());
            return control;
        } else {
            RTFText text = new RTFText();
            text.setTextContent(data.toString());
            return text;
        }
    }

}
