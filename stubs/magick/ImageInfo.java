// Stand-in for JMagick's ImageInfo: names the image file to read and to write.
package magick;

public final class ImageInfo {
    final String fileName;

    public ImageInfo(String fileName) {
        this.fileName = fileName;
    }
}
