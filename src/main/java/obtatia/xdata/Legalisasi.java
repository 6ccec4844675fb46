/*
 * Reads and edits datalegalisasi records. list and report return one month of rows with a running
 * number that continues across the year, and bindPeriod fills their four shared placeholders.
 * ganti updates one editable column of a record, and detail reads one record into a String array.
 * detail and ganti close the statement and connection themselves; list and report leave them open
 * so the caller can read the ResultSet.
 */
package obtatia.xdata;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class Legalisasi {

    public static void main(String arg[]){
        System.out.println("Acme");
    }

    connDb koneksi = new connDb();

    int x = 0;


    public ResultSet list(String th, String bl) throws SQLException, ClassNotFoundException{

        String query = "";
        
        if(th != null && bl != null){
        // The running number is the row's position within the month plus the count of rows from
        // January 1 through the day before the month starts (BETWEEN is inclusive). For example,
        // bl "03" counts through the end of February, so with 40 earlier rows the first March row
        // is numbered 41.
        query += "SELECT iddata, nomor, to_char(tgl,'DD Month YYYY'), akta, waktu, (SELECT nama FROM profil WHERE nik=petugas), (SELECT COUNT(*) FROM myfile WHERE mydata=iddata), to_char(tgl,'MM/DD/YYYY'), COALESCE(penghadap,''), COALESCE(posisi,''), row_number() over(ORDER BY nomor) + (SELECT COUNT(*) FROM datalegalisasi WHERE tgl BETWEEN ? AND date(?) - 1) FROM datalegalisasi WHERE extract(YEAR FROM tgl)=? AND extract(MONTH FROM tgl)=? ORDER BY nomor";
        }else{
        // Used unless both th and bl are given; the year, the month and the running number come
        // from current_date.
        query += "SELECT iddata, nomor, to_char(tgl,'DD Month YYYY'), akta, waktu, (SELECT nama FROM profil WHERE nik=petugas), (SELECT COUNT(*) FROM myfile WHERE mydata=iddata), to_char(tgl,'MM/DD/YYYY'), COALESCE(penghadap,''), COALESCE(posisi,''), row_number() over(ORDER BY nomor) + (SELECT COUNT(*) FROM datalegalisasi WHERE tgl BETWEEN date_trunc('YEAR',current_date)::DATE AND date(date_trunc('MONTH',current_date)::DATE) - 1) FROM datalegalisasi WHERE extract(YEAR FROM tgl)=extract(YEAR FROM current_date) AND extract(MONTH FROM tgl)=extract(MONTH FROM current_date) ORDER BY nomor"; 
        }

        PreparedStatement ST = koneksi.koneksidb().prepareStatement(query);
        if(th != null && bl != null){
        bindPeriod(ST, th, bl);
        }
        ResultSet rset = ST.executeQuery();
        return rset;
    }

    /**
     * The parameter order must match the placeholders: the year start, the month start (the query
     * subtracts one day from it), then the year and the month. bl is inserted as given into the
     * th-bl-01 text.
     */
    private static void bindPeriod(PreparedStatement ST, String th, String bl) throws SQLException{
        ST.setObject(1, th+"-01-01", Types.OTHER);
        ST.setObject(2, th+"-"+bl+"-01", Types.OTHER);
        ST.setObject(3, th, Types.OTHER);
        ST.setObject(4, bl, Types.OTHER);
    }

    public int ganti(String ktgr, String ida, String isi) throws SQLException, ClassNotFoundException{
        String qry = "";
        
        // A null ktgr throws NullPointerException here; any value other than "akta" or "penghadap"
        // updates posisi.
        if (ktgr.equals("akta")){
        qry += "UPDATE datalegalisasi SET akta=? WHERE iddata=?";    
        }else if(ktgr.equals("penghadap")){
        qry += "UPDATE datalegalisasi SET penghadap=? WHERE iddata=?";    
        }else{
        qry += "UPDATE datalegalisasi SET posisi=? WHERE iddata=?";    
        }
        
        PreparedStatement ST = koneksi.koneksidb().prepareStatement(qry);
        ST.setString(1, isi);
        ST.setString(2, ida);
        // Returns the number of updated rows, which is 0 when no row has that iddata.
        x = ST.executeUpdate();
        ST.close();
        koneksi.closeCon();
        koneksi.closedb();
        return x;
    }
    
    // DETAIL LEGALISASI //  
    public String [] detail(String ida) throws SQLException, ClassNotFoundException{
      String [] lic = null;
      // ida is bound twice: once to count this record's myfile rows whose idmyfile contains AKTA,
      // and once to select the record itself.
      PreparedStatement ST = koneksi.koneksidb().prepareStatement("SELECT iddata, nomor, to_char(tgl,'DD Month YYYY'), akta, waktu, (SELECT nama FROM profil WHERE nik=petugas), to_char(tgl,'MM/DD/YYYY'), (SELECT COUNT(*) FROM myfile WHERE idmyfile LIKE '%AKTA%' AND mydata=?) FROM datalegalisasi WHERE iddata=?");
      ST.setString(1, ida);
      ST.setString(2, ida);
      ResultSet rset = ST.executeQuery();
        
      try {
         // The result of next() is not checked; with no matching row, the getString calls throw
         // SQLException, and the finally block still closes the statement and connection.
         rset.next();
         // Slot 3 holds the long date, slot 7 holds MM/DD/YYYY, and slot 8 holds the AKTA file
         // count as text.
         lic = new String[]{rset.getString(1),rset.getString(2),rset.getString(3),rset.getString(4),rset.getString(5),rset.getString(6),rset.getString(7),rset.getString(8)};
      } finally {
      ST.close();
      koneksi.closeCon();
      koneksi.closedb();
      }
      return  lic;
    }

    // REPORT LEGALISASI //  
    public ResultSet report(String th, String bl) throws SQLException, ClassNotFoundException{

        // The date is split into day, month and year columns, and a null penghadap becomes '-';
        // the running number follows the same rule as list.
        String query = "SELECT iddata, nomor, akta, to_char(tgl,'DD'), to_char(tgl,'MM'), to_char(tgl,'YYYY'), COALESCE(penghadap,'-'), row_number() over(ORDER BY nomor) + (SELECT COUNT(*) FROM datalegalisasi WHERE tgl BETWEEN ? AND date(?) - 1) FROM datalegalisasi WHERE extract(YEAR FROM tgl)=? AND extract(MONTH FROM tgl)=? ORDER BY nomor";
        
        PreparedStatement ST = koneksi.koneksidb().prepareStatement(query);
        bindPeriod(ST, th, bl);
        ResultSet rset = ST.executeQuery();
        return rset;
    }
    
}
