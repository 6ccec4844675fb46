/*
 * Builds a throwaway web root and database rows, then runs backupZip for one month of the notaris
 * register. It checks the download link, the archive's single entry, and that the backup working
 * folder is left empty. A second run with a missing deed file must throw and must not leave its
 * database query running.
 */
package obtatia.xdata;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;

public class BackupZipTest {
	@Test
	public void zipsTheMonthsDeedFiles() throws Exception {
		Path root = Files.createTempDirectory("webroot");
		Files.createDirectories(root.resolve("xdata/download"));
		Files.createDirectories(root.resolve("xdata/upload/backup"));
		Files.createDirectories(root.resolve("xdata/upload/akta"));
		Files.writeString(root.resolve("xdata/upload/akta/T-Z-2.pdf"), "isi akta");
		Db.exec("DELETE FROM datanotaris WHERE iddata LIKE 'T-Z-%'");
		Db.exec("DELETE FROM myfile WHERE mydata LIKE 'T-Z-%'");
		// Only the first row gets a myfile entry, so the row without a file must not appear in the
		// archive.
		Db.exec("INSERT INTO datanotaris (iddata, nomor, tgl, akta) VALUES ('T-Z-2', 2, DATE '2002-02-05', 'Akta Jual Beli'), ('T-Z-3', 3, DATE '2002-02-06', 'Akta Tanpa File')");
		Db.exec("INSERT INTO myfile VALUES ('AKTA-T-Z-2', 'T-Z-2', 'upload/akta/T-Z-2.pdf')");

		// This base path makes getRealPath resolve inside the temporary root; the server name and
		// port end up in the returned link.
		MockHttpServletRequest request = new MockHttpServletRequest(new MockServletContext("file:" + root));
		request.setServerName("kantor.example");
		request.setServerPort(8080);
		String hsl = new backupZip().backupzip(request, "notaris", "2002", "2");

		assertTrue(hsl.contains("<a href='http://kantor.example:8080/xdata/download/NOTARIS-2002-2.zip' download>NOTARIS-2002-2.zip</a>"));
		try (ZipInputStream zin = new ZipInputStream(new FileInputStream(root.resolve("xdata/download/NOTARIS-2002-2.zip").toFile()))) {
			ZipEntry e = zin.getNextEntry();
			// The entry name joins nomor, the date with its month blank-padded to nine characters
			// by to_char, and the akta title.
			assertEquals("2-05 February  2002-Akta Jual Beli.pdf", e.getName());
			assertEquals("isi akta", new String(zin.readAllBytes()));
			assertNull(zin.getNextEntry());
		}
		assertEquals(0, new File(root.toFile(), "xdata/upload/backup").list().length);

		// A deed file that is missing stops the backup, and its connection is still closed.
		Db.exec("INSERT INTO myfile VALUES ('AKTA-T-Z-3', 'T-Z-3', 'upload/akta/hilang.pdf')");
		try { new backupZip().backupzip(request, "notaris", "2002", "2"); fail(); } catch (FileNotFoundException e) { }
		String sesi = "SELECT count(*) FROM pg_stat_activity WHERE query LIKE 'SELECT iddata, nomor, to_char(tgl,''DD Month YYYY''), akta, (SELECT file%'";
		// Polls for up to two seconds in 100 ms steps, so a session that is still ending gets time
		// before the final check.
		for (int i = 0; i < 20 && !Db.one(sesi).equals("0"); i++) Thread.sleep(100);
		assertEquals("0", Db.one(sesi));
	}
}
