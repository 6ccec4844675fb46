/*
 * Looks up billing and customer data on a remote service by sending a form-encoded POST and
 * reading a JSON reply. All four methods follow the same path: build a body of ids, ktgr (the
 * operation name) and sn, write it to ApiUrl, join the reply lines into one string, parse it with
 * json-simple, and pull named string fields out. cekBil and detailCust return a five-element array
 * that starts with sn; Bil and delBil return the single "hsl" field. No state is shared between
 * calls except the fixed endpoint, so the methods can be called in any order.
 */
package obtatia.xdata;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class APIforBill {

    public static void main(String arg[]){
        System.out.println("Acme");
    }

    /**
     * Every request goes to this one endpoint; only the ktgr value in the body decides which
     * operation the server runs.
     */
    String ApiUrl = "http://billing.example/app/required/class/api/server/xdata.jsp";

    int x = 0;

    // CEK BILLING //
    @SuppressWarnings({ "unchecked" })
    public String [] cekBil(String sn) throws ClassNotFoundException{
        String buffer = "";
        String [] lic = null;

        // The sn value is appended to the body exactly as passed in.
        String data = "ids=xdata";
        data += "&ktgr="+"cekBil";
        data += "&sn="+sn;


        try {
            //Mengirim FormField

            URL jsonpage = new URL(ApiUrl);
            URLConnection urlcon = jsonpage.openConnection();
            // For an http URL, enabling output and then calling getOutputStream makes the request
            // a POST that carries the form body.
            urlcon.setDoOutput(true);

            OutputStreamWriter wr = new OutputStreamWriter(urlcon.getOutputStream());
            wr.write(data);
            // Flushing moves the buffered body out of the writer before getInputStream sends the
            // request; without it the body could still be waiting in the writer's buffer.
            wr.flush();


            //Proses Pengiriman Data
            BufferedReader buffread = new BufferedReader(new InputStreamReader(urlcon.getInputStream()));
            String recieve;


            //Proses Request Data JSON Dari Server
            while((recieve = buffread.readLine()) != null){
                buffer += recieve;
            }
            buffread.close();


            //Proses Ubah String JSON ke JSONObject
            Object obj = JSONValue.parse(buffer);
            // An unparsable reply makes parse return null, so the get below throws a
            // NullPointerException; a reply that is a JSON array makes this cast fail. The catch
            // handles both cases.
            JSONObject jsonObject = (JSONObject) obj;

            String xcust = (String) jsonObject.get("xcust");
            String bill = (String) jsonObject.get("bill");
            String bill1 = (String) jsonObject.get("bill1");
            String bayar = (String) jsonObject.get("bayar");

            // The slots are sn, xcust, bill, bill1, bayar in that order; a key missing from the
            // reply leaves null in its slot.
            lic = new String[]{sn, xcust, bill, bill1, bayar,};
            return lic;

        }catch(Exception e){
            e.printStackTrace();
        }

        return null;

    }

    // BILLING //
    @SuppressWarnings({ "unchecked" })
    public String Bil(String sn) throws ClassNotFoundException{
        String buffer = "";
        String hsl = "";

        String data = "ids=xdata";
        data += "&ktgr="+"Bil";
        data += "&sn="+sn;


        try {
            //Mengirim FormField

            URL jsonpage = new URL(ApiUrl);
            URLConnection urlcon = jsonpage.openConnection();
            urlcon.setDoOutput(true);

            OutputStreamWriter wr = new OutputStreamWriter(urlcon.getOutputStream());
            wr.write(data);
            wr.flush();


            //Proses Pengiriman Data
            BufferedReader buffread = new BufferedReader(new InputStreamReader(urlcon.getInputStream()));
            String recieve;


            //Proses Request Data JSON Dari Server
            while((recieve = buffread.readLine()) != null){
                buffer += recieve;
            }
            buffread.close();


            //Proses Ubah String JSON ke JSONObject
            Object obj = JSONValue.parse(buffer);
            JSONObject jsonObject = (JSONObject) obj;

            // This is null when the reply has no "hsl" key.
            hsl = (String) jsonObject.get("hsl");

            return hsl;

        }catch(Exception e){
            e.printStackTrace();
        }

        // Reached only after an exception, so the value is still the empty string it started with.
        return hsl;

    }
    
    // DELETE BILLING //
    @SuppressWarnings({ "unchecked" })
    public String delBil(String sn) throws ClassNotFoundException{
        String buffer = "";
        String hsl = "";

        String data = "ids=xdata";
        data += "&ktgr="+"delBil";
        data += "&sn="+sn;


        try {
            //Mengirim FormField

            URL jsonpage = new URL(ApiUrl);
            URLConnection urlcon = jsonpage.openConnection();
            urlcon.setDoOutput(true);

            OutputStreamWriter wr = new OutputStreamWriter(urlcon.getOutputStream());
            wr.write(data);
            wr.flush();


            //Proses Pengiriman Data
            BufferedReader buffread = new BufferedReader(new InputStreamReader(urlcon.getInputStream()));
            String recieve;


            //Proses Request Data JSON Dari Server
            while((recieve = buffread.readLine()) != null){
                buffer += recieve;
            }
            buffread.close();


            //Proses Ubah String JSON ke JSONObject
            Object obj = JSONValue.parse(buffer);
            JSONObject jsonObject = (JSONObject) obj;

            // As in Bil: null if the key is absent, and the empty string after any caught
            // exception.
            hsl = (String) jsonObject.get("hsl");

            return hsl;

        }catch(Exception e){
            e.printStackTrace();
        }

        return hsl;

    }

    // DETAIL CUSTOMER //
    @SuppressWarnings({ "unchecked" })
    public String [] detailCust(String sn) throws ClassNotFoundException{
        String buffer = "";
        String [] lic = null;

        String data = "ids=xdata";
        data += "&ktgr="+"detailCust";
        data += "&sn="+sn;


        try {
            //Mengirim FormField

            URL jsonpage = new URL(ApiUrl);
            URLConnection urlcon = jsonpage.openConnection();
            urlcon.setDoOutput(true);

            OutputStreamWriter wr = new OutputStreamWriter(urlcon.getOutputStream());
            wr.write(data);
            wr.flush();


            //Proses Pengiriman Data
            BufferedReader buffread = new BufferedReader(new InputStreamReader(urlcon.getInputStream()));
            String recieve;


            //Proses Request Data JSON Dari Server
            while((recieve = buffread.readLine()) != null){
                buffer += recieve;
            }
            buffread.close();


            //Proses Ubah String JSON ke JSONObject
            Object obj = JSONValue.parse(buffer);
            JSONObject jsonObject = (JSONObject) obj;

            String nama = (String) jsonObject.get("nama");
            String alamat = (String) jsonObject.get("alamat");
            String propinsi = (String) jsonObject.get("propinsi");
            String email = (String) jsonObject.get("email");

            // The slots are sn, nama, alamat, propinsi, email; callers read them by position.
            lic = new String[]{sn, nama, alamat, propinsi, email,};
            return lic;

        }catch(Exception e){
            e.printStackTrace();
        }

        // lic is still null here because it is only assigned just before the successful return.
        return lic;

    }

}
