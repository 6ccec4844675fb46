/*
 * Reports a disk partition's total, free, usable and used space in whole gigabytes from the sizes
 * File gives. It turns used over total into a truncated percentage string and maps that percentage
 * to one of two labels.
 */
package obtatia.xdata;

import java.io.File;

public class HDD  {

    public static void main(String arg[]){
        System.out.println("Acme");
    }

    /**
     * 1024*1024*1024 = 1073741824 is below Integer.MAX_VALUE, so the int product does not overflow
     * before it is widened to long.
     */
    public long GB = 1024 * 1024 * 1024;
    public long MB = 1024 * 1024;

    // Partition dalam hardisk //
    public long totalCapacity(File diskPartition){
        // Integer division truncates: a partition of 500,000,000,000 bytes reports 465.
        return diskPartition.getTotalSpace() / GB;
    }

    public long freePartitionSpace(File diskPartition){
        return diskPartition.getFreeSpace() / GB;
    }

    public long usablePartitionSpace(File diskPartition){
        return diskPartition.getUsableSpace() / GB;
    }

    public long usedPartitionSpace(File diskPartition){
        // Both operands are already truncated to whole GB, so the difference can be off by one
        // from the exact used space.
        return totalCapacity(diskPartition) - freePartitionSpace(diskPartition);
    }

    public String persen(File diskPartition){
        String total = Long.toString(totalCapacity(diskPartition));
        String used = Long.toString(usedPartitionSpace(diskPartition));
        
        // A total of 0 gives 0/0 = NaN; "NaN" contains no '.', so lastIndexOf returns -1 and the
        // substring below throws StringIndexOutOfBoundsException.
        double persen = (Double.parseDouble(used)/Double.parseDouble(total))*100;
        String ps = Double.toString(persen);
        // Cutting at the last '.' truncates rather than rounds: used 372 of 465 gives 80.0 and
        // then "80", and 80.97 would also give "80".
        int lok = ps.lastIndexOf(".");
        return ps.substring(0, lok);
    }
    
    public String warna(File diskPartition){
        String wrn;
        double psn = Double.parseDouble(persen(diskPartition));
        
        // Because persen truncates, anything below 81% stays "primary" and "danger" starts at 81.
        if(psn <= 80){
            wrn = "primary";
        }else{
            wrn = "danger";
        }
        
        return wrn;
    }
    // END OF Partition in hardisk //
    
}
