package com.quadalin.magicreport.helper.image;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.Image;

import java.util.List;

/**
 * Interface allowing your own implemented image resolver.
 */
@OpenApiAll
public interface IImageSearch
{
    /**
     * Get the {@link com.quadalin.magicreport.Image Image} from an input, which may be a whole path or just the filename.
     * @param project the name of the project where the command is executing.
     * @param name the original input, it may be an entire path or just the filename.
     * @param type the type of suffix to be appended.
     * @return Returns the found image otherwise <code>null</code>.
     */
    Image search(final String project, final String name, final String type);

    /**
     * Like {@link #search(String, String, String)} but a list of possible names.
     * @param project the name of the project where the command is executing.
     * @param list a list of possible names where it may be able to find the image.
     * @param type the type of suffix to be appended.
     * @return Returns the found image otherwise <code>null</code>.
     */
    Image search(final String project, final List<String> list, final String type);
}
