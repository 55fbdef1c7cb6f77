/*
 * Image operations a formatter offers to templates: two rotation forms, scaling, bounds read from
 * retained content, and page size in pixels at a given dpi.
 */
package com.quadalin.magicreport.engine.tools;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.Image;
import com.quadalin.magicreport.engine.ITool;

import java.awt.Rectangle;

@OpenApiAll
public interface IFormatterWrapper {

    abstract Image rotateImage(Image image, int degrees, boolean keepImageFormat);

    abstract Image rotateImage(Image image, int degrees);

    Image scale(Image image, double scalex, double scaley);

    Rectangle getBounds(ITool.RetainedString content);

    Rectangle getPaperBounds(int dpi);
}
