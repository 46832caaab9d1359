package com.galdavan.funny.comedy.video.clip.utility;

import java.io.File;

public class FileUtil {

	public static void moveFile(File src, File dest) {

		// renameTo signals failure only by returning false. Here that value is dropped.
		src.renameTo(dest);

	}
}
