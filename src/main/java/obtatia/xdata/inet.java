/*
 * Gathers network facts: myip and getPublicIpAddress get an address from the local host or an
 * external HTTP service, port builds a host name with an optional port from a servlet request, and
 * netcek sends one ping to a fixed host. The methods share no state and need no call order.
 */
package obtatia.xdata;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.util.Scanner;

import javax.servlet.http.HttpServletRequest;

public class inet{
    public static void main(String[] args){
    System.out.println("ObtaTia");
    }
    
    //"ipstatic" returns the local host address, anything else asks an external service
    public String myip(String ip4){
    String my_ip = "";   
    try { 
    
    if (ip4.equals("ipstatic")){
    InetAddress localhost = InetAddress.getLocalHost(); 
    my_ip = localhost.getHostAddress().trim();
    
    }
    
    else{
    URL url_name = new URL("http://bot.whatismyipaddress.com");
    try (BufferedReader sc = new BufferedReader(new InputStreamReader(url_name.openStream()))) {
    // Only the first response line is kept; on an empty body trim fails and the catch leaves the
    // empty string.
    my_ip = sc.readLine().trim(); }
    }
    }
        catch(Exception e){System.out.println("Cannot Execute Properly"); }      
    return my_ip;
} 

    
    public String port(HttpServletRequest request){
    String prt = Integer.toString(request.getServerPort());
    String urlp;
    // Port 80 is left off, so the result is "host" there but "host:8080" for port 8080.
    if (prt.equals("80"))
    {    
    urlp = request.getServerName(); 
    }
    else
    {    
    urlp = request.getServerName() + ":" + prt;
    }
    return urlp;
    }
    
    public String getPublicIpAddress()
    {    
    String res = null;
    // The \A delimiter makes next() return the whole body as one token; on IOException null is
    // returned.
    try(Scanner scanner = new Scanner(new URL(
                    "https://api.ipify.org").openStream(),"UTF-8").useDelimiter("\\A"))
        {
            res = scanner.next();        
        } 
    catch (IOException e) {e.printStackTrace();}
    return res;  
    }
    
    public Process netcek(){
    String host = "www.sample-site.example";
    String cmd = "";
    Process myProcess=null;
        try {
            
        if(System.getProperty("os.name").startsWith("Windows"))
        {       
        cmd = "ping -n 1 " + host;
        }
        else
        {
        cmd = "ping -c 1 " + host;
        }
        myProcess = Runtime.getRuntime().exec(cmd);
        // Waiting lets the caller read the exit status; null is returned if exec fails.
        myProcess.waitFor();
        }
        catch(Exception e){System.out.println("Cannot Execute Properly"); }
    return myProcess;
    
    }
    
}
