/*
 * Copies one stream into another through GZIP; neither method closes the streams it is given.
 */
package de.renvofen.commons;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Komprimiert und dekomprimiert Datenströme (GZIP).
 */
public class FileUtils {

	public static void compressStream(InputStream in, OutputStream out) throws IOException {
		GZIPOutputStream gzOut = new GZIPOutputStream(out);
		in.transferTo(gzOut);
		// finish writes the remaining data and the GZIP trailer without closing out.
		gzOut.finish();
		gzOut.flush();
	}

	public static void decompressStream(InputStream in, OutputStream out) throws IOException {
		new GZIPInputStream(in).transferTo(out);
		out.flush();
	}
}
