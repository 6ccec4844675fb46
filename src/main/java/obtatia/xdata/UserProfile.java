/*
 * Reads and changes rows of the profil and login tables over JDBC through one connDb per instance.
 * Every method except list and listUser ends a normal return by calling closeCon and then closedb,
 * which closes each connection koneksi has opened so far. That includes the ones left open by
 * earlier list or listUser calls on the same instance. list and listUser return an open ResultSet
 * and close nothing. The field x holds the row count of the latest write or count.
 */
package obtatia.xdata;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class UserProfile {
	public static void main(String[]args){
		System.out.println("ObtaTia");
	}
	
	connDb koneksi = new connDb();
	int x=0;
  
	/**
	 * Each profil row gets the username and status of its login row through scalar sub-queries on
	 * nik, which yield null when the nik has no login row. One person is left out by an exact
	 * match on nama. The statement and connection stay open while the caller reads.
	 */
	public ResultSet list() throws SQLException,ClassNotFoundException {
	  Statement ST = koneksi.koneksidb().createStatement();    
		ResultSet rset = ST.executeQuery("SELECT nik, nama, telp, (SELECT username FROM login WHERE nik=profil.nik) AS uname, alamat, (SELECT status FROM login WHERE nik=profil.nik) AS uname FROM profil WHERE nama !='Rina Kartika' ORDER BY nama asc");
	  return rset;
	}
  
  public ResultSet listUser() throws SQLException,ClassNotFoundException {
    Statement ST = koneksi.koneksidb().createStatement();    
	  // COALESCE treats a null status as 'y', so only profiles set to 'n' drop out, along with one
	  // fixed nik.
	  ResultSet rset = ST.executeQuery("SELECT nik, nama FROM profil WHERE nik !='1002' AND COALESCE(status,'y')='y' order by nama asc");
	  return rset;
  }  

	public int tambahUser(String nik, String nm, String al, String tl) throws SQLException,ClassNotFoundException { 
		PreparedStatement STc = koneksi.koneksidb().prepareStatement("SELECT count(*) FROM profil where nik=?"); 
		STc.setString(1, nik);
		ResultSet myc = STc.executeQuery();
		// count(*) always returns exactly one row, so the result of next() needs no check.
		myc.next(); 
		x=0; // an existing nik or username adds nothing and gives 0, whatever the last call gave
		if(myc.getInt(1)==0){
		  // With no column list, the four values fill the first four columns of profil in order:
		  // nik, nm, al, tl.
		  PreparedStatement ST = koneksi.koneksidb().prepareStatement("INSERT INTO profil VALUES (?,?,?,?)");
		  ST.setString(1, nik); ST.setString(2, nm); ST.setString(3, al); ST.setString(4, tl);
		  x = ST.executeUpdate(); 
		  ST.close();
		}
		STc.close(); koneksi.closeCon(); koneksi.closedb(); return x;
	}	
  
  public int gantiUser(String nik, String nm, String al, String tl) throws SQLException,ClassNotFoundException { 
		PreparedStatement ST = koneksi.koneksidb().prepareStatement("UPDATE profil SET nama=?, alamat=?, telp=? WHERE nik=?");
		ST.setString(1, nm); ST.setString(2, al); ST.setString(3, tl); ST.setString(4, nik);
		x = ST.executeUpdate(); 
		ST.close(); koneksi.closeCon(); koneksi.closedb(); return x;
	}

	public int tambahLogin(String nik, String uname, String pwd, String sta) throws SQLException,ClassNotFoundException { 
		// The duplicate check looks at username only, not nik. md5 in the INSERT means the
		// database stores the hash of pwd, not pwd itself.
		PreparedStatement STc = koneksi.koneksidb().prepareStatement("SELECT count(*) FROM login where username=?"); 
		STc.setString(1, uname);
			ResultSet myc = STc.executeQuery();
		myc.next(); 
		x=0; // an existing nik or username adds nothing and gives 0, whatever the last call gave
		if(myc.getInt(1)==0){
		  PreparedStatement ST = koneksi.koneksidb().prepareStatement("INSERT INTO login VALUES (?,?,md5(?),?)");
		  ST.setString(1, nik); ST.setString(2, uname); ST.setString(3, pwd); ST.setString(4, sta);
		  x = ST.executeUpdate(); 
		  ST.close();
		}
		STc.close(); koneksi.closeCon(); koneksi.closedb(); return x;
	}
  
  public int hapusLogin(String ida) throws SQLException,ClassNotFoundException {
	  PreparedStatement ST = koneksi.koneksidb().prepareStatement("DELETE FROM login WHERE nik=?");
	  ST.setString(1, ida);
	  x = ST.executeUpdate(); 
	  ST.close(); koneksi.closeCon(); koneksi.closedb(); return x;
  }  
  
  public int hapus(String ida) throws SQLException,ClassNotFoundException {
	  // Both DELETEs go in one statement, login rows before the profil row, with ida bound to each
	  // placeholder.
	  PreparedStatement ST = koneksi.koneksidb().prepareStatement("DELETE FROM login WHERE nik=?; DELETE FROM profil WHERE nik=?");
	  ST.setString(1, ida); ST.setString(2, ida);
	  x = ST.executeUpdate(); 
	  ST.close(); koneksi.closeCon(); koneksi.closedb(); return x;
  }
  
  /**
   * sta must not be null. 'n' removes the login rows and marks the profil row 'n', which also
   * hides it from listUser. Any other value only sets status back to 'y', so the login has to be
   * added again with tambahLogin.
   */
  public int status(String ida, String sta) throws SQLException,ClassNotFoundException {
    if(sta.equals("n")){
      PreparedStatement ST = koneksi.koneksidb().prepareStatement("DELETE FROM login WHERE nik=?; UPDATE profil SET status='n' WHERE nik=?");
      ST.setString(1, ida); ST.setString(2, ida);
      x = ST.executeUpdate(); 
      ST.close();
    } else {
      PreparedStatement ST = koneksi.koneksidb().prepareStatement("UPDATE profil SET status='y' WHERE nik=?");
      ST.setString(1, ida);
      x = ST.executeUpdate(); ST.close();
    }
	  koneksi.closeCon(); koneksi.closedb(); return x;
  }  
  
	public int cekLogin1(String auser, String apass) throws SQLException,ClassNotFoundException {
	  // Nonzero only when username, the md5 of the password and one of the statuses accounting,
	  // superadmin or master all match in one login row.
	  PreparedStatement STc = koneksi.koneksidb().prepareStatement("SELECT count(*) FROM login where username=? and (password=md5(?)) AND (status='accounting' OR status='superadmin' OR status='master')");
		STc.setString(1, auser); STc.setString(2, apass);
		ResultSet myc = STc.executeQuery();
	  myc.next();
		x = myc.getInt(1);
		STc.close(); koneksi.closeCon(); koneksi.closedb(); return x;
	}	
  
  public String MyLogin(String uname, String pwd) throws SQLException,ClassNotFoundException {
        String hsl="";
        PreparedStatement ST = koneksi.koneksidb().prepareStatement("SELECT count(*), (SELECT nama FROM profil WHERE nik=(SELECT nik FROM login WHERE username=? and (password=md5(?)))) AS ln, (SELECT status FROM login WHERE username=? and (password=md5(?))) AS sn FROM login where username=? and (password=md5(?))");
        // username/password pairs for the three sub-queries
        ST.setString(1, uname); ST.setString(2, pwd);
        ST.setString(3, uname); ST.setString(4, pwd);
        ST.setString(5, uname); ST.setString(6, pwd);
        ResultSet rset = ST.executeQuery();
        rset.next();
      // The count is above 0 when a login row matches. nama and status come from sub-queries, so a
      // login with no profil row gives u1#null#master for user u1 with status master. No match
      // gives the text null.
      if(rset.getInt(1)>0){
        hsl=uname+"#"+rset.getString(2)+"#"+rset.getString(3);
      } else { 
        hsl="null"; 
      }
      rset.close(); ST.close(); koneksi.closeCon(); koneksi.closedb(); return hsl;
    }  
}
