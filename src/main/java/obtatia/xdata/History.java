/*
 * Reads and appends rows of the history table through a connDb connection. list chooses among
 * three queries based on which filters are non-null and returns the ResultSet without closing its
 * statement. tambah inserts one row stamped with the current time and then closes the statement
 * and the connection.
 */
package obtatia.xdata;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class History {

    public static void main(String arg[]){
        System.out.println("Acme");
    }

    connDb koneksi = new connDb();

    int x = 0;

    public ResultSet list(String th, String bl) throws SQLException, ClassNotFoundException{

        String query = "";
        
        // A month with no year falls through to the last branch: bl is ignored and the latest 100
        // rows are returned.
        if(th != null && bl != null){
        query += "SELECT * FROM history WHERE extract(YEAR FROM waktu)=? AND extract(MONTH FROM waktu)=? ORDER BY waktu DESC ";
        }else if(th != null && bl == null){
        query += "SELECT * FROM history WHERE extract(YEAR FROM waktu)=? ORDER BY waktu DESC ";
        }else{
        query = "SELECT * FROM history ORDER BY waktu DESC LIMIT 100";    
        }
        
        PreparedStatement ST = koneksi.koneksidb().prepareStatement(query);
        if(th != null && bl != null){
        // Types.OTHER leaves the text untyped, so the database converts it to the type of the
        // extract expression it is compared with.
        ST.setObject(1, th, Types.OTHER);
        ST.setObject(2, bl, Types.OTHER);
        }else if(th != null && bl == null){
        ST.setObject(1, th, Types.OTHER);
        }
        ResultSet rset = ST.executeQuery();
        return rset;
    }
    
    // Insert History //
    public int tambah(String hket, String nmu) throws SQLException, ClassNotFoundException{
    // The first column is the current time formatted as twelve digits (YYMMDDHH24MISS), so two
    // inserts in the same second get the same value. The values are positional and must follow the
    // table's column order; note that nmu is bound before hket.
    PreparedStatement ST = koneksi.koneksidb().prepareStatement("INSERT INTO history VALUES (to_char(current_timestamp,'YYMMDDHH24MISS'),?,?,current_timestamp)");
    ST.setString(1, nmu);
    ST.setString(2, hket);
    try {
    // x is an instance field reused across calls; the finally block closes the statement and the
    // connection even if the insert throws.
    x = ST.executeUpdate();
    } finally {
    ST.close();
    koneksi.closeCon();
    koneksi.closedb();
    }
    return x;
    }

}
