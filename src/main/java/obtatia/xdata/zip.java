package obtatia.xdata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletRequest;

public class zip {
	// Writes fileto/filename, a zip archive of every file in the folder filefrom of the web root.
	public void myzip(HttpServletRequest request, String filename, String filefrom, String fileto) throws IOException {
		File dir = new File(request.getRealPath(filefrom));
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(new File(fileto, filename)))) {
			for (File file : dir.listFiles()) {
				if (file.isDirectory()) continue;
				zos.putNextEntry(new ZipEntry(file.getName()));
				Files.copy(file.toPath(), zos);
				zos.closeEntry();
			}
		}
	}
}
