package obtatia.xdata;

import java.io.File;

public class HDD  {

    public static void main(String arg[]){
        System.out.println("Acme");
    }

    /**
     * 1024^3 fits in int, so it does not overflow before widening. Division truncates:
     * 500,000,000,000 bytes gives 465, not 465.66.
     */
    public long GB = 1024 * 1024 * 1024;
    public long MB = 1024 * 1024;

    // Partition dalam hardisk //
    public long totalCapacity(File diskPartition){
        long hsl = 0;
        hsl = (diskPartition.getTotalSpace() / GB);
        return hsl;
    }

    public long freePartitionSpace(File diskPartition){
        long hsl = 0;
        hsl = (diskPartition.getFreeSpace() / GB);
        return hsl;
    }

    public long usablePartitionSpace(File diskPartition){
        long hsl = 0;
        hsl = (diskPartition.getUsableSpace() / GB);
        return hsl;
    }

    public long usedPartitionSpace(File diskPartition){
        long hsl = 0;
        // Both values are already truncated, so the result can be one GB off.
        hsl = totalCapacity(diskPartition) - freePartitionSpace(diskPartition);
        return hsl;
    }

    public String persen(File diskPartition){
        String hsl = "";
        String aa = Long.toString(totalCapacity(diskPartition));
        String bb = Long.toString(usedPartitionSpace(diskPartition));
        
        // Requires a total of at least 1 GB; 0/0 gives NaN, "NaN" has no ".", and substring then
        // throws.
        double persen = (Double.parseDouble(bb)/Double.parseDouble(aa))*100;
        String ps = Double.toString(persen);
        int lok = ps.lastIndexOf(".");
        // Truncates rather than rounds: 79.9 becomes "79", which still counts as primary.
        hsl = ps.substring(0, lok);
        return hsl;
    }
    
    public String warna(File diskPartition){
        String wrn;
        double psn = Double.parseDouble(persen(diskPartition));
        
        if(psn <= 80){
            wrn = "primary";
        }else{
            wrn = "danger";
        }
        
        return wrn;
    }
    // END OF Partition in hardisk //
    
}
