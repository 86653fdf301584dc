// Stand-in for the old JPEG codec's decoder (see JPEGCodec): only the member Resources calls.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface JPEGImageDecoder {
	BufferedImage decodeAsBufferedImage() throws IOException;
}
