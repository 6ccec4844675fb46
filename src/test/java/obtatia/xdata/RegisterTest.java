/*
 * Fills the legalisasi, waarmerking and notaris tables with matching rows, then checks each
 * class's list, detail, ganti and report. The @Before step writes rows before and inside the month
 * under test, plus rows dated today and a year ago. Each test reads that month, edits one row
 * through ganti, and compares the report. The last list column is a running number that must count
 * only the register's own rows.
 */
package obtatia.xdata;

import static org.junit.Assert.*;

import java.time.LocalDate;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Legalisasi, Waarmerking and aktaNotaris over rows of 2001 and of today. */
public class RegisterTest {
	Legalisasi leg = new Legalisasi();
	Waarmerking waar = new Waarmerking();
	aktaNotaris not = new aktaNotaris();
	/**
	 * Today's year and month as plain numbers, so that list(th, bl) can be compared with
	 * list(null, null).
	 */
	String th = Integer.toString(LocalDate.now().getYear()), bl = Integer.toString(LocalDate.now().getMonthValue());

	@Before
	public void isi() throws Exception {
		Db.exec("DELETE FROM profil WHERE nik='T900'");
		Db.exec("INSERT INTO profil VALUES ('T900','Petugas Uji','-','-')");
		Db.exec("DELETE FROM myfile WHERE mydata LIKE 'T-%'");
		// Each register gets a different number of rows before March 2001, so a running number that
		// counts another register's rows shows.
		String[] tabel = {"datalegalisasi", "datawaarmerking", "datanotaris"};
		for (int t = 0; t < 3; t++) {
			Db.exec("DELETE FROM " + tabel[t] + " WHERE iddata LIKE 'T-%'");
			// Table t gets t + 1 earlier rows numbered from 1, so the rows of the month under test
			// start at 2, 3 or 4 in its register.
			for (int i = 0; i <= t; i++) baris(tabel[t], "T-" + t + "-0" + i, 1 + i, "2001-01-1" + i, "Akta Lama");
			baris(tabel[t], "T-" + t + "-2", 2, "2001-03-05", "Akta Jual Beli");
			baris(tabel[t], "T-" + t + "-10", 10, "2001-03-06", "Akta Hibah");
			// A null date falls back to current_date in baris, so this row lands in today's month.
			baris(tabel[t], "T-" + t + "-now", 7, null, "Akta Hari Ini");
			// Outside this month: this month a year ago, and the first of this year.
			baris(tabel[t], "T-" + t + "-lalu", 1, LocalDate.now().minusYears(1).toString(), "Akta Tahun Lalu");
			baris(tabel[t], "T-" + t + "-jan", 1, LocalDate.now().withDayOfYear(1).toString(), "Akta Januari");
		}
		Db.exec("INSERT INTO myfile VALUES ('AKTA-1','T-0-2','akta/a.pdf'), ('KTP-1','T-0-2','ktp/a.jpg')");
	}

	static void baris(String tabel, String id, int nomor, String tgl, String akta) throws Exception {
		// Only datawaarmerking has tgldaftar, so that column and its value are added for it alone.
		// The date is passed as text and cast, so a null reaches COALESCE as a null date.
		Db.exec("INSERT INTO " + tabel + " (iddata, nomor, tgl, akta, waktu, petugas, penghadap"
			+ (tabel.equals("datawaarmerking") ? ", tgldaftar" : "") + ") VALUES (?, ?, COALESCE(CAST(? AS date), current_date), ?, now(), 'T900', 'Siti'"
			+ (tabel.equals("datawaarmerking") ? ", DATE '2001-03-01'" : "") + ")", id, nomor, tgl, akta);
	}

	/**
	 * Gives the three classes' ganti methods one shape, so a single helper can drive each of them
	 * through a method reference.
	 */
	interface Ganti { int ganti(String ktgr, String ida, String isi) throws Exception; }

	/**
	 * Each call must report one updated row, and then all three fields are read back together from
	 * the table.
	 */
	static void ganti(Ganti g, String tabel, String id) throws Exception {
		assertEquals(1, g.ganti("akta", id, "Akta Sewa"));
		assertEquals(1, g.ganti("penghadap", id, "Rudi"));
		assertEquals(1, g.ganti("posisi", id, "Lemari 3"));
		assertEquals("Akta Sewa|Rudi|Lemari 3", Db.one("SELECT akta||'|'||penghadap||'|'||posisi FROM " + tabel + " WHERE iddata=?", id));
	}

