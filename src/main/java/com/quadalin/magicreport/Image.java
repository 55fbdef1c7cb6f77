package com.quadalin.magicreport;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.magicreport.engine.IObserverMessage;
import com.quadalin.magicreport.helper.FileUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * User defined class to represent an image with properties.
 */
@OpenApiAll
public class Image implements IObserverMessage, IVariable, Cloneable {

    /**
     * Constant that when used with {@link #setTransformationOption(int)} then transformation based on
     * width and height will use the size of whole paper.
     */
    public static final int FIT_PAPER = 1;

    /**
     * Constant that when used with {@link #setTransformationOption(int)} then transformation based on
     * width and height will maintain ratio.
     */
    public static final int MAINTAIN_RATIO = 2;

    /**
     * Constant that when used with {@link #setTransformationOption(int)} then image will be rotated left.
     */
    public static final int ROTATE_LEFT = 4;

    /**
     * Constant that when used with {@link #setTransformationOption(int)} then image will be rotated right.
     */
    public static final int ROTATE_RIGHT = 8;

    /**
     * Constant that when used with {@link #setTransformationOption(int)} then large images exceeding
     * paper size will be scaled.
     */
    public static final int LARGE_ONLY = 16;

    /**
     * Constant that indicates that image data is image.
     *
     * @see #setImageType(int)
     */
    public static final int IMAGE_TYPE_IMAGE = 0;

    /**
     * Constant that indicates that image data is icon
     *
     * @see #setImageType(int)
     */
    public static final int IMAGE_TYPE_ICON = 1;

    /**
     * Constant that when used with {@link #setTransformationOption(int)} then image will be
     * transformed to true color.
     */
    public static final int TRUE_TRANSFORM = 32;

    /**
     * Constant that when used with {@link #setTransformationOption(int)} then image will be rotated left.
     */
    public static final int FORCE_ROTATE_LEFT = 64;

    /**
     * Constant that when used with {@link #setTransformationOption(int)} then image will be rotated right.
     */
    public static final int FORCE_ROTATE_RIGHT = 128;

    /**
     * Constant that when used with {@link #setTransformationOption(int)} then image will be rotated.
     *
     * @see #FORCE_ROTATE_LEFT
     * @see #FORCE_ROTATE_RIGHT
     */
    public static final int FORCE_ROTATE = 256;

    /**
     * Serial UID.
     */
    private static final long serialVersionUID = 7617044597632700499L;

    /**
     * Unique identifier in document scope.
     */
    private String id;

    /**
     * User defined name.
     */
    private String name;

    /**
     * User defined properties.
     */
    private Map<String, Object> properties;

    /**
     * Image data. Data could be automatically set to <code>null</code> by
     * {@link #flush(Object)}. In that case the image is stored at the {@link #getImageFile()} location.
     */
    private transient BufferedImage data;

    /**
     * Location of single image from template or saved generated document.
     */
    private File imageFile;

    /**
     * Cached current image width.
     */
    private int width = -1;

    /**
     * Cached current image height.
     */
    private int height = -1;

    /**
     * Image type. Known values can be found from {@link ImageIO}, i.e. jpg, png.
     * Could be <code>null</code> if image format is not known.
     */
    private String imageFormat;

    /**
     * Original image type. Known values can be found from {@link ImageIO}, i.e. jpg, png.
     * Could be <code>null</code> if image format is not known.
     */
    private String originalImageFormat;

    /**
     * Image type: {@link #IMAGE_TYPE_IMAGE} or {@link #IMAGE_TYPE_ICON}.
     */
    private int imageType = IMAGE_TYPE_IMAGE;

    /**
     * Reference to original image file.
     */
    private File originalImageFile;

    /**
     * Cached original image width.
     */
    private int originalWidth = -1;

    /**
     * Cached original image height.
     */
    private int originalHeight = -1;

    /**
     * Image transform option. See the transformation constants.
     */
    private int transformationOption;

    /**
     * If <code>true</code> image must be saved.
     */
    private boolean changed = true;

