// Stand-in for JMagick's MagickImage, for the CMYK JPEG to RGB rewrite only: the pixels are read
// with the JDK's ImageIO JPEG reader as a raw raster (it reads CMYK/YCCK rasters but does not
// convert them), converted here and written back as an RGB JPEG.
package magick;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class MagickImage {
    /** ImageMagick's colorspace numbers for RGB and CMYK. */
    private static final int RGB = 1;
    private static final int CMYK = 12;

    private Raster raster;
    /** The Adobe APP14 transform flag: -1 no Adobe marker, 0 plain (inverted) CMYK, 2 YCCK. */
    private int adobeTransform = -1;
    private BufferedImage rgb;
    private String fileName;

    public MagickImage(ImageInfo info) throws IOException {
        fileName = info.fileName;
        ImageInputStream in = ImageIO.createImageInputStream(new File(info.fileName));
        if (in == null) {
            throw new IOException("cannot open " + info.fileName);
        }
        try {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                throw new IOException("no reader for " + info.fileName);
            }
            ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                raster = reader.readRaster(0, null);
                IIOMetadata metadata = reader.getImageMetadata(0);
                if (metadata != null) {
                    readAdobeTransform(metadata);
                }
            } finally {
                reader.dispose();
            }
        } finally {
            in.close();
        }
    }

    private void readAdobeTransform(IIOMetadata metadata) {
        try {
            Element root = (Element) metadata.getAsTree("javax_imageio_jpeg_image_1.0");
            NodeList adobe = root.getElementsByTagName("app14Adobe");
            if (adobe.getLength() > 0) {
                adobeTransform = Integer.parseInt(((Element) adobe.item(0)).getAttribute("transform"));
            }
        } catch (IllegalArgumentException e) {
            // Not a JPEG: no Adobe marker.
        }
    }

    public int getColorspace() {
        // Any four-band raster counts as CMYK here, whatever the file declares, while JMagick
        // reports the colorspace that ImageMagick recorded for the image.
        return raster.getNumBands() == 4 ? CMYK : RGB;
    }

    /** Converts the CMYK pixels to RGB; false when the image is not CMYK. */
    public boolean transformRgbImage(int colorspace) {
        if (colorspace != CMYK || raster.getNumBands() != 4) {
            return false;
        }
        int w = raster.getWidth();
        int h = raster.getHeight();
        rgb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] p = new int[4];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                raster.getPixel(raster.getMinX() + x, raster.getMinY() + y, p);
                if (adobeTransform == 2) {
                    // YCCK: the first three samples are YCbCr of the stored (inverted) C, M, Y.
                    double yy = p[0], cb = p[1] - 128, cr = p[2] - 128;
                    p[0] = clamp(yy + 1.402 * cr);
                    p[1] = clamp(yy - 0.344136 * cb - 0.714136 * cr);
                    p[2] = clamp(yy + 1.772 * cb);
                }
                if (adobeTransform < 0) {
                    // Without an Adobe marker the samples are plain ink amounts: invert them.
                    for (int i = 0; i < 4; i++) {
                        p[i] = 255 - p[i];
                    }
                }
                // Now every sample is 255 - ink, as Adobe stores it.
                int r = p[0] * p[3] / 255;
                int g = p[1] * p[3] / 255;
                int b = p[2] * p[3] / 255;
                rgb.setRGB(x, y, (r << 16) | (g << 8) | b);
            }
        }
        return true;
    }

    private static int clamp(double v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) Math.round(v);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** Writes the converted image as a JPEG to the file name. */
    public boolean writeImage(ImageInfo info) throws IOException {
        if (rgb == null) {
            throw new IOException("no converted image to write");
        }
        return ImageIO.write(rgb, "jpg", new File(fileName));
    }
}