	@Test
	public void legalisasiJobs() throws Exception {
		List<String> bulan = Db.rows(leg.list("2001", "3"));
		assertEquals(2, bulan.size());
		// to_char pads Month to nine characters, hence the spaces. The final 2 means one earlier
		// legalisasi row plus this one.
		assertTrue(bulan.get(0).matches("T-0-2\\|2\\|05 March     2001\\|Akta Jual Beli\\|.*\\|Petugas Uji\\|2\\|03/05/2001\\|Siti\\|\\|2"));
		assertTrue(bulan.get(1).startsWith("T-0-10|10|") && bulan.get(1).endsWith("|3"));
		assertTrue(Db.rows(leg.list(null, null)).stream().anyMatch(r -> r.startsWith("T-0-now|7|")));
		assertEquals(Db.rows(leg.list(th, bl)), Db.rows(leg.list(null, null)));

		ganti(leg::ganti, "datalegalisasi", "T-0-2");
		String[] d = leg.detail("T-0-2");
		assertEquals("T-0-2 2 05 March     2001 Akta Sewa Petugas Uji 03/05/2001 1", String.join(" ", d[0], d[1], d[2], d[3], d[5], d[6], d[7]));
		// The report carries the edited title and name and the same running numbers as list.
		assertEquals(List.of("T-0-2|2|Akta Sewa|05|03|2001|Rudi|2", "T-0-10|10|Akta Hibah|06|03|2001|Siti|3"), Db.rows(leg.report("2001", "3")));
	}

	@Test
	public void waarmerkingJobs() throws Exception {
		List<String> bulan = Db.rows(waar.list("2001", "3"));
		assertEquals(2, bulan.size());
		assertTrue(bulan.get(0).startsWith("T-1-2|2|05 March     2001|Akta Jual Beli|"));
		// Two earlier waarmerking rows push the running numbers here to 3 and 4.
		assertTrue(bulan.get(0).endsWith("|Siti||3|01 March     2001|03/01/2001"));
		assertTrue(bulan.get(1).startsWith("T-1-10|10|") && bulan.get(1).contains("||4|"));
		assertTrue(Db.rows(waar.list(null, null)).stream().anyMatch(r -> r.startsWith("T-1-now|7|")));
		assertEquals(Db.rows(waar.list(th, bl)), Db.rows(waar.list(null, null)));

		ganti(waar::ganti, "datawaarmerking", "T-1-2");
		String[] d = waar.detail("T-1-2");
		assertEquals("T-1-2 Akta Sewa Petugas Uji 03/05/2001 0 01 March     2001 03/01/2001", String.join(" ", d[0], d[3], d[5], d[6], d[7], d[8], d[9]));
		assertEquals(List.of("T-1-2|2|Akta Sewa|05-03-2001|Rudi|3|01-03-2001", "T-1-10|10|Akta Hibah|06-03-2001|Siti|4|01-03-2001"), Db.rows(waar.report("2001", "3")));
	}

	@Test
	public void aktaNotarisJobs() throws Exception {
		List<String> bulan = Db.rows(not.list(null, "2001", "3"));
		assertEquals(2, bulan.size());
		assertTrue(bulan.get(0).startsWith("T-2-2|2|05 March     2001|Akta Jual Beli|") && bulan.get(0).endsWith("|Siti||4"));
		assertTrue(bulan.get(1).startsWith("T-2-10|10|") && bulan.get(1).endsWith("|5"));
		assertTrue(Db.rows(not.list(null, null, null)).stream().anyMatch(r -> r.startsWith("T-2-now|7|")));
		assertEquals(Db.rows(not.list(null, th, bl)), Db.rows(not.list(null, null, null)));
		List<String> cari = Db.rows(not.list("hibah", null, null));
		assertTrue(cari.stream().anyMatch(r -> r.startsWith("T-2-10|10|")));
		// The search is case-insensitive here: lower-case hibah finds the Akta Hibah row and
		// leaves out Akta Jual Beli.
		assertFalse(cari.stream().anyMatch(r -> r.startsWith("T-2-2|")));

		ganti(not::ganti, "datanotaris", "T-2-2");
		String[] d = not.detail("T-2-2");
		assertEquals("T-2-2 Akta Sewa Petugas Uji 03052001 0", String.join(" ", d[0], d[3], d[5], d[6], d[7]));
		assertEquals(List.of("T-2-2|2|Akta Sewa|05|03|2001|Rudi|4", "T-2-10|10|Akta Hibah|06|03|2001|Siti|5"), Db.rows(not.report("2001", "3")));
	}
}