    /**
     * Instead of storing information that image was used it can be set to dispose after first use.
     */
    private boolean disposeAfterUse;

    /**
     * Constructor.
     *
     * @param id unique identifier in document scope.
     * @param imageFile location of single image from template or saved generated document.
     * @param disposeAfterUse Instead of storing information that image was used it can be set to dispose
     * after first use.
     */
    public Image(String id, File imageFile, boolean disposeAfterUse) {
        super();
        // The assert also covers id, but only when assertions are enabled; at run time only a null
        // imageFile is rejected.
        assert(id != null && imageFile != null);
        if (imageFile == null) {
            throw new IllegalArgumentException("Image file must not be null");
        }
        this.id = id;
        // Both files start out the same, so ensureOriginal() adopts this file and never writes a
        // copy for file-based images.
        this.originalImageFile = imageFile;
        this.imageFile = imageFile;
        // The format comes from the file extension, and originalImageFormat stays null, so
        // getImageFormatToWrite() returns this value.
        this.imageFormat = FileUtils.getExtension(imageFile);
        this.disposeAfterUse = disposeAfterUse;
    }

    /**
     * Constructor.
     *
     * @param id unique identifier in document scope.
     * @param data image data.
     * @param imageFormat image format. Known values can be found from {@link ImageIO}, i.e. jpg, png.
     * @param disposeAfterUse Instead of storing information that image was used it can be set to dispose
     * after first use.
     */
    public Image(String id, BufferedImage data, String imageFormat, boolean disposeAfterUse) {
        super();
        assert(id != null && imageFormat != null);
        if (imageFormat == null) {
            throw new IllegalArgumentException("Image format must not be null");
        }
        this.id = id;
        this.data = data;
        this.imageFormat = imageFormat;
        this.disposeAfterUse = disposeAfterUse;
        // With null data the size caches stay -1, and getWidth()/getHeight() later fall back to
        // reading the image.
        if (data != null) {
            this.originalWidth = data.getWidth();
            this.originalHeight = data.getHeight();
            this.width = originalWidth;
            this.height = originalHeight;
        }
    }

    /**
     * Gets user defined properties.
     *
     * @return user defined properties.
     */
    public Map<String, Object> getProperties() {
        return properties;
    }

