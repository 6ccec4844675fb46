/*
 * For one month of a data table picked by ja, copies the AKTA file of each row into the backup
 * upload folder. Each copy is renamed from nomor, the DD Month YYYY date and akta. That folder and
 * the download folder are then passed to zi.myzip. The folder's files are deleted afterwards, and
 * an HTML line linking to the zip is returned.
 */
package obtatia.xdata;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class backupZip {
	public static void main(String[]args){
		System.out.println("ObtaTia");
	}

	connDb koneksi = new connDb();
	zip zi = new zip();
	int x=0;
  
	public String backupzip(HttpServletRequest request, String ja, String th, String bl) throws SQLException,
	ClassNotFoundException, java.io.FileNotFoundException, java.io.IOException	{
		String hsl="";
		String filename = ja.toUpperCase()+"-"+th+"-"+bl+".zip";
		String nomor=""; String tgl=""; String akta=""; String fileakta="";
		String fileto = request.getRealPath("/xdata/download/");
		String filefrom = "/xdata/upload/backup/";
		// The table name is data plus ja in lower case, so ja Notaris reads datanotaris. Any
		// double quote in ja is doubled, so it stays inside the quoted name.
		PreparedStatement ST = koneksi.koneksidb().prepareStatement("SELECT iddata, nomor, to_char(tgl,'DD Month YYYY'), akta, (SELECT file FROM myfile WHERE mydata=iddata AND idmyfile like '%AKTA%')"
		+" FROM \"data"+ja.toLowerCase(Locale.ROOT).replace("\"", "\"\"")+"\" WHERE extract(YEAR FROM tgl)=CAST(? AS numeric) AND extract(MONTH FROM tgl)=CAST(? AS numeric) ORDER BY tgl, nomor");
		try {
		ST.setString(1, th); ST.setString(2, bl);
		ResultSet myRs = ST.executeQuery();
		while(myRs.next()){
			nomor=myRs.getString(2); tgl=myRs.getString(3); akta=myRs.getString(4); fileakta=myRs.getString(5);
			// Rows with no AKTA file are skipped. ext is the text after the last dot, so x.pdf
			// gives pdf.
			if(fileakta!=null){
				int index = fileakta.lastIndexOf(".");
				String ext = fileakta.substring(index+1,fileakta.length());
				String newname = nomor+"-"+tgl+"-"+akta+"."+ext;
				String awal = request.getRealPath("/xdata/"+fileakta),
				baru = request.getRealPath(filefrom+newname);
				File f1=new File(awal), f2=new File(baru);
				InputStream is=null; OutputStream os=null;
				try {
					is = new FileInputStream(f1); os = new FileOutputStream(f2);
					byte[] buffer = new byte[1024]; int length;
					while ((length = is.read(buffer)) > 0) { os.write(buffer, 0, length); }
				} finally { if (is != null) is.close(); if (os != null) os.close(); }
			}
		}

		zi.myzip(request, filename, filefrom, fileto);

		File dir = new File(request.getRealPath(filefrom));
		// Only files are removed, so the next backup starts from an empty folder. Subfolders stay.
		for (File file : dir.listFiles()) { if (!file.isDirectory()) file.delete(); }
		
		hsl = "<br>backup data berhasil....<br>Silahkan klik untuk download : <a href='http://"+new inet().port(request)+"/"+koneksi.nmLink()+"/download/"+filename+"' download>"+filename+"</a>";
		ST.close(); koneksi.closeCon();
		} finally { koneksi.closedb(); } return hsl;
	}
}
