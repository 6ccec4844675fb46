/*
 * Exercises UserProfile against the profil and login tables: adding and editing users, adding
 * logins, checking passwords and levels, and hiding or deleting users. Each test starts from the
 * single fresh user T101 made in the @Before step.
 */
package obtatia.xdata;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class UserProfileTest {
	UserProfile up = new UserProfile();

	@Before
	public void bersihkan() throws Exception {
		Db.exec("DELETE FROM login WHERE nik LIKE 'T1%'");
		Db.exec("DELETE FROM profil WHERE nik LIKE 'T1%'");
		assertEquals(1, up.tambahUser("T101", "Ayu Lestari", "Jl. Melati 1", "0811"));
	}

	@Test
	public void addsEditsAndListsUsers() throws Exception {
		// tambahUser returns 0 for a nik that already exists.
		assertEquals(0, up.tambahUser("T101", "Lain", "-", "-"));
		assertEquals(1, up.gantiUser("T101", "Ayu Putri", "Jl. Mawar 2", "0812"));
		up.tambahUser("T102", "Rina Kartika", "-", "-");
		up.tambahUser("1002", "Admin Sistem", "-", "-");
		up.tambahLogin("T101", "uji_ayu", "rahasia", "superadmin");

		List<String> list = Db.rows(up.list());
		assertTrue(list.contains("T101|Ayu Putri|0812|uji_ayu|Jl. Mawar 2|superadmin"));
		// list shows only users that have a login, so the user without one is absent.
		assertFalse(list.toString().contains("Rina Kartika"));
		List<String> users = Db.rows(up.listUser());
		assertTrue(users.contains("T101|Ayu Putri"));
		assertFalse(users.toString().contains("1002|"));
	}

	@Test
	public void loginsCheckTheMd5PasswordAndLevel() throws Exception {
		assertEquals(1, up.tambahLogin("T101", "uji_ayu", "rahasia", "superadmin"));
		// A second login for the same nik is refused with 0.
		assertEquals(0, up.tambahLogin("T101", "uji_ayu", "lain", "master"));
		// The password column holds an MD5 hex digest, not the plain text.
		assertEquals("aca8bf10e246aab3ebf66f7e3717f379", Db.one("SELECT password FROM login WHERE username='uji_ayu'"));
		up.tambahUser("T102", "Budi", "-", "-");
		up.tambahLogin("T102", "uji_budi", "rahasia", "staff");

		assertEquals(1, up.cekLogin1("uji_ayu", "rahasia"));
		assertEquals(0, up.cekLogin1("uji_ayu", "salah"));
		// The right password still gives 0 for a login whose level is staff.
		assertEquals(0, up.cekLogin1("uji_budi", "rahasia"));
		assertEquals("uji_ayu#Ayu Lestari#superadmin", up.MyLogin("uji_ayu", "rahasia"));
		// On failure MyLogin returns the text null rather than a null reference. On success it
		// joins username, profile name and level with #.
		assertEquals("null", up.MyLogin("uji_ayu", "salah"));
	}

	@Test
	public void statusHidesAndRemoves() throws Exception {
		up.tambahLogin("T101", "uji_ayu", "rahasia", "master");
		// Status n removes the login row and hides the user from listUser, and y lists the user
		// again.
		up.status("T101", "n");
		assertNull(Db.one("SELECT username FROM login WHERE nik='T101'"));
		assertFalse(Db.rows(up.listUser()).contains("T101|Ayu Lestari"));
		up.status("T101", "y");
		assertTrue(Db.rows(up.listUser()).contains("T101|Ayu Lestari"));

		up.tambahLogin("T101", "uji_ayu", "rahasia", "master");
		assertEquals(1, up.hapusLogin("T101"));
		assertNull(Db.one("SELECT username FROM login WHERE nik='T101'"));
		up.tambahLogin("T101", "uji_ayu", "rahasia", "master");
		// hapus removes both the login row and the profil row of the nik.
		up.hapus("T101");
		assertNull(Db.one("SELECT nik FROM login WHERE nik='T101' UNION SELECT nik FROM profil WHERE nik='T101'"));
	}
}
