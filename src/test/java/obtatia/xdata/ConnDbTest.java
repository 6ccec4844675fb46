/*
 * Checks connDb's names and connections against the local xdata database, and that each class's
 * main prints its banner. closedb is expected to close the same connection koneksidb handed out.
 * closeCon is expected to end only idle sessions of that database.
 */
package obtatia.xdata;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

public class ConnDbTest {
	connDb koneksi = new connDb();

	@Test
	public void everyMainPrintsItsBanner() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Output is captured so that all eleven banners can be compared as one line with
		// whitespace collapsed. The finally restores the real stream even if a main throws.
		System.setOut(new PrintStream(buf, true));
		try {
			xs_xdata.main(new String[0]); connDb.main(null); UserProfile.main(null); Legalisasi.main(null);
			Waarmerking.main(null); aktaNotaris.main(null); History.main(null); backupZip.main(null);
			HDD.main(null); inet.main(null); APIforBill.main(null);
		} finally { System.setOut(out); }
		assertEquals("ObtaTia ObtaTia ObtaTia Acme ObtaTia ObtaTia Acme ObtaTia Acme ObtaTia Acme",
			buf.toString().trim().replaceAll("\\s+", " "));
	}

	@Test
	public void namesTheDatabaseAndConnects() throws Exception {
		assertEquals("xdata", koneksi.dbname());
		assertEquals("xdata", koneksi.nmLink());
		Connection conn = koneksi.koneksidb();
		assertEquals("xdata", conn.getCatalog());
		assertTrue(koneksi.closedb().isClosed());
		assertTrue(conn.isClosed());
	}

	@Test
	public void closeConEndsTheOtherIdleSessionsOfItsDatabase() throws Exception {
		Connection other = koneksi.koneksidb(), kerja = koneksi.koneksidb();
		Connection lain = DriverManager.getConnection("jdbc:postgresql://localhost:5432/postgres?user=postgres");
		// Turning autocommit off and then running a statement leaves this session open inside a
		// transaction, unlike other.
		kerja.setAutoCommit(false); kerja.createStatement().execute("SELECT 1");
		assertTrue(other.isValid(2));
		assertNotNull(koneksi.closeCon());
		// Gives the server time to end the idle session before it is probed.
		Thread.sleep(300);
		assertFalse(other.isValid(2));
		// A session inside a transaction and one of another database go on.
		assertTrue(kerja.isValid(2));
		assertTrue(lain.isValid(2));
		lain.close(); koneksi.closedb();
	}
}
