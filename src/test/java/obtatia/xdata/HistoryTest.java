/*
 * Adds a history row, inserts an old one directly, and checks that list filters by year and month.
 * It also checks that list defaults to the current month and puts the newest row first.
 */
package obtatia.xdata;

import static org.junit.Assert.*;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;

public class HistoryTest {
	History h = new History();

	@Test
	public void addsAndListsByPeriod() throws Exception {
		Db.exec("DELETE FROM history WHERE nama LIKE 'uji%'");
		// nanoTime makes the text unique, so only this run's row can match.
		String ket = "uji history " + System.nanoTime();
		assertEquals(1, h.tambah(ket, "uji_ayu"));
		String th = Integer.toString(LocalDate.now().getYear()), bl = Integer.toString(LocalDate.now().getMonthValue());
		Db.exec("INSERT INTO history VALUES ('000101000000', 'uji_lama', 'uji lama', TIMESTAMP '2000-01-01 00:00')");

		String baru = "\\d{12}\\|uji_ayu\\|" + ket + "\\|.*";
		assertTrue(Db.rows(h.list(th, bl)).get(0).matches(baru));
		assertTrue(Db.rows(h.list(null, null)).get(0).matches(baru));
		List<String> lama = List.of("000101000000|uji_lama|uji lama|2000-01-01 00:00:00");
		assertEquals(lama, Db.rows(h.list("2000", "1")));
		assertEquals(List.of(), Db.rows(h.list("2000", "2")));
		// Given a year and no month, list still returns the January row.
		assertEquals(lama, Db.rows(h.list("2000", null)));
	}
}
