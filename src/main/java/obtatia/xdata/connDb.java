/*
 * Opens PostgreSQL connections to the database named by dbname and records each in dibuka, so
 * closedb can close all of them at once. koneksidb prints a message and returns null when loading
 * the driver or connecting fails.
 */
package obtatia.xdata;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class connDb {
	public static void main(String[]args){
		System.out.println("ObtaTia");
	}

	ArrayList<Connection> dibuka = new ArrayList<Connection>();
  
	public String dbname(){
		String mydb = "xdata";
    return mydb;
	}
  
  public String nmLink() {
    String mydb = dbname(); String nml="";
    if(mydb.equals("xdata")){ nml = "xdata"; } else { nml = mydb; }
    return nml;
  }
 
	public Connection koneksidb() throws ClassNotFoundException {
		String mydb = dbname(); Connection conn = null;
		try {
			Class.forName("org.postgresql.Driver");
			conn = DriverManager.getConnection("jdbc:postgresql://localhost:5432/"+mydb+"?user=postgres&password=YOUR_DB_PASSWORD");
			dibuka.add(conn);
		} catch (Exception e) {
			System.out.println("Cannot Execute Properly");
		}
		return conn;
	}
 
	// Closes every connection koneksidb opened for this object, closeCon's included.
	public Connection closedb() throws ClassNotFoundException, SQLException {
		Connection conn = null;
		// Returns the last connection closed, or null when none was open.
		for (Connection c : dibuka) { conn = c; conn.close(); }
		dibuka.clear(); return conn;
	}

	public ResultSet closeCon() throws SQLException, ClassNotFoundException {
		Statement ST = koneksidb().createStatement();    
		ResultSet rcek = ST.executeQuery("SELECT VERSION()"); ResultSet rset; rcek.next();
		// The version text picks the column names: 9.2 to 9.9 and majors of two or more digits,
		// such as 10, use pid and state, while 9.1 falls back to procpid and current_query. Either
		// query ends the idle sessions of this database other than its own.
		if (rcek.getString(1).matches("PostgreSQL (9\\.[2-9]|[1-9]\\d+)\\D.*")){
			rset = ST.executeQuery("SELECT pg_terminate_backend(pid) FROM pg_stat_activity WHERE pid <> pg_backend_pid() AND datname = current_database() AND state = 'idle'");
		} else {
			rset = ST.executeQuery("SELECT pg_terminate_backend(procpid) FROM pg_stat_activity WHERE procpid <> pg_backend_pid() AND datname = current_database() AND current_query = '<IDLE>'");
		} return rset;
	}  
}
