/*
 * Contract for a document that registers colours, fonts, lists, objects and styles, each add
 * method returning an int; the constants number five element kinds.
 */
package com.quadalin.magicreport.format.html;

import com.quadalin.annotation.OpenApiAll;

import java.awt.Color;
import java.awt.Font;

import javax.swing.text.Style;

@OpenApiAll
public interface StyledDocument {

    public static final int CHARACTER = 1;
    public static final int COLOR = 2;
    public static final int FONT = 3;
    public static final int PARAGRAPH = 4;
    public static final int TABLE = 5;

    //Add element into Style
    int addColor(Color color);
    int addFont(Font font);
    int addList(List list);
    int addObject(Object object);
    int addStyle(Style style);
}
