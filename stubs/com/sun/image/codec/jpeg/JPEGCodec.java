// Stand-in for the old JPEG codec that Resources.loadImage calls; it is gone from every JDK since 7
// and no registry serves it. Only the called member, decoding through javax.imageio.
package com.sun.image.codec.jpeg;

import java.io.InputStream;

import javax.imageio.ImageIO;

public class JPEGCodec {
	public static JPEGImageDecoder createJPEGDecoder(InputStream in) {
		// ImageIO reads any registered format and gives null for unreadable input; the JPEG codec
		// throws.
		return () -> ImageIO.read(in);
	}
}
