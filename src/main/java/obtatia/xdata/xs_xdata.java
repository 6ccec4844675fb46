/*
 * Holds only a main method that prints a fixed banner.
 */
package obtatia.xdata;

public class xs_xdata{
    public static void main(String[] args){
    System.out.println("ObtaTia");
    }
}
