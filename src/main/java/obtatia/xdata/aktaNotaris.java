/*
 * Lists, reads and edits rows of datanotaris by month or by a text search on akta. Closing and
 * running numbers work as in Waarmerking. Every ordering and comparison of nomor casts it to int,
 * so any nomor that is not all digits makes these queries fail.
 */
package obtatia.xdata;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class aktaNotaris {
	public static void main(String[]args) { System.out.println("ObtaTia"); }
	
	connDb koneksi = new connDb();
	int x=0;

	public ResultSet list(String cari, String th, String bl) throws SQLException, ClassNotFoundException {
		String query="";
		// cari wins over th and bl, and the search spans all months. ROW_NUMBER would count only
		// the matches, so each number is rebuilt from the whole table: rows of the same month with
		// nomor up to this one, plus the year's rows before that month. Nomor 4, third of its
		// month after 20 earlier rows in the year, gets 23. Two rows sharing a nomor in one month
		// get the same number.
		if(cari!=null){
		  // A deed found gets the running number it has in the list of its own month.
		  query = "SELECT iddata, nomor, to_char(tgl,'DD Month YYYY'), akta, waktu, (SELECT nama FROM profil WHERE nik=petugas), "
							+"(SELECT COUNT(*) FROM myfile WHERE mydata=iddata), to_char(tgl,'MM/DD/YYYY'), COALESCE(penghadap,''), COALESCE(posisi,''), "
							+"(SELECT COUNT(*) FROM datanotaris d WHERE date_trunc('MONTH',d.tgl)=date_trunc('MONTH',datanotaris.tgl) AND d.nomor::int <= datanotaris.nomor::int) + "
							+"(SELECT COUNT(*) FROM datanotaris d WHERE d.tgl BETWEEN date_trunc('YEAR',datanotaris.tgl)::DATE AND date(date_trunc('MONTH',datanotaris.tgl)::DATE) - 1) "
							+"FROM datanotaris WHERE akta ILIKE '%' || ? || '%' ORDER BY tgl, nomor::int";
		} else if(th != null && bl != null){
			// Placeholders take th, th, bl for the two date bounds, then th, bl for the month
			// filter.
			query = "SELECT iddata, nomor, to_char(tgl,'DD Month YYYY'), akta, waktu, (SELECT nama FROM profil WHERE nik=petugas), "
							+"(SELECT COUNT(*) FROM myfile WHERE mydata=iddata), to_char(tgl,'MM/DD/YYYY'), COALESCE(penghadap,''), COALESCE(posisi,''), "
							+"row_number() over(ORDER BY nomor::int) + "
							+"(SELECT COUNT(*) FROM datanotaris WHERE tgl BETWEEN CAST(? || '-01-01' AS date) AND CAST(? || '-' || ? || '-01' AS date) - 1) "
							+"FROM datanotaris WHERE extract(YEAR FROM tgl)=CAST(? AS numeric) AND extract(MONTH FROM tgl)=CAST(? AS numeric) ORDER BY nomor::int";
		} else {
			query = "SELECT iddata, nomor, to_char(tgl,'DD Month YYYY'), akta, waktu, (SELECT nama FROM profil WHERE nik=petugas), "
							+"(SELECT COUNT(*) FROM myfile WHERE mydata=iddata), to_char(tgl,'MM/DD/YYYY'), COALESCE(penghadap,''), COALESCE(posisi,''), "
							+"row_number() over(ORDER BY nomor::int) + "
							+"(SELECT COUNT(*) FROM datanotaris WHERE tgl BETWEEN date_trunc('YEAR',current_date)::DATE AND date(date_trunc('MONTH',current_date)::DATE) - 1) "
							+"FROM datanotaris WHERE extract(YEAR FROM tgl)=extract(YEAR FROM current_date) AND extract(MONTH FROM tgl)=extract(MONTH FROM current_date) ORDER BY nomor::int";
		}	PreparedStatement ST = koneksi.koneksidb().prepareStatement(query);    
			// Binding follows the same branch order as the query choice: one value for the search,
			// five for a given month, none for the current month.
			if(cari!=null){
				ST.setString(1, cari);
			} else if(th != null && bl != null){
				ST.setString(1, th); ST.setString(2, th); ST.setString(3, bl); ST.setString(4, th); ST.setString(5, bl);
			}
			ResultSet rset = ST.executeQuery();
		return rset;
	}
	
	public int ganti(String ktgr, String ida, String isi) throws SQLException, ClassNotFoundException {
		String qry="";
		// ktgr must not be null. Any value other than akta or penghadap writes posisi.
		if(ktgr.equals("akta")){
			qry = "UPDATE datanotaris SET akta=? WHERE iddata=?";
		} else if (ktgr.equals("penghadap")){
			qry = "UPDATE datanotaris SET penghadap=? WHERE iddata=?"; 
		} else {
      qry = "UPDATE datanotaris SET posisi=? WHERE iddata=?";
    }
		PreparedStatement ST = koneksi.koneksidb().prepareStatement(qry);
		ST.setString(1, isi); ST.setString(2, ida);
		x = ST.executeUpdate(); ST.close(); koneksi.closeCon(); koneksi.closedb(); return x;
	}
  
	public String[] detail(String ida) throws SQLException,ClassNotFoundException {
		String[] lic = null;
		// Eight columns. The seventh gives the date as MMDDYYYY with no separators, and the eighth
		// counts the myfile rows of this iddata whose idmyfile contains AKTA.
		PreparedStatement ST = koneksi.koneksidb().prepareStatement("SELECT iddata, nomor, to_char(tgl,'DD Month YYYY'), akta, waktu, (SELECT nama FROM profil WHERE nik=petugas), "
		+"to_char(tgl,'MMDDYYYY'), (SELECT COUNT(*) FROM myfile WHERE idmyfile LIKE '%AKTA%' AND mydata=?) FROM datanotaris WHERE iddata=?");
		ST.setString(1, ida); ST.setString(2, ida);
		ResultSet rset = ST.executeQuery();
		try {
		 rset.next();
		 lic = new String[]{rset.getString(1), rset.getString(2), rset.getString(3), rset.getString(4),
		 rset.getString(5), rset.getString(6), rset.getString(7), rset.getString(8)};
		} finally { ST.close(); koneksi.closeCon(); koneksi.closedb(); }
		return lic;
	}
  
	public ResultSet report(String th, String bl) throws SQLException, ClassNotFoundException {
		// Day, month and year come as separate columns. th and bl are required and are bound as in
		// list.
		String query = "SELECT iddata, nomor, akta, to_char(tgl,'DD'), to_char(tgl,'MM'), to_char(tgl,'YYYY'), "
            + "COALESCE(penghadap,'-'), row_number() over(ORDER BY nomor::int) + "
            + "(SELECT COUNT(*) FROM datanotaris WHERE tgl BETWEEN CAST(? || '-01-01' AS date) AND CAST(? || '-' || ? || '-01' AS date) - 1) "
            + "FROM datanotaris WHERE extract(YEAR FROM tgl)=CAST(? AS numeric) AND extract(MONTH FROM tgl)=CAST(? AS numeric) "
						+"ORDER BY nomor::int";
		PreparedStatement ST = koneksi.koneksidb().prepareStatement(query);    
		ST.setString(1, th); ST.setString(2, th); ST.setString(3, bl); ST.setString(4, th); ST.setString(5, bl);
		ResultSet rset = ST.executeQuery();
		return rset;
	}
}