    /**
     * Sets user defined properties.
     *
     * @param properties user defined properties.
     */
    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }

    /**
     * Sets location of single original image from template or saved generated document.
     *
     * @param originalImageFile location of single image from template or saved generated document.
     */
    public void setOriginalImageFile(File originalImageFile) {
        this.originalImageFile = originalImageFile;
    }

    /**
     * Sets image original width.
     *
     * @param originalWidth image original width.
     */
    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    /**
     * Sets image original height.
     *
     * @param originalHeight image original height.
     */
    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    /**
     * Gets unique identifier in document scope.
     *
     * @return unique identifier in document scope.
     */
    public String getId() {
        return id;
    }

    /**
     * Sets unique identifier in document scope.
     *
     * @param id unique identifier in document scope.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Gets user defined name. Can be <code>null</code>.
     *
     * @return user defined name. Can be <code>null</code>.
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Sets user defined name.
     *
     * @param name user defined name. Can be <code>null</code>.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets image data. Data could be automatically set to <code>null</code> after use by
     * {@link #flush(Object)} method. In that case this method
     * returns <code>null</code> and {@link #getImageFile()} should be used.
     *
     * @return image data. Could be <code>null</code> if it is disposed by flush operation
     * @see #flush()
     */
    public BufferedImage getData() {
        // Only the exact format "jpg" (any case) is matched. Transparent pixels are painted white
        // because the new image has no alpha channel. The converted image replaces the field, so
        // flush() writes it only if getData() ran first.
        if (data != null && "jpg".equalsIgnoreCase(imageFormat)) { // jpg has no alpha channel
            // fill with white color
            BufferedImage nonAlphaImage = new BufferedImage(data.getWidth(), data.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics g = nonAlphaImage.getGraphics();
            g.drawImage(data, 0, 0, Color.WHITE, null);
            g.dispose();
            data = nonAlphaImage;
        }
        return data;
    }

    /**
     * Sets image data.
     *
     * @param data image data.
     */
    public void setData(BufferedImage data) {
        // Null data leaves width and height untouched, so the size cached before flush() still
        // answers after the data is dropped.
        this.data = data;
        if (data != null) {
            setWidth(data.getWidth());
            setHeight(data.getHeight());
        }
    }

    /**
     * Gets image format. Known values can be found from {@link ImageIO}, i.e. jpg, png.
     * Could be <code>null</code> if image format is not known.
     *
     * @return image format. Known values can be found from {@link ImageIO}, i.e. jpg, png.
     */
    public String getImageFormat() {
        return imageFormat;
    }

    /**
     * Sets image format. Known values can be found from {@link ImageIO}, i.e. jpg, png.
     *
     * @param imageFormat image format. Known values can be found from {@link ImageIO}, i.e. jpg, png.
     */
    public void setImageFormat(String imageFormat) {
        this.imageFormat = imageFormat;
    }

    /**
     * Gets original image type, i.e. jpg, png. Can be <code>null</code>
     * if image format is not known.
     *
     * @return image format. Known values can be found from {@link ImageIO}, i.e. jpg, png.
     */
    public String getOriginalImageFormat() {
        return originalImageFormat;
    }

    /**
     * Sets original image format. Known values can be found from {@link ImageIO}, i.e. jpg, png.
     *
     * @param originalImageFormat image format. Known values can be found from {@link ImageIO}, i.e. jpg, png.
     */
    public void setOriginalImageFormat(String originalImageFormat) {
        this.originalImageFormat = originalImageFormat;
    }

    /**
     * Sets user defined property.
     *
     * @param name  name of property.
     * @param value value of property.
     */
    public void setProperty(String name, Object value) {
        if (properties == null) {
            properties = new HashMap<String, Object>();
        }
        properties.put(name, value);
    }

    /**
     * Gets user defined property by its name. Can return null if it is does not exist.
     *
     * @param name name of property.
     *
     * @return value of property.
     */
    public Object getProperty(String name) {
        // Even a read creates the map, so getProperties() is never null after the first
        // getProperty() call.
        if (properties == null) {
            properties = new HashMap<String, Object>();
        }
        return properties.get(name);
    }

    /**
     * If returns <code>true</code> image must be saved with
     * {@link #flush(Object)} or {@link #flush()} method.
     *
     * @return <code>true</code> if image must be saved with {@link #flush(Object)} method.
     */
    public boolean isChanged() {
        return changed;
    }

    /**
     * If set to <code>true</code> image must be saved with
     * {@link #flush(Object)} method.
     *
     * @param changed if set to <code>true</code> image must be saved with {@link #flush(Object)}
     * and {@link #flush()} method.
     */
    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /**
     * Gets already loaded data. If image data is not loaded then it will be loaded from file.
     *
     * @return image data.
     */
    public BufferedImage readData() {
        BufferedImage data = getData();
        // The loaded image is returned but not stored in the field, so every call on flushed data
        // reads the file again. Null is returned when the file cannot be read, or when ImageIO has
        // no reader for it.
        if (data == null && getImageFile() != null) { // load from file
            FileInputStream is = null;
            try {
                is = new FileInputStream(getImageFile());
                data = ImageIO.read(is);
            } catch (IOException e) {
                // data stays null when the file cannot be read
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    // ignore close failure
                }
            }
        }
        return data;
    }

    /**
     * Saves data to file. Then this method will replace <code>data</code> with file reference.
     * Location for <code>baseDir</code> will be used from property "template.process.location" or the
     * temporary directory of {@link FileUtils} will be used to specify base path for saving image.
     *
     * @throws IOException if unexpected exception occurred.
     */
    public void flush() throws IOException {
        flush(this);
    }

    /**
     * Saves data to file. Then this method will replace <code>data</code> with file reference.
     * Location for <code>baseDir</code> will be used from property "template.process.location" or the
     * temporary directory of {@link FileUtils} will be used to specify base path for saving image.
     *
     * @param owner reference to object that is using an image file.
     *
     * @throws IOException if unexpected exception occurred.
     */
    public void flush(Object owner) throws IOException {
        // A no-op when data is already null, for example after an earlier flush or dispose().
        if (data != null) {
            FileOutputStream os = null;
            // A value that is not a String makes this cast throw ClassCastException.
            String baseDir = (String)getProperty("template.process.location");
            if (baseDir == null || baseDir.isEmpty()) {
                baseDir = FileUtils.getMrTempDir();
            }
            // The extension uses imageFormat, while the bytes use getImageFormatToWrite(). For
            // example, imageFormat "jpg" with originalImageFormat "png" puts PNG bytes in a ".jpg"
            // file.
            File tmp = FileUtils.createTempFile("", "." + imageFormat, baseDir, true);
            try {
                os = new FileOutputStream(tmp);
                ImageIO.write(data, getImageFormatToWrite(), os);
                // The file is recorded before data is dropped. If write throws, both data and the
                // old imageFile are kept.
                setImageFile(tmp);
                setData(null);
                // The owner is handed to FileUtils.track together with the new file. flush()
                // passes this image itself.
                FileUtils.track(tmp, owner);
            } catch (IOException e) {
                // write failure is ignored, data is kept
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
    }

    /**
     * Dispose image data. If data already flushed then this method does nothing.
     */
    public void dispose() {
        // Nothing is written first. If no imageFile exists, the pixels are lost and only the
        // cached size remains.
        this.data = null;
    }

    /**
     * Gets image size in pixels.
     *
     * @return image size in pixels.
     */
    public int getSize() {
        // Without data, getWidth()/getHeight() may read the file. For example, 200 x 100 gives
        // 20000.
        if (data == null) {
            return getWidth() * getHeight();
        }
        return data.getWidth() * data.getHeight();
    }

    /**
     * Gets image bounds.
     *
     * @return image bounds.
     */
    public Rectangle getBounds() {
        int width = getWidth();
        int height = getHeight();
        // The fallback runs only when both sizes are unknown. getWidth()/getHeight() already read
        // the data on their own.
        if (width <= 0 && height <= 0) {
            BufferedImage image = readData();
            if (image == null) {
                width = getWidth();
                height = getHeight();
            } else {
                width = image.getWidth();
                height = image.getHeight();
            }
        }
        return new Rectangle(0, 0, width, height);
    }

    /**
     * Sets image transformed width in points.
     *
     * @param width image transformed width in points.
     */
    public void setWidth(int width) {
        this.width = width;
        // Only the first size set becomes the original, while originalWidth is still -1. Later
        // calls, such as from rotate(), change only the current width.
        if (originalWidth == -1) {
            originalWidth = width;
        }
    }

    /**
     * Gets image transformed width in points.
     *
     * @return image transformed width in points.
     */
    public int getWidth() {
        // Zero or negative means the width is not known yet. The image is then read on every call,
        // and -1 is returned if it cannot be read.
        if (width > 0) {
            return width;
        } else {
            // if width has not been calculated, take it from the image data
            BufferedImage image = readData();
            if (image != null) {
                return image.getWidth();
            }
        }
        return width;
    }

    /**
     * Sets image transformed height in points.
     *
     * @param height image transformed height in points.
     */
    public void setHeight(int height) {
        this.height = height;
        // Only the first size set becomes the original, while originalHeight is still -1.
        if (originalHeight == -1) {
            originalHeight = height;
        }
    }

    /**
     * Gets image transformed height in points.
     *
     * @return image transformed height in points.
     */
    public int getHeight() {
        // Zero or negative means the height is not known yet. The image is then read on every
        // call, and -1 is returned if it cannot be read.
        if (height > 0) {
            return height;
        } else {
            // if height has not been calculated, take it from the image data
            BufferedImage image = readData();
            if (image != null) {
                return image.getHeight();
            }
        }
        return height;
    }

    /**
     * Gets location of single image from template or saved generated document.
     *
     * @return file of image.
     */
    public File getImageFile() {
        return imageFile;
    }

    /**
     * Sets location of single image from template or saved generated document.
     *
     * @param imageFile file of image.
     */
    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    /**
     * Indicates if image should be removed after first use.
     *
     * @return <code>true</code> if image should be removed after first use.
     */
    public boolean isDisposeAfterUse() {
        return disposeAfterUse;
    }

    /**
     * Sets whether is should be removed after first use.
     *
     * @param disposeAfterUse <code>true</code> if image should be removed after first use.
     */
    public void setDisposeAfterUse(boolean disposeAfterUse) {
        this.disposeAfterUse = disposeAfterUse;
    }

    /**
     * Gets image file as it was set by user.
     *
     * @return location of single image from template or saved generated document.
     */
    public File getOriginalImageFile() {
        // May write the data to a new temp file, or throw IllegalStateException when neither data
        // nor file exists.
        ensureOriginal();
        return originalImageFile;
    }

    /**
     * Gets image width in pixels as it was set by user.
     *
     * @return image width in pixels.
     */
    public int getOriginalWidth() {
        return originalWidth;
    }

    /**
     * Gets image height in pixels as it was set by user.
     *
     * @return image height in pixels.
     */
    public int getOriginalHeight() {
        return originalHeight;
    }

    /**
     * Gets image original bounds.
     *
     * @return image original bounds.
     */
    public Rectangle getOriginalBounds() {
        Rectangle bounds;
        // The fallback is used only when both sizes are still -1. A single known side is returned
        // as it is.
        if (originalWidth == -1 && originalHeight == -1) {
            bounds = getBounds(); // original size is undetermined yet -> use transformed bounds
        } else {
            bounds = new Rectangle(0, 0, originalWidth, originalHeight);
        }
        return bounds;
    }

    /**
     * Gets image transform option. See the transformation constants.
     *
     * @return image transform option.
     */
    public int getTransformationOption() {
        return transformationOption;
    }

    /**
     * Sets image transform option. See the transformation constants.
     *
     * @param transformationOption  image transform option. See the transformation constants.
     */
    public void setTransformationOption(int transformationOption) {
        this.transformationOption = transformationOption;
    }

    /**
     * Indicates whether image has been transformed with specific option.
     *
     * @param option transformation option to check.
     *
     * @return true if image has been transformed with specific option.
     */
    public boolean isTransformWithOption(int option) {
        // The constants are distinct bits and can be OR-ed together. For example, MAINTAIN_RATIO |
        // ROTATE_LEFT = 6, so asking for 4 is true and asking for 8 is false. A mask of several
        // bits is true if any one is set, and 0 is always false.
        return (transformationOption & option) != 0;
    }

    /**
     * Rotates image data in left or right direction.
     *
     * @param clock specifies rotation direction: <code>true</code> - clockwise, <code>false -</code>
     * counter clockwise.
     */
    public void rotate(boolean clock) {
        BufferedImage image = readData();
        if (image != null) {
            // Must run before setData(), so the saved original holds the unrotated pixels.
            ensureOriginal();
            BufferedImage result = new BufferedImage(image.getHeight(), image.getWidth(),
                    image.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : image.getType());
            Graphics2D g2d = result.createGraphics();
            AffineTransform transform = new AffineTransform();
            if (clock) {
                // The rotation is applied first and then the shift, mapping (x, y) to (h - y, x).
                // For a 200 x 100 source, the result is 100 x 200, and the source's top-left pixel
                // lands at the top-right.
                transform.concatenate(AffineTransform.getTranslateInstance(image.getHeight(), 0));
                transform.concatenate(AffineTransform.getRotateInstance(Math.toRadians(90)));
            } else {
                // This maps (x, y) to (y, w - x), so the source's top-left pixel lands at the
                // bottom-left of the result.
                transform.concatenate(AffineTransform.getTranslateInstance(0, image.getWidth()));
                transform.concatenate(AffineTransform.getRotateInstance(Math.toRadians(-90)));
            }
            g2d.drawImage(image, transform, null);
            // Updates only the current width and height. The original size set before is kept.
            setData(result);
        }
    }

    /**
     * Create cloned image but with original image file used as reference.
     *
     * @return {@link Image} of original file without saved image data.
     */
    public Image createOriginal() {
        // getOriginalImageFile() may write a file or throw. The size, type and transformation are
        // not copied, so the new image reads them lazily from the file.
        Image image = new Image(getId(), getOriginalImageFile(), isDisposeAfterUse());
        image.setName(getName());
        // Both images share the same map, so a property set on either one shows on both.
        image.properties = properties; // shares the same properties map
        return image;
    }

    /**
     * Save image data to a file if this were not saved yet.
     */
    public void ensureOriginal() {
        if (originalImageFile == null) {
            // Data without a file is saved under a "_" prefix. The file becomes both the original
            // and the current file, and it is tracked with this image as owner.
            if (imageFile == null && data != null) {
                String baseDir = (String)getProperty("template.process.location");
                if (baseDir == null || baseDir.isEmpty()) {
                    baseDir = FileUtils.getMrTempDir();
                }
                FileOutputStream os = null;
                try {
                    originalImageFile = FileUtils.createTempFile("_", "." + imageFormat, baseDir, true);
                    os = new FileOutputStream(originalImageFile);
                    ImageIO.write(data, getImageFormatToWrite(), os);
                    setImageFile(originalImageFile);
                    FileUtils.track(originalImageFile, this);
                } catch (IOException e) {
                    // A failed write leaves the original null, which triggers the exception below.
                    originalImageFile = null; // a partly written file is no original
                } finally {
                    try {
                        if (os != null) {
                            os.close();
                        }
                    } catch (IOException e) {
                        // do nothing
                    }
                }
            } else {
                originalImageFile = imageFile;
            }
            // Reached with null when there is neither data nor file, or when the write failed.
            if (originalImageFile == null) {
                throw new IllegalStateException("Invalid initialize state: null");
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashing and equality use id only. Images with the same id are equal whatever their data,
        // so changing id while the image sits in a hash-based collection breaks lookup.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // instanceof lets subclasses with the same id compare equal.
        if (!(obj instanceof Image))
            return false;
        Image other = (Image) obj;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        return true;
    }

    /**
     * Clones {@link Image}. Properties are copied only by reference and if you want
     * to change properties only for your cloned image then you need "deep clone" by yourself -
     * copying properties to new {@link Map} instance.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy is shallow: data, files and properties are shared with the source. Unlike
        // serialization, cloning keeps the transient data.
        return super.clone();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Raw fields are used, so -1 may show, and no file read is ever triggered.
        return "Image [id=" + id + ", width=" + width + ", height=" + height + "]";
    }

   /**
     * Gets image type.
     * <ul>
     *  <li>{@link #IMAGE_TYPE_IMAGE} </li>
     *  <li>{@link #IMAGE_TYPE_ICON} </li>
     * </ul>
     *
     * @return image type.
     */
    public int getImageType() {
        return imageType;
    }

    /**
     * Sets image type.
     *
     * @param imageType image type.
     *
     * @see {@link #IMAGE_TYPE_IMAGE}
     * @see {@link #IMAGE_TYPE_ICON}
     */
    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    /**
     * Prepare image format to be written into files. This method checks
     * original image format and returns value, which will be written
     * in real result file.
     *
     * @return image format to write.
     */
    public String getImageFormatToWrite() {
        String formatToWrite = "";
        // An empty originalImageFormat counts as unset, just like null.
        if (originalImageFormat == null || originalImageFormat.length() == 0) {
            formatToWrite = imageFormat;
        } else {
            formatToWrite = originalImageFormat;
        }

        return formatToWrite;
    }

}
