/*
 * Lists, reads and edits rows of datawaarmerking month by month. list and report return an open
 * ResultSet whose statement and connection stay tracked in koneksi. ganti and detail close their
 * statement and then call closeCon and closedb. Each listed row carries a running number for the
 * year: its position in the month by nomor, plus the rows dated from January 1 to the last day of
 * the previous month.
 */
package obtatia.xdata;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Waarmerking {
	public static void main(String[]args) {
		System.out.println("ObtaTia");
	}
	
	connDb koneksi = new connDb();
	int x=0;

	public ResultSet list(String th, String bl) throws SQLException, ClassNotFoundException {
		String query=""; 
		if(th != null && bl != null){
			// Placeholders take th, th, bl for the two date bounds and then th, bl for the month
			// filter. For year Y and bl 03 the count runs from Y-01-01 to Y-03-01 minus one day,
			// so it covers January and February. With 10 such rows, the third row of March gets
			// 13. For bl 01 the upper bound falls before the lower one, so the count is 0.
			query = "SELECT iddata, nomor, to_char(tgl,'DD Month YYYY'), akta, waktu, (SELECT nama FROM profil WHERE nik=petugas), "
							+"(SELECT COUNT(*) FROM myfile WHERE mydata=iddata), to_char(tgl,'MM/DD/YYYY'), COALESCE(penghadap,''), COALESCE(posisi,''), "
							+"row_number() over(ORDER BY nomor) + "
							+"(SELECT COUNT(*) FROM datawaarmerking WHERE tgl BETWEEN CAST(? || '-01-01' AS date) AND CAST(? || '-' || ? || '-01' AS date) - 1), "
							+"to_char(tgldaftar,'DD Month YYYY'), to_char(tgldaftar,'MM/DD/YYYY') "
							+"FROM datawaarmerking WHERE extract(YEAR FROM tgl)=CAST(? AS numeric) AND extract(MONTH FROM tgl)=CAST(? AS numeric) ORDER BY nomor";
		} else {
			// Without both th and bl, the same columns are built for the current month, with no
			// placeholders.
			query = "SELECT iddata, nomor, to_char(tgl,'DD Month YYYY'), akta, waktu, (SELECT nama FROM profil WHERE nik=petugas), "
							+"(SELECT COUNT(*) FROM myfile WHERE mydata=iddata), to_char(tgl,'MM/DD/YYYY'), COALESCE(penghadap,''), COALESCE(posisi,''), "
							+"row_number() over(ORDER BY nomor) + "
							+"(SELECT COUNT(*) FROM datawaarmerking WHERE tgl BETWEEN date_trunc('YEAR',current_date)::DATE AND date(date_trunc('MONTH',current_date)::DATE) - 1), "
							+"to_char(tgldaftar,'DD Month YYYY'), to_char(tgldaftar,'MM/DD/YYYY') FROM datawaarmerking "
							+"WHERE extract(YEAR FROM tgl)=extract(YEAR FROM current_date) AND extract(MONTH FROM tgl)=extract(MONTH FROM current_date) ORDER BY nomor";
		}	PreparedStatement ST = koneksi.koneksidb().prepareStatement(query);    
			// This test must match the one that chose the query, or the number of bound values
			// differs from the placeholders.
			if(th != null && bl != null){
				ST.setString(1, th); ST.setString(2, th); ST.setString(3, bl); ST.setString(4, th); ST.setString(5, bl);
			}
			ResultSet rset = ST.executeQuery();
		return rset;
	}
	
	public int ganti(String ktgr, String ida, String isi) throws SQLException, ClassNotFoundException {
		String qry="";
		// ktgr must not be null. akta and penghadap pick their own column, and any other value
		// writes posisi.
		if(ktgr.equals("akta")){
			qry = "UPDATE datawaarmerking SET akta=? WHERE iddata=?";
		} else if (ktgr.equals("penghadap")){
			qry = "UPDATE datawaarmerking SET penghadap=? WHERE iddata=?"; 
		} else {
      qry = "UPDATE datawaarmerking SET posisi=? WHERE iddata=?";
    }
		PreparedStatement ST = koneksi.koneksidb().prepareStatement(qry);
		ST.setString(1, isi); ST.setString(2, ida);
		x = ST.executeUpdate(); ST.close(); koneksi.closeCon(); koneksi.closedb(); return x;
	}
  
	public String[] detail(String ida) throws SQLException,ClassNotFoundException {
		String[] lic = null;
		// The eighth column counts only myfile rows of this iddata whose idmyfile contains AKTA,
		// which is why both placeholders take ida.
		PreparedStatement ST = koneksi.koneksidb().prepareStatement("SELECT iddata, nomor, to_char(tgl,'DD Month YYYY'), akta, waktu, (SELECT nama FROM profil WHERE nik=petugas), "
		+"to_char(tgl,'MM/DD/YYYY'), (SELECT COUNT(*) FROM myfile WHERE idmyfile LIKE '%AKTA%' AND mydata=?), "
		+"to_char(tgldaftar,'DD Month YYYY'), to_char(tgldaftar,'MM/DD/YYYY') FROM datawaarmerking WHERE iddata=?");
		ST.setString(1, ida); ST.setString(2, ida);
		ResultSet rset = ST.executeQuery();
		// finally closes the statement and the tracked connections whether or not the reads
		// succeed.
		try {
		 rset.next();
		 lic = new String[]{rset.getString(1), rset.getString(2), rset.getString(3), rset.getString(4),
		 rset.getString(5), rset.getString(6), rset.getString(7), rset.getString(8), 
     rset.getString(9), rset.getString(10)};
		} finally { ST.close(); koneksi.closeCon(); koneksi.closedb(); }
		return lic;
	}
  
	/**
	 * th and bl are required here. The running number is built as in list, with dashed dates and
	 * '-' for a missing penghadap.
	 */
	public ResultSet report(String th, String bl) throws SQLException, ClassNotFoundException {
		String query = "SELECT iddata, nomor, akta, to_char(tgl,'DD-MM-YYYY'), COALESCE(penghadap,'-'), "
            + "row_number() over(ORDER BY nomor) + (SELECT COUNT(*) FROM datawaarmerking "
            + "WHERE tgl BETWEEN CAST(? || '-01-01' AS date) AND CAST(? || '-' || ? || '-01' AS date) - 1), "
						+"to_char(tgldaftar,'DD-MM-YYYY') "
            + "FROM datawaarmerking WHERE extract(YEAR FROM tgl)=CAST(? AS numeric) AND extract(MONTH FROM tgl)=CAST(? AS numeric) "
						+"ORDER BY nomor";
		PreparedStatement ST = koneksi.koneksidb().prepareStatement(query);    
		ST.setString(1, th); ST.setString(2, th); ST.setString(3, bl); ST.setString(4, th); ST.setString(5, bl);
		ResultSet rset = ST.executeQuery();
		return rset;
	}
}
