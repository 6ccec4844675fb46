// An example of obtatia.xdata used as its JSP pages use it, against the local database and the
// stand-ins of stubs/; the README gives the command that runs it.
import java.io.File;
import java.sql.ResultSet;

import obtatia.xdata.APIforBill;
import obtatia.xdata.HDD;
import obtatia.xdata.History;
import obtatia.xdata.UserProfile;
import obtatia.xdata.inet;

public class Example {
	public static void main(String[] args) throws Exception {
		UserProfile up = new UserProfile();
		up.tambahUser("2001", "Dewi Anggraini", "Jl. Kenanga 7, Semarang", "0812-3456-7890");
		up.tambahLogin("2001", "dewi", "rahasia", "superadmin");
		String login = up.MyLogin("dewi", "rahasia");
		System.out.println("MyLogin: " + login);

		History h = new History();
		h.tambah("login " + login.split("#")[1], "dewi");
		ResultSet rs = h.list(null, null);
		for (int i = 0; i < 3 && rs.next(); i++) System.out.println("history: " + rs.getString(4) + " " + rs.getString(2) + ": " + rs.getString(3));

		HDD hdd = new HDD();
		File root = new File("/");
		System.out.println("disk /: " + hdd.usedPartitionSpace(root) + " of " + hdd.totalCapacity(root) + " GB used, "
			+ hdd.persen(root) + "% (" + hdd.warna(root) + ")");

		System.out.println("public IP: " + new inet().getPublicIpAddress());
		System.out.println("billing XD-0001: " + String.join(", ", new APIforBill().cekBil("XD-0001")));
	}
}
