package com.galdavan.funny.comedy.video.clip.utility;

import java.io.File;
import java.io.IOException;

public class FileUtil {

	public static void moveFile(File src, File dest) throws IOException {

		// renameTo signals failure only by returning false, so that is thrown as an IOException.
		if (!src.renameTo(dest))
			throw new IOException("Could not move " + src + " to " + dest);

	}
}
